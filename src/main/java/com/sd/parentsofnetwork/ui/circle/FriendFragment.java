/*
 * Loads one side of the signed-in user's follow relation page by page and lets the user follow or
 * unfollow each person listed. The first load or a pull resets page to 1 and replaces the list;
 * load-more advances page and appends. Both go through getDatas, which stops the pull header on
 * every outcome. A follow-button tap goes to focus, which flips the row's flag once the server
 * confirms.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.FocusBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends list (好友): the users the signed-in user follows (type 0, 我关注的) or the users who
 * follow them (type 1, 关注我的), from UserFocusMyList. A row opens that user's home page; its
 * button follows or unfollows the user (UserFocusUserAdd / UserFocusUserDel, as FriendHomeActivity
 * does).
 */
@SuppressLint("ValidFragment")
public class FriendFragment extends BaseFragment {

    /**
     * These values are sent as Type to UserFocusMyList.
     */
    public static final int TYPE_MY_FOCUS = 0;
    public static final int TYPE_FOCUS_ME = 1;
    /**
     * Bundle key that keeps type across recreation. When the fragment is rebuilt through the
     * no-argument constructor, the type argument is lost.
     */
    private static final String KEY_TYPE = "FriendFragment.type";

    private SmartRefreshLayout refresh;
    private RecyclerView rv;
    private FriendAdapter adapter;
    private int type = TYPE_MY_FOCUS;

    public FriendFragment() {
    }

    public FriendFragment(Context context, int type) {
        super(context, R.layout.screen_fragment_friend);
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current value serves as the default, so a missing key keeps TYPE_MY_FOCUS.
            type = savedInstanceState.getInt(KEY_TYPE, type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, type);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        refresh = (SmartRefreshLayout) v.findViewById(R.id.refresh);
        rv = (RecyclerView) v.findViewById(R.id.rv);
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts from the first page, so the reply replaces the list instead of
                // being appended.
                page = 1;
                getDatas();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(_context));
        adapter = new FriendAdapter(_context);
        adapter.bindToRecyclerView(rv);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page moves ahead before the request, because getDatas reads the field to
                // choose between appending and ending the list.
                page++;
                getDatas();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                FocusBean bean = adapter.getData().get(position);
                startActivity(FriendHomeActivity.newIntent(_context, bean.getUserid(), bean.getMainType()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // The follow button is the only child view registered in convert; the id check
                // keeps any other child tap out.
                if (view.getId() == R.id.tv_follow) {
                    focus(adapter.getData().get(position));
                }
            }
        });
    }

    @Override
    protected void initData() {
        page = 1;
        getDatas();
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Posts Uid, Type and Page with a Sign that is the MD5 of the three values and Constants.SIGN
     * joined as text. For example, with Uid "25", type 0 and page 2, the hashed text begins
     * "2502".
     */
    private void getDatas() {
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("Type", type);
        map.put("Page", page);
        map.put("Sign", Md5Util.encrypt(uid + type + page + Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, Constants.UserFocusMyList, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Called before the status check, so the header stops on errors as well as on
                // data.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (!"1".equals(status)) {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                    return;
                }
                String data = GsonUtil.getJsonFromKey(json, "data");
                List<FocusBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<FocusBean>>() {
                });
                // On the first page, an empty reply clears the list and shows the no-data view;
                // otherwise the reply replaces the list.
                if (page == 1) {
                    if (StringUtil.isEmpty(list)) {
                        adapter.setNewData(new ArrayList<FocusBean>());
                        adapter.setEmptyView(R.layout.view_no_data);
                    } else {
                        adapter.setNewData(list);
                    }
                } else if (StringUtil.isEmpty(list)) {
                    // A later page with nothing new calls loadMoreEnd, which tells the adapter
                    // there are no more pages, so it stops asking.
                    adapter.loadMoreEnd();
                } else {
                    // Otherwise the rows are appended and the load-more footer is reset for the
                    // next request.
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    /**
     * Follows the row's user when not followed yet, else unfollows; the row then shows the new
     * state.
     */
    private void focus(final FocusBean bean) {
        final String uid = MainApplication.getUiD(_context);
        // A uid of "0" means no one is signed in. The sign-in screen then opens plainly, with a
        // negative code, and nothing is sent.
        if (uid.equals("0")) {
            IntentLoginActivity(-1);
            return;
        }
        // The follow state is read at tap time and captured, and the success handler flips from
        // that value. "1" goes to "0" through UserFocusUserDel; any other value goes to "1"
        // through UserFocusUserAdd.
        final boolean focused = "1".equals(bean.getIsFocus());
        String url = focused ? Constants.UserFocusUserDel : Constants.UserFocusUserAdd;
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("FUid", bean.getUserid());
        map.put("MainType", bean.getMainType());
        // Sign covers only Uid and FUid together with Constants.SIGN; MainType is sent but not
        // hashed.
        map.put("Sign", Md5Util.encrypt(uid + bean.getUserid() + Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if ("1".equals(status)) {
                    // The row is changed locally instead of being reloaded, so the list keeps its
                    // loaded pages and scroll place.
                    bean.setIsFocus(focused ? "0" : "1");
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    private void finishRefresh() {
        if (refresh != null) {
            refresh.finishRefresh();
        }
    }

    private static class FriendAdapter extends BaseQuickAdapter<FocusBean, BaseViewHolder> {

        FriendAdapter(Context context) {
            super(R.layout.screen_item_friend);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, FocusBean item) {
            // head is the default picture passed to the loader. An empty nickname falls back to
            // the nick string.
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getTouXiang(), (ImageView) helper.getView(R.id.iv_head), R.mipmap.head);
            helper.setText(R.id.tv_name, StringUtil.isEmpty(item.getNickName()) ? mContext.getString(R.string.nick) : item.getNickName());
            TextView follow = helper.getView(R.id.tv_follow);
            // The button has three labels: add_focus when not followed, 互相关注 when followed and
            // followed back (FocusOther "1"), and focused when the follow is one way.
            if (!"1".equals(item.getIsFocus())) {
                follow.setText(mContext.getString(R.string.add_focus));
            } else if ("1".equals(item.getFocusOther())) {
                follow.setText("互相关注");
            } else {
                follow.setText(mContext.getString(R.string.focused));
            }
            // Registers the button so its taps reach onItemChildClick rather than the row's item
            // click.
            helper.addOnClickListener(R.id.tv_follow);
        }
    }
}
