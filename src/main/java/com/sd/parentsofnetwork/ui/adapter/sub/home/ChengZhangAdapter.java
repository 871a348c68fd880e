/*
 * Binds growth-article search results to rows showing a title, a summary, the creation time, like
 * and comment counts, and a cover image. The adapter extends the raw BaseInfoAdapter type, so
 * getItem returns an untyped item that dealView casts to SouSuochengzhangBean; a list holding any
 * other type throws ClassCastException at that cast. Widgets are looked up once per inflated view,
 * and recycled views reuse their tagged holder.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SouSuochengzhangBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * function 搜索成长热文适配器
 */
public class ChengZhangAdapter extends BaseInfoAdapter {

    public ChengZhangAdapter(Context context, List list, int id) {
        super(context, list, id);
    }

    @Override
    public View dealView(Context context, List list, int id, int position, View view) {
        ViewHolder holder = null;
        if (view == null) {

            view = View.inflate(context, id, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SouSuochengzhangBean itembean = (SouSuochengzhangBean) getItem(position);
        holder.initData(context, itembean, position);
        return view;
    }

    class ViewHolder {
        private TextView tv_biaoti;
        private TextView tv_jianjie;
        private TextView tv_shijian;
        private TextView tv_pinglun;
        private TextView tv_dianzan;
        private LinearLayout hotiv_linera;
        private ImageView hotimageone;

        public void initView(View view) {
            // Widget ids do not follow the field names: the title goes to hottextviewconten, the
            // summary to hottexnten and the time to hottrise.
            tv_biaoti = (TextView) view.findViewById(R.id.hottextviewconten);
            tv_jianjie = (TextView) view.findViewById(R.id.hottexnten);
            tv_shijian = (TextView) view.findViewById(R.id.hottrise);
            // tv_pinglun is the hottv_prise view and shows the comment count, while tv_dianzan is
            // hottv_comment and shows the like count.
            tv_pinglun = (TextView) view.findViewById(R.id.hottv_prise);
            tv_dianzan = (TextView) view.findViewById(R.id.hottv_comment);
            hotiv_linera = (LinearLayout) view.findViewById(R.id.hotiv_linera);
            hotimageone = (ImageView) view.findViewById(R.id.hotimageone);
        }

        private void initData(Context context, SouSuochengzhangBean bean, int position) {

            tv_biaoti.setText(bean.getTitle());
            tv_jianjie.setText(bean.getJianJie());
            tv_dianzan.setText(bean.getZanNum());
            tv_pinglun.setText(bean.getPingLunNum());
            tv_shijian.setText(bean.getCreateDt());

            // Glide loads the cover image asynchronously into hotimageone.
            Glide.with(context).load(bean.getImage()).into(hotimageone);

        }

    }


}
