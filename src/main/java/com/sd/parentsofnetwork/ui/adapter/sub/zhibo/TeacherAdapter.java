/*
 * Lists teacher entries as two text lines per row, a title and content. The ViewHolder finds both
 * text views when the row is first inflated and is kept on the view's tag, so reused rows skip the
 * lookups.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.zhibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.TeacherBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class TeacherAdapter extends BaseInfoAdapter<TeacherBean> {

    public TeacherAdapter(Context context, List<TeacherBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<TeacherBean> list, int resId, int position, View convertView) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(resId,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding reads straight from the list argument. Both fields are set on every call, so a
        // reused row never keeps an earlier entry's text.
        TeacherBean teacherBean = list.get(position);
        viewHolder.teacher_item_name.setText(teacherBean.getTitle());
        viewHolder.teacher_item_content.setText(teacherBean.getContent());
        return convertView;
    }
    class ViewHolder {
        TextView teacher_item_name;
        TextView teacher_item_content;

        public ViewHolder(View conetView){
            teacher_item_name = conetView.findViewById(R.id.teacher_item_name);
            teacher_item_content = conetView.findViewById(R.id.teacher_item_content);

        }
    }
}
