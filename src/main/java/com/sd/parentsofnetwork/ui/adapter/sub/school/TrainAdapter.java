/*
 * Binds a list of training items into reusable rows. dealView builds a row and its ViewHolder the
 * first time, or takes the holder back from a recycled row's tag. It then hands the item at the
 * given position to initData. initData fills in an image, a title, a creation date and two count
 * fields. It also picks a status icon from the item's flag string.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.TrainData;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.ImageLoader;
import com.sd.parentsofnetwork.widget.OvalImageView;

import java.util.List;

/**
 * 培训
 */
public class TrainAdapter extends BaseInfoAdapter<TrainData> {
    /**
     * Holds the list from the latest dealView call and is replaced on every row bind.
     */
    private List<TrainData> bean;
    ImageLoader loader;

    /**
     * Passes its arguments to the base adapter and does nothing else.
     */
    public TrainAdapter(Context context, List<TrainData> data, int layoutId) {
        super(context, data, layoutId);

    }

    @Override
    public View dealView(Context context, List<TrainData> data, int layoutId, int position, View convertView) {
        ViewHolder vh = null;
        // A new row is inflated and its child views are found once. The holder is then kept in the
        // view's tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            // This only works if every row was first built by the branch above, since that is what
            // sets the tag.
            vh = (ViewHolder) convertView.getTag();
        }
        bean = data;
        // The position indexes the passed list directly, so it must be between 0 and size minus 1.
        TrainData be = bean.get(position);
        vh.initData(context, be, position);
        return convertView;
    }

    /**
     * 初始化控件
     */
    class ViewHolder {
        /**
         * These are the views of one row; they are filled again each time a different item is
         * bound to it.
         */
        private OvalImageView hradimg;
        private TextView contewnt, timetx, pltext, dztext;
        private ImageButton ib_comment;
        private ImageView stutas;


        public void initView(View v) {
            hradimg = (OvalImageView) v.findViewById(R.id.hotimageone);
            contewnt = (TextView) v.findViewById(R.id.hottextviewconten);
            timetx = (TextView) v.findViewById(R.id.hottrise);
            pltext = (TextView) v.findViewById(R.id.hottv_prise);
            dztext = (TextView) v.findViewById(R.id.hottv_comment);
            stutas = (ImageView) v.findViewById(R.id.zhuangtai);
            ib_comment = (ImageButton) v.findViewById(R.id.ib_comment);

        }


        private void initData(Context context, TrainData bean, int position) {

            GlideLoadUtils.getInstance().glideLoad(_context, bean.getImage(), hradimg);
            contewnt.setText(bean.getTiTle());
            timetx.setText(bean.getCreateDt());
            pltext.setText(bean.getPinLunCount());
            dztext.setText(bean.getDianZanCount());
            // A null flag or "0" hides the status icon, while "1" and "2" show it with different
            // images. Any other value leaves the icon as the row's previous item set it.
            if (bean.getIsFlag() != null) {
                if (bean.getIsFlag().equals("0")) {
                    stutas.setVisibility(View.GONE);
                } else if (bean.getIsFlag().equals("1")) {
                    stutas.setVisibility(View.VISIBLE);
                    stutas.setImageResource(R.mipmap.ying);
                } else if (bean.getIsFlag().equals("2")) {
                    stutas.setVisibility(View.VISIBLE);
                    stutas.setImageResource(R.mipmap.wno);
                }
            } else {
                stutas.setVisibility(View.GONE);
            }
        }
    }

}
