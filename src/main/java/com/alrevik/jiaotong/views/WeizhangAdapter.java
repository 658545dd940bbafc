/*
 * Shows WeizhangBean entries as rows of the weizhang_listview layout, each row with three labelled
 * lines: the content, a place built from four location parts, and a count. Text views are found
 * once per inflated row and cached in a ViewHolder on its tag. Every bind rewrites all three lines
 * from the bean at that position.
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
import com.alrevik.jiaotong.bean.WeizhangBean;

import java.util.ArrayList;

public class WeizhangAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WeizhangBean> arrayList;
	private LayoutInflater inflater;

	public WeizhangAdapter(Context context, ArrayList<WeizhangBean> arrayList) {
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
			convertView = this.inflater.inflate(R.layout.weizhang_listview, null);

			
			holder.neirong = (TextView) convertView.findViewById(R.id.neirong);
			holder.didian= (TextView) convertView.findViewById(R.id.didian);
			holder.shuliang=(TextView) convertView.findViewById(R.id.shuliang);
			// The tag keeps the holder so a recycled row skips these lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WeizhangBean bean = this.arrayList.get(position);
		
		holder.neirong.setText("违章内容:" + StringTool.getNotNullStr(bean.content));
		// The place joins province, city, town and address, each through getNotNullStr, with no
		// separator between them, so values 广东, 深圳, 南山 and 科技路 read 违章地点:广东深圳南山科技路.
		holder.didian.setText("违章地点:" + StringTool.getNotNullStr(bean.province)+StringTool.getNotNullStr(bean.city)
				+StringTool.getNotNullStr(bean.town)+StringTool.getNotNullStr(bean.address));
		// The count is shown as the bean holds it, after the label.
		holder.shuliang.setText("违章数量:" + StringTool.getNotNullStr(bean.num));

		return convertView;
	}

	class ViewHolder {
		
		public TextView neirong;
		public TextView didian;
		public TextView shuliang;


	}

}
