/*
 * Fills expert rows with a name, up to two specialty tags, an answered-count line, a star rating
 * and an avatar. The adapter is raw-typed, so dealView casts each item to ExpertBean. Each row
 * keeps its widgets in a ViewHolder stored in the view tag.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ExpertBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.RatingBar;

import java.util.List;

public class FindExpertAdapter extends BaseInfoAdapter{

    public FindExpertAdapter(Context context, List mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public View dealView(Context context, List mList, int layoutId, int position, View convertView) {
        ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(context,layoutId,null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        ExpertBean bean  = (ExpertBean) getItem(position);
        vh.initData(context,bean);
        return convertView;
    }

    class ViewHolder{

        private ImageView main_findexpert_iv;
        private TextView main_findexpert_tv_name;
        private TextView sp1;
        private TextView sp2;
        private TextView main_findexpert_tv_resolve;
        private RatingBar star;

        public void initView(View v){
            main_findexpert_tv_name = (TextView)v.findViewById(R.id.main_findexpert_tv_name);
            sp1 = (TextView)v.findViewById(R.id.main_findexpert_tv_detail1);
            sp2 = (TextView)v.findViewById(R.id.main_findexpert_tv_detail2);
            main_findexpert_tv_resolve = (TextView)v.findViewById(R.id.main_findexpert_tv_resolve);
            main_findexpert_iv = (ImageView)v.findViewById(R.id.main_findexpert_iv);
            star = (RatingBar) v.findViewById(R.id.rating);
        }

        /**
         * Each branch sets visibility explicitly, so a recycled row cannot keep the tags of the
         * expert it showed before. INVISIBLE keeps each tag's space, so rows keep the same layout.
         */
        private void initData(Context context, ExpertBean bean) {
            main_findexpert_tv_name.setText(bean.getTeaCherName());
            if (bean.getSpecialty() == null){
                sp1.setVisibility(View.INVISIBLE);
                sp2.setVisibility(View.INVISIBLE);
            }else if (!bean.getSpecialty().contains(",")){
                sp1.setVisibility(View.VISIBLE);
                sp1.setText(bean.getSpecialty());
                sp2.setVisibility(View.INVISIBLE);
            }else {
                // Only the first two pieces are shown, so "A,B,C" shows A and B. The -1 limit
                // keeps trailing empty pieces: "A," gives ["A",""], so strs[1] exists whenever a
                // comma was found.
                String[] strs = bean.getSpecialty().split(",", -1);
                sp1.setVisibility(View.VISIBLE);
                sp2.setVisibility(View.VISIBLE);
                sp1.setText(strs[0]);
                sp2.setText(strs[1]);
            }
            //判断是否显示解答数
            if (StringUtil.isEmpty(bean.getJieDaNum())){
                main_findexpert_tv_resolve.setVisibility(View.INVISIBLE);
            }else {
                main_findexpert_tv_resolve.setVisibility(View.VISIBLE);
            }
            // The text is set even when the line is hidden. The count sits inside a red font tag,
            // so "12" renders with 12 in red inside the sentence.
            main_findexpert_tv_resolve.setText(Html.fromHtml(String.format("已为<font color='#e84142'>%1$s</font>人解答", bean.getJieDaNum())));
            String grade = bean.getGrade();
            int num = 0;
            // A grade that is not a whole number, such as "4.5", empty or null, falls back to 0
            // stars; "4" gives 4.
            try {
                num = Integer.valueOf(grade);
            } catch (NumberFormatException e) {
                num = 0;
            }
            GlideLoadUtils.getInstance().glideLoad(_context,bean.getTouXiang(),main_findexpert_iv);
            star.setStar(num);
        }
    }
}
