/*
 * Fills rows for a list of PeiBanBean items with an image, theme name, price, the IsMianFei value
 * and a count. dealView inflates a new row and tags it with a ViewHolder, or takes the holder from
 * a recycled row. initData then copies the bean's fields into the cached views and loads the image
 * through the GlideLoadUtils singleton.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.PeiBanBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

public class PeiBanNewAdapter extends BaseInfoAdapter<PeiBanBean> {
	public PeiBanNewAdapter(Context context, List<PeiBanBean> lst, int resid) {
		super(context, lst, resid);
	}

	@Override
	public View dealView(final Context context, final List<PeiBanBean> lst,
						 int resid, final int position, View convertView) {
		ViewHolder v;
		// Only a fresh row pays for inflation and findViewById; recycled rows reuse the holder
		// stored as their tag.
		if (convertView == null) {
			v=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(resid, null);
			v.initView(convertView);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		PeiBanBean bean = (PeiBanBean) getItem(position);
		v.initData(context, bean);
		return convertView;
	}

	class ViewHolder {
		private ImageView courseiv_head;
		private TextView course_item_tv,tv_prace,tv_huiyuan,tv_tingguo;

		public void initView(View v) {
			courseiv_head = (ImageView) v.findViewById(R.id.courseiv_head);//头像
			course_item_tv = (TextView) v.findViewById(R.id.course_item_tv);
			tv_prace = (TextView) v.findViewById(R.id.course_tvmoeny);//金额
			tv_huiyuan = (TextView) v.findViewById(R.id.course_tvhy);//hui yuan
			tv_tingguo = (TextView) v.findViewById(R.id.course_tvnum);//ting  guo
		}

		

		public void initData(Context context,PeiBanBean bean) {
			GlideLoadUtils.getInstance().glideLoad(context, bean.getImg(),courseiv_head);

			course_item_tv.setText(bean.getThemeName());
			// The price is prefixed with the yuan sign, e.g. "9.9" shows as "￥9.9".
			tv_prace.setText("￥"+ bean.getPrice());
			// IsMianFei is displayed exactly as received, with no mapping to another label.
			tv_huiyuan.setText(bean.getIsMianFei());
			tv_tingguo.setText(bean.getNum());

		}
	}
}
