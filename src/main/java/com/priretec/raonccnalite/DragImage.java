/*
 * Lets the user drag an image inside a RelativeLayout by rewriting its left and top margins from
 * the raw screen coordinates of each touch. It reuses DropImage's matrix, mode, screen size and
 * layout params, setting mode to DRAG on press and NONE on release. Each touch first sums the
 * offsets of every ancestor so the vertical position can be turned from screen into container
 * coordinates.
 */
package com.priretec.raonccnalite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class DragImage extends DropImage
{
	/**
	 * Static, so one value is shared by every DragImage instance.
	 */
	private static int iContainerX;
	
	public DragImage(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

		this.setScaleType(ImageView.ScaleType.MATRIX);
		matrix = new Matrix();
		savedMatrix = new Matrix();
		savedMatrix2 = new Matrix();
	}

	public DragImage(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}

	/**
	 * Only this constructor reads the display size; views built through the other two keep a
	 * screen width of 0. If the context is not an Activity the cast throws, the exception is
	 * swallowed and both sizes stay 0.
	 */
	public DragImage(Context context) 
	{

		this(context, null);
		DisplayMetrics dm = new DisplayMetrics();

		try 
		{
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);

		} 
		catch (Exception e) 
		{
		}

		widthOfscreen = dm.widthPixels;
		heightOfScreen = dm.heightPixels;
	}
	
	/**
	 * Returns the shared static value; the argument is not read.
	 */
	public int getContainerXPosition(int iPosX)
	{
		return iContainerX;
	}
	
	public void setContainerXPosition(int iPosX)
	{
		iContainerX = iPosX;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The cast requires the parent to be a RelativeLayout, whose params carry the margins set
		// below.
		layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		View parent = this.getRootView();
		View curView =this;
		
		int sumTop = 0;
		int sumLeft = 0;

        // Sum the offsets of all ancestors up to the root view
        boolean flagSearch = false  ;   
        // Walks up from this view, adding each parent's left and top, and stops after adding the
        // root view itself.
        while(!flagSearch){        
            curView = (View)curView.getParent();  
            sumLeft += curView.getLeft();
            sumTop += curView.getTop();
            if(parent == curView)
                flagSearch = true;
            System.out.println("X : "+sumLeft);
            System.out.println("Y : "+sumTop);
        }
		
		// Masking drops the pointer index bits so multi-touch actions match the plain constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) 
		{
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			
			x_cord = (int) event.getRawX();
			y_cord = (int) event.getRawY();
			
			start.set(event.getRawX(), event.getRawY());
			
			System.out.println("iContainerX : " + iContainerX);
			
			System.out.println("RX : " + event.getRawX());
			System.out.println("RY : " + event.getRawY());	
			System.out.println("width : " + this.getWidth());
			System.out.println("height : " + this.getHeight());
			
			// The left edge sits a quarter screen width left of the finger and the bottom edge
			// lines up with it. Example: rawX 400 on an 800-pixel screen gives leftMargin 200;
			// rawY 600, sumTop 100 and height 45 give topMargin 455.
			layoutParams.leftMargin = x_cord - (widthOfscreen / 4);   
			layoutParams.topMargin = (y_cord - (sumTop) - this.getHeight());
			this.setLayoutParams(layoutParams);

			mode = DRAG;
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			break;

		case MotionEvent.ACTION_UP:
			mode = NONE;
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			break;
			
		case MotionEvent.ACTION_MOVE:
			x_cord = (int) event.getRawX();
			y_cord = (int) event.getRawY();
			
			// Moves are ignored unless a press set DRAG first.
			if (mode == DRAG)
			{
				matrix.set(savedMatrix);
				int x = x_cord;
				int y = y_cord;
				
				layoutParams.leftMargin = x - (widthOfscreen / 4);
				layoutParams.topMargin = (y - (sumTop) - this.getHeight());
				this.setLayoutParams(layoutParams);
			}
			break;
		}

		// Returning true consumes every event, so later MOVE and UP events keep coming to this
		// view.
		return true;
	}
}
