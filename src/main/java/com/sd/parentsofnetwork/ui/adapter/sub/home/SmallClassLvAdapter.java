/*
 * Shows SmallClassCommentBean entries, each with an avatar loaded by Glide, a name, the comment
 * text and a row of star icons whose count comes from the bean's string grade. Rows are recycled
 * through a ViewHolder kept in the view tag, and initData rebuilds the star row from scratch on
 * every bind.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SmallClassCommentBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class SmallClassLvAdapter extends BaseInfoAdapter<SmallClassCommentBean> {

    public SmallClassLvAdapter(Context context, List<SmallClassCommentBean> lists, int resId) {
        super(context, lists, resId);
    }

    @Override
    public View dealView(Context context, List<SmallClassCommentBean> data, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SmallClassCommentBean bean = (SmallClassCommentBean) getItem(position);
        holder.initData(context,bean);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_header;
        private TextView tv_name;
        private TextView tv_title;
        private ImageView iv_star;
        private LinearLayout ll_star;
        /**
         * ll_star must be a LinearLayout in the row layout, because the star icons are added to it
         * as children.
         */
        public void initView(View convertView){
            iv_header=(ImageView)convertView.findViewById(R.id.iv_header);
            tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            ll_star = (LinearLayout) convertView.findViewById(R.id.ll_star);
        }
        private void initData(Context context,SmallClassCommentBean bean){
            Glide.with(context).load(bean.getTouXiang()).into(iv_header);
            tv_name.setText(bean.getName());
            tv_title.setText(bean.getPingLunInfo());
            // The star grade arrives as a string; a null or empty one counts as zero. A zero or
            // negative value simply draws no stars.
            String grade = bean.getXingJi();
            // Surrounding spaces are trimmed before parsing, so " 3 " becomes 3 and draws three
            // stars; text that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            Integer intGrade = (grade == null || grade.trim().length() == 0) ? 0 : Integer.valueOf(grade.trim());
            // Clearing first is required because a recycled row still holds the stars of its
            // previous item; without it, a 3-star row reused for a 2-star item would show 5.
            ll_star.removeAllViews();
            // one star icon per grade point
            for(int i=0;i<intGrade;i++)
            {
                ImageView  im = new ImageView (context);
                // Each star gets wrap-content size, so it keeps the intrinsic size of the
                // main_findexpert_star image.
                LinearLayout.LayoutParams
                        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                im.setLayoutParams(params);
                im.setImageResource(R.mipmap.main_findexpert_star);

                ll_star.addView(im);
            }
        }

    }

}
