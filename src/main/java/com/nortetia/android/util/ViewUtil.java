/*
 * Two view helpers: one measures a view's natural size without any parent constraint, and the
 * other attaches resource drawables to the sides of a TextView.
 */
package com.nortetia.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nortetia.java.bean.Point;

public class ViewUtil
{
    public static Point getW_HPoint(View v)
    {
        // UNSPECIFIED with size 0 lets the view report the size it wants. This measure call
        // replaces any size from a previous layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        Point point = new Point();
        point.x = v.getMeasuredWidth();
        point.y = v.getMeasuredHeight();
        return point;
    }
    
    public static void setDrawable(Context context, View tv, int left, int top,
            int right, int bottom)
    {
        // A resource id of 0 or below leaves that side without a drawable.
        Resources res = context.getResources();
        Drawable lDrawable = null;
        Drawable tDrawable = null;
        Drawable rDrawable = null;
        Drawable bDrawable = null;
        if (left > 0)
        {
            lDrawable = res.getDrawable(left);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each one is
            // bounded to its minimum width and height.
            lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(),
                    lDrawable.getMinimumHeight());
        }
        
        if (top > 0)
        {
            tDrawable = res.getDrawable(top);
            tDrawable.setBounds(0, 0, tDrawable.getMinimumWidth(),
                    tDrawable.getMinimumHeight());
        }
        if (right > 0)
        {
            rDrawable = res.getDrawable(right);
            rDrawable.setBounds(0, 0, rDrawable.getMinimumWidth(),
                    rDrawable.getMinimumHeight());
        }
        if (bottom > 0)
        {
            bDrawable = res.getDrawable(bottom);
            bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
                    bDrawable.getMinimumHeight());
        }
        ((TextView) tv).setCompoundDrawables(lDrawable, tDrawable, rDrawable,
                bDrawable);
    }
}
