/*
 * Shows one news item passed as a serialized NewsBean in the "bean" extra: title, text and time in
 * text views, and the content rendered again as HTML in a WebView, with the image view hidden.
 */
package com.alrevik.jiaotong.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.bean.NewsBean;

public class NewsDetailActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        // Must be present; every later line reads fields of bean.
        NewsBean bean = (NewsBean) getIntent().getSerializableExtra("bean");
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        TextView detailTv = (TextView) findViewById(R.id.detailTv);
        TextView timeTv = (TextView) findViewById(R.id.timeTv);
        ImageView imageIv = (ImageView) findViewById(R.id.imageIv);


        titleTv.setText(bean.title);
        detailTv.setText(bean.content);
        timeTv.setText(bean.time);
        imageIv.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);                //隐藏缩放按钮
        webSettings.setSupportZoom(false);              //不支持缩放
        webSettings.setLoadWithOverviewMode(true);                //自适应屏幕
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Gives every image tag a fixed size, e.g. <img src="a.png"> becomes <img height="250px";
        // width="100%" src="a.png">.
        String data = bean.content.replace("<img", "<img height=\"250px\"; width=\"100%\"");
        // The content is loaded directly as UTF-8 HTML text with no base URL.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

    }

    @Override
    public void findViews() {

    }

    @Override
    public void addAction() {

    }

    @Override
    public void onClick(View v) {

    }
}
