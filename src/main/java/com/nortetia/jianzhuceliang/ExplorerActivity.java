/*
 * Browses folders under external storage one level at a time. getPathList lists the current folder
 * mPath, and a tap on a folder appends its name to mPath and lists again. A tap on a file returns
 * it if its ending is accepted. Back strips one segment from mPath until it equals mRootPath, then
 * closes the screen; mPath is the state all these methods share.
 */
package com.nortetia.jianzhuceliang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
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
import java.util.regex.Pattern;

/**
 * File picker rooted at external storage. It returns the chosen file as the "path" extra and as the
 * data Uri with RESULT_OK, or RESULT_CANCELED when backing out past the root. The extras "format"
 * and "split" name the accepted endings (e.g. ".txt/.xls" and "/"); by default .txt.
 */
public class ExplorerActivity extends Activity implements OnItemClickListener,
        OnClickListener {
    final String mRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    TextView mPathTitle = null;
    ListView mListView = null;
    /**
     * mPath starts at mRootPath and back() stops there, because it strips a segment only while the
     * two differ.
     */
    String mPath = mRootPath;
    Handler mHand = new Handler();
    String[] mFormats = {".txt"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzcl_explorer);
        String format = getIntent().getStringExtra("format");
        if (format != null) {
            String split = getIntent().getStringExtra("split");
            // Pattern.quote treats split as a literal separator, so characters such as "." or "|"
            // are not read as regex. For example, ".txt|.xls" with "|" gives {".txt", ".xls"}.
            mFormats = split == null ? new String[]{format} : format.split(Pattern.quote(split));
        }
		PushAgent.getInstance(this).onAppStart();
        // getPathList replaces this listener with the activity itself on the same button; both
        // paths end in back().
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
        // the title bar's back goes up one folder, as the back key does
        findViewById(R.id.btn_back).setOnClickListener(this);

        // list() returns null when mPath is not a readable directory, and the empty array then
        // shows an empty list. Names appear in the order File.list gives, unsorted.
        String[] files = new File(mPath).list();
        if (files == null) {
            files = new String[0];
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, files);
        mListView.setAdapter(adapter);
        // Because the invalidation is posted to the main thread's queue, it runs after this call
        // returns with the adapter already attached.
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
        // mPath is extended before the entry's type is known, and a rejected file strips the name
        // again so mPath stays on its folder. For example, folder R/data with item a.doc gives
        // R/data/a.doc, which is rejected and returns to R/data.
        mPath = mPath + "/" + item;
        File temp = new File(mPath);
        if (temp.isFile()) {
            if (accepts(mPath)) {
                // The intent only carries the result: setResult hands it back to the caller, and
                // BatchActivity is not started here.
                Intent it = new Intent(this, BatchActivity.class);
                it.putExtra("path", mPath);
                it.setData(Uri.fromFile(temp));
                setResult(RESULT_OK, it);
                finish();
            }else{
            	this.mPath = this.mPath.substring(0, mPath.lastIndexOf("/"));
            	Toast.makeText(this, "文件格式不正确，请重新选择" + TextUtils.join("、", mFormats) + "文件", Toast.LENGTH_SHORT).show();
            }
        } else {
            getPathList();
        }
    }

    private boolean accepts(String path) {
        for (String format : mFormats) {
            // endsWith is case-sensitive, so when .txt is accepted a name ending in .TXT is
            // rejected. The first matching ending wins, and an empty mFormats rejects every file.
            if (path.endsWith(format)) {
                return true;
            }
        }
        return false;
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
        if (!mPath.equals(mRootPath)) {
            // Strips the last segment, for example R/data/sub becomes R/data, then lists that
            // folder.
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
        // Umeng session tracking: this onResume call pairs with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
