/*
 * ListView that measures itself to the combined height of its rows, so it shows every item rather
 * than scrolling inside a bounded height. Width is measured as the parent asks.
 */
package com.nortetia.fai_fa_yhpodaoloutijisuan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class YHPDListView extends ListView {
    public YHPDListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YHPDListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YHPDListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take the full height of its content
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // shifting right by two keeps it valid, and AT_MOST makes ListView add up its row heights.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
