package com.priretec.raonccnalite.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery whose fling moves one slide at a time, in the direction of the finger.
 */
public class OneFlingGallery extends Gallery {
    public OneFlingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the right shows the previous slide, a fling to the left the next one.
        int position = getSelectedItemPosition() + (velocityX > 0 ? -1 : 1);
        if (position >= 0 && position < getCount()) {
            setSelection(position, true);
        }
        return true;
    }
}
