package com.nortetia.baidumapsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose interception hook always returns false.
 */
public class MyScrollView extends ScrollView
{
	
	public MyScrollView(Context context)
	{
		super(context);
	}
	
	public MyScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public MyScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private Boolean mIfOnMap = false;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Returning false means a touch is never taken away from a child mid-gesture.
		return false;
	}
	
}
