/*
 * Shows followed teachers. Each row has a name, a specialty, a flag icon, an avatar loaded through
 * GlideLoadUtils with the noload image passed along, and a five-slot star rating built from the
 * grade string. Rows are reused through a holder in the view tag. initData rebuilds the star row
 * every time an item is bound.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.AttentionBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

/**
 * 关注
 */
public class AttentionAdapter extends BaseInfoAdapter<AttentionBean> {

    public AttentionAdapter(Context context, List<AttentionBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public View dealView(Context context, List<AttentionBean> data, int layoutId, int position, View convertView) {
        ViewHolder vh = null;
        // A new row gets its holder built and tagged; a recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        AttentionBean bean = (AttentionBean) getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    class ViewHolder {
        private TextView main_findexpert_tv_name, main_findexpert_tv_detail, main_findexpert_tv_resolve;
        private ImageView main_findexpert_iv;
        private LinearLayout ll_star;
        private ImageView iv_isDB;

        public void initView(View v) {
            main_findexpert_tv_name = (TextView) v.findViewById(R.id.main_findexpert_tv_name);
            main_findexpert_tv_detail = (TextView) v.findViewById(R.id.main_findexpert_tv_detail);
            main_findexpert_tv_resolve = (TextView) v.findViewById(R.id.main_findexpert_tv_resolve);
            main_findexpert_iv = (ImageView) v.findViewById(R.id.main_findexpert_iv);
            iv_isDB = (ImageView) v.findViewById(R.id.iv_isDB);
            ll_star = (LinearLayout) v.findViewById(R.id.ll_star);
        }

        private void initData(Context context, AttentionBean bean) {
            main_findexpert_tv_name.setText(bean.getTeaCherName());
            main_findexpert_tv_detail.setText(bean.getSpecialty());
            // Any value other than "0" shows the flag. equals is called on the value itself, so it
            // must not be null.
            if (!bean.getIsDaiBan().equals("0")) {
                iv_isDB.setVisibility(View.VISIBLE);
                iv_isDB.setImageResource(R.mipmap.main_findexpert_flag);
            } else {
                iv_isDB.setVisibility(View.GONE);
            }

            String grade = bean.getGrade();
            // The grade is parsed as a decimal integer, so text that is not a number throws
            // NumberFormatException.
            int num = Integer.valueOf(grade);
            GlideLoadUtils.getInstance().glideLoad(context, bean.getTouXiang(), main_findexpert_iv, R.mipmap.noload);
            // Clears the stars left by the item this recycled row showed before. Without this,
            // stars would pile up on every bind.
            ll_star.removeAllViews();
            // A grade below 5 gives num filled stars and then 5 minus num empty ones; for example,
            // "3" gives 3 main_findexpert_star and 2 xing. A grade of exactly 5 gives five filled
            // stars. A grade above 5 adds no stars at all.
            if (num < 5) {
                for (int i = 0; i < num; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.main_findexpert_star);
                    ll_star.addView(imageView);
                }
                for (int i = 0; i < 5 - num; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.xing);
                    ll_star.addView(imageView);
                }
            } else if (num == 5) {
                for (int i = 0; i < num; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.main_findexpert_star);
                    ll_star.addView(imageView);
                }
            }
        }
    }
}
