/*
 * Binds account detail entries into rows: order number, amount, type and creation time. Row views
 * are reused through a holder stored in the view tag. Every bind also writes the amount and type
 * to the error-level log.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.DetailAccountBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * 明细账户
 */
public class DetailAccountAdapter extends BaseInfoAdapter<DetailAccountBean> {
    public DetailAccountAdapter(Context context, List<DetailAccountBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public View dealView(Context context, List<DetailAccountBean> list, int layoutId, int position, View convertView) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null root means the layout's own root layout parameters are not
            // applied while inflating.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            vh.initView(convertView);
            // The holder is tagged so a recycled row can reach its four TextViews without looking
            // them up again.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        DetailAccountBean bean = (DetailAccountBean) getItem(position);
        vh.initData(context, bean);
        return convertView;
    }

    /**
     * 初始化控件
     */
    class ViewHolder {
        private TextView user_tv_ordernumber, user_detailaccount_money, user_detailaccount_type,
                user_detailaccount_createdt;

        private void initView(View view) {
            user_tv_ordernumber = (TextView) view.findViewById(R.id.user_tv_ordernumber);
            user_detailaccount_money = (TextView) view.findViewById(R.id.user_detailaccount_money);
            user_detailaccount_type = (TextView) view.findViewById(R.id.user_detailaccount_type);
            user_detailaccount_createdt = (TextView) view.findViewById(R.id.user_detailaccount_createdt);
        }


        /**
         * Sets all four fields on each bind, so nothing from a recycled row's previous entry stays
         * visible.
         */
        private void initData(Context context, DetailAccountBean bean) {
            user_tv_ordernumber.setText(bean.getOrderNum());
            user_detailaccount_money.setText(bean.getMoney());
            Log.e("umengsocial", "initData: " + bean.getMoney() + "     " + bean.getType() + "     ");
            user_detailaccount_type.setText(bean.getType());
            user_detailaccount_createdt.setText(bean.getCreateDt());
        }
    }
}
