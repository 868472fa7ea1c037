/*
 * Lists the files found in the export directories given by RootPathBean and shows them in a
 * GZListView through LocalDataAdapter. onCreateView inflates the layout and binds the views in
 * init, then calls getFileDir. getFileDir walks every directory in the bean's path list and fills
 * four parallel lists with each file's name, full path, last-modified time and size, then hands
 * them, with the account data, to the adapter. The account data comes from the constructor or,
 * when absent, from the host YunCunChuMainActivity. onTouch passes false to the scroll view's
 * requestDisallowInterceptTouchEvent on press and true on release, and never consumes the event.
 */
package com.nortetia.faiyuncunchu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.example.fai_fa_ycc.R;
import com.nortetia.android.util.Log;
import com.nortetia.faiyuncunchu.YunCunChuMainActivity;
import com.nortetia.faiyuncunchu.adapter.LocalDataAdapter;
import com.nortetia.faiyuncunchu.bean.RequestData;
import com.nortetia.faiyuncunchu.bean.RootPathBean;
import com.nortetia.faiyuncunchu.ui.GZListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalDataFragment extends Fragment implements View.OnTouchListener {
    private GZListView loacListView;
    private ScrollView scrollView;
    private LocalDataAdapter dataAdapter;
    private RootPathBean bean;
    private List<String> items = null;
    private List<String> paths = null;
    private List<String> dates = null;
    private List<String> fileSiez = null;
    private String fileSizeString;
    private RequestData data;
    public LocalDataFragment() {
    }

    public LocalDataFragment(RequestData data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (data == null) {
            // Made again by the system with the empty constructor: the host has rebuilt the account.
            data = ((YunCunChuMainActivity) getActivity()).getData();
        }
        View view = inflater.inflate(R.layout.ycc_fragment_localdata, container, false);
        // init must run before getFileDir, because getFileDir sets the adapter on loacListView;
        // with that field still null the exception would be caught and nothing shown.
        init(view);
        bean = new RootPathBean();
        getFileDir(bean.getZBRootPath(), bean.getJZRootPath(), bean.getFA_KML_RootPath());
        return view;
    }

    private void getFileDir(String s, String s1, String s2) {
        bean = new RootPathBean();
        String[] pathList = bean.getPathList();
        try {

            // The four lists are rebuilt on every call and filled in lockstep, so index i in each
            // refers to the same file.
            items = new ArrayList<String>();
            paths = new ArrayList<String>();
            dates = new ArrayList<String>();
            fileSiez = new ArrayList<String>();
            for (int i = 0; i < pathList.length; i++) {

                File f = new File(pathList[i]);
                // listFiles returns null when the path does not exist or is not a directory, so
                // missing export folders are skipped; subdirectories appear as entries and are not
                // descended into.
                File[] files = f.listFiles();// 列出所有文件
                if (files != null) {
                    for (File file : files) {
                        items.add(file.getName());// 将文件名存入list中，在Android中，此list用来进行ListView的适配
                        paths.add(file.getPath());// 将文件路经存入list中
                        long length = file.length();
                        // lastModified is milliseconds since the epoch; the round trip through a
                        // string yields the same value.
                        long timeStampString = Long.parseLong(file.lastModified() + "");
                        Date date = new Date(timeStampString);
                        // Formats in the device's default time zone without a year, so a file
                        // modified on 5 March at 14:07 shows as "03-05 14:07".
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                        sdf.format(date);
                        dates.add(sdf.format(date));

                        // Raw byte count as text with no unit, so a 2 KB file gives "2048".
                        fileSiez.add(length + "");
                        Log.e("*****************" + fileSizeString);
                    }
                }
            }


            // An exception anywhere above jumps past this step, leaving the list without a new
            // adapter.
            dataAdapter = new LocalDataAdapter(getActivity(), items, paths, dates, data, fileSiez);
            loacListView.setAdapter(dataAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(View view) {
        loacListView = (GZListView) view.findViewById(R.id.lv_loaldata_list);
        scrollView = (ScrollView) view.findViewById(R.id.myscrollview);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are handled; moves and cancels leave the last setting in
        // place.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollView.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                scrollView.requestDisallowInterceptTouchEvent(true);
                break;
        }
        return false;
    }
}
