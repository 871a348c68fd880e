/*
 * Adapter for the download queue. It keeps its own copy of the DownLoadingBean list and finds
 * entries by video source string to replace or remove them. Each row shows a title, a cover, a
 * NumberProgressBar and a status text chosen by the state code. isShow switches edit mode, which
 * shows a checkbox per row. Ticking a checkbox updates the bean's chosen flag and reports the
 * position and state through CheckInterface, which must be set before any checkbox is tapped.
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
import com.sd.parentsofnetwork.bean.user.DownLoadingBean;
import com.sd.parentsofnetwork.widget.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MovieDownLoadingAdapter extends BaseAdapter {


    private Context context;
    /**
     * This is the adapter's own list. The constructor and updateDataAll copy elements into it, so
     * later changes to the caller's list show up only after updateDataAll. The beans themselves
     * are shared with the caller.
     */
    private List<DownLoadingBean> movieSecBeanList = new ArrayList<>();
    private CheckInterface checkInterface;
    private boolean isShow = false;

    public MovieDownLoadingAdapter(Context context, List<DownLoadingBean> movieSecBeanList) {
        this.context = context;
        this.movieSecBeanList.addAll(movieSecBeanList);
    }


    /**
     * Returns a new list each time, so adding to or removing from it does not change the adapter.
     */
    public List<DownLoadingBean> getData() {
        List<DownLoadingBean> lists=new ArrayList<>();
        lists.addAll(movieSecBeanList);
        return lists;
    }

    public void updateDataAll(List<DownLoadingBean> list) {
        this.movieSecBeanList.clear();
        this.movieSecBeanList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first entry whose video source equals the given bean's, then refreshes. With no
     * match, nothing changes and no refresh happens. Stored entries must have a non-null video
     * source.
     */
    public void updateData(DownLoadingBean list) {
        for (int i = 0; i < movieSecBeanList.size(); i++) {
            DownLoadingBean down = movieSecBeanList.get(i);
            if (down.getVideoSrc().equals(list.getVideoSrc())) {
                movieSecBeanList.set(i, list);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Removes only the first entry whose video source matches, so duplicates after it stay in the
     * list.
     */
    public void remove(DownLoadingBean list) {
        for (int i = 0; i < movieSecBeanList.size(); i++) {
            DownLoadingBean down = movieSecBeanList.get(i);
            if (down.getVideoSrc().equals(list.getVideoSrc())) {
                movieSecBeanList.remove(i);
                notifyDataSetChanged();
                break;
            }

        }
    }

    /**
     * 复选框接口
     */
    public interface CheckInterface {
        public void checkGroup(int groupPosition, boolean isChecked);

    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }


    /**
     * Redraws every visible row so the checkboxes appear or disappear together.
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
        // The row id is simply its position, so ids shift when an entry is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row use its layout
            // parameters, and the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.downloading_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DownLoadingBean movieSecBean = movieSecBeanList.get(position);
        // The checked state is restored from the bean on each bind, because a recycled checkbox
        // still holds the last row's state.
        boolean choosed = movieSecBean.isChoosed();
        if (choosed) {
            holder.btn_onecheck.setChecked(true);
        } else {
            holder.btn_onecheck.setChecked(false);
        }

        holder.tv_ThemeName.setText(movieSecBean.getTitle());

        Glide.with(context).load(movieSecBean.getImg()).into(holder.iv_VideoSrc);
        // The listener is attached again on each bind. It captures this row's bean and position,
        // so a recycled checkbox reports for the item it now shows.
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
            holder.btn_onecheck.setVisibility(View.VISIBLE);
        } else {
            holder.btn_onecheck.setVisibility(View.GONE);
        }

        // The maximum is set before the progress, so each row's progress is applied against its
        // own bean's maximum.
        holder.pb.setMax(movieSecBean.getMax());
        holder.pb.setProgress(movieSecBean.getProgress());

        // 1 shows queued, 2 downloading, 3 paused and 4 failed, please retry later. Any other code
        // keeps the text the recycled row showed before.
        int state = movieSecBean.getState();
        if (state == 1) {
            holder.download_item_pro_tv.setText("排队中");
        } else if (state == 2) {
            holder.download_item_pro_tv.setText("下载中");
        } else if (state == 3) {
            holder.download_item_pro_tv.setText("暂停");
        } else if (state == 4) {
            holder.download_item_pro_tv.setText("下载失败，请稍后重试");
        }
        return convertView;


    }

    /**
     * Holds the row's child views, found once in the constructor.
     */
    class ViewHolder {
        ImageView iv_VideoSrc;
        CheckBox btn_onecheck;
        LinearLayout rlEdit;
        TextView tv_ThemeName;
        NumberProgressBar pb;
        TextView download_item_pro_tv;

        public ViewHolder(View itemView) {

            iv_VideoSrc = (ImageView) itemView.findViewById(R.id.iv_ImgSrc);
            btn_onecheck = (CheckBox) itemView.findViewById(R.id.btn_onecheck);
            tv_ThemeName = (TextView) itemView.findViewById(R.id.tv_ThemeName);
            pb = (NumberProgressBar) itemView.findViewById(R.id.pb);
            download_item_pro_tv = (TextView) itemView.findViewById(R.id.download_item_pro_tv);
        }
    }


}
