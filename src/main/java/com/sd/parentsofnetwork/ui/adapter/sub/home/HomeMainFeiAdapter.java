/*
 * Binds MainClass items to list rows. When no recycled row is passed in, dealView inflates resId,
 * builds a ViewHolder and stores it as the row's tag; otherwise it recovers that holder from the
 * tag. It then hands the item at position to ViewHolder.initData, which fills the text fields,
 * shows or hides the play-icon overlay according to the image type, and starts an image load into
 * the main ImageView. The bean field is overwritten with the adapter's list on every dealView
 * call.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.ImageLoader;

import java.util.List;

@SuppressWarnings("ALL")
public class HomeMainFeiAdapter extends BaseInfoAdapter<MainClass> {

    /**
     * Holds the list last passed to dealView. It is reassigned on each call and read right after
     * to fetch that row's item.
     */
    private List<MainClass> bean;
    ImageLoader loader;

    public HomeMainFeiAdapter(Context _context, List<MainClass> _info, int _resource) {
        super(_context, _info, _resource);
    }

    @Override
    public View dealView(Context context, List<MainClass> list, int resId, int position, View convertView) {
        ViewHolder vvvvv = null;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views are looked up once. Later calls for a recycled row take the same holder
        // back from the tag without repeating the lookups.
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
        MainClass be = bean.get(position);
        // 初始化每一条数据
        vvvvv.initData(context, be, position);
        return convertView;
    }

    /**
     * Caches the child views of one row so a recycled row can be rebound to another item.
     */
    class ViewHolder {
        private ImageView img;
        private TextView tv_title, tv_jianjie, tv_pinglunnum, tv_dianzannum, tv_shijian, tv_zuozhe;
        private ImageButton ib_comment;
        private LinearLayout ll_comment;
        private ImageView shouyebofangtu;
        public void initView(View view) {
            this.img = (ImageView) view.findViewById(R.id.hotimageone);
            tv_title = (TextView) view.findViewById(R.id.hottextviewconten);
            tv_jianjie = (TextView) view.findViewById(R.id.hottexnten);
            tv_pinglunnum = (TextView) view.findViewById(R.id.hottv_prise);
            tv_dianzannum = (TextView) view.findViewById(R.id.hottv_comment);
            tv_shijian = (TextView) view.findViewById(R.id.hottrise);
            tv_zuozhe = (TextView) view.findViewById(R.id.hcomment);
            shouyebofangtu = (ImageView) view.findViewById(R.id.shouyebofangtu);
            ib_comment = (ImageButton) view.findViewById(R.id.ib_comment);
        }

        private void initData(Context context, MainClass bean, int position) {
            tv_title.setText(bean.getTiTle());
            tv_jianjie.setText(bean.getJianJie());
            tv_pinglunnum.setText(bean.getPLNum());
            tv_shijian.setText(bean.getCreateDt());
            tv_zuozhe.setText(bean.getZuoZhe());
            tv_dianzannum.setText(bean.getDZNum());
            // Image type "1" hides the overlay, while "2" and "3" show it with the matching paused
            // icon. A null type or any other value leaves the overlay as it was, which on a
            // recycled row is whatever the previous item set.
            if (bean.getImgType() != null) {
                if (bean.getImgType().equals("1")) {
                    shouyebofangtu.setVisibility(View.GONE);
                } else if (bean.getImgType().equals("2")) {
                    shouyebofangtu.setImageResource(R.mipmap.shipinzanting);
                    shouyebofangtu.setVisibility(View.VISIBLE);
                } else if (bean.getImgType().equals("3")) {
                    shouyebofangtu.setImageResource(R.mipmap.yinpinzanting);
                    shouyebofangtu.setVisibility(View.VISIBLE);
                }
            }
            // Runs on every bind, so a recycled row's ImageView is pointed at the new item's
            // image.
            GlideLoadUtils.getInstance().glideLoad(_context, bean.getImg(), img);
        }
    }
}
