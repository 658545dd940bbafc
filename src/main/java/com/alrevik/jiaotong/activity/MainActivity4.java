/*
 * Works like the other tab hosts, with a different layout and a different map from tab number to
 * fragment. Tabs 0 and 2 both show fragment3, tab 1 and the center button both show fragment5, and
 * tab 3 shows fragment4. fragment1 and fragment2 are only hidden and never added. Each switch
 * hides all five in one transaction, adds its target on first use, shows it and commits. okClick,
 * the dialog callback, shows fragment4 directly.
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
import com.alrevik.jiaotong.activity.post.PostListActivity2;
import com.alrevik.jiaotong.views.CustomDialog;

public class MainActivity4 extends BaseActivity implements  CustomDialog.ViewClick2 {

    private LinearLayout layout1,layout2,layout3,layout4,centerLayout;
    private ImageView iv1,iv2,iv3,iv4;
    private TextView tv1,tv2,tv3,tv4;
    private FragmentManager fragmentManager;
    /**
     * Replaced on every switch, since a committed transaction cannot be reused.
     */
    FragmentTransaction transaction;
    /**
     * Never added or shown anywhere here; it appears only in hideFragments.
     */
    private NewsFragment fragment1= new NewsFragment();
    private BeiwangFragment fragment2= new BeiwangFragment();
    /**
     * Shared by tabs 0 and 2, so both show the same instance and state.
     */
    private NewsFragment fragment3= new NewsFragment();
    private GuanliFragment fragment4= new GuanliFragment();
    /**
     * Shared by tab 1 and the center button.
     */
    private PostListActivity2 fragment5= new PostListActivity2();

    /**
     * Starting tab from the intent's "index" extra, default 0; the parameter of setTabSelection
     * hides this field, so only onCreate reads it.
     */
    private int index=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are this instance's own fragments, so none saved by an earlier instance is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main4);
        // findViews must already have set fragmentManager and the views by this point, or
        // setTabSelection fails on null.
        setTabSelection(index);
    }

    @Override
    public void findViews() {
        index=getIntent().getIntExtra("index",0);
        fragmentManager =getSupportFragmentManager();
        layout1= (LinearLayout) findViewById(R.id.layout1);
        layout2= (LinearLayout) findViewById(R.id.layout2);
        layout3= (LinearLayout) findViewById(R.id.layout3);
        layout4= (LinearLayout) findViewById(R.id.layout4);
        centerLayout= (LinearLayout) findViewById(R.id.centerLayout);
        iv1= (ImageView) findViewById(R.id.iv1);
        iv2= (ImageView) findViewById(R.id.iv2);
        iv3= (ImageView) findViewById(R.id.iv3);
        iv4= (ImageView) findViewById(R.id.iv4);
        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);
        tv3= (TextView) findViewById(R.id.tv3);
        tv4= (TextView) findViewById(R.id.tv4);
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
        // Ids other than these five are ignored.
        if (v.getId()==R.id.layout1){
            setTabSelection(0);
        }else if (v.getId()==R.id.layout2){
            setTabSelection(1);
        }else if (v.getId()==R.id.layout3){
            setTabSelection(2);
        }else if (v.getId()==R.id.layout4){
            setTabSelection(3);
        }else if (v.getId()==R.id.centerLayout){
            setTabSelection(4);
        }

    }

    /**
     * Accepts 0 to 4. Another value resets the labels and queues hides, but no case commits them,
     * so the display stays as it was.
     */
    public void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        resetTabBtn();
        transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 当点击了首页tab时，改变控件的图片和文字颜色
                tv1.setTextColor(getResources().getColor(R.color.green2));
                iv1.setImageResource(R.mipmap.ic_guanzhu_gray);
                // Tab 0 shows fragment3, not fragment1, so tab 0 and tab 2 lead to the same
                // fragment with only the highlighted label differing.
                if (!fragment3.isAdded()) {
                    transaction.add(R.id.container, fragment3);
                }
                transaction.show(fragment3);
                transaction.commit();
                break;
            case 1:
                tv2.setTextColor(getResources().getColor(R.color.green2));
                iv2.setImageResource(R.mipmap.ic_main_work_unchoice);
                // Tab 1 shows fragment5; fragment2 is never shown.
                if (!fragment5.isAdded()) {
                    transaction.add(R.id.container, fragment5);
                }
                transaction.show(fragment5);
                transaction.commit();
                break;
            case 2:
                tv3.setTextColor(getResources().getColor(R.color.green2));
                iv3.setImageResource(R.mipmap.ic_main_play_unchoice);
                // If tab 0 already added this instance, isAdded is true and only the show runs.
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
            case 4:
                // Reached from the center button; no label is highlighted, so all four stay at
                // text_color_2.
                if (!fragment5.isAdded()) {
                    transaction.add(R.id.container, fragment5);
                }
                transaction.show(fragment5);
                transaction.commit();
                break;
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void resetTabBtn() {
        // Icons are not touched here and keep the last image setTabSelection gave them.
        tv1.setTextColor(getResources().getColor(R.color.text_color_2));
        tv2.setTextColor(getResources().getColor(R.color.text_color_2));
        tv3.setTextColor(getResources().getColor(R.color.text_color_2));
        tv4.setTextColor(getResources().getColor(R.color.text_color_2));
    }

    /*
     * 用于去隐藏所有的Fragment     *      * @param transaction
     *      用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks never skip, since all five fields are assigned at declaration.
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
        // Saves the dialog's index in Global.xingzuoIndex; this method does not treat it as a tab
        // number.
        Global.xingzuoIndex=index;
        // No reset runs first, so other labels keep their colors and the fourth turns redc instead
        // of green2.
        tv4.setTextColor(getResources().getColor(R.color.redc));
        // 上一个事务已提交，需重新开始
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (!fragment4.isAdded()) {
            transaction.add(R.id.container, fragment4);
        }
        transaction.show(fragment4);
        transaction.commit();
    }
}
