/*
 * Feeds a recycler-style list of class images built on BaseRecyclerAdapter. initViewHolder wraps
 * each new item view in this ViewHolder. dealView casts the holder back and binds the ClassBean at
 * that position. Tapping an image opens EnterGradeActivity for that class.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassBean;
import com.sd.parentsofnetwork.ui.activity.sub.school.EnterGradeActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseRecyclerAdapter;
import com.sd.parentsofnetwork.ui.adapter.base.BaseRecyclerViewHolder;

import java.util.List;

public class HomeFragmentGradeAdapter extends BaseRecyclerAdapter<ClassBean> {

    public HomeFragmentGradeAdapter(Context context, List<ClassBean> mlist, int layoutId) {
        super(context, mlist, layoutId);
    }
    @Override
    public BaseRecyclerViewHolder initViewHolder(View view) {
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    /**
     * The cast holds because every holder this adapter receives was made by initViewHolder above.
     */
    @Override
    public void dealView(Context context, int position, BaseRecyclerViewHolder holder) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        ClassBean bean = getItem(position);
        mViewHolder.initData(context,bean);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        private ImageView fragment_home_grade_item_iv;
        protected ViewHolder(View view) {
            super(view);
        }

        /**
         * Finds the image view that initData loads into and that the click listener is attached
         * to.
         */
        @Override
        protected void initView(View view) {
            fragment_home_grade_item_iv = (ImageView) view.findViewById(R.id.fragment_home_grade_item_iv);
        }

        protected void initData(Context context,ClassBean bean) {

            Glide.with(context).load(bean.getClassImg()).into(fragment_home_grade_item_iv);
            BindComponentEvent(context,bean);
        }

        /**
         * A new listener is set on each bind, so a reused holder opens the class it now shows.
         */
        protected void BindComponentEvent(Context context, ClassBean bean) {
            fragment_home_grade_item_iv.setOnClickListener(new MyOnClickListener(context,bean));
        }

        class MyOnClickListener implements View.OnClickListener{


            private Context context;
            private ClassBean bean;

            public MyOnClickListener(Context context, ClassBean bean) {
                this.context = context;
                this.bean = bean;
            }
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.fragment_home_grade_item_iv:
                        // The class id goes under the key "id", and type is always 1 from this
                        // listener.
                        Intent intent = new Intent(context, EnterGradeActivity.class);
                        intent.putExtra("id",bean.getClassId());
                        intent.putExtra("type",1);
                        context.startActivity(intent);
                        break;
                }
            }
        }
    }
}
