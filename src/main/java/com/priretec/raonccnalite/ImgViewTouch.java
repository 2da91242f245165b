/*
 * An ImageView whose picture is placed by its own Matrix, which touch events change. ACTION_DOWN
 * and a second finger going down save a copy of the matrix and set the mode. Each ACTION_MOVE
 * rebuilds the matrix from that saved copy, so a drag or zoom is measured from where the gesture
 * began and not from the previous event. Lifting any finger ends the gesture.
 */
package com.priretec.raonccnalite;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView drawn through an image matrix. One finger drags the picture, two fingers zoom it
 * around their midpoint.
 */
public class ImgViewTouch extends ImageView
{
	/**
	 * Gesture modes held in mode: NONE means moves change nothing, DRAG follows one finger, ZOOM
	 * scales between two.
	 */
	protected static final int NONE = 0;
	protected static final int DRAG = 1;
	protected static final int ZOOM = 2;

	protected int mode = NONE;
	/**
	 * The matrix this view draws with, set again through setImageMatrix after every move.
	 */
	protected Matrix matrix = new Matrix();
	/**
	 * Copy of matrix taken when a gesture starts; every move starts again from it.
	 */
	protected Matrix savedMatrix = new Matrix();
	protected PointF start = new PointF();
	protected PointF mid = new PointF();
	/**
	 * Finger spacing when ZOOM began, the divisor of the zoom ratio; only read in ZOOM mode, which
	 * is set only after it is measured above 10.
	 */
	protected float oldDist = 1f;

	public ImgViewTouch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Without the MATRIX scale type the view ignores the image matrix.
		this.setScaleType(ImageView.ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_DOWN matches whichever
		// finger went down.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than 10 px give no steady scale.
			if (oldDist > 10f)
			{
				savedMatrix.set(matrix);
				// Pivot of the zoom, halfway between fingers 0 and 1: fingers at (100,100) and
				// (140,100) give (120,100).
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers also sets NONE, so the finger still down does nothing
			// until a new ACTION_DOWN.
			mode = NONE;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG)
			{
				matrix.set(savedMatrix);
				// Down at (10,10) and a move to (40,30) translate the saved matrix by (30,20).
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			}
			else if (mode == ZOOM)
			{
				// Fingers 40 px apart at the start and 80 px apart now give a scale of 2.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			setImageMatrix(matrix);
			break;
		}

		// Returning true for every event keeps the later moves and ups coming to this view.
		return true;
	}

	/**
	 * Straight-line distance between pointers 0 and 1; the event must hold at least two pointers.
	 */
	private float spacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
