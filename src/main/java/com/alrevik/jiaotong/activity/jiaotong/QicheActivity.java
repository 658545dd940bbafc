/*
 * Queries Global.qiche_url for entries between a start and an end place and lists them through
 * QicheAdapter. findViews builds the adapter over beans once. getdata clears beans, sends start
 * and end, shows a loading dialog, and when the reply arrives parses it into QicheListBean and
 * appends its result. onCreate runs one search with fixed default places, and the find button runs
 * one with the typed values. Both failure paths close the dialog and show the no-data toast.
 */
package com.alrevik.jiaotong.activity.jiaotong;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.BaseActivity;
import com.alrevik.jiaotong.bean.QicheBean;
import com.alrevik.jiaotong.bean.QicheListBean;
import com.alrevik.jiaotong.views.QicheAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class QicheActivity extends BaseActivity {

    private EditText tiketStartEdit,tiketEndEdit;
    private Button tiketFind;
    int id;
    private TextView commonTitleTv;
    private ListView listView;
    private QicheAdapter adapter;
    /**
     * Never reassigned, only cleared and refilled, with notifyDataSetChanged after each change.
     */
    private ArrayList<QicheBean> beans = new ArrayList<QicheBean>();
    int start=0,num=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiche);

        // getdata calls adapter.notifyDataSetChanged, so findViews must already have assigned
        // adapter when this line runs.
        getdata("长沙","益阳");
    }

    @Override
    public void findViews() {
        tiketEndEdit=(EditText)findViewById(R.id.tiket_end_edit);
        tiketStartEdit=(EditText)findViewById(R.id.tiket_start_edit);
        // The button takes focus in touch mode, so the initial focus sits on it rather than on
        // either text field.
        tiketFind=(Button)findViewById(R.id.tiket_find);
        tiketFind.setFocusable(true);
        tiketFind.setFocusableInTouchMode(true);
        tiketFind.requestFocus();
        listView=(ListView)findViewById(R.id.tiktefind_listview);
        adapter = new QicheAdapter(this, beans);
        listView.setAdapter(adapter);
    }

    /**
     * 添加动作
     */
    @Override
    public void addAction() {
        tiketFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.tiket_find){
            String start = tiketStartEdit.getText().toString().trim();
            String end = tiketEndEdit.getText().toString().trim();
            // The fields are trimmed first, so blank input such as "  " fails here. If both fields
            // are empty, only the start prompt shows, because this check returns first.
            if ("".equals(start) || start == null) {
                Toast.makeText(getApplicationContext(), "请输入起点位置!",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(end) || end == null) {
                Toast.makeText(getApplicationContext(), "请输入终点位置!",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            getdata(start,end);
        }
    }

    public void getdata(String start,String end){
        // Empties the visible list before the request starts; on any failure it stays empty.
        beans.clear();
        adapter.notifyDataSetChanged();
        Log.e("test","选择了"+id);
        AsyncHttpClient client = new AsyncHttpClient();
        // Milliseconds, so the request may take up to 60 seconds.
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("start", start);
        params.put("end", end);

        showLoading("正在加载");
        client.get(Global.qiche_url,
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {


                        closeDialog();
                        try {
                            String str = new String(responseBody, "UTF-8");
                            // Angle-bracket spans are replaced with line breaks before parsing;
                            // for example a<b>c becomes a, a line break, then c.
                            str= str.replaceAll("\\<(.*?)\\>","\n");
                            Log.e("test", "获取的内容=" + str);
                            Gson gson = new Gson();
                            // An empty body makes fromJson return null, so the next line throws
                            // and the catch shows the toast.
                            QicheListBean bean = gson.fromJson(str, QicheListBean.class);
                            // If result is absent, size() throws; the exception is logged and toasted.
                            ArrayList<QicheBean> list = bean.result;

                            Log.e("test", "获取的内容=" + list.size());
                            // Appended to the list cleared in getdata. A result of zero items
                            // leaves the list empty with no message.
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
                        // Runs for connection errors, timeouts and non-2xx replies. The dialog
                        // closes first, and the list cleared in getdata stays empty.
                        closeDialog();
                        UiTool.showToast("暂无数据");
                        Log.e("test", "获取的内容111="+error.getMessage());
                    }
                });
    }

}
