/*
 * Shows saved coordinate calculation records as list rows, one per Item, binding start and end
 * coordinates, bearing and distance into four TextViews. getView reuses a recycled row when one is
 * passed in and finds its views through a Hold stored as the row's tag. getCount reports zero for
 * a null list, but getItem and getView index mData directly, so they depend on being called only
 * for positions below that count.
 */
package com.nortetia.jianzhuceliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortetia.java.bean.Angle;
import com.nortetia.jianzhuceliang.R;
import com.nortetia.jianzhuceliang.item.Item;

import java.util.List;

public class AutoAdapter extends BaseAdapter {
    private Context context = null;
    private List<Item> mData = null;
    public AutoAdapter(Context context, List<Item> datas) {
        super();
        this.context = context;
        this.mData = datas;
    }
    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than the record itself.
        return position;
    }
    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        Hold hold;
        // With no recycled row, inflate one and cache its four TextViews in a Hold set as the tag,
        // so later calls skip findViewById.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.jzcl_pn_history_item, null);
            hold = new Hold();
            hold.start = (TextView) convertView.findViewById(R.id.start_);
            hold.end = (TextView) convertView.findViewById(R.id.end_);
            hold.degree = (TextView) convertView
                    .findViewById(R.id.degree_view);
            hold.distance = (TextView) convertView.findViewById(R.id.distance_view);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }
        final Item item = mData.get(position);
        // A style of 0 labels the row 正算 (forward calculation); every other value labels it 反算
        // (inverse calculation).
        if (item.style == 0) {
            hold.start.setText("编号：正算" + item.time + "\n起点坐标： (" + item.input1 + ","+item.input2+")");
        } else {
            hold.start.setText("编号：反算" + item.time + "\n起点坐标： (" + item.input1 + ","+item.input2+")");
        }
        hold.end.setText("终点坐标： (" + item.input3 + ","+item.input4+")");
        // The bearing is shown raw, then again in parentheses as formatted by Angle.toStringdfm.
        hold.degree.setText("方位角：" + item.input5 + "(" + new Angle(item.input5).toStringdfm("2")+")");
        hold.distance.setText("距离：" + item.input6);

        return convertView;
    }

    class Hold {
        TextView start = null;
        TextView end = null;
        TextView degree = null;
        TextView distance = null;
    }

}
