/*
 * Shows growth tags as tappable text chips and lets the user pick one, passing its dictionary id
 * to an AddNoteActivity. The chosen position is kept in the static field mmm, so every instance of
 * this adapter shares it. Each bind colours a chip according to mmm. A tap recolours the tapped
 * chip at once, reports the tag and records the new position. setActiv must be called before any
 * tap, because the click handler calls initLabel on the stored activity.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowHot;
import com.sd.parentsofnetwork.ui.activity.sub.school.AddNoteActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

/**
 * function 成长标签适配器
 */
public class ChengZhengAdapter extends BaseInfoAdapter<GrowHot> {
    List<GrowHot> list;
    private AddNoteActivity growFragment;
    /**
     * -1 means no tag is selected; any other value is the list position of the selected tag.
     */
    public static int mmm = -1;//默认都没选中

    public ChengZhengAdapter(Context context, List<GrowHot> list, int id) {
        super(context, list, id);
        this.list = list;
    }

    @Override
    public View dealView(Context context, List<GrowHot> list, int id, int position, View view) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(id, null);
            holder.initView(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        GrowHot bean = (GrowHot) getItem(position);
        holder.initData(context, bean, position);
        return view;
    }


    public void setActiv(AddNoteActivity growFragment) {
        this.growFragment = growFragment;
    }

    class ViewHolder {
        //标签
        private TextView hot_comment;

        private void initView(View view) {
            hot_comment = (TextView) view.findViewById(R.id.hottext);
        }

        private void initData(final Context context, final GrowHot bean, final int position) {

            hot_comment.setText(bean.getValue());
            hot_comment.setOnClickListener(new MyClick(bean, position));
            // The chip whose position equals mmm gets red text on grow_blue; every other chip, and
            // every chip when mmm is -1, gets gray text on scshop_btn_wei.
            if (mmm == position) {
                hot_comment.setTextColor(Color.rgb(255, 0, 0));
                hot_comment.setBackgroundResource(R.drawable.grow_blue);
            } else if (mmm == -1) {//默认都没有选中，全部是初始状态
                hot_comment.setBackgroundResource(R.drawable.scshop_btn_wei);
                hot_comment.setTextColor(Color.GRAY);
            } else {//其他情况，未选中的标签是初始状态
                hot_comment.setBackgroundResource(R.drawable.scshop_btn_wei);
                hot_comment.setTextColor(Color.GRAY);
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
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.hottext:
                        ViewHolder.this.hot_comment.setBackgroundResource(R.drawable.grow_blue);
                        ViewHolder.this.hot_comment.setTextColor(Color.rgb(255, 0, 0));
                        // getDictionaryId is parsed as an int, so a non-numeric id throws
                        // NumberFormatException before mmm is updated.
                        growFragment.initLabel(Integer.parseInt(bean.getDictionaryId()));
                        mmm = position;
                        break;
                }
            }
        }
    }
}
