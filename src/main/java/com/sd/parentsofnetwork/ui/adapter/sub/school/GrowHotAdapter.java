/*
 * Shows a row of hot labels as text views, in one of two modes chosen by flag. With flag "1" the
 * labels are grey and taps do nothing. Otherwise a tap highlights the label, calls back into the
 * fragment set through setActiv, and records the position in the static mmm, which later binds use
 * to keep that one label highlighted.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowHot;
import com.sd.parentsofnetwork.ui.fragment.sub.GrowFragment;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class GrowHotAdapter extends BaseInfoAdapter<GrowHot> {


    List<GrowHot> list;
    private GrowFragment growFragment;
    /**
     * Must be non-null, since every bind compares it with "1".
     */
    String flag;

    public GrowHotAdapter(Context context, List<GrowHot> mList, int iResourceId,String flag) {
        super(context, mList, iResourceId);
        this.list=mList;
        this.flag=flag;
    }

    @Override
    public View dealView(Context context, List<GrowHot> mList, int iResourceId, int position, View convertView) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    iResourceId, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final GrowHot bean = (GrowHot) this.getItem(position);
        vh.initData(context, bean,position);
        return convertView;
    }
    /**
     * Needs to be called before any label is tapped in the selectable mode, because MyClick
     * dereferences growFragment.
     */
    public void setActiv(GrowFragment growFragment) {
        this.growFragment=growFragment;
    }
    class ViewHolder {

        private TextView hot_comment;
        private void initView(View contentView) {

            hot_comment =(TextView)contentView.findViewById(R.id.hottext);

        }

        private void initData(Context context, final GrowHot bean, final int position)
        {

            hot_comment.setText(bean.getValue());

            if(flag.equals("1"))
            {
                hot_comment.setOnClickListener(new MyClicks(bean,position));

                hot_comment.setBackgroundResource(R.drawable.scshop_btn_weinew);
                hot_comment.setTextColor(Color.GRAY);
            } else {
                hot_comment.setOnClickListener(new MyClick(bean,position));
                // mmm is shared by all instances and starts at -1, meaning nothing is selected;
                // any row whose position is not mmm gets the grey style back when it is rebound,
                // which is how a previously highlighted label is cleared.
                if (mmm == position) {

                    hot_comment.setTextColor(Color.rgb(255,0,0));
                    hot_comment.setBackgroundResource(R.drawable.grow_blue);


                } else if(mmm == -1) {

                    hot_comment.setBackgroundResource(R.drawable.scshop_btn_wei);
                    hot_comment.setTextColor(Color.GRAY);


                } else {

                    hot_comment.setBackgroundResource(R.drawable.scshop_btn_wei);
                    hot_comment.setTextColor(Color.GRAY);
                }

            }





        }

        class MyClick implements View.OnClickListener {
            private GrowHot bean;
            private int position;

            private MyClick(GrowHot bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.hottext:
                        hot_comment.setBackgroundResource(R.drawable.grow_blue);
                        hot_comment.setTextColor(Color.rgb(255,0,0));
                        // initLabel runs before mmm is updated, so while it runs mmm still holds
                        // the previous selection.
                        growFragment.initLabel();
                        mmm = position;
                        break;


                }
            }
        }
        /**
         * Listener for the flag "1" mode; its onClick matches the label's id but takes no action.
         */
        class MyClicks implements View.OnClickListener {
            private GrowHot bean;
            private int position;

            private MyClicks(GrowHot bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.hottext:
                        break;


                }
            }
        }
    }
    /**
     * Static, so the selected position persists across adapter instances until a tap reassigns it.
     */
    public static int mmm = -1;

}
