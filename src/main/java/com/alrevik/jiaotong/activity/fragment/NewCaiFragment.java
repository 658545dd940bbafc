/*
 * Loads the recipe category tree with one parameterless GET to Global.fenlei_url. The reply is
 * parsed into CaipuFenleiBean, and its groups are appended to beans, which an ExpandableListView
 * shows through NewCaiAdapter. Tapping a child opens HuocheActivity with that child's name as
 * "title" and its classid as "id". The right button opens SearchActivity. beans is the single
 * state the request, the adapter and the click handler all share.
 */
package com.alrevik.jiaotong.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.SearchActivity;
import com.alrevik.jiaotong.activity.jiaotong.HuocheActivity;
import com.alrevik.jiaotong.bean.CaipuFenleiBean;
import com.alrevik.jiaotong.bean.CaipuFenleiResult;
import com.alrevik.jiaotong.views.NewCaiAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

//--------新菜
public class NewCaiFragment extends BaseFragment {

    private View view;
    private ExpandableListView listView;
    private NewCaiAdapter adapter;
    /**
     * The adapter holds this same list. getdata appends groups to it, and child clicks read from
     * it.
     */
    private ArrayList<CaipuFenleiResult> beans = new ArrayList<>();
    private LinearLayout commonRightBtn;

    int start = 0;
    int num = 10;//请求数量


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_fangdaical, container, false);
        findViews(view);
        addAction();
        // Runs after findViews, because the reply handler calls notifyDataSetChanged on the
        // adapter made there.
        getdata();
        return view;
    }

    public void getdata() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        // No params are added, so the request is the bare URL.
        RequestParams params = new RequestParams();


        client.get(Global.fenlei_url, params,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {

                            // Decodes the body as UTF-8. Any error in decoding or parsing is only
                            // printed, and the list keeps its current contents.
                            String str = new String(responseBody, "UTF-8");
                            Log.e("test", "获取的内容=" + str);
                            Gson gson = new Gson();
                            CaipuFenleiBean bean = gson.fromJson(str, CaipuFenleiBean.class);
                            ArrayList<CaipuFenleiResult> list = bean.result;
                            // If result is missing, addAll throws and the catch below takes it, so
                            // nothing is added.
                            beans.addAll(list);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored: no message is shown and the list stays as it was.
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }
                });
    }

    @Override
    public void findViews(View view) {
        listView = (ExpandableListView) view.findViewById(R.id.list);
        commonRightBtn = (LinearLayout) view.findViewById(R.id.commonRightBtn);

        adapter = new NewCaiAdapter(getActivity(), beans);
        listView.setAdapter(adapter);

    }

    @Override
    public void addAction() {
        commonRightBtn.setOnClickListener(this);


        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), HuocheActivity.class);
                // groupPosition indexes beans, and childPosition indexes that group's list. The
                // same child supplies both the title and the id.
                intent.putExtra("title", beans.get(groupPosition).list.get(childPosition).name);
                intent.putExtra("id", beans.get(groupPosition).list.get(childPosition).classid);
                Log.e("test", "sasfsdf=====" + beans.get(groupPosition).list.get(childPosition).classid);
                startActivity(intent);
                // Returning true tells the ExpandableListView the click is handled.
                return true;

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The right button is the only view this fragment registers as a click target.
        if (v.getId() == R.id.commonRightBtn) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }

    }

}
