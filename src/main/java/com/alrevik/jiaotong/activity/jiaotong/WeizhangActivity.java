/*
 * Looks up entries for one city at Global.weizhang_url and shows them in a list through
 * WeizhangAdapter. findViews builds the adapter over beans once. getdata clears beans, sends the
 * city, shows a loading dialog, then parses the reply into WeizhangListBean and appends its
 * result. onCreate searches a default city and the find button searches the typed one. Transport
 * and parse failures both close the dialog and show the no-data toast.
 */
package com.alrevik.jiaotong.activity.jiaotong;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.BaseActivity;
import com.alrevik.jiaotong.bean.WeizhangBean;
import com.alrevik.jiaotong.bean.WeizhangListBean;
import com.alrevik.jiaotong.views.WeizhangAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class WeizhangActivity extends BaseActivity {

    private EditText tiketStartEdit;
    private Button tiketFind;
    private ListView listView;
    private WeizhangAdapter adapter;
    /**
     * Never reassigned; getdata clears it and the success path refills it, each time followed by
     * notifyDataSetChanged.
     */
    private ArrayList<WeizhangBean> beans = new ArrayList<WeizhangBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weizhang);
        // getdata uses adapter, so findViews must have assigned it before this call runs.
        getdata("长沙");
    }

    @Override
    public void findViews() {
        tiketStartEdit = (EditText) findViewById(R.id.tiket_start_edit);
        tiketFind = (Button) findViewById(R.id.tiket_find);
        tiketFind.setFocusable(true);
        tiketFind.setFocusableInTouchMode(true);
        tiketFind.requestFocus();
        listView=(ListView)findViewById(R.id.tiktefind_listview);
        adapter = new WeizhangAdapter(this, beans);
        listView.setAdapter(adapter);
    }

    @Override
    public void addAction() {
        tiketFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.tiket_find){
            String start = tiketStartEdit.getText().toString().trim();
            // After trim(), input made only of spaces is empty and is rejected here without a
            // request.
            if ("".equals(start) || start == null) {
                Toast.makeText(getApplicationContext(), "请输入城市!",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            getdata(start);
        }
    }

    public void getdata(String start){
        // Clearing before the request means a failed search leaves an empty list rather than the
        // previous city's entries.
        beans.clear();
        adapter.notifyDataSetChanged();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        // The single search term is sent under the key city.
        params.put("city", start);

        showLoading("正在加载");
        client.get(Global.weizhang_url,
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {


                        closeDialog();
                        try {
                            String str = new String(responseBody, "UTF-8");
                            // Each shortest <...> span within a line turns into a line break, so
                            // x<br>y becomes x, a line break, then y.
                            str= str.replaceAll("\\<(.*?)\\>","\n");
                            Log.e("test", "获取的内容=" + str);
                            Gson gson = new Gson();
                            // fromJson returns null for an empty body, and the next line then
                            // throws into the catch.
                            WeizhangListBean bean = gson.fromJson(str, WeizhangListBean.class);
                            // If result is absent, size() throws. The exception is logged and toasted,
                            // and the list stays empty.
                            ArrayList<WeizhangBean> list = bean.result;

                            Log.e("test", "获取的内容=" + list.size());
                            // Adds to the list cleared in getdata; an empty result array shows an
                            // empty list and no toast.
                            beans.addAll(list);
                            adapter.notifyDataSetChanged();

                        } catch (Exception ex) {
                            Log.e("test", "获取的内容0000=" + ex.getMessage());
                            ex.printStackTrace();
                            UiTool.showToast("暂无数据");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Connection errors, timeouts and non-2xx statuses arrive here, and the
                        // cleared list stays empty.
                        closeDialog();
                        UiTool.showToast("暂无数据");
                        Log.e("test", "获取的内容111="+error.getMessage());
                    }
                });
    }

}
