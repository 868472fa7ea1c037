/*
 * Shows one announcement. The title and time come from intent extras, and the body arrives through
 * AsyncTaskRequestNewContent, keyed by the msg_id extra. setContent is the public method that sets
 * the body text. At the same time a worker thread fetches the matching picture, falls back to a
 * bundled drawable, and scales it into iv_xw through Bitmapsf.
 */
package com.nortetia.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.asynctask.AsyncTaskRequestNewContent;
import com.nortetia.common.bean.NewsReqDataBean;
import com.nortetia.java.util.TimeUtils;
import com.zalvevik.util.Bitmapsf;

public class MessageContentActivity extends BaseActivity {
    private TextView viewContent;//消息正文
    private TextView viewTitle;
    private TextView viewTime;
    private String title;//消息标题
    private long time;//消息时间
    ImageView iv_xw;

    Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request uses reqCmd 3 and the msg_id extra (0 when absent), with the same magic
        // value as the message list request.
        NewsReqDataBean newsReqDataBean = new NewsReqDataBean();
        newsReqDataBean.setMagic(1180789111);
        newsReqDataBean.setReqCmd(3);
        newsReqDataBean.setNewId(getIntent().getIntExtra("msg_id", 0));
        new AsyncTaskRequestNewContent(this).execute(newsReqDataBean);
        // The picture load runs in parallel with the content request, and neither waits for the
        // other.
        newsBitmap();
    }

    public void newsBitmap() {
        final Handler mHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is cleared first, so a failed or throwing fetch leads to the default
                // image.
                bitmap = null;
                try {
                    bitmap = Client.fecthNewsBitmap(getIntent().getIntExtra("msg_id", 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.post(new Runnable() {
                    public void run() {
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.news_moren);
                        }
                        Display display = getWindowManager().getDefaultDisplay();
                        // The target width is 90% of the display; for example, a 1080-pixel
                        // display gives (int)(1080 × 0.9) = 972.
                        new Bitmapsf(MessageContentActivity.this, (int) (display.getWidth() * 0.9), 0, iv_xw, bitmap, -1, false, false);
                    }
                });
            }
        }).start();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.fai_message_content;
    }

    @Override
    protected void initView() {
        setFaiTitleBar("示例软件消息公告");
        viewContent = (TextView) findViewById(R.id.msg);
        viewTitle = (TextView) findViewById(R.id.title_msg);
        viewTime = (TextView) findViewById(R.id.time);
        iv_xw = (ImageView) findViewById(R.id.iv_xw);
        // Web addresses in the body become links; the LinkMovementMethod is what makes tapping
        // them work.
        viewContent.setAutoLinkMask(Linkify.WEB_URLS);
        viewContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // A missing time extra gives 0, which is still formatted by TimeUtils.getStringDate.
        time = getIntent().getLongExtra("msg_time", 0);
        title = getIntent().getStringExtra("msg_title");
        viewTitle.setText(title);
        viewTime.setText(TimeUtils.getStringDate(time));
    }

    public void setContent(String str) {
        viewContent.setText(str);
    }
}
