/*
 * Shows a paged recipe list for one class id. Each page is fetched with an HTTP GET, parsed with
 * Gson and appended to beans, which TuijianAdapter2 displays. Each of the four tabs resets the
 * highlight, clears beans, sets its own id and loads from offset 0. Pulling down reloads the
 * current id from 0, and pulling up moves start forward by num and appends the next page. The
 * fields id, start, num and sent are shared by all these paths. sent lets only the newest request
 * change the list. A row tap opens CaiDetailActivity, and the right button opens SearchActivity.
 */
package com.alrevik.jiaotong.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.CaiDetailActivity;
import com.alrevik.jiaotong.activity.SearchActivity;
import com.alrevik.jiaotong.bean.CaipuBean;
import com.alrevik.jiaotong.bean.CaipuListBean2;
import com.alrevik.jiaotong.views.PullToRefreshView;
import com.alrevik.jiaotong.views.TuijianAdapter2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class FenleiFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private View view;


    private LinearLayout allLayout, zhongcanLayout, xicanLayout,
            tiandianLayout, commonRightBtn;

    private TextView allTv, allLine, zhongcanTv, zhongcanLine, xicanLine,
            xicanTv, tiandianTv, tiandianLine;
    private ListView listView;
    private TuijianAdapter2 adapter;
    private ArrayList<CaipuBean> beans = new ArrayList<>();

    PullToRefreshView pullToRefreshView;

    /**
     * Offset of the first item asked for. Tab clicks and pull-down set it to 0, and each pull-up
     * adds num, giving 0, 10, 20 and so on.
     */
    int start = 0;
    int num = 10;//请求数量
    /** Number of the last request sent; the reply of an earlier one is dropped. */
    int sent = 0;

    /**
     * Class id sent as "classid". The first load uses this starting value, which is not one of the
     * four tab ids (391 to 394).
     */
    int id = 598;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fenlei, container, false);
        findViews(view);
        addAction();
        // First load: id 598, start 0, num 10.
        getdata(id);
        return view;
    }

    @Override
    public void findViews(View view) {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pullToRefreshView);
        allLayout = (LinearLayout) view.findViewById(R.id.allLayout);
        zhongcanLayout = (LinearLayout) view.findViewById(R.id.zhongcanLayout);
        xicanLayout = (LinearLayout) view.findViewById(R.id.xicanLayout);
        tiandianLayout = (LinearLayout) view.findViewById(R.id.tiandianLayout);

        allTv = (TextView) view.findViewById(R.id.allTv);
        allLine = (TextView) view.findViewById(R.id.allLine);
        zhongcanTv = (TextView) view.findViewById(R.id.zhongcanTv);
        zhongcanLine = (TextView) view.findViewById(R.id.zhongcanLine);
        xicanLine = (TextView) view.findViewById(R.id.xicanLine);
        xicanTv = (TextView) view.findViewById(R.id.xicanTv);
        tiandianTv = (TextView) view.findViewById(R.id.tiandianTv);
        tiandianLine = (TextView) view.findViewById(R.id.tiandianLine);
        commonRightBtn = (LinearLayout) view.findViewById(R.id.commonRightBtn);

        listView = (ListView) view.findViewById(R.id.list);
        adapter = new TuijianAdapter2(getActivity(), beans);
        listView.setAdapter(adapter);


    }

    @Override
    public void addAction() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long itemId) {
                Intent intent = new Intent(getActivity(), CaiDetailActivity.class);
                // Sends the tapped CaipuBean to the detail screen as the "bean" extra. position is
                // used as an index into beans.
                intent.putExtra("bean", beans.get(position));
                startActivity(intent);

            }
        });


        allLayout.setOnClickListener(this);
        zhongcanLayout.setOnClickListener(this);
        xicanLayout.setOnClickListener(this);
        tiandianLayout.setOnClickListener(this);
        commonRightBtn.setOnClickListener(this);
        // This fragment gets both pull callbacks, and both of them end in getdata with the current
        // id.
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tab click first resets all four tabs to their unselected colours, so only the tapped
        // tab ends up highlighted. The search button leaves the highlight as it is.
        if (v.getId() != R.id.commonRightBtn) {
            reset();
        }
        switch (v.getId()) {
            case R.id.commonRightBtn:


                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.allLayout:
                // Each tab case follows the same order: highlight itself, clear beans, reset
                // start, set id, then load. Clearing first means getdata's notify empties the list
                // on screen right away.
                allTv.setTextColor(getActivity().getResources().getColor(
                        R.color.main_color));
                allLine.setBackgroundResource(R.color.main_color);
                beans.clear();
                start = 0;
                id = 391;
                getdata(id);
                break;
            case R.id.zhongcanLayout:
                zhongcanTv.setTextColor(getActivity().getResources().getColor(
                        R.color.main_color));
                zhongcanLine.setBackgroundResource(R.color.main_color);
                beans.clear();
                start = 0;
                id = 392;
                getdata(id);
                break;
            case R.id.xicanLayout:
                xicanTv.setTextColor(getActivity().getResources().getColor(
                        R.color.main_color));
                xicanLine.setBackgroundResource(R.color.main_color);
                beans.clear();
                start = 0;
                id = 393;
                getdata(id);
                break;
            case R.id.tiandianLayout:
                tiandianTv.setTextColor(getActivity().getResources().getColor(
                        R.color.main_color));
                tiandianLine.setBackgroundResource(R.color.main_color);
                beans.clear();
                start = 0;
                id = 394;
                getdata(id);
                break;
            default:
                break;
        }
    }


    /**
     * Sends one page request built from the current start and num, using a new client with a
     * 60-second timeout. It must run on the UI thread, because it notifies the adapter at once.
     */
    public void getdata(int id) {
        Log.e("test", "选择了" + id);
        // Callers may have cleared beans; the list learns of it before the reply comes.
        adapter.notifyDataSetChanged();
        // Each call gets the next number. Example: tab A sends request 1, and tab B sends request
        // 2 before 1 replies. When reply 1 arrives, it sees sent == 2 and returns, so only B's
        // items are added.
        final int mine = ++sent;

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        RequestParams params = new RequestParams();
        params.put("classid", id);
        // start and num are copied into the params here, so changing them later does not alter a
        // request already sent.
        params.put("start", start);
        params.put("num", num);


        client.get(Global.tuijian_url1, params,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Both indicators are stopped on every reply, whichever pull started it,
                        // including replies that are later dropped as old.
                        pullToRefreshView.onHeaderRefreshComplete();
                        pullToRefreshView.onFooterRefreshComplete();
                        try {

                            // Decodes the body as UTF-8 text; an encoding error is handled by the
                            // catch below.
                            String str = new String(responseBody, "UTF-8");
                            //将数据中的<>标签全部转为换行
                            // This runs on the whole response text before parsing, so every
                            // angle-bracket pair on one line becomes a newline. The match is
                            // non-greedy: "<b>x</b>" becomes "\nx\n".
                            str = str.replaceAll("\\<(.*?)\\>", "\n");
                            Log.e("test", "获取的内容=" + str);
                            Gson gson = new Gson();
                            CaipuListBean2 caipuListBean = gson.fromJson(str, CaipuListBean2.class);
                            // A missing result or list throws here. The catch below logs and
                            // toasts it, and beans is left unchanged.
                            ArrayList<CaipuBean> list = caipuListBean.result.list;
                            Log.e("test", "获取的内容=" + list.size());
                            // The check comes before addAll, so a reply that is no longer the
                            // newest leaves beans untouched.
                            if (mine != sent) {
                                return;
                            }
                            // Appends rather than replaces. For example, the page fetched with
                            // start 10 follows the items already loaded from start 0.
                            beans.addAll(list);


                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("test", "获取的内容0000=" + e.getMessage());
                            e.printStackTrace();
                            // Any parse failure shows this toast and adds nothing to beans.
                            UiTool.showToast("暂无数据");
                        }

                    }

                    // On a network failure only the indicators are stopped. beans stays as the
                    // caller left it, so after a tab click the list stays empty. There is no sent
                    // check here.
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.e("test", "获取的内容111=");
                        pullToRefreshView.onHeaderRefreshComplete();
                        pullToRefreshView.onFooterRefreshComplete();
                    }
                });

    }


    /**
     * Sets all four tabs to the unselected text and line colours. The caller then highlights the
     * chosen one.
     */
    public void reset() {
        allTv.setTextColor(getActivity().getResources().getColor(
                R.color.text_color_2));
        allLine.setBackgroundResource(R.color.line_color);
        zhongcanTv.setTextColor(getActivity().getResources().getColor(
                R.color.text_color_2));
        zhongcanLine.setBackgroundResource(R.color.line_color);
        xicanTv.setTextColor(getActivity().getResources().getColor(
                R.color.text_color_2));
        xicanLine.setBackgroundResource(R.color.line_color);
        tiandianTv.setTextColor(getActivity().getResources().getColor(
                R.color.text_color_2));
        tiandianLine.setBackgroundResource(R.color.line_color);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moves to the next page before sending, for example start 10 to 20 with num 10. The
        // offset grows on each pull-up whatever the previous page returned.
        start = start + num;
        getdata(id);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Reloads the current id from the first page. beans is cleared first so the new page
        // replaces the old items rather than following them.
        start = 0;
        beans.clear();
        getdata(id);
    }

}
