/*
 * Drives a tab bar whose views layout1 to layout4 and centerLayout pick one of five fragments,
 * shown in R.id.container of the activity_main1 layout. findViews collects the views, the
 * FragmentManager and the start tab from the intent. addAction makes this activity the click
 * listener, and onClick turns each view into a choice for setTabSelection. setTabSelection
 * recolours the labels, hides all fragments and adds the chosen one on first use before showing
 * it, in a single committed transaction. okClick, called back from CustomDialog.ViewClick2, saves
 * the picked index in Global and brings up fragment4.
 */
package com.alrevik.jiaotong.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.fragment.BeiwangFragment;
import com.alrevik.jiaotong.activity.fragment.GuanliFragment;
import com.alrevik.jiaotong.activity.menu.MainFragment;
import com.alrevik.jiaotong.activity.menu.MainFragment2;
import com.alrevik.jiaotong.activity.post.PostListActivity;
import com.alrevik.jiaotong.views.CustomDialog;

public class MainActivity1 extends BaseActivity implements CustomDialog.ViewClick2{
	
	private FragmentManager fragmentManager;
	
	/**
	 * Created once per activity and kept; tabs are switched by hide and show, not replace, so each
	 * fragment stays attached while hidden.
	 */
	private MainFragment fragment1 = new MainFragment();
	private BeiwangFragment fragment2 = new BeiwangFragment();
	private MainFragment2 fragment3 = new MainFragment2();
	private GuanliFragment fragment4 = new GuanliFragment();
	
	private PostListActivity fragment5 = new PostListActivity();
	FragmentTransaction transaction;
	/**选择模块的下标*/
	private int index = 0;
	
	//-----------------------------------
	//五个模块
	private LinearLayout layout1, layout2, layout3, layout4, centerLayout;
	private ImageView iv1, iv2, iv3, iv4;
	private TextView tv1, tv2, tv3, tv4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs are this instance's own fragments, so none saved by an earlier instance is restored.
		super.onCreate(null);
        setContentView(R.layout.activity_main1);
        // Relies on findViews having already set fragmentManager, the tab views and index; without
        // an "index" extra the first tab, choice 0, opens.
        setTabSelection(index);
	}

	@Override
	public void findViews() {
		index = getIntent().getIntExtra("index", 0);
		
        fragmentManager = getSupportFragmentManager();
		
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		layout3 = (LinearLayout) findViewById(R.id.layout3);
		layout4 = (LinearLayout) findViewById(R.id.layout4);
		centerLayout = (LinearLayout) findViewById(R.id.centerLayout);
		
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
	}

	@Override
	public void addAction() {
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		centerLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.layout1) {
			setTabSelection(0);
		} else if(v.getId() == R.id.layout2) {
			setTabSelection(1);
		} else if(v.getId() == R.id.layout3) {
			setTabSelection(2);
		} else if(v.getId() == R.id.layout4) {
			setTabSelection(3);
		} else if(v.getId() == R.id.centerLayout) {
			setTabSelection(4);
		}
	}
	
	/**
	 * 根据choice选中相关Tab.
	 * @param choice
	 */
	public void setTabSelection(int choice) {
		resetTabBtn();	// 重置按钮
		// Example: going from choice 0 to choice 3 hides all five fragments, adds fragment4 if it
		// was never added, then shows it, so after the commit only fragment4 is visible.
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		// Any choice outside 0..4 hits no case: labels were already reset, but the transaction is
		// never committed, so no fragment changes.
		switch (choice) {
		case 0:
			tv1.setTextColor(getResources().getColor(R.color.green2));
			iv1.setImageResource(R.mipmap.ic_guanzhu_gray);
			
			// 如果fragment1尚未添加，则添加进来
			if (!fragment1.isAdded()) {
				// The isAdded guard is needed because adding the same fragment twice throws
				// IllegalStateException; the fragment is added only on its first visit.
				transaction.add(R.id.container, fragment1);
			}
			transaction.show(fragment1);
			transaction.commit();
			break;
		case 1:
			tv2.setTextColor(getResources().getColor(R.color.green2));
			iv2.setImageResource(R.mipmap.ic_main_work_unchoice);

			if (!fragment2.isAdded()) {
				transaction.add(R.id.container, fragment2);
			}
			transaction.show(fragment2);
			transaction.commit();
			break;
		case 2:
			tv3.setTextColor(getResources().getColor(R.color.green2));
			iv3.setImageResource(R.mipmap.ic_main_play_unchoice);
			
			if (!fragment3.isAdded()) {
				transaction.add(R.id.container, fragment3);
			}
			transaction.show(fragment3);
			transaction.commit();
			break;
		case 3:
			tv4.setTextColor(getResources().getColor(R.color.green2));
			iv4.setImageResource(R.mipmap.ic_main_self_unchoice);
			
			if (!fragment4.isAdded()) {
				transaction.add(R.id.container, fragment4);
			}
			transaction.show(fragment4);
			transaction.commit();
			break;
		// No label or icon belongs to centerLayout, so after resetTabBtn all four labels stay in
		// text_color_2 and only the fragment changes.
		case 4:
			if (!fragment5.isAdded()) {
				transaction.add(R.id.container, fragment5);
			}
			transaction.show(fragment5);
			transaction.commit();
			break;
		}
	}

	/**
	 * 重置所有Tab的文字颜色
	 * */
	private void resetTabBtn() {
		// Resets text colour only; any icon set by an earlier setTabSelection call stays as it is.
		tv1.setTextColor(getResources().getColor(R.color.text_color_2));
		tv2.setTextColor(getResources().getColor(R.color.text_color_2));
		tv3.setTextColor(getResources().getColor(R.color.text_color_2));
		tv4.setTextColor(getResources().getColor(R.color.text_color_2));
	}

	/**
	 * 隐藏所有的Fragment.
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The target fragment is hidden here as well; the show the caller queues later in the same
		// transaction runs after this hide and leaves it visible.
		if (fragment1 != null) {
			transaction.hide(fragment1);
		}
		if (fragment2 != null) {
			transaction.hide(fragment2);
		}
		if (fragment3 != null) {
			transaction.hide(fragment3);
		}
		if (fragment4 != null) {
			transaction.hide(fragment4);
		}
		if (fragment5 != null) {
			transaction.hide(fragment5);
		}
	}

	@Override
	public void okClick(int index) {
		// The parameter shadows the index field, which keeps its start-tab value; labels are not
		// reset, so only tv4 changes, to redc.
		Global.xingzuoIndex = index;
		tv4.setTextColor(getResources().getColor(R.color.redc));

		// 上一个事务已提交，需开启新的事务
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (!fragment4.isAdded()) {
			transaction.add(R.id.container, fragment4);
		}
		transaction.show(fragment4);
		transaction.commit();
	}

}
