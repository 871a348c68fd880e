/*
 * Binds a list of CollecBean items to rows showing an image loaded with Glide, a title, a creation
 * date, a like count and a comment count. dealView inflates the row layout only when no recycled
 * view is given, keeps the found views in a ViewHolder stored as the view's tag, and refills them
 * from the bean at each position.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.CollecBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class CollecAdapter extends BaseInfoAdapter<CollecBean> {

    public CollecAdapter(Context context, List<CollecBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View dealView(Context context, List<CollecBean> list, int layoutId, int position, View convertView) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with the base adapter's _context rather than the context argument, and with
            // no parent view.
            convertView = LayoutInflater.from(_context).inflate(layoutId,null);
            holder.initView(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean comes from the base adapter's getItem; every displayed field is reset on each
        // call, so a recycled row keeps nothing from its previous position.
        CollecBean bean = (CollecBean) getItem(position);
        holder.initData(context,bean);
        return convertView;
    }

    private class ViewHolder{
        private ImageView iv_user_jingyan_head;
        private TextView tv_user_collection_jingyan_title,tv_user_collectionjingyan_date,tv_user_jingyan_prise,tv_user_collection_jingyan_comment;
        /**
         * The two image buttons are looked up but receive no data or listener in this class.
         */
        private ImageButton ib_user_jingyan_prise,ib_user_collection_jingyan_comment;

        private void initView(View v){
            iv_user_jingyan_head = (ImageView)v.findViewById(R.id.iv_user_jingyan_head);
            tv_user_collection_jingyan_title = (TextView)v.findViewById(R.id.tv_user_collection_jingyan_title);
            tv_user_collectionjingyan_date = (TextView)v.findViewById(R.id.tv_user_collectionjingyan_date);
            tv_user_jingyan_prise = (TextView)v.findViewById(R.id.tv_user_jingyan_prise);
            tv_user_collection_jingyan_comment = (TextView)v.findViewById(R.id.tv_user_collection_jingyan_comment);
            ib_user_jingyan_prise = (ImageButton)v.findViewById(R.id.ib_user_jingyan_prise);
            ib_user_collection_jingyan_comment = (ImageButton)v.findViewById(R.id.ib_user_collection_jingyan_comment);
        }

        private void initData(Context context,CollecBean bean){
            // Loads the bean's image into the header view with Glide, with no placeholder set.
            Glide.with(context).load(bean.getImage()).into(iv_user_jingyan_head);
            tv_user_collection_jingyan_title.setText(bean.getTitle());
            tv_user_collectionjingyan_date.setText(bean.getCreateDt());
            tv_user_jingyan_prise.setText(bean.getZanNum());
            tv_user_collection_jingyan_comment.setText(bean.getPingLunNum());
        }
    }

}
