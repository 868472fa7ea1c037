/*
 * Generic list adapter that backs a list widget with a List<T> and one item layout. For each row,
 * getView asks ViewHolder.get for a holder, which inflates mItemLayoutId on first use or reuses
 * the holder tagged on a recycled row. It then hands the holder and the item to the subclass's
 * convert to fill the row in.
 */
package com.nortetia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected final int       mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext  	  = context;
        this.mInflater    = LayoutInflater.from(mContext);
        this.mDatas       = mDatas;
        this.mItemLayoutId= itemLayoutId;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so setDataList(null) shows no rows and getItem is never
        // reached.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * 设置数据
     * @param datas
     */
    public void setDataList(List<T> datas) {
        // The list is kept by reference, not copied, so later changes to it need another
        // notifyDataSetChanged to show.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    public abstract void convert(ViewHolder helper, T item);

}
