/*
 * Decides whether the current time falls before, inside or after a usage window given as two
 * yyyy-MM-dd dates, and prompts the user to download a newer version from url. The constructor
 * stores its arguments and, when isFree finds no payment activity class, immediately shows a
 * non-cancelable alert. doInBackground takes the time from the server connection or the device
 * clock, never lets it drop below the highest time saved before, and returns 1, 2 or 3.
 * onPostExecute turns 2 into a blocking expiry dialog and 1 into a reminder.
 */
package com.nortetia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nortetia.java.util.TimeUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckUpdata extends AsyncTask<Void, Integer, Integer> {
        public boolean isRuned = false;
        long startDate, stopDate;
        long nowDate = 0;
        String url;
        String stopd, startd;
        Context context;

        public CheckUpdata(final Context context, String startd, String stopd,
                        String url) {
                this.context = context;
                this.startd = startd;
                this.stopd = stopd;
                this.url = url;
                // The alert is built and shown on the thread that constructs the task, before
                // execute is called, so the context must be able to host a dialog.
                if (isFree()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setMessage("此应用不再更新维护，功能集成在‘新建筑’app内，请尽快下载‘新建筑’app使用");
                        builder.setPositiveButton("去下载",
                                        new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                        Uri uri = Uri.parse("http://pan.baidu.com/s/1nvME9WP");
                                                        Intent it = new Intent(
                                                                        Intent.ACTION_VIEW,
                                                                        uri);
                                                        context.startActivity(it);
                                                        dialog.dismiss();
                                                }
                                        });
                        builder.setNegativeButton("取消",
                                        new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                        dialog.dismiss();
                                                }
                                        });
                        builder.create().show();
                }

        }

        /**
         * Returns true when the named payment activity class cannot be loaded, since any exception
         * from the lookup is treated as a free build. It returns false when the class is present.
         */
        public static boolean isFree() {
                boolean b = false;
                try {
                        Class.forName("com.nortetia.commoncharge.activity.PayActivity");
                        Log.i("Is not a free  app!");
                } catch (Exception e) {
                        b = true;
                        Log.i("Is a free  app!" + b);
                }
                return b;
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
                isRuned = true;
                try {
                        // If either date fails to parse, the rest of this block is skipped,
                        // including the network call, so nowDate stays 0 and the device clock is
                        // used below.
                        startDate = new SimpleDateFormat("yyyy-MM-dd").parse(startd)
                                        .getTime();
                        stopDate = new SimpleDateFormat("yyyy-MM-dd").parse(stopd)
                                        .getTime();

                        // Uses the Date header of the app server's response (the Client setting) so
                        // the device clock does not decide the result.
                        URL url = new URL(com.nortetia.common.Client.HOST_BASE);// 取得资源对象
                        URLConnection uc = url.openConnection();// 生成连接对象
                        uc.connect(); // 发出连接
                        // getDate yields 0 when the response has no Date header, which also leads
                        // to the device-clock fallback.
                        nowDate = new Date(uc.getDate()).getTime();
                } catch (Exception e) {
                        e.printStackTrace();
                }
                if (nowDate == 0d)
                        nowDate = new Date(System.currentTimeMillis()).getTime();

                // Uses the same "guoqi" preferences file as CheckDigitalSysUpdate, under a
                // different key.
                SharedPreferences share = context.getSharedPreferences("guoqi",
                                Context.MODE_APPEND);
                // Makes the time monotonic across runs: if 1000 is stored and the server or clock
                // now reports 900, nowDate becomes 1000, so setting the clock back cannot move the
                // result back into the window.
                if (share.getLong("date", 0) > nowDate) {
                        nowDate = share.getLong("date", 0);
                }
                // Saves the possibly raised time so the next run uses it as its floor.
                share.edit().putLong("date", nowDate).commit();

                // Example with startDate 100 and stopDate 200: a nowDate of 150 gives 1, 200 gives
                // 2 because the stop date is exclusive, and 50 gives 3.
                if (nowDate >= startDate && nowDate < stopDate)
                        return 1;
                else if (nowDate >= stopDate)
                        return 2;
                else
                        return 3;
        }

        /**
         * Result 3, before the window opens, shows nothing.
         */
        protected void onPostExecute(Integer result) {
                // The expiry dialog's only button finishes the Activity and then opens url. Both
                // the cast and the dialog helper require context to be an Activity.
                if (result == 2) {
                        ContextUtils
                                        .showDialog(context, "当前时间："
                                                        + TimeUtils
                                                                        .getStringDate(nowDate)
                                                        + "大于截止使用日期："
                                                        + TimeUtils.getStringDate(stopDate)
                                                        + "。使用期限已过，请下载最新版本。",
                                                        new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                                View v) {
                                                                        ((Activity) context)
                                                                                        .finish();
                                                                        Intent intent = new Intent();
                                                                        intent.setAction("android.intent.action.VIEW");
                                                                        intent.setData(Uri
                                                                                        .parse(url));
                                                                        context.startActivity(intent);
                                                                }
                                                        });
                } else if (result == 1) {
                        // The reminder shows nowDate formatted but stopd as given. The first
                        // button only closes the dialog because its listener is null, and the
                        // second button opens url.
                        ContextUtils.showTsDialog(context, "提醒", "当前时间："
                                        + TimeUtils.getStringDate(nowDate) + ",使用截至日期到"
                                        + stopd + "，请速速更新最新版本", "取消", "去下载", null,
                                        new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                        Intent intent = new Intent();
                                                        intent.setAction("android.intent.action.VIEW");
                                                        intent.setData(Uri.parse(url));
                                                        context.startActivity(intent);
                                                }
                                        });
                }
        }
}
