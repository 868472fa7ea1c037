/*
 * A ListView that ignores the height limit from its parent and reports the full height of all its
 * rows.
 */
package com.nortetia.faiyuncunchu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class GZListView extends ListView {

	public GZListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GZListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度取最大值，使列表完整展开
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The size is shifted right by two because a MeasureSpec keeps its mode in the top two
		// bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
