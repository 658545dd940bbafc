/*
 * Binds a list of string maps to the rows of the list dialog, each row showing the map's "text"
 * value and a choice icon controlled by its "isChoice" value. Rows are inflated once and their
 * views are cached in a ViewHolder tag for reuse.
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可以选择的列表对话框
 */
public class DialogListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> arrayList;

    public DialogListAdapter(Context con, ArrayList<HashMap<String, String>> newArrayList) {
        context = con;
        arrayList = newArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_dialoglist, null);
            holder.textTv = (TextView) convertView.findViewById(R.id.textTv);
            holder.choiceIv = (ImageView) convertView.findViewById(R.id.choiceIv);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its TextView and ImageView in the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textTv.setText(arrayList.get(position).get("text"));
        // Only the exact string "0" hides the icon; a missing isChoice key or any other value such
        // as "1" shows it. Both branches set visibility because a recycled row keeps the state of
        // its previous item.
        if ("0".equals(arrayList.get(position).get("isChoice"))) {
            holder.choiceIv.setVisibility(View.GONE);
        } else {
            holder.choiceIv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView textTv;
        public ImageView choiceIv;
    }
}
