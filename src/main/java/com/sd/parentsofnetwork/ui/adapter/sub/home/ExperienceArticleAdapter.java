/*
 * Fills article rows with a title and a creation date from ExperienceBean items, reusing each
 * recycled row's ViewHolder stored in its tag.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ExperienceBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class ExperienceArticleAdapter extends BaseInfoAdapter<ExperienceBean> {

    public ExperienceArticleAdapter(Context context, List<ExperienceBean> mlist, int layoutId) {
        super(context, mlist, layoutId);
    }

    /**
     * A ViewHolder is created and tagged only for a freshly inflated row. Recycled rows read it
     * back from the tag, so every row must come from this method.
     */
    @Override
    public View dealView(Context context, List<ExperienceBean> mlist, int layoutId, int position, View convertView) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {

            vh = (ViewHolder) convertView.getTag();
        }
        ExperienceBean bean = (ExperienceBean) getItem(position);
        vh.initData(context, bean);
        return convertView;
    }
    class ViewHolder{
        private TextView Title;
        private TextView Experienceid;
        private TextView CreateDt;

        private void initView(View view) {
            Title = (TextView) view.findViewById(R.id.tv_article_title);
            CreateDt = (TextView) view.findViewById(R.id.tv_article_data);
        }

        /**
         * Both texts are set on every bind, so a recycled row never keeps the previous article's
         * title or date.
         */
        private void initData(Context context, ExperienceBean bean) {
            Title.setText(bean.getTitle());
            CreateDt.setText(bean.getCreateDt());
        }
    }

}
