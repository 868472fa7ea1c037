/*
 * Shows a list of NewBean messages, each row with a title, a formatted date and a read or unread
 * label. Read state lives in the messagels table: every getView looks the message's newid up there
 * and marks the bean read on a match. Clicking a row opens MessageContentActivity with the id,
 * date and title. On the first click it also marks the bean read, redraws the list and inserts the
 * newid into messagels, so the state survives the next load.
 */
package com.nortetia.common.adapter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortetia.common.R;
import com.nortetia.common.activity.MessageContentActivity;
import com.nortetia.common.activity.MessageListActivity;
import com.nortetia.common.bean.NewBean;
import com.nortetia.common.db.CommonDB;
import com.nortetia.java.util.TimeUtils;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {
	private ArrayList<NewBean> list;
	private MessageListActivity ctx;

	public MessageListAdapter(MessageListActivity ctx) {
		this.ctx = ctx;
	}

	public void setList(ArrayList<NewBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so callers cannot fetch beans through the adapter; getView reads the list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		final NewBean tg = list.get(position);

		//已读判断：newid是否存在于已读数据表里
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(CommonDB.getFile(ctx), null);
		String sqlwhere="newid like ?";
		
		Cursor cs=db.query("messagels",null, sqlwhere,new String[]{""+tg.getNewId()},null, null, "id");
		// The lookup only ever sets the flag to true; an id with no match leaves the bean's
		// current flag as it is.
		if(cs.getCount()!=0) tg.setReaded(true);
		cs.close();
		db.close();
		
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate( R.layout.fai_list_item_message, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title_msg);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.readState = (TextView) view.findViewById(R.id.read_state);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The listener is replaced on every bind, so a recycled row opens the bean now at this
		// position, not the one it showed before.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, MessageContentActivity.class);
				intent.putExtra("msg_id",tg.getNewId());
				intent.putExtra("msg_time", tg.getDate());
				intent.putExtra("msg_title", tg.getTitle());
				ctx.startActivity(intent);
				//点击之后
				if(!tg.isReaded()){
					
					tg.setReaded(true);
					//刷新列表
					notifyDataSetChanged();
					//已读存入数据表
					ContentValues vlu = new ContentValues();
					vlu.put("newid", tg.getNewId());
					CommonDB.getDB(ctx);
					CommonDB.insert("messagels", vlu);
				}
			}
		});

		holder.title.setText("" + tg.getTitle());
		holder.time.setText(""+TimeUtils.getStringDate(tg.getDate()));
		
		// Both branches set the label and its colour because a recycled row may still carry the
		// other state.
		if (tg.isReaded()) {
			holder.readState.setTextColor(Color.parseColor("#881188"));
			holder.readState.setText("已读");
		} else {
			holder.readState.setTextColor(Color.parseColor("#ff1111"));
			holder.readState.setText("未读");
		}
		return view;
	}

	static class ViewHolder {
		TextView title;
		TextView time;
		TextView readState;
	}

}
