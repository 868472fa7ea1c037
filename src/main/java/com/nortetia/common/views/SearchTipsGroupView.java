/*
 * Lays out a list of clickable text tags in wrapped rows. initViews measures each tag, packs tags
 * into horizontal rows until the screen width would be exceeded, and stacks the rows vertically in
 * this view. Each tag reports its list position to the OnItemClick callback.
 */
package com.nortetia.common.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetia.common.R;
import com.nortetia.common.wangpan.OnItemClick;

import java.util.List;

/**
 * 手工搜索条件贴条控件 简化布局
 */
public class SearchTipsGroupView extends LinearLayout {

	private Context context;

	public SearchTipsGroupView(Context context) {
		super(context);
		this.context = context;
		this.setOrientation(VERTICAL);
	}

	public SearchTipsGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(VERTICAL);
	}

	public void initViews(List<String> list, final OnItemClick onItemClick) {
		// The context must be an Activity, since getScreenWidth casts it to read the display
		// metrics.
		int screenWidth = getScreenWidth();// 获取屏幕宽度
		final int size = list.size();

		LayoutParams lineParams = null;
		LinearLayout lineContainer = null;
		boolean newLine = true;
		int lineWidth = 0;
		for (int i = 0; i < size; i++) {
			if (newLine) {
				lineContainer = new LinearLayout(context);
				lineContainer.setOrientation(HORIZONTAL);
				lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lineParams.topMargin = 10;
			}

			View view = LayoutInflater.from(context).inflate(
					R.layout.fai_item_textview, null);

			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setText(list.get(i));
			final int position = i;
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClick != null) {
						onItemClick.onClick(position);
					}
				}
			});

			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			lineWidth += (getViewWidth(textView) + params.leftMargin);
			// 一行放不下时换行重排；空行里的条目即使超宽也直接放入
			if (lineWidth > screenWidth && !newLine) {
				newLine = true;
				lineWidth = 0;
				addView(lineContainer, lineParams);
				--i;
			} else {
				newLine = false;
				lineContainer.addView(view, params);
			}
		}

		// Adds the last row, which the loop never adds itself; an empty list leaves the container
		// null and adds nothing.
		if (lineContainer != null) {
			addView(lineContainer, lineParams);
		}
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		return metric.widthPixels;
	}

	/**
	 * view的宽度
	 * 
	 * @param view
	 * @return
	 */
	private int getViewWidth(View view) {
		// Measuring with UNSPECIFIED specs gives the tag's natural width before it is attached to
		// any parent.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredWidth();
	}

}
