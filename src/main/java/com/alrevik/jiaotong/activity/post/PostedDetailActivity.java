/*
 * Shows one post with its comments: the post arrives as the serialized "bean" extra, its fields
 * fill a header view placed above the comment list, and comments whose tid matches are loaded from
 * BBS_Wangzhuan_COMMENT into lists, which CommentAdapter shows. Liking and following go through
 * the inherited zan and guanzhu, with runnables that update the header icons; posting a comment
 * saves a new object and then reloads the comments. The comment callback uses adapter and
 * commentNumTv, which findViews creates, so they must exist before a load returns. Closing the
 * screen always reports RESULT_OK.
 */
package com.alrevik.jiaotong.activity.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.BaseActivity;
import com.alrevik.jiaotong.activity.LoginActivity;
import com.alrevik.jiaotong.bean.Comment;
import com.alrevik.jiaotong.bean.play.GetBBSList;
import com.alrevik.jiaotong.views.CommentAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostedDetailActivity extends BaseActivity {
	private ListView listView;
	private View header;
	private TextView commonTitleTv, userNameTv, postTimeTv, postDetailTv,
			loactionTv, commentNumTv, zanNumTv, sendCommentTv;
	private EditText commentEt;
	private SimpleDraweeView userIconIv;
	public SimpleDraweeView oneImgIv;
	private ImageView guanzhuIv, locationIv, zanBtn,userVipIv;
	private LinearLayout morePicLayout;
	/**
	 * Nine grid cells for multi-image posts, filled in layout order; bindDetailData gives each
	 * cell at most one url.
	 */
	public SimpleDraweeView imgs[] = new SimpleDraweeView[9];
	private GetBBSList bean;
	private int pagenum = 20, page = 1;
	private ArrayList<Comment> lists = new ArrayList<Comment>();
	private CommentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail);
		getData();
	}

	@Override
	public void findViews() {
		// bean is null if the extra is missing; bindDetailData then returns early and findComments
		// drops its tid filter.
		bean = (GetBBSList) getIntent().getSerializableExtra("bean");
		commonTitleTv = (TextView) findViewById(R.id.commonTitleTv);
		commonTitleTv.setText("详情");

		commentEt = (EditText) findViewById(R.id.commentEt);
		sendCommentTv = (TextView) findViewById(R.id.sendCommentTv);

		listView = (ListView) findViewById(R.id.list);
		header = LayoutInflater.from(this).inflate(
				R.layout.view_post_detail_header, null);

		userIconIv = (SimpleDraweeView) header.findViewById(R.id.userIconIv);
		guanzhuIv = (ImageView) header.findViewById(R.id.guanzhuIv);
		locationIv = (ImageView) header.findViewById(R.id.locationIv);
		zanBtn = (ImageView) header.findViewById(R.id.zanBtn);
		userVipIv=(ImageView) header.findViewById(R.id.userVipIv);

		userNameTv = (TextView) header.findViewById(R.id.userNameTv);
		postTimeTv = (TextView) header.findViewById(R.id.postTimeTv);
		postDetailTv = (TextView) header.findViewById(R.id.postDetailTv);
		loactionTv = (TextView) header.findViewById(R.id.loactionTv);
		commentNumTv = (TextView) header.findViewById(R.id.commentNumTv);
		zanNumTv = (TextView) header.findViewById(R.id.zanNumTv);

		morePicLayout = (LinearLayout) header.findViewById(R.id.morePicLayout);
		oneImgIv = (SimpleDraweeView) header.findViewById(R.id.oneImgIv);
		imgs[0] = (SimpleDraweeView) header.findViewById(R.id.imgIv1);
		imgs[1] = (SimpleDraweeView) header.findViewById(R.id.imgIv2);
		imgs[2] = (SimpleDraweeView) header.findViewById(R.id.imgIv3);
		imgs[3] = (SimpleDraweeView) header.findViewById(R.id.imgIv4);
		imgs[4] = (SimpleDraweeView) header.findViewById(R.id.imgIv5);
		imgs[5] = (SimpleDraweeView) header.findViewById(R.id.imgIv6);
		imgs[6] = (SimpleDraweeView) header.findViewById(R.id.imgIv7);
		imgs[7] = (SimpleDraweeView) header.findViewById(R.id.imgIv8);
		imgs[8] = (SimpleDraweeView) header.findViewById(R.id.imgIv9);
		// The header takes position 0, so comment rows start at position 1.
		listView.addHeaderView(header);
		adapter = new CommentAdapter(this, lists);
		listView.setAdapter(adapter);

		bindDetailData();
	}

	@Override
	public void addAction() {
		zanBtn.setOnClickListener(this);
		guanzhuIv.setOnClickListener(this);
		sendCommentTv.setOnClickListener(this);
		userIconIv.setOnClickListener(this);
	}

	/**
	 * Empties lists at once, so old comments vanish until the fetch returns.
	 */
	public void getData() {
		lists.clear();
		findComments();
	}

	/**
	 * 获取评论信息
	 */
	private void findComments() {
		AVQuery<AVObject> query = new AVQuery<AVObject>("BBS_Wangzhuan_COMMENT");
		// only the comments that belong to this post
		if (bean != null) {
			query.whereEqualTo("tid", bean.getBBS_ID());
		}
		query.orderByDescending("createdAt");
		query.findInBackground(new FindCallback<AVObject>() {
			@Override
			public void done(List<AVObject> list, AVException e) {
				if (e == null) {
					// replace the old entries so a reload does not duplicate them
					lists.clear();
					for (AVObject t : list) {
						Comment bean = new Comment();
						bean.tid = t.getString("tid");
						bean.info = t.getString("info");
						bean.uname = t.getString("uname");
						// The comment time is its updatedAt, formatted to the second in the
						// device's default time zone.
						bean.pulishtime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t.getUpdatedAt().getTime());
						lists.add(bean);
					}
					// This overwrites the count bound from the bean with the number of comments
					// actually fetched.
					commentNumTv.setText(list.size() + "");
					adapter.notifyDataSetChanged();
				} else {
					e.printStackTrace();
					toast(e.getMessage());
				}
			}
		});
	}

	/**
	 * 绑定数据
	 */
	public void bindDetailData() {
		if (bean == null)
			return;

		// The avatar is set only when a head url exists; name, time and text are always bound.
		if (StringTool.isNotNull(bean.getHEAD_URL()))
			userIconIv.setImageURI(Uri.parse(bean.getHEAD_URL()));
		userNameTv.setText(bean.getUSER_NAME());
		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		postTimeTv.setText(sdfDateFormat
				.format(new Date(bean.getPULISH_TIME())));
		postDetailTv.setText(bean.getINFO());
		commentNumTv.setText(bean.getCN() + "");
		zanNumTv.setText(bean.getZN() + "");
		// An IS_ZAN or IS_SHIP of 0 means not liked or not followed; any other value shows the
		// chosen icon.
		zanBtn.setImageResource(bean.getIS_ZAN() == 0 ? R.mipmap.ic_zan_unchoice
				: R.mipmap.ic_zan_choice);
		guanzhuIv.setImageResource(bean.getIS_SHIP() == 0 ? R.mipmap.ic_guanzhu_gray
				: R.mipmap.ic_guanzhu);

		String imgurls[] = null;

		final String imgUrl = bean.getIMG_URL();
		if (StringTool.isNotNull(imgUrl)) {
			// Urls are stored as one comma-separated string; one url uses the large single view,
			// two or more use the grid.
			imgurls = imgUrl.split(",");
			if (imgurls.length == 1) {
				oneImgIv.setVisibility(View.VISIBLE);
				morePicLayout.setVisibility(View.GONE);
				oneImgIv.setImageURI(Uri.parse(imgurls[0]));
				// Final copies let the click listeners open the tapped url full size.
				final String[] fimgurls = imgurls;
				oneImgIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPic(PostedDetailActivity.this, fimgurls[0]);
					}
				});
			} else if (imgurls.length > 1) {
				oneImgIv.setVisibility(View.GONE);
				morePicLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < imgs.length; i++) {
					if (i < imgurls.length) {
						imgs[i].setImageURI(Uri.parse(imgurls[i]));
						final int index = i;
						final String[] fimgurls = imgurls;
						imgs[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showPic(PostedDetailActivity.this,
										fimgurls[index]);
							}
						});
					} else {
						// Empty cells in the last partly filled row stay INVISIBLE to keep the
						// grid aligned, and cells in later rows go GONE. With 5 urls, row is 1:
						// cell 5 sits in row 1 and 5 % 3 is 2, so it stays INVISIBLE, while cells
						// 6 to 8 sit in row 2 and go GONE. With 6 urls, row is 2 and 6 % 3 is 0,
						// so cells 6 to 8 go GONE.
						int row = imgurls.length / 3;
						int currowIndex = i / 3;
						if (currowIndex > row) {
							imgs[i].setVisibility(View.GONE);
						} else {
							imgs[i].setVisibility(View.INVISIBLE);
							int lj = imgurls.length % 3;
							if (lj == 0)
								imgs[i].setVisibility(View.GONE);
							else {
								imgs[i].setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
		} else {
			// Without any url both image areas are hidden.
			morePicLayout.setVisibility(View.GONE);
			oneImgIv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zanBtn) {
			if (StringTool.isNotNull(Global.Uid)) {// 已登录
				zan();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v.getId() == R.id.guanzhuIv) {
			if (StringTool.isNotNull(Global.Uid)) {// 已登录
				guanzhu();
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v.getId() == R.id.sendCommentTv) {
			// comment() does its own log-in check, against Global.person.
			comment();
		}
	}

	/**
	 * Commenting checks Global.person; like and follow check Global.Uid, which log-in sets with it.
	 */
	public void comment() {

		if (Global.person == null) {
			startActivity(new Intent(PostedDetailActivity.this,
					LoginActivity.class));
		} else {
			final String comment = commentEt.getText().toString().trim();
			if (StringTool.isNotNull(comment)) {
				AVObject commentObject = new AVObject("BBS_Wangzhuan_COMMENT");
				// tid links the comment to the post and is the field findComments filters on, so a
				// bean is needed here.
				commentObject.put("tid", bean.getBBS_ID());
				commentObject.put("info", comment);
				commentObject.put("uname", Global.person.getName());
				commentObject.put("owner", AVUser.getCurrentUser());
				commentObject.saveInBackground(new SaveCallback() {
					@Override
					public void done(AVException exception) {
						if (exception == null) {
							// findComments runs in the background, so the list refreshes only
							// after this callback has cleared the input and hidden the keyboard.
							findComments();
							// Because of the header, row 1 is the first comment, where the new
							// one appears.
							listView.setSelection(1);
							commentEt.setText("");
							toast("评论成功");
							hideKeyboard(PostedDetailActivity.this);
						} else {
							Toast.makeText(PostedDetailActivity.this,
									exception.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
			} else {
				// Blank or whitespace-only input is rejected before anything is saved.
				UiTool.showToast("请输入评论");
			}
		}
	}

	public void guanzhu() {
		guanzhu(bean, new Runnable() {
			@Override
			public void run() {
				// Only the icon changes here, once the inherited guanzhu runs the runnable.
				guanzhuIv.setImageResource(R.mipmap.ic_guanzhu);
			}
		});
	};

	public void zan() {
		zan(bean, new Runnable() {
			@Override
			public void run() {
				zanBtn.setImageResource(R.mipmap.ic_zan_choice);
				// ZN is read from bean when the runnable runs, so the count shows whatever value
				// the inherited zan left there.
				zanNumTv.setText(bean.getZN() + "");
			}
		});
	};

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard(Activity activity) {
		try {
			// Any exception, such as a null from getCurrentFocus, is caught and printed, so hiding
			// the keyboard cannot break the comment callback.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// Every exit, back included, sets RESULT_OK, so a caller that started this screen for a
		// result always sees success.
		setResult(Activity.RESULT_OK);
		super.finish();
	}

}
