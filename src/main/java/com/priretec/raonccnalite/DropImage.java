/*
 * Image view that scales its picture to fit a box half the screen wide and 45 pixels tall, then
 * sets its own layout to that size. Loading an image or the first layout runs init, which reads
 * the drawable and recomputes the scale matrix in initImgPos. Static fields hold the id of the
 * last view laid out with a changed frame and the position array, shared by every instance;
 * DragImage adds touch dragging on top.
 */
package com.priretec.raonccnalite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class DropImage extends ImageView
{
	/**
	 * Static, so it holds the id of whichever instance last had a changed layout.
	 */
	protected static int iSelectedItemId = 0;
	protected final static int WIDTH = 0;
	protected final static int HEIGHT = 1;
	protected final static String TAG = "ImgViewChild";

	protected static final int NONE = 0;
	protected static final int DRAG = 1;

	protected static final boolean D = false;
	protected Drawable d;
	/**
	 * Replaced by a new zeroed array of five ints on each initImgPos call.
	 */
	protected static int[] arrayPos = null;

	protected int mode = NONE;
	protected PointF start = new PointF();
	protected int x_cord, y_cord;
	/**
	 * Set only by the single-argument constructor; otherwise both stay 0.
	 */
	protected int widthOfscreen = 0, heightOfScreen = 0;

	protected boolean isInit = false;
	protected Matrix matrix, savedMatrix, savedMatrix2;

	protected RelativeLayout.LayoutParams layoutParams;

	public DropImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.setScaleType(ImageView.ScaleType.MATRIX);
		matrix = new Matrix();
		savedMatrix = new Matrix();
		savedMatrix2 = new Matrix();
	}

	public DropImage(Context context, AttributeSet attrs)
	{

		this(context, attrs, 0);
	}

	/**
	 * If the context is not an Activity the cast fails, the exception is swallowed and the screen
	 * size stays 0.
	 */
	public DropImage(Context context)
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

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		d = getDrawable();
		super.onLayout(changed, left, top, right, bottom);

		// isInit is true only for the init run from here, which is the run that also resizes the
		// layout params in initImgPos. After setImageBitmap or setImageResource clears the flag,
		// the next layout runs init again and does that resize.
		if (!isInit)
		{
			isInit = true;
			init();
		}

		if (changed)
		{
			iSelectedItemId = getId();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		// With isInit cleared, this init scales the matrix but leaves the layout size alone; the
		// next onLayout finishes it.
		isInit = false;
		init();
	}

	/**
	 * Set Image Resource
	 */
	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		d = getDrawable();
		isInit = false;
		init();
	}

	/**
	 * Init Images
	 */
	protected void init()
	{
		d = getDrawable();
		initImgPos();
		setImageMatrix(matrix);
	}

	/**
	 * Init Image Position
	 */
	public void initImgPos()
	{

		int Image_Right = 0;
		int Image_Bottom = 0;
		int imageWidth = 0;
		int imageHeight = 0;
		float[] value = new float[9];
		matrix.getValues(value);
		// Box limits: half the screen width and a fixed 45 pixels. With a screen width of 0 the
		// scaling branch is skipped.
		int width = widthOfscreen / 2;
		int height = 45;
		arrayPos = new int[5];

		if (d != null)
		{
			imageWidth = d.getIntrinsicWidth();
			imageHeight = d.getIntrinsicHeight();

			// Starts from the current matrix scale, which is 1 for a fresh matrix.
			Image_Right = (int) (imageWidth * value[Matrix.MSCALE_X]);
			Image_Bottom = (int) (imageHeight * value[Matrix.MSCALE_Y]);

			// Scales uniformly on the longer side first, then rescales if the other side still
			// overflows. Example: box 400x45 and image 600x100 give 0.667 first; bottom 66 exceeds
			// 45, so the scale becomes 0.45 and the width 270.
			if ((imageWidth > width || imageHeight > height) && width != 0
					&& height != 0)
			{
				int mode = WIDTH;

				// Equal sides keep WIDTH mode.
				if (imageWidth < imageHeight)
				{
					mode = HEIGHT;
				}

				if (mode == WIDTH)
				{
					value[Matrix.MSCALE_Y] = value[Matrix.MSCALE_X] = (float) width
							/ imageWidth;
				}

				if (mode == HEIGHT)
				{
					value[Matrix.MSCALE_Y] = value[Matrix.MSCALE_X] = (float) height
							/ imageHeight;
				}

				Image_Right = (int) (imageWidth * value[Matrix.MSCALE_X]);
				Image_Bottom = (int) (imageHeight * value[Matrix.MSCALE_Y]);

				if (Image_Right > width)
				{
					value[Matrix.MSCALE_Y] = value[Matrix.MSCALE_X] = (float) width
							/ imageWidth;
				}

				if (Image_Bottom > height)
				{
					value[Matrix.MSCALE_Y] = value[Matrix.MSCALE_X] = (float) height
							/ imageHeight;
				}

			}

			Image_Right = (int) (imageWidth * value[Matrix.MSCALE_X]);

			// Translation is reset so the image draws from the view's top-left corner.
			value[Matrix.MTRANS_X] = 0;
			value[Matrix.MTRANS_Y] = 0;

			matrix.setValues(value);
			setImageMatrix(matrix);

			// Layout width takes the scaled image width; height is the fixed 45.
			if (isInit)
			{
				ViewGroup.LayoutParams p = getLayoutParams();
				p.width = Image_Right;
				p.height = 45;
				setLayoutParams(p);
			}
		}
	}

	/**
	 * Get Item Id
	 */
	public int getItemId()
	{
		return iSelectedItemId;
	}

	/**
	 * Get Position
	 */
	public int[] getPosition()
	{
		return arrayPos;
	}

	/**
	 * Set Position
	 */
	public void setPositioning(int x, int y)
	{
		// Needs RelativeLayout params; x and y become the left and top margins.
		layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		this.setLayoutParams(layoutParams);
	}


}
