/*
 * Feeds a wheel-style picker with AreaBean rows, each showing only the bean's name in the tv_name
 * TextView. Row views are inflated once and reused through a tagged ViewHolder, so only the text
 * is rebound as the wheel scrolls.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseWheelAdapter;

import java.util.List;

/**
 * function 省市区适配器
 */

public class AreaAdapter extends BaseWheelAdapter<AreaBean>{
	
	public AreaAdapter(Context context, List<AreaBean> list, int id) {
		super(context, list, id);
	}
	
	@Override
	public View dealView(Context context, List<AreaBean> list, int id, int position, View view) {
		ViewHolder holder = null;
		// Without a recycled view the layout is inflated and tv_name is looked up once; a recycled
		// view already carries its holder in its tag.
		if (view == null) {
			view = View.inflate(context,id,null);
			holder = new ViewHolder();
			holder.initView(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		AreaBean bean = (AreaBean) getItem(position);
		holder.initData(bean);
		return view;
	}
	
	class ViewHolder{
		private TextView tv_name;
		
		public void initView(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
		}
		
		public void initData(AreaBean bean) {
			tv_name.setText(bean.getName());
		}
	}
	
}
