/*
 * Stand-in for com.devs:vectorchildfinder (not served here): shows a drawable in an ImageView; setting a path's fill
 * colour tints the whole drawable, whatever path is named.
 */
package com.devs.vectorchildfinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class VectorChildFinder {

    private final Drawable drawable;

    public VectorChildFinder(Context context, int drawableResId, ImageView imageView) {
        drawable = ContextCompat.getDrawable(context, drawableResId).mutate();
        imageView.setImageDrawable(drawable);
    }

    public Path findPathByName(String name) {
        return new Path();
    }

    public class Path {
        public void setFillColor(int color) {
            drawable.setTint(color);
        }
    }
}
