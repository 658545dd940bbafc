/*
 * Binds a list of post records to recycled list rows, each showing the author's avatar, name,
 * publish time, text, counters, zero to nine pictures, and two toggle icons. getView inflates a
 * row once, caches its child views in a ViewHolder stored as the row's tag, and on every later
 * bind resets each view's content, visibility and listeners so that no state from a previous post
 * survives recycling. Taps are not handled here: picture taps go to PostOperIF.showPic, and the
 * zan and guanzhu icons call PostOperIF with the row position when Global.Uid is set, otherwise
 * they open LoginActivity.
 */
package com.alrevik.jiaotong.views.play;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.activity.LoginActivity;
import com.alrevik.jiaotong.bean.play.GetBBSList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PostListAdapter extends BaseAdapter
{
    /**
     * Callback supplied by the hosting screen; the int methods receive the adapter position of the
     * tapped row, and showPic receives one URL taken from the post's comma-separated image list.
     */
    public interface PostOperIF
    {
        void guanzhu(int position);

        void zan(int position);

        void share(int position);

        void showPic(String url);
    }

    /**
     * Stored by reference, not copied, so changes the caller makes to this list show up through
     * getCount and getView once the list view redraws.
     */
    private ArrayList<GetBBSList> lists;
    private Activity context = null;

    /**
     * Reassigned on every getView call and shared by the icons of the row just bound; the listener
     * captures that call's position.
     */
    private View.OnClickListener clickListener;
    private PostOperIF postOperIF;
    private int type;

    public PostListAdapter(Activity _context, int _type, ArrayList<GetBBSList> _lists, PostOperIF _postOperIF)
    {
        this.context = _context;
        type = _type;
        lists = _lists;
        postOperIF = _postOperIF;
    }

    @Override
    public int getCount()
    {
        return lists.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder;

        // A null convertView means there is no recycled row, so the layout is inflated and every
        // child is looked up once; recycled rows reuse the holder from their tag instead.
        if (convertView == null)
        {
            convertView = context.getLayoutInflater().inflate(R.layout.listitem_post_list, null);

            viewHolder = new ViewHolder();

            viewHolder.userIconLayout = (RelativeLayout) convertView.findViewById(R.id.userIconLayout);
            viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.commentLayout);
            viewHolder.morePicLayout = (LinearLayout) convertView.findViewById(R.id.morePicLayout);
            viewHolder.guanzhuIv = (ImageView) convertView.findViewById(R.id.guanzhuIv);
            viewHolder.zanBtn = (ImageView) convertView.findViewById(R.id.zanBtn);
            viewHolder.userVipIv = (ImageView) convertView.findViewById(R.id.userVipIv);
            viewHolder.locationIv = (ImageView) convertView.findViewById(R.id.locationIv);
            viewHolder.userIconIv = (SimpleDraweeView) convertView.findViewById(R.id.userIconIv);
            viewHolder.oneImgIv = (SimpleDraweeView) convertView.findViewById(R.id.oneImgIv);
            // The nine grid cells are stored in order, so index k in imgs lines up with index k in
            // the split URL array below.
            viewHolder.imgs[0] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv1);
            viewHolder.imgs[1] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv2);
            viewHolder.imgs[2] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv3);
            viewHolder.imgs[3] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv4);
            viewHolder.imgs[4] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv5);
            viewHolder.imgs[5] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv6);
            viewHolder.imgs[6] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv7);
            viewHolder.imgs[7] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv8);
            viewHolder.imgs[8] = (SimpleDraweeView) convertView.findViewById(R.id.imgIv9);
            viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.userNameTv);
            viewHolder.postTimeTv = (TextView) convertView.findViewById(R.id.postTimeTv);
            viewHolder.postDetailTv = (TextView) convertView.findViewById(R.id.postDetailTv);
            viewHolder.loactionTv = (TextView) convertView.findViewById(R.id.loactionTv);
            viewHolder.commentNumTv = (TextView) convertView.findViewById(R.id.commentNumTv);
            viewHolder.zanNumTv = (TextView) convertView.findViewById(R.id.zanNumTv);
            viewHolder.commentNameTv1 = (TextView) convertView.findViewById(R.id.commentNameTv1);
            viewHolder.commentContentTv1 = (TextView) convertView.findViewById(R.id.commentContentTv1);
            viewHolder.commentNameTv2 = (TextView) convertView.findViewById(R.id.commentNameTv2);
            viewHolder.commentContentTv2 = (TextView) convertView.findViewById(R.id.commentContentTv2);
            viewHolder.commentCountTv = (TextView) convertView.findViewById(R.id.commentCountTv);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetBBSList item = lists.get(position);

        // Avatar is cleared explicitly when there is no URL, otherwise a recycled row would keep
        // the previous post's picture.
        if (StringTool.isNotNull(item.getHEAD_URL()))
            viewHolder.userIconIv.setImageURI(Uri.parse(item.getHEAD_URL()));
        else
            viewHolder.userIconIv.setImageURI((Uri) null);

        viewHolder.userNameTv.setText(item.getUSER_NAME());

        // The publish time is read as epoch milliseconds and formatted in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        viewHolder.postTimeTv.setText(sdf.format(new Date(item.getPULISH_TIME())));

        viewHolder.postDetailTv.setText(item.getINFO());
        // Appending an empty string passes text to setText rather than a bare number, which
        // TextView would read as a string resource id.
        viewHolder.commentNumTv.setText(item.getCN() + "");
        viewHolder.zanNumTv.setText(item.getZN() + "");

        final String img_URL = item.getIMG_URL();
        if (StringTool.isNotNull(img_URL))
        {

            // The URL string is split on commas, so one URL yields the single large image view and
            // two or more yield the grid.
            final String[] imgurls = img_URL.split(",");

            // Both layouts have their visibility set in every branch because the row may
            // previously have shown the other layout.
            if (imgurls.length == 1)
            {
                viewHolder.oneImgIv.setVisibility(View.VISIBLE);
                viewHolder.morePicLayout.setVisibility(View.GONE);

                viewHolder.oneImgIv.setImageURI(Uri.parse(imgurls[0]));
                // Each bind installs a new listener so a recycled view never opens the previous
                // post's picture.
                viewHolder.oneImgIv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        postOperIF.showPic(imgurls[0]);
                    }
                });
            }
            else if (imgurls.length > 1)
            {
                viewHolder.oneImgIv.setVisibility(View.GONE);
                viewHolder.morePicLayout.setVisibility(View.VISIBLE);

                // Only the first nine URLs can be shown because the loop runs over the nine grid
                // cells; extra URLs are ignored.
                for (int k = 0; k < viewHolder.imgs.length; k++)
                {
                    if (k < imgurls.length)
                    {
                        viewHolder.imgs[k].setVisibility(View.VISIBLE);
                        viewHolder.imgs[k].setImageURI(Uri.parse(imgurls[k]));

                        // Copied to a final local because the anonymous listener cannot capture
                        // the changing loop variable.
                        final int index = k;
                        viewHolder.imgs[k].setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                postOperIF.showPic(imgurls[index]);
                            }
                        });
                    }
                    else
                    {
                        // Empty cells are hidden by rows of three: cells in rows past the last
                        // filled row are GONE, while empty cells in a partly filled row stay
                        // INVISIBLE so the pictures beside them keep their width. Example with 4
                        // URLs: row is 1, cells 4 and 5 have k/3 equal to 1 and 4%3 is 1, so they
                        // become INVISIBLE; cells 6 to 8 have k/3 equal to 2, which is greater
                        // than 1, so they become GONE.
                        int row = imgurls.length / 3;

                        if (k / 3 > row)
                        {
                            viewHolder.imgs[k].setVisibility(View.GONE);
                        }
                        else
                        {
                            // When the count is a multiple of three, such as 6, row equals the
                            // index of the first empty row, so that row's cells reach this branch
                            // and are removed entirely.
                            if ((imgurls.length) % 3 == 0)
                            {
                                viewHolder.imgs[k].setVisibility(View.GONE);
                            }
                            else
                            {
                                viewHolder.imgs[k].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // With no image URL both picture areas are removed, so the row shrinks to text only.
            viewHolder.morePicLayout.setVisibility(View.GONE);
            viewHolder.oneImgIv.setVisibility(View.GONE);
        }

        // Zero shows the unselected zan icon; any other value shows the selected one.
        if (item.getIS_ZAN() == 0)
        {
            viewHolder.zanBtn.setImageResource(R.mipmap.ic_zan_unchoice);
        }
        else
        {
            viewHolder.zanBtn.setImageResource(R.mipmap.ic_zan_choice);
        }

        // Same rule for the guanzhu icon: zero gives the gray icon, any other value the normal
        // one.
        if (item.getIS_SHIP() == 0)
        {

            viewHolder.guanzhuIv.setImageResource(R.mipmap.ic_guanzhu_gray);
        }
        else
        {
            viewHolder.guanzhuIv.setImageResource(R.mipmap.ic_guanzhu);
        }

        clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (view.getId() == R.id.zanBtn)
                {
                    // A non-empty Global.Uid lets the callback run; otherwise the login screen is
                    // started for a result with request code 2337, and the callback is not called.
                    if (StringTool.isNotNull(Global.Uid))
                    {
                        postOperIF.zan(position);
                    }
                    else
                    {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivityForResult(intent, 2337);
                    }
                }
                else if (view.getId() == R.id.guanzhuIv)
                {
                    if (StringTool.isNotNull(Global.Uid))
                    {
                        postOperIF.guanzhu(position);
                    }
                    else
                    {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivityForResult(intent, 2337);
                    }
                }
            }
        };

        viewHolder.zanBtn.setOnClickListener(clickListener);
        viewHolder.guanzhuIv.setOnClickListener(clickListener);
        // The avatar area shares this listener, but its id matches neither branch, so a tap on it
        // calls no callback and starts no activity.
        viewHolder.userIconLayout.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so findViewById runs only when the row is first
     * created.
     */
    private class ViewHolder
    {
        public LinearLayout morePicLayout;
        /**
         * Created with nine slots, which getView fills from imgIv1 to imgIv9 and which sets the
         * maximum number of pictures a post can show.
         */
        public SimpleDraweeView[] imgs = new SimpleDraweeView[9];
        public LinearLayout commentLayout;
        public TextView commentCountTv;
        public TextView loactionTv;
        public ImageView locationIv;
        public SimpleDraweeView oneImgIv;
        public TextView commentContentTv2;
        public TextView commentNameTv2;
        public TextView commentContentTv1;
        public TextView commentNameTv1;
        public TextView zanNumTv;
        public TextView commentNumTv;
        public ImageView zanBtn;
        public TextView userNameTv;
        public TextView postTimeTv;
        public TextView postDetailTv;
        public ImageView guanzhuIv;
        public SimpleDraweeView userIconIv;
        public ImageView userVipIv;
        public RelativeLayout userIconLayout;
    }
}
