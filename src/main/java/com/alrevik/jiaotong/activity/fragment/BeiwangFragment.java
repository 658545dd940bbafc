/*
 * Shows the saved job-log entries from RizhiDao in a list, or an empty-state image when there are
 * none. The add button opens AddRizhiActivity, and tapping an entry opens EditRizhiActivity with
 * that entry. The list is loaded once in findViews and again in every onResume, so entries saved
 * on those screens appear when the user comes back. The fragment and adapter share one list
 * object, which is cleared and refilled in place.
 */
package com.alrevik.jiaotong.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.AddRizhiActivity;
import com.alrevik.jiaotong.activity.EditRizhiActivity;
import com.alrevik.jiaotong.bean.GetJobLogList;
import com.alrevik.jiaotong.db.RizhiDao;
import com.alrevik.jiaotong.views.RizhiListAdapter;

import java.util.ArrayList;

public class BeiwangFragment extends BaseFragment {
    private RizhiListAdapter adapter;
    private View view;
    /**
     * The adapter holds this same instance, so bindData must refill it in place rather than assign
     * a new list.
     */
    private ArrayList<GetJobLogList> lists = new ArrayList<GetJobLogList>();
    private ListView list;
    private RelativeLayout rizhiLayout;
    private ImageView rizhiNullIv;
    /**
     * Only read, never changed, so the add button is always made visible.
     */
    private boolean isAddable = true;
    private ImageView addRizhiIv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kaijiang,
                container, false);
        findViews(view);
        addAction();
        return view;
    }

    @Override
    public void findViews(View view) {
        rizhiLayout = (RelativeLayout) view
                .findViewById(R.id.rizhiLayout);
        rizhiNullIv = (ImageView) view.findViewById(R.id.rizhiNullIv);
        addRizhiIv = (ImageView) view.findViewById(R.id.addRizhiIv);


        list = (ListView) view.findViewById(R.id.list);
        // The adapter must exist before bindData runs, because bindData calls notifyDataSetChanged
        // on it.
        adapter = new RizhiListAdapter(getActivity(), lists);
        list.setAdapter(adapter);


        bindData();
    }

    /**
     * Reloads every entry from the DAO. If there are none, it shows the empty image and hides the
     * list layout. Otherwise it shows the list, scrolls to the top and notifies the adapter. The
     * adapter is only notified in the non-empty branch, because in the empty branch its layout is
     * hidden.
     */
    private void bindData() {
        lists.clear();
        lists.addAll(new RizhiDao(getActivity()).findAllList());

        if (lists.size() == 0) {
            rizhiNullIv.setVisibility(View.VISIBLE);
            rizhiLayout.setVisibility(View.GONE);
        } else {
            rizhiNullIv.setVisibility(View.GONE);
            rizhiLayout.setVisibility(View.VISIBLE);
            list.setSelection(0);


            adapter.notifyDataSetChanged();


        }

        if (isAddable) {
            addRizhiIv.setVisibility(View.VISIBLE);
        } else {
            addRizhiIv.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the fragment returns from the add or edit screen, so changes made there are
        // shown. On first display this is a second load after the one in findViews.
        bindData();

    }


    @Override
    public void addAction() {
        addRizhiIv.setOnClickListener(this);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long itemId) {
                Intent intent = new Intent(getActivity(), EditRizhiActivity.class);
                // position indexes lists directly, so it relies on the adapter showing lists in
                // the same order.
                intent.putExtra("bean", lists.get(position));
                startActivity(intent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addRizhiIv:
                startActivity(new Intent(getActivity(), AddRizhiActivity.class));
                break;

            default:
                break;
        }
    }


}
