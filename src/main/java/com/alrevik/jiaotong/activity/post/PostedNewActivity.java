/*
 * Screen for writing a new text post. findViews sets the title and finds the text box, and
 * addAction makes the right title button call submit. submit checks the text, then saves a
 * BBS_wangzhuan object in the background under the logged-in user's name. Only a successful save
 * closes the screen, which sets RESULT_OK.
 */
package com.alrevik.jiaotong.activity.post;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.BaseActivity;

/**
 * 发帖：内容存为 BBS_wangzhuan 的一条，发布成功后返回 RESULT_OK，列表随之刷新
 */
public class PostedNewActivity extends BaseActivity {
	private EditText contentEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posted_new);
	}

	@Override
	public void findViews() {
		((TextView) findViewById(R.id.commonTitleTv)).setText("发帖");
		contentEt = (EditText) findViewById(R.id.contentEt);
	}

	@Override
	public void addAction() {
		findViewById(R.id.commonRightBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.commonRightBtn) {
			submit();
		}
	}

	public void submit() {
		// Trimming makes input of only spaces count as empty.
		String content = contentEt.getText().toString().trim();
		if (!StringTool.isNotNull(content)) {
			UiTool.showToast("请输入内容");
			return;
		}
		AVObject post = new AVObject("BBS_wangzhuan");
		post.put("content", content);
		// This screen posts text only, so the image field is saved as an empty string.
		post.put("imgurl", "");
		// Requires Global.person to be set, meaning a user is logged in. Otherwise this throws a
		// NullPointerException.
		post.put("username", Global.person.getName());
		// On failure the screen stays open with the typed text kept and shows the error message,
		// so the user can try again.
		post.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					toast("发布成功");
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(PostedNewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
