/*
 * Signs a user in with an account name and password through AVUser and records the session in
 * Global. Opening the screen clears any previous Global session, and login checks both fields
 * before calling the cloud service. A successful callback fills Global.person and Global.Uid,
 * saves the account name in the "login" preferences and closes the screen. registTv opens
 * RigistActivity.
 */
package com.alrevik.jiaotong.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.bean.Person;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity
{

	private EditText phoneEt, passwordEt;
	private Button loginBtn;
	private TextView registTv;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
	}

	@Override
	public void findViews()
	{
		phoneEt = (EditText) findViewById(R.id.et_username);
		passwordEt = (EditText) findViewById(R.id.et_password);
		loginBtn = (Button) findViewById(R.id.btn_login);
		registTv = (TextView) findViewById(R.id.registTv);
		registTv.setText(Html.fromHtml("<u>立即注册</u>"));


		
		// Cleared during setContentView, so just opening the login screen drops the in-memory
		// user, even if the user then backs out.
		Global.person=null;
		Global.Uid = null;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Back finishes the screen and still passes the key to the default handling.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void addAction()
	{
		loginBtn.setOnClickListener(this);
		registTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{

		if (v.getId() == R.id.btn_login)
		{
			login();
		}
		else if (v.getId() == R.id.registTv)
		{
			startActivity(new Intent(LoginActivity.this, RigistActivity.class));
		}
	}

	private void login()
	{
		// Both fields are trimmed, so surrounding spaces are neither checked nor sent; an empty
		// field shows a toast and moves focus to it.
		final String phone = phoneEt.getText().toString().trim();
		final String pwd = passwordEt.getText().toString().trim();
		if (!StringTool.isNotNull(phone))
		{
			UiTool.showToast("请输入账号");
			phoneEt.requestFocus();
			return;
		}
		if (!StringTool.isNotNull(pwd))
		{
			UiTool.showToast("请输入密码");
			passwordEt.requestFocus();
			return;
		}

		AVUser.logInInBackground(phone, pwd, new LogInCallback<AVUser>() {
			public void done(AVUser user, AVException e) {
				if (e == null) {
					// The Person is built from the entered values, not from the returned AVUser;
					// Uid is the user's cloud object id, which BaseActivity's post actions use to
					// match the current user.
					Person person=new Person();
					person.setName(phone);
					person.setPassword(pwd);
					Global.person = person;
					Global.Uid = user.getObjectId();
					toast(phone + "登陆成功");
					finish();
					// Only the account name is written to the "login" preferences, via commit,
					// which writes synchronously; the password stays in memory in Global.person.
					SharedPreferences sharedPreferences = getSharedPreferences("login", Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("phone", phone);
					editor.commit();
				} else {
					// On failure the screen stays open and the service's error message is shown.
					Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
