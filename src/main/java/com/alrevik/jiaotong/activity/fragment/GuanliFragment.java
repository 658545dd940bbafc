/*
 * Settings screen with three actions. A switch icon shows an on/off state that is stored as the
 * string "kaijiang" in the activity's preferences. An update check makes a GET request, parses the
 * reply into UpdateBean and shows a toast with the result. Logout clears the user held in Global,
 * logs out the AVUser session and opens LoginActivity. The feedback row starts the update check
 * and opens FeedBackActivity straight away. kaijiang in memory and the stored value are kept
 * equal, because every toggle writes the new value back.
 */
package com.alrevik.jiaotong.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVUser;
import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.activity.FeedBackActivity;
import com.alrevik.jiaotong.activity.LoginActivity;
import com.alrevik.jiaotong.bean.UpdateBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class GuanliFragment extends BaseFragment {

    private View view;
    ImageView kaijiangIv;
    LinearLayout gengxinLayout, tuichuLayout, fankuiLayout;
    TextView nameTv;
    SharedPreferences sp;
    /**
     * In-memory copy of the stored switch value. "0" means off, and any other value is treated as
     * on.
     */
    String kaijiang;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_fengcai, container, false);
        findViews(view);
        addAction();
        return view;
    }

    @Override
    public void findViews(View view) {
        // Activity.getPreferences uses a file tied to the host activity's class, so the switch
        // state belongs to that activity.
        sp = getActivity().getPreferences(Context.MODE_APPEND);
        // Defaults to "0", so the switch shows off until it has been toggled once.
        kaijiang = sp.getString("kaijiang", "0");
        kaijiangIv = (ImageView) view.findViewById(R.id.kaijiangIv);
        gengxinLayout = (LinearLayout) view.findViewById(R.id.gengxinLayout);
        tuichuLayout = (LinearLayout) view.findViewById(R.id.tuichuLayout);
        fankuiLayout = (LinearLayout) view.findViewById(R.id.fankuiLayout);


        if ("0".equals(kaijiang)) {
            kaijiangIv.setImageResource(R.mipmap.ic_kaiguan_off);
        } else {
            kaijiangIv.setImageResource(R.mipmap.ic_kaiguan_on);

        }


    }


    @Override
    public void addAction() {
        kaijiangIv.setOnClickListener(this);
        gengxinLayout.setOnClickListener(this);
        tuichuLayout.setOnClickListener(this);
        fankuiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kaijiangIv:
                // Flips the value: "0" becomes "1", and anything else becomes "0". The icon is
                // updated to match before the value is saved.
                if ("0".equals(kaijiang)) {
                    kaijiangIv.setImageResource(R.mipmap.ic_kaiguan_on);
                    kaijiang = "1";
                } else {
                    kaijiangIv.setImageResource(R.mipmap.ic_kaiguan_off);
                    kaijiang = "0";
                }

                // commit writes at once on the UI thread. Its boolean result is not checked.
                sp.edit().putString("kaijiang", kaijiang).commit();

                break;
            case R.id.fankuiLayout:
                // The update request is asynchronous, so FeedBackActivity opens straight away and
                // the result toast appears later.
                getUpdateData();
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.gengxinLayout:
                getUpdateData();
                break;
            case R.id.tuichuLayout:
                if (nameTv != null) {
                    nameTv.setText("未登录");
                }
                // The global login state is cleared and the session is logged out before
                // LoginActivity starts, so the login screen opens with no current user.
                Global.person = null;
                Global.Uid = null;
                AVUser.getCurrentUser();
                AVUser.logOut();

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //----------请求接口---查询新的版本
    public void getUpdateData() {
        Log.e("test", "获取更新的内容");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        String url = "http://api.fir.im/apps/latest/YOUR_APP_ID?api_token=YOUR_API_TOKEN";

        client.get(url, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Starts as false. Any parse error also leaves it false, so the toast then says
                // the app is already up to date.
                boolean isUpdate = false;
                String str = "";
                try {
                    str = new String(responseBody, "UTF-8");
                    Log.e("test", "获取更新的内容=" + str);
                    Gson gson = new Gson();
                    UpdateBean updateBean = gson.fromJson(str, UpdateBean.class);
                    // 比对版本
                    Log.e("test", "version=" + updateBean.version);
                    // Only a version string exactly equal to this literal counts as an update. Any
                    // other value, or a missing version, gives false.
                    if ("10000".equals(updateBean.version)) {
                        isUpdate = true;
                    } else {
                        isUpdate = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    isUpdate = false;
                }
                // getActivity() is read when the reply arrives, so the fragment must still be
                // attached at that point.
                Toast.makeText(getActivity(), isUpdate ? "发现新版本" : "已经是最新的版本", Toast.LENGTH_SHORT).show();
            }

            // Network failures are ignored, so the user sees no toast at all.
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }


}
