/*
 * Collects a phone number, builds a semicolon-separated payment description from the stored
 * account, package name, device identifiers, phone and the "yer" extra, and posts it as JSON
 * through PaymentTask to the PayServlet endpoint. A reply that is not null, empty or "false" goes
 * to Pingpp.createPayment, and the outcome comes back in onActivityResult. On success the phone
 * number and a paid flag are saved, and enterAuth may start authorization before it closes this
 * screen and PayOrderActivity. The pay button's listener is cleared while a request runs and is
 * set again on failure or on return from payment, so a second tap cannot start another request
 * meanwhile.
 */
package com.nortetia.commoncharge.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.Log;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.activity.BaseActivity;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.DialogManager;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.common.utils.TitleBarUtil;
import com.nortetia.commoncharge.R;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayConfirm extends BaseActivity implements View.OnClickListener {

    /**
     * Gson serializes these fields by name into the request body, so renaming channel, appid or
     * description changes the JSON keys the server receives.
     */
    class PaymentRequest {
        public PaymentRequest(String channel, String appid, String description) {
            this.channel = channel;
            this.appid = appid;
            this.description = description;
        }

        String channel;
        String appid;
        String description;
    }

    /**
     * An AsyncTask runs only once, so goToPay creates a new instance for each attempt; the network
     * call happens in doInBackground, off the main thread.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
            // The listener is cleared so taps do nothing until onPostExecute's failure branch or
            // onActivityResult sets it again.
            btPay.setOnClickListener(null);
            DialogManager.showProgressDialog(PayConfirm.this, getString(R.string.dialog_waiting));
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            // Stays null if postJson throws, and onPostExecute treats that as a failed order.
            String data = null;
            PaymentRequest p = pr[0];
            String json = new Gson().toJson(p);

            try {
                Log.e("chargesssss" + "doInBackground信息1=" + json);
                data = postJson(URL, json);
                Log.e("chargesssss" + "doInBackground信息2=" + data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            Log.e("chargesssss" + "onPostExecute信息" + data);
            DialogManager.dismissProgressDialog();
            // A null reply, an empty reply or the literal "false" all count as failure; any other
            // text is passed to Pingpp unchanged as the charge payload.
            if ((null != data) && !data.equals("") && !data.equals("false")) {
                android.util.Log.e("ssssssssss订单信息", "onPostExecute: " + data);
                Pingpp.createPayment(PayConfirm.this, data);
            } else {
                ContextUtils.showDialog(PayConfirm.this, "获取订单失败,year=" + yer,null);
                // Set again through the activity's own onClick, which sends btn_confirm_pay back
                // to goToPay.
                btPay.setOnClickListener(PayConfirm.this);
            }
        }
    }

    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final String CHANNEL_ALIPAY = "alipay";

    /**
     * The trailing "?" carries no query parameters; the payload travels only in the POST body.
     */
    private static final String URL = Client.HOST + "/PayServlet?";
    private EditText etPhone;
    private Button btPay;
    private String yer;
    private TextView spview;
    private TextView jgview;

    /**
     * Blocks until the response arrives, so it must run off the main thread. The body text is
     * returned whatever the HTTP status, and an IOException reaches doInBackground's catch.
     */
    private static String postJson(String url, String json) throws IOException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);


        Log.e("chargessssspostJson信息=" + url + "===" + json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();

        Response response = client.newCall(request).execute();

        return response.body().string();
    }

    @Override
    protected int setContentViewResId() {
        return R.layout.pay_confirm;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the extra is missing, yer is null, and string concatenation later writes it as "null"
        // in the description and messages.
        yer = intent.getStringExtra("yer");
        TitleBarUtil.setFaiTitleBar(this, "付款详情", 0, 0);
        init();
    }

    private void init() {
        btPay = (Button) findViewById(R.id.btn_confirm_pay);

        etPhone = (EditText) findViewById(R.id.et_confirm_pay);

        spview = (TextView) findViewById(R.id.tv_pay_comfirm_sp1);
        jgview = (TextView) findViewById(R.id.pay_comfirm);
        // Prefills the number saved after the last successful payment, or an empty string.
        etPhone.setText(PreferencesUtils.getString(this, Constants.cellphone, ""));
         spview.setText(Html.fromHtml(getString(R.string.app_name)+"&nbsp;&nbsp;&nbsp;"+"<font  color=\"#c53336\">&nbsp;&nbsp;￥" + (Client.getpayjiage()) + "元</font>"));
       jgview.setText(Html.fromHtml("<font  color=\"#c53336\">￥"+ (Client.getpayjiage()) + "元</font>"));

        btPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToPay();
            }
        });
    }

    private void goToPay() {
        String phone = etPhone.getText().toString();

        // Only the length is checked: exactly 11 characters passes, and the characters themselves
        // are not checked for digits.
        if ((phone.length() < 11) || (phone.length() > 11)) {
            ContextUtils.showDialog(PayConfirm.this, "请输入正确的手机号码！",null);
            return;
        }

        String imei = ContextUtils.getImei(this);
        String mac = ContextUtils.getMacFromWifi(this);

        // The request is refused only when both identifiers are empty or the string "null"; one
        // usable identifier is enough to continue.
        if ((imei.equals("") || imei.equals("null")) && (mac.equals("") || mac.equals("null"))) {
            ContextUtils.showDialog(PayConfirm.this, "设备信息不正确,请检查本应用 【获取设备信息权限】 是否被禁用",null);
            return;
        }
        //账号;包名;imei或mac;手机号;yer[;mac]
        String text = PreferencesUtils.getString(this, Constants.account) + ";" + ContextUtils.getPackageName(this);
        // Example: with imei "null" the text is account;package;mac;phone;yer. With mac "null" the
        // imei takes that slot and nothing is appended. Otherwise the imei is used and the mac is
        // added as a sixth field.
        if (imei.equals("null")) {
            text = text + ";" + mac + ";" + phone + ";" + yer;
        } else if (mac.equals("null")) {
            text = text + ";" + imei + ";" + phone + ";" + yer;
        } else {
            text = text + ";" + imei + ";" + phone + ";" + yer+";"+mac;
        }

        Log.i("支付信息 %s", text);
        PaymentTask task = new PaymentTask();
        task.execute(new PaymentRequest(CHANNEL_ALIPAY, Client.getPro_id(), text));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The button is set again whatever the result, so a cancelled or failed payment can be
        // retried.
        btPay.setOnClickListener(this);
        // 支付页面返回处理
        Log.e(requestCode + "sssssss" + resultCode);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.e(result + "sssssss");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Log.i("pay result %s", result);
                // Only "success" saves the phone and paid flag; any other result string is shown
                // in a toast with yer.
                if (result.equals("success")) {

                    PreferencesUtils.putString(this, Constants.cellphone, etPhone.getText().toString());
                    PreferencesUtils.putBoolean(this, Constants.payed, true);
                    ContextUtils.showDialog(this, "恭喜！支付成功了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterAuth();
                        }
                    });
                } else {
                    ContextUtils.showToast(this, result + ",year=" + yer);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showMsg("User canceled", "", "");
            }
        }
    }

    /**
     * Authorization starts only when the authorize flag is not set, using request code 1. This
     * screen then finishes, and PayOrderActivity is closed through its static reference.
     */
    private void enterAuth() {
        if (!PreferencesUtils.getBoolean(this, Constants.authorize)) {
            FaiApi.getInstance(this).startAuthorizeActivity(REQUEST_CODE_PAYMENT);
        }
        finish();
        PayOrderActivity.close();
    }

    /**
     * Joins the title with each non-empty message on its own line; for example, ("User canceled",
     * "", "") shows just "User canceled".
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_pay://确认支付
                goToPay();
                break;

            default:
                break;
        }

    }
}
