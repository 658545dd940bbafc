/*
 * Hosts a screen with five tappable panels and an animated FlowerView. initFlower gives the view
 * the screen size and density and has it load and add its content. It then starts a Timer whose
 * task posts a message every 10 ms, and the Handler answers each message by calling the view's
 * inva on the thread that built the fragment. onDestroy cancels the timer, removes pending
 * messages and then calls recly. Panels 1 to 3 open NewsActivity, and panels 4 and 5 open
 * FragmentContentActivity.
 */
package com.alrevik.jiaotong.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.FragmentContentActivity;
import com.alrevik.jiaotong.activity.NewsActivity;
import com.alrevik.jiaotong.activity.NewsDetailActivity2;

import java.util.Timer;
import java.util.TimerTask;

public class CircleMain extends Fragment{
	/**
	 * Public static fields written by initFlower from the default display, so they hold the size
	 * seen by the most recently created instance and are 0 before any.
	 */
	public static int screenWidth,screenHeight;
	
	private FlowerView mFlowerView;
	
	private RelativeLayout huaban1,huaban2,huaban3,huaban4,huaban5;
	private static final int SNOW_BLOCK=1;
	Timer myTimer=null;
	TimerTask mTask=null;
	
	/**
	 * Overriding dispatchMessage means every message calls inva whatever its what value, and
	 * Runnables posted to this handler are not run.
	 */
	private Handler mHandler=new Handler()
	{

		@Override
		public void dispatchMessage(Message msg) 
		{
			mFlowerView.inva();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view=inflater.inflate(R.layout.activity_main03, null);
		
		initFlower(view);
		
		huaban1=(RelativeLayout)view.findViewById(R.id.huaban1);
		huaban2=(RelativeLayout)view.findViewById(R.id.huaban2);
		huaban3=(RelativeLayout)view.findViewById(R.id.huaban3);
		huaban4=(RelativeLayout)view.findViewById(R.id.huaban4);
		huaban5=(RelativeLayout)view.findViewById(R.id.huaban5);
		
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Panels 1 to 3 pass type as a String ("1" to "3"), while panels 4 and 5 pass
				// index as an int (1 and 3), so receivers must use getStringExtra and getIntExtra
				// respectively.
				switch (v.getId()) {
				case R.id.huaban1:
					Intent intent2=new Intent(getActivity(),NewsActivity.class);
					intent2.putExtra("type", "1");
					startActivity(intent2);
					break;
				case R.id.huaban2:
					Intent intent3=new Intent(getActivity(),NewsActivity.class);
					intent3.putExtra("type", "2");
					startActivity(intent3);
					break;
				case R.id.huaban3:
					Intent intent4=new Intent(getActivity(),NewsActivity.class);
					intent4.putExtra("type", "3");
					startActivity(intent4);
					break;
				case R.id.huaban4:
					Intent intent5 = new Intent(getActivity(),FragmentContentActivity.class);
					intent5.putExtra("index", 1);
					startActivity(intent5);
					break;
				case R.id.huaban5:
					Intent intent6 = new Intent(getActivity(),FragmentContentActivity.class);
					intent6.putExtra("index", 3);
					startActivity(intent6);
					break;
				default:
					break;
				}
			}
		};

		huaban1.setOnClickListener(listener);
		huaban2.setOnClickListener(listener);
		huaban3.setOnClickListener(listener);
		huaban4.setOnClickListener(listener);
		huaban5.setOnClickListener(listener);
		return view;
		
	}
	
	public void initFlower(View view)
	{
		mFlowerView =(FlowerView) view.findViewById(R.id.flowerview);
		
		screenWidth=getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight=getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		DisplayMetrics dm=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density=dm.density;
		
		// The view receives width, height and density before loadFlower and addRect are called.
		mFlowerView.setWH(screenWidth, screenHeight,density);
		
		mFlowerView.loadFlower();
		mFlowerView.addRect();
		
		// redraw the flower view every 10 ms via the handler
		myTimer=new Timer();
		mTask=new TimerTask() {
			public void run() {
				Message msg=new Message();
				msg.what=SNOW_BLOCK;
				mHandler.sendMessage(msg);
			}
		};
		
		// A delay of 0 and a period of 10 ms give about 100 messages a second; the task runs on
		// the Timer's own thread, so it hands off to mHandler rather than touching the view.
		myTimer.schedule(mTask, 0,10);
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The timer is cancelled first so no new messages are posted. Queued ones are then removed
		// before recly releases the view's content.
		myTimer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		mFlowerView.recly();
	}
	
	/**
	 * Opens NewsDetailActivity2 with title and content strings and img as an int extra.
	 */
	public void gototarget(String title, String content,int img) {
		Intent intent = new Intent(getActivity(), NewsDetailActivity2.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("img", img);
		startActivity(intent);
	}
}
