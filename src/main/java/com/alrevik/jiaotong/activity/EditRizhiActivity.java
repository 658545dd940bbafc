/*
 * Shows one saved work-log entry, passed as "bean", and lets the user edit or delete it. The
 * screen opens read-only, and the editable flag decides whether the title-bar button enters edit
 * mode or saves. Saving and deleting both go through RizhiDao, set RESULT_OK and close the screen.
 */
package com.alrevik.jiaotong.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.bean.GetJobLogList;
import com.alrevik.jiaotong.db.RizhiDao;

import java.util.Date;

public class EditRizhiActivity extends BaseActivity{
	private RelativeLayout commonRightBtn;
	private TextView commonRightText;
	private ImageView commonRightImage;
	private LinearLayout operationLayout;
	private ImageView editIv;
	private ImageView deleteIv;
	private TextView dateTv;
	private TextView timeTv;
	private EditText contentEt;
	private String dateStr;
	private String timeStr;
	/**
	 * False means the title-bar button shows an icon and pressing it switches to editing; true
	 * means it shows "确定" and pressing it saves.
	 */
	private boolean editable=false;
	private GetJobLogList bean;
	private RizhiDao dao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_edit_rizhi);
	}
	
	@Override
	public void findViews() {
		dao=new RizhiDao(this);
		// Read inside findViews because BaseActivity calls it from setContentView; the entry must
		// be present or the formatting below fails.
		bean=(GetJobLogList) getIntent().getSerializableExtra("bean");
		((TextView)findViewById(R.id.commonTitleTv)).setText("编辑日志");
		commonRightBtn=(RelativeLayout) findViewById(R.id.commonRightBtn);
		commonRightText=(TextView) findViewById(R.id.commonRightText);
		commonRightImage=(ImageView) findViewById(R.id.commonRightImage);
		commonRightImage.setImageResource(R.mipmap.ic_work_rizhi_edit2);
		commonRightText.setBackgroundResource(R.drawable.corner_toumingbg_whiteborder_2dp);
		commonRightText.setText("确定");
		commonRightText.setTextColor(Color.WHITE);
		commonRightText.setVisibility(View.GONE);
		commonRightImage.setVisibility(View.VISIBLE);
		
		dateTv=(TextView) findViewById(R.id.dateTv);
		timeTv=(TextView) findViewById(R.id.timeTv);
		// Date and time come from the same epoch-millisecond stamp, split into "yyyy-MM-dd" and
		// "HH:mm:ss" parts.
		dateStr=StringTool.parseDateToString(bean.time, "yyyy-MM-dd");
		timeStr=StringTool.parseDateToString(bean.time, "HH:mm:ss");
		dateTv.setText(dateStr);
		timeTv.setText(timeStr);
		contentEt=(EditText) findViewById(R.id.contentEt);
		// Disabled at start since editable is false, so the text is shown but cannot be changed
		// until edit mode.
		contentEt.setEnabled(editable);
		contentEt.setText(bean.content);
		operationLayout=(LinearLayout) findViewById(R.id.operationLayout);
		editIv=(ImageView) findViewById(R.id.editIv);
		deleteIv=(ImageView) findViewById(R.id.deleteIv);
		
	}
	
	

	
	@Override
	public void addAction() {
		commonRightBtn.setOnClickListener(this);
		editIv.setOnClickListener(this);
		deleteIv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonRightBtn:
			if(editable)
			{
				submit();
			}
			else
			{
				// First press in read-only mode swaps the icon for the confirm text, reveals the
				// edit/delete row and unlocks the field; a second press then reaches submit.
				commonRightImage.setVisibility(View.GONE);
				commonRightText.setVisibility(View.VISIBLE);
				operationLayout.setVisibility(View.VISIBLE);
				contentEt.setEnabled(true);
				editable=true;
			}

			break;
		case R.id.editIv:
			// Same switch to edit mode as the title-bar path, but here the edit/delete row is
			// hidden once editing begins.
			editable=true;
			commonRightImage.setVisibility(View.GONE);
			commonRightText.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.GONE);
			contentEt.setEnabled(editable);
			break;
		case R.id.deleteIv:
			delete();
			break;
		}
	}
	
	 public void submit()
	 {
		 String content=contentEt.getText().toString();
		 // Empty text shows a toast and keeps edit mode, leaving the stored entry unchanged.
		 if(!StringTool.isNotNull(content))
		 {
			 UiTool.showToast("请输入日志");
			 return;
		 }	 
		 bean.content=content;
		 // Editing replaces the stored time with the current time, so the entry's date reflects
		 // its last change.
		 bean.time=new Date().getTime();
		 dao.update(bean);
		 editable=false;
		 UiTool.showToast("修改成功");
		 setResult(RESULT_OK);
		 finish();
	 }
	 
	 public void delete()
	 {
		 // Deletes by the entry's id with no confirmation step.
		 dao.delete(bean.id);
		 UiTool.showToast("删除成功");
		 setResult(RESULT_OK);
		 finish();
	 }
	 /**
	  * Closes without setting a result, so the caller gets no change reported.
	  */
	 public void back(View v) {
	        finish();
	    }
}
