/*
 * Follows the title-bar search from its server switch to its detail dialogs. The function record
 * with state 1 is fetched by startAppFunction and stored in preferences, and the paywall then
 * shows the search button. Seven results are fed, so pages of five end after a second page of two,
 * and the first result carries an image served from a stored file. The search dialog is kept per
 * screen: reopening it on the same activity shows the old results, while another activity gets a
 * new dialog.
 */
package com.nortetia.common.dialog.sousuo;

import static com.nortetia.common.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.common.Screens;
import com.nortetia.common.utils.Constants;
import com.nortetia.common.utils.PreferencesUtils;
import com.nortetia.server.FaiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The search dialog of the title bar, switched on by the server: tips, pages of five, detail. */
@RunWith(RobolectricTestRunner.class)
public class SouSuoDialogTest {

    @Rule
    public final TestRule session = Screens.session("search@site.cn", "13900000501");

    @Test
    public void theServerSwitchesSearchOnAndResultsComeInPagesOfFive() throws Exception {
        feed("function", "{\"name\":\"sousuo\",\"state\":1}");
        // The image bytes are stored on the server as plan.png, and their URL serves both as the
        // first result's image and as each result's file link.
        String img = Client.HOST + "/files/" + file("plan.png", Files.readAllBytes(Paths.get("src/main/res/drawable/gps_aa.png")));
        for (int i = 1; i <= 7; i++) {
            feed("sousuo", "{\"name\":\"测量规范第" + i + "条\",\"content\":\"控制测量精度要求" + i + "\",\"image\":"
                    + (i == 1 ? "\"" + img + "\"" : "null") + ",\"fileList\":[{\"name\":\"规范全文.pdf\",\"url\":\""
                    + img + "\"}]}");
        }
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        FaiApi.getInstance(login).startAppFunction();
        // The switch is saved asynchronously, so the test waits for the stored flag before opening
        // the paywall that reads it.
        waitFor(() -> PreferencesUtils.getInt(app(), Constants.sousuo) == 1);

        Activity paywall = open(route("payOrder"));
        assertEquals(View.VISIBLE, find(paywall, R.id.btn_sousuo).getVisibility());
        click(paywall, R.id.btn_sousuo);
        Dialog search = dialogWith(R.id.list_1);
        ViewGroup tips = (ViewGroup) find(search, R.id.search_tips);
        // One tip row is expected; tapping its first entry fills the field with that word and
        // searches, and no fed record matches it.
        waitFor(() -> tips.getChildCount() == 1);
        ((ViewGroup) tips.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("工程", text(search, R.id.et_1));
        alert("搜索结果为空!");
        // An empty result hides the tips, and btn_2 shows them again.
        assertEquals(View.GONE, tips.getVisibility());
        click(search, R.id.btn_2);
        assertEquals(View.VISIBLE, tips.getVisibility());

        fill(search, R.id.et_1, "测量");
        click(search, R.id.btn_1);
        ListView results = (ListView) find(search, R.id.list_1);
        // The adapter is set only once results arrive, so the wait checks it for null before
        // counting the first page of five.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 5);
        assertEquals("控制测量精度要求1", text(results.getAdapter().getView(0, null, results), R.id.tv_2));
        scrollToEnd(results);
        waitFor(() -> results.getAdapter().getCount() == 7);
        // One more scroll past the seventh result finds no further page and says so.
        scrollToEnd(results);
        alert("没有更多的数据了");

        results.performItemClick(null, 0, 0);
        Dialog detail = dialogWith(R.id.tv_title);
        assertEquals("测量规范第1条", text(detail, R.id.tv_title));
        assertEquals("控制测量精度要求1", text(detail, R.id.tv_1));
        // The detail image loads asynchronously from the stored file.
        waitFor(() -> ((ImageView) find(detail, R.id.iv)).getDrawable() != null);
        ListView files = (ListView) find(detail, R.id.list_1);
        assertEquals("规范全文.pdf", text(files.getAdapter().getView(0, null, files), R.id.tv_1));
        files.performItemClick(null, 0, 0);
        Dialog web = dialogWith(R.id.web_1);
        assertEquals("规范全文.pdf", text(web, R.id.title_text));
        // Tapping a file link shows it in a WebView titled with the file name and loading the
        // file's URL.
        assertEquals(img, shadowOf((WebView) find(web, R.id.web_1)).getLastLoadedUrl());

        // the dialog is kept: opening it again shows the same results; a failed server is said so
        click(web, R.id.btn_back);
        click(detail, R.id.btn_back);
        click(search, R.id.btn_back);
        click(paywall, R.id.btn_sousuo);
        assertTrue(search.isShowing());
        assertEquals(7, results.getAdapter().getCount());
        fill(search, R.id.et_1, "隧道");
        click(search, R.id.btn_1);
        alert("搜索结果为空!");
        // A search with no match clears the previous seven results instead of leaving them in
        // place.
        assertEquals(0, results.getAdapter().getCount());
        FaiServer.stop();
        click(search, R.id.btn_1);
        alert("与服务器通讯失败！");

        // opened from another screen, the search is built for that screen
        click(search, R.id.btn_back);
        Activity other = open(route("payOrder"));
        click(other, R.id.btn_sousuo);
        // The dialog opened from a new screen is a different object from the one bound to the
        // first screen.
        assertTrue(dialogWith(R.id.list_1) != search);
    }
}
