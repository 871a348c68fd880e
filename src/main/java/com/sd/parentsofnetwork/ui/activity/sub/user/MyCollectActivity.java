/*
 * Shows the user's collected items in four tabs picked by radio buttons rb1 to rb4, each backed by
 * its own POST endpoint and adapter. The choose field holds the active tab (0 to 3) and page holds
 * the page number. A checked-change or pull-down sets page to 1 and load-more increments it, and
 * both refresh callbacks dispatch on choose to requestTopLine, requestChengZhangList,
 * RequestXinZhiData or requestXindeList. Each request signs its parameters with an MD5 of them
 * plus a fixed suffix, and on status "1" passes the parsed list to a setter that replaces rows on
 * page 1 and appends them on later pages. Tabs 0 and 1 fill rv, tabs 2 and 3 fill mylist, and the
 * code that sets visibility always shows one of the two and hides the other.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.bean.home.XueYuanDongTaiDataBean;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.bean.school.TrainData;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.StuResultActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.GrowthExperienceAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.HomeMainFeiAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.XueYuanLieBiaoAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.school.TrainAdapter;
import com.sd.parentsofnetwork.ui.news.NewsListAdapter;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.mylist)
    MyListView mylist;
    /**
     * Both the pull-down and the load-more gesture on this layout go to materialRefreshListener,
     * and every request callback stops them again through finishRefresh.
     */
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;

    /**
     * 当前选中的收藏分类
     */
    int choose;
    /**
     * newsData is the list handed to listAdapter, so a later page appends to it and then notifies
     * listAdapter instead of building a new adapter.
     */
    private NewsListAdapter listAdapter;
    private List<NewsBean> newsData;

    private GrowthExperienceAdapter collecAdapter;
    /**
     * Overwritten by each response with that page's items only; the accumulated rows live inside
     * collecAdapter.
     */
    private List<GrowthExperienceBean> chengzhanglist;

    /**
     * Holds the last page parsed by RequestXinZhiData; the first non-empty page creates
     * homemainadapter over this same list object.
     */
    private List<MainClass> xinZhiBeen;//心智数据
    private HomeMainFeiAdapter homemainadapter;
    /**
     * Filled only by requestDynamicList, which is reached through mOnClickListener.
     */
    private XueYuanLieBiaoAdapter dongtaiadapter;
    private TrainAdapter xindeadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        // _context must be set before initTitleBar and the first request, because both read it.
        _context = this;
        initTitleBar();
        initRecyclerView();
        // Initial load for tab 0, which matches choose's default of 0 and the rv visibility set by
        // initRecyclerView; it sends whatever page holds at this point.
        requestTopLine();
        // Item taps in mylist fetch the row by position and cast it according to choose. Tab 2
        // rows are cast to MainClass and open JinRiXinZhiXiangQing with NewsId. Tab 3 rows are
        // cast to TrainData and open StuResultActivtiy with xindeid. Taps in any other tab do
        // nothing.
        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (choose == 2) {
                    MainClass expertBean = (MainClass) parent.getItemAtPosition(position);
                    Intent ss = new Intent();
                    ss.setClass(_context, JinRiXinZhiXiangQing.class);
                    ss.putExtra("NewsId",expertBean.getNewsId());
                    startActivity(ss);
                } else if (choose == 3) {
                    TrainData dlb = (TrainData) parent.getItemAtPosition(position);
                    Intent in = new Intent();
                    in.putExtra("xindeid", dlb.getXinDeId());
                    in.setClass(_context, StuResultActivtiy.class);
                    startActivity(in);
                }


            }
        });
        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    /**
     * Both callbacks rerun the current tab's request with the shared page counter. For example, on
     * tab 1 after two load-mores page is 3, and a pull-down drops it back to 1 so
     * setChengZhangDataToView rebuilds the list.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // The reset must come before the call, because the request signs page and its setter
            // branches on page == 1 to replace the rows rather than append to them.
            page = 1;
            switch (choose) {
                case 0:
                    requestTopLine();
                    break;

                case 1:
                    requestChengZhangList();

                    break;

                case 2:
                    RequestXinZhiData();

                    break;


                case 3:
                    requestXindeList();
                    break;
            }
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // `page` is one field shared by every tab; load-more only increments it, and a
            // pull-down or a tab switch resets it to 1.
            page++;
            switch (choose) {
                case 0:
                    requestTopLine();
                    break;

                case 1:
                    requestChengZhangList();

                    break;

                case 2:
                    RequestXinZhiData();

                    break;


                case 3:
                    requestXindeList();
                    break;
            }
        }
    };

    /**
     * Maps four view ids to a tab number and its request without touching page or view visibility;
     * for id dongtai it sets choose 0 but calls requestDynamicList rather than requestTopLine.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dongtai:
                    choose = 0;
                    requestDynamicList();
                    break;

                case R.id.jingyan:
                    choose = 1;
                    requestChengZhangList();
                    break;

                case R.id.xinzhi:
                    choose = 2;
                    RequestXinZhiData();
                    break;

                case R.id.xinde:
                    choose = 3;
                    requestXindeList();
                    break;
            }
        }
    };

    /**
     * rv gets a vertical custom layout manager, and the view starts with rv shown and mylist
     * hidden to match tab 0.
     */
    private void initRecyclerView() {
        CusLinearLayoutManager linearLayoutManager = new CusLinearLayoutManager(_context);
        linearLayoutManager.setOrientation(CusLinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);

        rv.setVisibility(View.VISIBLE);
        mylist.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.setTitle("我的收藏");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this activity from the application's activity list before finishing,
                // then plays the back transition.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
    }

    /**
     * ButterKnife calls this for the button being unchecked as well as the one being checked, so
     * switching from rb1 to rb2 runs it twice. Both calls reset page to 1, but only the checked
     * call sets choose, swaps rv and mylist visibility and starts a load.
     */
    @OnCheckedChanged({R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4})
    public void OnCheckedChanged(CompoundButton btn, boolean isChecked) {
        page = 1;
        switch (btn.getId()) {
            case R.id.rb1:
                if (isChecked) {
                    choose = 0;
                    rv.setVisibility(View.VISIBLE);
                    mylist.setVisibility(View.GONE);
                    // Tab 0 loads the headline list into `rv` here and on pull-down and load-more.
                    requestTopLine();
                }
                break;

            case R.id.rb2:
                if (isChecked) {
                    choose = 1;
                    requestChengZhangList();
                    rv.setVisibility(View.VISIBLE);
                    mylist.setVisibility(View.GONE);
                }
                break;

            case R.id.rb3:
                if (isChecked) {
                    choose = 2;
                    RequestXinZhiData();
                    rv.setVisibility(View.GONE);
                    mylist.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb4:
                if (isChecked) {
                    choose = 3;
                    requestXindeList();
                    rv.setVisibility(View.GONE);
                    mylist.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Stops both indicators, since a response handler does not know whether a pull-down or a
     * load-more started its request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 头条
     */
    public void requestTopLine() {

        // The sign hashes page, Uid and the family value in that order before the suffix; with
        // page 1 and Uid "42" the hashed text starts "142", followed by family and then the
        // suffix.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("UserType", family);
        String encrypt = Md5Util.encrypt(String.valueOf(page) + MainApplication.getUiD(_context) +
                String.valueOf(family) + "YOUR_SIGN_SALT");//加签
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsShouCangList.ashx", map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // Runs before parsing, so the indicator also stops for a status other than
                        // "1"; such a status leaves the list as it was.
                        finishRefresh();
                        Log.e("zxr--NewsList--page--" + page + "--", json);
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(json, "NewsData");
                                List<NewsBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<NewsBean>>() {
                                });
                                // Page 1 always builds a new adapter over the received list and
                                // sets it on rv, even when that list is empty. Later pages append
                                // to newsData, which is that adapter's list, or show a toast when
                                // nothing came back.
                                if (page == 1) {
                                    newsData = list;
                                    listAdapter = new NewsListAdapter(newsData, _context);
                                    rv.setAdapter(listAdapter);
                                } else {
                                    if (!StringUtil.isEmpty(list)) {
                                        newsData.addAll(list);
                                        listAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showShort(_context, "已加载全部数据");
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        finishRefresh();
                    }
                });
    }


    /**
     * 动态列表收藏
     */
    public void requestDynamicList() {
        // Sends the same fields as requestTopLine without UserType, but the sign puts Uid before
        // page: Uid "42" with page 3 hashes "423" plus the suffix.
        Map<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + String.valueOf(page) + "YOUR_SIGN_SALT");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyCollegeInfoShouCang.aspx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {


                        String status = GsonUtil.getJsonFromKey(json, "status");
                        Log.d("Yang", "学员动态展示" + json);
                        switch (status) {
                            case "1":

                                String data = GsonUtil.getJsonFromKey(json, "data");
                                List<XueYuanDongTaiDataBean> dynamicListBeen = GsonUtil.getListFromJson(data, new TypeToken<List<XueYuanDongTaiDataBean>>() {
                                });

                                setDongTaiDataToView(dynamicListBeen);


                                break;
                            // Status "-2", like any other status that is not "1", changes nothing;
                            // the indicator is still stopped below.
                            case "-2":

                                break;
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        finishRefresh();
                    }
                });
    }

    /**
     * On page 1 the adapter is created once over an empty ArrayList, then cleared and refilled, so
     * a reload never stacks onto old rows. Later pages append or show a toast at the end. The
     * adapter is set on mylist on every call, but this method never makes mylist visible.
     */
    private void setDongTaiDataToView(List<XueYuanDongTaiDataBean> list) {

        if (page == 1) {
            if (dongtaiadapter == null) {
                dongtaiadapter = new XueYuanLieBiaoAdapter(_context, new ArrayList<XueYuanDongTaiDataBean>(), R.layout.xueyuandogtailiebiao_item);
            }
                dongtaiadapter.clearAll();
                if(!StringUtil.isEmpty(list)){
                    dongtaiadapter.add(list);
               }

        } else {
            if (!StringUtil.isEmpty(list)) {
                dongtaiadapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
        mylist.setAdapter(dongtaiadapter);


    }

    /**
     * 成长经验列表收藏
     */
    public void requestChengZhangList() {
        // Signed the same way as requestDynamicList, with Uid first, then page, then the suffix.
        Map<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + String.valueOf(page) + "YOUR_SIGN_SALT");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyExperienceShouCang.aspx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {


                        String status = GsonUtil.getJsonFromKey(json, "status");
                        Log.d("Yang", "成长经验" + json);
                        switch (status) {
                            case "1":

                                String data = GsonUtil.getJsonFromKey(json, "data");
                                // The field keeps only this response's page; collecAdapter holds
                                // the full list.
                                chengzhanglist = GsonUtil.getListFromJson(data, new TypeToken<List<GrowthExperienceBean>>() {
                                });

                                setChengZhangDataToView(chengzhanglist);


                                break;
                            case "-2":

                                break;
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        finishRefresh();
                    }
                });

    }

    /**
     * Each page-1 response creates a new adapter and binds it to rv, which replaces the old
     * adapter and its rows; an empty page 1 therefore leaves an empty list. Later pages call
     * addData, or show a toast when the page came back empty.
     */
    private void setChengZhangDataToView(List<GrowthExperienceBean> list) {
        if (page == 1) {
            collecAdapter = new GrowthExperienceAdapter(_context);
            collecAdapter.bindToRecyclerView(rv);
            collecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 取适配器中的全部数据，而不是最后一页
                    GrowthExperienceBean deb = (GrowthExperienceBean) adapter.getItem(position);
                    // The bundle carries the whole bean plus its Experienceid and Type separately,
                    // the row position and flag 2, and the detail screen is started for a result
                    // with request code 100.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", deb);
                    bundle.putString("Experienceid", deb.getExperienceid());
                    bundle.putString("Type", deb.getType());
                    bundle.putInt("position", position);
                    bundle.putInt("flag", 2);
                    MyCollectActivity.this.startActivityForResult(GrowthExperienceDetailActivity.class, bundle, 100);
                }
            });
            if (!StringUtil.isEmpty(list)) {
                collecAdapter.setNewData(list);

            }
        } else {

            if (!StringUtil.isEmpty(list)) {

                collecAdapter.addData(list);
            } else {

                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }


    }

    /**
     * 心智列表收藏
     */
    public void RequestXinZhiData() {
        // Uses the capitalised key Page, unlike the lowercase page of the first three requests.
        // The sign joins Uid and the int page directly, so Uid "42" with page 2 hashes "422" plus
        // the suffix.
        Map<String, Object> map = new HashMap<>();

        map.put("Page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        String sercet = Md5Util.encrypt(MainApplication.getUiD(_context) + page + "YOUR_SIGN_SALT");//加密
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyDayNewsKnowShouCang.aspx", map,
                new NetUtil.RequestCallBack() {

                    @Override
                    public void onSuccess(int statusCode, String json) {

                        Log.d("Yang", "======" + json);
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(json, "data");
                                xinZhiBeen = GsonUtil.getListFromJson(data, new TypeToken<List<MainClass>>() {
                                });

                                setDataToView(xinZhiBeen);


                                break;

                            // Any status other than "1" shows the response's message field as a
                            // toast.
                            default:
                                ToastUtil.showShort(_context, message);
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // Unlike the other tabs' requests, both failure paths here show the error
                        // text as a toast.
                        ToastUtil.showShort(_context, errorMsg);
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        ToastUtil.showShort(_context, errorMsg);
                        finishRefresh();
                    }
                });

    }

    /**
     * Always called with the xinZhiBeen field, so creating the adapter over xinZhiBeen uses the
     * same rows as zixundata.
     */
    private void setDataToView(List<MainClass> zixundata) {


        // On page 1 the first non-empty result creates the adapter on that list, and later page-1
        // results clear it and refill it.
        if (page == 1) {
            if (!StringUtil.isEmpty(zixundata)) {

                if (homemainadapter == null) {
                    homemainadapter = new HomeMainFeiAdapter(_context, xinZhiBeen, R.layout.xinzhiitem);
                 } else {
                    homemainadapter.clearAll();
                    homemainadapter.add(zixundata);
                }
            }else {

                // An empty first page keeps the previous adapter, clears its rows and shows a
                // toast.
                if (homemainadapter != null) {
                    homemainadapter.clearAll();
                }
                ToastUtil.showShort(_context, "暂无信息");
            }

        } else {

            // Later pages append to the existing adapter; an empty page counts as the end and only
            // shows a toast.
            if (!StringUtil.isEmpty(zixundata)) {
                homemainadapter.add(zixundata);

            } else {
                ToastUtil.showShort(_context,"数据加载完毕");
            }

        }

        // Reattached to mylist after every response, whether rows were replaced or appended.
        mylist.setAdapter(homemainadapter);
    }

    /**
     * 心得收藏
     */
    public void requestXindeList() {
        // Uid comes from decideIsLoginAndGetUiD here rather than getUiD, and the same call feeds
        // the sign so both carry the same value; the page key is Page, as in RequestXinZhiData.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Page", page);

        String encrypt = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(page) + "YOUR_SIGN_SALT");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyXinDeShouCangList.aspx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {


                        String status = GsonUtil.getJsonFromKey(json, "status");
                        switch (status) {
                            case "1":
                                Log.e("xinde", "initData: 3");
                                String data = GsonUtil.getJsonFromKey(json, "data");
                                List<TrainData> dynamicListBeen = GsonUtil.getListFromJson(data, new TypeToken<List<TrainData>>() {
                                });

                                setxindeDataToView(dynamicListBeen);


                                break;
                            case "-2":
                                break;
                        }
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        finishRefresh();
                    }
                });
    }

    private void setxindeDataToView(List<TrainData> list) {
        Log.e("xinde", "initData: 4");
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (xindeadapter == null) {
                    // The first non-empty page creates the adapter on the received list;
                    // afterwards it is cleared and refilled. An empty first page clears earlier
                    // rows.
                    xindeadapter = new TrainAdapter(_context, list, R.layout.layouttwonew);
                } else {
                    xindeadapter.clearAll();
                    xindeadapter.add(list);
                }

            } else if (xindeadapter != null) {
                xindeadapter.clearAll();
            }


        } else {

            // Later pages append to the adapter made on an earlier page 1, or show a toast when
            // the page came back empty.
            if (!StringUtil.isEmpty(list)) {
                xindeadapter.add(list);

            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }

        }

        // Attached to mylist after every response; if the first load was empty and no adapter
        // exists yet, this passes null and the list shows nothing.
        mylist.setAdapter(xindeadapter);
    }


}
