/*
 * Binds ThemTuiJData items to list rows. dealView inflates the row and tags it with a new
 * ViewHolder only when no recycled row is given; otherwise it reuses the tagged holder.
 * ViewHolder.initData then fills the image, the price and three text fields for the item at
 * position. The nested listener captures an item and its position at construction.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ThemTuiJData;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

@SuppressWarnings("ALL")
public class HomeMainThemeAdapter extends BaseInfoAdapter<ThemTuiJData> {

    private List<ThemTuiJData> bean;

    public HomeMainThemeAdapter(Context _context, List<ThemTuiJData> _info, int _resource) {
        super(_context, _info, _resource);
    }

    @Override
    public View dealView(Context context, List<ThemTuiJData> list, int resId, int position, View convertView) {
        // The holder is created only together with a freshly inflated row. A reused row therefore
        // already carries its holder in the tag, and the cast relies on that.
        ViewHolder vvvvv = null;
        if (convertView == null) {
            convertView = View.inflate(context, resId, null);
            vvvvv = new ViewHolder();
            vvvvv.initView(convertView);
            convertView.setTag(vvvvv);
        } else {
            vvvvv = (ViewHolder) convertView.getTag();
        }
        // 将数据存到成员变量中3
        this.bean = list;
        // 获取数据
        ThemTuiJData be = bean.get(position);
        // 初始化每一条数据
        vvvvv.initData(context, be, position);

        return convertView;
    }

    /**
     * Looks up the row's image, text views and container once per inflated row.
     */
    class ViewHolder {
        private ImageView iv_head;
        private TextView studeimage, tv_comment, tv_date, gdthree;
        private LinearLayout ll_comment;

        public void initView(View view) {
            iv_head = (ImageView) view.findViewById(R.id.home_thgv_image);
            tv_date = (TextView) view.findViewById(R.id.home_thgv_textone);
            tv_comment = (TextView) view.findViewById(R.id.home_thgv_texttwo);
            gdthree = (TextView) view.findViewById(R.id.home_thgv_textthree);
            studeimage = (TextView) view.findViewById(R.id.studeimage);
            ll_comment = (LinearLayout) view.findViewById(R.id.home_thgv_linea);
        }

        private void initData(Context context, ThemTuiJData bean, int position) {
            // Glide loads the image asynchronously into iv_head through the context argument, and
            // a recycled row gets a new request for the new item.
            Glide.with(context).load(bean.getImg()).into(iv_head);
            // The price is prefixed with the yuan sign, so a price of 99 shows as ￥99. Under Java
            // string concatenation a null price shows as ￥null.
            studeimage.setText("￥" + bean.getPrice());
            tv_comment.setText(bean.getStr());
            tv_date.setText(bean.getThemeName());
            gdthree.setText(bean.getClassName());
        }

    }

    /**
     * 监听事件
     */
    class MyOnClickListener implements View.OnClickListener {
        /**
         * Stores the item and its row position so a click can refer back to them.
         */
        private ThemTuiJData bean;
        private int position;

        public MyOnClickListener(ThemTuiJData _bean, int _position) {
            this.bean = _bean;
            this.position = _position;
        }
        @Override
        public void onClick(View v) {
            int id = v.getId();
        }
    }
}
