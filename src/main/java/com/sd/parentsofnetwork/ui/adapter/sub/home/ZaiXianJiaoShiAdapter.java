/*
 * Binds each teacher entry of a list to a recycled row view. dealView inflates the row layout
 * once, keeps a ViewHolder in the view's tag, and on every call refills that holder from the bean
 * at the given position. The holder shows the name and avatar, and up to two specialty tags taken
 * from one comma-separated string. It also shows an answer count and a five-slot star row built
 * from the grade.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ZaiXianLaoshiBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class ZaiXianJiaoShiAdapter extends BaseInfoAdapter {

    public ZaiXianJiaoShiAdapter(Context context, List data, int resoure) {
        super(context, data, resoure);
    }

    @Override
    public View dealView(Context context, List data, int resoure, int position, View convertView) {

        ViewHolder viewHolder = null;

        // A null convertView means no row can be reused, so the layout is inflated and its child
        // views are looked up once. Later calls take the holder back from the tag and skip
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, resoure, null);

            viewHolder = new ViewHolder();

            viewHolder.initView(convertView);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem is cast to ZaiXianLaoshiBean, so the list given to the constructor must hold
        // only that type.
        ZaiXianLaoshiBean bean = (ZaiXianLaoshiBean) getItem(position);

        viewHolder.initData(context, bean);

        return convertView;
    }

    class ViewHolder {
        private TextView laoshiname;
        private TextView main_fv_detail;
        private TextView mainetail;
        private TextView main_findexpert_tv_resolve;
        private ImageView main_findexpert_iv;
        private ImageView iv_isDB;
        private LinearLayout ll_star;

        public void initView(View view) {

            laoshiname = (TextView) view.findViewById(R.id.laoshiname);

            main_fv_detail = (TextView) view.findViewById(R.id.main_fv_detail);

            mainetail = (TextView) view.findViewById(R.id.mainetail);

            main_findexpert_tv_resolve = (TextView) view.findViewById(R.id.main_findexpert_tv_resolve);

            main_findexpert_iv = (ImageView) view.findViewById(R.id.main_findexpert_iv);

            iv_isDB = (ImageView) view.findViewById(R.id.iv_isDB);

            ll_star = (LinearLayout) view.findViewById(R.id.ll_star);

        }

        private void initData(Context context, ZaiXianLaoshiBean bean) {

            laoshiname.setText(bean.getTeaCherName());

            Glide.with(_context).load(bean.getTouXiang()).into(main_findexpert_iv);

            // An empty specialty hides both tag views. A value without a comma fills only the
            // first tag and hides the second.
            if (bean.getSpecialty().length() > 0) {
                main_fv_detail.setVisibility(View.VISIBLE);
                mainetail.setVisibility(View.VISIBLE);
                if (bean.getSpecialty().indexOf(",") != -1) {
                    // The -1 limit keeps trailing empty parts, so any string with a comma yields
                    // at least two elements. "a,b,c" shows "a" and "b", and "a," shows "a" with an
                    // empty second tag; anything after the second comma is not shown.
                    String[] aa = bean.getSpecialty().split(",", -1);
                    String biaoqianyi = aa[0];
                    String biaoqian = aa[1];

                    main_fv_detail.setText(biaoqianyi);
                    mainetail.setText(biaoqian);
                } else {
                    main_fv_detail.setText(bean.getSpecialty());
                    mainetail.setVisibility(View.GONE);
                }

            } else {
                main_fv_detail.setVisibility(View.GONE);
                mainetail.setVisibility(View.GONE);
            }

            main_findexpert_tv_resolve.setText(bean.getJieDaNum());

            // 按等级显示星星，满分五颗
            String grade = bean.getGrade();
            // A null or blank grade counts as zero stars; any other value is parsed after trimming
            // surrounding spaces.
            int num = (grade == null || grade.trim().length() == 0) ? 0 : Integer.valueOf(grade.trim());

            // The stars are rebuilt on every bind. Without clearing first, a recycled row would
            // keep the previous teacher's stars and add new ones after them.
            ll_star.removeAllViews();

            // Below five, the row gets that many filled stars followed by empty ones up to five
            // slots. Grade 3 gives three main_findexpert_star images, then two xing images.
            if (num < 5) {
                for (int i = 0; i < num; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.main_findexpert_star);
                    ll_star.addView(imageView);
                }

                for (int i = 0; i < 5 - num; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.xing);
                    ll_star.addView(imageView);
                }
            } else if (num == 5) {
                // Exactly five gives five filled stars. A grade above five matches neither branch
                // and leaves the row empty.
                for (int i = 0; i < num; i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setImageResource(R.mipmap.main_findexpert_star);
                    ll_star.addView(imageView);
                }
            }
        }
    }


}
