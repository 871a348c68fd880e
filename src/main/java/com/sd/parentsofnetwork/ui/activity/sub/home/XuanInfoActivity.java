/*
 * Collects three profile choices for a user and posts them to the server: an area picked through
 * chained province, city and county pop-up lists, a grade, and one or two goal tiles. initData
 * fetches the area and grade tables first. The area and grade click handlers build their pickers
 * only from those tables, so they have nothing to show until that request has succeeded. The four
 * tile listeners share the list of selected goal ids, which commit joins into one comma-separated
 * value. The user id and name come from the launching Intent; on a successful commit they are
 * saved before MainActivity starts and a LoginEvent is posted.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ListPopBean;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.LoginEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.DialogMenuItem;
import com.sd.parentsofnetwork.widget.ListPopWindow;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：完善信息选择
 */
public class XuanInfoActivity extends BaseBussActivity {
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.ll_area)
	LinearLayout llArea;
	@BindView(R.id.tv_area)
	TextView tvArea;

	@BindView(R.id.ll_grade)
	LinearLayout llGrade;
	@BindView(R.id.tv_grade)
	TextView tvGrade;

	@BindView(R.id.fl_stude)
	FrameLayout flStude;
	@BindView(R.id.fl_studeimage)
	ImageView stude;
	@BindView(R.id.fl_flve)
	FrameLayout flFlve;
	@BindView(R.id.fl_flveimage)
	ImageView flie;
	@BindView(R.id.fl_jiaow)
	FrameLayout flJiaow;
	@BindView(R.id.fl_jiaowimage)
	ImageView jiaow;
	@BindView(R.id.fl_zuor)
	FrameLayout flZuor;
	@BindView(R.id.fl_zuorimage)
	ImageView zuor;
	@BindView(R.id.btn)
	TextView btn;
	@BindView(R.id.view_parent)
	LinearLayout viewParent;
	private String pd;
	/**
	 * Comma-separated goal ids built in commit, for example "2,4"; it is reset to empty before
	 * each build.
	 */
	private String listpd = "";
	/**
	 * Selected goal ids in tap order, each one of "1", "2", "4" or "5". The tile listeners keep at
	 * most two entries and evict the oldest when a third is added.
	 */
	List list = new ArrayList();
	/**
	 * Id of the tile last tapped. Every tile listener overwrites it before reading it, so it
	 * carries no state between taps.
	 */
	private String picid;
	/**
	 * Pop-up rows for province, city and county. listArea1 is filled once by getData, while
	 * listArea2 and listArea3 are cleared and refilled each time a parent is chosen.
	 */
	private List<ListPopBean> listArea1, listArea2, listArea3;
	private List<ClassWanShanBean> gradeList;
	/**
	 * Raw area tables from getData; cities and counties are filtered by parent id when the next
	 * level is shown.
	 */
	private List<AreaBean> provinceList;
	private List<AreaBean> cityList;
	private List<AreaBean> countyList;
	private List<DictionaryBean> NianJiData;
	/**
	 * areaName accumulates the chosen names. childareaId is the deepest chosen id (the county, or
	 * the city when it has no counties), and commit sends it as DiQuId.
	 */
	private String provinceId, cityId, areaName, childareaId;//已选地区
	private String gradeId;//年级id
    private String countyId;

	/**
	 * Built lazily and reused across clicks, except windowArea3, which showCounty rebuilds each
	 * time.
	 */
	ListPopWindow windowArea1, windowArea2, windowArea3,
			windowGrade;
	/**
	 * The Uid and UserName extras read in initView; commit signs its request with uidd and stores
	 * both values on success.
	 */
	Intent intentt;
	String uidd;
	String name;
	private ArrayList<DialogMenuItem> testItems = new ArrayList<DialogMenuItem>();

	/**
	 * Sets the layout and binds the ButterKnife views; the bound fields are null until
	 * ButterKnife.bind has run here.
	 */
	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		// 设置布局
		setContentView(R.layout.xuaninfo);
		// view
		ButterKnife.bind(this);
		// 是否显示ToolBar
		isShowToolbarBar(true);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		initTitleBar();
		// Read before any tile can be tapped, so uidd is set by the time commit runs.
		intentt = getIntent();
		uidd = intentt.getStringExtra("Uid");
		name = intentt.getStringExtra("UserName");
		// 学习状态
		flStude.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle logic is the same in all four tiles apart from the id. An empty list just
				// gains this id; otherwise the id is removed if present and added if not, and the
				// icon is set to match.
				picid = "1";
				if (list.size() == 0) {
					list.add(picid);
					stude.setImageResource(R.mipmap.newxuanzhong);
				} else {
					// Snapshot of the raw-typed list as an array, so the branches below can
					// compare the current entries by position.
					String[] toBeStoredpd = (String[]) list
							.toArray(new String[list.size()]);
					if (toBeStoredpd.length == 1) {
						if (toBeStoredpd[0].equals("1")) {
							stude.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							stude.setImageResource(R.mipmap.newxuanzhong);
							list.add(picid);
						}
					} else if (toBeStoredpd.length == 2) {
						// With two entries, tapping one of them deselects it; tapping a third tile
						// adds it, making three for the cap check below.
						String pdone = toBeStoredpd[0];
						String pdtwo = toBeStoredpd[1];
						if (pdone.equals("1") || pdtwo.equals("1")) {
							stude.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							stude.setImageResource(R.mipmap.newxuanzhong);
							list.add(picid);
						}
					}
					// Keeps the two-entry cap by evicting the oldest entry. With ["2","4"], a tap
					// here adds "1" to give ["2","4","1"]; then "2" is removed and its icon reset,
					// leaving ["4","1"].
					if (list.size() > 2) {
						String[] toBeStored = (String[]) list.toArray(new String[list.size()]);
						String i = toBeStored[0];
						if (i.equals("2")) {
							flie.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("4")) {
							jiaow.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("5")) {
							zuor.setImageResource(R.mipmap.meixuanzhong);
						}
						// Removal is by value, and the check above means each id appears only
						// once, so only the evicted entry goes.
						list.remove(i);
					}
				}
			}
		});
		// Same toggle-and-evict steps as the first tile, for id "2"; the eviction branch resets
		// whichever of the other three icons matches the oldest entry.
		flFlve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picid = "2";
				if (list.size() == 0) {
					list.add(picid);
					flie.setImageResource(R.mipmap.newxuanzhong);
				} else {
					String[] toBeStoredpd = (String[]) list
							.toArray(new String[list.size()]);
					if (toBeStoredpd.length == 1) {
						if (toBeStoredpd[0].equals("2")) {
							flie.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							flie.setImageResource(R.mipmap.newxuanzhong);
							list.add(picid);
						}
					} else if (toBeStoredpd.length == 2) {
						String pdone = toBeStoredpd[0];
						String pdtwo = toBeStoredpd[1];
						if (pdone.equals("2") || pdtwo.equals("2")) {
							flie.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							flie.setImageResource(R.mipmap.newxuanzhong);
							list.add(picid);
						}
					}
					if (list.size() > 2) {
						String[] toBeStored = (String[]) list.toArray(new String[list.size()]);
						String i = toBeStored[0];
						if (i.equals("1")) {
							stude.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("4")) {
							jiaow.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("5")) {
							zuor.setImageResource(R.mipmap.meixuanzhong);
						}
						list.remove(i);
					}
				}
			}
		});
		// 交友
		flJiaow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ids skip "3": the four tiles use "1", "2", "4" and "5", and these values are
				// sent unchanged in MuBiao.
				picid = "4";
				if (list.size() == 0) {
					list.add(picid);
					jiaow.setImageResource(R.mipmap.newxuanzhong);
				} else {
					String[] toBeStoredpd = (String[]) list
							.toArray(new String[list.size()]);
					if (toBeStoredpd.length == 1) {
						if (toBeStoredpd[0].equals("4")) {
							jiaow.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							list.add(picid);
							jiaow.setImageResource(R.mipmap.newxuanzhong);
						}
					} else if (toBeStoredpd.length == 2) {
						String pdone = toBeStoredpd[0];
						String pdtwo = toBeStoredpd[1];
						if (pdone.equals("4") || pdtwo.equals("4")) {
							jiaow.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							list.add(picid);
							jiaow.setImageResource(R.mipmap.newxuanzhong);
						}
					}
					if (list.size() > 2) {
						String[] toBeStored = (String[]) list
								.toArray(new String[list.size()]);
						String i = toBeStored[0];
						if (i.equals("1")) {
							stude.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("2")) {
							flie.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("5")) {
							zuor.setImageResource(R.mipmap.meixuanzhong);
						}
						list.remove(i);
					}
				}
			}
		});
		// 做人
		flZuor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Same steps for id "5", the last of the four tiles.
                picid = "5";
				if (list.size() == 0) {
					list.add(picid);
					zuor.setImageResource(R.mipmap.newxuanzhong);
				} else {
					String[] toBeStoredpd = (String[]) list
							.toArray(new String[list.size()]);
					if (toBeStoredpd.length == 1) {
						if (toBeStoredpd[0].equals("5")) {
							zuor.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							zuor.setImageResource(R.mipmap.newxuanzhong);
							list.add(picid);
						}
					} else if (toBeStoredpd.length == 2) {
						String pdone = toBeStoredpd[0];
						String pdtwo = toBeStoredpd[1];
						if (pdone.equals("5") || pdtwo.equals("5")) {
							zuor.setImageResource(R.mipmap.meixuanzhong);
							list.remove(picid);
						} else {
							zuor.setImageResource(R.mipmap.newxuanzhong);
							list.add(picid);
						}
					}
					if (list.size() > 2) {
						String[] toBeStored = (String[]) list
								.toArray(new String[list.size()]);
						String i = toBeStored[0];
						if (i.equals("1")) {
							stude.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("2")) {
							flie.setImageResource(R.mipmap.meixuanzhong);
						} else if (i.equals("4")) {
							jiaow.setImageResource(R.mipmap.meixuanzhong);
						}
						list.remove(i);
					}
				}
			}
		});
	}

	private void initTitleBar() {
		titleBar.setTitle("完善信息");
		titleBar.onBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes this screen from the application's activity list before finishing, then
				// plays the back transition.
				BaseActivity.application.removeActivity(_context);
				finish();
				animBack();
			}
		});
		
	}

	/**
	 * 点击事件处理
	 * @param view
	 */
	@OnClick({R.id.ll_area, R.id.ll_grade, R.id.btn})
	public void onClickView(View view) {
		// Bound through @OnClick, so these three views need no listener setup in initView.
		switch (view.getId()) {
			// 地区
			case R.id.ll_area:
				showProvince();
				break;
			// 年级
			case R.id.ll_grade:
				clickGrade();
				break;
			case R.id.btn:
				commit();
				break;
		}
	}

	/**
	 * 省份选择
	 */
	private void showProvince() {
		// The province window is built only once. If listArea1 is empty, a toast is shown and
		// nothing is built, so a later tap tries again.
		if (windowArea1 == null) {
			if (StringUtil.isEmpty(listArea1)) {
				ToastUtil.showShort(_context, "未找到省份");
				return;
			}
			windowArea1 = new ListPopWindow(_context, listArea1);
			windowArea1.setListener(new ListPopWindow.OnItemClickListener() {
				@Override
				public void onItemClick(ListPopBean item) {
					windowArea1.dismiss();
					// Choosing a province restarts areaName with its name, which discards any
					// earlier city or county names, then moves straight to the city step.
					areaName = item.name;
					provinceId = item.id;
					showCity();
				}
			});
		}
		windowArea1.show(viewParent);
	}

	/**
	 * 城市选择
	 */
	private void showCity() {
		// Cities are those whose parent id equals provinceId. The list object is reused and
		// cleared first, so cities of a previously chosen province do not remain.
		if (listArea2 == null) {
			listArea2 = new ArrayList<>();
		}
		listArea2.clear();
		for (AreaBean item : cityList) {
			if (provinceId.equals(item.getParent_Id())) {
				listArea2.add(new ListPopBean(item.getId(), item.getName()));
			}
		}
		// The empty check guards only the first build; later calls reuse the existing window.
		if (windowArea2 == null) {
			if (StringUtil.isEmpty(listArea2)) {
				ToastUtil.showShort(_context, "未找到城市");
				return;
			}
			windowArea2 = new ListPopWindow(_context, listArea2);
			windowArea2.setListener(new ListPopWindow.OnItemClickListener() {
				@Override
				public void onItemClick(ListPopBean item) {
					windowArea2.dismiss();
					// Appends the city name with no separator, so province "A" and city "B" give
					// "AB".
					areaName = areaName + item.name;
					cityId = item.id;
					showCounty();
				}
			});
		}
		// Passes the names chosen so far to the pop-up before showing it.
		windowArea2.setHistory(areaName);
		windowArea2.show(viewParent);
	}

	/**
	 * 县区
	 */
	private void showCounty() {
		if (listArea3 == null) {
			listArea3 = new ArrayList<>();
		}
		listArea3.clear();
		// Counties are matched by cityId, in the same way cities are matched by provinceId.
		for (AreaBean item : countyList) {
			if (cityId.equals(item.getParent_Id())) {
				listArea3.add(new ListPopBean(item.getId(), item.getName()));
			}
		}

		// A city with no counties ends the chain here: its id becomes childareaId and the area
		// label shows province plus city.
		if(StringUtil.isEmpty(listArea3)){
			childareaId = cityId;
			tvArea.setText(areaName);
		}else{
			// Built fresh on each call, unlike the province and city windows.
			windowArea3 = new ListPopWindow(_context, listArea3);
			windowArea3.setListener(new ListPopWindow.OnItemClickListener() {
				@Override
				public void onItemClick(ListPopBean item) {
					windowArea3.dismiss();
					areaName = areaName + item.name;
					childareaId = item.id;
					tvArea.setText(areaName);
				}
			});
			windowArea3.setHistory(areaName);
			windowArea3.show(viewParent);
		}
	}

	/**
	 * 点击输入年级
	 */
	private void clickGrade() {
		List<ListPopBean> listStrGrade;
		if (StringUtil.isEmpty(gradeList)) {
			ToastUtil.showShort(_context, "未找到相关年级");
		} else {
			// Grade rows are rebuilt from gradeList on each tap, but the window is created only on
			// the first tap that finds grades.
			listStrGrade = new ArrayList<>();
			for (ClassWanShanBean item : gradeList) {
				listStrGrade.add(new ListPopBean(item.getClassId(), item.getClassName()));
			}
			if (windowGrade == null) {
				windowGrade = new ListPopWindow(_context, listStrGrade);
				windowGrade.setListener(new ListPopWindow.OnItemClickListener() {
					@Override
					public void onItemClick(ListPopBean item) {
						windowGrade.dismiss();
						// Both the id and the shown name are kept, since commit sends the label
						// text as NianJi and the id as ClassId.
						gradeId = item.id;
						tvGrade.setText(item.name);
					}
				});
			}
			windowGrade.show(viewParent);
		}
	}

	/**
	 * 请求网络完善信息
	 */
	private void commit() {
		// Checks run in the order area, grade, goals, and only the first failing one shows a
		// toast.
		if (StringUtil.isEmpty(childareaId)) {
			ToastUtil.showShort(_context, "请选择地区");
		} else if (StringUtil.isEmpty(gradeId) || StringUtil.isEmpty(tvGrade.getText().toString().trim())) {
			ToastUtil.showShort(_context, "请选择年级");
		} else {
			// At least one goal is required; the tile listeners already cap the list at two.
			if (list.size() == 0) {
				ToastUtil.showShort(_context, "最少选择一类问题");
			} else {
				String[] toBeStored = (String[]) list.toArray(new String[list
						.size()]);
				// Joins the ids with commas and drops the trailing one: ["2","4"] gives "2,4," and
				// then "2,4".
				listpd = "";
				for (String s : toBeStored) {
					listpd = listpd + s + ",";
				}
				listpd = listpd.substring(0, listpd.length() - 1);
				Map<String, Object> map = new HashMap<>();
				map.put("Uid", uidd);
				map.put("NianJi", tvGrade.getText().toString());
				map.put("ClassId", gradeId);
				map.put("MuBiao", listpd);
				map.put("DiQuId", childareaId);
				// Sign is the MD5 of the user id followed by a fixed suffix, the same scheme
				// getData uses.
				map.put("Sign", Md5Util.encrypt(uidd + "SIGN_SALT_PLACEHOLDER"));
				NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexUpdateUserInfo1019.ashx", map, new NetUtil.RequestCallBack() {
					@Override
					public void onSuccess(int statusCode, String json) {
						// A response that is not valid JSON or lacks status is only printed to the
						// stack trace, with no message to the user.
						try {
							JSONObject jsonObject = new JSONObject(json);
							// Only status "1" counts as success; any other value shows the
							// server's message and the screen stays open.
							if (jsonObject.getString("status").equals("1")) {
								// The user id and name are stored both in these preferences and in
								// MainApplication before MainActivity starts.
								SharedPreferences sp = getSharedPreferences(
										"UidName", MODE_PRIVATE);
								SharedPreferences.Editor edit = sp.edit();
								edit.putString("beanuid", uidd);
								edit.putString("beanname", name);
								edit.commit();
								MainApplication.setUiD(_context, uidd);
								MainApplication.setPhone(_context, name);
								Bundle bundle = new Bundle();
								// The LoginEvent is posted after MainActivity is started and
								// before this screen finishes.
								startActivity(MainActivity.class, bundle);
								// 触发登录成功事件
								EventBus.getDefault().post(new LoginEvent(true));
								finish();
							} else {
								ToastUtil.showShort(_context, jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
		}
	}

	// 返回键监听事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly, without the removeActivity call and animation used by
		// the title-bar back button. True is returned for every key, so the superclass never
		// handles any key press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	private void getData() {
		Map<String, Object> map = new HashMap<>();
		// This request signs with the uid held by MainApplication, not the one from the launching
		// Intent.
		map.put("Uid", MainApplication.getUiD(_context));
		map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + "SIGN_SALT_PLACEHOLDER"));
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexAreaGet.ashx", map, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String json) {
				String status = GsonUtil.getJsonFromKey(json, "status");
				String message = GsonUtil.getJsonFromKey(json, "message");
				// Success fills the area and grade tables; any other status shows the server
				// message and leaves them as they were.
				switch (status) {
					case "1":
						// 获取省地区数据
						String shengDiQuData = GsonUtil.getJsonFromKey(json, "ProvinceData");
						// 获取市数据
						String shi = GsonUtil.getJsonFromKey(json, "CityData");
						// 获取县数据
						String xian = GsonUtil.getJsonFromKey(json, "AreaData");
						// 解析省地区列表
						provinceList = GsonUtil.getListFromJson(shengDiQuData,
								new TypeToken<List<AreaBean>>() {
								});
						// 将省的数据转成ListPop的数据(index = 0 为河北)
						if (listArea1 == null) {
							listArea1 = new ArrayList<>();
						}
						// The province whose name contains the given text is held out of the loop,
						// then inserted at index 0 of both provinceList and listArea1, so it
						// appears first in the picker.
						AreaBean hbBean = null;
						for(int i=0;i<provinceList.size();i++){
							if(provinceList.get(i).getName().contains("河北")){
								hbBean =provinceList.get(i);
							}else {
								listArea1.add(new ListPopBean(provinceList.get(i).getId(), provinceList.get(i).getName()));
							}
						}
						provinceList.remove(hbBean);
						provinceList.add(0,hbBean);
						listArea1.add(0,new ListPopBean(hbBean.getId(), hbBean.getName()));

						// 解析市列表
						cityList = GsonUtil.getListFromJson(shi,
								new TypeToken<List<AreaBean>>() {
								});

						// The first city whose name contains the given text is moved to the front
						// of cityList. showCity iterates that list in order, so this city leads
						// its province's city list.
						AreaBean sjzBean = null;
						for(int i=0;i<cityList.size();i++){
							if(cityList.get(i).getName().contains("石家庄")){
								sjzBean = cityList.get(i);
								break;
							}
						}
						cityList.remove(sjzBean);
						cityList.add(0,sjzBean);

						// 解析县列表
						countyList = GsonUtil.getListFromJson(xian,
								new TypeToken<List<AreaBean>>() {
								});


						// 获取年级数据
						String NianJiData = GsonUtil.getJsonFromKey(json, "ClassData");
						// gradeList is the table clickGrade turns into pop-up rows.
						gradeList = GsonUtil.getListFromJson(NianJiData, new TypeToken<List<ClassWanShanBean>>() {
						});
						break;
					default:
						ToastUtil.showShort(_context, message);
						break;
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

	@Override
	public void onResume() {
		// Page name and session timing are reported to MobclickAgent; onPause ends the same named
		// page, so start and end stay paired.
		super.onResume();
		// 统计页面
		MobclickAgent.onPageStart("选择维度页面");
		// 统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计页面
		MobclickAgent.onPageEnd("选择维度页面");
		// 统计时长
		MobclickAgent.onPause(this);
	}
}
