/*
 * Lists the downloaded videos stored under one folder of the download directory, and lets the user
 * play them or select and delete them. onCreate reads the folder name from the Filesend extra and
 * scans that folder recursively with getFileName. It hands the resulting MovieSecBean list, the
 * field name, to MovieSecAdapter. getFileName checks each .mp4 against the download records in the
 * database and adds a bean for each video it does not skip, pairing the video with a same-named
 * .png. The edit button toggles the check boxes, the adapter reports checks through checkGroup,
 * and delete runs statistics, which removes chosen files and rescans the folder.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.DownLoadingBean;
import com.sd.parentsofnetwork.bean.user.MovieSecBean;
import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;
import com.sd.parentsofnetwork.ui.adapter.sub.user.MovieSecAdapter;
import com.sd.parentsofnetwork.ui.fragment.sub.MoviePlayActivity;
import com.sd.parentsofnetwork.widget.DownLoaderManger;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class MovieDownLoadActivity extends AppCompatActivity implements View.OnClickListener,MovieSecAdapter.CheckInterface {
    Context _context = this;
    private ListView lv;
    MovieSecAdapter movieSecAdapter;
    ArrayList<MovieSecBean> name;
    LinearLayout ll_check;
    CheckBox ckAll;
    TextView tv_del;
    TextView btnEdit;
    ImageView back_image;
    /**
     * Subfolder name from the Filesend extra; it is appended to DownLoaderManger.FILE_PATH to find
     * the folder to scan.
     */
    String filesend;
    /**
     * True while in edit mode; both the edit button and a completed delete flip it.
     */
    private boolean flag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_down_load);
        ckAll= (CheckBox) findViewById(R.id.ck_all);
        tv_del= (TextView) findViewById(R.id.tv_del);
        back_image= (ImageView) findViewById(R.id.back_image);
        ckAll.setOnClickListener(this);
        btnEdit= (TextView) findViewById(R.id.tv_bianji);
        ll_check= (LinearLayout) findViewById(R.id.ll_check);
        btnEdit.setOnClickListener(this);
        back_image.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        Intent in=getIntent();
        filesend=in.getStringExtra("Filesend");
        lv= (ListView) findViewById(R.id.lv);
        name =new ArrayList<>();
        // The folder is scanned only when external storage is mounted; otherwise the list stays
        // empty.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path=new File(DownLoaderManger.FILE_PATH+filesend);
            Log.d("Yang",path.getName());
            // listFiles returns null when the path is missing or is not a folder; getFileName
            // checks for that.
            File [] files=path.listFiles();
            getFileName(files);
        }
        movieSecAdapter =new MovieSecAdapter(this, name);
        movieSecAdapter.setCheckInterface(this);
        lv.setAdapter(movieSecAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv= (TextView) view.findViewById(R.id.tv_ThemeName);
                Log.d("Yang",tv.getText().toString());

                Intent in=new Intent(_context, MoviePlayActivity.class);
                // The folder comes from the bean's image path, which getFileName built from the
                // video's own parent folder, so a video found in a subfolder plays from where it
                // lies.
                String folder=new File(name.get(position).getImgurl()).getParent();
                in.putExtra("path",folder+"/"+tv.getText().toString());
                // Drops the last four characters, the .mp4 suffix, and adds .png; for example,
                // lesson1.mp4 gives lesson1.png.
                in.putExtra("imgpath",folder+"/"+tv.getText().toString().substring(0,tv.getText().toString().length()-4)+".png");
                startActivity(in);
            }
        });
    }
    /**
     * Recursive: each subfolder is scanned by a new call that appends to the same name field, and
     * every call reads the download records from the database again.
     */
    private void getFileName(File[] files) {
        DbHelper dbHelper = new DbHelper(_context);
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        List<FileInfo> fileInfos = dbHelper.queryAllData(readableDatabase);

        List<DownLoadingBean> downLoadingBeans = new ArrayList<DownLoadingBean>();
        for (FileInfo fileInfo : fileInfos) {
            DownLoadingBean downLoadingBean = new DownLoadingBean();
            downLoadingBean.setVideoSrc(fileInfo.getUrl());
            downLoadingBean.setTitle(fileInfo.getFileName());
            downLoadingBean.setClassName(fileInfo.getClassName());
            downLoadingBean.setImg(fileInfo.getImg());
            downLoadingBeans.add(downLoadingBean);
        }

        if (files != null) {// 先判断目录是否为空，否则会报空指针
            for (File file : files) {
                if (file.isDirectory()) {
                    Log.i("Yang", "若是文件目录。继续读1"+file.getName().toString()
                            + file.getPath().toString());
                    getFileName(file.listFiles());
                    Log.i("Yang", "若是文件目录。继续读2"+file.getName().toString()
                            + file.getPath().toString());
                } else {
                    // This local name hides the list field, which is why the add below goes
                    // through this.name.
                    String name = file.getName();
                    boolean isHave  = false;
                    if (name.endsWith(".mp4")) {
                        for (DownLoadingBean downLoadingBean : downLoadingBeans) {
                            // A video is skipped when its file name contains the title of a record
                            // whose max is zero or whose progress has reached max; any other .mp4
                            // is listed.
                            if (name.contains(downLoadingBean.getTitle())) {
                                if (downLoadingBean.getMax() == 0 || downLoadingBean.getMax() <= downLoadingBean.getProgress()) {
                                    isHave = true;
                                    break;
                                }
                            }
                        }
                        if (!isHave) {
                            MovieSecBean ts = new MovieSecBean();
                            try {
                                // Integer division truncates to whole megabytes: 5,500,000 bytes
                                // gives 5371, then 5, so a file under 1 MB shows 0MB. If
                                // getFileSize throws, the bean gets no size text.
                                long sizefile = getFileSize(file) / 1024 / 1024;
                                ts.setMB(sizefile + "MB");
                            } catch (Exception e) {
                            }
                            // Keeps the full file name, extension included, as the displayed name.
                            String filesnametx = name.substring(0, name.length())
                                    .toString();
                            String filesimgurl=filesnametx.substring(0,filesnametx.length()-4).toString()+".png";

                            Log.i("Yang", "文件名txt：：  " + filesnametx);
                            ts.setName(filesnametx);
                            // The image path uses the folder the video was found in.
                            ts.setImgurl(file.getParent()+"/"+filesimgurl);

                            Log.d("Yang","MoviedownLoad的图片路径"+DownLoaderManger.FILE_PATH+filesend+"/"+filesimgurl);

                            this.name.add(ts);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the size from FileInputStream.available(); when the file does not exist it creates an
     * empty one and returns 0.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.tv_bianji:
                // Switches between edit and normal mode; edit mode shows the adapter's check boxes
                // and the select-all bar.
                flag=!flag;
                if (flag) {
                    btnEdit.setText("完成");
                    movieSecAdapter.isShow(true);
                    ll_check.setVisibility(View.VISIBLE);
                } else {
                    btnEdit.setText("编辑");
                    movieSecAdapter.isShow(false);
                    ll_check.setVisibility(View.GONE);
                }
                break;
            case R.id.ck_all:
                // Select-all sets every bean to the box's new state and redraws the list; with an
                // empty list it does nothing.
                if (name.size() != 0) {
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < name.size(); i++) {
                            name.get(i).setChoosed(true);
                        }
                        movieSecAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < name.size(); i++) {
                            name.get(i).setChoosed(false);
                        }
                        movieSecAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_del:
                statistics();
                break;
        }
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        name.get(position).setChoosed(isChecked);
        if (isAllCheck()) {
            ckAll.setChecked(true);
        } else {
            ckAll.setChecked(false);
        }
        movieSecAdapter.notifyDataSetChanged();
    }
    /**
     * Returns true for an empty list, since no bean is unchecked.
     */
    private boolean isAllCheck() {
        for (MovieSecBean group : name) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }

    public static void deleteDir(String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * Deletes the files, recurses into subfolders, and removes the folder last, because
     * File.delete only removes an empty directory. Returns at once for null, missing or
     * non-directory input.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();
    }

    /**
     * Removes each chosen bean from the list and deletes its .mp4 and .png. Both files are looked
     * for in the folder of the bean's image path, named by cutting four characters off the
     * displayed name. If anything was chosen, it then rescans the folder and leaves edit mode on a
     * later UI pass.
     */
    public void statistics() {
        boolean deleted = false;
        for (int i = 0; i < name.size(); i++) {
            final MovieSecBean movieSecBean = name.get(i);
            if (movieSecBean.isChoosed()) {
                String dirimgurl=movieSecBean.getName().substring(0,movieSecBean.getName().length()-4);

                String folder = new File(movieSecBean.getImgurl()).getParent();
                final File dirmp4 = new File(folder+"/"+dirimgurl+".mp4");
                final File dirimg = new File(folder+"/"+dirimgurl+".png");
                Log.d("Yang",dirimg.toString()+dirmp4.toString());
                // Removing at i moves the next item into slot i, so the index steps back to visit
                // it.
                name.remove(i);
                i--;
                deleted = true;
                // Each file is deleted only if it exists as a plain file, so a missing cover image
                // is simply passed over.
                if (dirmp4.isFile()) {
                    dirmp4.delete();
                }
                if (dirimg.isFile()) {
                    dirimg.delete();
                }
            }
        }
        if (deleted) {
            // Posted to the list view, so the rescan and redraw run after this click handler has
            // returned.
            lv.post(new Runnable() {
                @Override
                public void run() {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        File path=new File(DownLoaderManger.FILE_PATH+filesend);
                        Log.d("Yang",path.getName());
                        File [] files=path.listFiles();
                        // The rescan rebuilds the list from the files still on disk.
                        name.clear();
                        getFileName(files);
                    }

                    // Flips flag just as the edit button does; from edit mode this switches back
                    // to normal mode and hides the check boxes.
                    flag=!flag;
                    if (flag) {
                        btnEdit.setText("完成");
                        movieSecAdapter.isShow(true);
                        ll_check.setVisibility(View.VISIBLE);
                    } else {
                        btnEdit.setText("编辑");
                        movieSecAdapter.isShow(false);
                        ll_check.setVisibility(View.GONE);
                    }

                    movieSecAdapter.notifyDataSetChanged();
                }
            });
        }

    }
}
