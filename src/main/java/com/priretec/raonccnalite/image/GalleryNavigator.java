package com.priretec.raonccnalite.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per slide, centred in the view. The dot of the current slide is drawn
 * black, the others light gray.
 */
public class GalleryNavigator extends View {
    private static final int SPACING = 20;
    private static final int RADIUS = 5;
    private int mSize = 0;
    private int mPosition = 0;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GalleryNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSize(int size) {
        this.mSize = size;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = (getWidth() - (this.mSize - 1) * SPACING) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < this.mSize; i++) {
            this.mPaint.setColor(i == this.mPosition ? Color.BLACK : Color.LTGRAY);
            canvas.drawCircle(x + i * SPACING, y, RADIUS, this.mPaint);
        }
    }
}
