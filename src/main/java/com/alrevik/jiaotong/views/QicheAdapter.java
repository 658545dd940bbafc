/*
 * Shows QicheBean entries as rows of the qiche_listview layout, each row holding eight labelled
 * text fields. getView inflates a row only when the widget has no recycled one to offer and caches
 * its text views in a ViewHolder on the row's tag. Every field is written as a fixed Chinese label
 * followed by the bean's value passed through StringTool.getNotNullStr, so each bind rewrites the
 * whole row whichever view it reuses.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.bean.QicheBean;

import java.util.ArrayList;

public class QicheAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<QicheBean> arrayList;
	private LayoutInflater inflater;

	public QicheAdapter(Context context, ArrayList<QicheBean> arrayList) {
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
		// The position is used as the id, so ids follow the list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.qiche_listview, null);

			holder.tiket_listview_start = (TextView) convertView.findViewById(R.id.tiket_listview_start);
			holder.tiket_listview_end = (TextView) convertView.findViewById(R.id.tiket_listview_end);
			holder.tiket_listview_starttime = (TextView) convertView.findViewById(R.id.tiket_listview_starttime);
			holder.tiket_listview_startzhan = (TextView) convertView.findViewById(R.id.tiket_listview_startzhan);
			holder.tiket_listview_endzhan = (TextView) convertView.findViewById(R.id.tiket_listview_endzhan);
			holder.tiket_listview_pj = (TextView) convertView.findViewById(R.id.tiket_listview_pj);
			holder.tiket_listview_cx = (TextView) convertView.findViewById(R.id.tiket_listview_cx);
			holder.tiket_listview_jl = (TextView) convertView.findViewById(R.id.tiket_listview_jl);
			// The tag carries the holder, so the else branch can rebind a recycled row without
			// searching its views again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QicheBean bean = this.arrayList.get(position);

		// Each value passes through getNotNullStr before it is appended to its label; a startcity
		// of 北京, for example, shows as 出发城市:北京.
		holder.tiket_listview_start.setText("出发城市:" + StringTool.getNotNullStr(bean.startcity));
		holder.tiket_listview_end.setText("到达城市:" + StringTool.getNotNullStr(bean.endcity));
		holder.tiket_listview_starttime.setText("出发时间:" + StringTool.getNotNullStr(bean.starttime));
		holder.tiket_listview_startzhan.setText("出发车站:" + StringTool.getNotNullStr(bean.startstation));
		holder.tiket_listview_endzhan.setText("到达车站:" + StringTool.getNotNullStr(bean.endstation));
		// Price and distance are shown as the bean holds them, with no unit added here.
		holder.tiket_listview_pj.setText("票价:" + StringTool.getNotNullStr(bean.price));
		holder.tiket_listview_cx.setText("车型:" + StringTool.getNotNullStr(bean.bustype));
		holder.tiket_listview_jl.setText("距离:" + StringTool.getNotNullStr(bean.distance));


		return convertView;
	}

	/**
	 * One field per text view of the row, named after the view ids that getView looks them up by.
	 */
	class ViewHolder {
		public TextView tiket_listview_start;
		public TextView tiket_listview_end;
		public TextView tiket_listview_starttime, tiket_listview_startzhan, tiket_listview_endzhan, tiket_listview_pj, tiket_listview_cx, tiket_listview_jl;


	}

}
