/*
 * Shows the paid-edition screen: buttons that hand off to FaiApi for purchase, authorization-code
 * entry and authorization, a help dialog, and up to three feature tabs. Each tab reveals its own
 * scroll panel and hides the other two. A static reference to the current instance lets
 * PayConfirm.enterAuth finish this screen through close() after a successful payment.
 */
package com.nortetia.commoncharge.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.commoncharge.R;

public class PayOrderActivity extends BaseActivity {
    /**
     * Holds the most recently created instance, assigned in onCreate, so close() can reach it from
     * another activity.
     */
    private static PayOrderActivity mPayOrderActivity;

    /**
     * Does nothing if no instance has been created yet.
     */
    public static void close() {
        if (mPayOrderActivity != null) {
            mPayOrderActivity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayOrderActivity = this;
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.pay_activity_order_pay;
    }

    @Override
    protected void initView() {

        // The title bar's extra click handler opens showMenu.
        TitleBarUtil.setHomeTitle(this, 2, getString(R.string.app_name)+"付费版", 0, 0, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        findViewById(R.id.goto_buy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FaiApi.getInstance(PayOrderActivity.this).startPayActivity();
            }
        });
        findViewById(R.id.btn_sqm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FaiApi.getInstance(PayOrderActivity.this).startShouquanmaDialog();
            }
        });
        findViewById(R.id.authorize).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes request code 0, whereas PayConfirm.enterAuth passes 1 for the same call.
                FaiApi.getInstance(PayOrderActivity.this).startAuthorizeActivity(0);
            }
        });
        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(PayOrderActivity.this, R.style.dialogback);
                View view = LayoutInflater.from(PayOrderActivity.this).inflate(R.layout.fai_dialog_sqmsm, null);
                Button imgbtn1 = (Button) view.findViewById(R.id.btn_gb);
                imgbtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                // The dialog is not cancelable, so only btn_gb dismisses it; back presses and
                // outside taps are ignored.
                dialog.setCancelable(false);
                Display d = getWindowManager().getDefaultDisplay();
                Window dingwin = dialog.getWindow();
                WindowManager.LayoutParams lp = dingwin.getAttributes();
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Width is 90% of the display width, truncated to an int: a 1080-pixel-wide
                // display gives 972. The height wraps the content.
                lp.width = (int) (d.getWidth() * 0.9);
                dingwin.setAttributes(lp);
                dialog.show();
            }
        });
        ((TextView) findViewById(R.id.tv_gn1)).setText(getString(R.string.gnjs1));
        // A tab whose description string is empty is hidden, so only the tabs with text appear;
        // tv_1 has no such check and is always shown.
        if (getString(R.string.gnjs2).length() == 0) {
            findViewById(R.id.tv_2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_gn2)).setText(getString(R.string.gnjs2));
        }
        if (getString(R.string.gnjs3).length() == 0) {
            findViewById(R.id.tv_3).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_3).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_gn3)).setText(getString(R.string.gnjs3));
        }
        // Tapping a tab shows the matching scr_ panel and hides the other two, so at most one
        // panel is visible after any tap.
        findViewById(R.id.tv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.scr_1).setVisibility(View.VISIBLE);
                findViewById(R.id.scr_2).setVisibility(View.GONE);
                findViewById(R.id.scr_3).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.scr_1).setVisibility(View.GONE);
                findViewById(R.id.scr_2).setVisibility(View.VISIBLE);
                findViewById(R.id.scr_3).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.scr_1).setVisibility(View.GONE);
                findViewById(R.id.scr_2).setVisibility(View.GONE);
                findViewById(R.id.scr_3).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {

    }

}
