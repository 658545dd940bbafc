/*
 * Builds modal dialogs from inflated layouts: a constructor sets the theme and cancel behaviour,
 * then a bind method inflates one layout, wires its clicks to caller callbacks and adds it as
 * content filling the window. The variants cover a two-button tip, a three-button sheet, a
 * twelve-option picker, an image closed by tapping, a selectable list and a loading view. Callers
 * pass ViewClick, ViewClick2 or a plain listener. The dialog closes itself only in the paths that
 * call dismiss, and dismiss also calls dismissIF when it is non-null.
 */
package com.alrevik.jiaotong.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alrevik.jiaotong.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomDialog extends Dialog {
    private Context context;
    private EditText et;
    private TextView sureBtn;
    private TextView cancleBtn;
    private DismissIF dismissIF;


    /**
     * Passes cancel behaviour straight to Dialog with the default theme; unlike the other two
     * constructors it does not turn off back-key or outside-touch cancelling.
     */
    public CustomDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Uses the given theme and blocks cancelling by back key or outside touch, so the dialog
     * closes only through dismiss calls from the bound layout or the caller.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
    }

    /**
     * Same as the theme constructor but fixed to the custom_dialog style.
     */
    public CustomDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
    }


    /**
     * Callback for the tip layout: cancleClick for the cancel button, okClick with no arguments
     * for the confirm button.
     */
    public interface ViewClick {
        void cancleClick();

        void okClick(String... s);
    }

    /**
     * Callback for the choice layout, given the 0 to 11 index of the tapped option.
     */
    public interface ViewClick2 {
        void okClick(int i);
    }

    /**
     * Shows a title and message with cancel and confirm buttons that share one listener, which
     * tells them apart by view id.
     */
    public void bindTipLayout(String title, String contentStr, final ViewClick viewClick) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_tip, null);


        TextView titleTv = (TextView) layout.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) layout.findViewById(R.id.contentTv);
        titleTv.setText(title);
        contentTv.setText(contentStr);

        TextView cancleBtn = (TextView) layout.findViewById(R.id.cancleTv);

        TextView sureBtn = (TextView) layout.findViewById(R.id.sureTv);
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                //取消
                if (id == R.id.cancleTv) {
                    // Cancel notifies the caller first and then closes the dialog.
                    viewClick.cancleClick();
                    CustomDialog.this.dismiss();
                }
                //确定
                else if (id == R.id.sureTv) {
                    // Confirm does not dismiss, so the dialog stays open until the caller closes
                    // it.
                    viewClick.okClick();

                }
            }
        };
        cancleBtn.setOnClickListener(click);
        sureBtn.setOnClickListener(click);
        // addContentView adds to any content already present, so calling two bind methods on one
        // instance stacks both layouts.
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sends the three buttons and the root view with id parent to the caller's listener, which
     * must tell them apart by id and dismiss the dialog itself; nothing here closes it.
     */
    public void bindCameraLayout(View.OnClickListener click) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_camera,
                null);
        Button cancelBtn = (Button) layout
                .findViewById(R.id.item_popupwindows_cancel);

        Button photoBtn = (Button) layout
                .findViewById(R.id.item_popupwindows_two);
        Button askBtn = (Button) layout
                .findViewById(R.id.item_popupwindows_one);
        cancelBtn.setOnClickListener(click);
        photoBtn.setOnClickListener(click);
        askBtn.setOnClickListener(click);
        layout.findViewById(R.id.parent).setOnClickListener(click);

        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Maps each of the twelve option rows to a fixed index for viewClick2, then closes the dialog
     * after any click.
     */
    public void bindChoiceLayout(final ViewClick2 viewClick2) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_choice, null);

        LinearLayout shuiping = (LinearLayout) layout
                .findViewById(R.id.shuiping);
        LinearLayout shuangyu = (LinearLayout) layout
                .findViewById(R.id.shuangyu);
        LinearLayout baiyang = (LinearLayout) layout
                .findViewById(R.id.baiyang);
        LinearLayout jinniu = (LinearLayout) layout
                .findViewById(R.id.jinniu);
        LinearLayout shuangzi = (LinearLayout) layout
                .findViewById(R.id.shuangzi);
        LinearLayout juxie = (LinearLayout) layout
                .findViewById(R.id.juxie);
        LinearLayout shizi = (LinearLayout) layout
                .findViewById(R.id.shizi);
        LinearLayout chunv = (LinearLayout) layout
                .findViewById(R.id.chunv);
        LinearLayout tianchen = (LinearLayout) layout
                .findViewById(R.id.tianchen);
        LinearLayout tianxie = (LinearLayout) layout
                .findViewById(R.id.tianxie);
        LinearLayout sheshou = (LinearLayout) layout
                .findViewById(R.id.sheshou);
        LinearLayout mojie = (LinearLayout) layout
                .findViewById(R.id.mojie);
        LinearLayout commonLeftBtn = (LinearLayout) layout
                .findViewById(R.id.commonLeftBtn);

        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Indexes follow the case order, not the order the listeners are attached below;
                // for example, tapping the row with id shizi reports 6.
                switch (id) {
                    //水瓶
                    case R.id.shuiping:
                        viewClick2.okClick(0);
                        break;
                    //双鱼
                    case R.id.shuangyu:
                        viewClick2.okClick(1);
                        break;
                    //白羊
                    case R.id.baiyang:
                        viewClick2.okClick(2);
                        break;
                    //金牛
                    case R.id.jinniu:
                        viewClick2.okClick(3);
                        break;
                    //双子
                    case R.id.shuangzi:
                        viewClick2.okClick(4);
                        break;
                    //巨蟹
                    case R.id.juxie:
                        viewClick2.okClick(5);
                        break;
                    //狮子
                    case R.id.shizi:
                        viewClick2.okClick(6);
                        break;
                    //处女
                    case R.id.chunv:
                        viewClick2.okClick(7);
                        break;
                    //天秤
                    case R.id.tianchen:
                        viewClick2.okClick(8);
                        break;
                    //天蝎
                    case R.id.tianxie:
                        viewClick2.okClick(9);
                        break;
                    //射手
                    case R.id.sheshou:
                        viewClick2.okClick(10);
                        break;
                    //摩羯
                    case R.id.mojie:
                        viewClick2.okClick(11);
                        break;

                    // The back row reports nothing to the caller and only closes the dialog.
                    case R.id.commonLeftBtn:
                        CustomDialog.this.dismiss();
                        break;
                    default:
                        break;
                }

                // Reached after every case, so choosing an option always closes the dialog once
                // the callback returns.
                CustomDialog.this.dismiss();
            }
        };
        shuiping.setOnClickListener(click);
        baiyang.setOnClickListener(click);
        shuangyu.setOnClickListener(click);

        jinniu.setOnClickListener(click);
        shuangzi.setOnClickListener(click);
        juxie.setOnClickListener(click);

        shizi.setOnClickListener(click);
        chunv.setOnClickListener(click);
        tianchen.setOnClickListener(click);

        tianxie.setOnClickListener(click);
        sheshou.setOnClickListener(click);
        mojie.setOnClickListener(click);
        commonLeftBtn.setOnClickListener(click);

        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the picture from the url string into Fresco's SimpleDraweeView; tapping the picture
     * closes the dialog.
     */
    public void bindImgLayout(String url) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_url_img, null);
        SimpleDraweeView iv = (SimpleDraweeView) layout.findViewById(R.id.img);
        iv.setImageURI(Uri.parse(url));
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.this.dismiss();
            }
        });
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows data through a DialogListAdapter; item clicks go to listener, and nothing here
     * dismisses the dialog.
     */
    public void bindListLayout(ArrayList<HashMap<String, String>> data, AdapterView.OnItemClickListener listener) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_list, null);
        ListView listView = (ListView) layout.findViewById(R.id.listView);
        listView.setAdapter(new DialogListAdapter(context, data));
        listView.setOnItemClickListener(listener);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Same as the two-argument form, but also calls setSelection so the list is positioned at row
     * index.
     */
    public void bindListLayout(ArrayList<HashMap<String, String>> data, AdapterView.OnItemClickListener listener, int index) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_list, null);
        ListView listView = (ListView) layout.findViewById(R.id.listView);
        listView.setAdapter(new DialogListAdapter(context, data));
        listView.setOnItemClickListener(listener);
        listView.setSelection(index);
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null text hides the label, leaving the rest of the loading layout; no click handler is
     * attached, so the caller must dismiss it.
     */
    public void bindLoadingLayout(String text) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading,
                null);
        TextView loadingTv = (TextView) layout.findViewById(R.id.text);
        if (text != null) {
            loadingTv.setText(text);
        } else {
            loadingTv.setVisibility(View.GONE);
        }
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Notified from dismiss after the base dialog has closed.
     */
    public interface DismissIF {
        void dialogDismiss();
    }

    /**
     * super.dismiss runs first and the listener is called afterwards, so every bind path that
     * closes the dialog also reaches dialogDismiss when dismissIF is non-null.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissIF != null) {
            dismissIF.dialogDismiss();
        }
    }

}
