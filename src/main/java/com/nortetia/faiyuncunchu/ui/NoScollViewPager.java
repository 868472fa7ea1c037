/*
 * A ViewPager whose touch handling is switched off, so users cannot swipe between pages; paging
 * has to come from code such as setCurrentItem.
 */
package com.nortetia.faiyuncunchu.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *继承自ViewPager的自定义ViewPager，左右滑动无效
 *
 */
public class NoScollViewPager extends ViewPager {

	public NoScollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoScollViewPager(Context context) {
		super(context);
	}
	

	/**
	 * Returning without calling super means the pager's drag logic never sees the gesture.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 消费掉所有触摸事件
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 禁止viewpager拦截触摸事件
		return false;
	}

}
