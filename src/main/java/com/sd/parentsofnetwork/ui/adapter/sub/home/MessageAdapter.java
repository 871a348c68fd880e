/*
 * Lists MessageBean items through BaseInfoAdapter, binding title and text and then colouring both
 * by read state.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MessageBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * Message list of MessageActivity: title and text of each message, unread ones (IsLook "0") in
 * the darker colour.
 */
public class MessageAdapter extends BaseInfoAdapter<MessageBean> {

    public MessageAdapter(Context context, List<MessageBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<MessageBean> list, int resId, int position, View convertView) {
        ViewHolder holder;
        // Both TextViews are found once per row and cached in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean bean = (MessageBean) getItem(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_msg.setText(bean.getMessage());
        // Only an IsLook of exactly "0" gives the darker colour. Any other value, including null,
        // gives the lighter one, because "0".equals never throws on null.
        int color = "0".equals(bean.getIsLook()) ? Color.parseColor("#333333") : Color.parseColor("#999999");
        // Both colours are set on every bind so a recycled row never keeps the colour of its
        // previous message.
        holder.tv_title.setTextColor(color);
        holder.tv_msg.setTextColor(color);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_msg;
    }
}
