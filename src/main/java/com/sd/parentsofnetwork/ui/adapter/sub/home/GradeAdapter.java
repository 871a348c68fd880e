/*
 * Shows one class name per row from ClassBean items. The row's single TextView is cached in a
 * ViewHolder kept in the view tag, so recycled rows skip the lookup.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class GradeAdapter extends BaseInfoAdapter<ClassBean> {

    public GradeAdapter(Context context, List<ClassBean> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    /**
     * Inflates and tags a holder only when convertView is null. Otherwise the tag is taken as this
     * adapter's ViewHolder, and then the item at position is bound.
     */
    @Override
    public View dealView(Context context, List<ClassBean> mList, int layoutId, int position, View convertView) {
        ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(context,layoutId,null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        ClassBean bean = (ClassBean) getItem(position);
        vh.initData(bean);
        return convertView;
    }

    class ViewHolder{

        private TextView tv_name;

        public void initView(View v){
            tv_name = (TextView)v.findViewById(R.id.tv_name);
        }

        public void initData(ClassBean bean){
            tv_name.setText(bean.getClassName());
        }
    }
}
