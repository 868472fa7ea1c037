/*
 * Builds a full-screen recruitment browser on the instance getInstance shares: startZPDialog
 * fetches job categories and the first page of job and applicant postings on a worker thread,
 * then, on the caller's Handler, builds one dialog with two switchable panels, each holding a
 * filter form and a paged ListView. Searches and scroll-to-bottom loads repeat that
 * thread-then-post pattern through shared response fields, page counters and saved criteria.
 * zpfbDialog and ypfbDialog build publish forms kept in static fields until a submit succeeds.
 * Both adapters resolve job names through getjob against jz, so startZPDialog must have filled jz
 * before rows or forms are used.
 */
package com.nortetia.common.dialog.zhaopin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortetia.android.util.ContextUtils;
import com.nortetia.android.util.EditTextUtil;
import com.nortetia.android.util.TimerCountView;
import com.nortetia.common.Client;
import com.nortetia.common.FaiApi;
import com.nortetia.common.R;
import com.nortetia.java.util.FaiMath;
import com.nortetia.java.util.Validation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps all working state in instance fields of one object, so every dialog, listener and worker
 * thread reads and writes the same page counters, responses and adapters. A second startZPDialog
 * call resets those fields and replaces ma and yp, and from then on the older dialog's callbacks
 * also write into the new adapters.
 */
public class ZhaopinDialog {

    /**
     * Replaced on every getInstance call, so dialogs and requests built later use the latest
     * context; the window sizing code casts it to Activity, so the context passed in must be one.
     */
    private static Context ctx;
    /**
     * Created lazily on the first getInstance call and never cleared, so every caller of
     * getInstance gets this same object and its state.
     */
    private static ZhaopinDialog zhaopinDialog;

    /**
     * Single progress dialog slot shared by every request in the class; each request dismisses
     * whatever it holds before showing a new one, and each result callback dismisses whichever
     * dialog the field holds at that moment.
     */
    ProgressDialog proDialog;
    /**
     * Adapter of the job-posting list, recreated each time startZPDialog builds the dialog; search
     * callbacks clear and refill it and scroll loads append to it.
     */
    NormalModeAdapter ma;
    /**
     * Response of the first startup request; its getJobDataBean list becomes jz, and the startup
     * callback stops before building anything when it is null or its status is not 0.
     */
    RecuitResponeClient res;
    /**
     * Adapter of the applicant list, recreated per dialog and updated by applicant searches and
     * scroll loads in the same way ma is for jobs.
     */
    YpAdapter yp;

    /**
     * Read by btn_1's listener to decide which panel to show next; startZPDialog sets it back to 0
     * each time it builds the dialog.
     */
    int type = 0;//0--招聘1--应聘

    /**
     * Stores the given context before returning, even when the instance already exists, so the
     * most recent caller's context is what all later dialogs, requests and casts use.
     */
    public static ZhaopinDialog getInstance(Context _ctx) {
        ctx = _ctx;
        if (zhaopinDialog == null) {
            zhaopinDialog = new ZhaopinDialog();
        }
        return zhaopinDialog;
    }

    /**
     * Job categories from the startup response; spinner positions index into it directly in the
     * publish forms and offset by one in the filter forms, where position 0 is the extra all-jobs
     * entry.
     */
    ArrayList<RecuitJobDataBean> jz = null;
    /**
     * First-level category names in jz order, rebuilt on each successful startup; the publish
     * forms bind it directly, so spinner position i always matches jz.get(i).
     */
    List<String> job1 = new ArrayList<>();
    /**
     * Province names shown by every province spinner. The filter spinners prepend a nationwide
     * entry, so filter position p maps to sheng[p - 1], while the publish forms read sheng[p]; for
     * example filter position 1 and publish position 0 both select the first entry.
     */
    String[] sheng = new String[]{"北京市", "天津市", "重庆市", "上海市", "广东省", "河北省", "山西省", "辽宁省", "吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "海南省", "四川省"
            , "贵州省", "云南省", "陕西省", "甘肃省", "青海省", "内蒙古", "广西壮族", "西藏", "宁夏回族", "新疆维吾尔", "台湾省", "香港", "澳门"};

