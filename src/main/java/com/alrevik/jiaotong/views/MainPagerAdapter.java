/*
 * Serves a fixed list of page views to a ViewPager and also acts as its page-change listener.
 * instantiateItem adds each page to the pager. onPageSelected records the index in currentItem and
 * Global.PAGENUMHOW and redraws a row of dot indicators in the activity's bottomIndex layout.
 * onPageScrollStateChanged calls GuideIF.gotoPage when the user pushes on past the last page. The
 * adapter must be registered as the pager's listener for these callbacks to run, and the context
 * must be the Activity holding bottomIndex.
 */
package com.alrevik.jiaotong.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.UiTool;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<View> mListViews;
    private int pageNum;
    /**
     * Index of the page last selected; starts at 0 and drives both the highlighted dot and the
     * last-page check.
     */
    private int currentItem = 0;
    /**
     * Whether the pager settled or went idle since the last drag; see onPageScrollStateChanged.
     */
    private boolean settled;
    private int flag = 0;
    private Context mContext;
    private ViewPager viewPager;
    GuideIF guideIf;


    public MainPagerAdapter(Context context, List<View> mListViews, int pageNum, ViewPager viewPager,GuideIF g) {
        this.mContext = context;
        this.mListViews = mListViews;
        this.pageNum = pageNum;
        this.viewPager = viewPager;
        this.guideIf = g;

        initBottomBar();
    }

    public void setTypeFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 底部用圆点来显示位置
     */
    @SuppressLint("ResourceAsColor")
    private void initBottomBar() {
        // With no pages the indicator row is left untouched, not even made visible.
        if (mListViews.size() == 0) {
            return;
        }
        LinearLayout ll = (LinearLayout) ((Activity) mContext).findViewById(R.id.bottomIndex);
        ll.setVisibility(View.VISIBLE);
        ll.setBackgroundResource(R.color.touming);
        // The dots are rebuilt from scratch on every call, so the highlighted dot follows
        // currentItem after each page change.
        ll.removeAllViews();
        // A single page leaves an empty but visible row; otherwise pageNum dots are drawn, a count
        // that can differ from the number of views.
        if (mListViews.size() > 1) {
            for (int i = 0; i < pageNum; i++) {
                ImageView imageView = new ImageView(mContext);
                AbsListView.LayoutParams mParam = new AbsListView.LayoutParams(40, 40);
                imageView.setLayoutParams(mParam);
                imageView.setPadding(UiTool.dpToPx(5), UiTool.dpToPx(5), UiTool.dpToPx(5),
                        UiTool.dpToPx(5));
                if (currentItem == i) {
                    imageView.setImageResource(R.mipmap.feature_point_cur);
                } else {
                    imageView.setImageResource(R.mipmap.feature_point);
                }

                // These 15dp params replace the 40 by 40 ones set on the image above once the view
                // is added with them.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiTool.dpToPx(15),
                        UiTool.dpToPx(15));
                params.gravity = Gravity.CENTER;
                ll.addView(imageView, params);
            }
        }
    }

    @Override
    public int getCount() {
        return mListViews == null ? 0 : mListViews.size();
    }

    public interface GuideIF {
        void gotoPage();
    }


    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Each page is inserted at index 0 of the pager; any exception from addView is printed and
        // the same view is still returned as the page key.
        try {
            ((ViewPager) container).addView(mListViews.get(position), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // gotoPage fires when the pager goes idle on the last page straight after a drag with no
        // settling, as when the user swipes past the end.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // With pageNum 3, only page index 2 can trigger gotoPage.
                if (currentItem == pageNum - 1) {
                    if (!settled) {
                        guideIf.gotoPage();
                    }
                }
                // Marking settled after idle stops a second idle event from firing gotoPage again
                // without a new drag.
                settled = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A new drag clears the flag, so the next idle on the last page counts as a push
                // past the end unless settling intervenes.
                settled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                settled = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        Global.PAGENUMHOW = currentItem;
        viewPager.setCurrentItem(position);//切换主界面的窗口
        initBottomBar();
    }

}
