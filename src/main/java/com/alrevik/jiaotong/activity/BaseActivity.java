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

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.views.CustomDialog;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener
{

	private CustomDialog loadingDialog;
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
		loadingDialog.bindLoadingLayout(str);
		UiTool.setDialog(this, loadingDialog, Gravity.CENTER, -1, 1, -1);
	}

	public void closeDialog()
	{
		loadingDialog.dismiss();
	}

	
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
		
		if (StringTool.isNotNull(imgUrl))
		{
			CustomDialog picDialog = new CustomDialog(context);
			picDialog.bindImgLayout(imgUrl);
			UiTool.setDialog(this, picDialog, Gravity.CENTER, -1, 1, 1);
		}
	}
}
