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

/**
 * Shows one NewBean per adapter_item_new row, using its title and detail text and no image.
 */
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
		// A null list counts as empty, so no rows are requested.
		return this.arrayList == null ? 0 : this.arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder testH;
		if (convertView == null) {
			testH = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.adapter_item_new, null);

			testH.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			testH.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
			testH.zhanji = (TextView) convertView.findViewById(R.id.zhanji);
			// iconIv is held as a plain ImageView because this adapter only hides it and never
			// loads an image.
			testH.iconIv = (ImageView) convertView.findViewById(R.id.iconIv);
			convertView.setTag(testH);
		} else {
			testH = (ViewHolder) convertView.getTag();
		}
		NewBean testUser = this.arrayList.get(position);
		testH.nameTv.setText(testUser.title);
		testH.zhanji.setText(testUser.detail);
		// The icon is hidden on every bind, not only at inflation, so every row looks the same
		// whether it is new or recycled.
		testH.iconIv.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		public ImageView iconIv;
		public TextView nameTv;
		public TextView timeTv;
		public TextView zhanji;

	}

}
