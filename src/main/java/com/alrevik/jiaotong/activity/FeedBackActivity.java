/*
 * Shows a feedback text box whose button, the only view given this listener, shows a success toast
 * and clears the box.
 */
package com.alrevik.jiaotong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrevik.jiaotong.R;

public class FeedBackActivity extends BaseActivity
{
	
	public EditText et;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void findViews()
	{
		et=(EditText) findViewById(R.id.feedbackEt);
		
	}

	@Override
	public void addAction()
	{
		findViewById(R.id.feedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		 // The typed text is not read or stored before it is cleared.
		 Toast.makeText(FeedBackActivity.this, "反馈成功！", Toast.LENGTH_SHORT).show();
		 et.setText("");
	}

}
