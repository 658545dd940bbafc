/*
 * Lets the user write a new work-log entry and store it locally. BaseActivity's setContentView
 * runs findViews and then addAction. The DAO, title bar and input field are therefore ready before
 * the "写好了" button gets its listener. A click on that button goes to submit, which saves the entry
 * through RizhiDao and returns RESULT_OK to the caller.
 */
package com.alrevik.jiaotong.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.bean.GetJobLogList;
import com.alrevik.jiaotong.db.RizhiDao;

import java.util.Date;

public class AddRizhiActivity extends BaseActivity{
	private RelativeLayout commonRightBtn;
	private TextView commonRightText;
	private EditText contentEt;
	private RizhiDao dao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_add_rizhi);
	}
	
	@Override
	public void findViews() {
		dao=new RizhiDao(this);
		((TextView)findViewById(R.id.commonTitleTv)).setText("新增日志");
		commonRightBtn=(RelativeLayout) findViewById(R.id.commonRightBtn);
		commonRightText=(TextView) findViewById(R.id.commonRightText);
		commonRightText.setVisibility(View.VISIBLE);
		commonRightText.setBackgroundResource(R.color.touming);
		commonRightText.setText("写好了");
		commonRightText.setGravity(Gravity.RIGHT);
		commonRightText.setPadding(0, 0, 0, 0);
		commonRightText.setTextColor(Color.WHITE);
		
		contentEt=(EditText) findViewById(R.id.contentEt);

		
	}
	
	

	
	@Override
	public void addAction() {
		commonRightBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonRightBtn:
			submit();
			break;
		}
	}
	 public void submit()
	 {
		 String content=contentEt.getText().toString();
		 // When StringTool.isNotNull rejects the text, only a toast is shown; the activity stays
		 // open and nothing is stored.
		 if(!StringTool.isNotNull(content))
		 {
			 UiTool.showToast("请输入日志");
			 return;
		 }	 
		 GetJobLogList bean=new GetJobLogList();
		 bean.content=content;
		 // The entry is stamped with the current time in epoch milliseconds; the edit screen later
		 // formats this value as its date and time.
		 bean.time=new Date().getTime();
		 dao.add(bean);
		 UiTool.showToast("添加成功");
		 // RESULT_OK is set before finish so the starting activity can tell that an entry was
		 // saved.
		 setResult(RESULT_OK);
		 finish();
	 }
}
