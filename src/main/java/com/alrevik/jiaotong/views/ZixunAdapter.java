/*
 * Lists NewBean items in rows of the adapter_item_new layout, showing each title and its detail
 * text. The row's picture view is hidden on every bind. The looked-up views are cached in a
 * ViewHolder on each row's tag, so recycled rows skip findViewById.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.bean.NewBean;

import java.util.ArrayList;

public class ZixunAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NewBean> arrayList;
	private LayoutInflater inflater;

	public ZixunAdapter(Context context, ArrayList<NewBean> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.arrayList == null ? 0 : this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_item_new, null);

			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
			holder.zhanji = (TextView) convertView.findViewById(R.id.zhanji);
			// Only its visibility is changed, so a plain ImageView reference is enough here.
			holder.iconIv = (ImageView) convertView.findViewById(R.id.iconIv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewBean bean = this.arrayList.get(position);
		holder.nameTv.setText(bean.title);
		holder.zhanji.setText(bean.detail);
		// GONE, rather than INVISIBLE, frees the picture's space in the row, and doing it on every
		// bind keeps recycled rows hidden too.
		holder.iconIv.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		public ImageView iconIv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView zhanji;

	}

}
