/*
 * Checks the suggestion form opened from the paywall menu. An empty submission is refused, and a
 * filled one is sent and clears both text fields while the app name field keeps its value. With
 * the server stopped, the failure alert appears and the typed text stays.
 */
package com.nortetia.common.dialog.gongnengjianyi;

import static com.nortetia.common.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.nortetia.common.R;
import com.nortetia.common.Screens;
import com.nortetia.server.FaiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feature suggestion form of the menu. */
@RunWith(RobolectricTestRunner.class)
public class GongnengjianyiDialogTest {

    @Rule
    public final TestRule session = Screens.session("idea@site.cn", "13900000701");

    @Test
    public void aSuggestionIsSentAndTheFormKeepsOnlyTheAppName() throws Exception {
        Activity paywall = open(route("payOrder"));
        menu(paywall, "应用建议");
        Dialog form = dialogWith(R.id.et_2);
        assertEquals("功能建议", text(form, R.id.title_text));
        assertEquals("建筑测量", text(form, R.id.et_1));
        // Submitting before the two text fields are filled raises the missing-input alert.
        click(form, R.id.btn_1);
        alert("请输入应用名称和问题!");
        fill(form, R.id.et_2, "批量计算能否导入CSV", R.id.et_3, "增加CSV格式");
        click(form, R.id.btn_1);
        alert("提交成功！");
        assertEquals("", text(form, R.id.et_2));
        assertEquals("", text(form, R.id.et_3));
        assertEquals("建筑测量", text(form, R.id.et_1));

        // After the server stops, the next submission fails, and the form keeps the text so it can
        // be sent again.
        FaiServer.stop();
        fill(form, R.id.et_2, "坐标转换支持更多椭球");
        click(form, R.id.btn_1);
        alert("与服务器通讯失败！");
        assertEquals("坐标转换支持更多椭球", text(form, R.id.et_2));
    }
}
