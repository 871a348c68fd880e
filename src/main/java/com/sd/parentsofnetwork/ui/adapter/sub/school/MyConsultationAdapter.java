/*
 * Binds MyConsultingBean items to rows through BaseInfoAdapter. dealView recycles rows with a
 * ViewHolder in the tag. initData sets the question, its date and a reply-count label built from
 * HuiFuCountNum.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.MyConsultingBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.StringUtil;

import java.util.List;

/**
 * My consultations (我的咨询): the question, when it was asked and how many answers it has.
 */
public class MyConsultationAdapter extends BaseInfoAdapter<MyConsultingBean> {

    public MyConsultationAdapter(Context context, List<MyConsultingBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<MyConsultingBean> list, int resId, int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyConsultingBean bean = (MyConsultingBean) getItem(position);
        // Every view is set on each bind, so a recycled row shows only the current bean.
        holder.initData(bean);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_content, tv_date, tv_num;

        private void initView(View view) {
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }

        private void initData(MyConsultingBean bean) {
            tv_content.setText(bean.getZiXunInfo());
            tv_date.setText(bean.getCreateDt());
            // A count that StringUtil.isEmpty rejects becomes "0", so it takes the same branch as
            // zero replies. For example, "3" gives "3条解答", while a missing count gives the
            // not-answered text.
            String count = StringUtil.isEmpty(bean.getHuiFuCountNum()) ? "0" : bean.getHuiFuCountNum();
            // HuiFuCountNum "0" is what the list screen reads as "not answered yet".
            tv_num.setText("0".equals(count) ? "暂未解答" : count + "条解答");
        }
    }
}
