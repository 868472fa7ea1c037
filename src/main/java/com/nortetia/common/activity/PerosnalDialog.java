/*
 * Shows a full-screen, non-cancelable personal-center dialog with the user's own invitation code
 * and the code they were invited with. It lets the user share their own code or, when none is
 * bound yet, bind one. startDialog inflates the layout, keeps the Dialog and widgets in static
 * fields, wires the listeners and shows the window. The bind button starts a worker thread whose
 * result callback, posted back through a Handler, updates those same static fields. Because all
 * state is static, each startDialog call replaces the dialog and widgets that earlier callbacks
 * and onKeyDown will touch.
 */
package com.nortetia.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.bean.ResponeData;
import com.nortetia.common.utils.ShareUtil;

/**
 * 好友邀请
 */
public class PerosnalDialog {
    /**
     * Read at call time by the back button, share button and onKeyDown, so each dismiss acts on
     * the dialog most recently created by startDialog.
     */
    static   Dialog ggDialog;
    static ProgressDialog proDialog_jf;
    /**
     * Written by the worker thread and read in the posted callback. It is reset to null before the
     * request, so a thrown exception leaves it null, which the callback reports as a communication
     * failure.
     */
    static ResponeData result_tjinviteCode;
    private static Button tjButton, btn_yaoqing_fz;
    private static TextView invitation,myInvitation,txt_YaoQingma2;
    private static EditText yqEditText;
    /**
     * ctx must be an Activity because it is cast to one below. invitationCode must be non-null
     * because equals is called on it. A null myInvitationCode is shown as the text "null", since
     * it is joined to an empty string.
     */
    public static void startDialog(final Context ctx,String myInvitationCode,String invitationCode ){
        ggDialog = new Dialog(ctx, R.style.dialogback);
        View roomView = LayoutInflater.from(ctx).inflate(R.layout.fai_activity_personal, null);
        TextView tv_title = roomView.findViewById(R.id.title_text);
        tv_title.setText("个人中心");

        Button btn_back = roomView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ggDialog.dismiss();
            }
        });
        Button btn_menu = roomView.findViewById(R.id.btn_menu);
        btn_menu.setVisibility(View.INVISIBLE);

        tjButton = roomView.findViewById(R.id.btn_YaoQingma);
        yqEditText = roomView.findViewById(R.id.et_YaoQingma);
        myInvitation = roomView.findViewById(R.id.txt_myYaoQingma);
        invitation = roomView.findViewById(R.id.txt_YaoQingma);
        txt_YaoQingma2 = roomView.findViewById(R.id.txt_YaoQingma2);
        btn_yaoqing_fz = roomView.findViewById(R.id.btn_yaoqing_fz);
        myInvitation.setText(""+myInvitationCode);
        invitation.setText(String.valueOf(""+invitationCode));

        btn_yaoqing_fz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the caller's own code to the share helper, then closes this dialog.
                ShareUtil.openShareYaoQingMa(ctx,myInvitationCode);
                ggDialog.dismiss();

            }
        });
        // The value "000000" selects the unbound layout: the entry field and bind button are shown
        // and the bound-code labels hidden. Any other value only shows the bound code, and the
        // bind button gets no listener.
        if (invitationCode.equals("000000")){
            tjButton.setVisibility(View.VISIBLE);
            yqEditText.setVisibility(View.VISIBLE);
            invitation.setVisibility(View.GONE);
            txt_YaoQingma2.setVisibility(View.GONE);
            tjButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read once per click and captured by the callbacks, so editing the field
                    // during the request does not change what is sent or what is shown on success.
                    final String invitations = yqEditText.getText().toString().trim();

                    result_tjinviteCode = new ResponeData();

                    // Checked before the progress dialog appears, so an offline click returns
                    // without starting a thread.
                    if (!ContextUtils.isNetworkAvailable(ctx)) {
                        ContextUtils.showDialog(ctx, "没有网络!", null);
                        return;
                    }

                    proDialog_jf = ProgressDialog.show(ctx, "提示", "正在绑定好友邀请码。。。");
                    // Created on the click thread so the callback posted to it runs on the UI
                    // thread and may change views.
                    final Handler mHandler = new Handler();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            result_tjinviteCode = null;
                            try {
                                // Blocking network request with command id 10002, kept off the UI
                                // thread.
                                result_tjinviteCode = Client.RequestInvite(ctx, 10002, invitations);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog is closed first on every path, including
                                    // failure.
                                    proDialog_jf.dismiss();
                                    if (result_tjinviteCode == null) {
                                        ContextUtils.showDialog(ctx, "与服务器通讯失败!", null);
                                        return;
                                    }
                                    // Status 0 switches to the bound layout and shows the entered
                                    // code. -3 (already bound) hides the form without showing a
                                    // code. -4 (wrong code) keeps the form for another try. Any
                                    // other status changes nothing visible.
                                    switch (result_tjinviteCode.getStatus()) {
                                        case 0: {
                                            ContextUtils.showToast(ctx, "绑定好友邀请码成功!");
                                            tjButton.setVisibility(View.GONE);
                                            yqEditText.setVisibility(View.GONE);
                                            invitation.setVisibility(View.VISIBLE);
                                            txt_YaoQingma2.setVisibility(View.VISIBLE);
                                            invitation.setText(""+invitations);
                                            break;
                                        }
                                        case -3:
                                            ContextUtils.showDialog(ctx, "之前已经填写过好友邀请码 ", null);
                                            tjButton.setVisibility(View.GONE);
                                            yqEditText.setVisibility(View.GONE);
                                            break;
                                        case -4:
                                            ContextUtils.showDialog(ctx, "邀请码不正确!", null);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
        }else{
            invitation.setText(""+invitationCode);
            invitation.setVisibility(View.VISIBLE);
        }
        ggDialog.setContentView(roomView);
        ggDialog.setCancelable(false);
        ((Activity) ctx).getWindowManager().getDefaultDisplay();
        //设置窗口为全屏幕
        Window dialogWindow = ggDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 设置高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
        dialogWindow.setAttributes(lp);
        ggDialog.show();


    }

    /**
     * Dismisses the dialog for back, menu, search and both volume keys, and returns false for
     * every key, so no event is reported as consumed. startDialog must have run first, or ggDialog
     * is null.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            ggDialog.dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            ggDialog.dismiss();
        }
        return false;
    }
}
