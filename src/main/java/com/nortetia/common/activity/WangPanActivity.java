/*
 * Hosts two fragments from the layout, a tabbed list and a search view, and switches between them
 * by hiding one and showing the other. initView looks both fragments up and wires the search,
 * cancel and submit callbacks. findView then binds the four bottom radio buttons to onClick and
 * clicks the first, so the screen opens on list tab 1. The buttons map to tabs 1 to 4. Starting a
 * search clears the bottom selection, cancelling re-checks the first button and returns to tab 1,
 * and submitting a key shows the list with that key.
 */
package com.nortetia.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nortetia.common.R;
import com.nortetia.common.wangpan.SearchListFragment;
import com.nortetia.common.wangpan.SearchViewFragment;

public class WangPanActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fai_activity_wangpan);
        // 一开始只显示“网盘”列表
        initView();
    }

    SearchListFragment mSearchList;
    SearchViewFragment mSearchView;

    /**
     * 初始化：网盘-检索界面 && 检索结果页面
     * 
     * @Function: com.nortetia.common.activity.WangPanActivity.initView
     * 
     */
    private void initView() {
        // Init fragments
        mSearchList = (SearchListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_searchlist);
        // Both fragments must be assigned before findView runs, because its performClick reaches
        // showSearchListTab, which uses them.
        mSearchView = (SearchViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_searchview);
        // Set listener
        /**
         * 在“网盘”列表点击[检索]按钮
         */
        mSearchList.setSearchListener(new View.OnClickListener() {

            // This runs only on a click, which comes after findView has assigned buttom_bar_group.
            @Override
            public void onClick(View v) {
                // 清除RadioButton的选中状态
                buttom_bar_group.clearCheck();
                // 显示“网盘-检索”界面
                showSearchView();
            }
        });
        /**
         * 在“网盘-检索”界面点击[取消]按钮
         * 显示“网盘列表”
         */
        mSearchView.setQxListener(new View.OnClickListener() {

            // setChecked changes the checked state without firing the button's OnClickListener, so
            // the switch to tab 1 is requested explicitly on the next line.
            @Override
            public void onClick(View v) {
                // 选中第一个RadioButton
                mNews.setChecked(true);
                // 显示第一个列表
                showSearchListTab(1);
            }
        });
        /**
         * 在“网盘-检索”界面点击[检索button]按钮
         */
        mSearchView.setSearchListener(new SearchViewFragment.OnSearchClickListener() {

            @Override
            public void onClick(String key) {
                // 显示“检索结果”界面
                showSearchList(key);
            }
        });
        findView();
    }

    /**
     * 隐藏fragment:mSearchList
     * 显示fragment:mSearchView
     * 
     * @Function: com.nortetia.common.activity.WangPanActivity.showSearchView
     * 
     */
    protected void showSearchView() {
        // The hide and the show go in one transaction, and commit schedules it rather than
        // applying it at once.
        getSupportFragmentManager().beginTransaction()//
                .hide(mSearchList)//
                .show(mSearchView)//
                .commit();
    }

    // 底部RadioGroup
    RadioGroup buttom_bar_group;

    public RadioButton mNews;
    public RadioButton mConstact;
    public RadioButton mSetting;
    public RadioButton mShizheng;

    /**
     * 根据id找到RadioGroup
     * RadioGroup：找到它才能获取它底下的所有RadioButton
     * 
     * @Function: com.nortetia.common.activity.WangPanActivity.findView
     * 
     */
    private void findView() {
        buttom_bar_group = (RadioGroup) findViewById(R.id.buttom_bar_group);
        // 子类
        mNews = (RadioButton) findViewById(R.id.buttom_jianzu);
        mConstact = (RadioButton) findViewById(R.id.buttom_tielu);
        mSetting = (RadioButton) findViewById(R.id.buttom_gonglu);
        mShizheng = (RadioButton) findViewById(R.id.buttom_shizheng);
        mNews.setOnClickListener(this);
        mConstact.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mShizheng.setOnClickListener(this);
        // performClick runs this activity's onClick for the buttom_jianzu button, which calls
        // showSearchListTab(1) and sets the starting state.
        mNews.performClick();
    }

    @Override
    public void onClick(View v) {
        // A view id that matches none of the four buttons is ignored.
        if (v.getId() == R.id.buttom_jianzu) {
            showSearchListTab(1);
        }
        // 铁路
        else if (v.getId() == R.id.buttom_tielu) {
            showSearchListTab(2);
        }
        // 公路
        else if (v.getId() == R.id.buttom_gonglu) {
            showSearchListTab(3);
        }
        // 市政
        else if (v.getId() == R.id.buttom_shizheng) {
            showSearchListTab(4);
        }

    }

    /**
     * 显示List
     * 隐藏View
     * 
     * @Function: com.nortetia.common.activity.WangPanActivity.showSearchListTab
     * 
     * @param tabNum
     */
    private void showSearchListTab(int tabNum) {
        getSupportFragmentManager().beginTransaction()//
                .hide(mSearchView)//
                .show(mSearchList)//
                .commit();
        // showTab is called right after commit on the same fragment instance, whether or not the
        // scheduled transaction has been applied yet.
        mSearchList.showTab(tabNum);
    }

    /**
     * 隐藏View
     * 显示List
     * 
     * @Function: com.nortetia.common.activity.WangPanActivity.showSearchList
     * 
     * @param inputKey
     */
    private void showSearchList(String inputKey) {
        getSupportFragmentManager().beginTransaction()//
                .hide(mSearchView)//
                .show(mSearchList)//
                .commit();
        // Unlike showSearchListTab, no tab number is passed; the list receives the key instead. On
        // the search path the bottom bar stays cleared from the earlier clearCheck.
        mSearchList.setSearchKey(inputKey);
    }
}
