/*
 * Fills rows of a tiwenpinglun list with the commenter's avatar, nickname, comment text and
 * creation time. dealView reuses the ViewHolder tagged on a recycled row, or inflates resid and
 * creates one. initData then binds the item, loading the avatar through the GlideLoadUtils
 * singleton.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.tiwenpinglun;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

public class PingLunAdapter extends BaseInfoAdapter<tiwenpinglun> {
	public PingLunAdapter(Context context, List<tiwenpinglun> lst, int resid) {
		super(context, lst, resid);		
	}

	@Override
	public View dealView(final Context context, final List<tiwenpinglun> lst,
						 int resid, final int position, View convertView) {
		ViewHolder v;
		if (convertView == null) {
			v=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(resid, null);
			v.initView(convertView);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		
		tiwenpinglun bean = (tiwenpinglun) getItem(position);
		v.initData(context, bean, position);

		return convertView;
	}

	class ViewHolder {
		private ImageView iv_head;
		private TextView zixuninfo, tv_shijian, nicheng;

		/**
		 * These members are private yet callable from dealView, because Java lets an outer class
		 * reach the private members of its inner class.
		 */
		private void initView(View v) {
			iv_head = (ImageView) v.findViewById(R.id.civ_head);
			zixuninfo = (TextView) v.findViewById(R.id.zixuninfo);
			tv_shijian = (TextView) v.findViewById(R.id.tv_shijian);
			nicheng = (TextView) v.findViewById(R.id.nicheng);
		}

		private void initData(Context context,tiwenpinglun bean, int position) {
			// The avatar URL is loaded into the cached ImageView by the shared GlideLoadUtils
			// instance.
			GlideLoadUtils.getInstance().glideLoad(context,bean.getUTouXiang(),iv_head);

			nicheng.setText(bean.getUNikeName());
			zixuninfo.setText(bean.getNeiRong());
			tv_shijian.setText(bean.getCreateDt());
		}
	}
}
