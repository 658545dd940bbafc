/*
 * Fetches values for one province from a remote JSON endpoint and shows the oil0, oil90, oil93 and
 * oil97 fields as four labelled lines. onCreate requests a fixed default province, and the button
 * later requests the trimmed text from the input. getdata shows a loading dialog and sends an
 * asynchronous GET. On success the tag-stripped body is parsed by Gson into YoujiaListBean, and
 * its result goes to bind. Every path closes the dialog, and errors and failures all end in the
 * same toast.
 */
package com.alrevik.jiaotong.activity.jiaotong;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.activity.BaseActivity;
import com.alrevik.jiaotong.bean.Youjia;
import com.alrevik.jiaotong.bean.YoujiaListBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class YoujiaActivity extends BaseActivity{

    private EditText tiketStartEdit;
    private Button tiketFind;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_youjia);
    	
    	getdata("湖南");
    }
    
    @Override
    public void findViews() {
    	tiketStartEdit = (EditText) findViewById(R.id.tiket_start_edit);
        tiketFind = (Button) findViewById(R.id.tiket_find);
         tiketFind.setFocusable(true);
         tiketFind.setFocusableInTouchMode(true);
         // Giving the button focus keeps the EditText from taking focus when the screen opens.
         tiketFind.requestFocus();
    }

    @Override
    public void addAction() {
    	tiketFind.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	if(v.getId()==R.id.tiket_find){
    		// Trimming means an input of only spaces is treated as empty and produces a toast
    		// instead of a request.
    		String province=tiketStartEdit.getText().toString().trim();
    		if("".equals(province)||province==null){
    			Toast.makeText(getApplicationContext(), "请输入省份!", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		getdata(province);
    	}
    }
    
    public void getdata(String province) {
		
		// A fresh client with a 60 second timeout is made per call, so each tap sends its own
		// independent request.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(60 * 1000);
		RequestParams params = new RequestParams(); 
		params.put("province", province);
		showLoading("正在加载");
		
		client.get(Global.youjia_url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				closeDialog();
				try {
					// strip markup tags from the response before parsing
					String str = new String(responseBody,"UTF-8").replaceAll("\\<(.*?)\\>", "\n");
					Log.e("test", "获取的内容="+str);
					YoujiaListBean bean = new Gson().fromJson(str, YoujiaListBean.class);
					// A null bean or result makes bind throw; that and any parse error are caught
					// below, logged and told to the user.
					bind(bean.result);
				} catch (Exception e) {
					Log.e("test", "获取的内容0000="+e.getMessage());
					e.printStackTrace();
					UiTool.showToast("暂无数据");
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				closeDialog();
				UiTool.showToast("暂无数据");
				Log.e("test", "获取的内容111=");
			}
		});
	}
    
    /**
     * Every line is a fixed label and currency sign followed by the field passed through
     * StringTool.getNotNullStr; no field is dereferenced directly here.
     */
    private void bind(Youjia bean){
        ((TextView)findViewById(R.id.y0)).setText("#0今日油价: ￥"+StringTool.getNotNullStr(bean.oil0));
        ((TextView)findViewById(R.id.y90)).setText("#90今日油价: ￥"+StringTool.getNotNullStr(bean.oil90));
        ((TextView)findViewById(R.id.y93)).setText("#93今日油价: ￥"+StringTool.getNotNullStr(bean.oil93));
        ((TextView)findViewById(R.id.y97)).setText("#97今日油价: ￥"+StringTool.getNotNullStr(bean.oil97));
    }
}
