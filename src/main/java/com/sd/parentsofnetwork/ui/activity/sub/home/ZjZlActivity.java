/*
 * Shows one expert's column: a profile header with avatar, star rating, certificate name, article
 * count and specialty tags, above a paged list of the expert's articles. The expert id arrives as
 * the id Intent extra and is stored in TeaId before either request runs, since each sends it and
 * folds it into its MD5 signature. requestData fills the header. reData loads one page of articles
 * into ZjZlAdapter through setDataToView, using the inherited page counter that the
 * pull-to-refresh listener resets to 1 or increments. Every request outcome calls finishRefresh,
 * so the refresh and load-more spinners always stop. Tapping an article opens its detail screen.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.listitembaen;
import com.sd.parentsofnetwork.bean.home.zjzlbean;
import com.sd.parentsofnetwork.bean.school.GrowHot;
import com.sd.parentsofnetwork.bean.school.HorizontalListView;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ZjZlAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.school.GrowHotAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZjZlActivity extends BaseBussActivity{
    String TeaId;
	private HorizontalListView horizontalListView;
	private CircleImageView civ_head;
	private LinearLayout ll_stare;
	private TextView tv_name;
	private TextView tv_zhshu;
	private TextView tv_number;
	private TextView tv_title;
	private GrowHotAdapter Hotadapter;
	private MyListView mylview;
	private MyGridView mygview;
	private ZjZlAdapter adapter;
	private ImageView back;
	private MaterialRefreshLayout refresh;
	@Override
	protected int setCustomLayout(Bundle savedInstanceState) {
		super.setCustomLayout(savedInstanceState);
		_context = this;
		setContentView(R.layout.zjzlactivtiy);
		return 0;
	}

	@Override
	protected void initView() {
		super.initView();
		back= (ImageView) findViewById(R.id.back_image);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				application.removeActivity(_context);
				finish();
				animBack();
			}
		});
		horizontalListView = (HorizontalListView) findViewById(R.id.growflowLayout);
		tv_title= (TextView) findViewById(R.id.txt_title_name);
		tv_title.setText("专家专栏");
		civ_head= (CircleImageView) findViewById(R.id.zjzl_head);
		ll_stare= (LinearLayout) findViewById(R.id.zjzl_stare);
		tv_name= (TextView) findViewById(R.id.zjzl_name);
		tv_zhshu= (TextView) findViewById(R.id.zjzl_zhengshu);
		tv_number= (TextView) findViewById(R.id.zjzl_wzshu);
		mylview= (MyListView) findViewById(R.id.lv_zjzl);
		refresh= (MaterialRefreshLayout) findViewById(R.id.refresh);
		mylview.setOnItemClickListener(onItem);
		// TeaId must be set before the two requests below, because both put it in their params and
		// signatures.
		TeaId=getIntent().getStringExtra("id");
		requestData();
		reData();
	}
	@Override
	protected void BindComponentEvent() {
		super.BindComponentEvent();
		refresh.setMaterialRefreshListener(materialRefreshListener);
	}
	private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			// Load-more asks for the next page, which setDataToView appends; a pull-down resets to
			// page 1 so the list is replaced.
			page++;
			reData();
		}

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			page = 1;
			reData();

		}
	};

	@Override
	protected void initData() {
		super.initData();
	}
	/**
	 * Stops both the pull-down and the load-more animations, whichever one started the request.
	 */
	private void finishRefresh() {
		refresh.finishRefresh();
		refresh.finishRefreshLoadMore();
	}
	public void requestData() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("TeaId", TeaId);
        // The signature is the MD5 of TeaId followed by a constant, so TeaId 15 hashes the text 15
        // plus the constant.
        String Sign = Md5Util.encrypt(TeaId+ "YOUR_SIGN_SALT");
		params.put("Sign", Sign);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeaZhuanLan.ashx", params, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String response) {
				String status = GsonUtil.getJsonFromKey(response, "status");
				switch (status) {
					case "1":
						String data = GsonUtil.getJsonFromKey(response, "TeaCherData");
						List<zjzlbean> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<zjzlbean>>() {
						});
						// A missing or empty TeaCherData list leaves the header unchanged and only
						// stops the refresh.
						if (expertBeanList == null || expertBeanList.isEmpty()) {
							break;
						}
						Log.e("kjasdlasjd", "onSuccess: "+expertBeanList.get(0).getTouXiang() );
						Glide.with(_context).load(expertBeanList.get(0).getTouXiang()).into(civ_head);
						tv_name.setText(expertBeanList.get(0).getTeaCherName());
						String grade = expertBeanList.get(0).getGrade();
						// grade drives a five-slot star row: grade 3 gives three filled stars and
						// then two xing images, grade 5 gives five filled stars, and a grade above
						// 5 draws no stars.
						int num = Integer.valueOf(grade);
						// Clears old stars so that a repeated response does not add a second row.
						ll_stare.removeAllViews();
						if(num<5){
							for (int i = 0; i < num; i++) {
								ImageView image = new ImageView(_context);
								image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
								image.setImageResource(R.mipmap.main_findexpert_star);
								ll_stare.addView(image);
							}
							for (int i = 0; i < 5 - num; i++) {
								ImageView image = new ImageView(_context);
								image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
								image.setImageResource(R.mipmap.xing);
								ll_stare.addView(image);
							}
						}else if (num==5){
							for (int i = 0; i < num; i++) {
								ImageView image = new ImageView(_context);
								image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
								image.setImageResource(R.mipmap.main_findexpert_star);
								ll_stare.addView(image);
							}
						}
						tv_zhshu.setText(expertBeanList.get(0).getRZPicName());
						tv_number.setText("发表了"+expertBeanList.get(0).getNum()+"篇文章");
						String lingyu = expertBeanList.get(0).getSpecialty();
						List<GrowHot> ss=new ArrayList<>();
						// Specialty is a comma-separated list, and each piece becomes a GrowHot
						// tag whose id is only its index, so A,B gives tags with ids 0 and 1.
						String[] aa = lingyu.split(",");
						for(int i=0;i<aa.length;i++){
							GrowHot growHot  = new GrowHot();
							growHot.setDictionaryId(""+i);
							growHot.setValue(aa[i]);
							ss.add(growHot);
						}
						Hotadapter=new GrowHotAdapter(_context,ss,R.layout.lingyuitem,"1");
						horizontalListView.setAdapter(Hotadapter);
						break;
					case "-1":
						ToastUtil.showShort(_context, "参数错误");
						break;
					case "-2":
						ToastUtil.showShort(_context, "签名错误");
						break;

				}
				finishRefresh();
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				ToastUtil.showLong(_context,error_msg);
				finishRefresh();

			}

			@Override
			public void onFailure(Exception e, String error_msg) {
				ToastUtil.showLong(_context,error_msg);
				finishRefresh();
			}
		});

	}
	public void reData(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Page",page );
		params.put("TeaId", TeaId);
		// The hashed text is page, then TeaId, then a constant, with no separators: page 2 with
		// TeaId 15 hashes 215 plus the constant.
		String Sign = Md5Util.encrypt(page+TeaId+"YOUR_SIGN_SALT");
		params.put("Sign", Sign);
		NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/TeaZhuanLanExperienceList.aspx", params, new NetUtil.RequestCallBack() {
			@Override
			public void onSuccess(int statusCode, String response) {
				String status = GsonUtil.getJsonFromKey(response, "status");
				switch (status) {
					case "1":

						String data = GsonUtil.getJsonFromKey(response, "data");
						List<listitembaen> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<listitembaen>>() {
						});
						setDataToView(expertBeanList);
						break;
					case "-1":
						ToastUtil.showShort(_context, "参数错误");
						break;
					case "-2":
						ToastUtil.showShort(_context, "签名错误");
						break;

				}
				finishRefresh();
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				ToastUtil.showLong(_context, error_msg);
				finishRefresh();

			}

			@Override
			public void onFailure(Exception e, String error_msg) {
				ToastUtil.showLong(_context, error_msg);
				finishRefresh();
			}
		});
	}

	private void setDataToView(List<listitembaen> list) {
		// Page 1 replaces the list contents; an empty first page keeps whatever was shown before.
		if (page == 1) {
			if (!StringUtil.isEmpty(list)) {
				if (null == adapter) {
					adapter = new ZjZlAdapter(_context, list, R.layout.zjzl_list);
					mylview.setAdapter(adapter);
				} else {
					adapter.clearAll();
					adapter.add(list);
				}
			}
		} else {
			// Later pages are appended. An empty later page shows the all-loaded toast, and page
			// keeps the number that came back empty.
			if (!StringUtil.isEmpty(list)) {
				if (null == adapter) {
					adapter = new ZjZlAdapter(_context, list, R.layout.zjzl_list);
					mylview.setAdapter(adapter);
				} else {
					adapter.add(list);
				}
			} else {

				ToastUtil.showShort(_context, "数据加载完毕");
			}
		}
	}
	AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The clicked row's listitembaen supplies the article id and type; the row position
			// and flag 3 are also passed to the detail screen, which is started with request code
			// 100.
			listitembaen expertBean = (listitembaen)parent.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putString("Experienceid", expertBean.getExperienceid());
			bundle.putString("Type", expertBean.getType());
			bundle.putInt("position",position);
			bundle.putInt("flag", 3);
			startActivityForResult(GrowthExperienceDetailActivity.class, bundle,100);
		}

	};
	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the onPageEnd call in onPause so Umeng can pair the two calls.
		MobclickAgent.onPageStart("专家专栏");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("专家专栏");
		MobclickAgent.onPause(this);
	}
}
