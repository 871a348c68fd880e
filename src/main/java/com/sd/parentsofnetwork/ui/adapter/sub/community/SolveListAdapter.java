/*
 * Fills ListView rows from SolveBean items through BaseInfoAdapter. dealView inflates a row once
 * and keeps a ViewHolder in its tag. On every bind it passes the bean to initData, which loads the
 * avatar through GlideLoadUtils and sets the four texts.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.community;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.community.SolveBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

/**
 * Questions list of the Q&A tab (SolveFragment): who asked, the question, when and how many
 * replies.
 */
public class SolveListAdapter extends BaseInfoAdapter<SolveBean> {

    public SolveListAdapter(Context context, List<SolveBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<SolveBean> list, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the layout_ size attributes on the row's root in the XML
            // are not applied.
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads through the base class, which holds the same list as the list parameter; the cast
        // is needed because getItem returns Object.
        SolveBean bean = (SolveBean) getItem(position);
        holder.initData(context, bean);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_head;
        private TextView tv_name, tv_content, tv_date, tv_num;

        private void initView(View view) {
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }

        private void initData(Context context, SolveBean bean) {
            // R.mipmap.head is passed as the default image for the avatar.
            GlideLoadUtils.getInstance().glideLoadDef(context, bean.getTouXiang(), iv_head, R.mipmap.head);
            tv_name.setText(bean.getParentName());
            tv_content.setText(bean.getZiXunInfo());
            tv_date.setText(bean.getCreateDt());
            // Every field is set on each bind, so a recycled row never keeps the previous
            // question's text.
            tv_num.setText(bean.getNum());
        }
    }
}
