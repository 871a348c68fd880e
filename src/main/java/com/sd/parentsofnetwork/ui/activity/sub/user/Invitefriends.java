/*
 * Shows an invite screen. It fetches the user's invite images from the server, pages through them
 * in a ViewPager, and shares whichever image is on screen when the button is tapped. initView
 * wires the share button, then sends a GET with the user id. When the reply's status is "1", its
 * data list becomes both beanList and one ImageView per entry, and the pager is built from those
 * views. shareUrl is shared by the network callback, the page listener and the button: it starts
 * at the first image's URL and takes the selected page's URL on each page change.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.InviteBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.InviteAdapter;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.sd.parentsofnetwork.widget.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

public class Invitefriends extends BaseBussActivity {
    /**
     * URL of the image the button shares; null until a reply arrives, and stays null when the
     * reply holds no items.
     */
    private String shareUrl;
    private ArrayList<ImageView> views;
    /**
     * Parsed reply items in the same order as the pager pages, so a page position indexes its bean
     * directly.
     */
    List<InviteBean> beanList;
    @BindView(R.id.vp_welcom)
    ViewPager vpWelcom;
    public static int flg = 0;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // Sets the layout and binds the views here, then returns 0 instead of a layout id.
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.invitelayput);
        ButterKnife.bind(this);
        _context = this;
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        btn = (TextView) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImg(_context, shareUrl);
            }
        });
        // Each of the three callbacks below dismisses this indicator, whether the request succeeds
        // or fails.
        loading.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));

        NetUtil.Request(NetUtil.RequestMethod.GET, "/Service/YaoQing.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                dissmisLoading();
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // Only status "1" builds the pager; any other status shows the server's message as
                // a toast.
                switch (status) {
                    case "1": {
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        beanList = GsonUtil.getListFromJson(data,
                                new TypeToken<List<InviteBean>>() {
                                });


                        // Reads index 0 only when the data list is not empty.
                        shareUrl = beanList.isEmpty() ? null : beanList.get(0).getYaoQingPic();
                        views = new ArrayList<ImageView>();
                        for (int i = 0; i < beanList.size(); i++) {
                            ImageView view = new ImageView(_context);
                            // -1 by -1 is MATCH_PARENT in both directions, so each image fills its
                            // page.
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
                            view.setLayoutParams(lp);
                            // Glide loads each image into its view asynchronously, so a page can
                            // appear before its picture does.
                            Glide.with(_context).load(beanList.get(i).getYaoQingPic()).into(view);
                            views.add(view);
                        }
                        vpWelcom.setAdapter(new InviteAdapter(views, _context));
                        vpWelcom.setPageTransformer(true, new ZoomOutPageTransformer());
                        // Keeps up to three pages on each side of the current one attached instead
                        // of recreating them.
                        vpWelcom.setOffscreenPageLimit(3);
                        // Two dp converted to pixels for the screen density, e.g. 4 px at a
                        // density of 2.
                        vpWelcom.setPageMargin(DensityUtil.dip2px(_context, 2));
                    }
                    break;
                    default:
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                dissmisLoading();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                dissmisLoading();
                ToastUtil.showShort(_context, errorMsg);
            }
        });
        vpWelcom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps shareUrl on the image now showing; the position indexes beanList because
                // the views were added in the same order.
                shareUrl = beanList.get(position).getYaoQingPic();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    private void initTitleBar() {
        titleBar.setTitle("推荐好友");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The menu opens a web view of the user's invitation list, with the current user id
        // appended as the Uid query value.
        titleBar.setMenu("我的邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewNewActivity.newIntent(_context, "我的邀请", "http://www.invite-portal.example/YaoQing/UserYaoQingList.aspx?Uid=" + MainApplication.getUiD(_context)));
            }
        });
    }

}
