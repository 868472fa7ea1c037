/*
 * Background task that compares the current time with a start date given as yyyy-MM-dd text, then
 * shows a notification dialog on the UI thread once that date is reached. The static clz and
 * isShowed fields are shared by every instance: isShowed blocks a second dialog until a later run
 * from the same context class as the last dialog clears it. A counter stored under "num" in the
 * "guoqi" preferences caps the total number of dialogs across launches.
 */
package com.nortetia.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.nortetia.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckDigitalSysUpdate extends AsyncTask<Void, Integer, Integer> {
        /**
         * Class of the context that last showed the dialog; a later run from a context of that
         * class resets isShowed.
         */
        private static Class clz = null;
        public static boolean isShowed = false;
        public boolean isRuned = false;
        long startDate, stopDate;
        long nowDate = 0;
        String startd;
        Context context;

        public CheckDigitalSysUpdate(Context context, String startd) {
                this.context = context;
                this.startd = startd;
        }

        @Override
        protected Integer doInBackground(Void... arg0) {
                // Set as soon as the background work starts, so a caller can tell that the task
                // has been executed.
                isRuned = true;
                try {
                        // If parsing fails, startDate stays 0, so any current time counts as on or
                        // after the start.
                        startDate = new SimpleDateFormat("yyyy-MM-dd").parse(startd).getTime();
                } catch (Exception e) {
                        e.printStackTrace();
                }
                // nowDate is 0 unless set beforehand, so the device clock is normally used.
                if (nowDate == 0d)
                        nowDate = new Date(System.currentTimeMillis()).getTime();
                // 1 means the start date is reached; 3 means it is still ahead, and onPostExecute
                // ignores that case.
                if (nowDate >= startDate)
                        return 1;
                else
                        return 3;
        }

        protected void onPostExecute(Integer result) {
                if (clz != null && context.getClass().equals(clz)) {
                        isShowed = false;
                }
                if (result == 1) {
                        if (isShowed)
                                return;
                        SharedPreferences share = context.getSharedPreferences("guoqi",
                                        Context.MODE_PRIVATE);
                        int ishow = share.getInt("num", 0);
                        // Counts 0 to 3 still show the dialog, so it appears at most four times:
                        // the stored count goes 1, 2, 3, 4, and then this check returns.
                        if (ishow > 3) {
                                return;
                        }
                        isShowed = true;
                        clz = context.getClass();
                        // commit writes the incremented count synchronously, before the dialog is
                        // shown.
                        share.edit().putInt("num", ishow + 1).commit();
                        ShowUpdateDialog dialog = new ShowUpdateDialog(context,
                                        R.drawable.bg_notify_digitsys, null);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                }
        }
}
