/*
 * Exercises the recruitment board opened from the paywall menu, with two job classes fed before
 * each test so the forms and filters have rows. The first test posts a job and an application,
 * each confirmed by the code the server recorded for the contact phone, and reads them back from
 * the two lists and their detail dialogs. The second feeds 25 active jobs to check paging by
 * twenty, the salary and region filters, and that a reopened board drops the filters. The third
 * walks the job form's input checks in order and ends with a stopped server.
 */
package com.nortetia.common.dialog.zhaopin;

import static com.nortetia.common.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.nortetia.common.R;
import com.nortetia.common.Screens;
import com.nortetia.server.FaiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The recruitment board from the menu: posting with a texted code, two lists, filters, pages. */
@RunWith(RobolectricTestRunner.class)
public class ZhaopinDialogTest {
    /**
     * Opened in setUp after the feeds; board() opens the menu on it each time.
     */
    private Activity paywall;

    @Rule
    public final TestRule session = Screens.session("board@site.cn", "13900000601");

    @Before
    public void setUp() throws Exception {
        // Class 1 has sub-classes 11 and 12, class 2 has 21; the jobs fed below refer to these
        // ids.
        feed("jobclass", "{\"firstClassId\":1,\"firstClassName\":\"测量\",\"subClassList\":[{\"id\":11,\"name\":\"测量员\"},"
                + "{\"id\":12,\"name\":\"测量工程师\"}]}");
        feed("jobclass", "{\"firstClassId\":2,\"firstClassName\":\"施工\",\"subClassList\":[{\"id\":21,\"name\":\"施工员\"}]}");
        paywall = open(route("payOrder"));
    }

    @Test
    public void aJobAndAnApplicationPostedWithTheTextedCodeAreListed() throws Exception {
        // A fresh board lists no jobs, since this test feeds none.
        Dialog board = board();
        assertEquals("招聘信息", text(board, R.id.title_text));
        assertEquals(0, ((ListView) find(board, R.id.list_zp)).getAdapter().getCount());
        click(board, R.id.btn_menu);
        Dialog job = dialogWith(R.id.et_41);
        assertEquals("招聘信息填写", text(job, R.id.title_text));
        fill(job, R.id.et_1, "中测公司", R.id.et_3, "2", R.id.et_41, "6000", R.id.et_42, "9000", R.id.et_62, "浦东新区",
                R.id.et_7, "全站仪放样", R.id.et_8, "李工", R.id.et_91, "13900000602");
        // These three spinner choices, with the typed district and head count, make up the row
        // title checked at 325.
        select(job, R.id.sp_22, 1);
        select(job, R.id.sp_61, 3);
        select(job, R.id.sp_5, 1);
        // btn_92 asks the server to text a code to the contact phone, and FaiServer.smsCode reads
        // that code back so the form can be submitted.
        click(job, R.id.btn_92);
        alert("验证码已发送，请注意查收！");
        fill(job, R.id.et_10, FaiServer.smsCode("13900000602"));
        click(job, R.id.btn_1);
        alert("发布成功！");
        // A successful post closes the form; the board is opened again so its list reloads with
        // the new job.
        assertFalse(job.isShowing());

        board = board();
        ListView jobs = (ListView) find(board, R.id.list_zp);
        assertEquals(1, jobs.getAdapter().getCount());
        View row = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("上海市浦东新区招测量工程师2人", text(row, R.id.tv_1));
        assertEquals("6000~9000", text(row, R.id.tv_3));
        jobs.performItemClick(null, 0, 0);
        Dialog detail = dialogWith(R.id.tv_22);
        assertEquals("中测公司", text(detail, R.id.tv_1));
        // The deadline shown is today plus fourteen days of 86400000 ms each, formatted yy-MM-dd.
        assertEquals("截止时间：" + new SimpleDateFormat("yy-MM-dd").format(new Date(System.currentTimeMillis() + 14 * 86400000L)),
                text(detail, R.id.tv_22));
        assertEquals("13900000602", text(detail, R.id.tv_8));
        click(detail, R.id.btn_back);

        // btn_1 switches the board to the applications list, whose menu button opens the
        // application form.
        click(board, R.id.btn_1);
        assertEquals("应聘信息", text(board, R.id.title_text));
        click(board, R.id.btn_menu);
        Dialog apply = dialogWith(R.id.et_21);
        fill(apply, R.id.et_21, "5000", R.id.et_22, "8000", R.id.et_32, "朝阳区", R.id.et_5, "五年隧道测量",
                R.id.et_6, "5", R.id.et_7, "张三", R.id.et_8, "12345678", R.id.et_91, "13900000603",
                R.id.et_11, "zhang@site.cn");
        click(apply, R.id.btn_92);
        alert("验证码已发送，请注意查收！");
        fill(apply, R.id.et_10, FaiServer.smsCode("13900000603"));
        click(apply, R.id.btn_1);
        alert("发布成功！");

        board = board();
        ListView applications = (ListView) find(board, R.id.list_yp);
        assertEquals(1, applications.getAdapter().getCount());
        // The application row joins province, district, job and years of work.
        assertEquals("北京市朝阳区求职测量员,工作5年",
                text(applications.getAdapter().getView(0, null, applications), R.id.tv_1));
        applications.performItemClick(null, 0, 0);
        // The application's detail shows the email that was entered.
        assertEquals("zhang@site.cn", text(dialogWith(R.id.tv_10), R.id.tv_10));
    }

