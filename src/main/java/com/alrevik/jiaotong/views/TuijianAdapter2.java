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

/**
 * Shows one CaipuBean per row, with name, content and an optional picture.
 */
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
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder testH;
        // Lookups run once per inflated row. A recycled row returns its holder through the tag.
        if (convertView == null) {
            testH = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_new, null);
            testH.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            testH.zhanji = (TextView) convertView.findViewById(R.id.zhanji);
            testH.iconIv = (SimpleDraweeView) convertView.findViewById(R.id.iconIv);
            convertView.setTag(testH);
        } else {
            testH = (ViewHolder) convertView.getTag();
        }
        CaipuBean testUser = arrayList.get(position);
        testH.nameTv.setText(testUser.name);
        testH.zhanji.setText(testUser.content);
        // Without a pic the drawee is cleared, so a recycled row shows no other item's picture.
        if (StringTool.isNotNull(testUser.pic)){
            testH.iconIv.setImageURI(Uri.parse(testUser.pic));
        } else {
            testH.iconIv.setImageURI((Uri) null);
        }
        return convertView;
    }

    class ViewHolder {
        public SimpleDraweeView iconIv;
        public TextView nameTv;
        public TextView zhanji;

    }

}
