/*
 * Gives the same six-tile navigation as MainFragment3, but uses LinearLayout tiles from
 * fragment_main4 and extends BaseFragment. onCreateView inflates the layout, finds the tiles and
 * attaches one listener. That listener opens NewsActivity with a String type for cz1 to cz3, and
 * FragmentContentActivity with an int index of 1, 3 or 4 for cz4 to cz6. The findViews, addAction
 * and onClick overrides are empty, so all wiring happens in onCreateView.
 */
package com.alrevik.jiaotong.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.FragmentContentActivity;
import com.alrevik.jiaotong.activity.NewsActivity;
import com.alrevik.jiaotong.activity.NewsDetailActivity2;
import com.alrevik.jiaotong.activity.fragment.BaseFragment;

public class MainFragment4 extends BaseFragment {
	private LinearLayout cz1, cz2, cz3, cz4, cz5,cz6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_main4, null);
		// The casts require every cz id in fragment_main4 to be a LinearLayout, otherwise this
		// throws ClassCastException.
		cz1 = (LinearLayout) view.findViewById(R.id.cz1);
		cz2 = (LinearLayout) view.findViewById(R.id.cz2);
		cz3 = (LinearLayout) view.findViewById(R.id.cz3);
		cz4 = (LinearLayout) view.findViewById(R.id.cz4);
		cz5 = (LinearLayout) view.findViewById(R.id.cz5);
		cz6 = (LinearLayout) view.findViewById(R.id.cz6);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tiles are told apart by view id; any other id reaches default and does nothing.
				switch (v.getId()) {
				case R.id.cz1:
					Intent intent2 = new Intent(getActivity(),
							NewsActivity.class);
					intent2.putExtra("type", "1");
					startActivity(intent2);
					break;
				case R.id.cz2:
					Intent intent3 = new Intent(getActivity(),
							NewsActivity.class);
					intent3.putExtra("type", "2");
					startActivity(intent3);
					break;
				case R.id.cz3:
					Intent intent4 = new Intent(getActivity(),
							NewsActivity.class);
					intent4.putExtra("type", "3");
					startActivity(intent4);
					break;
				case R.id.cz4:
					Intent intent5 = new Intent(getActivity(),
							FragmentContentActivity.class);
					// index goes in as an int, unlike the String type used for cz1 to cz3, so the
					// receiver must read it with getIntExtra.
					intent5.putExtra("index", 1);
					startActivity(intent5);
					break;
				case R.id.cz5:
					Intent intent6 = new Intent(getActivity(),
							FragmentContentActivity.class);
					intent6.putExtra("index", 3);
					startActivity(intent6);
					break;
				case R.id.cz6:
					Intent intent7 = new Intent(getActivity(),
							FragmentContentActivity.class);
					intent7.putExtra("index", 4);
					startActivity(intent7);
					break;
				default:
					break;
				}
			}
		};

		cz1.setOnClickListener(listener);
		cz2.setOnClickListener(listener);
		cz3.setOnClickListener(listener);
		cz4.setOnClickListener(listener);
		cz5.setOnClickListener(listener);
		cz6.setOnClickListener(listener);
		return view;
	}

	/**
	 * Empty; the tile lookup is done in onCreateView instead.
	 */
	@Override
	public void findViews(View view) {

	}

	@Override
	public void addAction() {

	}

	/**
	 * Empty; tile taps go to the anonymous listener attached in onCreateView, not to this method.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Opens NewsDetailActivity2 with title and content strings and img as an int extra.
	 */
	public void gototarget(String title, String content, int img) {
		Intent intent = new Intent(getActivity(), NewsDetailActivity2.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("img", img);
		startActivity(intent);
	}
}
