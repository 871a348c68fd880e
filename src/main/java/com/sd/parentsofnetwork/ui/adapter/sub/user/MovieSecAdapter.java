/*
 * Adapter over a MovieSecBean list owned by the caller. Each row shows a name, a count with the 个
 * suffix, a size text and an image loaded by Glide. In edit mode, set by isShow, each row also
 * shows a checkbox. A tick sets the bean's chosen flag and reports the position and checked state
 * through CheckInterface, which must be set before any checkbox is tapped.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MovieSecBean;
import com.sd.parentsofnetwork.util.StringUtil;

import java.util.List;

public class MovieSecAdapter extends BaseAdapter {


    private Context context;
    /**
     * The caller's own list, not a copy. Changes the caller makes show up only when
     * notifyDataSetChanged runs, and the only place in this class that calls it is isShow.
     */
    private List<MovieSecBean> movieSecBeanList;
    private CheckInterface checkInterface;
    private boolean isShow = false;

    public MovieSecAdapter(Context context, List<MovieSecBean> movieSecBeanList) {
        this.context = context;
        this.movieSecBeanList = movieSecBeanList;
    }


    /**
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * Receives the row position and the new checked state each time a row checkbox is tapped.
         */
        public void checkGroup(int groupPosition, boolean isChecked);

    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }


    /**
     * Switches edit mode and redraws all rows, so every checkbox appears or disappears at once.
     */
    public void isShow(boolean flag) {
        isShow = flag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return movieSecBeanList == null ? 0 : movieSecBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return movieSecBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so it does not follow a bean when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row's layout parameters apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.pes, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MovieSecBean movieSecBean = movieSecBeanList.get(position);
        // The checked state comes from the bean on each bind, because rows are recycled.
        boolean choosed = movieSecBean.isChoosed();
        if (choosed) {
            holder.btn_onecheck.setChecked(true);
        } else {
            holder.btn_onecheck.setChecked(false);
        }

        // An empty value, as StringUtil.isEmpty judges it, clears the text so a recycled row does
        // not show its old count. Otherwise the count gets a suffix; for example, "12" becomes
        // "12个".
        String attribute = movieSecBean.getMovie_num();
        if (!StringUtil.isEmpty(attribute)) {
            holder.movie_num.setText(attribute + "个");
        } else {
            holder.movie_num.setText("");
        }
        holder.tv_ThemeName.setText(movieSecBean.getName());
        holder.movie_mb.setText(movieSecBean.getMB());

        Glide.with(context).load(movieSecBean.getImgurl()).into(holder.iv_VideoSrc);
        // The listener is attached again on each bind with this row's bean and position, so a
        // recycled checkbox reports for its current item.
        holder.btn_onecheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选配按钮标记
                movieSecBean.setChoosed(((CheckBox) v).isChecked());
                //用回调函数传递行为
                checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }
        });

        //判断是否在编辑模式下   true为是，false为否
        if (isShow) {
            // The checkbox is visible only in edit mode.
            holder.btn_onecheck.setVisibility(View.VISIBLE);
        } else {
            holder.btn_onecheck.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one row's child views, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView iv_VideoSrc;
        CheckBox btn_onecheck;
        LinearLayout rlEdit;
        TextView tv_ThemeName, movie_num, movie_mb;

        public ViewHolder(View itemView) {

            btn_onecheck = (CheckBox) itemView.findViewById(R.id.btn_onecheck);
            iv_VideoSrc = (ImageView) itemView.findViewById(R.id.iv_VideoSrc);
            tv_ThemeName = (TextView) itemView.findViewById(R.id.tv_ThemeName);
            movie_num = (TextView) itemView.findViewById(R.id.movie_num);
            movie_mb = (TextView) itemView.findViewById(R.id.movie_mb);
        }
    }


}
