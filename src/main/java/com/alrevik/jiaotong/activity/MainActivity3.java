/*
 * Shows a bottom bar of four tabs plus a center button, each tied to one of five fragments that
 * share the R.id.container area. findViews reads the starting tab from the launching intent's
 * "index" extra and binds the views. addAction routes their clicks to onClick, which turns each
 * view id into a tab number for setTabSelection. Each switch builds one transaction that hides all
 * five fragments, adds the chosen one the first time it is needed, shows it and commits, so added
 * fragments are kept between switches. okClick, the dialog callback, runs the same steps for
 * fragment4 without going through a tab number.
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
import com.alrevik.jiaotong.activity.menu.CircleMain;
import com.alrevik.jiaotong.activity.menu.MainFragment2;
import com.alrevik.jiaotong.activity.post.PostListActivity;
import com.alrevik.jiaotong.views.CustomDialog;

public class MainActivity3 extends BaseActivity implements CustomDialog.ViewClick2 {

    private LinearLayout layout1,layout2,layout3,layout4,centerLayout;
    private ImageView iv1,iv2,iv3,iv4;
    private TextView tv1,tv2,tv3,tv4;
    private FragmentManager fragmentManager;
    /**
     * Holds the latest transaction; each switch begins a new one because a committed transaction
     * cannot be committed again.
     */
    FragmentTransaction transaction;
    /**
     * Created with the activity and kept for its lifetime; each instance is added to the container
     * at most once, since every add is guarded by isAdded.
     */
    private CircleMain fragment1= new CircleMain();
    private BeiwangFragment fragment2= new BeiwangFragment();
    private MainFragment2 fragment3= new MainFragment2();
    private GuanliFragment fragment4= new GuanliFragment();
    private PostListActivity fragment5= new PostListActivity();

    /**
     * Starting tab, 0 when the intent has no "index" extra; only onCreate reads it, because
     * setTabSelection's parameter of the same name hides this field.
     */
    private int index=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are this instance's own fragments, so none saved by an earlier instance is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main3);
        // Must come after setContentView and after findViews has set fragmentManager and the tab
        // views, or setTabSelection dereferences null fields.
        setTabSelection(index);
    }

    @Override
    public void findViews() {
        // An extra of 2, for example, opens on the third tab and fragment3.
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
        // Any view id not listed here is ignored.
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
     * Accepts 0 to 4. For any other value the labels are still reset and the hides are queued, but
     * no branch commits, so the visible fragment does not change.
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
                // Adding an instance the manager already holds throws, so the add happens only on
                // the first visit to this tab.
                if (!fragment1.isAdded()) {
                    transaction.add(R.id.container, fragment1);
                }
                // Overrides the hide queued earlier in this same transaction, leaving this
                // fragment the only one visible.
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
            // The center button marks no tab, so all four labels keep the color resetTabBtn just
            // set.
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
     * 清除掉所有的选中状态。
     */
    private void resetTabBtn() {
        // Only label colors are reset; each icon keeps whatever setTabSelection last set on it.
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
        // These checks never skip, since every fragment field is assigned where it is declared.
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
        // Stores the dialog's index in Global.xingzuoIndex; here it is not used as a tab number.
        Global.xingzuoIndex=index;
        // No resetTabBtn call comes first, so the other labels keep their colors while the fourth
        // turns redc rather than green2.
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
