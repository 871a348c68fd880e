/*
 * Lists courses, with each row showing a cover image, title, lecturer, a head count, a price label
 * and the video hours. dealView builds the ViewHolder from the inflated view on first use and
 * stores it as the tag. It binds directly from list.get(position) on every call.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.zhibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.KeChengBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

/**
 * 课程列表
 */

public class KeChengAdapter extends BaseInfoAdapter<KeChengBean.KeChengMsg> {
    public KeChengAdapter(Context context, List<KeChengBean.KeChengMsg> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public View dealView(Context context, List<KeChengBean.KeChengMsg> list, int resId, int position, View convertView) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(resId,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        KeChengBean.KeChengMsg keChengMsg = list.get(position);
        // The cover is loaded through the shared GlideLoadUtils instance using the adapter's
        // _context.
        GlideLoadUtils.getInstance().glideLoad(_context, keChengMsg.getCoverImg(), viewHolder.img);
        viewHolder.title.setText(keChengMsg.getVideoName());
        viewHolder.name.setText(keChengMsg.getLecturerName());
        // The count is followed by 人, so a PanicCount of 12 reads 12人.
        viewHolder.poepleNum.setText(keChengMsg.getPanicCount()+"人");
        String isFree = keChengMsg.getIsFree();
        // The test asks whether the literal "0" ends with the flag, so a flag of "0" gives 免费,
        // while a flag such as "1" falls through to the price.
        if ("0".endsWith(isFree)){
            viewHolder.type.setText("免费");
        }else {
            // The price is shown after ￥ and a space, so a price of 99 becomes ￥ 99.
            viewHolder.type.setText("￥ " + keChengMsg.getVideoPrice());
        }
        viewHolder.num.setText(keChengMsg.getVideoHour());
        return convertView;
    }
    class ViewHolder{
        public ImageView img;
        public TextView title;
        public TextView name;
        public TextView poepleNum;
        public TextView type;
        public TextView num;
        public ViewHolder(View view){
            img = view.findViewById(R.id.kecheng_item_img);
            title = view.findViewById(R.id.kecheng_item_title);
            name = view.findViewById(R.id.kecheng_item_name);
            poepleNum = view.findViewById(R.id.kecheng_item_people);
            type = view.findViewById(R.id.kecheng_item_type);
            num = view.findViewById(R.id.kecheng_item_keshi_num);
        }


    }
}
