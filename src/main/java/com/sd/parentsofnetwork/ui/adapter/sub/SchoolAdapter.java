/*
 * Lists schools by name only: each row's single TextView shows SchoolBean.getName(). dealView
 * inflates resid with View.inflate for a new row and stores a ViewHolder as its tag, or takes the
 * holder back from a recycled row.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SchoolBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class SchoolAdapter extends BaseInfoAdapter<SchoolBean> {


	public SchoolAdapter(Context context,List<SchoolBean> lst, int resid) {
		super(context,lst, resid);

	}

	@Override
	public View dealView(Context context, List<SchoolBean> lst, int resid, int position, View convertView) {
		SchoolAdapter.ViewHolder v;
		if (convertView == null) {
			convertView = View.inflate(context, resid, null);
			v = new SchoolAdapter.ViewHolder();
			v.initView(convertView);
			convertView.setTag(v);
		} else {
			v = (SchoolAdapter.ViewHolder) convertView.getTag();
		}

		// The cast assumes the adapter's list holds SchoolBean items.
		SchoolBean bean = (SchoolBean) getItem(position);

		v.initData(bean);
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;

		public void initView(View v) {
			// tv_name is null if the layout lacks R.id.tv_name, and initData would then throw.
			tv_name = (TextView) v.findViewById(R.id.tv_name);
		}

		public void initData(SchoolBean bean) {
			tv_name.setText(bean.getName());
		}
	}





}
