/*
 * Paints each grade as one row of the left column and marks the row whose adapter position equals
 * the stored selection. The host reads and moves that selection through the getter and setter.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;

/**
 * Grade column on the left of CircleAllActivity; the selected grade is highlighted and decides
 * which grade's circles the right side shows.
 */
public class CircleGradeAdapter extends BaseQuickAdapter<ClassWanShanBean, BaseViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first grade is marked before any tap.
     */
    private int select = 0;

    public CircleGradeAdapter(Context context) {
        super(R.layout.screen_item_circle_grade);
        mContext = context;
    }

    public int getSelect() {
        return select;
    }

    /**
     * Only stores the index; the rows take their new look when the adapter is next notified of a
     * change.
     */
    public void setSelectPosition(int position) {
        this.select = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassWanShanBean item) {
        boolean selected = helper.getAdapterPosition() == select;
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getClassName());
        name.setTextColor(mContext.getResources().getColor(selected ? R.color.colorPrimary : R.color.text_color_deep_middle));
        name.setBackgroundResource(selected ? R.color.white : R.color.gray);
    }
}