    @Test
    public void filtersNarrowTheListsAndLoadingMoreStopsAtTheEnd() throws Exception {
        // Twenty-five active jobs in class 1: even i are sub-class 12 in 上海市 and odd i sub-class
        // 11 in 北京市, with salaries from 3000+100i to 6000+100i.
        for (int i = 1; i <= 25; i++) {
            feed("recruit", "{\"company\":\"公司" + i + "\",\"job_class\":1,\"job\":" + (i % 2 == 0 ? 12 : 11) + ",\"count\":1,"
                    + "\"salary_s\":" + (3000 + i * 100) + ",\"salary_e\":" + (6000 + i * 100) + ",\"active\":1,"
                    + "\"province\":\"" + (i % 2 == 0 ? "上海市" : "北京市") + "\",\"address\":\"区" + i + "\"}");
        }
        Dialog board = board();
        ListView jobs = (ListView) find(board, R.id.list_zp);
        // The first page holds twenty, and reaching the end loads the last five.
        assertEquals(20, jobs.getAdapter().getCount());
        scrollToEnd(jobs);
        waitFor(() -> jobs.getAdapter().getCount() == 25);
        // After two seconds pass, one more scroll finds no further data.
        later(2000);
        scrollToEnd(jobs);
        alert("数据全部加载完成，没有更多数据！");

        // lin_1 opens the filter panel lin_2.
        click(board, R.id.lin_1);
        assertEquals(View.VISIBLE, find(board, R.id.lin_2).getVisibility());
        select(board, R.id.sp_ss1, 4);
        // A lowest salary of 4000 above a highest of 3000 is refused before any request.
        fill(board, R.id.et_ss31, "4000", R.id.et_ss32, "3000");
        click(board, R.id.btn_ss);
        alert("输入的薪资水平范围不正确!");
        fill(board, R.id.et_ss32, "5400");
        select(board, R.id.sp_ss21, 1);
        select(board, R.id.sp_ss22, 1);
        click(board, R.id.btn_ss);
        // Twelve results equal the count of even-numbered jobs, the only ones in 上海市 with
        // sub-class 12; their lowest salaries run from 3200 to 5400.
        waitFor(() -> jobs.getAdapter().getCount() == 12);
        assertEquals(12, jobs.getCount());// the list itself is told at once, not 2 s later
        later(2000);
        // Once the panel closes, the summary fields show the chosen province, job and salary
        // range.
        assertEquals("上海市", text(board, R.id.tv_1));
        assertEquals("测量工程师", text(board, R.id.tv_2));
        assertEquals("4000~5400", text(board, R.id.tv_3));
        assertEquals(View.GONE, find(board, R.id.lin_2).getVisibility());
        // The first row is job 2, the lowest even number.
        assertTrue(text(jobs.getAdapter().getView(0, null, jobs), R.id.tv_1).startsWith("上海市区2招测量工程师"));
        // Another province matches nothing; the alert appears and the previous twelve results
        // stay.
        select(board, R.id.sp_ss1, 2);
        click(board, R.id.btn_ss);
        alert("没有符合的招聘信息！");
        assertEquals(12, jobs.getAdapter().getCount());

        click(board, R.id.btn_1);
        // Years 5 to 3 are refused like a reversed salary range; 5 to 8 matches nothing, since no
        // applications are fed.
        fill(board, R.id.et_yp31, "5", R.id.et_yp32, "3");
        click(board, R.id.btn_yp);
        alert("输入的工作年限范围不正确!");
        fill(board, R.id.et_yp32, "8");
        click(board, R.id.btn_yp);
        alert("没有符合的应聘信息！");

        // reopened, the board and its further pages are unfiltered again
        ListView all = (ListView) find(board(), R.id.list_zp);
        assertEquals(20, all.getAdapter().getCount());
        // Paging the unfiltered board reaches all twenty-five jobs again.
        scrollToEnd(all);
        waitFor(() -> all.getAdapter().getCount() == 25);
    }

