/*
 * Fragment for the community tab that lists forum posts: it sets the title, hooks a
 * PostListAdapter2 to the host activity's like, follow and picture helpers, and loads every post
 * of BBS_wangzhuan newest first into beans. getdata clears and refills beans on each call; it runs
 * on creation, after a like or follow, and when the new-post screen returns RESULT_OK. Rows open
 * the detail screen, and the top-right button goes to log-in when Global.person is null or to post
 * creation otherwise. getActivity() is cast to BaseActivity throughout, so only such an activity
 * can host it.
 */
package com.alrevik.jiaotong.activity.post;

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
import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.BaseActivity;
import com.alrevik.jiaotong.activity.LoginActivity;
import com.alrevik.jiaotong.activity.fragment.BaseFragment;
import com.alrevik.jiaotong.bean.play.GetBBSList;
import com.alrevik.jiaotong.views.play.PostListAdapter2;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity2 extends BaseFragment {

	private View view;
	private PostListAdapter2 adapter;
	private ListView listView;
	int start = 0;
	int num = 10;
	int id = 598;

	/**
	 * The same list instance is read by the adapter and rewritten by getdata, so it is never
	 * reassigned, only cleared and refilled.
	 */
	private ArrayList<GetBBSList> beans = new ArrayList<GetBBSList>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.activity_postlist, container, false);
		findViews(view);
		addAction();
		return view;
	};

	@Override
	public void findViews(View vi) {
		((TextView) vi.findViewById(R.id.commonTitleTv)).setText("社区");
		listView = (ListView) vi.findViewById(R.id.list);
		// 赞、关注之后重新加载，同一作者的帖子都显示已关注
		final Runnable reload = new Runnable() {
			@Override
			public void run() {
				getdata();
			}
		};
		adapter = new PostListAdapter2(getActivity(), 0, beans,
				new PostListAdapter2.PostOperIF() {
			@Override
			public void zan(int position) {
				((BaseActivity) getActivity()).zan(beans.get(position), reload);
			}

			@Override
			public void showPic(String picUrl) {
				((BaseActivity) getActivity()).showPic(getActivity(), picUrl);
			}

			@Override
			public void share(int position) {
			}

			@Override
			public void guanzhu(int position) {
				((BaseActivity) getActivity()).guanzhu(beans.get(position), reload);
			}
		});
		listView.setAdapter(adapter);
		// Loading begins here, before addAction attaches the click listeners.
		getdata();
	}

	@Override
	public void addAction() {
		view.findViewById(R.id.commonRightBtn).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int pos,
					long itemId) {
				Intent intent = new Intent(getActivity(),
						PostedDetailActivity.class);
				// No header here, so pos is a direct index into beans.
				intent.putExtra("bean", beans.get(pos));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.commonRightBtn) {
			if (Global.person == null) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				// Code 0 matches the check in onActivityResult, which reloads the list after a
				// successful post.
				startActivityForResult(new Intent(getActivity(),
						PostedNewActivity.class), 0);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == getActivity().RESULT_OK) {
				getdata();
			}
		}
	}

	public void getdata() {
		showLoading("正在加载");

		AVQuery<AVObject> query = new AVQuery<AVObject>("BBS_wangzhuan");
		// Newest created posts come first; no paging is applied.
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> list, AVException e) {
				// Closing the dialog first means it disappears whether the query failed or not.
				closeDialog();
				if (e == null) {
					// replace the old entries so a reload does not duplicate them
					beans.clear();
					for (AVObject t : list) {
						GetBBSList bean = new GetBBSList();
						bean.setBBS_ID(t.getObjectId());
						bean.setINFO(t.getString("content"));
						bean.setIMG_URL(t.getString("imgurl"));
						bean.setUSER_NAME(t.getString("username"));
						// updatedAt, not createdAt, supplies the shown time, so edited posts show
						// when they were last changed.
						bean.setPULISH_TIME(t.getUpdatedAt().getTime());
						beans.add(bean);
					}
					((BaseActivity) getActivity()).countPosts(beans, new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				} else {
					// A failed query leaves the old entries in beans and shows the error text in a
					// toast.
					e.printStackTrace();
					((BaseActivity) getActivity()).toast(e.getMessage());
				}
			}
		});
	};
}
