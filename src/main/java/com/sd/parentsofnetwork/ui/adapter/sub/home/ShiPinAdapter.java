/*
 * Binds video search results to list rows. dealView creates a ViewHolder and tags it onto a newly
 * inflated row when none is recycled, and otherwise reuses the tagged holder. initData loads the
 * cover image and sets the theme name, summary and view count.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SouSuoShiPinBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 主界面---查询视频
 * */
@SuppressWarnings("ALL")
public class ShiPinAdapter extends BaseInfoAdapter<SouSuoShiPinBean> {

	public ShiPinAdapter(Context _context, List<SouSuoShiPinBean> _info,
						 int _resource) {
		super(_context, _info, _resource);
	}

	@Override
	public View dealView(Context context, List<SouSuoShiPinBean> list,
			int resId, int position, View convertView) {
		ShiPinAdapter.ViewHolder holder = null;
		// Inflation and the view lookups run only when the list has no row to recycle, and the
		// holder kept in the tag serves all later binds of that row.
		if (convertView == null) {
			holder = new ShiPinAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(resId, null);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShiPinAdapter.ViewHolder) convertView.getTag();
		}

		// 获取数据
		SouSuoShiPinBean bean = (SouSuoShiPinBean) getItem(position);
		holder.initData(context, bean);
		return convertView;
	}

	class ViewHolder{
		/**
		 * Most field names repeat their layout ids; ThemeName holds the hottextviewconten view.
		 */
		private ImageView hotimageone;
		private TextView ThemeName,hottexnten,hottrise;
		private void initView(View view) {

			this.hotimageone = (ImageView) view.findViewById(R.id.hotimageone);

			this.ThemeName = (TextView) view.findViewById(R.id.hottextviewconten);

			this.hottexnten = (TextView) view.findViewById(R.id.hottexnten);

			this.hottrise = (TextView) view.findViewById(R.id.hottrise);

		}

		@SuppressWarnings("deprecation")
		private void initData(Context context, SouSuoShiPinBean bean) {
			// 加载视频封面图片
			Glide.with(context).load(bean.getImg()).into(hotimageone);

			this.ThemeName.setText(bean.getThemeName());

			this.hottexnten.setText(bean.getJianJie());

			this.hottrise.setText(bean.getKanCount());

		}

	}
}
