package com.nortetia.jianzhuceliang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.common.utils.TitleBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * File picker rooted at external storage. It returns the chosen .txt path as the "path" extra with
 * RESULT_OK, or RESULT_CANCELED when backing out past the root.
 */
public class ExplorerActivity extends Activity implements OnItemClickListener,
        OnClickListener {
    final String mRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    TextView mPathTitle = null;
    ListView mListView = null;
    String mPath = mRootPath;
    Handler mHand = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzcl_explorer);
		PushAgent.getInstance(this).onAppStart();
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                back();
            }
        });
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.pathList);
        mListView.setOnItemClickListener(this);
        getPathList();
    }

    private void getPathList() {
        TitleBarUtil.setFaiTitleBar(this, mPath, 0, 0);

        // list() gives null for an unreadable path or one that is not a directory, so an empty
        // list is shown instead.
        String[] files = new File(mPath).list();
        if (files == null) {
            files = new String[0];
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, files);
        mListView.setAdapter(adapter);
        mHand.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String item = (String) mListView.getAdapter().getItem(position);
        // mPath is extended before the type is known. A rejected file is trimmed back off, so
        // mPath stays a directory.
        mPath = mPath + "/" + item;
        File temp = new File(mPath);
        if (temp.isFile()) {
            // The check is case-sensitive, so a name ending in ".TXT" is rejected.
            if (mPath.endsWith(".txt")) {
                Intent it = new Intent(this, BatchActivity.class);
                it.putExtra("path", mPath);
                setResult(RESULT_OK, it);
                finish();
            }else{
            	this.mPath = this.mPath.substring(0, mPath.lastIndexOf("/"));
            	Toast.makeText(this, "文件格式不正确，请重新选择txt文本文件", Toast.LENGTH_SHORT).show();
            }
        } else {
            getPathList();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        back();
    }

    /**
     * 返回上一级目录，已在根目录时关闭页面
     */
    private void back() {
        // Plain string equality with the root. This holds only because mPath is built by appending
        // "/" plus a name and trimmed at the last "/".
        if (!mPath.equals(mRootPath)) {
            mPath = mPath.substring(0, mPath.lastIndexOf("/"));
            getPathList();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
