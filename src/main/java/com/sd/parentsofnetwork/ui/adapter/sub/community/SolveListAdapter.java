package com.sd.parentsofnetwork.ui.adapter.sub.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
            convertView = View.inflate(context, resId, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SolveBean bean = (SolveBean) getItem(position);
        holder.initData(context, bean);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_head;
        private TextView tv_name, tv_content, tv_date, tv_num;

        private void initView(View view) {
            iv_head = image(view, R.id.iv_head, 40);
            tv_name = text(view, R.id.tv_name);
            tv_content = text(view, R.id.tv_content);
            tv_date = text(view, R.id.tv_date);
            tv_num = text(view, R.id.tv_num);
        }

        private void initData(Context context, SolveBean bean) {
            GlideLoadUtils.getInstance().glideLoadDef(context, bean.getTouXiang(), iv_head, R.mipmap.head);
            tv_name.setText(bean.getParentName());
            tv_content.setText(bean.getZiXunInfo());
            tv_date.setText(bean.getCreateDt());
            tv_num.setText(bean.getNum());
        }
    }

    /**
     * The row layout may hold only an empty container; a view it lacks is then added to it.
     */
    private static TextView text(View row, int id) {
        TextView tv = (TextView) row.findViewById(id);
        if (tv == null && row instanceof ViewGroup) {
            tv = new TextView(row.getContext());
            tv.setId(id);
            ((ViewGroup) row).addView(tv);
        }
        return tv;
    }

    /**
     * The row layout may hold only an empty container; an image it lacks is then added to it.
     */
    private static ImageView image(View row, int id, int sizeDp) {
        ImageView iv = (ImageView) row.findViewById(id);
        if (iv == null && row instanceof ViewGroup) {
            int size = (int) (sizeDp * row.getResources().getDisplayMetrics().density);
            iv = new ImageView(row.getContext());
            iv.setId(id);
            ((ViewGroup) row).addView(iv, new ViewGroup.LayoutParams(size, size));
        }
        return iv;
    }
}
