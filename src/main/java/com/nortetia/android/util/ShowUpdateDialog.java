/*
 * Shows a dialog with a caller-supplied image and two tap targets. Tapping the image dismisses the
 * dialog and opens a web page through an ACTION_VIEW intent started from the stored context.
 * Tapping the rl_delete view dismisses it and then calls the optional negative listener. onCreate
 * sets the layout and sizes the window, then looks up the views and attaches the listeners in that
 * order.
 */
package com.nortetia.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortetia.android.R;

public class ShowUpdateDialog extends Dialog
{
    /**
     * Kept only to start the browser intent from the image's click handler.
     */
    private Context context;
    private RelativeLayout rlNegative;
    
    private OnMyNegativeListener onMyNegativeListener;
    
    private ImageView ivNotifyPhoto;
    
    /**
     * Drawable resource id shown in the image view; it is applied in init, after the layout
     * exists.
     */
    private int imgid;
    
    public ShowUpdateDialog(Context context, int imgid,
            OnMyNegativeListener onMyNegativeListener)
    {
        super(context, R.style.FullHeightDialog);
        this.context = context;
        this.imgid = imgid;
        this.onMyNegativeListener = onMyNegativeListener;
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_download_notify);
        
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        // The final size is 80% of the screen in each direction, replacing the FILL_PARENT and
        // WRAP_CONTENT values set above: a 1080x1920 display gives an 864x1536 window.
        wl.height = (int) (dm.heightPixels * 0.8);
        wl.width = (int) (widthPixels * 0.8);
        window.setAttributes(wl);
        // init must run first, because setListener uses the rlNegative it looks up.
        init();
        setListener();
        
    }
    
    private void init()
    {
        rlNegative = (RelativeLayout) this.findViewById(R.id.rl_delete);
        ivNotifyPhoto = (ImageView) this.findViewById(R.id.iv_notify_photo);
        ivNotifyPhoto.setImageResource(imgid);
        
        ivNotifyPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed before the intent is sent, so it does not stay open
                // behind the browser.
                ShowUpdateDialog.this.dismiss();
                Uri uri = Uri.parse("http://www.app-download.example/down1.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }
    
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            // Any view using this listener dismisses the dialog, but only rl_delete triggers the
            // callback, and only when a listener was supplied.
            ShowUpdateDialog.this.dismiss();
            if (v.getId() == R.id.rl_delete)// 取消按钮
            {
                if (onMyNegativeListener != null)
                {
                    onMyNegativeListener.onClick();
                }
            }
        }
    };
    
    private void setListener()
    {
        rlNegative.setOnClickListener(onClickListener);
    }
    
}
