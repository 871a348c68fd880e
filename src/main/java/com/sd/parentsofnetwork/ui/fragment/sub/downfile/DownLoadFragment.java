/*
 * Lists the downloaded videos stored under DownLoaderManger.FILE_PATH and lets the user select and
 * delete them. searchFile scans each subfolder of that path into the shared filename list, which
 * MovieSecAdapter displays. onResume rebuilds the list every time, so it reflects files changed
 * while another screen was open. edit() turns on a selection mode; row checkboxes report back
 * through checkGroup, and the select-all box marks or clears every item. The delete dialog removes
 * each chosen folder from disk and then rescans. initView has to run before initData, because it
 * finds the views and creates the adapter that initData refreshes.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.downfile;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.sd.parentsofnetwork.bean.user.MovieSecBean;
import com.sd.parentsofnetwork.ui.activity.sub.user.MovieDownLoadActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.MovieSecAdapter;
import com.sd.parentsofnetwork.util.DialogUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.DownLoaderManger;
import com.sd.parentsofnetwork.widget.MyListView;

import java.io.File;
import java.util.ArrayList;

public class DownLoadFragment extends Fragment implements MovieSecAdapter.CheckInterface, View.OnClickListener {
    /**
     * Backing list of the adapter; searchFile clears and refills this same object, so the adapter
     * keeps its reference and only needs notifyDataSetChanged.
     */
    ArrayList<MovieSecBean> filename=new ArrayList<MovieSecBean>();
    MovieSecAdapter adapter;
    MyListView down_load_list;
    CheckBox ckAll;
    LinearLayout ll_check;
    View view;
    RelativeLayout chengzhangjingyanmeineirong;
    /**
     * Set from getActivity() in onCreateView and used for toasts, the dialog and intents.
     */
    Context _context;
    /**
     * 选中的删除标签
     */
    TextView tv_del;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _context = getActivity();
        // The inflated view is cached in a field, so a later onCreateView returns the same tree;
        // onViewCreated then finds the views again and builds a new adapter over the same list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_down_load, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();

    }

    /**
     * 初始化
     */
    private void initListener() {
        ckAll.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on every resume means folders added or removed while away show up when the
        // user returns.
        initData();
    }

    /**
     * 更新状态
     */
    private void initData() {
        filename.clear();
        searchFile("");
        // The empty-state layout is shown only when no folder qualified in searchFile.
        if (filename.size() > 0) {
            chengzhangjingyanmeineirong.setVisibility(View.GONE);
        } else {
            chengzhangjingyanmeineirong.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑
     */
    public void edit() {
        // Edit mode is refused with a toast when nothing is listed.
        if (adapter.getCount() < 1) {
            ToastUtil.showShort(_context, "您没有已下载的视频");
        } else {
            ll_check.setVisibility(View.VISIBLE);
            adapter.isShow(true);
        }
    }

    /**
     * 完成
     */
    public void goBackEdit() {
        ll_check.setVisibility(View.GONE);
        // Every chosen flag is cleared on leaving edit mode, so the next edit starts with nothing
        // selected.
        for (int i = 0; i < filename.size(); i++) {
            filename.get(i).setChoosed(false);
        }
        adapter.isShow(false);
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        down_load_list = (MyListView) view.findViewById(R.id.down_load_list);
        ckAll = (CheckBox) view.findViewById(R.id.ck_all);
        ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
        chengzhangjingyanmeineirong = (RelativeLayout) view.findViewById(R.id.chengzhangjingyanmeineirong);
        tv_del = (TextView) view.findViewById(R.id.tv_del);
        adapter = new MovieSecAdapter(getActivity(), filename);
        adapter.setCheckInterface(DownLoadFragment.this);
        down_load_list.setAdapter(adapter);
        down_load_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The folder name is taken from the clicked row's tv_ThemeName text and passed on
                // as the "Filesend" extra.
                TextView tv = (TextView) view.findViewById(R.id.tv_ThemeName);
                Intent intent = new Intent(_context, MovieDownLoadActivity.class);
                intent.putExtra("Filesend", tv.getText());
                startActivity(intent);
            }
        });
        tv_del.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 全选
             */
            case R.id.ck_all:
                // Select-all acts only on a non-empty list; the checkbox's state after the click
                // decides whether every item is marked or every item is cleared.
                if (filename.size() != 0) {
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < filename.size(); i++) {
                            filename.get(i).setChoosed(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < filename.size(); i++) {
                            filename.get(i).setChoosed(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            /**
             * 删除
             */
            case R.id.tv_del:
                // The dialog is built once and reused on later taps; its button handlers refer to
                // the delDialog field, so they always dismiss this same instance.
                if (delDialog == null) {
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
                                    delDialog.dismiss();
                                    // Order matters here: the chosen folders are deleted from disk
                                    // first, then searchFile rescans so they drop out of the list,
                                    // and only then is the adapter refreshed.
                                    statistics();
                                    searchFile("");
                                    adapter.notifyDataSetChanged();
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

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // The adapter calls this with the row position. After the flag is updated, the select-all
        // box mirrors whether every item is chosen, so three items with two chosen leave it
        // unchecked.
        filename.get(position).setChoosed(isChecked);
        if (isAllCheck()) {
            ckAll.setChecked(true);
        } else {
            ckAll.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    Dialog delDialog;

    /**
     * check是否全选
     *
     * @return
     */
    private boolean isAllCheck() {

        // Returns false at the first unchosen item; an empty list returns true.
        for (MovieSecBean group : filename) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /***
     * 统计选中条目
     */
    public void statistics() {
        for (int i = 0; i < filename.size(); i++) {
            MovieSecBean movieSecBean = filename.get(i);
            if (movieSecBean.isChoosed()) {
                String str = movieSecBean.getName();
                Log.d("Yang", str);
                // The item name is the folder name, joined directly to FILE_PATH with no separator
                // added.
                deleteDir(DownLoaderManger.FILE_PATH + str);
            }
        }
    }

    /**
     * 删除指定路径的文件夹
     *
     * @param pPath 删除文件的路径
     */
    public void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * 判断文件路径下是否存在文件，存在文件则删除文件，最后删除文件路径
     *
     * @param dir
     */
    public void deleteDirWihtFile(File dir) {
        // A null path, a missing path or a plain file deletes nothing and returns quietly.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        // Files are removed and subfolders emptied recursively before the folder itself, because
        // File.delete removes a directory only when it is empty; a failed delete is not reported.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * 搜索该文件路径下文件名
     *
     * @param name
     * @return
     */
    private String searchFile(String name) {
        // Clearing here as well lets the delete dialog call searchFile directly without producing
        // duplicate entries.
        filename.clear();
        String str = "";
        File root = new File(DownLoaderManger.FILE_PATH);
        File[] files = root.listFiles();
        // listFiles returns null when the root does not exist or is not a directory, and then the
        // list stays empty.
        if (files == null) {
            Log.d("Yang", "找不到文件");
        } else {
            for (File file : files) {
                if (file.getName().length() >= 0) {
                    String filesName = file.getName();
                    /**
                     * 列出该目录下的所有文件
                     */
                    File dir = new File(DownLoaderManger.FILE_PATH + filesName);
                    File[] filesend = dir.listFiles();
                    String filesimgurl;
                    MovieSecBean movieSecBean=new MovieSecBean();
                    // The thumbnail path comes from the folder's first entry, with its last four
                    // characters replaced by ".png"; for example "a1.mp4" in folder F gives
                    // FILE_PATH + "F/a1.png".
                    if (filesend != null && filesend.length > 0) {
                        String firstName = filesend[0].getName();
                        filesimgurl = firstName.substring(0, firstName.length() - 4).toString();
                        /**
                         * char length()返回此序列中char值的计数
                         * ,char substring(int begin,int end),截取此序列的子字符串，不包括end处的字符
                         */
                        movieSecBean.setImgurl(DownLoaderManger.FILE_PATH + filesName + "/" + filesimgurl + ".png");
                    }
                    /**
                     * 获得文件夹大小
                     */
                    long sizefile = getFolderSize(file) / 1024 / 1024;
                    movieSecBean.setName(filesName);
                    movieSecBean.setMB(sizefile + "MB");
                    // Each video counts as two files, so a folder with 5 entries reports 2 videos,
                    // and a folder with one entry or none is never listed.
                    if (filesend != null && filesend.length / 2 >= 1) {//只显示下载完整按个视频
                        movieSecBean.setMovie_num((filesend.length / 2) + "");
                        filename.add(movieSecBean);
                    }
                }
            }
            if (str.equals("")) {
                Log.d("Yang", "找不到文件");
            }
        }
        return str;
    }

    /**
     * 获得文件夹大小
     *
     * @param file
     * @return
     */
    public static long getFolderSize(File file) {
        // Sums file lengths recursively through subfolders. An exception stops the sum and returns
        // what was counted so far; a path that cannot be listed gives 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

}
