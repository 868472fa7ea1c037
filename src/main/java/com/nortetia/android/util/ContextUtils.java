/*
 * Static helpers around an Android Context: package and version info, clipboard, network state,
 * device identifiers, and custom dialogs and toasts. Identifier lookup runs in a chain: getImei
 * can fall back to getMacFromWifi, which falls back to getMac, which in turn reads sysfs files
 * through loadFileAsString and loadReaderAsString. The two dialog builders inflate app layouts,
 * make each button run its optional listener and then dismiss, and size the window from the
 * Activity's display, so they need an Activity context. A single static Toast is shared by all
 * showToast calls.
 */
package com.nortetia.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nortetia.android.R;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;

public class ContextUtils {
        /**
         * The most recent toast, kept so the next showToast call can cancel it first.
         */
        private static Toast t;

        /**
         * Looks up the platform dimension by name; if the resource is not found, its id is 0 and
         * the method returns 0.
         */
        public static int getStatusBarHeight(Context context) {
                int statusBarHeight = 0;
                int resourceId = context.getResources().getIdentifier(
                                "status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                        statusBarHeight = context.getResources().getDimensionPixelSize(
                                        resourceId);
                }
                return statusBarHeight;
        }

        @SuppressLint("NewApi")
        public static boolean copytext(Context context, String text) {
                Log.i(text);
                // The android.content clipboard API is used from API 11 on; older versions use the
                // android.text variant.
                if (Build.VERSION.SDK_INT >= 11) {
                        ClipboardManager clipboard = (ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                        Log.i(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                                        .trim());
                        if (clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                                        .trim().equals(text)) {
                                return true;
                        }
                } else {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);
                        Log.i(clipboard.getText().toString().trim());
                        if (clipboard.getText().toString().trim().equals(text)) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * Returns the launcher intent for this app's own package, which is null if the package has
         * no launcher activity.
         */
        public static Intent getMainActivity(Context context) {
                PackageManager manager = context.getPackageManager();
                return manager.getLaunchIntentForPackage(getPackageName(context));
        }

        /**
         * Returns 0 when the package lookup throws.
         */
        public static int getVersionCode(Context context) {
                int i = 0;
                try {
                        i = context.getPackageManager().getPackageInfo(
                                        context.getApplicationInfo().packageName, 0).versionCode;
                } catch (Exception e) {
                        Log.e("getVersionInt", e);
                }
                return i;
        }

        /**
         * Returns an empty string when the package lookup throws.
         */
        public static String getVersionName(Context context) {
                String i = "";
                try {
                        i = context.getPackageManager().getPackageInfo(
                                        context.getApplicationInfo().packageName, 0).versionName;
                } catch (Exception e) {
                        Log.e("getVersionInt", e);
                }
                return i;
        }

        public static String getPackageName(Context context) {
                return context.getPackageName();
        }

        /**
         * 应用名称
         */
        public static String getApplicationName(Context context) {
                PackageManager packageManager = null;
                ApplicationInfo applicationInfo = null;
                try {
                        packageManager = context.getApplicationContext()
                                        .getPackageManager();
                        applicationInfo = packageManager.getApplicationInfo(
                                        context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Resolves the human-readable label from the ApplicationInfo found above.
                String applicationName = (String) packageManager
                                .getApplicationLabel(applicationInfo);
                return applicationName;
        }

        /**
         * Both getImei variants return a String that is never null, because any null is turned
         * into the text "null". A type of "1" replaces the result with the Wi-Fi MAC whatever the
         * device id was, and type must be non-null.
         */
        public static String getImei(Context context, String type) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                String imei = mTelephonyMgr.getDeviceId();
                // An empty id, or one containing thirteen zeros in a row, is replaced by the text
                // "null".
                if (imei != null && (imei.equals("") || imei.indexOf("0000000000000") != -1)) {
                        imei = "null";
                }
                // Only a raw null id on a large screen reaches this fallback; an id replaced above
                // is the text "null", not null.
                if (isTablet(context) && imei == null) {
                        imei = getMacFromWifi(context);
                }
                // Concatenation turns a remaining null into the text "null".
                imei += "";
                if (type.equals("1")) {
                        imei = getMacFromWifi(context);
                }
                return imei;
        }

        /**
         * Same lookup as the two-argument overload, without the type override.
         */
        public static String getImei(Context context) {
                String imei = "";
                TelephonyManager mTelephonyMgr = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                imei = mTelephonyMgr.getDeviceId();
                if (imei != null && (imei.equals("") || imei.indexOf("0000000000000") != -1)) {
                        imei = "null";
                }
                if (isTablet(context) && imei == null) {
                        imei = getMacFromWifi(context);
                }
                imei += "";
                return imei;
        }

        /**
         * Masks screenLayout down to its size class and treats large or larger as a tablet.
         */
        public static boolean isTablet(Context context) {
                return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }

        /**
         * 获取本机Mac地址
         */
        public static String getMacFromWifi(Context ctx) {
                // Any exception makes the method return the text "null" instead of propagating.
                try {
                        WifiManager wifiMgr = (WifiManager) ctx
                                        .getSystemService(Context.WIFI_SERVICE);
                        // Switches Wi-Fi on if it is off, which changes device state, before
                        // reading the connection info.
                        if (!wifiMgr.isWifiEnabled())
                                wifiMgr.setWifiEnabled(true);
                        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                        String mac = wifiInfo.getMacAddress();
                        // A null MAC or one containing "00:00:00:00" falls back to reading the
                        // address from sysfs.
                        if (mac == null || mac.indexOf("00:00:00:00") != -1) {
                                mac = getMac();
                        }
                        if (mac.equals("")) {
                                mac = null;
                        }
                        // Concatenation turns a null MAC, including one set from an empty string,
                        // into the text "null".
                        return mac + "";
                } catch (Exception e) {
                        return "null";
                }
        }

        /**
         * 借助命令查找
         */
        private static String getMac() {
                // Takes the first line printed by a cat of the wlan0 address and trims it. If that
                // is empty, it reads the eth0 address file, upper-cases it and keeps the first 17
                // characters, which is six hex pairs with five colons. If that read fails, it
                // returns the empty string.
                String str = "";
                String macSerial = "";
                Process pp = null;
                LineNumberReader input = null;
                try {
                        pp = Runtime.getRuntime().exec(
                                        "cat /sys/class/net/wlan0/address ");
                        InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                        input = new LineNumberReader(ir);
                        // Loops until readLine gives a line or null at end of stream, and stops at
                        // the first line.
                        for (; null != str;) {
                                str = input.readLine();
                                if (str != null) {
                                        macSerial = str.trim();// 去空格
                                        break;
                                }
                        }
                } catch (Exception ex) {
                        ex.printStackTrace();
                } finally {
                        try {
                                if (input != null)
                                        input.close();
                        } catch (Exception ex) {
                                ex.printStackTrace();
                        }
                        if (pp != null)
                                pp.destroy();
                }
                if (macSerial == null || "".equals(macSerial)) {
                        try {
                                return loadFileAsString("/sys/class/net/eth0/address")
                                                .toUpperCase().substring(0, 17);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                }
                return macSerial;
        }

        /**
         * Reads the whole file through loadReaderAsString and then closes the reader.
         */
        public static String loadFileAsString(String filePath) throws Exception {
                FileReader fileReader = new FileReader(filePath);
                String str = loadReaderAsString(fileReader);
                fileReader.close();
                return str;
        }

        /**
         * Reads in 4096-character chunks until read returns -1; a 5000-character input gives reads
         * of 4096, then 904, then -1.
         */
        public static String loadReaderAsString(Reader reader) throws Exception {
                StringBuilder builder = new StringBuilder();
                char[] buffer = new char[4096];
                int readLength = reader.read(buffer);
                while (readLength >= 0) {
                        builder.append(buffer, 0, readLength);
                        readLength = reader.read(buffer);
                }
                return builder.toString();
        }

        /**
         * True as soon as any network reports connected; false when there is no manager or none is
         * connected.
         */
        public static boolean isNetworkAvailable(Context context) {
                ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                        return false;
                } else {
                        NetworkInfo[] info = cm.getAllNetworkInfo();
                        if (info != null) {
                                for (int i = 0; i < info.length; i++) {
                                        if (info[i].isConnected()) {
                                                return true;
                                        }
                                }
                        }
                }
                return false;
        }

        /**
         * Returns 1 when the active network is Wi-Fi, 0 for any other connected type, and -1 when
         * there is no manager or no connected active network.
         */
        public static int getNetworkType(Context context) {
                ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                        return -1;
                } else {
                        NetworkInfo info = cm.getActiveNetworkInfo();
                        if (info != null && info.isConnected()) {
                                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                        return 1;
                                } else {
                                        return 0;
                                }
                        } else {
                                return -1;
                        }
                }
        }

        /**
         * 软件内弹出alert对话框
         */
        public static void showDialog(final Context context, String message,
                        final View.OnClickListener listener) {
                // Uses the fixed default button label.
                showDialog(context, message, "知道了", listener);
        }

        /**
         * 软件内弹出alert对话框
         */
        public static void showDialog(final Context context, String message,
                        String conform, final View.OnClickListener listener) {

                // The dialog is not cancelable, so it closes only through its button, which runs
                // the listener before dismissing.
                final Dialog smDialog = new Dialog(context, R.style.dialogback);
                LayoutInflater factory = LayoutInflater.from(context);
                View view = factory.inflate(R.layout.fai_dialog_ts, null);
                Button btnOkButton = (Button) view.findViewById(R.id.btn_gb);
                btnOkButton.setText(conform);
                btnOkButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View paramView) {
                                if (listener != null)
                                        listener.onClick(paramView);
                                smDialog.dismiss();
                        }
                });
                // Newlines are converted to <br> because Html.fromHtml does not keep plain line
                // breaks; LinkMovementMethod then makes any links in the message clickable.
                message = message.replaceAll("\n", "<br>");
                TextView tv = (TextView) view.findViewById(R.id.tv_ts);
                tv.setText(Html.fromHtml(message));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                smDialog.setContentView(view);
                smDialog.setCancelable(false);

                // Requires an Activity context; the width is 90% of the display, for example 972
                // pixels on a 1080-pixel-wide screen.
                Display display = ((Activity) context).getWindowManager()
                                .getDefaultDisplay();
                Window window = smDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = (int) (display.getWidth() * 0.9);
                window.setAttributes(layoutParams);
                smDialog.show();
        }

        /**
         * 软件内弹出alert对话框
         */
        public static void showTsDialog(final Context context, String title,
                        String message, String conform1, String conform2,
                        final View.OnClickListener listener1,
                        final View.OnClickListener listener2) {

                // Each text argument must be non-null; an empty one keeps the text already set in
                // the layout. The back button only dismisses, while the two action buttons run
                // their listener first.
                final Dialog smDialog = new Dialog(context, R.style.dialogback);
                LayoutInflater factory = LayoutInflater.from(context);
                View view = factory.inflate(R.layout.fai_dialog_back, null);
                TextView tv_title = (TextView) view.findViewById(R.id.title_text);
                if (!title.equals(""))
                        tv_title.setText(title);
                TextView tv = (TextView) view.findViewById(R.id.tv_text);
                if (!message.equals(""))
                        tv.setText(message);
                Button btnBack = (Button) view.findViewById(R.id.btn_back);
                btnBack.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View paramView) {
                                smDialog.dismiss();
                        }
                });
                Button btn_1 = (Button) view.findViewById(R.id.btn_1);
                if (!conform1.equals(""))
                        btn_1.setText(conform1);
                btn_1.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View paramView) {
                                if (listener1 != null)
                                        listener1.onClick(paramView);
                                smDialog.dismiss();
                        }
                });
                Button btn_2 = (Button) view.findViewById(R.id.btn_2);
                if (!conform2.equals(""))
                        btn_2.setText(conform2);
                btn_2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View paramView) {
                                if (listener2 != null)
                                        listener2.onClick(paramView);
                                smDialog.dismiss();
                        }
                });
                smDialog.setContentView(view);
                smDialog.setCancelable(false);

                Display display = ((Activity) context).getWindowManager()
                                .getDefaultDisplay();
                Window window = smDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Width is 80% of the display, for example 864 pixels on a 1080-pixel-wide screen.
                layoutParams.width = (int) (display.getWidth() * 0.8);
                window.setAttributes(layoutParams);
                smDialog.show();
        }

        public static void showToast(Context context, String info) {
                // Defaults to Toast.LENGTH_LONG.
                showToast(context, info, Toast.LENGTH_LONG);
        }

        public static Toast showToast(Context context, String info, int time) {
                if (t != null) {
                        t.cancel();
                }
                // Built on the application context, so the static field does not hold on to the
                // caller's context; the previous toast is cancelled before this one replaces it.
                t = Toast.makeText(context.getApplicationContext(), info, time);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                return t;
        }

}
