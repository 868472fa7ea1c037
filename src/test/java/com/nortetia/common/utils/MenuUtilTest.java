/*
 * Opens items of the paywall screen's bottom grid menu and checks where each one leads, using
 * records fed to the server for groups, apps and server-defined items. The first test covers the
 * group list, the app list with its own entries before the fed one, an app list destroyed while
 * its request stalls, and the about screen. The second covers a server item, sharing, the
 * download-note and GPS adjustment dialogs, the forum and standards entries, and a menu built by
 * showMenu with three extra plans.
 */
package com.nortetia.common.utils;

import static com.nortetia.common.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.nortetia.common.Client;
import com.nortetia.common.R;
import com.nortetia.common.Screens;
import com.nortetia.common.activity.AppListActivity;
import com.nortetia.common.activity.InfoActivity;
import com.nortetia.common.activity.QQGroupListActivity;
import com.nortetia.common.gcgf.GcgfMainActivity;
import com.nortetia.commoncharge.activity.PayOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The bottom grid menu of the paywall screen and what its items open. */
@RunWith(RobolectricTestRunner.class)
public class MenuUtilTest {
    /**
     * Each test opens it only after feeding its records.
     */
    private PayOrderActivity paywall;

    @Rule
    public final TestRule session = Screens.session("menu@site.cn", "13900000301");

    @Test
    public void qqGroupsMoreAppsAndAbout() throws Exception {
        // One fed group, and one fed app whose icon file is stored on the server.
        feed("qqgroup", "{\"name\":\"工程测量交流群\",\"key\":\"k3yABC\",\"yzm\":\"1\"}");
        feed("app", "{\"appName\":\"水准高程\",\"url\":\"http://apps.site.cn/szgc\",\"image\":\"szgc.png\"}");
        file("szgc.png", Files.readAllBytes(Paths.get("src/main/res/drawable/gps_bb.png")));
        paywall = open(route("payOrder"));

        menu(paywall, "一键加qq群");
        QQGroupListActivity groups = open(startedRoute("qqGroupList"));
        assertEquals("工程行业用户QQ群", text(groups, R.id.title_text));
        ListView list = (ListView) find(groups, R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工程测量交流群", text(row, R.id.qq_name));
        assertEquals("1", text(row, R.id.sort));
        // Adding the group starts a view intent for its join link.
        click(row, R.id.add);
        assertTrue(started().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));

        menu(paywall, "示例更多软件");
        AppListActivity apps = open(startedRoute("applist"));
        ListView appList = (ListView) find(apps, R.id.list);
        // Three rows appear though only one app is fed; the fed app is at position 2, and row 0 is
        // a download entry the screen supplies.
        waitFor(() -> appList.getAdapter().getCount() == 3);
        assertEquals("去百度网盘下载", text(appList.getAdapter().getView(0, null, appList), R.id.tv_1));
        assertEquals("水准高程", text(appList.getAdapter().getView(2, null, appList), R.id.tv_1));
        appList.performItemClick(null, 2, 2);
        assertEquals("http://apps.site.cn/szgc", started().getDataString());
        // a server that fails after the screen has gone shows nothing on it
        menu(paywall, "示例更多软件");
        String host = Client.HOST;
        // A ServerSocket on a free port accepts connections but never answers, so the app list's
        // request stalls while the activity is destroyed; the host is restored in finally so later
        // requests reach the usual server.
        try (java.net.ServerSocket mute = new java.net.ServerSocket(0)) {
            Client.setHost("http://localhost:" + mute.getLocalPort());
            org.robolectric.Robolectric.buildActivity(AppListActivity.class, startedRoute("applist")).setup().destroy();
        } finally {
            Client.setHost(host);
        }
        // Once the request gives up, nothing may be shown for the destroyed screen, so no dialog
        // text is found.
        Thread.sleep(1000);
        idle();
        assertNull(dialogText());

        menu(paywall, "关于示例软件");
        InfoActivity about = open(startedRoute("about"));
        assertEquals("关于示例软件", text(about, R.id.title_text));
    }

    @Test
    public void serverItemsShareIosNoteGpsTiebaStandardsAndThePlannedExtras() throws Exception {
        // A server-defined menu item opens its url directly.
        feed("menu", "{\"name\":\"施工日志\",\"url\":\"http://log.site.cn/\"}");
        paywall = open(route("payOrder"));

        menu(paywall, "施工日志");
        assertEquals("http://log.site.cn/", started().getDataString());
        // Share wraps an ACTION_SEND intent in a chooser.
        menu(paywall, "分享");
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        menu(paywall, "苹果软件下载");
        Dialog ios = dialogWith(R.id.btn_gb);
        click(ios, R.id.btn_gb);
        assertFalse(ios.isShowing());

        menu(paywall, "手机GPS平差");
        Dialog gps = dialogWith(R.id.iv_gpspc_img);
        // The two buttons swap the image resource, and the data button only toasts that it is
        // still being built.
        click(gps, R.id.btn_gpspc_fu);
        assertEquals(R.drawable.gps_bb, shadowOf(find(gps, R.id.iv_gpspc_img).getBackground()).getCreatedFromResId());
        click(gps, R.id.btn_gpspc_dan);
        assertEquals(R.drawable.gps_aa, shadowOf(find(gps, R.id.iv_gpspc_img).getBackground()).getCreatedFromResId());
        click(gps, R.id.btn_gpspc_data);
        assertEquals("正在建设中...", toast());
        click(gps, R.id.btn_gpspc_back);

        menu(paywall, "进入贴吧");
        assertTrue(started().getDataString().startsWith("http://tieba.baidu.com/f?"));
        menu(paywall, "工程规范");
        GcgfMainActivity standards = open(started());
        assertEquals("工程规范", text(standards, R.id.title_text));
        // The standards screen loads the server's /gcgf page.
        assertEquals(Client.HOST + "/gcgf", shadowOf((WebView) find(standards, R.id.web_gcgf)).getLastLoadedUrl());

        // plans that callers pass: feedback, forum and the blue download item
        paywall.showMenu(3, 8, 20);
        // The latest dialog holds the grid that showMenu just built, and cell 2 is the download
        // item.
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_menu);
        View blue = grid.getAdapter().getView(2, null, grid);
        assertEquals("下载数字工程", text(blue, R.id.item_text));
        // 0xFF1E88E5 is an opaque ARGB blue.
        assertEquals(0xFF1E88E5, ((ColorDrawable) find(blue, R.id.RelativeLayout_Item).getBackground()).getColor());
        tapMenuItem("下载数字工程");
        assertEquals("下载数字工程", toast());
        // showMenu is called again before each tap, so every item is taken from a fresh menu.
        paywall.showMenu(3, 8, 20);
        tapMenuItem("去论坛提意见");
        assertEquals("http://forum.example/forum.php", started().getDataString());
        paywall.showMenu(3, 8, 20);
        tapMenuItem("反馈");
        // Feedback leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
