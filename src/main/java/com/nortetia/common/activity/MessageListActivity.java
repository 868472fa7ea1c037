/*
 * Lists announcements. onCreate sends a news request with reqCmd 2 and pages 0 through 1000
 * through AsyncTaskRequestNews, handing it the adapter field. initData creates MessageListAdapter
 * and attaches it to the list view.
 */
package com.nortetia.common.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.nortetia.common.R;
import com.nortetia.common.adapter.MessageListAdapter;
import com.nortetia.common.asynctask.AsyncTaskRequestNews;
import com.nortetia.common.bean.NewsReqDataBean;

public class MessageListActivity extends BaseActivity {
    private ListView listView;
    private MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NewsReqDataBean newsReqDataBean = new NewsReqDataBean();
        newsReqDataBean.setMagic(1180789111);
        newsReqDataBean.setReqCmd(2);
        newsReqDataBean.setStartPage(0);
        newsReqDataBean.setEndPage(1000);
        // The task receives whatever adapter the field holds at this moment, so it depends on
        // initData having already run.
        new AsyncTaskRequestNews(MessageListActivity.this, adapter).execute(newsReqDataBean);

    }

    @Override
    protected int setContentViewResId() {
        return R.layout.fai_activity_messagelist;
    }

    @Override
    protected void initView() {
        setFaiTitleBar("示例软件消息公告");
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        adapter = new MessageListAdapter(MessageListActivity.this);
        listView.setAdapter(adapter);
    }
}
