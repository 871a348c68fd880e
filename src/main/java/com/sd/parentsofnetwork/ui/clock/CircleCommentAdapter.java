/*
 * Renders each review as one styled text line, either "name：text" for a plain review or "name 回复
 * target：text" for a reply. Only the first row shows the iv icon. Taps on the text go to the
 * adapter's child-click listener.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.clock.ReviewBean;
import com.sd.parentsofnetwork.util.StringUtil;

public class CircleCommentAdapter extends BaseQuickAdapter<ReviewBean, BaseViewHolder> {
    private Context context;

    public CircleCommentAdapter(Context context) {
        super(R.layout.clock_item_circle_comment);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewBean item) {
        //点评条目
        helper.addOnClickListener(R.id.tv);
        // The icon is hidden first because rows are recycled, so a recycled first row would
        // otherwise keep its icon visible.
        helper.getView(R.id.iv).setVisibility(View.INVISIBLE);
        // indexOf matches by equals, so only the first occurrence of an equal review counts as
        // position 0.
        if (mData.indexOf(item) == 0) {
            helper.getView(R.id.iv).setVisibility(View.VISIBLE);
        }
        // A target uid that is empty or "0" means a plain review; for example, a target uid of
        // "15" with target name B gives "A 回复 B：text".
        if (StringUtil.isEmpty(item.getReviewToUid()) || "0".equals(item.getReviewToUid())) { //点评
            helper.setText(R.id.tv, Html.fromHtml("<font color='#333333'>" + item.getReviewName() + "</font><font color='#999999'>：</font>" + item.getReviewInfo()));
        } else {  //回复
            helper.setText(R.id.tv, Html.fromHtml("<font color='#333333'>" + item.getReviewName() + "</font><font color='#999999'> 回复 </font>" + "<font color='#333333'>" + item.getReviewToName() + "</font><font color='#999999'>：</font>" + item.getReviewInfo()));
        }
    }
}
