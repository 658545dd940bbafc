/*
 * Gives every fragment shared helpers: loading and dialog calls are passed to the host activity,
 * and short toasts are shown. Subclasses must supply findViews, addAction and onClick. refresh is
 * an empty hook they may override.
 */
package com.alrevik.jiaotong.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.alrevik.jiaotong.activity.BaseActivity;

/**
 * 程序的碎片基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Casts the host activity, so the host must be a BaseActivity or this throws
     * ClassCastException. closeDialog below has the same rule.
     */
    public void showLoading(String msg) {
        ((BaseActivity) getActivity()).showLoading(msg);
    }

    public void closeDialog() {
        ((BaseActivity) getActivity()).closeDialog();
    }

    public void showToastText(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }



    /**
     * 子类实现设置数据的方法
     */
    public void refresh() {

    }

    /**
     * 子类实现控件布局的方法
     *
     * @param view
     */
    public abstract void findViews(View view);

    /**
     * 子类实现绑定监听器的方法
     */
    public abstract void addAction();

    @Override
    public abstract void onClick(View view);


}
