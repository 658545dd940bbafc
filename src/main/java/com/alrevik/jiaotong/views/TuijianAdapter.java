/*
 * Renders TuijianBean train entries as rows of the tiket_listview layout. Each row shows the train
 * number, start and end stations, departure and arrival times, the travel time and a price per
 * seat class. getView inflates a row only when the widget offers no recycled view, and it caches
 * the row's text views in a ViewHolder kept on the row's tag. Every bound field is written as a
 * fixed Chinese label followed by the bean's value run through StringTool.getNotNullStr. Because
 * of that, each bind overwrites the same set of fields whether the row is new or reused.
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
import com.alrevik.jiaotong.bean.TuijianBean;

import java.util.ArrayList;

public class TuijianAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TuijianBean> arrayList;
    private LayoutInflater inflater;

    public TuijianAdapter(Context context, ArrayList<TuijianBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget shows nothing until a list is supplied.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie within the list; the get call is not guarded.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow the current list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With no parent given, the row is inflated on its own and the widget attaches it
            // itself.
            convertView = inflater.inflate(R.layout.tiket_listview, null);
            holder.tiket_listview_trannumber = (TextView) convertView.findViewById(R.id.tiket_listview_trannumber);
            holder.tiket_listview_start = (TextView) convertView.findViewById(R.id.tiket_listview_start);
            holder.tiket_listview_end = (TextView) convertView.findViewById(R.id.tiket_listview_end);
            holder.tiket_listview_starttime = (TextView) convertView.findViewById(R.id.tiket_listview_starttime);
            holder.tiket_listview_endtime = (TextView) convertView.findViewById(R.id.tiket_listview_endtime);
            holder.tiket_listview_lishi = (TextView) convertView.findViewById(R.id.tiket_listview_lishi);
            holder.tiket_listview_swz = (TextView) convertView.findViewById(R.id.tiket_listview_swz);
            holder.tiket_listview_tdz = (TextView) convertView.findViewById(R.id.tiket_listview_tdz);
            holder.tiket_listview_ydz = (TextView) convertView.findViewById(R.id.tiket_listview_ydz);
            holder.tiket_listview_edz = (TextView) convertView.findViewById(R.id.tiket_listview_edz);
            holder.tiket_listview_gjrw = (TextView) convertView.findViewById(R.id.tiket_listview_gjrw);
            holder.tiket_listview_wz = (TextView) convertView.findViewById(R.id.tiket_listview_wz);
            holder.tiket_listview_rw = (TextView) convertView.findViewById(R.id.tiket_listview_rw);
            holder.tiket_listview_yw = (TextView) convertView.findViewById(R.id.tiket_listview_yw);
            holder.tiket_listview_yz = (TextView) convertView.findViewById(R.id.tiket_listview_yz);
            holder.tiket_listview_rz = (TextView) convertView.findViewById(R.id.tiket_listview_rz);
            holder.tiket_listview_date = (TextView) convertView.findViewById(R.id.tiket_listview_date);
            holder.tiket_listview_remark = (TextView) convertView.findViewById(R.id.tiket_listview_remark);
            holder.tiket_listview_info = (TextView) convertView.findViewById(R.id.tiket_listview_info);
            // The holder goes into the tag so a recycled row is rebound without the nineteen
            // findViewById calls above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TuijianBean bean = arrayList.get(position);
        // Each line is label plus value. A trainno of G1, for example, shows as 车次:G1, and every
        // value passes through getNotNullStr before it is appended.
        holder.tiket_listview_trannumber.setText("车次:" + StringTool.getNotNullStr(bean.trainno));
        holder.tiket_listview_start.setText("起始站:" + StringTool.getNotNullStr(bean.station));
        holder.tiket_listview_end.setText("终点站:" + StringTool.getNotNullStr(bean.endstation));
        holder.tiket_listview_starttime.setText("出发时间:" + StringTool.getNotNullStr(bean.departuretime));
        holder.tiket_listview_endtime.setText("到达时间:" + StringTool.getNotNullStr(bean.arrivaltime));
        // The travel time comes from costtime and is shown unchanged, in whatever form the bean
        // holds it.
        holder.tiket_listview_lishi.setText("历时:" + StringTool.getNotNullStr(bean.costtime));
        // The lines from here on show the fare for each seat class: business, premium, first,
        // second, deluxe soft sleeper, standing, soft sleeper, hard sleeper, hard seat and soft
        // seat. Each is taken from its own price field of the bean.
        holder.tiket_listview_swz.setText("商务座:" + StringTool.getNotNullStr(bean.pricesw));
        holder.tiket_listview_tdz.setText("特等座:" + StringTool.getNotNullStr(bean.pricetd));
        holder.tiket_listview_ydz.setText("一等座:" + StringTool.getNotNullStr(bean.priceyd));
        holder.tiket_listview_edz.setText("二等座:" + StringTool.getNotNullStr(bean.priceed));
        holder.tiket_listview_gjrw.setText("高级软卧:" + StringTool.getNotNullStr(bean.pricegr1));
        holder.tiket_listview_wz.setText("无座:" + StringTool.getNotNullStr(bean.priceyz));
        holder.tiket_listview_rw.setText("软卧:" + StringTool.getNotNullStr(bean.pricerw1));
        holder.tiket_listview_yw.setText("硬卧:" + StringTool.getNotNullStr(bean.priceyw1));
        holder.tiket_listview_yz.setText("硬座:" + StringTool.getNotNullStr(bean.priceyz));
        holder.tiket_listview_rz.setText("软座:" + StringTool.getNotNullStr(bean.pricerz));
        return convertView;
    }

    /**
     * One field per text view that getView looks up, named after the view ids of tiket_listview.
     */
    class ViewHolder {
        public TextView tiket_listview_trannumber;
        public TextView tiket_listview_start;
        public TextView tiket_listview_end;
        public TextView tiket_listview_starttime, tiket_listview_endtime, tiket_listview_lishi, tiket_listview_swz, tiket_listview_tdz
                , tiket_listview_ydz, tiket_listview_edz, tiket_listview_gjrw, tiket_listview_wz, tiket_listview_rw, tiket_listview_yw
                , tiket_listview_yz, tiket_listview_rz, tiket_listview_date, tiket_listview_remark, tiket_listview_info;

    }

}
