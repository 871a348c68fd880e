/*
 * Lists classes by showing each BanJiBean's class name as one line of text, reusing row views
 * through a ViewHolder kept in each view's tag.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.BanJiBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * function 班级列表适配器
 */

public class BanjiAdapter extends BaseInfoAdapter<BanJiBean>{
	
	public BanjiAdapter(Context context, List<BanJiBean> list, int id) {
		super(context, list, id);
	}
	
	@Override
	public View dealView(Context context, List<BanJiBean> list, int id, int position, View view) {
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(context,id,null);
			holder = new ViewHolder();
			holder.initView(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		BanJiBean bean = (BanJiBean) getItem(position);
		holder.initData(bean);
		return view;
	}
	
	class ViewHolder{
		private TextView tv_banji;
		
		public void initView(View view) {
			// The holder reads the R.id.tv_name widget, so the layout id given to the constructor
			// must contain a TextView with that id, or setText throws NullPointerException.
			tv_banji = (TextView) view.findViewById(R.id.tv_name);
		}
		public void initData(BanJiBean bean) {
			tv_banji.setText(bean.getBanJiName());
		}
	}
	
}
