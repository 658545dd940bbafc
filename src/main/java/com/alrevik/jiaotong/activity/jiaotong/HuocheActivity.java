/*
 * Searches routes between a start and an end place at Global.tuijian_url and shows the results in
 * a list through TuijianAdapter. findViews builds the adapter over beans once. getdata empties
 * beans, sends start, end and the isHigh flag, and on success fills beans from the parsed
 * CaipuListBean result. onCreate runs one search with default places, the find button runs one
 * with the typed places, and tapping the checkbox image flips isHigh for the next search.
 */
package com.alrevik.jiaotong.activity.jiaotong;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.BaseActivity;
import com.alrevik.jiaotong.bean.CaipuListBean;
import com.alrevik.jiaotong.bean.TuijianBean;
import com.alrevik.jiaotong.views.TuijianAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class HuocheActivity extends BaseActivity {

    private EditText tiketStartEdit,tiketEndEdit;
    private ImageView isHighIv;
    private Button tiketFind;
    int id;
    private TextView commonTitleTv;
    private ListView listView;
    private TuijianAdapter adapter;
    /**
     * Mutated in place and never reassigned; every change is followed by notifyDataSetChanged so
     * the list redraws.
     */
    private ArrayList<TuijianBean> beans = new ArrayList<TuijianBean>();
    int start=0,num=10;
    /**
     * Sent as ishigh on each search. It starts at 1 and alternates between 1 and 0 on every tap of
     * isHighIv.
     */
    private int isHigh=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        // getdata uses adapter, and only findViews assigns it, so findViews must already have run
        // when this line executes.
        getdata("长沙","北京");
    }

    @Override
    public void findViews() {
        tiketEndEdit=(EditText)findViewById(R.id.tiket_end_edit);
        tiketStartEdit=(EditText)findViewById(R.id.tiket_start_edit);
        isHighIv=(ImageView)findViewById(R.id.isHighIv);
        tiketFind=(Button)findViewById(R.id.tiket_find);
        tiketFind.setFocusable(true);
        tiketFind.setFocusableInTouchMode(true);
        tiketFind.requestFocus();
        listView=(ListView)findViewById(R.id.tiktefind_listview);
        adapter = new TuijianAdapter(this, beans);
        listView.setAdapter(adapter);
    }

    /**
     * 添加动作
     */
    @Override
    public void addAction() {
        tiketFind.setOnClickListener(this);
        isHighIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.tiket_find){
            String start = tiketStartEdit.getText().toString().trim();
            String end = tiketEndEdit.getText().toString().trim();
            if ("".equals(start) || start == null) {
                Toast.makeText(getApplicationContext(), "请输入起点位置!",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // This check runs only after start has passed, so with both fields empty only the
            // start prompt appears.
            if ("".equals(end) || end == null) {
                Toast.makeText(getApplicationContext(), "请输入终点位置!",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            getdata(start,end);
        }else if(id==R.id.isHighIv){
            // A value of 0 becomes 1 with the checked image, and any other value becomes 0 with
            // the unchecked image. The change applies only to the next search.
            if(isHigh==0){
                isHigh=1;
                isHighIv.setImageResource(R.mipmap.ic_checkbox_check);
            }else{
                isHigh=0;
                isHighIv.setImageResource(R.mipmap.ic_checkbox_uncheck);
            }
        }
    }

    public void getdata(String start,String end){
        // Clearing and notifying at once empties the visible list while the request is pending, so
        // after a failure the list stays empty instead of showing the previous results.
        beans.clear();
        adapter.notifyDataSetChanged();
        Log.e("test","选择了"+id);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("start", start);
        params.put("end", end);
        // Read at send time: after one tap from the starting value 1, this sends ishigh=0.
        params.put("ishigh", isHigh);

        showLoading("正在加载");
        client.get(Global.tuijian_url,
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {


                        closeDialog();
                        try {
                            String str = new String(responseBody, "UTF-8");
                            // Each <...> span within a line becomes a line break before Gson
                            // parses the text.
                            str= str.replaceAll("\\<(.*?)\\>","\n");
                            Log.e("test", "获取的内容=" + str);
                            Gson gson = new Gson();
                            CaipuListBean bean = gson.fromJson(str, CaipuListBean.class);
                             // If result is absent, size() throws. That exception is logged and toasted,
                             // and the list stays empty.
                             ArrayList<TuijianBean> list = bean.result;

                            Log.e("test", "获取的内容=" + list.size());
                            // Appends to the list emptied at the start of getdata. An empty result
                            // array leaves the list empty and shows no toast.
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
                        Log.e("test", "获取的内容111=");
                        // Closes the dialog; the list, already cleared in getdata, stays empty.
                        closeDialog();
                        UiTool.showToast("暂无数据");
                    }
                });
    }

}
