/*
 * Fetches a record for one city from a remote JSON endpoint and shows it in six labelled
 * TextViews. onCreate requests a fixed default city, and the button later requests whatever city
 * is typed. getdata shows a loading dialog and sends an asynchronous GET. On success it strips
 * tags from the body, parses it with Gson into XianxingListBean and passes its result to bind.
 * Every outcome closes the dialog, and parse errors and HTTP failures both end in the same toast.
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
import com.alrevik.jiaotong.bean.XianxingBean;
import com.alrevik.jiaotong.bean.XianxingListBean;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class XianxingActivity extends BaseActivity{

    private EditText tiketStartEdit;
    private Button tiketFind;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_xianxing);
    	
    	// The first request goes out before any input, so the screen opens already filled for the
    	// default city.
    	getdata("上海");
    }
    
    @Override
    public void findViews() {
    	tiketStartEdit = (EditText) findViewById(R.id.tiket_start_edit);
        tiketFind = (Button) findViewById(R.id.tiket_find);
         // Giving the button focus keeps the EditText from taking focus when the screen opens.
         tiketFind.setFocusable(true);
         tiketFind.setFocusableInTouchMode(true);
         tiketFind.requestFocus();
    }

    @Override
    public void addAction() {
    	tiketFind.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
    	if(v.getId()==R.id.tiket_find){
    		// The input is trimmed, so an entry of only spaces becomes empty and gets a toast
    		// instead of a request.
    		String city=tiketStartEdit.getText().toString().trim();
    		if("".equals(city)||city==null){
    			Toast.makeText(getApplicationContext(), "请输入城市!", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		getdata(city);
    	}
    }
    
    public void getdata(String city) {
		
		// Each call builds its own client with a 60 second timeout (60 * 1000 ms), so repeated
		// taps start independent requests, and whichever succeeds last leaves its values on
		// screen.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(60 * 1000);
		RequestParams params = new RequestParams(); 
		params.put("city", city);
		showLoading("正在加载");
		
		client.get(Global.xianxing_url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				closeDialog();
				try {
					// strip markup tags from the response before parsing
					String str = new String(responseBody,"UTF-8").replaceAll("\\<(.*?)\\>", "\n");
					Log.e("test", "获取的内容="+str);
					XianxingListBean bean = new Gson().fromJson(str, XianxingListBean.class);
					// A null bean or result makes bind throw; that and any Gson parse error are
					// caught below and told to the user; the views keep their old text.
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
     * Each line is a fixed label plus the field passed through StringTool.getNotNullStr. time has
     * toString() called on it first, so a null time throws here after the date line is already
     * set, and the remaining lines keep their old text.
     */
    private void bind(XianxingBean bean){
        ((TextView)findViewById(R.id.riqi)).setText("日期:"+StringTool.getNotNullStr(bean.date)+" " +StringTool.getNotNullStr(bean.week));
        ((TextView)findViewById(R.id.shijian)).setText("限行时间:"+StringTool.getNotNullStr(bean.time.toString()));
        ((TextView)findViewById(R.id.quyu)).setText("限行区域:"+StringTool.getNotNullStr(bean.area));
        ((TextView)findViewById(R.id.zhaiyao)).setText("限行摘要:"+StringTool.getNotNullStr(bean.summary));
        ((TextView)findViewById(R.id.weihao)).setText("限行尾号:"+StringTool.getNotNullStr(bean.number));
        ((TextView)findViewById(R.id.guize)).setText("限行规则:"+StringTool.getNotNullStr(bean.numberrule));
    }
}
