/*
 * Binds expert entries to list rows. dealView inflates the row and tags it with a ViewHolder only
 * when no recycled row is given, fetches the item through getItem, and lets initData fill in the
 * avatar, date, content and info text. initData also rebuilds a row of star images from the
 * entry's rating string, clearing the container first.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ListOfExpertsBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.widget.CircleImageView;

import java.util.List;

/**
 * 查询专家---专家列表
 */
@SuppressWarnings("ALL")
public class ListOfExpertsAdapter extends BaseInfoAdapter<ListOfExpertsBean> {

    public ListOfExpertsAdapter(Context _context, List<ListOfExpertsBean> _info, int _resource) {
        super(_context, _info, _resource);
    }

    @Override
    public View dealView(Context context, List<ListOfExpertsBean> list, int resId, int position, View convertView) {
        // A holder is created only with a freshly inflated row, so a reused row brings back its
        // holder through the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ListOfExpertsBean bean = (ListOfExpertsBean) getItem(position);
        holder.initData(context, bean);
        return convertView;
    }

    class ViewHolder {
        private CircleImageView UTouXiang;
        private TextView CreateDT, NeiRong, ZiXunInfo;
        private LinearLayout ll_star;

        private void initView(View view) {
            UTouXiang = (CircleImageView) view.findViewById(R.id.iv_comment_head);
            CreateDT = (TextView) view.findViewById(R.id.tv_comment_data);
            NeiRong = (TextView) view.findViewById(R.id.tv_comment_content);
            ZiXunInfo = (TextView) view.findViewById(R.id.tv_comment_info);
            ll_star = (LinearLayout) view.findViewById(R.id.ll_stare);
        }

        @SuppressWarnings("deprecation")
        private void initData(Context context, ListOfExpertsBean bean) {
            // The avatar loads asynchronously into the circular image view.
            Glide.with(context).load(bean.getUTouXiang()).into(UTouXiang);
            CreateDT.setText(bean.getCreateDT());
            NeiRong.setText(bean.getNeiRong());
            ZiXunInfo.setText(bean.getZiXunInfo());
            // The rating comes back as a string; a null or empty one counts as zero.
            String grade = bean.getXingJi();
            // Surrounding spaces are trimmed before parsing. Integer.valueOf throws
            // NumberFormatException on text that is not a whole number, such as "4.5", so only
            // integer ratings parse.
            int num = (grade == null || grade.trim().length() == 0) ? 0 : Integer.valueOf(grade.trim());
            // The row may be recycled and still hold the previous entry's stars, so the container
            // is emptied before new images are added.
            ll_star.removeAllViews();
            // A rating from 0 to 4 draws num main_findexpert_star images followed by 5 - num xing
            // images. For example, "3" gives three of the first kind and two of the second, five
            // in all.
            if (num < 5) {
                for (int i = 0; i < num; i++) {
                    ImageView iv = new ImageView(context);
                    // Each star wraps its content, so the image's own size sets its width and
                    // height.
                    iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    iv.setImageResource(R.mipmap.main_findexpert_star);
                    ll_star.addView(iv);
                }
                for (int i = 0; i < 5 - num; i++) {
                    ImageView iv = new ImageView(context);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    iv.setImageResource(R.mipmap.xing);
                    ll_star.addView(iv);
                }
            } else if (num == 5) {
                for (int i = 0; i < num; i++) {
                    ImageView iv = new ImageView(context);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    iv.setImageResource(R.mipmap.main_findexpert_star);
                    ll_star.addView(iv);
                }
            }
        }
    }
}
