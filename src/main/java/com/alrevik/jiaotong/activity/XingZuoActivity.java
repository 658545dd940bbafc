/*
 * Shows the full horoscope forecast for today, the week, the month and the year, for the sign id
 * passed in the intent extra type. findViews reads that id and binds every text view. onCreate
 * then calls getData, which requests the forecast for that id and today's date and fills each view
 * with a labelled value. getData needs type, so findViews must already have run. No loading dialog
 * is shown, and a failed request leaves the screen unchanged.
 */
package com.alrevik.jiaotong.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.bean.xingzuo.XingZuoBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class XingZuoActivity extends BaseActivity {

    private TextView day_sum;
    private TextView day_zong;
    private TextView day_love;
    private TextView day_money;
    private TextView day_career;
    private TextView day_health;
    private TextView day_star;
    private TextView day_num;
    private TextView day_color;


    private TextView week_love;
    private TextView week_money;
    private TextView week_career;
    private TextView week_health;

    private TextView month_sum, month_love, month_money, month_career, month_health;

    private TextView year_sum;
    private TextView year_love;
    private TextView year_money;
    private TextView year_career;

    /**
     * Sign id sent as astroid; it defaults to 1 when the extra is absent.
     */
    private int type;//星座的哪一种

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        setContentView(R.layout.activity_xingzuodetail);
        getData();
    }

    @Override
    public void findViews() {
        type = getIntent().getIntExtra("type", 1);

        day_sum = (TextView) findViewById(R.id.day_sum);
        day_zong = (TextView) findViewById(R.id.day_zong);
        day_love = (TextView) findViewById(R.id.day_love);
        day_money = (TextView) findViewById(R.id.day_money);
        day_career = (TextView) findViewById(R.id.day_career);
        day_health = (TextView) findViewById(R.id.day_health);
        day_star = (TextView) findViewById(R.id.day_star);
        day_num = (TextView) findViewById(R.id.day_num);
        day_color = (TextView) findViewById(R.id.day_color);

        week_love = (TextView) findViewById(R.id.week_love);
        week_money = (TextView) findViewById(R.id.week_money);
        week_career = (TextView) findViewById(R.id.week_career);
        week_health = (TextView) findViewById(R.id.week_health);

        month_sum = (TextView) findViewById(R.id.month_sum);
        month_love = (TextView) findViewById(R.id.month_love);
        month_money = (TextView) findViewById(R.id.month_money);
        month_career = (TextView) findViewById(R.id.month_career);
        month_health = (TextView) findViewById(R.id.month_health);


        year_sum = (TextView) findViewById(R.id.year_sum);
        year_love = (TextView) findViewById(R.id.year_love);
        year_money = (TextView) findViewById(R.id.year_money);
        year_career = (TextView) findViewById(R.id.year_career);
    }

    @Override
    public void addAction() {

    }

    @Override
    public void onClick(View v) {

    }

    public void getData() {

        // The timeout is 60 seconds. The response handler runs after onCreate has returned, so the
        // views are filled later, when the response arrives.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in year-month-day form, taken in the device's default time zone.
        String date = format.format(new Date());
        client.get("http://api.jisuapi.com/astro/fortune?astroid=" + type
                + "&date=" + date + "&appkey=YOUR_APPKEY", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    String s = new String(responseBody, "UTF-8");
                    Log.e("test", "内容=" + s);
                    Gson gson = new Gson();
                    XingZuoBean bean = gson.fromJson(s, XingZuoBean.class);

                    // Appending an empty string makes the value text whatever its type, so setText
                    // uses its text overload; a bare int would instead be read as a resource id. A
                    // null value shows as the word null.
                    day_sum.setText(bean.result.today.presummary + "");
                    // Today's ratings get both a label and a star-count unit; the week, month and
                    // year fields show the value after a label only.
                    day_zong.setText("总运势：" + bean.result.today.summary + "颗星");
                    day_love.setText("爱情：" + bean.result.today.love + "颗星");
                    day_money.setText("金钱：" + bean.result.today.money + "颗星");
                    day_career.setText("工作：" + bean.result.today.career + "颗星");
                    day_health.setText("健康：" + bean.result.today.health + "颗星");
                    day_star.setText("速配星座：" + bean.result.today.star);
                    day_num.setText("幸运数字：" + bean.result.today.number);
                    day_color.setText("幸运颜色：" + bean.result.today.color);

                    // Fields are filled top to bottom. If a section is missing, the
                    // NullPointerException stops the run there, so the views above keep their new
                    // text and the views below keep the layout's text.
                    week_love.setText("爱情：" + bean.result.week.love);
                    week_money.setText("金钱：" + bean.result.week.money);
                    week_career.setText("工作：" + bean.result.week.career);
                    week_health.setText("健康：" + bean.result.week.health);

                    month_sum.setText(bean.result.month.summary + "");
                    month_love.setText("爱情：" + bean.result.month.love);
                    month_money.setText("金钱：" + bean.result.month.money);
                    month_career.setText("工作：" + bean.result.month.career);
                    month_health.setText("健康：" + bean.result.month.health);

                    year_sum.setText(bean.result.year.summary + "");
                    year_love.setText("爱情：" + bean.result.year.love);
                    year_money.setText("金钱：" + bean.result.year.money);
                    year_career.setText("工作：" + bean.result.year.career);
                } catch (Exception e) {
                    // Parse and missing-field errors are only printed; nothing on screen shows
                    // them.
                    e.printStackTrace();
                }
            }

            // A failed request does nothing, so every view keeps the text from the layout.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
            }
        });
    }
}
