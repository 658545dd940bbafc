/*
 * Lists GetJobLogList entries in rows of the listitem_work_rizhi layout. Each row shows a number
 * counted from one, the entry time formatted as a date string, and the entry content. Rows are
 * inflated through the Activity's own LayoutInflater, which is why the constructor takes an
 * Activity and not just any Context.
 */
package com.alrevik.jiaotong.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.bean.GetJobLogList;

import java.util.ArrayList;

//除了定义 Adapter 的实现和布局文件外，还需定义 ViewHolder 来暂存 Item 的多个对象引用
public class RizhiListAdapter extends BaseAdapter {

    private Activity context = null;// 上下文对象引用
    private ArrayList<GetJobLogList> lists;

    public RizhiListAdapter(Activity context, ArrayList<GetJobLogList> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // No null check here: lists must be non-null by the time the widget asks for the count.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    // 重写方法，每个Item的UI定义
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflating needs the Activity kept by the constructor; getLayoutInflater belongs to
            // Activity.
            convertView = context.getLayoutInflater().inflate(R.layout.listitem_work_rizhi, null);
            holder = new ViewHolder();
            holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            holder.indexTv = (TextView) convertView.findViewById(R.id.indexTv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetJobLogList entry = lists.get(position);

        // Numbering is position plus one, so the first row reads 1 and the tenth reads 10; the
        // empty string turns the int into text.
        holder.indexTv.setText("" + (position + 1));
        // The time is formatted with the pattern yyyy-MM-dd HH:mm:ss, giving text such as
        // 2020-01-05 08:30:00.
        holder.timeTv.setText(StringTool.parseDateToString(entry.time,"yyyy-MM-dd HH:mm:ss"));
        holder.contentTv.setText(entry.content);

        return convertView;
    }

    private class ViewHolder {
        public TextView timeTv, contentTv, indexTv;
    }

}
