/*
 * Shows a list of news items of one type, fetched from the "News_wangzhuan" class through an
 * AVOSCloud query. findViews binds a NewsAdapter to the beans list and starts the fetch; the query
 * callback refills that list and refreshes the adapter. Tapping an item opens NewsDetailActivity2
 * with that item's title, content and picture.
 */
package com.alrevik.jiaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.bean.NewsBean;
import com.alrevik.jiaotong.views.NewsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图文消息页面
 */
public class NewsActivity extends BaseActivity {
    TextView commonTitleTv;
    int start = 0, num = 10, id = 598;
    String type = "1";
    private NewsAdapter adapter;
    private ArrayList<NewsBean> beans = new ArrayList<NewsBean>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
    }

    @Override
    public void findViews() {
        listView = (ListView) findViewById(R.id.list);
        adapter = new NewsAdapter(NewsActivity.this, beans, 0);
        listView.setAdapter(adapter);
        // Replaces the default "1"; getdata keeps only records whose "type" equals this value.
        type = getIntent().getStringExtra("type");
        commonTitleTv = (TextView) findViewById(R.id.commonTitleTv);
        getdata(type);
        // The query is still running here, so beans is still empty; the list is filled by the
        // refresh in the query callback.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addAction() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsActivity.this, NewsDetailActivity2.class);
                // No "img" extra is sent, so NewsDetailActivity2 falls back to loading "pic" as an
                // image URI.
                intent.putExtra("title", beans.get(position).title);
                intent.putExtra("content", beans.get(position).content);
                intent.putExtra("pic", beans.get(position).pic);
                NewsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches every record of the class, newest update first, and filters by type on the device;
     * the loading dialog is closed in the callback whether or not the query succeeded.
     */
    public void getdata(final String type) {

        showLoading("正在加载");
        AVQuery<AVObject> query = new AVQuery<AVObject>("News_wangzhuan");
//按照更新时间降序排列
        query.orderByDescending("updatedAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> avObjects, AVException e) {
                closeDialog();
                // Cleared before the error check, so a failed query also empties the list.
                beans.clear();
                if (e == null) {//成功返回
                    for (AVObject object : avObjects) {
                        if (object.getString("type").equals(type)) {
                            NewsBean bean = new NewsBean();
                            bean.title = object.getString("title");
                            bean.title =  object.getString("title");
                            bean.content =  object.getString("content");
                            bean.pic = object.getString("pic");
                            // The date shown is the day of loading, not a field of the record.
                            bean.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            beans.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {//失败返回
                    e.printStackTrace();
                    toast(e.getMessage());
                }
            }
        });


    }
}
