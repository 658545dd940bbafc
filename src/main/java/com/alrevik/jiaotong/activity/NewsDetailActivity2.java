package com.alrevik.jiaotong.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alrevik.jiaotong.R;

public class NewsDetailActivity2 extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail2);
        SimpleDraweeView img = (SimpleDraweeView)findViewById(R.id.img);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // An "img" resource id takes precedence. 0, which is also the value when the extra is
        // absent, means the "pic" URI string is used instead; a null one shows no picture.
        int imgID = getIntent().getIntExtra("img", 0);
        if (imgID == 0) {
            String pic = getIntent().getStringExtra("pic");
            Log.e("test", "" + pic);
            img.setImageURI(pic);
        }
        else {
            img.setImageResource(imgID);
        }
        TextView titleTv = (TextView) findViewById(R.id.commonTitleTv);
        TextView contentTv = (TextView) findViewById(R.id.text);
        titleTv.setText(title);
        contentTv.setText(content);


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
