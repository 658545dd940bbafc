/*
 * Binds CaipuBean items to rows of the adapter_item_new layout, showing a name, a content text
 * and, when there is one, a picture in a Fresco SimpleDraweeView. The three child views are found
 * once per inflated row and kept in a ViewHolder on the row's tag. getView then rebinds them from
 * the bean at the requested position on every call.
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
import com.alrevik.jiaotong.bean.CaipuBean;

import java.util.ArrayList;

public class TuijianAdapter2 extends BaseAdapter {
    private Context context;
    private ArrayList<CaipuBean> arrayList;
    private LayoutInflater inflater;

    public TuijianAdapter2(Context context, ArrayList<CaipuBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie within the list; the get call is not guarded.
        return arrayList.get(position);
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
            convertView = inflater.inflate(R.layout.adapter_item_new, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            holder.zhanji = (TextView) convertView.findViewById(R.id.zhanji);
            holder.iconIv = (SimpleDraweeView) convertView.findViewById(R.id.iconIv);
            // Recycled rows read the views back from this tag in the else branch below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CaipuBean bean = arrayList.get(position);
        // The name and content are set on every bind, so a recycled row never keeps text from
        // another item.
        holder.nameTv.setText(bean.name);
        holder.zhanji.setText(bean.content);
        // Without a pic the drawee is cleared, so a recycled row shows no other item's picture.
        if (StringTool.isNotNull(bean.pic)){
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
