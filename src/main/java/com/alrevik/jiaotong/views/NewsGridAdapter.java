/*
 * Fills cells of the adapter_item_new2 layout from a list of NewsBean items, showing each title
 * and, when there is one, its picture through a Fresco drawee view. The two child views are looked
 * up once per inflated cell and kept in a ViewHolder on the cell's tag, so recycled cells only
 * rebind.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.bean.NewsBean;

import java.util.ArrayList;

public class NewsGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NewsBean> arrayList;
	private LayoutInflater inflater;
	private int type;

	public NewsGridAdapter(Context context, ArrayList<NewsBean> arrayList, int type) {
		this.context = context;
		this.type = type;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells.
		return this.arrayList == null ? 0 : this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order and are not tied to a particular
		// bean.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_item_new2, null);
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.iconIv = (SimpleDraweeView) convertView.findViewById(R.id.iconIv);
			// Later binds of this cell read the views back from this tag instead of calling
			// findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsBean bean = this.arrayList.get(position);
		// The title is written on every bind, so a recycled cell always shows the current item's
		// title.
		holder.nameTv.setText(bean.title);
		// Without a pic the drawee is cleared, so a recycled cell shows no other item's picture.
		if (StringTool.isNotNull(bean.pic)) {
			holder.iconIv.setImageURI(Uri.parse(bean.pic));
		} else {
			holder.iconIv.setImageURI((Uri) null);
		}
		return convertView;
	}

	class ViewHolder {
		public SimpleDraweeView iconIv;
		public TextView nameTv;
		public TextView zhanji;
	}
}
