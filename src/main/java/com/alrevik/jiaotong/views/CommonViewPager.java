/*
 * Image carousel built in code from resource ids, with one ImageView per page. The flip Runnable
 * runs on a Handler of the constructing thread, so the view has to be built on a thread with a
 * Looper, normally the UI thread. start and stop add and remove that Runnable, and each run of it
 * reschedules itself. Taps reach clickIF with the page index.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 轮播条：每页一张图片，start()后每隔几秒翻到下一页，stop()停止；点击一页时回调它的下标
 */
public class CommonViewPager extends ViewPager {

	/** 翻页间隔（毫秒） */
	public static final int PERIOD = 3000;

	public interface ClickIF {
		void onPagerClick(int position);
	}

	private final int[] resIds;
	/** true：最后一页之后回到第一页；false：停在最后一页 */
	private final boolean isLoop;
	private final ClickIF clickIF;
	private final Handler handler = new Handler();
	/**
	 * Example with 3 images: from page 1 it goes to 2 with smooth scrolling. From page 2 the next
	 * index is 3, which is out of range, so looping jumps straight to 0 without animation. Without
	 * looping it returns without reposting, and the carousel stays still until start is called
	 * again.
	 */
	private final Runnable flip = new Runnable() {
		@Override
		public void run() {
			int next = getCurrentItem() + 1;
			if (next >= resIds.length) {
				if (!isLoop) {
					return;
				}
				next = 0;
			}
			setCurrentItem(next, next != 0);
			// Reposting itself is what keeps the flips going every PERIOD.
			handler.postDelayed(this, PERIOD);
		}
	};

	public CommonViewPager(Context context, int[] resIds, boolean isLoop, ClickIF clickIF) {
		super(context);
		this.resIds = resIds;
		this.isLoop = isLoop;
		this.clickIF = clickIF;
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return CommonViewPager.this.resIds.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Pages are created fresh on demand and removed in destroyItem, so only the pages
				// the pager keeps attached exist at any time.
				iv.setImageResource(CommonViewPager.this.resIds[position]);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is captured per page, so each tap reports the page it was
						// made for.
						CommonViewPager.this.clickIF.onPagerClick(position);
					}
				});
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void start() {
		// Stopping first means repeated start calls never queue two Runnables, which would flip
		// twice per period.
		stop();
		handler.postDelayed(flip, PERIOD);
	}

	public void stop() {
		handler.removeCallbacks(flip);
	}
}
