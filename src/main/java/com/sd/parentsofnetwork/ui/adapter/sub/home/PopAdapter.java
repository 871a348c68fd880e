/*
 * Fills the filter list of a popup with FilterExpertBean entries. dealView inflates and tags a new
 * ViewHolder only when no row is recycled, and otherwise reuses the tagged one. initData then
 * shows the entry's value in the single tv_adpet text view.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.FilterExpertBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 查询页面--PopuWindow---适配器
 * */
public class PopAdapter extends BaseInfoAdapter<FilterExpertBean> {
	public PopAdapter(Context _context, List<FilterExpertBean> _info,
					  int _resource) {
		super(_context, _info, _resource);
	}

	@Override
	public View dealView(Context context, List<FilterExpertBean> list,
			int resId, int position, View convertView) {
		ViewHolder holder = null;
		// A null convertView means the list has no row to recycle, so one is inflated and its view
		// lookup is cached in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, resId, null);
			holder = new ViewHolder();
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取数据
		FilterExpertBean bean = (FilterExpertBean) getItem(position);
		holder.initData(context,bean);
		return convertView;
	}

    class ViewHolder{
        private TextView tv_adpet;

        public void initView(View view) {
            this.tv_adpet = (TextView) view.findViewById(R.id.tv_adpet);
        }

        @SuppressWarnings("deprecation")
        private void initData(Context context, FilterExpertBean bean) {
            // Only the value is shown, and it replaces the text left over from any earlier entry
            // on a recycled row.
            this.tv_adpet.setText(bean.getValue());
        }

    }
}
