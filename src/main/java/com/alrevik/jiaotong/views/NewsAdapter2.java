/*
 * Binds a list of NewsBean items to rows of the adapter_item_new layout for an Android list
 * widget, one row per bean in list order. When the widget hands back a recycled row, getView reads
 * the row's child views from the ViewHolder stored in its tag instead of searching the view tree
 * again. Each call then rewrites every text and the picture, so nothing from the item the row
 * showed before remains.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.bean.NewsBean;

import java.util.ArrayList;

public class NewsAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<NewsBean> arrayList;
	private LayoutInflater inflater;
	private int type;

	public NewsAdapter2(Context context, ArrayList<NewsBean> arrayList, int type) {
		this.context = context;
		this.type = type;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the widget draws nothing instead of failing.
		return this.arrayList == null ? 0 : this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_item_new, null);
			holder.iconIv = (SimpleDraweeView) convertView.findViewById(R.id.iconIv);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			// Keeping the holder in the tag lets the else branch below reuse these lookups for
			// every later bind of this row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsBean bean = this.arrayList.get(position);
		holder.title.setText(bean.title);
		holder.time.setText(bean.time);
		holder.money.setText(bean.money);
		holder.address.setText(bean.address);
		// The colours are set again on every bind, so a recycled row never keeps a colour set
		// elsewhere.
		holder.title.setTextColor(Color.WHITE);
		holder.time.setTextColor(Color.WHITE);
		holder.address.setTextColor(Color.WHITE);
		// The picture is taken from pic on every bind, without the empty check that
		// NewsGridAdapter makes.
		holder.iconIv.setImageURI(Uri.parse(bean.pic));
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView money;
		public TextView address;
		SimpleDraweeView iconIv;
	}
}
