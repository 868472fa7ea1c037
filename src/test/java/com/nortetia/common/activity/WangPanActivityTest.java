/*
 * Drives the cloud-disk screen end to end against fed records: 23 entries in category 1 and one
 * entry in category 2 tagged with two keywords. The list fragment and the search fragment belong
 * to one activity, and both search results and tab pages show in the list fragment's ListView, so
 * each step polls that adapter's count with waitFor. The steps keep the order the screen needs:
 * paging the first tab, a tab switch raced against a pending answer, the second tab, the search
 * page with its keyword tips, a return to the first tab, and the back button.
 */
package com.nortetia.common.activity;

import static com.nortetia.common.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nortetia.common.R;
import com.nortetia.common.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud disk from the menu: four category tabs paged by twenty, keyword tips and search. */
@RunWith(RobolectricTestRunner.class)
public class WangPanActivityTest {

    @Rule
    public final TestRule session = Screens.session("pan@site.cn", "13900000401");

    @Test
    public void tabsPageByTwentyAndTheSearchFindsByKeyword() throws Exception {
        // Keyword ids 1 and 2 are the ids each entry's Keywords array points to; the info line
        // joins their texts, so [1,2] later reads 测量、规范.
        feed("keyword", "{\"id\":1,\"key\":\"测量\"}");
        feed("keyword", "{\"id\":2,\"key\":\"规范\"}");
        // Twenty-three entries in category 1 fill one page of twenty plus a second page of three,
        // which the counts 20 and 23 below follow.
        for (int i = 1; i <= 23; i++) {
            feed("wangpan", "{\"name\":\"建筑资料" + i + "\",\"Keywords\":[1],\"url\":\"http://pan.site.cn/j" + i
                    + "\",\"classify\":1}");
        }
        feed("wangpan", "{\"name\":\"铁路隧道\",\"Keywords\":[1,2],\"url\":\"http://pan.site.cn/t1\",\"classify\":2}");
        WangPanActivity pan = open(menuItem("示例网盘"));
        View listPage = pan.getSupportFragmentManager().findFragmentById(R.id.fragment_searchlist).getView();
        View searchPage = pan.getSupportFragmentManager().findFragmentById(R.id.fragment_searchview).getView();
        ListView list = (ListView) find(listPage, R.id.list);
        // The first page arrives asynchronously, so the count is polled; the first tab starts
        // checked.
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertTrue(pan.mNews.isChecked());
        assertEquals("建筑资料1", text(list.getAdapter().getView(0, null, list), R.id.name));
        assertEquals("测量", text(list.getAdapter().getView(0, null, list), R.id.info));
        // Reaching the end loads page 2, and the extra idle callback repeats the fling while that
        // request is still out; the sleep and idle at 51 and 52 give any duplicate answer time to
        // land, so 53 shows the three entries were added once.
        scrollToEnd(list);
        // a second fling before the answer
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 23);
        alert("数据全部加载完成，没有更多数据！");
        Thread.sleep(300);
        Screens.idle();
        assertEquals(23, list.getAdapter().getCount());// page 2 is not added twice

        // Switching tabs and straight back leaves a second-tab request whose answer can arrive
        // after the first tab has reloaded; the sleep and idle let it arrive, and 60 shows it is
        // dropped.
        click(pan, R.id.buttom_tielu);
        click(pan, R.id.buttom_jianzu);// back to the first tab before the second answers
        waitFor(() -> list.getAdapter().getCount() == 20);
        Thread.sleep(300);
        Screens.idle();
        assertEquals(20, list.getAdapter().getCount());// the late answer is not mixed in

        click(pan, R.id.buttom_tielu);
        // Only one entry has classify 2, and its keywords [1,2] are joined with 、 in the info
        // line.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("测量、规范", text(list.getAdapter().getView(0, null, list), R.id.info));
        // Tapping a row starts an intent whose data is that entry's url.
        list.performItemClick(null, 0, 0);
        assertEquals("http://pan.site.cn/t1", started().getDataString());

        // The list page's left button shows the search fragment and clears the tab selection, so
        // the radio group reports -1.
        click(listPage, R.id.left);
        Screens.idle();
        assertFalse(pan.getSupportFragmentManager().findFragmentById(R.id.fragment_searchview).isHidden());
        assertEquals(-1, pan.buttom_bar_group.getCheckedRadioButtonId());
        ViewGroup tips = (ViewGroup) find(searchPage, R.id.search_tips);
        // Tips load asynchronously; the first row holds both keywords, and tapping the second puts
        // its text in the search field.
        waitFor(() -> tips.getChildCount() > 0);
        ViewGroup row = (ViewGroup) tips.getChildAt(0);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        assertEquals("规范", text(searchPage, R.id.title));
        // Searching by keyword 2 finds only the one entry tagged with it.
        click(searchPage, R.id.left);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("铁路隧道", text(list.getAdapter().getView(0, null, list), R.id.name));
        // 资料2 matches 建筑资料2 and 建筑资料20 to 23, five names in all.
        fill(searchPage, R.id.title, "资料2");
        click(searchPage, R.id.left);
        // Right after the search starts, the ListView's own count must equal the adapter's, which
        // holds only if the adapter notified the list when it cleared.
        assertEquals(list.getAdapter().getCount(), list.getCount());// the list is told it was cleared
        waitFor(() -> list.getAdapter().getCount() == 5);

        // The search page's right button returns to the first tab, which loads its first twenty
        // again.
        click(listPage, R.id.left);
        click(searchPage, R.id.right);
        assertTrue(pan.mNews.isChecked());
        waitFor(() -> list.getAdapter().getCount() == 20);
        click(listPage, R.id.btn_back);
        assertTrue(pan.isFinishing());
    }

    /**
     * Opens the paywall screen, taps the named item of its menu and returns the intent that tap
     * started, so the caller can open the target screen with it.
     */
    private static android.content.Intent menuItem(String name) throws Exception {
        menu(open(route("payOrder")), name);
        return started();
    }
}
