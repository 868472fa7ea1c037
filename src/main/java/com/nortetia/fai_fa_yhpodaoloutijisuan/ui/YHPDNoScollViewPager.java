/*
 * ViewPager that ignores the user's swipes, so pages change only through setCurrentItem calls in
 * code.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class YHPDNoScollViewPager extends ViewPager {


    public YHPDNoScollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YHPDNoScollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets touches reach the child views of the current page.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed without calling super, so a drag never starts a page change.
        return true;
    }
}
