/*
 * Shows a withdrawal history with one row per record: amount, status, order number and creation
 * time. Row views are inflated once and their four text views kept in a ViewHolder on the view's
 * tag. Each bind copies the record's fields in and colours the status text by its value.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.WithdrawalRecordBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class WithdrawalRecordAdapter extends BaseInfoAdapter<WithdrawalRecordBean> {
    public WithdrawalRecordAdapter(Context context, List<WithdrawalRecordBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<WithdrawalRecordBean> list, int resId, int position, View convertView) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cast is needed because getItem returns Object.
        WithdrawalRecordBean bean =  (WithdrawalRecordBean) getItem(position);
        viewHolder.initData(context,bean);


        return convertView;
    }
    class  ViewHolder{
         private TextView tv_rmbnumber;
         private TextView isflag;
         private TextView orderid;
         private TextView createdt;

        private void initView(View view) {
            tv_rmbnumber = view.findViewById(R.id.tv_rmbnumber);
            isflag = view.findViewById(R.id.isflag);
            orderid = view.findViewById(R.id.orderid);
            createdt = view.findViewById(R.id.createdt);
        }

        private void initData(Context context, WithdrawalRecordBean bean) {
            tv_rmbnumber.setText(bean.getMoney());
            createdt.setText(bean.getCreateDt());
            isflag.setText(bean.getIsFlag());
            orderid.setText(bean.getOrderNum());

            // The colour is chosen from the text just set on isflag, that is, the value of
            // getIsFlag.
            String orderStatus = isflag.getText().toString();
            // For example, a status of 审核中 turns blue and 已完成 turns red. Any other status leaves
            // the colour the row view already had, which on a reused view may be the colour of an
            // earlier record.
            if(orderStatus.equals("审核中"))
            {
                isflag.setTextColor(android.graphics.Color.BLUE);
            }
            else if(orderStatus.equals("已完成"))
            {
                isflag.setTextColor(android.graphics.Color.RED);
            }
        }
    }
}
