/*
 * Shows saved angle-calculation records in a list backed by NormalModeAdapter and stores each
 * record in the jdjsls table as Gson JSON. Edits flag beans with change=1. bcsql writes the
 * flagged beans back before each add and whenever the fragment pauses, and onResume reloads the
 * adapter data. Touch-scrolling the list hides the keyboard and clears focus.
 */
package com.nortetia.jiaodujisuan;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.nortetia.jiaodujisuan.beans.JdjsDataBean;
import com.nortetia.jiaodujisuan.db.JdjsDB;
import com.google.gson.Gson;

import java.util.List;

public class JdjsMainFragment extends Fragment {
    ListView list;
    NormalModeAdapter normalModeAdapter;
    int tztype;
    Button btn_add;

    /**
     * Inserts a default bean with a blank name and the current time in milliseconds. It returns
     * JdjsDB.insert's result, which the add button uses to choose the success or failure toast.
     */
    public static boolean add(Context context) {
        JdjsDataBean jdjsDataBean=new JdjsDataBean();
        ContentValues values=new ContentValues();
        values.put("name","");
        values.put("beans",new Gson().toJson(jdjsDataBean,JdjsDataBean.class));
        values.put("date",System.currentTimeMillis());
        return JdjsDB.insert(context,"jdjsls",values);
    }
    /**
     * Clears change before each update and sets it back to 1 if the update fails, so the bean is
     * tried again on the next call. Rows are matched by the bean's id, and an empty list does
     * nothing.
     */
    public static void bcsql(Context context,List<JdjsDataBean> listData) {
        for(JdjsDataBean I:listData){
            if(I.change==1){
                I.change=0;
                ContentValues values=new ContentValues();
                values.put("beans",new Gson().toJson(I,JdjsDataBean.class));
              if(!JdjsDB.update(context,"jdjsls",values,"id=?",new String[]{""+I.id})){
                  I.change=1;
              }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.jdjs_fragment_main, container, false);
        JdjsDB.getDB(getActivity());
        list=(ListView) view.findViewById(R.id.list);
        btn_add=(Button) view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves pending edits before inserting and reloading, so changes held in the
                // current beans are written before initData loads the data again.
                bcsql(getActivity(),normalModeAdapter.listData);
                if(add(getActivity())){
                    Toast.makeText(getActivity(),"添加成功",Toast.LENGTH_SHORT).show();
                    refreshUI();
                    list.smoothScrollToPosition(0);
                }else{
                    Toast.makeText(getActivity(),"添加失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
        normalModeAdapter=new NormalModeAdapter(getActivity());
        normalModeAdapter.initData();
        list.setAdapter(normalModeAdapter);
                list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        normalModeAdapter.onClick(position,view);
                        // Returning false leaves the long press unconsumed, so a normal click may
                        // also fire afterwards.
                        return false;
                    }
                });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only a finger-driven scroll hides the keyboard; fling and idle states fall
                    // through to default.
                    case SCROLL_STATE_TOUCH_SCROLL://触摸滚动隐藏键盘；
                        View views = getActivity().getCurrentFocus();
                        if (views != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(views.getWindowToken(), 0);
                            // Clearing focus also makes CustomTextWatcher's focus check ignore
                            // later text changes in that field.
                            views.clearFocus();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public void refreshUI(){
        try {
            // If initData throws, notifyDataSetChanged is skipped and the exception is only
            // logged.
            normalModeAdapter.initData();// 重新装数据；
            normalModeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Writes flagged edits whenever the fragment leaves the foreground, so they are saved
        // before the reload in the next onResume.
        bcsql(getActivity(),normalModeAdapter.listData);
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
    }
}
