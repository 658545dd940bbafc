/*
 * Supplies the shared setup for the app's activities and the social actions on forum posts. The
 * subclasses here call setContentView from onCreate. The override then builds the loading dialog
 * and calls findViews followed by addAction, so views are bound before listeners are attached, and
 * the activity itself is the click listener for all of them. countPosts, zan and guanzhu read and
 * write the BBS_Wangzhuan_* tables of the AVOS cloud store in the background and compare records
 * against Global.Uid. Each runs the caller's Runnable only when its work succeeds.
 */
package com.alrevik.jiaotong.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.bean.play.GetBBSList;
import com.alrevik.jiaotong.views.CustomDialog;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener
{

	/**
	 * Created in setContentView, so showLoading and closeDialog must not be called before the
	 * subclass has set its layout.
	 */
	private CustomDialog loadingDialog;
	/**
	 * Runs before the subclass's setContentView call, which matters because requestWindowFeature
	 * has to be called before any content is added to the window.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		loadingDialog = new CustomDialog(this, R.style.custom_dialog_corner);
		// Order matters: findViews binds the fields that addAction then registers listeners on, so
		// swapping them would dereference views that are not yet set.
		findViews();
		addAction();
	}

	public void backTo(View v)
	{
		finish();
	}

	/**
	 * 绑定所有View，例 tv = (TextView) findViewById(R.id.tv)
	 */
	public abstract void findViews();

	/**
	 * 给所有需要点击事件的对象添加点击监听，例：btn.setOnClickListener(this);
	 */
	public abstract void addAction();

	@Override
	public abstract void onClick(View v);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	public void exit()
	{

	}

	public void showLoading(String str)
	{
		// The one loadingDialog is rebound with the new message on each call rather than a new
		// dialog being created.
		loadingDialog.bindLoadingLayout(str);
		UiTool.setDialog(this, loadingDialog, Gravity.CENTER, -1, 1, -1);
	}

	public void closeDialog()
	{
		loadingDialog.dismiss();
	}

	
	/**
	 * Sets or clears only FLAG_TRANSLUCENT_STATUS and writes the attributes back; OR adds the bit
	 * and AND with its complement removes it, so other window flags are kept.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	public void toast(String str)
	{
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	/**
	 * app放大图
	 */
	public void showPic(Context context,String imgUrl)
	{
		
		// A URL that StringTool.isNotNull rejects shows nothing; otherwise a fresh dialog is made
		// on each call, unlike the shared loading dialog.
		if (StringTool.isNotNull(imgUrl))
		{
			CustomDialog picDialog = new CustomDialog(context);
			picDialog.bindImgLayout(imgUrl);
			UiTool.setDialog(this, picDialog, Gravity.CENTER, -1, 1, 1);
		}
	}

	/**
	 * 统计帖子的评论数、赞数，当前用户是否赞过、是否关注了作者，然后执行 done
	 */
	public void countPosts(final List<GetBBSList> posts, final Runnable done)
	{
		// The three queries run one after another, each started from the previous callback. If any
		// fails, its stack trace is printed and done is never run, leaving the posts unchanged.
		// Comments and likes are fetched for all posts, while follows are limited to the current
		// user.
		new AVQuery<AVObject>("BBS_Wangzhuan_COMMENT").findInBackground(new FindCallback<AVObject>()
		{
			@Override
			public void done(final List<AVObject> comments, AVException e)
			{
				if (e != null)
				{
					e.printStackTrace();
					return;
				}
				new AVQuery<AVObject>("BBS_Wangzhuan_ZAN").findInBackground(new FindCallback<AVObject>()
				{
					@Override
					public void done(final List<AVObject> zans, AVException e)
					{
						if (e != null)
						{
							e.printStackTrace();
							return;
						}
						AVQuery<AVObject> query = new AVQuery<AVObject>("BBS_Wangzhuan_GUANZHU");
						query.whereEqualTo("uid", Global.Uid);
						query.findInBackground(new FindCallback<AVObject>()
						{
							@Override
							public void done(List<AVObject> ships, AVException e)
							{
								if (e != null)
								{
									e.printStackTrace();
									return;
								}
								// Every comment and like row is scanned for every post and matched
								// by tid against the post's BBS_ID. Example: a post with two
								// comment rows and three like rows, one of them with the current
								// uid, ends with CN 2, ZN 3 and IS_ZAN 1.
								for (GetBBSList post : posts)
								{
									// 从零数起，重复加载时不会累加
									post.setCN(0);
									post.setZN(0);
									post.setIS_ZAN(0);
									post.setIS_SHIP(0);
									for (AVObject t : comments)
									{
										if (post.getBBS_ID().equals(t.getString("tid")))
											post.setCN(post.getCN() + 1);
									}
									for (AVObject t : zans)
									{
										if (post.getBBS_ID().equals(t.getString("tid")))
										{
											post.setZN(post.getZN() + 1);
											if (t.getString("uid").equals(Global.Uid))
												post.setIS_ZAN(1);
										}
									}
									for (AVObject t : ships)
									{
										// A follow record matches by the author's user name, not
										// by post, so following one author marks all of that
										// author's posts as followed.
										if (t.getString("username").equals(post.getUSER_NAME()))
											post.setIS_SHIP(1);
									}
								}
								done.run();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * 点赞：当前用户没赞过时存一条 BBS_Wangzhuan_ZAN，帖子显示已赞、赞数加一，然后执行 done
	 */
	public void zan(final GetBBSList post, final Runnable done)
	{
		// Looks for an existing like by this user on this post first, so a second like from the
		// same user is not saved.
		AVQuery<AVObject> query = new AVQuery<AVObject>("BBS_Wangzhuan_ZAN");
		query.whereEqualTo("tid", post.getBBS_ID());
		query.whereEqualTo("uid", Global.Uid);
		query.findInBackground(new FindCallback<AVObject>()
		{
			@Override
			public void done(List<AVObject> list, AVException e)
			{
				// An error or an existing like ends the call silently: no toast is shown and done
				// is not run.
				if (e != null || !list.isEmpty())
					return;
				AVObject zan = new AVObject("BBS_Wangzhuan_ZAN");
				zan.put("tid", post.getBBS_ID());
				zan.put("uid", Global.Uid);
				zan.saveInBackground(new SaveCallback()
				{
					@Override
					public void done(AVException exception)
					{
						if (exception == null)
						{
							post.setIS_ZAN(1);
							// ZN is raised by one locally rather than re-counted from the server.
							post.setZN(post.getZN() + 1);
							done.run();
						}
						else
						{
							toast(exception.getMessage());
						}
					}
				});
			}
		});
	}

	/**
	 * 关注帖子的作者：存一条 BBS_Wangzhuan_GUANZHU，帖子显示已关注，然后执行 done
	 */
	public void guanzhu(final GetBBSList post, final Runnable done)
	{
		// A new follow record is saved on each call; IS_SHIP is set and done runs only after the
		// save succeeds, otherwise the error message is toasted.
		AVObject guanzhu = new AVObject("BBS_Wangzhuan_GUANZHU");
		guanzhu.put("uid", Global.Uid);
		guanzhu.put("username", post.getUSER_NAME());
		guanzhu.saveInBackground(new SaveCallback()
		{
			@Override
			public void done(AVException exception)
			{
				if (exception == null)
				{
					post.setIS_SHIP(1);
					done.run();
				}
				else
				{
					toast(exception.getMessage());
				}
			}
		});
	}
}
