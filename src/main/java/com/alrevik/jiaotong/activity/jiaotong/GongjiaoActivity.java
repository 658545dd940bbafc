/*
 * Looks up one city's readings at Global.search_url and writes them into fixed labels of the
 * activity_kongqi layout. onCreate requests a default city at once, and the button wired in
 * addAction requests the typed city through onClick. getdata sends the city as a query parameter
 * and opens a loading dialog. The response handler closes that dialog, turns each angle-bracket
 * span into a line break, parses the text with Gson into KongqiListBean and passes its result to
 * bind. A transport failure and a parse failure both end in the same no-data toast.
 */
package com.alrevik.jiaotong.activity.jiaotong;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.BaseActivity;
import com.alrevik.jiaotong.bean.Kongqi;
import com.alrevik.jiaotong.bean.KongqiListBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * findViews and addAction override hooks declared in BaseActivity, which also supplies showLoading
 * and closeDialog; passing this to setOnClickListener compiles only because BaseActivity is a
 * View.OnClickListener.
 */
public class GongjiaoActivity extends BaseActivity {

    private EditText tiketStartEdit;
    private Button tiketFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kongqi);
        // Fetches a fixed default city before the user types anything; every later search goes
        // through onClick.
        getdata("长沙");
    }

    @Override
    public void findViews() {
        tiketStartEdit = (EditText) findViewById(R.id.tiket_start_edit);
        tiketFind = (Button) findViewById(R.id.tiket_find);
        // Making the button focusable in touch mode and then requesting focus puts the initial
        // focus on the button rather than on the city field.
        tiketFind.setFocusable(true);
        tiketFind.setFocusableInTouchMode(true);
        tiketFind.requestFocus();
    }

    @Override
    public void addAction() {
        // The activity itself is the listener, so every click lands in onClick, which picks the
        // branch by view id.
        tiketFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.tiket_find){
            String start = tiketStartEdit.getText().toString().trim();
            // trim() has already run, so input made only of spaces counts as empty: "   " becomes
            // "" and shows the prompt without sending a request.
            if ("".equals(start) || start == null) {
                Toast.makeText(getApplicationContext(), "请输入城市!",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            getdata(start);
        }
    }

    public void getdata(String city){
        AsyncHttpClient client = new AsyncHttpClient();
        // The value is in milliseconds, so the request may wait up to 60 seconds.
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        // The city travels as the query parameter city, appended to Global.search_url.
        params.put("city", city);

        // Both callbacks below call closeDialog first, so this dialog closes whether the request
        // succeeds or fails.
        showLoading("正在加载");
        client.get(Global.search_url,
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {


                        closeDialog();
                        try {
                            // A null body throws here, and the catch below turns that into the
                            // no-data toast.
                            String str = new String(responseBody, "UTF-8");
                            // Replaces each shortest <...> span with a line break, so x<br/>y
                            // becomes x, a line break, then y. Because . does not match line
                            // breaks, a tag split across two lines is left in place.
                            str= str.replaceAll("\\<(.*?)\\>","\n");
                            Log.e("test", "获取的内容=" + str);
                            Gson gson = new Gson();
                            // Gson leaves fields with no matching key as null, so a reply without
                            // result passes null to bind. An empty body makes fromJson return
                            // null, and bean.result then throws.
                            KongqiListBean bean = gson.fromJson(str, KongqiListBean.class);

                            // Any exception from parsing or binding, including a missing result,
                            // is told to the user. The labels then keep their earlier text.
                            bind(bean.result);

                        } catch (Exception ex) {
                            Log.e("test", "获取的内容0000=" + ex.getMessage());
                            ex.printStackTrace();
                            UiTool.showToast("暂无数据");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Runs for connection errors, timeouts and non-2xx replies; the labels are
                        // not touched.
                        closeDialog();
                        UiTool.showToast("暂无数据");
                        Log.e("test", "获取的内容111=");
                    }
                });
    }

    /**
     * Looks up each TextView by id on every call and writes a fixed prefix plus the value. The
     * labels are set top to bottom, so an exception part way through (a null aqiinfo, for example)
     * leaves every label above it already updated and sends the exception to the catch in
     * onSuccess.
     */
    private void bind(Kongqi result) {
        ((TextView)findViewById(R.id.eyhlpj1)).setText("1小时平均:"+ StringTool.getNotNullStr(result.so2));
        ((TextView)findViewById(R.id.eyhlpj2)).setText("24小时平均:"+ StringTool.getNotNullStr(result.so224));
        ((TextView)findViewById(R.id.eyhlzs)).setText("指数:"+ StringTool.getNotNullStr(result.iso2));


        ((TextView)findViewById(R.id.eyhpj1)).setText("1小时平均:"+ StringTool.getNotNullStr(result.no2));
        ((TextView)findViewById(R.id.eyhpj2)).setText("24小时平均:"+ StringTool.getNotNullStr(result.no224));
        ((TextView)findViewById(R.id.eyhzs)).setText("指数:"+ StringTool.getNotNullStr(result.ino2));


        ((TextView)findViewById(R.id.yyhdpj1)).setText("1小时平均:"+ StringTool.getNotNullStr(result.co));
        ((TextView)findViewById(R.id.yyhdpj2)).setText("24小时平均:"+ StringTool.getNotNullStr(result.co24));
        ((TextView)findViewById(R.id.yyhdzs)).setText("指数:"+ StringTool.getNotNullStr(result.ico));


        ((TextView)findViewById(R.id.cypj1)).setText("1小时平均:"+ StringTool.getNotNullStr(result.o3));
        ((TextView)findViewById(R.id.cypj2)).setText("8小时平均:"+ StringTool.getNotNullStr(result.o38));
        ((TextView)findViewById(R.id.cypj3)).setText("24小时平均:"+ StringTool.getNotNullStr(result.o324));
        ((TextView)findViewById(R.id.cyzs1)).setText("指数:"+ StringTool.getNotNullStr(result.io3));
        ((TextView)findViewById(R.id.cyzs2)).setText("指数:"+ StringTool.getNotNullStr(result.io38));


        ((TextView)findViewById(R.id.pm1pj1)).setText("1小时平均:"+ StringTool.getNotNullStr(result.pm10));
        ((TextView)findViewById(R.id.pm1pj2)).setText("24小时平均:"+ StringTool.getNotNullStr(result.pm1024));
        ((TextView)findViewById(R.id.pm1zs)).setText("指数:"+ StringTool.getNotNullStr(result.ipm10));


        ((TextView)findViewById(R.id.pm2pj1)).setText("1小时平均:"+ StringTool.getNotNullStr(result.pm2_5));
        ((TextView)findViewById(R.id.pm2pj2)).setText("24小时平均:"+ StringTool.getNotNullStr(result.pm2_524));
        ((TextView)findViewById(R.id.pm2zs)).setText("指数:"+ StringTool.getNotNullStr(result.ipm2_5));



        ((TextView)findViewById(R.id.zs)).setText("指数:"+ StringTool.getNotNullStr(result.aqi));
        ((TextView)findViewById(R.id.dj)).setText("等级:"+ StringTool.getNotNullStr(result.aqiinfo.level));
        ((TextView)findViewById(R.id.yx)).setText("影响:"+ StringTool.getNotNullStr(result.aqiinfo.affect));
        ((TextView)findViewById(R.id.jy)).setText("建议:"+ StringTool.getNotNullStr(result.aqiinfo.measure));

    }
}