    /**
     * 开始招聘
     */
    public void startZPDialog() {
        // Checks connectivity and login before any dialog or thread is created, so nothing is
        // shown and no shared state is reset when either check fails.
        if (!ContextUtils.isNetworkAvailable(ctx)) {
            ContextUtils.showDialog(ctx, "没有网络!", null);
            return;
        }
        if (!FaiApi.getInstance(ctx).checkLogin())
            return;
        // Dismisses a progress dialog left by an earlier request so only one is on screen at a
        // time.
        if (proDialog != null) {
            proDialog.dismiss();
        }
        proDialog = ProgressDialog.show(ctx, "提示", "正在打开招聘。。。");
        // The no-argument Handler binds to the thread calling startZPDialog, so the posted result
        // block runs there; that thread needs a Looper, and the view work below expects it to be
        // the UI thread.
        final Handler mHandler = new Handler();
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Resets all paging state on the worker thread before the requests: job and
                // applicant paging start at 1 because the first 20 rows of each are loaded here,
                // the end flags are cleared, and fresh criteria beans stand in until a search
                // saves real ones.
                res = null;
                zpres = null;
                page = 1;
                jzwc = 0;
                yppage = 1;
                ypjzwc = 0;
                sousuo = new RecuitDataBean();
                ypsousuo = new RecuitDataBean();
                ypres = null;
                // Runs three requests in a row; since all three responses were set to null above,
                // an exception in any one leaves it and every later response null, and the
                // callback checks only res and zpres.
                try {
                    RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                    mRecuitDataBean.setCmd(10001);
                    res = Client.Zhaopin(ctx, mRecuitDataBean);
                    mRecuitDataBean = new RecuitDataBean();
                    mRecuitDataBean.setCmd(10003);
                    // Both list requests ask for start 0 with 20 as the end value, matching the
                    // page size of 20 that every later start computation (page * 20) assumes.
                    mRecuitDataBean.setPageStart(0);
                    mRecuitDataBean.setPageEnd(20);
                    zpres = Client.Zhaopin(ctx, mRecuitDataBean);
                    mRecuitDataBean = new RecuitDataBean();
                    mRecuitDataBean.setCmd(10005);
                    mRecuitDataBean.setPageStart(0);
                    mRecuitDataBean.setPageEnd(20);
                    // The applicant response is never checked for status; a null ypres only leaves
                    // the applicant list empty through the null guard at the adapter setup further
                    // down.
                    ypres = Client.Zhaopin(ctx, mRecuitDataBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the checks so the progress dialog goes away on every
                        // exit path, successful or not.
                        proDialog.dismiss();
                        // Checks run in the order res, then zpres; the first failure shows its
                        // message and returns, so the dialog is built only when both responses
                        // exist with status 0.
                        if (res == null) {
                            ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                            return;
                        }
                        if (res.getStatus() != 0) {
                            ContextUtils.showDialog(ctx, "获取职位失败!", null);
                            return;
                        }
                        if (zpres == null) {
                            ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                            return;
                        }
                        if (zpres.getStatus() != 0) {
                            ContextUtils.showDialog(ctx, "获取招聘信息失败!", null);
                            return;
                        }
                        // jz is replaced only here, after both checks pass; the listeners,
                        // adapters and forms built below read it through this field.
                        jz = res.getJobDataBean();
                        // Copies the first page of job postings into the startup response object
                        // as well as handing it to the adapter further down.
                        res.setRecuitInfoDataBean(zpres.getRecuitInfoDataBean());
                        // Rebuilds job1 from jz in the same order, so its indices line up with jz;
                        // the publish forms depend on that alignment.
                        job1 = new ArrayList<>();
                        for (RecuitJobDataBean j : jz) {
                            job1.add(j.getFirstClassName());
                        }
                        // The main dialog is a new Dialog per startup; earlier ones are not reused
                        // or dismissed here.
                        final Dialog ggDialog = new Dialog(ctx, R.style.dialogWindowBack);
                        View view = (View) LayoutInflater.from(ctx).inflate(
                                R.layout.fai_dialog_zhaopin, null);
                        LinearLayout layout1 = (LinearLayout) view
                                .findViewById(R.id.lin_1);
                        final LinearLayout lin_2 = (LinearLayout) view.findViewById(R.id.lin_2);
                        // The job filter form starts hidden; tapping layout1 toggles it between
                        // VISIBLE and GONE, and a successful search hides it again.
                        lin_2.setVisibility(View.GONE);
                        layout1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (lin_2.getVisibility() == View.VISIBLE) lin_2.setVisibility(View.GONE);
                                else if (lin_2.getVisibility() == View.GONE) lin_2.setVisibility(View.VISIBLE);
                            }
                        });
                        final Spinner sp_ss21 = (Spinner) view.findViewById(R.id.sp_ss21);
                        final Spinner sp_ss22 = (Spinner) view.findViewById(R.id.sp_ss22);
                        // Position 0 is the all-jobs entry, so a selected position p above 0
                        // refers to the category jz.get(p - 1).
                        List<String> li = new ArrayList<>();
                        li.add("所有职位");
                        li.addAll(job1);
                        ArrayAdapter<String> shopSpinnerAdapter = new ArrayAdapter<>(ctx, R.layout.spinner_no, li);
                        shopSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list);
                        sp_ss21.setAdapter(shopSpinnerAdapter);
                        sp_ss21.setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // Refills the sub-job spinner each time a category is chosen; for
                                // the all-jobs entry it gets an empty list, and the search never
                                // reads sp_ss22 in that case. Example: choosing position 2 lists
                                // the sub-jobs of jz.get(1).
                                final List<String> zw = new ArrayList<>();
                                if (arg2 != 0)
                                    for (RecuitSubJobDataBean rs : jz.get(arg2 - 1).getSubClassList()) {
                                        zw.add(rs.getName());
                                    }
                                ArrayAdapter<String> mbcounseltypeSpinnerAdapter = new ArrayAdapter<>(ctx, R.layout.spinner_no, zw);
                                mbcounseltypeSpinnerAdapter.setDropDownViewResource(R.layout.spinner_list);
                                sp_ss22.setAdapter(mbcounseltypeSpinnerAdapter);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                        final Spinner sp_ss1 = (Spinner) view.findViewById(R.id.sp_ss1);
                        // Built per dialog as nationwide entry plus sheng, so she.get(p) gives the
                        // province name for any position p and the nationwide label at 0.
                        final List<String> she = new ArrayList<>();
                        she.add("全国");
                        she.addAll(Arrays.asList(sheng));
                        ArrayAdapter<String> little_item = new ArrayAdapter<>(ctx, R.layout.spinner_no, she);
                        little_item.setDropDownViewResource(R.layout.spinner_list);
                        sp_ss1.setAdapter(little_item);
                        sp_ss1.setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });

                        final EditText et_ss31 = (EditText) view.findViewById(R.id.et_ss31);
                        final EditText et_ss32 = (EditText) view.findViewById(R.id.et_ss32);
                        final TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
                        final TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);
                        final TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);

                        Button btn_ss = (Button) view.findViewById(R.id.btn_ss);
                        btn_ss.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rejects a lower salary bound above the upper one before checking
                                // the network; equal bounds pass, and the comparison uses whatever
                                // FaiMath.getDouble returns for each field's text.
                                if (FaiMath.getDouble(et_ss31.getText().toString()) > FaiMath.getDouble(et_ss32.getText().toString())) {
                                    ContextUtils.showDialog(ctx, "输入的薪资水平范围不正确!", null);
                                    return;
                                }

                                if (!ContextUtils.isNetworkAvailable(ctx)) {
                                    ContextUtils.showDialog(ctx, "没有网络!", null);
                                    return;
                                }
                                if (proDialog != null) {
                                    proDialog.dismiss();
                                }
                                proDialog = ProgressDialog.show(ctx, "提示", "正在加载。。。");
                                // Created inside the click handler, so this Handler is bound to
                                // the UI thread and the result block below runs there.
                                final Handler mHandler = new Handler();
                                Thread mThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new search restarts paging at page 0 and re-enables
                                        // scroll loading before the request is built; only the
                                        // success branch moves page on to 1.
                                        zpres = null;
                                        page = 0;
                                        jzwc = 0;
                                        try {
                                            RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                                            mRecuitDataBean.setCmd(10003);
                                            // Province and job fields are set only for positions
                                            // above 0, so the nationwide and all-jobs entries
                                            // leave them at the bean's defaults.
                                            if (sp_ss1.getSelectedItemPosition() != 0)
                                                mRecuitDataBean.setProvince(she.get(sp_ss1.getSelectedItemPosition()));
                                            if (sp_ss21.getSelectedItemPosition() != 0) {
                                                // Takes the category from jz.get(position - 1) and
                                                // the sub-job from that category's list at sp_ss22's
                                                // position.
                                                mRecuitDataBean.setJob_class(jz.get(sp_ss21.getSelectedItemPosition() - 1).getFirstClassId());
                                                mRecuitDataBean.setJob(jz.get(sp_ss21.getSelectedItemPosition() - 1)
                                                        .getSubClassList().get(sp_ss22.getSelectedItemPosition()).getId());
                                            }

                                            // Salary bounds are parsed and then truncated to int,
                                            // so an input of 3500.9 is sent as 3500.
                                            mRecuitDataBean.setSalary_s((int) FaiMath.getDouble(et_ss31.getText().toString()));
                                            mRecuitDataBean.setSalary_e((int) FaiMath.getDouble(et_ss32.getText().toString()));
                                            // page was just set to 0 on this thread, so the first
                                            // request of a search always starts at 0.
                                            mRecuitDataBean.setPageStart(page * 20);
                                            mRecuitDataBean.setPageEnd(20);
                                            zpres = Client.Zhaopin(ctx, mRecuitDataBean);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The failure and empty-result branches each dismiss
                                                // the progress dialog themselves, because the
                                                // delayed dismissal is scheduled only on success.
                                                if (zpres == null) {
                                                    proDialog.dismiss();
                                                    ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                                    return;
                                                }
                                                if (zpres.getStatus() != 0) {
                                                    proDialog.dismiss();
                                                    ContextUtils.showDialog(ctx, "获取招聘信息失败!", null);
                                                    return;
                                                }
                                                // An empty result sets jzwc to 1, which blocks
                                                // scroll loading until the next search or startup
                                                // clears it; the list, the summary labels and the
                                                // saved criteria keep their previous contents.
                                                if (zpres.getRecuitInfoDataBean().size() == 0) {
                                                    proDialog.dismiss();
                                                    jzwc = 1;
                                                    ContextUtils.showDialog(ctx, "没有符合的招聘信息！", null);
                                                    return;
                                                }
                                                // Moves page to 1, so the next scroll load starts at
                                                // 1 * 20 = 20.
                                                page += 1;
                                                // Clears before appending so the list shows only
                                                // this search's rows; initData2 only appends.
                                                ma.listItem.clear();
                                                ma.initData2(zpres.getRecuitInfoDataBean());
                                                ma.notifyDataSetChanged();

                                                Handler mHandler1 = new Handler();
                                                // The ListView is notified as soon as the adapter's
                                                // data changes. The progress dialog is dismissed
                                                // only 2000 ms later.
                                                mHandler1.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        proDialog.dismiss();
                                                    }
                                                }, 2000);
                                                // Hides the filter form and saves the criteria only
                                                // after a successful search; scroll loads send these
                                                // saved values, not whatever the form shows later.
                                                lin_2.setVisibility(View.GONE);
                                                // The nationwide entry is stored as a null province,
                                                // and the scroll request copies that null as-is.
                                                if (sp_ss1.getSelectedItemPosition() == 0)
                                                    sousuo.setProvince(null);
                                                else
                                                    sousuo.setProvince(she.get(sp_ss1.getSelectedItemPosition()));
                                                sousuo.setSalary_s((int) FaiMath.getDouble(et_ss31.getText().toString()));
                                                sousuo.setSalary_e((int) FaiMath.getDouble(et_ss32.getText().toString()));
                                                // With all jobs selected both job fields are stored
                                                // as -1, which scroll requests then send, whereas
                                                // the search request itself left those fields unset.
                                                if (sp_ss21.getSelectedItemPosition() == 0) {
                                                    sousuo.setJob_class(-1);
                                                    sousuo.setJob(-1);
                                                } else {
                                                    sousuo.setJob_class(jz.get(sp_ss21.getSelectedItemPosition() - 1).getFirstClassId());
                                                    sousuo.setJob(jz.get(sp_ss21.getSelectedItemPosition() - 1)
                                                            .getSubClassList().get(sp_ss22.getSelectedItemPosition()).getId());
                                                }

                                                // Refreshes the summary labels: the province name
                                                // from she (the nationwide label at position 0),
                                                // then the sub-job name or a generic label, then the
                                                // salary range.
                                                tv_1.setText(she.get(sp_ss1.getSelectedItemPosition()));
                                                if (sp_ss21.getSelectedItemPosition() == 0)
                                                    tv_2.setText("职位");
                                                else
                                                    tv_2.setText(jz.get(sp_ss21.getSelectedItemPosition() - 1)
                                                            .getSubClassList().get(sp_ss22.getSelectedItemPosition()).getName());
                                                // Shows the generic salary label when the upper
                                                // bound truncates to 0, otherwise lower~upper;
                                                // inputs 3000 and 5000 give the text 3000~5000.
                                                tv_3.setText((int) FaiMath.getDouble(et_ss32.getText().toString()) == 0 ? "待遇" :
                                                        ((int) FaiMath.getDouble(et_ss31.getText().toString())
                                                        + "~" + (int) FaiMath.getDouble(et_ss32.getText().toString())));

                                            }
                                        });

                                    }
                                });
                                mThread.start();
                            }
                        });

                        final ListView mListView = (ListView) view.findViewById(R.id.list_zp);
                        // A new adapter per dialog; ma is what the search and paging callbacks
                        // use, so it points to the list of the most recently built dialog.
                        ma = new NormalModeAdapter(ctx);

                        // zpres is not null here, because the checks above returned otherwise;
                        // initData creates the row list even when this first page is empty.
                        ma.initData(zpres.getRecuitInfoDataBean());
                        mListView.setAdapter(ma);
                        mListView.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // Passes the list position to the adapter, which opens a detail
                                // dialog for the posting in that row.
                                ma.onClick(arg2);
                            }
                        });

                        // Added to the list's parent and registered as the empty view, so the
                        // ListView shows this text in its place whenever the adapter count is 0.
                        TextView emptyView1 = new TextView(ctx);//提示
                        emptyView1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView.getParent()).addView(emptyView1);
                        emptyView1.setGravity(Gravity.CENTER);
                        emptyView1.setText("招聘列表为空");
                        emptyView1.setTextColor(Color.RED);
                        emptyView1.setTextSize(18);
                        mListView.setEmptyView(emptyView1);
                        mListView.setOnScrollListener(new OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                // Loads only when scrolling comes to rest with the final row on
                                // screen and jzwc still 0; a fling that keeps moving past the end
                                // does nothing until it stops.
                                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                                    // getLastVisiblePosition equals getCount() - 1 exactly when
                                    // the last row is at least partly visible.
                                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                        if (jzwc == 0) {
                                            //加载更多操作
                                            if (!ContextUtils.isNetworkAvailable(ctx)) {
                                                ContextUtils.showDialog(ctx, "没有网络!", null);
                                                return;
                                            }
                                            if (proDialog != null) {
                                                proDialog.dismiss();
                                            }
                                            proDialog = ProgressDialog.show(ctx, "提示", "正在加载。。。");
                                            final Handler mHandler = new Handler();
                                            Thread mThread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Clears the shared response before the request so
                                                    // an exception shows up as null in the callback.
                                                    zpres = null;
                                                    try {
                                                        RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                                                        mRecuitDataBean.setCmd(10003);
                                                        // Copies every criterion from sousuo, the snapshot
                                                        // of the last successful search, so editing the form
                                                        // without pressing search does not change the pages
                                                        // that follow.
                                                        mRecuitDataBean.setProvince(sousuo.getProvince());
                                                        mRecuitDataBean.setJob_class(sousuo.getJob_class());
                                                        mRecuitDataBean.setJob(sousuo.getJob());
                                                        mRecuitDataBean.setSalary_s(sousuo.getSalary_s());
                                                        mRecuitDataBean.setSalary_e(sousuo.getSalary_e());
                                                        // Requests the next page by start position: after
                                                        // startup or a successful search page is 1, so this
                                                        // asks for 20; each successful load adds 1, giving
                                                        // 40, 60 and so on.
                                                        mRecuitDataBean.setPageStart(page * 20);
                                                        mRecuitDataBean.setPageEnd(20);
                                                        zpres = Client.Zhaopin(ctx, mRecuitDataBean);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (zpres == null) {
                                                                ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                                                proDialog.dismiss();
                                                                return;
                                                            }
                                                            if (zpres.getStatus() != 0) {
                                                                ContextUtils.showDialog(ctx, "获取招聘信息失败!", null);
                                                                proDialog.dismiss();
                                                                return;
                                                            }
                                                            // An empty page means nothing more to load: jzwc
                                                            // becomes 1, so later scroll stops skip the request
                                                            // entirely.
                                                            if (zpres.getRecuitInfoDataBean().size() == 0) {
                                                                jzwc = 1;
                                                                ContextUtils.showDialog(ctx, "数据全部加载完成，没有更多数据！", null);
                                                                proDialog.dismiss();
                                                                return;
                                                            }
                                                            page += 1;
                                                            // Appends without clearing, so the new rows follow
                                                            // those already shown.
                                                            ma.initData2(zpres.getRecuitInfoDataBean());
                                                            ma.notifyDataSetChanged();
                                                            Handler mHandler = new Handler();
                                                            mHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    proDialog.dismiss();
                                                                }
                                                            }, 2000);
                                                        }
                                                    });
                                                }
                                            });
                                            mThread.start();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem,
                                                 int visibleItemCount, int totalItemCount) {

                            }
                        });


                        /**
                         * 应聘
                         */
                        LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.lin_yp1);
                        final LinearLayout lin_yp2 = (LinearLayout) view.findViewById(R.id.lin_yp2);
                        // The applicant filter form works like the job one: hidden at first,
                        // toggled by layout3, and hidden again after a successful applicant
                        // search.
                        lin_yp2.setVisibility(View.GONE);
                        layout3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (lin_yp2.getVisibility() == View.VISIBLE) lin_yp2.setVisibility(View.GONE);
                                else if (lin_yp2.getVisibility() == View.GONE) lin_yp2.setVisibility(View.VISIBLE);
                            }
                        });
                        final Spinner sp_yp21 = (Spinner) view.findViewById(R.id.sp_yp21);
                        final Spinner sp_yp22 = (Spinner) view.findViewById(R.id.sp_yp22);
                        // Shares job1 with the job filter and again puts the all-jobs entry at
                        // position 0, so position p refers to jz.get(p - 1).
                        List<String> lij = new ArrayList<>();
                        lij.add("所有职位");
                        lij.addAll(job1);
                        ArrayAdapter<String> sp21 = new ArrayAdapter<>(ctx, R.layout.spinner_no, lij);
                        sp21.setDropDownViewResource(R.layout.spinner_list);
                        sp_yp21.setAdapter(sp21);
                        sp_yp21.setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // Same refill as the job filter, driving sp_yp22 from the sub-jobs
                                // of jz.get(p - 1) and leaving it empty for the all-jobs entry.
                                final List<String> zw = new ArrayList<>();
                                if (arg2 != 0)
                                    for (RecuitSubJobDataBean rs : jz.get(arg2 - 1).getSubClassList()) {
                                        zw.add(rs.getName());
                                    }
                                ArrayAdapter<String> sp22 = new ArrayAdapter<>(ctx, R.layout.spinner_no, zw);
                                sp22.setDropDownViewResource(R.layout.spinner_list);
                                sp_yp22.setAdapter(sp22);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                        final Spinner sp_yp1 = (Spinner) view.findViewById(R.id.sp_yp1);

                        // A separate list built like she, so the applicant search reads province
                        // names from it by the same positions.
                        final List<String> shengb = new ArrayList<>();
                        shengb.add("全国");
                        shengb.addAll(Arrays.asList(sheng));
                        ArrayAdapter<String> sp1 = new ArrayAdapter<>(ctx, R.layout.spinner_no, shengb);
                        sp1.setDropDownViewResource(R.layout.spinner_list);
                        sp_yp1.setAdapter(sp1);
                        sp_yp1.setOnItemSelectedListener(new OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });

                        final EditText et_yp31 = (EditText) view.findViewById(R.id.et_yp31);
                        final EditText et_yp32 = (EditText) view.findViewById(R.id.et_yp32);
                        final TextView tv_yp1 = (TextView) view.findViewById(R.id.tv_yp1);
                        final TextView tv_yp2 = (TextView) view.findViewById(R.id.tv_yp2);
                        final TextView tv_yp3 = (TextView) view.findViewById(R.id.tv_yp3);

                        Button btn_yp = (Button) view.findViewById(R.id.btn_yp);
                        btn_yp.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Compares the two work-year inputs and rejects a lower bound
                                // above the upper one before checking the network.
                                if (FaiMath.getDouble(et_yp31.getText().toString()) > FaiMath.getDouble(et_yp32.getText().toString())) {
                                    ContextUtils.showDialog(ctx, "输入的工作年限范围不正确!", null);
                                    return;
                                }
                                if (!ContextUtils.isNetworkAvailable(ctx)) {
                                    ContextUtils.showDialog(ctx, "没有网络!", null);
                                    return;
                                }
                                if (proDialog != null) {
                                    proDialog.dismiss();
                                }
                                proDialog = ProgressDialog.show(ctx, "提示", "正在加载。。。");
                                final Handler mHandler = new Handler();
                                Thread mThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Restarts applicant paging at page 0 and clears the end
                                        // flag before sending, mirroring the job search.
                                        ypres = null;
                                        yppage = 0;
                                        ypjzwc = 0;
                                        try {
                                            RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                                            mRecuitDataBean.setCmd(10005);
                                            if (sp_yp1.getSelectedItemPosition() != 0)
                                                mRecuitDataBean.setProvince(shengb.get(sp_yp1.getSelectedItemPosition()));
                                            if (sp_yp21.getSelectedItemPosition() != 0) {
                                                mRecuitDataBean.setJob_class(jz.get(sp_yp21.getSelectedItemPosition() - 1).getFirstClassId());
                                                mRecuitDataBean.setJob(jz.get(sp_yp21.getSelectedItemPosition() - 1)
                                                        .getSubClassList().get(sp_yp22.getSelectedItemPosition()).getId());
                                            }

                                            // Work-year bounds are truncated to int after parsing,
                                            // like the salary bounds in the job search.
                                            mRecuitDataBean.setWorkNum_s((int) FaiMath.getDouble(et_yp31.getText().toString()));
                                            mRecuitDataBean.setWorkNum_e((int) FaiMath.getDouble(et_yp32.getText().toString()));
                                            mRecuitDataBean.setPageStart(yppage * 20);
                                            mRecuitDataBean.setPageEnd(20);
                                            ypres = Client.Zhaopin(ctx, mRecuitDataBean);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ypres == null) {
                                                    proDialog.dismiss();
                                                    ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                                    return;
                                                }
                                                if (ypres.getStatus() != 0) {
                                                    proDialog.dismiss();
                                                    ContextUtils.showDialog(ctx, "获取应聘信息失败!", null);
                                                    return;
                                                }
                                                // No matching applicants: ypjzwc becomes 1 and the
                                                // current list, labels and saved criteria are left
                                                // unchanged.
                                                if (ypres.getApplyInfoDataBean().size() == 0) {
                                                    proDialog.dismiss();
                                                    ypjzwc = 1;
                                                    ContextUtils.showDialog(ctx, "没有符合的应聘信息！", null);
                                                    return;
                                                }
                                                // yppage becomes 1, so the next applicant scroll
                                                // load starts at 20.
                                                yppage += 1;
                                                yp.listItem.clear();
                                                yp.initData2(ypres.getApplyInfoDataBean());
                                                yp.notifyDataSetChanged();

                                                Handler mHandler1 = new Handler();
                                                mHandler1.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        proDialog.dismiss();
                                                    }
                                                }, 2000);
                                                lin_yp2.setVisibility(View.GONE);
                                                // Saves the applicant criteria for scroll loads; the
                                                // work-year bounds are kept in the salary fields of
                                                // ypsousuo, and the scroll request reads them back
                                                // from there into the work-year fields.
                                                if (sp_yp1.getSelectedItemPosition() == 0)
                                                    ypsousuo.setProvince(null);
                                                else
                                                    ypsousuo.setProvince(shengb.get(sp_yp1.getSelectedItemPosition()));
                                                ypsousuo.setSalary_s((int) FaiMath.getDouble(et_yp31.getText().toString()));
                                                ypsousuo.setSalary_e((int) FaiMath.getDouble(et_yp32.getText().toString()));
                                                if (sp_yp21.getSelectedItemPosition() == 0) {
                                                    ypsousuo.setJob_class(-1);
                                                    ypsousuo.setJob(-1);
                                                } else {
                                                    ypsousuo.setJob_class(jz.get(sp_yp21.getSelectedItemPosition() - 1).getFirstClassId());
                                                    ypsousuo.setJob(jz.get(sp_yp21.getSelectedItemPosition() - 1)
                                                            .getSubClassList().get(sp_yp22.getSelectedItemPosition()).getId());
                                                }

                                                tv_yp1.setText(shengb.get(sp_yp1.getSelectedItemPosition()));
                                                if (sp_yp21.getSelectedItemPosition() == 0)
                                                    tv_yp2.setText("职位");
                                                else
                                                    tv_yp2.setText(jz.get(sp_yp21.getSelectedItemPosition() - 1)
                                                            .getSubClassList().get(sp_yp22.getSelectedItemPosition()).getName());
                                                // Shows the generic work-years label when the upper
                                                // bound truncates to 0, otherwise a range with a
                                                // year suffix, such as 1~3年 for inputs 1 and 3.
                                                tv_yp3.setText((int) FaiMath.getDouble(et_yp32.getText().toString()) == 0 ? "工作年限" :
                                                        ((int) FaiMath.getDouble(et_yp31.getText().toString())
                                                        + "~" + (int) FaiMath.getDouble(et_yp32.getText().toString()) + "年"));

                                            }
                                        });

                                    }
                                });
                                mThread.start();
                            }
                        });

                        final ListView mListView2 = (ListView) view.findViewById(R.id.list_yp);
                        // Recreated per dialog like ma; yp is what applicant searches and scroll
                        // loads update.
                        yp = new YpAdapter(ctx);

                        // ypres was never checked at startup, so a null response becomes a null
                        // list here, which initData turns into an empty row list.
                        yp.initData(ypres == null ? null : ypres.getApplyInfoDataBean());
                        mListView2.setAdapter(yp);
                        mListView2.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                yp.onClick(arg2);
                            }
                        });

                        // Same empty-view setup as the job list, with its own text, so an empty
                        // applicant list shows a message instead of a blank area.
                        TextView emptyView2 = new TextView(ctx);//提示
                        emptyView2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        ((ViewGroup) mListView2.getParent()).addView(emptyView2);
                        emptyView2.setGravity(Gravity.CENTER);
                        emptyView2.setText("应聘列表为空");
                        emptyView2.setTextColor(Color.RED);
                        emptyView2.setTextSize(18);
                        mListView2.setEmptyView(emptyView2);
                        mListView2.setOnScrollListener(new OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                // Same trigger as the job list, gated by ypjzwc and paged by
                                // yppage.
                                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                        if (ypjzwc == 0) {
                                            //加载更多操作
                                            if (!ContextUtils.isNetworkAvailable(ctx)) {
                                                ContextUtils.showDialog(ctx, "没有网络!", null);
                                                return;
                                            }
                                            if (proDialog != null) {
                                                proDialog.dismiss();
                                            }
                                            proDialog = ProgressDialog.show(ctx, "提示", "正在加载。。。");
                                            final Handler mHandler = new Handler();
                                            Thread mThread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ypres = null;
                                                    try {
                                                        RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                                                        mRecuitDataBean.setCmd(10005);
                                                        // Rebuilds the request from ypsousuo; the work-year
                                                        // bounds come back out of its salary fields.
                                                        mRecuitDataBean.setProvince(ypsousuo.getProvince());
                                                        mRecuitDataBean.setJob_class(ypsousuo.getJob_class());
                                                        mRecuitDataBean.setJob(ypsousuo.getJob());
                                                        mRecuitDataBean.setWorkNum_s(ypsousuo.getSalary_s());
                                                        mRecuitDataBean.setWorkNum_e(ypsousuo.getSalary_e());
                                                        // yppage * 20 gives the start; after startup or a
                                                        // successful applicant search yppage is 1, so the
                                                        // first scroll load asks for 20.
                                                        mRecuitDataBean.setPageStart(yppage * 20);
                                                        mRecuitDataBean.setPageEnd(20);
                                                        ypres = Client.Zhaopin(ctx, mRecuitDataBean);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (ypres == null) {
                                                                ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                                                proDialog.dismiss();
                                                                return;
                                                            }
                                                            if (ypres.getStatus() != 0) {
                                                                ContextUtils.showDialog(ctx, "获取应聘信息失败!", null);
                                                                proDialog.dismiss();
                                                                return;
                                                            }
                                                            // End of data: setting ypjzwc to 1 stops further
                                                            // applicant scroll loads until a search or startup
                                                            // clears it.
                                                            if (ypres.getApplyInfoDataBean().size() == 0) {
                                                                ypjzwc = 1;
                                                                ContextUtils.showDialog(ctx, "数据全部加载完成，没有更多数据！", null);
                                                                proDialog.dismiss();
                                                                return;
                                                            }
                                                            yppage += 1;
                                                            // Appends the new applicant rows after those already
                                                            // shown.
                                                            yp.initData2(ypres.getApplyInfoDataBean());
                                                            yp.notifyDataSetChanged();
                                                            Handler mHandler = new Handler();
                                                            mHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    proDialog.dismiss();
                                                                }
                                                            }, 2000);
                                                        }
                                                    });
                                                }
                                            });
                                            mThread.start();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem,
                                                 int visibleItemCount, int totalItemCount) {

                            }
                        });


                        // The only way to close the main dialog, since it is made non-cancelable
                        // below.
                        Button btn_zp = (Button) view.findViewById(R.id.btn_back);
                        btn_zp.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ggDialog.dismiss();
                            }
                        });

                        final TextView title = (TextView) view.findViewById(R.id.title_text);
                        final Button btn_jb = (Button) view.findViewById(R.id.btn_menu);
                        // Clears the menu button's background so it shows only its two-line text.
                        btn_jb.setBackgroundResource(0);
                        final LinearLayout lin_zp = (LinearLayout) view.findViewById(R.id.lin_zp);
                        final LinearLayout lin_yp = (LinearLayout) view.findViewById(R.id.lin_yp);
                        final Button btn_1 = (Button) view.findViewById(R.id.btn_1);
                        // Each build starts on the job panel, with the publish button opening the
                        // job publish form.
                        type = 0;
                        title.setText("招聘信息");
                        btn_jb.setText("发布\n招聘");
                        btn_jb.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                zpfbDialog();

                            }
                        });
                        lin_zp.setVisibility(View.VISIBLE);
                        lin_yp.setVisibility(View.GONE);
                        btn_1.setText("查看、发布应聘信息");
                        btn_1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Swaps title, publish target, visible panel and toggle text
                                // together; btn_jb gets a new listener on each switch, so its
                                // action always matches the panel on screen.
                                if (type == 0) {
                                    type = 1;
                                    title.setText("应聘信息");
                                    btn_jb.setText("发布\n应聘");
                                    btn_jb.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            ypfbDialog();
                                        }
                                    });
                                    lin_zp.setVisibility(View.GONE);
                                    lin_yp.setVisibility(View.VISIBLE);
                                    btn_1.setText("查看、发布招聘信息");
                                } else {
                                    type = 0;
                                    title.setText("招聘信息");
                                    btn_jb.setText("发布\n招聘");
                                    btn_jb.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            zpfbDialog();

                                        }
                                    });
                                    lin_zp.setVisibility(View.VISIBLE);
                                    lin_yp.setVisibility(View.GONE);
                                    btn_1.setText("查看、发布应聘信息");

                                }

                            }
                        });

                        ggDialog.setContentView(view);
                        // The back key does not close the dialog; only btn_back does.
                        ggDialog.setCancelable(false);
                        // Casts ctx to Activity to read the display width; the window then takes
                        // that pixel width while its height matches the parent.
                        Display d2 = ((Activity) ctx).getWindowManager()
                                .getDefaultDisplay();
                        Window dialogWindow = ggDialog.getWindow();
                        WindowManager.LayoutParams p = dialogWindow
                                .getAttributes();
                        p.height = LayoutParams.MATCH_PARENT;
                        p.width = d2.getWidth();
                        dialogWindow.setAttributes(p);
                        ggDialog.show();
                    }
                });


            }
        });
        mThread.start();
    }

    /**
     * Static, so the job publish form is kept across calls and reused with its typed values until
     * a successful publish sets it to null.
     */
    static Dialog zpfbDialog;
    /**
     * zpres is shared by startup, job search, job paging and job publishing; each clears it before
     * its request and reads it in its own callback, so two of these running at once overwrite each
     * other's result.
     */
    RecuitResponeClient zpyzmres, zpres;

    /**
     * 招聘发布带验证码
     */
    public void zpfbDialog() {

        // Reuses the existing form with whatever was typed before; dismiss followed by show brings
        // it back to the front.
        if (zpfbDialog != null) {
            zpfbDialog.dismiss();
            zpfbDialog.show();
            return;
        }
        // Reached only on first use or after a successful publish cleared the field, so a new form
        // always starts blank.
        zpfbDialog = new Dialog(ctx, R.style.dialogback);
        View view = (View) LayoutInflater.from(ctx).inflate(
                R.layout.fai_dialog_zhaopin_fabu, null);

        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setText("招聘信息填写");
        Button btn_back = (Button) view.findViewById(R.id.btn_menu);
        btn_back.setVisibility(View.INVISIBLE);
        Button btn_1 = (Button) view.findViewById(R.id.btn_back);
        btn_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zpfbDialog.dismiss();

            }
        });

        final EditText et_1 = (EditText) view.findViewById(R.id.et_1);//公司名称
        final EditText et_3 = (EditText) view.findViewById(R.id.et_3);//人数
        final EditText et_41 = (EditText) view.findViewById(R.id.et_41);//开底薪资
        final EditText et_42 = (EditText) view.findViewById(R.id.et_42);//顶级薪资
        final EditText et_62 = (EditText) view.findViewById(R.id.et_62);//工作地点
        final EditText et_7 = (EditText) view.findViewById(R.id.et_7);//职位详情
        final EditText et_8 = (EditText) view.findViewById(R.id.et_8);//联系人
        final EditText et_91 = (EditText) view.findViewById(R.id.et_91);//联系手机
        final EditText et_10 = (EditText) view.findViewById(R.id.et_10);//验证码
        final EditText et_11 = (EditText) view.findViewById(R.id.et_11);//邮箱


        final Button btn_92 = (Button) view.findViewById(R.id.btn_92);//验证码
        btn_92.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires exactly 11 characters before sending a code; the content beyond its
                // length is not checked here.
                if (et_91.getText().toString().length() != 11) {
                    ContextUtils.showDialog(ctx, "联系手机请输入11位数!", null);
                    return;
                }

                if (proDialog != null) {
                    proDialog.dismiss();
                }
                proDialog = ProgressDialog.show(ctx, "提示", "正在发送验证码。。。");
                final Handler mHandler = new Handler();
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        zpyzmres = null;
                        try {
                            RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                            // The code request carries only the phone number taken from et_91.
                            mRecuitDataBean.setCmd(10006);
                            mRecuitDataBean.setPhone(et_91.getText().toString());
                            zpyzmres = Client.Zhaopin(ctx, mRecuitDataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                proDialog.dismiss();
                                if (zpyzmres == null) {
                                    ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                    return;
                                }
                                if (zpyzmres.getStatus() != 0) {
                                    ContextUtils.showDialog(ctx, "验证码发送失败!", null);
                                    return;
                                }
                                ContextUtils.showDialog(ctx, "验证码已发送，请注意查收！", null);
                                // Only after the code request succeeds, starts a TimerCountView on
                                // the send button with 6 * 1000 * 10 = 60000 and 1000 as its
                                // arguments.
                                new TimerCountView(btn_92, 6 * 1000 * 10, 1000).start();
                            }
                        });

                    }
                });
                mThread.start();


            }
        });

        final Spinner sp_21 = (Spinner) view.findViewById(R.id.sp_21);
        final Spinner sp_22 = (Spinner) view.findViewById(R.id.sp_22);
        // Binds job1 directly with no all-jobs entry, so position i is jz.get(i).
        ArrayAdapter<String> little_item = new ArrayAdapter<>(ctx, R.layout.spinner_no, job1);
        little_item.setDropDownViewResource(R.layout.spinner_list);
        sp_21.setAdapter(little_item);
        sp_21.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                List<String> zw = new ArrayList<>();
                // Fills sp_22 with the sub-jobs of jz.get(position), with no offset, unlike the
                // filter spinners.
                for (RecuitSubJobDataBean rs : jz.get(arg2).getSubClassList()) {
                    zw.add(rs.getName());
                }
                ArrayAdapter<String> little_item = new ArrayAdapter<>(ctx, R.layout.spinner_no, zw);
                little_item.setDropDownViewResource(R.layout.spinner_list);
                sp_22.setAdapter(little_item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        final Spinner sp_5 = (Spinner) view.findViewById(R.id.sp_5);
        // Six duration choices; the submit stores position + 1, so 一周 at position 0 is sent as 1
        // and 六周 as 6.
        ArrayAdapter<String> sp5 = new ArrayAdapter<>(ctx, R.layout.spinner_no, new String[]{"一周", "二周", "三周", "四周", "五周", "六周"});
        sp5.setDropDownViewResource(R.layout.spinner_list);
        sp_5.setAdapter(sp5);
        sp_5.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        final Spinner sp_61 = (Spinner) view.findViewById(R.id.sp_61);
        // Binds sheng without a nationwide entry, so the submit reads sheng[position] directly.
        ArrayAdapter<String> sheng_item = new ArrayAdapter<>(ctx, R.layout.spinner_no, sheng);
        sheng_item.setDropDownViewResource(R.layout.spinner_list);
        sp_61.setAdapter(sheng_item);
        sp_61.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        Button btn_cydd_tjd = (Button) view.findViewById(R.id.btn_1);
        btn_cydd_tjd.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, each with its own
                // message; the network check comes first, so an offline user hears about that
                // before any field error.
                if (!ContextUtils.isNetworkAvailable(ctx)) {
                    ContextUtils.showDialog(ctx, "没有网络!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_1)) {
                    ContextUtils.showDialog(ctx, "请输入公司名称!", null);
                    return;
                }
                // The head count must parse to a value other than 0.
                if (FaiMath.getDouble(et_3.getText().toString()) == 0) {
                    ContextUtils.showDialog(ctx, "请输入招聘人数!", null);
                    return;
                }
                // Rejects a lower salary above the upper, or an upper of 0; for example 5000 and
                // 3000 fail, while 3000 and 5000 pass.
                if (FaiMath.getDouble(et_41.getText().toString()) > FaiMath.getDouble(et_42.getText().toString()) || FaiMath.getDouble(et_42.getText().toString()) == 0) {
                    ContextUtils.showDialog(ctx, "输入的薪资水平范围不正确!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_62)) {
                    ContextUtils.showDialog(ctx, "请输入工作地点!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_7)) {
                    ContextUtils.showDialog(ctx, "请输入职位详情!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_8)) {
                    ContextUtils.showDialog(ctx, "请输入联系人!", null);
                    return;
                }
                if (et_91.getText().toString().length() != 11) {
                    ContextUtils.showDialog(ctx, "联系手机请输入11位数!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_10)) {
                    ContextUtils.showDialog(ctx, "请输入 验证码!", null);
                    return;
                }
                // Email is optional: an empty field passes, and any non-empty text must pass
                // Validation.checkEmail.
                if (et_11.getText().toString().length() > 0 &&
                        !Validation.checkEmail(et_11.getText().toString())) {
                    ContextUtils.showDialog(ctx, "邮箱格式错误！", null);
                    return;
                }
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                proDialog = ProgressDialog.show(ctx, "提示", "正在发布。。。");
                final Handler mHandler = new Handler();
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the shared response so an exception while building or sending the
                        // request shows as a communication failure.
                        zpres = null;
                        try {
                            RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                            mRecuitDataBean.setCmd(10002);
                            RecuitInfoDataBean mRecuitInfoDataBean = new RecuitInfoDataBean();
                            mRecuitInfoDataBean.setCompany(et_1.getText().toString());
                            // Category and sub-job come from the spinner positions with no offset,
                            // which assumes sp_22 has been filled for the chosen category.
                            mRecuitInfoDataBean.setJob_class(jz.get(sp_21.getSelectedItemPosition()).getFirstClassId());
                            mRecuitInfoDataBean.setJob(jz.get(sp_21.getSelectedItemPosition())
                                    .getSubClassList().get(sp_22.getSelectedItemPosition()).getId());
                            mRecuitInfoDataBean.setCount((int) FaiMath.getDouble(et_3.getText().toString()));
                            mRecuitInfoDataBean.setSalary_s((int) FaiMath.getDouble(et_41.getText().toString()));
                            mRecuitInfoDataBean.setSalary_e((int) FaiMath.getDouble(et_42.getText().toString()));
                            // Stores the duration as position + 1; the job detail view later
                            // derives the deadline as getActive() weeks after the publish time.
                            mRecuitInfoDataBean.setActive(sp_5.getSelectedItemPosition() + 1);
                            mRecuitInfoDataBean.setProvince(sheng[sp_61.getSelectedItemPosition()]);
                            mRecuitInfoDataBean.setAddress(et_62.getText().toString());
                            mRecuitInfoDataBean.setContext(et_7.getText().toString());
                            mRecuitInfoDataBean.setPeople(et_8.getText().toString());
                            mRecuitInfoDataBean.setPhone(et_91.getText().toString());
                            mRecuitInfoDataBean.setEmail(et_11.getText().toString());
                            mRecuitDataBean.setRecuitInfoDataBean(mRecuitInfoDataBean);
                            // The verification code and phone go on the outer request bean, while
                            // the posting itself travels as the nested info bean.
                            mRecuitDataBean.setIdentifying(et_10.getText().toString());
                            mRecuitDataBean.setPhone(et_91.getText().toString());
                            zpres = Client.Zhaopin(ctx, mRecuitDataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed first so every outcome clears the progress dialog.
                                proDialog.dismiss();
                                if (zpres == null) {
                                    ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                    return;
                                }
                                if (zpres.getStatus() != 0) {
                                    ContextUtils.showDialog(ctx, "发布失败!", null);
                                    return;
                                }
                                ContextUtils.showDialog(ctx, "发布成功！", null);
                                // On success the form is closed and the static field cleared, so
                                // the next publish builds a blank form.
                                zpfbDialog.dismiss();
                                zpfbDialog = null;
                            }
                        });

                    }
                });
                mThread.start();

            }
        });
        zpfbDialog.setContentView(view);
        zpfbDialog.setCancelable(false);
        Display d2 = ((Activity) ctx).getWindowManager()
                .getDefaultDisplay();
        Window dialogWindow = zpfbDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow
                .getAttributes();
        p.height = LayoutParams.MATCH_PARENT;
        // Unlike the main dialog, the publish form fills the window in both directions.
        p.width = LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        zpfbDialog.show();
    }

    /**
     * Static like zpfbDialog: the applicant form is reused with its typed values until an
     * applicant publish succeeds.
     */
    static Dialog ypfbDialog;
    /**
     * ypres is shared by startup, applicant search, applicant paging and applicant publishing,
     * each clearing it before its request.
     */
    RecuitResponeClient ypyzmres, ypres;

    /**
     * Builds or re-shows the applicant publish form with the same structure as zpfbDialog: a code
     * request, ordered field checks, then a submit on a worker thread; it asks for experience,
     * work years and a QQ field instead of company, head count and duration.
     */
    public void ypfbDialog() {

        // Re-shows the kept form with its entered values instead of building a new one.
        if (ypfbDialog != null) {
            ypfbDialog.dismiss();
            ypfbDialog.show();
            return;
        }
        ypfbDialog = new Dialog(ctx, R.style.dialogback);
        View view = (View) LayoutInflater.from(ctx).inflate(
                R.layout.fai_dialog_zhaopin_yingpin, null);

        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setText("应聘信息填写");
        Button btn_back = (Button) view.findViewById(R.id.btn_menu);
        btn_back.setVisibility(View.INVISIBLE);
        Button btn_1 = (Button) view.findViewById(R.id.btn_back);
        btn_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ypfbDialog.dismiss();

            }
        });


        final EditText et_21 = (EditText) view.findViewById(R.id.et_21);//开底薪资
        final EditText et_22 = (EditText) view.findViewById(R.id.et_22);//顶级薪资
        final EditText et_32 = (EditText) view.findViewById(R.id.et_32);//工作地点
        final EditText et_5 = (EditText) view.findViewById(R.id.et_5);//工作经验
        final EditText et_6 = (EditText) view.findViewById(R.id.et_6);//工作年限
        final EditText et_7 = (EditText) view.findViewById(R.id.et_7);//联系人
        final EditText et_8 = (EditText) view.findViewById(R.id.et_8);//QQ
        final EditText et_91 = (EditText) view.findViewById(R.id.et_91);//联系手机
        final EditText et_10 = (EditText) view.findViewById(R.id.et_10);//验证码
        final EditText et_11 = (EditText) view.findViewById(R.id.et_11);//邮箱


        final Button btn_92 = (Button) view.findViewById(R.id.btn_92);//验证码
        btn_92.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 11-character phone check as the job form, applied before any code request.
                if (et_91.getText().toString().length() != 11) {
                    ContextUtils.showDialog(ctx, "联系手机请输入11位数!", null);
                    return;
                }

                if (proDialog != null) {
                    proDialog.dismiss();
                }
                proDialog = ProgressDialog.show(ctx, "提示", "正在发送验证码。。。");
                final Handler mHandler = new Handler();
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ypyzmres = null;
                        try {
                            RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                            mRecuitDataBean.setCmd(10006);
                            mRecuitDataBean.setPhone(et_91.getText().toString());
                            ypyzmres = Client.Zhaopin(ctx, mRecuitDataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                proDialog.dismiss();
                                if (ypyzmres == null) {
                                    ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                    return;
                                }
                                if (ypyzmres.getStatus() != 0) {
                                    ContextUtils.showDialog(ctx, "验证码发送失败!", null);
                                    return;
                                }
                                ContextUtils.showDialog(ctx, "验证码已发送，请注意查收！", null);
                                // Same countdown start as the job form, with 60000 and 1000, on
                                // this form's send button.
                                new TimerCountView(btn_92, 6 * 1000 * 10, 1000).start();
                            }
                        });

                    }
                });
                mThread.start();


            }
        });

        final Spinner sp_11 = (Spinner) view.findViewById(R.id.sp_11);
        final Spinner sp_12 = (Spinner) view.findViewById(R.id.sp_12);
        // Position i maps to jz.get(i), as in the job publish form, and sp_12 is refilled from
        // that category.
        ArrayAdapter<String> little_item = new ArrayAdapter<>(ctx, R.layout.spinner_no, job1);
        little_item.setDropDownViewResource(R.layout.spinner_list);
        sp_11.setAdapter(little_item);
        sp_11.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                List<String> zw = new ArrayList<>();
                for (RecuitSubJobDataBean rs : jz.get(arg2).getSubClassList()) {
                    zw.add(rs.getName());
                }
                ArrayAdapter<String> little_item = new ArrayAdapter<>(ctx, R.layout.spinner_no, zw);
                little_item.setDropDownViewResource(R.layout.spinner_list);
                sp_12.setAdapter(little_item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        final Spinner sp_31 = (Spinner) view.findViewById(R.id.sp_31);
        // No nationwide entry here, so the submit reads sheng[position].
        ArrayAdapter<String> sheng_item = new ArrayAdapter<>(ctx, R.layout.spinner_no, sheng);
        sheng_item.setDropDownViewResource(R.layout.spinner_list);
        sp_31.setAdapter(sheng_item);
        sp_31.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        Button btn_cydd_tjd = (Button) view.findViewById(R.id.btn_1);
        btn_cydd_tjd.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                if (!ContextUtils.isNetworkAvailable(ctx)) {
                    ContextUtils.showDialog(ctx, "没有网络!", null);
                    return;
                }

                // Salary checks mirror the job form: lower not above upper, and upper not 0.
                if (FaiMath.getDouble(et_21.getText().toString()) > FaiMath.getDouble(et_22.getText().toString()) || FaiMath.getDouble(et_22.getText().toString()) == 0) {
                    ContextUtils.showDialog(ctx, "输入的薪资水平范围不正确!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_32)) {
                    ContextUtils.showDialog(ctx, "请输入工作地点!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_5)) {
                    ContextUtils.showDialog(ctx, "请输入工作经验!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_6)) {
                    ContextUtils.showDialog(ctx, "请输入工作年限!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_7)) {
                    ContextUtils.showDialog(ctx, "请输入联系人!", null);
                    return;
                }
                if (et_91.getText().toString().length() != 11) {
                    ContextUtils.showDialog(ctx, "联系手机请输入11位数!", null);
                    return;
                }
                if (EditTextUtil.getisEmpty(et_10)) {
                    ContextUtils.showDialog(ctx, "请输入 验证码!", null);
                    return;
                }
                if (et_11.getText().toString().length() > 0 &&
                        !Validation.checkEmail(et_11.getText().toString())) {
                    ContextUtils.showDialog(ctx, "邮箱格式错误！", null);
                    return;
                }
                if (proDialog != null) {
                    proDialog.dismiss();
                }
                proDialog = ProgressDialog.show(ctx, "提示", "正在发布。。。");
                final Handler mHandler = new Handler();
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the shared response so a failure while building or sending shows
                        // as a communication failure.
                        ypres = null;
                        try {
                            RecuitDataBean mRecuitDataBean = new RecuitDataBean();
                            mRecuitDataBean.setCmd(10004);
                            ApplyInfoDataBean mApplyInfoDataBean = new ApplyInfoDataBean();
                            mApplyInfoDataBean.setJob_class(jz.get(sp_11.getSelectedItemPosition()).getFirstClassId());
                            mApplyInfoDataBean.setJob(jz.get(sp_11.getSelectedItemPosition())
                                    .getSubClassList().get(sp_12.getSelectedItemPosition()).getId());
                            mApplyInfoDataBean.setSalary_s((int) FaiMath.getDouble(et_21.getText().toString()));
                            mApplyInfoDataBean.setSalary_e((int) FaiMath.getDouble(et_22.getText().toString()));
                            mApplyInfoDataBean.setProvince(sheng[sp_31.getSelectedItemPosition()]);
                            mApplyInfoDataBean.setAddress(et_32.getText().toString());
                            mApplyInfoDataBean.setExperience(et_5.getText().toString());
                            // Work years is only checked for being non-empty; Integer.parseInt
                            // throws NumberFormatException on text such as 2.5, which the catch
                            // swallows, leaving ypres null and showing the communication-failure
                            // message.
                            mApplyInfoDataBean.setWorkNum(Integer.parseInt(et_6.getText().toString()));
                            mApplyInfoDataBean.setPeople(et_7.getText().toString());
                            mApplyInfoDataBean.setQq(et_8.getText().toString());
                            mApplyInfoDataBean.setPhone(et_91.getText().toString());
                            mApplyInfoDataBean.setEmail(et_11.getText().toString());
                            mRecuitDataBean.setApplyInfoDataBean(mApplyInfoDataBean);
                            mRecuitDataBean.setIdentifying(et_10.getText().toString());
                            mRecuitDataBean.setPhone(et_91.getText().toString());
                            ypres = Client.Zhaopin(ctx, mRecuitDataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                proDialog.dismiss();
                                if (ypres == null) {
                                    ContextUtils.showDialog(ctx, "与服务器通讯失败！", null);
                                    return;
                                }
                                if (ypres.getStatus() != 0) {
                                    ContextUtils.showDialog(ctx, "发布失败!", null);
                                    return;
                                }
                                ContextUtils.showDialog(ctx, "发布成功！", null);
                                // Success closes the form and nulls the static field, so the next
                                // call starts with a blank form.
                                ypfbDialog.dismiss();
                                ypfbDialog = null;
                            }
                        });

                    }
                });
                mThread.start();

            }
        });
        ypfbDialog.setContentView(view);
        ypfbDialog.setCancelable(false);
        Display d2 = ((Activity) ctx).getWindowManager()
                .getDefaultDisplay();
        Window dialogWindow = ypfbDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow
                .getAttributes();
        p.height = LayoutParams.MATCH_PARENT;
        p.width = LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        ypfbDialog.show();
    }

    /**
     * Next job page to request; startup sets it to 1, a successful search leaves it at 1, and each
     * successful scroll load adds 1.
     */
    int page = 1;
    /**
     * 0 lets the job list load more on scroll; set to 1 when a search or scroll load returns no
     * rows, and back to 0 by searches and startup.
     */
    int jzwc = 0;

    /**
     * Job-posting adapter: each row is a single-entry map under key "xm" holding the posting bean,
     * and initData must run before anything reads listItem, since only it creates the list.
     */
    class NormalModeAdapter extends BaseAdapter {
        // 填充数据的list
        ArrayList<HashMap<String, Object>> listItem;
        private LayoutInflater mInflater;
        private Context mContext = null;
        private ArrayList<String> ProjectNameList;

        public NormalModeAdapter(Context c) {
            this.mContext = c;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Always replaces the row list, then appends only when the input is non-null and
         * non-empty, so a null input yields an empty list rather than an exception.
         */
        public void initData(ArrayList<RecuitInfoDataBean> fl) {
            listItem = new ArrayList<>();
            if (fl != null && fl.size() > 0) {
                initData2(fl);
            }
        }

        /**
         * Appends in input order without clearing; callers that want replacement clear listItem
         * first. The callers here pass a list only after checking its size, since a null list
         * would throw.
         */
        public void initData2(ArrayList<RecuitInfoDataBean> fl) {
            for (int i = 0; i < fl.size(); i++) {
                RecuitInfoDataBean mRecuitInfoDataBean = fl.get(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("xm", mRecuitInfoDataBean);
                listItem.add(map);
            }

        }

        public int getCount() {
            return listItem.size();
        }

        /**
         * Returns the position itself, not the bean; code that needs the bean reads listItem
         * directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 自定义视图
            if (convertView == null) {
                // Inflates only when no recycled view is supplied; the child views are looked up
                // again on every call.
                convertView = mInflater.inflate(R.layout.fai_dialog_zhaopin_list, null);
            }
            TextView title = (TextView) convertView
                    .findViewById(R.id.tv_1);
            TextView riqi = (TextView) convertView
                    .findViewById(R.id.tv_2);
            TextView datailBtn = (TextView) convertView
                    .findViewById(R.id.tv_3);

            RecuitInfoDataBean mRecuitInfoDataBean = (RecuitInfoDataBean) listItem.get(position).get("xm");
            String strprovince = mRecuitInfoDataBean.getProvince();
            String straddress = mRecuitInfoDataBean.getAddress();
            // The title joins province, address, the resolved job name and head count; getjob
            // returns its fallback label when the ids are not found in jz.
            title.setText(strprovince + straddress + "招" + getjob(jz, mRecuitInfoDataBean) + mRecuitInfoDataBean.getCount() + "人");
            // A new SimpleDateFormat per row formats getTime with a two-digit year.
            riqi.setText("发布时间:" + new SimpleDateFormat("yy年MM月dd日").format(mRecuitInfoDataBean.getTime()));
            datailBtn.setText(mRecuitInfoDataBean.getSalary_s() + "~" + mRecuitInfoDataBean.getSalary_e());
            return convertView;
        }

        /**
         * Builds a fresh detail dialog on every tap; it is kept nowhere and closes only through
         * its back button, since it is non-cancelable.
         */
        public void onClick(int position) {
            RecuitInfoDataBean mRecuitInfoDataBean = (RecuitInfoDataBean) listItem.get(position).get("xm");
            final Dialog jbDialog = new Dialog(ctx, R.style.dialogback);
            View view = (View) LayoutInflater.from(ctx).inflate(
                    R.layout.fai_dialog_zhaopin_xq, null);

            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setText("招聘信息详情");
            Button btn_back = (Button) view.findViewById(R.id.btn_menu);
            btn_back.setVisibility(View.INVISIBLE);
            Button btn_1 = (Button) view.findViewById(R.id.btn_back);
            btn_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jbDialog.dismiss();

                }
            });

            final TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);//公司名称
            final TextView tv_21 = (TextView) view.findViewById(R.id.tv_21);//发布时间
            final TextView tv_22 = (TextView) view.findViewById(R.id.tv_22);//截至时间
            final TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);//职位
            final TextView tv_4 = (TextView) view.findViewById(R.id.tv_4);//薪资
            final TextView tv_5 = (TextView) view.findViewById(R.id.tv_5);//地点
            final TextView tv_6 = (TextView) view.findViewById(R.id.tv_6);//职位描述
            final TextView tv_7 = (TextView) view.findViewById(R.id.tv_7);//联系人
            final TextView tv_8 = (TextView) view.findViewById(R.id.tv_8);//电话
            final TextView tv_9 = (TextView) view.findViewById(R.id.tv_9);//邮箱
            tv_1.setText(mRecuitInfoDataBean.getCompany());
            String riqi = "yy-MM-dd";
            // Both the publish and deadline dates use this two-digit-year pattern.
            String kaishi = new SimpleDateFormat(riqi).format(mRecuitInfoDataBean.getTime());
            // 截止时间 = 发布时间 + 有效周数
            String jiezhi = new SimpleDateFormat(riqi).format(mRecuitInfoDataBean.getTime() + mRecuitInfoDataBean.getActive() * 7.0 * 8.64E07);
            tv_21.setText("发布时间：" + kaishi);
            tv_22.setText("截止时间：" + jiezhi);
            tv_3.setText(getjob(jz, mRecuitInfoDataBean) + "(" + mRecuitInfoDataBean.getCount() + "人)");
            tv_4.setText(mRecuitInfoDataBean.getSalary_s() + "~" + mRecuitInfoDataBean.getSalary_e());
            tv_5.setText(mRecuitInfoDataBean.getProvince() + mRecuitInfoDataBean.getAddress());
            tv_6.setText(mRecuitInfoDataBean.getContext());
            tv_7.setText(mRecuitInfoDataBean.getPeople());
            tv_8.setText(mRecuitInfoDataBean.getPhone());
            tv_9.setText(mRecuitInfoDataBean.getEmail());
            jbDialog.setContentView(view);
            jbDialog.setCancelable(false);
            Display d2 = ((Activity) ctx).getWindowManager()
                    .getDefaultDisplay();
            Window dialogWindow = jbDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow
                    .getAttributes();
            p.height = LayoutParams.MATCH_PARENT;
            p.width = LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(p);
            jbDialog.show();
        }
    }

    /**
     * Linear search: first the category whose FirstClassId equals the posting's Job_class, then
     * that category's sub-job whose id equals Job; returns 其它 when either is missing. jz must be
     * non-null, so this depends on startup having run.
     */
    public String getjob(ArrayList<RecuitJobDataBean> jz, RecuitInfoDataBean mRecuitInfoDataBean) {
        for (RecuitJobDataBean j : jz
                ) {
            if (j.getFirstClassId() == mRecuitInfoDataBean.getJob_class()) {
                for (RecuitSubJobDataBean r : j.getSubClassList()
                        ) {
                    if (r.getId() == mRecuitInfoDataBean.getJob()) {
                        return r.getName();
                    }
                }
            }
        }
        return "其它";
    }

    /**
     * Same lookup for applicant beans; Java picks this overload by the bean's static type.
     */
    public String getjob(ArrayList<RecuitJobDataBean> jz, ApplyInfoDataBean mRecuitInfoDataBean) {
        for (RecuitJobDataBean j : jz
                ) {
            if (j.getFirstClassId() == mRecuitInfoDataBean.getJob_class()) {
                for (RecuitSubJobDataBean r : j.getSubClassList()
                        ) {
                    if (r.getId() == mRecuitInfoDataBean.getJob()) {
                        return r.getName();
                    }
                }
            }
        }
        return "其它";
    }

    /**
     * Applicant adapter with the same row-map layout and initData/initData2 contract as
     * NormalModeAdapter, so the same ordering rule applies: initData first.
     */
    class YpAdapter extends BaseAdapter {
        //填充数据的list
        ArrayList<HashMap<String, Object>> listItem;
        private LayoutInflater mInflater;
        private Context mContext = null;
        private ArrayList<String> ProjectNameList;

        public YpAdapter(Context c) {
            this.mContext = c;
            mInflater = LayoutInflater.from(mContext);
        }

        public void initData(ArrayList<ApplyInfoDataBean> fl) {
            listItem = new ArrayList<>();
            if (fl != null && fl.size() > 0) {
                initData2(fl);
            }
        }

        public void initData2(ArrayList<ApplyInfoDataBean> fl) {
            for (int i = 0; i < fl.size(); i++) {
                ApplyInfoDataBean mApplyInfoDataBean = fl.get(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("xm", mApplyInfoDataBean);
                listItem.add(map);
            }

        }

        public int getCount() {
            return listItem.size();
        }

        public Object getItem(int arg0) {
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fai_dialog_zhaopin_yingpin_list, null);
            }
            TextView zwbt = (TextView) convertView
                    .findViewById(R.id.tv_1);
            TextView srsj = (TextView) convertView
                    .findViewById(R.id.tv_2);
            TextView djfl = (TextView) convertView
                    .findViewById(R.id.tv_3);
            ApplyInfoDataBean mApplyInfoDataBean = (ApplyInfoDataBean) listItem.get(position).get("xm");
            String strprovince = mApplyInfoDataBean.getProvince();
            String straddress = mApplyInfoDataBean.getAddress();

            // The row title joins province, address, the resolved job name and the work years.
            zwbt.setText(strprovince + straddress + "求职" + getjob(jz, mApplyInfoDataBean) + ",工作" + mApplyInfoDataBean.getWorkNum() + "年");
            srsj.setText("发布时间:" + new SimpleDateFormat("yy年MM月dd日").format(mApplyInfoDataBean.getTime()));
            djfl.setText(mApplyInfoDataBean.getSalary_s() + "~" + mApplyInfoDataBean.getSalary_e());
            return convertView;
        }

        /**
         * Opens a new applicant detail dialog per tap; unlike the job detail it shows only the
         * publish date, with no deadline.
         */
        public void onClick(int position) {
            ApplyInfoDataBean mApplyInfoDataBean = (ApplyInfoDataBean) listItem.get(position).get("xm");
            final Dialog jbDialog = new Dialog(ctx, R.style.dialogback);
            View view = (View) LayoutInflater.from(ctx).inflate(
                    R.layout.fai_dialog_zhaopin_yingpin_xq, null);

            TextView title_text = (TextView) view.findViewById(R.id.title_text);
            title_text.setText("应聘信息详情");
            Button btn_back = (Button) view.findViewById(R.id.btn_menu);
            btn_back.setVisibility(View.INVISIBLE);
            Button btn_1 = (Button) view.findViewById(R.id.btn_back);
            btn_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jbDialog.dismiss();

                }
            });

            final TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);//求职意向
            final TextView tv_21 = (TextView) view.findViewById(R.id.tv_21);//发布时间
            final TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);//期望薪资
            final TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);//工作地点
            final TextView tv_5 = (TextView) view.findViewById(R.id.tv_5);//工作经验
            final TextView tv_6 = (TextView) view.findViewById(R.id.tv_6);//工作年限
            final TextView tv_7 = (TextView) view.findViewById(R.id.tv_7);//联系人
            final TextView tv_8 = (TextView) view.findViewById(R.id.tv_8);//QQ
            final TextView tv_9 = (TextView) view.findViewById(R.id.tv_9);//电话
            final TextView tv_10 = (TextView) view.findViewById(R.id.tv_10);//邮箱

            tv_1.setText("求职" + getjob(jz, mApplyInfoDataBean));
            String riqi = "yy-MM-dd";
            String jzsj = new SimpleDateFormat(riqi).format(mApplyInfoDataBean.getTime());
            tv_21.setText("发布时间：" + jzsj);
            tv_2.setText(mApplyInfoDataBean.getSalary_s() + "~" + mApplyInfoDataBean.getSalary_e());
            tv_3.setText(mApplyInfoDataBean.getProvince() + mApplyInfoDataBean.getAddress());
            tv_5.setText(mApplyInfoDataBean.getExperience());
            tv_6.setText(mApplyInfoDataBean.getWorkNum() + "年");
            tv_7.setText(mApplyInfoDataBean.getPeople());
            tv_8.setText(mApplyInfoDataBean.getQq());
            tv_9.setText(mApplyInfoDataBean.getPhone());
            tv_10.setText(mApplyInfoDataBean.getEmail());

            jbDialog.setContentView(view);
            jbDialog.setCancelable(false);
            Display d2 = ((Activity) ctx).getWindowManager()
                    .getDefaultDisplay();
            Window dialogWindow = jbDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow
                    .getAttributes();
            p.height = LayoutParams.MATCH_PARENT;
            p.width = LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(p);
            jbDialog.show();
        }
    }

    /**
     * Applicant counterparts of page and jzwc, reset by startup and by applicant searches and
     * advanced by applicant scroll loads.
     */
    int yppage = 1;
    int ypjzwc = 0;

    /**
     * Criteria from the last successful applicant search, read by applicant scroll loads; its
     * salary fields carry the work-year bounds.
     */
    RecuitDataBean ypsousuo = new RecuitDataBean();
    /**
     * Criteria from the last successful job search; startup replaces it with a new bean, so scroll
     * loads before any search send that bean's defaults.
     */
    RecuitDataBean sousuo = new RecuitDataBean();
}
