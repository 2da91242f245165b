/*
 * Adapter that supplies one FIT_CENTER ImageView per drawable id in the list it is given, for a
 * Gallery, and keeps each view it creates. recycle() later passes every kept view to RecycleUtils
 * and forgets them, so the screen that owns the adapter can release the drawables when it closes.
 */
package com.priretec.raonccnalite.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One image view per drawable id of the slide list. recycle() frees the views it made.
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list itself is held, not copied, so later changes to it change getCount and getView.
     */
    private ArrayList<Integer> mResourceList;
    /**
     * Only views built here, not convertViews passed in, are recorded, so none is added twice.
     */
    private ArrayList<ImageView> mViews = new ArrayList<>();

    public ImageAdapter(Context context, ArrayList<Integer> resourceList) {
        this.mContext = context;
        this.mResourceList = resourceList;
    }

    @Override
    public int getCount() {
        return this.mResourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mResourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(this.mContext);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Recorded so recycle() can reach views the Gallery no longer shows.
            this.mViews.add(imageView);
        }
        // Set on new and reused views alike, so a reused view shows the drawable for its new
        // position.
        imageView.setImageResource(this.mResourceList.get(position));
        return imageView;
    }

    /**
     * Drops the drawables of every view made here, so their bitmaps can be collected.
     */
    public void recycle() {
        for (ImageView imageView : this.mViews) {
            RecycleUtils.recursiveRecycle(imageView);
        }
        // Clearing the list lets the emptied views be collected. The adapter can still build new
        // views afterwards.
        this.mViews.clear();
    }
}
