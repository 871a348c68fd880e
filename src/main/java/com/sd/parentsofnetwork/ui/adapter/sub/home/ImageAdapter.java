/*
 * Supplies banner pages to a ViewPager through the ViewPagerAdapter base. getCount reports
 * Integer.MAX_VALUE so paging appears endless, and dealView maps each page position back onto the
 * ImageBean list by modulo. Each page is inflated fresh, has its picture loaded, is added to the
 * container and gets a click that opens the banner's link in WebViewNewActivity.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ImageBean;
import com.sd.parentsofnetwork.ui.adapter.base.ViewPagerAdapter;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;

import java.util.List;

@SuppressWarnings("all")
public class ImageAdapter extends ViewPagerAdapter<ImageBean> {

    public ImageAdapter(Context context, List<ImageBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public int getCount() {
        // A practically unbounded count lets the pager scroll indefinitely, with real items
        // repeating through the modulo in dealView.
        return Integer.MAX_VALUE;
    }

    @Override
    public void removeItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public View dealView(Context context, List list, int layout, int position, ViewGroup parent, View convertView) {
        // A new page is inflated on every call, and convertView is not consulted.
        View item = LayoutInflater.from(context).inflate(layout, parent, false); // 加载布局
        ImageView iv_view_pager = (ImageView) item.findViewById(R.id.iv_home_viewpager);
        // The position wraps around the list. For example, with 3 banners, position 7 maps to item
        // 1. An empty list shows a blank page instead.
        if (list.isEmpty()) {
            parent.addView(item, 0);
            return item;
        }
        final ImageBean bean = (ImageBean) getItem(position % list.size());  // 根据索引获取对应的数据

        GlideLoadUtils.getInstance().glideLoad(context, bean.getAdPic(), iv_view_pager);
        // 先从原父容器中移除
        ViewParent viewParent = item.getParent();
        if (viewParent != null) {
            ViewGroup p = (ViewGroup) viewParent;
            p.removeView(item);
        }
        parent.addView(item, 0);  // 将item添加到父容器中
        // The id is the wrapped list index, so page 7 with 3 banners gets id 1.
        item.setId(position % list.size());  // 设置item的id
        // bean is final, so the anonymous listener captures this page's item. The title passed is
        // empty and the URL is the banner's link.
        iv_view_pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(WebViewNewActivity.newIntent(context, "", bean.getAdPicUrl()));
            }
        });
        return item;
    }

}
