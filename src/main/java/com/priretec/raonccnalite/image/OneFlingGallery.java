package com.priretec.raonccnalite.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery whose fling moves one slide at a time, in the direction of the finger.
 */
public class OneFlingGallery extends Gallery {
    public OneFlingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.widget.Gallery
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling to the right shows the previous slide, a fling to the left the next one.
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
