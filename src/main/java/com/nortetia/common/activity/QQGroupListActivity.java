/*
 * Shows a list of user QQ groups. The layout supplies a ListView, initData attaches a
 * QQGroupAdapter to it, and onCreate starts an AsyncTaskRequestQQGroup with this activity and the
 * adapter field.
 */
package com.nortetia.common.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.nortetia.common.R;
import com.nortetia.common.adapter.QQGroupAdapter;
import com.nortetia.common.asynctask.AsyncTaskRequestQQGroup;

/**
 * 工程行业用户QQ群
 */
public class QQGroupListActivity extends BaseActivity{

    private ListView listView;
    private QQGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receives the adapter field as it stands once super.onCreate has returned.
        AsyncTaskRequestQQGroup asyncTaskRequestQQGroup = new AsyncTaskRequestQQGroup(this, adapter);
        asyncTaskRequestQQGroup.execute();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.fai_activity_qq_grouplist;
    }

    @Override
    protected void initView() {
        setFaiTitleBar("工程行业用户QQ群");
        listView = (ListView) findViewById(R.id.list);

    }

    @Override
    protected void initData() {
        adapter = new QQGroupAdapter(this);
        listView.setAdapter(adapter);
    }



}
