/*
 * Feeds an ExpandableListView with recipe categories. Each CaipuFenleiResult is a group showing
 * its name, and its list of FenleiBean items are the children. Rows use two platform layouts and
 * share one text-binding helper. Positions double as ids, so ids are not stable across data
 * changes.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrevik.jiaotong.bean.CaipuFenleiResult;
import com.alrevik.jiaotong.bean.FenleiBean;

import java.util.ArrayList;

/**
 * 菜谱分类适配器：一级分类为组，其下的分类为子项
 */
public class NewCaiAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private ArrayList<CaipuFenleiResult> lists;

	/**
	 * Keeps the given list itself, so groups follow its contents once notifyDataSetChanged is
	 * called.
	 */
	public NewCaiAdapter(Context context, ArrayList<CaipuFenleiResult> lists) {
		this.inflater = LayoutInflater.from(context);
		this.lists = lists;
	}

	@Override
	public int getGroupCount() {
		return lists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<FenleiBean> list = lists.get(groupPosition).list;
		// A group whose list is null still shows, just with no children.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lists.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes the group's list is not null. The list view only asks for child positions below
		// getChildrenCount, which is 0 when the list is null.
		return lists.get(groupPosition).list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position within its group, so children of different groups share ids.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change whenever the list changes. Reporting them as unstable
		// keeps the list view from matching rows by id.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		return text(convertView, parent, android.R.layout.simple_expandable_list_item_1,
				lists.get(groupPosition).name);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return text(convertView, parent, android.R.layout.simple_list_item_1,
				lists.get(groupPosition).list.get(childPosition).name);
	}

	/**
	 * Reuses the recycled row when one is given, and otherwise inflates the layout. Both platform
	 * layouts hold a TextView with id text1, which receives the name.
	 */
	private View text(View convertView, ViewGroup parent, int layout, String name) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for child clicks to reach the list's listener.
		return true;
	}
}
