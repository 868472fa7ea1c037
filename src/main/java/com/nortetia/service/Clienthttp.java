package com.nortetia.service;

import android.content.Context;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.google.gson.Gson;

public class Clienthttp {

    /**
     * Posts mathData and cmd to the math cloud endpoint and returns the reply parsed by Gson. A
     * null or empty body makes obj null, which is returned as is.
     */
    public static ResMathCloud MathCloud(Context context, String mathData, int cmd) {
        String BASE = Client.HOST_BASE;
        final String url = BASE + "FaiMathCloud/MathCloud" + "?";

        MathRequertDataBean mr = new MathRequertDataBean();

        mr.setMagic(1180789111L);
        // Free mode sends fixed identifiers and leaves Imei2 unset. Otherwise the stored account
        // and device identifiers are sent.
        if (FaiApi.isFree()) {
            mr.setEmail("free@mail.example");
            mr.setImei("1234567890");
        } else {
            mr.setEmail(PreferencesUtils.getString(context, Constants.account));
            mr.setImei(ContextUtils.getImei(context));
            mr.setImei2(ContextUtils.getMacFromWifi(context));
        }

        mr.setAppName(context.getPackageName());
        mr.setMathData(mathData);

        mr.setId(com.nortetia.common.Client.getId_fwqjs());
        mr.setCmd(cmd);
        String json = com.nortetia.common.Client.post(url, mr);
        Gson gson = new Gson();
        ResMathCloud obj = gson.fromJson(json, ResMathCloud.class);

        System.out.println(json + "\n--->data" + (obj == null ? null : obj.getData()));

        return obj;
    }


}
