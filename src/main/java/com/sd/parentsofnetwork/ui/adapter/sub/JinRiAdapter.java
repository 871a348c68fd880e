/*
 * Shows a list of comments, each with avatar, name, text, date, like count and comment count, and
 * lets the user like a comment. dealView reuses or inflates a row and passes the item to
 * ViewHolder.initData. initData fills the views and sends clicks on the like area to
 * sendCommentorpriase. That method posts a signed request to the PingLunAndDianZan endpoint. When
 * the status is "1", it raises the bean's like count and like flag and updates that row's icon and
 * count in place. The bean is the state shared between the click result and any later rebinding of
 * the row.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JinRiPingLunBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.ImageLoader;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.PictureUtils;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JinRiAdapter extends BaseInfoAdapter<JinRiPingLunBean> {
	ImageLoader loader;

	public JinRiAdapter(Context context, List<JinRiPingLunBean> lst, int resid) {
		super(context, lst, resid);

	}

	@Override
	public View dealView(final Context context, final List<JinRiPingLunBean> lst, int resid,
			final int position, View convertView) {

		 ViewHolder v;

		// A new row is inflated and tagged with its holder; a recycled row gives its holder back
		// through getTag.
		if (convertView == null) {
			convertView = View.inflate(context, resid, null);
			v = new ViewHolder();

			v.initView(convertView);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();

		}

		final JinRiPingLunBean bean = (JinRiPingLunBean) getItem(position);

		v.initData(context,bean, position);

		return convertView;
	}

	class ViewHolder {
		private CircleImageView iv_header;
		private TextView tv_name, tv_info, tv_date, tv_prise, tv_comment;
		private ImageButton ib_comment, ib_prise;
		private LinearLayout ll_comment, ll_praise;

		public void initView(View v) {
			iv_header = (CircleImageView) v.findViewById(R.id.iv_header);
			tv_name = (TextView) v.findViewById(R.id.tv_name);
			tv_info = (TextView) v.findViewById(R.id.tv_info);
			tv_date = (TextView) v.findViewById(R.id.tv_date);
			tv_prise = (TextView) v.findViewById(R.id.tv_prise);
			tv_comment = (TextView) v.findViewById(R.id.tv_comment);

			ll_praise = (LinearLayout) v.findViewById(R.id.ll_praise);
			ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
			ib_prise = (ImageButton) v.findViewById(R.id.ib_prise);
			ib_comment = (ImageButton) v.findViewById(R.id.ib_comment);

		}


		public void initData(final Context context,final JinRiPingLunBean bean, final int position) {
			Glide.with(context).load(bean.getTouXiang()).into(iv_header);
			try {
				Bitmap bit = PictureUtils.getBitmap(bean.getTouXiang());
				Log.e("bitmapduixiang", "initData: "+bit );
			}catch (Exception e1){
				Log.e("bitmapduixiang", "initData: 123456");
			}


			tv_name.setText(bean.getName());
			tv_info.setText(bean.getInfo());
			tv_date.setText(bean.getCreateDt());
			tv_prise.setText(bean.getDzNum());
			tv_comment.setText(bean.getPLNum());
			// Any IsDZ other than "0" shows the liked icon; getIsDZ must not return null or equals
			// throws.
			if(bean.getIsDZ().equals("0")) {
				ib_prise.setImageResource(R.drawable.main_ic_good);
			}else{
				ib_prise.setImageResource(R.drawable.main_ic_goodover);
			}
			// A new listener is set on every bind because rows are recycled; it captures this
			// row's bean, position and views so the result updates the right item.
			ll_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sendCommentorpriase(bean,context,2,position,ib_prise,tv_prise);
				}
			});

		}
		
		            //点赞，评论 2为点赞
		        public void sendCommentorpriase(final JinRiPingLunBean bean, final Context context, int type, final int position,
						  final ImageView ivPrise, final TextView tvPrise){
					// Mid carries the comment id and MType is fixed at 1. Type carries the action
					// passed in, and NeiRong is sent empty.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("Mid", bean.getPingLunId());
					map.put("MType", 1);
					map.put("Type",type);
					map.put("UserType", family);
					map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
					map.put("NeiRong", "");
					// The signature is the MD5 of the same values in map order: Mid, the MType
					// literal "1", Type, UserType and Uid, followed by a constant suffix. Changing
					// a map value without changing this string in step makes the two disagree.
					String encrypt = Md5Util.encrypt(bean.getPingLunId()+"1"+String.valueOf(type)+String.valueOf(family)+
							MainApplication.decideIsLoginAndGetUiD(_context)+"SIGN_SALT_PLACEHOLDER");
					map.put("Sign", encrypt);

					NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
						@Override
						public void onSuccess(int statusCode, String result) {
							String status = GsonUtil.getJsonFromKey(result, "status");
							final String message = GsonUtil.getJsonFromKey(result, "message");
							// Only "1" and "-4" are handled and any other status is ignored; a
							// missing status yields null, and switching on a null String throws
							// NullPointerException.
							switch (status){
								case "1":{
									//提示点赞成功
									ToastUtil.showLong(_context,message);
									// Counts are kept as strings and parsed here, so a non-numeric
									// DzNum or IsDZ throws NumberFormatException. For example,
									// DzNum "12" with IsDZ "0" becomes "13" and "1", so a later
									// rebind of the row shows the liked icon and 13.
									int priase = Integer.parseInt(bean.getDzNum());
									int isDZ = Integer.parseInt(bean.getIsDZ());
									isDZ += 1;
									priase += 1;
									bean.setIsDZ(String.valueOf(isDZ));
									bean.setDzNum(String.valueOf(priase));
									// The passed views are changed directly, so the row updates
									// without the adapter being refreshed.
									ivPrise.setImageResource(R.drawable.main_ic_goodover);
									ivPrise.startAnimation(AnimationUtils
											.loadAnimation(_context, R.anim.anim_good));
									tvPrise.setText(String.valueOf(priase));
								}
									break;
								// For "-4" only the server's message is shown and the counts stay
								// unchanged.
								case "-4":{
									ToastUtil.showLong(_context,message);
								}break;
							}
						}
						@Override
						public void onFailure(int statusCode, String result) {

						}

						@Override
						public void onFailure(Exception e, String result) {

						}
					});
		}
	}
}