    @Test
    public void postingRefusesMissingFieldsABadPhoneOrEmailAWrongCodeAndAFailedServer() throws Exception {
        // The job form checks in this order: company name, salary range, an eleven-digit phone
        // (for both the code request and submitting), email format, then the server's verdict on
        // the code.
        click(board(), R.id.btn_menu);
        Dialog job = dialogWith(R.id.et_41);
        click(job, R.id.btn_1);
        alert("请输入公司名称!");
        // 9000 above 6000 is refused; the next fill makes the upper bound 9000 too, which passes.
        fill(job, R.id.et_1, "中测公司", R.id.et_3, "2", R.id.et_41, "9000", R.id.et_42, "6000");
        click(job, R.id.btn_1);
        alert("输入的薪资水平范围不正确!");
        fill(job, R.id.et_42, "9000", R.id.et_62, "浦东新区", R.id.et_7, "全站仪放样", R.id.et_8, "李工",
                R.id.et_91, "1390000060");
        click(job, R.id.btn_92);
        alert("联系手机请输入11位数!");
        click(job, R.id.btn_1);
        alert("联系手机请输入11位数!");
        // An email without @ fails the format check; once it is emptied the form goes on, and the
        // wrong code 000000 reaches the server, which refuses the post.
        fill(job, R.id.et_91, "13900000602", R.id.et_10, "000000", R.id.et_11, "li-at-site.cn");
        click(job, R.id.btn_1);
        alert("邮箱格式错误！");
        fill(job, R.id.et_11, "");
        click(job, R.id.btn_1);
        alert("发布失败!");
        // A refused post leaves the form open.
        assertTrue(job.isShowing());

        // With the server stopped, both the code request and opening the board fail with the same
        // alert.
        FaiServer.stop();
        click(job, R.id.btn_92);
        alert("与服务器通讯失败！");
        menu(paywall, "招聘");
        alert("与服务器通讯失败！");
    }

    /** Opens the board from the menu and waits for its lists. */
    private Dialog board() throws Exception {
        menu(paywall, "招聘");
        return dialogWith(R.id.list_zp);
    }

    /** Picks a spinner row and lets the spinner report it. */
    private static void select(Dialog d, int id, int position) {
        ((Spinner) find(d, id)).setSelection(position);
        // Idling lets the main looper deliver the selection to the spinner's listener before the
        // position is read back.
        Screens.idle();
        assertEquals(position, ((Spinner) find(d, id)).getSelectedItemPosition());
    }
}
