/*
 * Feeds a ListView with Comment rows, each showing the commenter name, the comment text and the
 * publish time from the list given to the constructor. getView inflates the row layout only when
 * no recycled view is offered and caches its three TextViews in a ViewHolder kept as the view's
 * tag, so later calls only rebind text.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.bean.Comment;

import java.util.ArrayList;

/**
 * 评论适配器
 */
public class CommentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
	private ArrayList<Comment> arrayList;

    public CommentAdapter(Context con, ArrayList<Comment> newArrayList) {
        context = con;
		arrayList = newArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view does not go on to call getItem or
        // getView.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_comment, null);
			holder.nameTv = (TextView)convertView.findViewById(R.id.nameTv);
			holder.timeTv = (TextView)convertView.findViewById(R.id.timeTv);
			holder.infoTv = (TextView)convertView.findViewById(R.id.infoTv);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
		Comment bean = arrayList.get(position);
		holder.nameTv.setText(bean.uname);
		holder.infoTv.setText(bean.info);
		holder.timeTv.setText(bean.pulishtime);
        return convertView;
    }

    class ViewHolder {
		public TextView nameTv;
		public TextView infoTv;
		public TextView timeTv;
    }
}
