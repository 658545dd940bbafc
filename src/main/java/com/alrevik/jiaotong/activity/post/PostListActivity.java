/*
 * Shows the forum post list inside a fragment: the view is inflated, the adapter is wired to the
 * host activity's like, follow and picture actions, and the posts in the BBS_wangzhuan class are
 * fetched, newest first, into the beans list that the adapter shows. A like, a follow or a
 * successful return from the new-post screen each run getdata again, which refills beans. Tapping
 * a row opens the detail screen with that row's bean. The host must be a BaseActivity, because
 * every action casts getActivity() to it.
 */
package com.alrevik.jiaotong.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.alrevik.jiaotong.views.play.PostListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends BaseFragment {

	private View view;
	private PostListAdapter adapter;
	private ListView listView;
	int start = 0;
	int num = 10;
	int id = 598;

	/**
	 * Given to the adapter in findViews and refilled in place by getdata; adapter positions and
	 * item clicks index straight into it.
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
		listView = (ListView) vi.findViewById(R.id.list);
		// 赞、关注之后重新加载，同一作者的帖子都显示已关注
		final Runnable reload = new Runnable() {
			@Override
			public void run() {
				getdata();
			}
		};
		adapter = new PostListAdapter(getActivity(), 0, beans,
				new PostListAdapter.PostOperIF() {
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
		// The first load starts as soon as the adapter is attached.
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
				// The list has no header, so pos indexes beans directly.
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
				// Request code 0 is the one onActivityResult checks, so a new post that returns
				// RESULT_OK reloads the list.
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

		// No limit or skip is set, so each load starts again from the newest created post.
		AVQuery<AVObject> query = new AVQuery<AVObject>("BBS_wangzhuan");
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> list, AVException e) {
				// The dialog closes before the result is checked, so it also goes away on failure.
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
						// The time shown comes from updatedAt while the order uses createdAt, so
						// an edited post keeps its place but shows its edit time.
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
					// On failure beans keeps its earlier entries and the error message is shown as
					// a toast.
					e.printStackTrace();
					((BaseActivity) getActivity()).toast(e.getMessage());
				}
			}
		});
	};
}
