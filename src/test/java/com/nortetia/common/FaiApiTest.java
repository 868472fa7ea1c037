package com.nortetia.common;

import static com.nortetia.common.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortetia.common.activity.LoginActivity;
import com.nortetia.common.activity.MessageContentActivity;
import com.nortetia.common.activity.MessageListActivity;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.commoncharge.activity.PayOrderActivity;
import com.nortetia.server.FaiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

/**
 * News, links, points and the engineering blacklist, opened the way a user of the paywall screen
 * reaches them, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FaiApiTest {

    @Rule
    public final TestRule session = Screens.session("news@site.cn", "13900000201");

    @Test
    public void newsPopsUpOnceOnStartThenContentListAndUnreadBadge() throws Exception {
        file("news.png", Files.readAllBytes(Paths.get("src/main/res/drawable/gps_aa.png")));
        feed("news", "{\"title\":\"新版本发布\",\"content\":\"新增坐标转换\",\"image\":\"news.png\"}");
        feed("news", "{\"title\":\"春节放假通知\",\"content\":\"放假七天\",\"image\":\"news.png\"}");
        PayOrderActivity paywall = open(route("payOrder"));
        Dialog popup = dialogWith(R.id.iv);
        assertEquals("新闻与通告", text(popup, R.id.title_text));
        click(popup, R.id.iv);
        // Clicking the popup's image closes it and starts the content screen opened on the next
        // line.
        assertFalse(popup.isShowing());
        MessageContentActivity content = open(started());
        waitFor(() -> "放假七天".equals(text(content, R.id.msg)));
        assertEquals("春节放假通知", text(content, R.id.title_msg));
        waitFor(() -> ((ImageView) find(content, R.id.iv_xw)).getDrawable() != null);

        open(route("payOrder"));
        // The second start must not pop news up again: every shown dialog is either the first
        // popup, already closed, or lacks the popup's image view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d == popup || !d.isShowing() || d.findViewById(R.id.iv) == null);
        }

        paywall.findViewById(R.id.btn_menu).performClick();
        TextView news = badged("新闻与通告", R.drawable.fai_weidu_2);
        news.performClick();
        MessageListActivity list = open(startedRoute("msgList"));
        ListView rows = (ListView) find(list, R.id.list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("新版本发布", text(first, R.id.title_msg));
        assertEquals("未读", text(first, R.id.read_state));
        first.performClick();
        assertEquals("新版本发布", started().getStringExtra("msg_title"));
        // Rows are rebuilt through getView, so these read states come from the adapter's data:
        // only the clicked row 0 turned read.
        assertEquals("已读", text(rows.getAdapter().getView(0, null, rows), R.id.read_state));
        assertEquals("未读", text(rows.getAdapter().getView(1, null, rows), R.id.read_state));

        paywall.findViewById(R.id.btn_menu).performClick();
        badged("新闻与通告", R.drawable.fai_weidu_1);
    }

    @Test
    public void linksAndNewsDialogOfTheTitleBar() throws Exception {
        feed("msg", "{\"msgName\":\"规范查询\",\"msgUrl\":\"" + Client.HOST + "/gcgf\"}");
        feed("news", "{\"title\":\"新版本发布\",\"content\":\"新增坐标转换\"}");
        PayOrderActivity paywall = open(route("payOrder"));
        // the start's news popup comes first, so the links dialog is not hidden under it
        click(dialogWith(R.id.iv), R.id.btn_gb);
        assertEquals(View.VISIBLE, find(paywall, R.id.btn_yx).getVisibility());
        click(paywall, R.id.btn_yx);
        Dialog yx = dialogWith(R.id.dialogyx_list);
        ListView links = (ListView) find(yx, R.id.dialogyx_list);
        ListView news = (ListView) find(yx, R.id.text_dialogyx_list);
        assertEquals("规范查询", text(links.getAdapter().getView(0, null, links), R.id.tv_yx_dialog_name));
        assertEquals("新版本发布", text(news.getAdapter().getView(0, null, news), R.id.tv_yx_dialog_name));
        links.performItemClick(null, 0, 0);
        Dialog web = dialogWith(R.id.web_1);
        assertEquals("规范查询", text(web, R.id.title_text));
        // The web dialog loads exactly the msgUrl given in the feed.
        assertEquals(Client.HOST + "/gcgf", shadowOf((android.webkit.WebView) find(web, R.id.web_1)).getLastLoadedUrl());
        click(web, R.id.btn_back);
        news.performItemClick(null, 0, 0);
        assertNotNull(startedRoute("msgList"));
    }

    @Test
    public void pointsCountTheLoginsOfThisMonth() throws Exception {
        // Status 0 is the success this test expects; the points dialog below then shows 2 for the
        // current month and 2 in total.
        assertEquals(0, Client.login(app(), "news@site.cn", "secret1").getStatus());
        PayOrderActivity paywall = open(route("payOrder"));
        menu(paywall, "查看积分");
        Dialog points = dialogWith(R.id.tv_year);
        Calendar now = Calendar.getInstance();
        // Builds the current month's line from Calendar, so the test holds whenever it runs; the
        // text must begin at January 2015 with 0 points and end with this month.
        String month = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月，已获得 2 积分";
        assertTrue(text(points, R.id.tv_month).startsWith("2015年1月，已获得 0 积分\n"));
        assertTrue(text(points, R.id.tv_month).endsWith(month + "\n"));
        // Non-breaking spaces in the total are turned into plain ones before comparing.
        assertEquals("总积分：    2    ", text(points, R.id.tv_year).replace('\u00a0', ' '));
        click(points, R.id.btn_sm);
        assertTrue(dialogText().contains("软件积分规则说明：\n1、软件打开后，增加1分。"));
    }

    @Test
    public void blacklistLoadsPagesOfTwentyTakesReportsAndShowsThemReadOnly() throws Exception {
        // Seeds 21 reports, one more than a page of 20. For i = 1 the level is 1 + 1 % 3 = 2,
        // shown as "很差", the category is 1 + 1 % 14 = 2, shown as "公路", and the phone 13900001211
        // is shown masked as 139****1211.
        for (int i = 1; i <= 21; i++) {
            feed("blacklist", "{\"name\":\"包工头" + i + "\",\"address\":\"某劳务公司\",\"cellPhone\":\"139000012"
                    + (10 + i) + "\",\"reason\":\"拖欠工资\",\"description\":\"详情" + i + "\",\"level\":" + (1 + i % 3)
                    + ",\"classify\":" + (1 + i % 14) + "}");
        }
        PayOrderActivity paywall = open(route("payOrder"));
        menu(paywall, "工程黑名单");
        Dialog black = dialogWith(R.id.list_hmd);
        assertEquals("工程黑名单", text(black, R.id.title_text));
        ListView list = (ListView) find(black, R.id.list_hmd);
        assertEquals(20, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("包工头1", text(row, R.id.tv_xm));
        assertEquals("很差", text(row, R.id.tv_xyd));
        assertEquals("公路", text(row, R.id.tv_lb));
        assertEquals("139****1211", text(row, R.id.tv_dh));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 21);
        // The list's own count must be 21 right away; the 2 s wait only comes before the next
        // scroll.
        assertEquals(21, list.getCount());// the list itself is told at once, not 2 s later
        later(2000);
        scrollToEnd(list);
        // With all 21 reports loaded, scrolling to the end again brings only the no-more-data
        // alert.
        alert("数据全部加载完成，没有更多数据！");

        click(black, R.id.btn_jb);
        Dialog report = dialogWith(R.id.btn_sc);
        fill(report, R.id.et_xm, "王某", R.id.et_jgzz, "某建筑公司", R.id.et_lxfs, "13700001234", R.id.et_jhyy,
                "不付款", R.id.et_sjxq, "完工后拒付测量费");
        ((Spinner) find(report, R.id.spinner_gclb)).setSelection(2);
        ((Spinner) find(report, R.id.spinner_xyd)).setSelection(2);
        Screens.idle();
        click(report, R.id.btn_sc);
        alert("上传成功！");
        assertFalse(report.isShowing());
        assertEquals(22, list.getCount());
        later(2000);
        assertEquals(22, list.getAdapter().getCount());
        list.performItemClick(null, 21, 21);
        Dialog detail = dialogWith(R.id.btn_sc);
        // The detail reuses the report form, with its upload button gone and the phone masked.
        assertEquals(View.GONE, find(detail, R.id.btn_sc).getVisibility());
        assertEquals("王某", text(detail, R.id.et_xm));
        assertEquals("137****1234", text(detail, R.id.et_lxfs));
        assertEquals("铁路", ((Spinner) find(detail, R.id.spinner_gclb)).getSelectedItem());
        assertEquals("非常差", ((Spinner) find(detail, R.id.spinner_xyd)).getSelectedItem());

        // what was reported is what the list shows on the next visit
        FaiApi.getInstance(paywall).startHeimingdangDialog();
        Dialog again = dialogWith(R.id.list_hmd);
        assertTrue(again != black);
        ListView next = (ListView) find(again, R.id.list_hmd);
        scrollToEnd(next);
        waitFor(() -> next.getAdapter().getCount() == 22);
        assertEquals("王某", text(next.getAdapter().getView(21, null, next), R.id.tv_xm));
        assertEquals("铁路", text(next.getAdapter().getView(21, null, next), R.id.tv_lb));
    }

    @Test
    public void reportFormAndDialogsRefuseBadInputAFailedServerAndAGuest() throws Exception {
        PayOrderActivity paywall = open(route("payOrder"));
        menu(paywall, "工程黑名单");
        Dialog black = dialogWith(R.id.list_hmd);
        assertEquals(0, ((ListView) find(black, R.id.list_hmd)).getAdapter().getCount());
        click(black, R.id.btn_jb);
        Dialog report = dialogWith(R.id.btn_sc);
        fill(report, R.id.et_xm, "王某", R.id.et_jgzz, "某建筑公司", R.id.et_lxfs, "1370000123");
        click(report, R.id.btn_sc);
        // The ten-digit phone is refused before any check for empty fields.
        alert("联系方式请输入11位数!");
        fill(report, R.id.et_lxfs, "13700001234");
        click(report, R.id.btn_sc);
        alert("请输入所有信息!");
        assertTrue(report.isShowing());

        // With the server stopped, each call fails with its own alert; the texts differ in
        // full-width versus ASCII "!", so the strings must match exactly.
        FaiServer.stop();
        fill(report, R.id.et_jhyy, "不付款", R.id.et_sjxq, "完工后拒付测量费");
        click(report, R.id.btn_sc);
        alert("与服务器通讯失败！");
        menu(paywall, "工程黑名单");
        alert("与服务器通讯失败!");
        menu(paywall, "查看积分");
        alert("积分弹出!服务器错误!");
        click(paywall, R.id.btn_yx);
        alert("与服务器通讯失败!");

        PreferencesUtils.putBoolean(app(), Constants.loginFirst, false);
        ShadowDialog.reset();
        menu(paywall, "工程黑名单");
        assertEquals("未登录，请先登录！", toast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertNull(top());
    }

    /** Waits until the menu item named name carries the unread badge, and returns its text view. */
    private static TextView badged(String name, int badge) throws Exception {
        // The latest dialog is the menu just opened by btn_menu.
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            TextView t = (TextView) item.findViewById(R.id.item_text);
            if (name.equals(t.getText().toString())) {
                // Index 2 is the right-hand compound drawable; the badge appears after the item
                // does, hence the wait.
                waitFor(() -> t.getCompoundDrawables()[2] != null);
                Drawable d = t.getCompoundDrawables()[2];
                assertEquals(badge, shadowOf(d).getCreatedFromResId());
                return t;
            }
        }
        // Reached only when no grid item has the given text.
        throw new AssertionError("no menu item " + name);
    }
}
