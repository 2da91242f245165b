/*
 * Walks a view tree depth-first and detaches each background and each ImageView drawable, clearing
 * the drawable's callback first so it no longer points back at the view. Groups are emptied after
 * their children are visited, apart from AdapterViews, whose adapter is left to handle its own
 * views.
 */
package com.priretec.raonccnalite.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees the drawables of a view tree when its screen closes.
 */
public class RecycleUtils {
    public static void recursiveRecycle(View root) {
        // A null child or root ends that branch quietly.
        if (root == null) {
            return;
        }
        Drawable background = root.getBackground();
        if (background != null) {
            // Clearing the callback cuts the drawable's reference back to the view.
            background.setCallback(null);
            root.setBackground(null);
        }
        if (root instanceof ImageView) {
            ImageView imageView = (ImageView) root;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                imageView.setImageDrawable(null);
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are visited before the group is emptied, because removeAllViews would leave
            // nothing to walk.
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
            // An AdapterView refuses removeAllViews; its adapter frees its own views.
            if (!(root instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
