/*
 * Binds NewsBean items to list rows showing title, time, money and address text, plus a picture
 * loaded from the bean's pic string through Fresco's SimpleDraweeView. Row views are inflated once
 * and cached in a ViewHolder stored as the view tag, so scrolling only rebinds values.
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
import com.alrevik.jiaotong.bean.NewsBean;

import java.util.ArrayList;

/**
 * ListView适配器
 *
 */
public class NewsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
	private ArrayList<NewsBean> arrayList;
   private int type;
    public NewsAdapter(Context con, ArrayList<NewsBean> newArrayList, int t) {
        context = con;
        type = t;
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
            convertView = inflater.inflate(R.layout.adapter_item_new, null);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.money = (TextView)convertView.findViewById(R.id.money);
			holder.address = (TextView)convertView.findViewById(R.id.address);

            holder.iconIv = (SimpleDraweeView)convertView.findViewById(R.id.iconIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		// getView relies on position being inside the list, which getCount ensures for the list
		// view's own calls.
		NewsBean bean = arrayList.get(position);
		holder.title.setText(bean.title);
		holder.time.setText(bean.time);
		holder.money.setText(bean.money);
		holder.address.setText(bean.address);
        // Every bind sets a new URI, so a recycled row replaces the previous item's picture
        // instead of keeping it.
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
