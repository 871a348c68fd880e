/*
 * Shows the list of unfinished downloads stored in the local database and talks to the download
 * side only through broadcasts. On every resume, initData rebuilds downLoadingBeans from DbHelper
 * rows, refreshes the adapter and broadcasts a "start" command for the first entry on
 * "serviceAction". Progress comes back on "activityAction" to ProgressReceiver, which updates the
 * row with the matching video URL or drops it when complete. An edit mode, switched from outside
 * through edit and goBackEdit, shows checkboxes; deleting broadcasts "allStop", removes the
 * checked rows from the database and reloads. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView, so these two must stay paired.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.downfile;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.DownLoadingBean;
import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;
import com.sd.parentsofnetwork.ui.adapter.sub.user.MovieDownLoadingAdapter;
import com.sd.parentsofnetwork.util.DialogUtil;
import com.sd.parentsofnetwork.util.ProgressUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadingFragment extends Fragment implements MovieDownLoadingAdapter.CheckInterface, View.OnClickListener {

    /**
     * Cached root view: onCreateView inflates only while this is null, and initView looks up every
     * child inside it.
     */
    View view;

    ProgressReceiver mReceiver;
    Context _context;
    MyListView down_load_list;
    TextView downloading_tv_del;
    MovieDownLoadingAdapter adapter;
    /**
     * Handed to MovieDownLoadingAdapter's constructor; initData clears and refills this same
     * instance rather than replacing it, then pushes it with updateDataAll.
     */
    List<DownLoadingBean> downLoadingBeans = new ArrayList<>();

    int maxDownNum = 0;

    /**
     * Empty-state container: made visible when no download rows remain and hidden otherwise.
     */
    RelativeLayout chengzhangjingyanmeineirong;
    LinearLayout downloading_ll_check;

    CheckBox ckAll;

    /**
     * Built lazily on the first delete click and reused afterwards, so its button listeners are
     * wired only once.
     */
    Dialog delDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // _context is set here, before onViewCreated runs, and is used for the database helper,
        // toasts and the dialog.
        _context = getActivity();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_down_loading, container, false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the receiver is registered, because ProgressReceiver reads
        // adapter and chengzhangjingyanmeineirong as soon as a broadcast arrives.
        initView();
        mReceiver = new ProgressReceiver();
        // Incoming progress uses the action "activityAction"; outgoing commands in startDown use
        // "serviceAction".
        IntentFilter filter = new IntentFilter("activityAction");
        //注册下载进度广播接收器
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloading_ck_all:
                // Select-all copies the checkbox state onto every bean and then pushes the whole
                // list to the adapter; with an empty list nothing is changed.
                if (downLoadingBeans.size() != 0) {
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < downLoadingBeans.size(); i++) {
                            downLoadingBeans.get(i).setChoosed(true);
                        }
                    } else {
                        for (int i = 0; i < downLoadingBeans.size(); i++) {
                            downLoadingBeans.get(i).setChoosed(false);
                        }
                    }
                    adapter.updateDataAll(downLoadingBeans);
                }
                break;
            case R.id.downloading_tv_del:
                if (delDialog == null) {
                    // The dialog content view reaches initView, where a message TextView is
                    // appended to ll_view and the sure and cancel buttons are wired.
                    delDialog = DialogUtil.getDialog(_context, true, true, new DialogUtil.DialogCallBack() {
                        @Override
                        public void initView(View view) {
                            LinearLayout ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
                            TextView tv = new TextView(_context);
                            tv.setText("您是否要删除选择的视频？");
                            ll_view.addView(tv);
                            Button ok = (Button) view.findViewById(R.id.btnSure);
                            Button cancel = (Button) view.findViewById(R.id.btnCancle);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Order matters: "allStop" with a null bean goes out before
                                    // any row is deleted, statistics needs the choosed flags still
                                    // held in downLoadingBeans, and only then does initData clear
                                    // the list, rebuild it from the database and send "start" for
                                    // the first remaining row.
                                    delDialog.dismiss();
                                    startDown(null, "allStop");
                                    statistics();
                                    initData();
                                    ProgressUtil.hide();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delDialog.dismiss();
                                }
                            });
                        }
                    });
                }
                delDialog.show();
                break;
        }
    }

    /**
     * Deletes from the database every row whose bean is checked, passing its video URL to
     * deleteData; if nothing is checked nothing is deleted. It does not touch downLoadingBeans, so
     * the caller reloads afterwards.
     */
    public void statistics() {
        DbHelper helper = new DbHelper(_context);
        for (int i = 0; i < downLoadingBeans.size(); i++) {
            DownLoadingBean movieSecBean = downLoadingBeans.get(i);
            if (movieSecBean.isChoosed()) {
                SQLiteDatabase db = helper.getWritableDatabase();
                helper.deleteData(db, movieSecBean.getVideoSrc());
            }
        }
    }

    /**
     * Removes the directory at pPath together with everything beneath it.
     */
    public void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * Depth-first: files in dir are deleted, subdirectories recurse, and dir itself is deleted
     * last, since a directory must be empty to be removed. A null, missing or non-directory
     * argument returns at once.
     */
    public void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    @Override
    public void onDestroyView() {
        // mReceiver is set only in onViewCreated, so the null check covers a view destroyed before
        // that ran.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so each return to this screen also re-sends "start" for the
        // first row.
        initData();
    }

    /**
     * Only url, file name, class name and image are copied from each FileInfo, so progress, max
     * and state arrive later through broadcasts. Example: two stored rows give two beans, the
     * empty view is hidden, and "start" is sent for the first bean.
     */
    private void initData() {
        downLoadingBeans.clear();
        DbHelper helper = new DbHelper(_context);
        SQLiteDatabase db = helper.getReadableDatabase();
        List<FileInfo> list = helper.queryAllData(db) ;

        for(FileInfo info : list){
            DownLoadingBean bean = new DownLoadingBean() ;
            bean.setVideoSrc(info.getUrl());
            bean.setTitle(info.getFileName());
            bean.setClassName(info.getClassName());
            bean.setImg(info.getImg());
            downLoadingBeans.add(bean);
        }

        if (downLoadingBeans.size() > 0) {
            chengzhangjingyanmeineirong.setVisibility(View.GONE);
        } else {
            chengzhangjingyanmeineirong.setVisibility(View.VISIBLE);
        }
        adapter.updateDataAll(downLoadingBeans);
        if (downLoadingBeans.size() > 0)
            startDown(downLoadingBeans.get(0), "start");
    }

    /**
     * Wraps the action string and the bean (as a Serializable extra) in a "serviceAction"
     * broadcast; bean may be null, as with "allStop". Actions sent here are "start", "update" and
     * "allStop".
     */
    public void startDown(DownLoadingBean bean, String action) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        intent.setAction("serviceAction");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Enters edit mode only when the adapter has rows; the return value tells the caller whether
     * it did, false coming after a toast when the list is empty.
     */
    public boolean edit() {
        if (adapter.getCount() < 1) {
            ToastUtil.showShort(_context, "您没有下载中视频");
            return false;
        } else {
            downloading_ll_check.setVisibility(View.VISIBLE);
            adapter.isShow(true);
            return true;
        }
    }

    /**
     * Hides the check bar and checkboxes; the beans' choosed flags are left as they are.
     */
    public void goBackEdit() {
        downloading_ll_check.setVisibility(View.GONE);
        adapter.isShow(false);
    }

    protected void initView() {
        down_load_list = (MyListView) view.findViewById(R.id.downloading_list);
        ckAll = (CheckBox) view.findViewById(R.id.downloading_ck_all);
        downloading_ll_check = (LinearLayout) view.findViewById(R.id.downloading_ll_check);
        chengzhangjingyanmeineirong = (RelativeLayout) view.findViewById(R.id.chengzhangjingyanmeineirong);
        downloading_tv_del = (TextView) view.findViewById(R.id.downloading_tv_del);

        adapter = new MovieDownLoadingAdapter(getActivity(), downLoadingBeans);
        down_load_list.setAdapter(adapter);
        // Tapping a row broadcasts "update" for that bean; positions at or beyond getCount are
        // ignored.
        down_load_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i < adapter.getCount()) {
                    DownLoadingBean selectBean = adapter.getData().get(i);
                    startDown(selectBean, "update");
                }
            }
        });

        // Row checkbox changes come back through checkGroup.
        adapter.setCheckInterface(this);
        ckAll.setOnClickListener(this);
        downloading_tv_del.setOnClickListener(this);
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        DownLoadingBean bean = adapter.getData().get(position);
        bean.setChoosed(isChecked);
        if (isAllCheck())
            ckAll.setChecked(true);
        else
            ckAll.setChecked(false);
        adapter.updateData(bean);
    }

    /**
     * True when every bean in the adapter is chosen; an empty list also yields true.
     */
    private boolean isAllCheck() {

        for (DownLoadingBean group : adapter.getData()) {
            if (!group.isChoosed())
                return false;
        }

        return true;
    }

    /**
     * Handles only "update" broadcasts: finds the row whose video URL matches the incoming bean
     * and copies max, progress and state onto it. A row counts as finished when max is positive
     * and progress equals it, e.g. max 1000 and progress 1000, and is then removed; otherwise only
     * that row is redrawn. The max > 0 test keeps a download reporting 0 of 0 from being removed.
     */
    public class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String action = bundle.getString("action");
            DownLoadingBean info = (DownLoadingBean) bundle.getSerializable("bean");

            if ("update".equals(action)) {
                List<DownLoadingBean> beans = adapter.getData();
                for (DownLoadingBean bean : beans) {
                    if (bean.getVideoSrc().equals(info.getVideoSrc())) {
                        bean.setMax(info.getMax());
                        bean.setProgress(info.getProgress());
                        bean.setState(info.getState());
                        if (info.getMax() > 0 && info.getMax() == info.getProgress()) {
                            ToastUtil.showShort(_context, "activity remove");
                            adapter.remove(bean);
                            if (downLoadingBeans.size() > 0) {
                                chengzhangjingyanmeineirong.setVisibility(View.GONE);
                            } else {
                                chengzhangjingyanmeineirong.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adapter.updateData(bean);
                        }
                        // Video URLs are treated as unique, so the search stops at the first
                        // match; a URL not in the list is ignored.
                        break;
                    }
                }
            }
        }
    }
}
