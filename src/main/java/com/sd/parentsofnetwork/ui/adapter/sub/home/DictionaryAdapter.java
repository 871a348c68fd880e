/*
 * Lists dictionary entries by showing each DictionaryBean's value in a tv_name TextView. Rows are
 * inflated once and reused afterwards, with a ViewHolder in each view's tag, so recycled rows only
 * need their text reset.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * function 字典条目适配器
 */

public class DictionaryAdapter extends BaseInfoAdapter<DictionaryBean> {
	
	public DictionaryAdapter(Context context, List<DictionaryBean> list, int id) {
		super(context, list, id);
	}
	
	@Override
	public View dealView(Context context, List<DictionaryBean> list,int id, int position, View view) {
		ViewHolder holder = null;
		// Inflation and the findViewById lookup happen only when the list offers no view to
		// recycle.
		if (view == null) {
			view = View.inflate(context,id,null);
			holder = new ViewHolder();
			holder.initView(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		DictionaryBean bean = (DictionaryBean) getItem(position);
		holder.initData(bean);
		return view;
	}
	
	class ViewHolder{
		private TextView tv_name;
		
		public void initView(View view) {
			tv_name = (TextView) view.findViewById(R.id.tv_name);
		}
		
		public void initData(DictionaryBean bean) {
			tv_name.setText(bean.getValue());
		}
	}
	
}
