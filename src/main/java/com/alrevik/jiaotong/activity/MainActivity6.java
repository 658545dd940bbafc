/*
 * A tabbed home screen with four bottom tabs and a center button, each showing one of five
 * fragments in the container view. Each fragment is created once with the activity and added to
 * the fragment manager on its first selection; after that, switching only hides and shows them, so
 * each keeps its state. setTabSelection drives every switch: it resets the tab label colors, hides
 * all fragments in a new transaction, then highlights the chosen tab and shows its fragment.
 * okClick, the dialog callback, stores the chosen index globally and shows the fourth fragment
 * without going through setTabSelection.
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
import com.alrevik.jiaotong.activity.menu.MainFragment2;
import com.alrevik.jiaotong.activity.menu.MainFragment4;
import com.alrevik.jiaotong.activity.post.PostListActivity2;
import com.alrevik.jiaotong.views.CustomDialog;

public class MainActivity6 extends BaseActivity implements CustomDialog.ViewClick2 {



    private LinearLayout layout1,layout2,layout3,layout4,centerLayout;
    private FragmentManager fragmentManager;
    private ImageView iv1,iv2,iv3,iv4;
    private TextView tv1,tv2,tv3,tv4;
    /**
     * Created with the activity and reused on every switch; isAdded() decides whether a switch
     * must add the fragment or only show it.
     */
    private MainFragment4 fragment1 = new MainFragment4();
    private BeiwangFragment fragment2 = new BeiwangFragment();
    private MainFragment2 fragment3 = new MainFragment2();
    private GuanliFragment fragment4 = new GuanliFragment();
    private PostListActivity2 fragment5 = new PostListActivity2();
    /**
     * Shared by setTabSelection and okClick; each assigns a fresh transaction before using it.
     */
    FragmentTransaction transaction ;
    /**
     * Tab to show first, overwritten in findViews from the "index" intent extra.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are this instance's own fragments, so none saved by an earlier instance is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main6);
        // setTabSelection uses fragmentManager and the tab views, so findViews must have run by
        // this point; index is then the value read from the intent.
        setTabSelection(index);
    }

    @Override
    public void findViews() {
        // Defaults to 0, the first tab, when the extra is absent.
        index = getIntent().getIntExtra("index",0);
        fragmentManager = getSupportFragmentManager();
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2= (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        layout4 = (LinearLayout) findViewById(R.id.layout4);
        centerLayout = (LinearLayout) findViewById(R.id.centerLayout);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4= (ImageView) findViewById(R.id.iv4);
        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);
        tv3= (TextView) findViewById(R.id.tv3);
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

    /**
     * Maps the four bottom layouts to tabs 0 to 3 and the center layout to 4; any other view id
     * changes nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout1){
            setTabSelection(0);
        }else if (v.getId() == R.id.layout2){
            setTabSelection(1);
        }else if (v.getId() == R.id.layout3){
            setTabSelection(2);
        }else if (v.getId() == R.id.layout4){
            setTabSelection(3);
        }else if (v.getId() == R.id.centerLayout){
            setTabSelection(4);
        }
    }

    /**
     * Each call starts from all four labels in the default color and all five fragments hidden,
     * then marks one tab; for example index 2 colors tv3 green, changes iv3's icon and shows
     * fragment3.
     */
    public void setTabSelection(int index){
        resetTabBtn();
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // For an index outside 0 to 4 no case matches, so the transaction holding the hides is
        // never committed and nothing changes on screen.
        switch (index){
            case 0:
                tv1.setTextColor(getResources().getColor(R.color.green2));
                iv1.setImageResource(R.mipmap.ic_guanzhu_gray);
                // Adding a fragment that is already added throws, so it is added only on first
                // selection and just shown afterwards.
                if (!fragment1.isAdded()){
                    transaction.add(R.id.container,fragment1);
                }
                transaction.show(fragment1);
                transaction.commit();
                break;
            case 1:
                tv2.setTextColor(getResources().getColor(R.color.green2));
                iv2.setImageResource(R.mipmap.ic_main_work_unchoice);
                if (!fragment2.isAdded()){
                    transaction.add(R.id.container,fragment2);
                }
                transaction.show(fragment2);
                transaction.commit();
                break;
            case 2:
                tv3.setTextColor(getResources().getColor(R.color.green2));
                iv3.setImageResource(R.mipmap.ic_main_play_unchoice);
                if (!fragment3.isAdded()){
                    transaction.add(R.id.container,fragment3);
                }
                transaction.show(fragment3);
                transaction.commit();
                break;
            case 3:
                tv4.setTextColor(getResources().getColor(R.color.green2));
                iv4.setImageResource(R.mipmap.ic_main_self_unchoice);
                if (!fragment4.isAdded()){
                    transaction.add(R.id.container,fragment4);
                }
                transaction.show(fragment4);
                transaction.commit();

                break;
            // The center button has no label or icon to highlight, so all four labels stay in the
            // default color.
            case 4:

                if (!fragment5.isAdded()){
                    transaction.add(R.id.container,fragment5);
                }
                transaction.show(fragment5);
                transaction.commit();
                break;
        }
    }

    /**
     * Only the four label colors are reset here; the icons are not touched.
     */
    private void resetTabBtn() {
        tv1.setTextColor(getResources().getColor(R.color.text_color_2));
        tv2.setTextColor(getResources().getColor(R.color.text_color_2));
        tv3.setTextColor(getResources().getColor(R.color.text_color_2));
        tv4.setTextColor(getResources().getColor(R.color.text_color_2));
    }

    /**
     * Queues a hide for all five fragments in the given transaction so that the single show that
     * follows leaves one visible; the caller commits.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null){
            transaction.hide(fragment1);
        }
        if (fragment2 != null){
            transaction.hide(fragment2);
        }
        if (fragment3 != null){
            transaction.hide(fragment3);
        }
        if (fragment4 != null){
            transaction.hide(fragment4);
        }
        if (fragment5 != null){
            transaction.hide(fragment5);
        }
    }

    /**
     * Callback from CustomDialog: records the chosen index in Global.xingzuoIndex, colors the
     * fourth label red and shows fragment4. Unlike setTabSelection it neither resets the other
     * labels nor hides the other fragments.
     */
    @Override
    public void okClick(int index) {
        Global.xingzuoIndex = index;
        tv4.setTextColor(getResources().getColor(R.color.redc));
        // a committed transaction cannot be reused
        transaction = fragmentManager.beginTransaction();
        if (!fragment4.isAdded()){
            transaction.add(R.id.container,fragment4);
        }
        transaction.show(fragment4);
        transaction.commit();
    }
}
