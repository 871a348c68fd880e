/*
 * Displays comments, each row showing the commenter's avatar, nickname, text and date. dealView
 * inflates a row only when no recycled view is passed in and stores a ViewHolder with the four
 * widgets in the view's tag. On every call it rebinds that holder to the item at the position.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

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
 * function 评论列表的适配器
 */

public class CommentListAdapter extends BaseInfoAdapter<CommentListBean> {
	
	public CommentListAdapter(Context context, List<CommentListBean> list, int id) {
		super(context, list, id);
	}
	
	@Override
	public View dealView(Context context, List<CommentListBean> list,int id, int position, View view) {
		ViewHolder holder = null;
		// The holder is created only together with a fresh view, so the cast of the tag below
		// relies on the recycled view having been inflated by this method.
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
		private CircleImageView civ_head;
		private TextView tv_comment_user;
		private TextView tv_comment_content;
		private TextView tv_comment_date;
		
		public void initView(View view) {
			civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
			tv_comment_user = (TextView) view.findViewById(R.id.tv_comment_user);
			tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
			tv_comment_date = (TextView) view.findViewById(R.id.tv_comment_date);
		}
		
		public void initData(Context context, CommentListBean bean) {
			// Glide loads the avatar asynchronously using the adapter's _context field, not the
			// context argument.
			Glide.with(_context).load(bean.getUTouXiang()).into(civ_head);
			tv_comment_user.setText(bean.getUNikeName());
			tv_comment_content.setText(bean.getNeiRong());
			tv_comment_date.setText(bean.getCreateDT());
		}
	}
	
}
