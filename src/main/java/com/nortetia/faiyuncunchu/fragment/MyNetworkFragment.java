/*
 * Shows the account's files stored on the server and their total size. textPost sends the account
 * fields as JSON in a POST to Client.HOST + "/AliOSS/oss/<email>/filelist" through a Volley queue.
 * On a success status it sums the file lengths, fills the count and usage labels and installs a
 * MyNetworkAdapter on the XListView. textPost runs when the view is built, when the refresh button
 * is pressed and two seconds after a pull-to-refresh, while textDelete sends the same fields plus
 * an object key to the matching delete endpoint. Both share one lazily created queue, which
 * onDestroyView cancels and discards together with any pending delayed refresh.
 */
package com.nortetia.faiyuncunchu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.fai_fa_ycc.R;
import com.nortetia.common.Client;
import com.nortetia.faiyuncunchu.YunCunChuMainActivity;
import com.nortetia.faiyuncunchu.adapter.MyNetworkAdapter;
import com.nortetia.faiyuncunchu.bean.ObjectListBean;
import com.nortetia.faiyuncunchu.bean.RequestData;
import com.nortetia.faiyuncunchu.bean.StatusBean;
import com.nortetia.faiyuncunchu.ui.XListView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNetworkFragment extends Fragment implements XListView.IXListViewListener {
    private MyNetworkAdapter myNetworkAdapter;
    private XListView myListView;
    private Handler mHandler;
    private ArrayList<ObjectListBean> objectListBeans;
    /**
     * "#.0" prints exactly one decimal place and drops a zero integer part, so 1.5 prints "1.5"
     * and 0.5 prints ".5".
     */
    private DecimalFormat df = new DecimalFormat("#.0");
    private TextView textView12;
    private TextView textView14;
    private String fileSizeString;
    private RequestData data;
    private RequestQueue mRequestQueue;


    public MyNetworkFragment() {
    }

    public MyNetworkFragment(RequestData data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (data == null) {
            // Made again by the system with the empty constructor: the host has rebuilt the account.
            data = ((YunCunChuMainActivity) getActivity()).getData();
        }
        View view = inflater.inflate(R.layout.ycc_fragment_mynetwork, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        Button btn_sx = (Button) view.findViewById(R.id.btn_sx);
        textView12 = (TextView) view.findViewById(R.id.textView12);
        textView14 = (TextView) view.findViewById(R.id.textView14);

        btn_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textPost();
                // The toast appears as soon as the request is queued, before any reply and
                // whatever the outcome.
                android.widget.Toast.makeText(getActivity(), "刷新成功", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        myListView = (XListView) view.findViewById(R.id.lv_mynetwork);
        // Load-more is switched off, matching the empty onLoadMore; only pull-to-refresh reaches
        // this fragment through the listener set next.
        myListView.setPullLoadEnable(false);
        myListView.setXListViewListener(this);
        textPost();
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    private void textDelete(final String objectKey) {
        // Each call uses the fragment's shared request queue.
        RequestQueue mQueue = getQueue();
        // The email appears both in the URL path and in the JSON body.
        String url = Client.HOST + "/AliOSS/oss/" + data.getEmail() + "/delete";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appPackage", data.getAppPackage());
            jsonObject.put("email", data.getEmail());
            jsonObject.put("imei", data.getImei());
            jsonObject.put("password", data.getPassword());
            jsonObject.put("objectKey", objectKey);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // JsonObjectRequest sends the JSON object as the request body with the DELETE method;
            // Volley runs both listeners on the main thread.
            mQueue.add(new JsonObjectRequest(Request.Method.DELETE, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("DELETEbbb", response.toString());
                            StatusBean statusBean = new Gson().fromJson(response.toString(), StatusBean.class);
                            String status = statusBean.getStatus();
                            // Only "000000" counts as success and any other status shows no
                            // message; failures Volley itself detects, such as network errors, go
                            // to the error listener and show the failure toast.
                            if (status.equals("000000")) {
                                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("DELETEaaa", error.toString());
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("" + e);
        }
        mQueue.start();


    }

    private void textPost() {
        RequestQueue mQueue = getQueue();
        String url = Client.HOST + "/AliOSS/oss/" + data.getEmail() + "/filelist";
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("appPackage", data.getAppPackage());
            jsonObject.put("email", data.getEmail());
            jsonObject.put("imei", data.getImei());
            jsonObject.put("password", data.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mQueue.add(new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("bbb", response.toString());
                            StatusBean statusBean = new Gson().fromJson(response.toString(), StatusBean.class);
                            String status = statusBean.getStatus();
                            // Same success code as in textDelete; on any other status the labels
                            // and the list keep their previous contents.
                            if (status.equals("000000")) {
                                objectListBeans = statusBean.getObjectList();
                                int index = 0;
                                for (int i = 0; i < objectListBeans.size(); i++) {
                                    // Each length is truncated to an int and summed into an int,
                                    // so a total above 2,147,483,647 bytes wraps around.
                                    index += objectListBeans.get(i).getFileLength().intValue();
                                }
                                // Picks the unit by size: 512 bytes gives "512.0B", 1536 gives
                                // 1536 / 1024 = "1.5KB", 3,145,728 gives 3145728 / 1048576 =
                                // "3.0MB", and an empty list gives ".0B".
                                if (index < 1024) {
                                    fileSizeString = df.format((double) index) + "B";
                                } else if (index < 1048576) {
                                    fileSizeString = df.format((double) index / 1024) + "KB";
                                } else {

                                    fileSizeString = df.format((double) index / 1048576) + "MB";
                                }
                                textView12.setText("文件共" + objectListBeans.size() + "个");
                                // The "/200MB" quota text is fixed here and not read from the
                                // reply.
                                textView14.setText(fileSizeString + "/200MB");
                                myNetworkAdapter = new MyNetworkAdapter(getActivity(), objectListBeans, data);

                                myListView.setAdapter(myNetworkAdapter);
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed list request is only logged; the labels and list stay as they were.
                    Log.e("aaa", error.toString());


                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("" + e);
        }
        mQueue.start();


    }


    @Override
    public void onRefresh() {
        // Waits 2000 ms before requesting; onLoad then ends the refresh indicator at once, without
        // waiting for the reply.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textPost();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Built from the application context so the queue does not hold the activity; after
     * onDestroyView clears the field, the next call builds a fresh queue.
     */
    private RequestQueue getQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return mRequestQueue;
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Drops a pending delayed refresh so it cannot call textPost after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRequestQueue != null) {
            // A filter that accepts every request cancels all pending list and delete calls, so
            // Volley delivers no more responses to listeners that would touch the destroyed views.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroyView();
    }

    private void onLoad() {
        myListView.stopRefresh();
        myListView.stopLoadMore();
        myListView.setRefreshTime("刚刚");
    }
}
