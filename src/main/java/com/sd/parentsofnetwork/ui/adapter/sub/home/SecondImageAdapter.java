/*
 * Feeds a ViewPager with pages that each show three question images, one page per inner list of
 * QuestionBean. getCount reports Integer.MAX_VALUE and dealView wraps the position onto the outer
 * list by modulo, so the pages repeat endlessly. Each image gets its own listener, which opens
 * QuestionInfoActivity for that question's WenTiId.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.QuestionBean;
import com.sd.parentsofnetwork.ui.activity.sub.QuestionInfoActivity;
import com.sd.parentsofnetwork.ui.adapter.base.ViewPagerAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

@SuppressWarnings("all")
public class SecondImageAdapter extends ViewPagerAdapter<List<QuestionBean>> {

    public SecondImageAdapter(Context context, List<List<QuestionBean>> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public int getCount() {
        // The count is effectively unbounded so the pager keeps scrolling, with the groups
        // repeating through the modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public void removeItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public View dealView(Context context, List<List<QuestionBean>> list, int layout, int position, ViewGroup parent, View convertView) {
        View item = LayoutInflater.from(context).inflate(layout, parent, false); // 加载布局
        ImageView iv_left = (ImageView) item.findViewById(R.id.iv_left);
        ImageView iv_top = (ImageView) item.findViewById(R.id.iv_top);
        ImageView iv_bottom = (ImageView) item.findViewById(R.id.iv_bottom);
        // The outer list must be non-empty, because a modulo by zero throws ArithmeticException.
        // With 2 groups, position 5 shows group 1.
        List<QuestionBean> beanList = (List<QuestionBean>) getItem(position % list.size());  // 根据索引获取对应的数据

        // Each inner list needs at least three entries, since indexes 0, 1 and 2 fill the left,
        // top and bottom images. A shorter list throws IndexOutOfBoundsException.
        GlideLoadUtils.getInstance().glideLoad(context, beanList.get(0).getImg(), iv_left);
        GlideLoadUtils.getInstance().glideLoad(context, beanList.get(1).getImg(), iv_top);
        GlideLoadUtils.getInstance().glideLoad(context, beanList.get(2).getImg(), iv_bottom);

        // 先从原父容器中移除
        ViewParent viewParent = item.getParent();
        if (viewParent != null) {
            ViewGroup p = (ViewGroup) viewParent;
            p.removeView(item);
        }
        parent.addView(item, 0);  // 将item添加到父容器中
        // The id repeats the wrapped index, so position 5 over 2 groups gets id 1.
        item.setId(position % list.size());  // 设置item的id
        iv_left.setOnClickListener(new MyOnClickListener(context, beanList.get(0)));
        iv_top.setOnClickListener(new MyOnClickListener(context, beanList.get(1)));
        iv_bottom.setOnClickListener(new MyOnClickListener(context, beanList.get(2)));
        return item;
    }

    /**
     * Holds a context and one question, so each of the three images opens its own question.
     */
    class MyOnClickListener implements View.OnClickListener {
        private QuestionBean bean;
        private Context context;

        public MyOnClickListener(Context _context, QuestionBean _bean) {
            this.context = _context;
            this.bean = _bean;
        }

        @Override
        public void onClick(View v) {
            // The question id travels as the "WenTiId" extra of an explicit intent that targets
            // QuestionInfoActivity.
            Intent intent = new Intent();
            intent.putExtra("WenTiId", bean.getWenTiId());
            intent.setClass(context, QuestionInfoActivity.class);
            context.startActivity(intent);
        }
    }
}
