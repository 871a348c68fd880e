/*
 * Renders each comment of a question's detail list as one row with the commenter's avatar,
 * nickname, text and creation time. dealView inflates the row layout only when no recycled view is
 * offered. It keeps the looked-up widgets in a ViewHolder stored as the view's tag, then rebinds
 * that holder to the item at the given position.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.community;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.CommentListBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.widget.CircleImageView;

import java.util.List;

/**
 * function 问题详情评论列表适配器
 */

public class SolveListInfoAdapter extends BaseInfoAdapter<CommentListBean> {
	
	public SolveListInfoAdapter(Context context, List<CommentListBean> list, int id) {
		super(context, list, id);
	}
	
	@Override
	public View dealView(Context context, List<CommentListBean> list,int id, int position, View view) {
		// A null view means there is nothing to recycle, so the layout is inflated and its widgets
		// are looked up once; otherwise the holder saved in the tag is reused.
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(context,id,null);
			holder = new ViewHolder();
			holder.initView(view);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		CommentListBean bean = (CommentListBean) getItem(position);
		holder.initData(context, bean);
		return view;
	}
	
	class ViewHolder{
		private CircleImageView iv_head_list;
		private TextView tv_name_list;
		private TextView tv_content_list;
		private TextView tv_date_list;
		
		public void initView(View view) {
			iv_head_list = (CircleImageView) view.findViewById(R.id.iv_head_list);
			tv_name_list = (TextView) view.findViewById(R.id.tv_name_list);
			tv_content_list = (TextView) view.findViewById(R.id.tv_content_list);
			tv_date_list = (TextView) view.findViewById(R.id.tv_date_list);
		}
		
		public void initData(Context context, CommentListBean bean) {
			// Glide loads the avatar URL asynchronously, using the adapter's _context field rather
			// than the context parameter.
			Glide.with(_context).load(bean.getUTouXiang()).into(iv_head_list);
			tv_name_list.setText(bean.getUNikeName());
			tv_content_list.setText(bean.getNeiRong());
			tv_date_list.setText(bean.getCreateDT());
		}
	}
	
}
