/*
 * Binds a list of forum posts to recycled row views in an Android list, one post per row. getView
 * inflates a row once, caches its child views in a ViewHolder stored as the view's tag, then fills
 * in the avatar, name, time, text, counts, a single image or a grid of up to nine images, and the
 * like and follow icons. Taps on images, the like button and the follow icon go to the host
 * through the PostOperIF callbacks. A like or follow tap with no logged-in user opens the login
 * screen instead.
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

public class PostListAdapter2 extends BaseAdapter {

    private Activity context = null;
    /**
     * The adapter keeps this list reference, so changes the host makes to it show up after the
     * adapter is told its data changed.
     */
    private ArrayList<GetBBSList> lists;
    private int type;
    private PostOperIF postOperIF;
    private View.OnClickListener clickListener;

    public PostListAdapter2(Activity context, int type, ArrayList<GetBBSList> lists, PostOperIF postOperIF) {
        this.context = context;
        this.type = type;
        this.lists = lists;
        this.postOperIF = postOperIF;
    }

    @Override
    public int getCount() {
        // The row count is the size of the shared list, which must therefore be non-null.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up by position in lists, not through getItem, so null is returned here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        ViewHolder holder;
        if (mView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied until the list attaches the view.
            mView = context.getLayoutInflater().inflate(R.layout.listitem_post_list2, null);
            holder = new ViewHolder();
            holder.userIconLayout = (RelativeLayout) mView.findViewById(R.id.userIconLayout);
            holder.commentLayout = (LinearLayout) mView.findViewById(R.id.commentLayout);
            holder.morePicLayout = (LinearLayout) mView.findViewById(R.id.morePicLayout);
            holder.guanzhuIv = (ImageView) mView.findViewById(R.id.guanzhuIv);
            holder.zanBtn = (ImageView) mView.findViewById(R.id.zanBtn);
            holder.userVipIv = (ImageView) mView.findViewById(R.id.userVipIv);
            holder.locationIv = (ImageView) mView.findViewById(R.id.locationIv);
            holder.userIconIv = (SimpleDraweeView) mView.findViewById(R.id.userIconIv);
            holder.oneImgIv = (SimpleDraweeView) mView.findViewById(R.id.oneImgIv);
            holder.imgs[0] = (SimpleDraweeView) mView.findViewById(R.id.imgIv1);
            holder.imgs[1] = (SimpleDraweeView) mView.findViewById(R.id.imgIv2);
            holder.imgs[2] = (SimpleDraweeView) mView.findViewById(R.id.imgIv3);
            holder.imgs[3] = (SimpleDraweeView) mView.findViewById(R.id.imgIv4);
            holder.imgs[4] = (SimpleDraweeView) mView.findViewById(R.id.imgIv5);
            holder.imgs[5] = (SimpleDraweeView) mView.findViewById(R.id.imgIv6);
            holder.imgs[6] = (SimpleDraweeView) mView.findViewById(R.id.imgIv7);
            holder.imgs[7] = (SimpleDraweeView) mView.findViewById(R.id.imgIv8);
            holder.imgs[8] = (SimpleDraweeView) mView.findViewById(R.id.imgIv9);
            holder.userNameTv = (TextView) mView.findViewById(R.id.userNameTv);
            holder.postTimeTv = (TextView) mView.findViewById(R.id.postTimeTv);
            holder.postDetailTv = (TextView) mView.findViewById(R.id.postDetailTv);
            holder.loactionTv = (TextView) mView.findViewById(R.id.loactionTv);
            holder.commentNumTv = (TextView) mView.findViewById(R.id.commentNumTv);
            holder.zanNumTv = (TextView) mView.findViewById(R.id.zanNumTv);
            holder.commentNameTv1 = (TextView) mView.findViewById(R.id.commentNameTv1);
            holder.commentContentTv1 = (TextView) mView.findViewById(R.id.commentContentTv1);
            holder.commentNameTv2 = (TextView) mView.findViewById(R.id.commentNameTv2);
            holder.commentContentTv2 = (TextView) mView.findViewById(R.id.commentContentTv2);
            holder.commentCountTv = (TextView) mView.findViewById(R.id.commentCountTv);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        GetBBSList item = lists.get(position);
        if (StringTool.isNotNull(item.getHEAD_URL())) {
            holder.userIconIv.setImageURI(Uri.parse(item.getHEAD_URL()));
        } else {
            // Clearing with a null Uri stops a recycled row from keeping the previous post's
            // avatar.
            holder.userIconIv.setImageURI((Uri) null);
        }
        holder.userNameTv.setText(item.getUSER_NAME());
        // A new formatter is built on each call, and it uses the device's default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.postTimeTv.setText(sdf.format(new Date(item.getPULISH_TIME())));   //转换成日期开始
        holder.postDetailTv.setText(item.getINFO());
        // String concatenation turns the count into text, so setText never gets a bare int, which
        // it would read as a string resource id.
        holder.commentNumTv.setText(item.getCN() + "");
        holder.zanNumTv.setText(item.getZN() + "");

        final String[] imgurls;
        String img_url = item.getIMG_URL();
        if (StringTool.isNotNull(img_url)) {
            // IMG_URL holds one or more image addresses separated by commas.
            imgurls = img_url.split(",");
            if (imgurls.length == 1) {
                holder.oneImgIv.setVisibility(View.VISIBLE);
                holder.morePicLayout.setVisibility(View.GONE);
                holder.oneImgIv.setImageURI(Uri.parse(imgurls[0]));
                // The final array and the captured index let each listener open its own image
                // after getView has returned.
                holder.oneImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postOperIF.showPic(imgurls[0]);
                    }
                });
            } else if (imgurls.length > 1) {
                holder.oneImgIv.setVisibility(View.GONE);
                holder.morePicLayout.setVisibility(View.VISIBLE);
                // Only the nine grid cells are filled, so any addresses after the ninth are not
                // shown.
                for (int i = 0; i < holder.imgs.length; i++) {
                    if (i < imgurls.length) {
                        holder.imgs[i].setVisibility(View.VISIBLE);
                        holder.imgs[i].setImageURI(Uri.parse(imgurls[i]));
                        final int index = i;
                        holder.imgs[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                postOperIF.showPic(imgurls[index]);
                            }
                        });
                    } else {
                        // Hide rows past the last one; keep empty cells of a partly filled row as placeholders
                        int lastRow = imgurls.length / 3;
                        // Example with 4 images: lastRow is 1, so cells 6 to 8 (row 2) are GONE,
                        // and cells 4 and 5 (row 1) fall through to the check below.
                        if ((i / 3) > lastRow) {
                            holder.imgs[i].setVisibility(View.GONE);
                        } else {
                            // With 6 images, lastRow is 2 and row 2 is empty, so cells 6 to 8 are
                            // GONE. With 4 images, cells 4 and 5 become INVISIBLE. They keep their
                            // space, so the lone image in that row keeps the same width as the
                            // images above it.
                            if ((imgurls.length % 3) == 0) {
                                holder.imgs[i].setVisibility(View.GONE);
                            } else {
                                holder.imgs[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }

        } else {
            // With no images, both the single view and the grid are hidden, so a recycled row does
            // not show the last post's pictures.
            holder.morePicLayout.setVisibility(View.GONE);
            holder.oneImgIv.setVisibility(View.GONE);
        }

        // Any nonzero flag counts as liked; only 0 shows the unselected icon.
        if (item.getIS_ZAN() == 0) {
            holder.zanBtn.setImageResource(R.mipmap.ic_zan_unchoice);
        } else {
            holder.zanBtn.setImageResource(R.mipmap.ic_zan_choice);
        }

        if (item.getIS_SHIP() == 0) {
            holder.guanzhuIv.setImageResource(R.mipmap.ic_guanzhu_gray);
        } else {
            holder.guanzhuIv.setImageResource(R.mipmap.ic_guanzhu);
        }

        // A new listener is built for each row it binds so it captures that row's position. The
        // field only holds the listener from the latest call.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.zanBtn) {
                    // A non-null Global.Uid is taken to mean a user is logged in. Without one, the
                    // login screen is started for a result, and that result comes back to the host
                    // activity's onActivityResult.
                    if (StringTool.isNotNull(Global.Uid)) {
                        postOperIF.zan(position);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivityForResult(intent, 2337);
                    }
                } else if (v.getId() == R.id.guanzhuIv) {
                    if (StringTool.isNotNull(Global.Uid)) {
                        postOperIF.guanzhu(position);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivityForResult(intent, 2337);
                    }
                }
            }
        };
        holder.zanBtn.setOnClickListener(clickListener);
        holder.guanzhuIv.setOnClickListener(clickListener);
        // The avatar layout shares this listener, but its id matches neither branch, so a tap on
        // it does nothing here.
        holder.userIconLayout.setOnClickListener(clickListener);
        return mView;
    }

    /**
     * Holds the child views found once at inflate time, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        public RelativeLayout userIconLayout;
        public LinearLayout commentLayout, morePicLayout;
        public ImageView guanzhuIv, zanBtn, userVipIv, locationIv;
        public SimpleDraweeView userIconIv, oneImgIv;
        /**
         * The nine cells line up with imgIv1 to imgIv9, which the placeholder logic reads as a
         * three-by-three grid.
         */
        public SimpleDraweeView[] imgs = new SimpleDraweeView[9];
        public TextView userNameTv, postTimeTv, postDetailTv, loactionTv, commentNumTv, zanNumTv;
        public TextView commentNameTv1, commentContentTv1, commentNameTv2, commentContentTv2, commentCountTv;
    }

    /**
     * Implemented by the host to act on taps. zan and guanzhu get the row position in lists,
     * showPic gets one image address, and share is not called from this adapter.
     */
    public interface PostOperIF {
        void zan(int position);

        void guanzhu(int position);

        void share(int position);

        void showPic(String imgUrl);
    }
}
