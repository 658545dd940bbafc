/*
 * Shows one recipe passed in the intent as "bean": a list header with its name, picture,
 * ingredient lines and numbered steps, above a comment list. Everything is built in onCreate after
 * setContentView, while findViews, addAction and onClick do nothing. The comment adapter is given
 * a list that starts empty.
 */
package com.alrevik.jiaotong.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.bean.Buzou;
import com.alrevik.jiaotong.bean.Cailiao;
import com.alrevik.jiaotong.bean.CaipuBean;
import com.alrevik.jiaotong.bean.Comment;
import com.alrevik.jiaotong.views.CommentAdapter;

import java.util.ArrayList;

public class CaiDetailActivity extends BaseActivity{
    private ArrayList<Comment> beans=new ArrayList<Comment>();
    private CommentAdapter adapter;
	CaipuBean bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caipu_detail);
		
		
		// The extra must be a CaipuBean; without it bean is null and the header code below fails.
		bean=(CaipuBean) getIntent().getSerializableExtra("bean");
		
		View view = LayoutInflater.from(CaiDetailActivity.this).inflate(R.layout.header_detail,null);
		TextView titleTv=(TextView) view.findViewById(R.id.titleTv);
		SimpleDraweeView netImageView=(SimpleDraweeView) view.findViewById(R.id.iconIv);
		TextView yongliaoTv=(TextView) view.findViewById(R.id.yongliaoTv);
		TextView buzouTv=(TextView) view.findViewById(R.id.buzouTv);

		titleTv.setText(bean.name);
		String yongliao="";
		for(Cailiao cl:bean.material)
		{
			// Each ingredient becomes one line with its name and amount separated by three spaces,
			// e.g. "salt   5g\n".
			yongliao+=cl.mname+"   "+cl.amount+"\n";
		}
		yongliaoTv.setText(yongliao);
		String buzou="";
		for(int i=0;i<bean.process.size();i++)
		{
			Buzou bz=bean.process.get(i);
			// Steps are numbered from one: steps a and b give "1、a\n2、b\n".
			buzou+=(i+1)+"、"+bz.pcontent+"\n";
		}
		buzouTv.setText(buzou);
		// When pic is rejected by StringTool.isNotNull, the image view keeps whatever its layout
		// shows.
		if(StringTool.isNotNull(bean.pic))
			netImageView.setImageURI(Uri.parse(bean.pic));
		ListView list=(ListView) findViewById(R.id.list);
		adapter=new CommentAdapter(this,beans);
		list.setAdapter(adapter);
		list.addHeaderView(view);

	}

	private void findComments() {


	}

	@Override
	public void findViews() {




		
	}
	
	

	
	@Override
	public void addAction() {
	}

	@Override
	public void onClick(View v) {


		
	}
	

}
