/*
 * Fragment form of the news list: it inflates the same layout as NewsActivity, fills a
 * NewsAdapter2 from the "News_wangzhuan" query and opens NewsDetailActivity2 on a tap.
 * onCreateView itself calls findViews and addAction, so each creation of the view binds a new
 * adapter and runs a new query. With no intent to read, the type filter stays "1".
 */
package com.alrevik.jiaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.fragment.BaseFragment;
import com.alrevik.jiaotong.bean.NewsBean;
import com.alrevik.jiaotong.views.NewsAdapter2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图文消息页面
 */
public class NewsFragment extends BaseFragment {
    TextView commonTitleTv;
    int start = 0, num = 10, id = 598;
    /**
     * Not reassigned in this class, so only records of type "1" are listed.
     */
    String type = "1";
    private NewsAdapter2 adapter;
    /**
     * Lives as long as the fragment, so a recreated view's new adapter is bound to the same list,
     * which getdata clears before refilling.
     */
    private ArrayList<NewsBean> beans = new ArrayList<NewsBean>();
    private ListView listView;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_news,container,false);
        view.setBackgroundResource(R.mipmap.bg2);
        findViews(view);
        addAction();
        return view;
    }

    @Override
    public void findViews(View v) {
        listView = (ListView) v.findViewById(R.id.list);
        adapter = new NewsAdapter2(getActivity(), beans, 0);
        listView.setAdapter(adapter);
        commonTitleTv = (TextView) v.findViewById(R.id.commonTitleTv);
        getdata(type);
        // Runs before the query returns; the list is filled by the refresh in the callback.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addAction() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity2.class);
                intent.putExtra("title", beans.get(position).title);
                intent.putExtra("content", beans.get(position).content);
                intent.putExtra("pic", beans.get(position).pic);
                NewsFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Same fetch as NewsActivity.getdata: all records sorted newest update first, filtered by type
     * on the device, each stamped with the current date as yyyy-MM-dd.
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
                // Cleared before checking the error, so a failed query leaves an empty list.
                beans.clear();
                if (e == null) {//成功返回
                    for (AVObject object : avObjects) {
                        if (object.getString("type").equals(type)) {
                            NewsBean bean = new NewsBean();
                            bean.title = object.getString("title");
                            bean.title =  object.getString("title");
                            bean.content =  object.getString("content");
                            bean.pic = object.getString("pic");
                            bean.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            beans.add(bean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {//失败返回
                    // Unlike NewsActivity, a failure shows no message; only the stack trace is
                    // logged.
                    e.printStackTrace();
                }
            }
        });


    }
}
