/*
 * Lets the user search recipes by keyword: the text in et is saved to a local history store, sent
 * as a GET request, and the parsed results fill the list, where tapping a row opens
 * CaiDetailActivity with that row's bean. Past keywords of history type 1 appear as tappable
 * labels in mFlowLayout. Tapping a label fills et and runs the same search, and clearTv wipes the
 * labels. lists is the one data set behind both the adapter and the row click handler, so each
 * response refills it in place. findViews must run before addAction and search, because they use
 * the views, dao and adapter it creates.
 */
package com.alrevik.jiaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.bean.CaipuBean;
import com.alrevik.jiaotong.bean.CaipuListBean2;
import com.alrevik.jiaotong.bean.SearchBean;
import com.alrevik.jiaotong.db.SearchDao;
import com.alrevik.jiaotong.views.FlowView;
import com.alrevik.jiaotong.views.TuijianAdapter2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

public class SearchActivity extends BaseActivity {
    TuijianAdapter2 adapter;
    /**
     * Handed to the adapter in findViews and read by position in the row click handler; responses
     * clear and refill it rather than assign a new list, so both keep working on the same rows.
     */
    ArrayList<CaipuBean> lists = new ArrayList<CaipuBean>();
    EditText et;
    TextView sousuo;
    private ListView list;
    private LinearLayout nodataLayout;

    private LinearLayout historyLayout;
    private FlowView mFlowLayout;
    private TextView clearTv;

    private SearchDao dao;

    /**
     * Last searched text, set by search just before addToHistory reads it.
     */
    String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void findViews() {
        dao = new SearchDao(this);
        et = (EditText) findViewById(R.id.et);
        sousuo = (TextView) findViewById(R.id.sousuo);
        nodataLayout = (LinearLayout) findViewById(R.id.nodataLayout);

        mFlowLayout = (FlowView) findViewById(R.id.flowLayout);
        clearTv = (TextView) findViewById(R.id.clearTv);
        historyLayout = (LinearLayout) findViewById(R.id.historyLayout);

        list = (ListView) findViewById(R.id.list);
        adapter = new TuijianAdapter2(this, lists);
        list.setAdapter(adapter);

        initLabel();
    }

    /**
     * Rebuilds the history labels from scratch. Old labels are removed first, so calling it again
     * after a clear does not double them. A null result from the store leaves the layout empty.
     */
    private void initLabel() {
        mFlowLayout.removeAllViews();
        final ArrayList<SearchBean> list = dao.findAllList(1);
        if (list == null)
            return;

        // One params object is shared by every label; its margins, like the padding below, are raw
        // pixel values and are not scaled by screen density.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 30, 10);
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setTag(i);
            textView.setTextSize(15);
            textView.setText(list.get(i).content);
            textView.setPadding(24, 11, 24, 11);
            textView.setTextColor(getResources().getColor(R.color.text_color_2));

            textView.setBackgroundResource(R.drawable.corner_graybg_10dp);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the label's own text, so tapping a label acts exactly like typing that
                    // keyword and pressing search, including saving it to history again.
                    et.setText(textView.getText().toString());
                    search();
                }
            });

            mFlowLayout.addView(textView, params);
        }
    }

    @Override
    public void addAction() {
        clearTv.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(SearchActivity.this,
                        CaiDetailActivity.class);
                // The bean travels in the Intent extras, so CaipuBean must be Serializable or
                // Parcelable; position indexes lists directly, so lists must match the rows the
                // adapter shows.
                intent.putExtra("bean", lists.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sousuo) {
            search();
        } else if (v.getId() == R.id.clearTv) {
            // Deletes every type 1 entry, then initLabel redraws from the now empty store, which
            // leaves no labels.
            dao.deleteAll(1);
            initLabel();
        }
    }

    public void search() {
        // Hides the history labels once a search starts; the new keyword is stored, but the labels
        // are not redrawn here.
        historyLayout.setVisibility(View.GONE);
        keywords = et.getText().toString();
        // History is written before the request, so a keyword is kept even when the request then
        // fails.
        addToHistory();
        getdata(keywords);
    }


    /**
     * Asks for up to 20 results for keyword, with a timeout of 60000 ms.
     */
    public void getdata(String keyword) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        RequestParams params = new RequestParams();
        params.put("keyword", keyword);
        params.put("num", 20);

        client.get(Global.search_url2, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    String s = new String(responseBody, "UTF-8");
                    // Replaces each angle-bracket tag with a newline before parsing. The match is
                    // lazy, so each tag ends at its first closing bracket: "<b>Tofu</b>" becomes
                    // "\nTofu\n".
                    s = s.replaceAll("\\<(.*?)\\>", "\n");
                    Log.e("test", "获取的内容=" + s);

                    Gson gson = new Gson();
                    CaipuListBean2 bean = gson.fromJson(s, CaipuListBean2.class);
                    // A missing result or list throws here; the catch below logs it and shows
                    // the empty view.
                    ArrayList<CaipuBean> liststmp = bean.result.list;
                    Log.e("test", "获取的内容=" + liststmp.size());
                    lists.clear();
                    lists.addAll(liststmp);
                    adapter.notifyDataSetChanged();
                    // The empty view shows only when the parsed list has no items.
                    if (lists.size() == 0) {
                        nodataLayout.setVisibility(View.VISIBLE);
                    } else {
                        nodataLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("test", "获取的内容0000=" + e.getMessage());
                    e.printStackTrace();
                    // A parse or null error also clears the old results, so stale rows never stay
                    // under the empty view.
                    lists.clear();
                    adapter.notifyDataSetChanged();
                    nodataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A failed request only logs; the previous results and the empty view stay as they
                // were.
                Log.e("test", "获取的内容111=");
            }
        });
    }


    public void addToHistory() {
        // Only keywords that StringTool.isNotNull accepts are saved. Each is tagged type 1 with
        // the current time in milliseconds, so initLabel finds it.
        if (StringTool.isNotNull(keywords)) {
            SearchBean bean = new SearchBean();
            bean.time = new Date().getTime();
            bean.type = 1;
            bean.content = keywords;
            dao.addHistory(bean);
        }
    }
}
