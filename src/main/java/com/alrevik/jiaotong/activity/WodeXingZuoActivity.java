/*
 * Shows one section of today's horoscope forecast for the sign held in Global.xingzuoIndex.
 * findViews turns that index into a sign id and reads which section to show from the intent extra
 * index. getData then fetches the forecast and writes the chosen field into detailTv. getData
 * reads type, so findViews must have run before onCreate calls it. A loading dialog covers the
 * request and is closed on both success and failure.
 */
package com.alrevik.jiaotong.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.bean.xingzuo.XingZuoBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class WodeXingZuoActivity extends BaseActivity {
    private TextView detailTv;
    private int type;// 星座的哪一种

    /**
     * Chooses the field shown, from 0 to 7. It defaults to 1 when the extra is missing, and any
     * other value leaves detailTv unchanged.
     */
    private int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        setContentView(R.layout.activity_wodexingzuodetail);
        getData();
    }

    @Override
    public void findViews() {
        index = getIntent().getIntExtra("index", 1);
        // Shifts the global index down by one, and values of 1 or lower go up by 11 instead: 5
        // gives 4, 1 gives 12, 0 gives 11.
        if (Global.xingzuoIndex > 1) {
            type = Global.xingzuoIndex - 1;
        } else {
            type = Global.xingzuoIndex + 11;
        }

        detailTv = (TextView) findViewById(R.id.detailTv);
    }

    @Override
    public void addAction() {

    }

    @Override
    public void onClick(View v) {

    }

    public void getData() {
        showLoading("正在加载");

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted as year-month-day in the device's default time zone, so the
        // forecast follows the phone's local day.
        String date = format.format(new Date());
        client.get("http://api.jisuapi.com/astro/fortune?astroid=" + type
                + "&date=" + date + "&appkey=YOUR_APPKEY", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Closes the dialog before parsing, so it is dismissed even when the parsing below
                // throws.
                closeDialog();
                try {
                    String s = new String(responseBody, "UTF-8");
                    Log.e("test", "内容=" + s);
                    Gson gson = new Gson();
                    XingZuoBean bean = gson.fromJson(s, XingZuoBean.class);
                    // Each case reads one nested section of the result. A missing section throws a
                    // NullPointerException, which the catch only prints, and detailTv keeps its
                    // old text.
                    switch (index) {
                        case 0:
                            detailTv.setText(bean.result.year.summary);
                            break;
                        case 1:
                            detailTv.setText(bean.result.week.health);
                            break;
                        case 2:
                            detailTv.setText(bean.result.tomorrow.presummary);
                            break;
                        case 3:
                            detailTv.setText(bean.result.year.love);
                            break;
                        case 4:
                            detailTv.setText(bean.result.month.summary);
                            break;
                        case 5:
                            detailTv.setText(bean.result.year.money);
                            break;
                        case 6:
                            detailTv.setText(bean.result.year.career);
                            break;
                        case 7:
                            detailTv.setText(bean.result.today.summary);
                            break;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                Log.e("test", "异常：" + error.getMessage());
                closeDialog();
            }
        });
    }


}
