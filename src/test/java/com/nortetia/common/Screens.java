package com.nortetia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.nortetia.common.utils.Constants;
import com.nortetia.server.FaiServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Drives the library's screens in tests: the server stand-in, a signed-in user, the main looper,
 * the fai:// routes, dialogs and the bottom menu.
 */
public final class Screens {
    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The server stand-in running, storage mounted, storage and phone permissions granted, and the
     * library's process-wide singletons as a fresh process has them.
     */
    public static void setUp() throws Exception {
        FaiServer.start(0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("868686012345678");
        String[][] singletons = {{"com.nortetia.common.db.CommonDB", "mDB", "sDB"},
                {"com.nortetia.common.dialog.sousuo.SouSuoDialog", "dialog"},
                {"com.nortetia.common.dialog.zhaopin.ZhaopinDialog", "zhaopinDialog", "zpfbDialog", "ypfbDialog"},
                {"com.nortetia.common.dialog.gongnengjianyi.GongnengjianyiDialog", "gnjyDialog"}};
        for (String[] s : singletons) {
            for (int i = 1; i < s.length; i++) {
                Field f = Class.forName(s[0]).getDeclaredField(s[i]);
                f.setAccessible(true);
                if (f.get(null) instanceof Closeable) {
                    ((Closeable) f.get(null)).close();
                }
                f.set(null, null);
            }
        }
    }

    public static void tearDown() {
        FaiServer.stop();
    }

    /** Per test: setUp() and a user signed in with password secret1; the server stopped after. */
    public static TestRule session(final String email, final String phone) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                setUp();
                signedIn(email, "secret1", phone);
            }

            @Override
            protected void after() {
                tearDown();
            }
        };
    }

    /** An account registered with the code the server texted, signed in as LoginActivity saves it. */
    public static void signedIn(String email, String pwd, String phone) {
        Map<String, String> sms = new HashMap<String, String>();
        sms.put("phone", phone);
        Client.post(Client.HOST + "/sms", sms);
        assertEquals(0, Client.register(app(), email, pwd, "", phone, FaiServer.smsCode(phone), 10001).getStatus());
        assertEquals(0, Client.login(app(), email, pwd).getStatus());
        Constants.saveAccount(app(), email, pwd, phone);
    }

    /** Adds one item to a content list of the server stand-in. */
    public static void feed(String list, String json) {
        assertNotNull(Client.post(Client.HOST + "/feed/" + list, JsonParser.parseString(json)));
    }

    /** Stores a file on the server stand-in; returns the name items use for it. */
    public static String file(String name, byte[] bytes) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Client.HOST + "/files/" + name)
                .openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.getOutputStream().write(bytes);
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        return name;
    }

    /** A route of this package, as FaiApi opens it. */
    public static Intent route(String path) {
        return new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse("fai://" + app().getPackageName() + "/" + path));
    }

    /** The next screen the program started, or null. */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next started screen whose data is the route path (earlier ones are skipped), or null. */
    public static Intent startedRoute(String path) {
        for (Intent i; (i = started()) != null;) {
            if (route(path).getDataString().equals(i.getDataString())) {
                return i;
            }
        }
        return null;
    }

    /** Builds the screen the intent resolves to (a route through the manifest), as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("no screen started", intent);
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo r = app().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no screen for " + intent, r);
            c = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
        }
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(c.getClassName()), intent).setup().get();
    }

    /** Opens the bottom menu from the title bar of screen and taps the item named name. */
    public static void menu(Activity screen, String name) throws Exception {
        screen.findViewById(R.id.btn_menu).performClick();
        tapMenuItem(name);
    }

    /** Taps the item named name in the menu on top. */
    public static void tapMenuItem(final String name) throws Exception {
        final GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_menu);
        final int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(text(grid.getAdapter().getView(i, null, grid), R.id.item_text))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        grid.performItemClick(grid.getAdapter().getView(at[0], null, grid), at[0], at[0]);
    }

    /** Scrolls list to its last row and reports the scroll at rest, as a finger would. */
    public static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    public static void fill(Object root, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) find(root, (Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    public static void click(Object root, int id) {
        find(root, id).performClick();
    }

    public static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    public static View find(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        assertNotNull("no view " + id, v);
        return v;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog on top, if it is showing. */
    public static Dialog top() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The message of the alert dialog on top (ContextUtils.showDialog), or null. */
    public static String dialogText() {
        View tv = top() == null ? null : top().findViewById(R.id.tv_ts);
        return tv == null ? null : ((TextView) tv).getText().toString();
    }

    /** Waits for the alert text, then closes the alert with its button. */
    public static void alert(final String message) throws Exception {
        waitFor(() -> message.equals(dialogText()));
        click(top(), R.id.btn_gb);
    }

    /** The showing dialog on top whose content has the view id, once there is one. */
    public static Dialog dialogWith(final int id) throws Exception {
        waitFor(() -> top() != null && top().findViewById(id) != null);
        return top();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed work of the screens (such as list refreshes) run. */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the background requests have answered and cond holds. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out; dialog: " + dialogText() + ", toast: " + toast());
    }
}
