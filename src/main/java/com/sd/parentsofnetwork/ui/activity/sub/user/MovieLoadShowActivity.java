/*
 * Shows a download screen with two tabs: folders already saved under DownLoaderManger.FILE_PATH,
 * and the progress of one video whose address arrives in the intent. When the intent carries
 * "VideoSrc", onCreate switches to the downloading tab. It saves the cover image on a background
 * thread, adds the task to the shared DownLoaderManger and starts it, and updateProgress then
 * drives the NumberProgressBar. The downloaded tab is backed by filename: searchFile fills it by
 * scanning folders and MovieSecAdapter draws it. The edit button, select-all box and checkGroup
 * set each entry's chosen flag, and statistics deletes the chosen folders and rescans.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MovieSecBean;
import com.sd.parentsofnetwork.db.DbHelper;
import com.sd.parentsofnetwork.db.FileInfo;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.MovieSecAdapter;
import com.sd.parentsofnetwork.widget.DownLoaderManger;
import com.sd.parentsofnetwork.widget.NumberProgressBar;
import com.sd.parentsofnetwork.widget.OnProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

//已经下载的列表
public class MovieLoadShowActivity extends BaseActivity implements OnProgressListener,View.OnClickListener, MovieSecAdapter.CheckInterface{
    /**
     * Container for the in-progress download row; it is made visible only on the downloading tab
     * and only when a VideoSrc extra arrived, and its click listener toggles the task between
     * stopped and running.
     */
    RelativeLayout start;
    TextView tv_ThemeName;
    RelativeLayout tv_aldownload, tv_downloading;
    ImageView iv_ImgSrc,back_image;
    /**
     * Filled from intent extras in onCreate: url is the video address and its presence selects the
     * downloading tab, className names the subfolder under FILE_PATH, and title is the base name
     * of the cover .png saved there.
     */
    String url,img,className,title;
    ListView listview;
    SimpleAdapter simplead;
    /**
     * Entries behind the downloaded list, shared with movieSecAdapter, so edits show after
     * notifyDataSetChanged; searchFile only appends, so every rescan clears it first.
     */
    ArrayList<MovieSecBean> filename = new ArrayList<>();
    private FileInfo info,infoimg;
    /**
     * Set from DownLoaderManger.getInstance in onCreate and then used to add, start, stop and
     * query the task keyed by info's URL.
     */
    private DownLoaderManger downLoader = null;
    private DownLoaderManger downLoadera = null;
    private int flag = 1; // flag = 1时,打开已下载页面 ; flag = 2时,打开正在下载页面
    /**
     * Edit mode: when true the adapter shows check boxes and the ll_check bar with select-all and
     * delete is visible; flipped by the edit button and again after a delete.
     */
    private boolean isShowChoose=false;
    CheckBox ckAll;
    TextView btnEdit,tv_del;
    LinearLayout ll_check;
    MovieSecAdapter movieSecAdapter;
    private NumberProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_load_show);
        _context = MovieLoadShowActivity.this;
        tv_aldownload = (RelativeLayout) findViewById(R.id.tv_aldownload);
        tv_downloading = (RelativeLayout) findViewById(R.id.tv_downloading);
        start = (RelativeLayout) findViewById(R.id.start);
        tv_ThemeName = (TextView) findViewById(R.id.tv_ThemeName);
        ckAll = (CheckBox) findViewById(R.id.ck_all);
        tv_del = (TextView) findViewById(R.id.tv_del);
        iv_ImgSrc = (ImageView) findViewById(R.id.iv_ImgSrc);
        back_image = (ImageView) findViewById(R.id.back_image);
        ll_check = (LinearLayout) findViewById(R.id.ll_check);
        pb = (NumberProgressBar) findViewById(R.id.pb);
        listview = (ListView) findViewById(R.id.listview);
        btnEdit = (TextView) findViewById(R.id.tv_bianji);
        btnEdit.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        ckAll.setOnClickListener(this);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MovieLoadShowActivity.this.finish();
            }
        });
        // Only VideoSrc decides the mode; when it is non-null the title and cover from the other
        // extras are shown in the header.
        Intent in = getIntent();
         url = in.getStringExtra("VideoSrc");
         img = in.getStringExtra("img");
         className = in.getStringExtra("className");
         title = in.getStringExtra("title");
        if(url!=null){
            flag = 2;
            tv_ThemeName.setText(title);
            Glide.with(this).load(img).into(iv_ImgSrc);
        }
        // flag keeps its default of 1 unless VideoSrc was present, so a plain launch lands on the
        // downloaded list with the edit button visible.
        if (flag == 1) {
            listview.setVisibility(View.VISIBLE);
            btnEdit.setVisibility(View.VISIBLE);
            start.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);
            if(url!=null){
                start.setVisibility(View.VISIBLE);
            }
        }
        // Switching tabs changes only flag and the list and start visibility; the edit button
        // keeps the visibility onCreate gave it.
        tv_aldownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                listview.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
            }
        });

        tv_downloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                listview.setVisibility(View.GONE);
                if(url!=null){
                    start.setVisibility(View.VISIBLE);
                }

            }
        });
        // The list is filled before the adapter is built so the first draw already shows saved
        // folders; the returned string is not used.
        searchFile("");
        movieSecAdapter = new MovieSecAdapter(this,filename);
        movieSecAdapter.setCheckInterface(this);
        listview.setAdapter(movieSecAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row's tv_ThemeName text is passed on as "Filesend", so the next screen
                // receives whatever name the adapter shows for that row.
                TextView tv = (TextView)view.findViewById(R.id.tv_ThemeName);
                Intent intent = new Intent(_context, MovieDownLoadActivity.class);
                intent.putExtra("Filesend",tv.getText());
                startActivity(intent);
            }
        });

            DbHelper helper = new DbHelper(MovieLoadShowActivity.this);
            downLoader = DownLoaderManger.getInstance(helper, MovieLoadShowActivity.this);
            // Both the class folder and the cover path are resolved canonically and must stay
            // inside FILE_PATH; if className or title contains something like "../.." that leaves
            // it, the whole block is skipped and no task is added.
            if(url!=null
                    && isInsideDownloadFolder(new File(DownLoaderManger.FILE_PATH + className))
                    && isInsideDownloadFolder(new File(DownLoaderManger.FILE_PATH + className + "/" + title + ".png"))){
                // mkdirs also creates any missing parent folders of the class folder.
                File file1 = new File(DownLoaderManger.FILE_PATH + className);
                if (!file1.exists()){
                    file1.mkdirs();
                }
                info = new FileInfo(title,url,img,className);
                // 将下载任务添加到任务栈中
                downLoader.addTask(info);
                // download() does network I/O, so it runs on its own thread; it fetches only the
                // cover image, while the video itself is started through downLoader.start below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download();
                    }
                }).start();

                downLoader.start(info.getUrl());


                start.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // getCurrentState returning true is treated as running, so a click stops
                        // the task; otherwise the cover is fetched again and the task restarted.
                        if (downLoader.getCurrentState(info.getUrl())) {
                            downLoader.stop(info.getUrl());
                            Log.d("Yang",info.getUrl());
                        }else {
                            download();
                            downLoader.start(info.getUrl());
                        }
                    }
                });
            }





    }





    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        return R.layout.activity_movie_load_show;
    }

    /**
     * These base-class hooks stay empty; onCreate does all binding and setup itself.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from disk whenever the activity returns to the front.
        if(movieSecAdapter!=null){
            filename.clear();
            searchFile("");
            movieSecAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    /**
     * Each entry in FILE_PATH becomes a MovieSecBean with a cover path, total size and movie
     * count; folders holding fewer than two files are left out. The keyword argument is not read.
     */
    private String searchFile(String keyword){
        String state = "";
        File[] files=new File(DownLoaderManger.FILE_PATH).listFiles();
        if(files == null){
            state = "";
        }else{
            for(File file:files){
                if(file.getName().length()>= 0){
                    String filesName = file.getName();
                    File[] filesend=new File( DownLoaderManger.FILE_PATH + filesName).listFiles();
                    MovieSecBean movieSecBean = new MovieSecBean();
                    if(filesend.length>0){
                        String firstName = filesend[0].getName();
                        // The last four characters are cut as the extension: a first file
                        // "lesson1.mp4" gives "lesson1", so the cover path becomes FILE_PATH +
                        // folder + "/lesson1.png".
                        String filesimgurl =firstName.substring(0,firstName.length()-4).toString();
                        movieSecBean.setImgurl( DownLoaderManger.FILE_PATH + filesName +"/" + filesimgurl + ".png");
                    }
                    // Integer division truncates: 1,572,864 bytes gives 1536 KB and then 1 MB, and
                    // any folder under 1 MB shows "0MB".
                    long sizefile = getFolderSize(file)/1024/1024;
                    movieSecBean.setName(filesName);
                    movieSecBean.setMB(sizefile+"MB");
                    // Files are counted in pairs, one video and one cover each: 5 files give 2
                    // movies, and a single file gives 0, so that folder is not added.
                    movieSecBean.setMovie_num(""+filesend.length/2);
                    if(filesend.length/2>=1){
                        filename.add(movieSecBean);
                    }

                }
            }
            if(state.equals("")){
                Log.d("Yang","找不到文件");
            }
        }
        return state;
    }


    //取得默认文件夹下的所有文件的大小
    public static long getFolderSize(File file) {
        // Sums file lengths, recursing into subfolders. Any exception, such as listFiles returning
        // null for a plain file, is caught and the total gathered so far is returned, so an
        // unreadable folder counts as 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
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

    @Override
    public void updateProgress(int max, int progress) {
        // The maximum is set before the progress so the bar has the right range; with max 100 and
        // progress 100 the start row is hidden as finished.
        pb.setMax(max);
        pb.setProgress(progress);
        Log.d("Yang","进度"+progress);
        if (progress == max)
        {
            start.setVisibility(View.GONE);
        }
    }

    /**
     * The overloads that also carry a FileInfo are left empty, so only the two-argument callback
     * affects this screen.
     */
    @Override
    public void updateProgress(int max, int progress, FileInfo info) {

    }

    @Override
    public void failProgress(int max, int progress, FileInfo info) {

    }


    private static boolean isInsideDownloadFolder(File file) {
        try {
            // Canonical paths resolve "." and "..". The separator added to the prefix keeps a
            // sibling such as "/x/dl2/a" from matching a base of "/x/dl". An IOException counts as
            // outside.
            String base = new File(DownLoaderManger.FILE_PATH).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void download() {
        try {
            // The same bounds check is repeated here because download is also reached from the
            // start click, not only from the guarded block in onCreate.
            if (!isInsideDownloadFolder(new File(DownLoaderManger.FILE_PATH + className))
                    || !isInsideDownloadFolder(new File(DownLoaderManger.FILE_PATH + className + "/" + title + ".png"))) {
                throw new IOException("Invalid download path");
            }
            // The cover is streamed from img in 1 KB chunks into title.png inside the class
            // folder; the content length is only logged.
            URL url = new URL(img);
            URLConnection conn = url.openConnection();
            InputStream is = conn.getInputStream();
            int contentLength = conn.getContentLength();
            Log.e("Yang", "contentLength = " + contentLength);
            String dirName =  DownLoaderManger.FILE_PATH + className + "/";
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdir();
            }
            String fileName = dirName + title + ".png";
            Log.d("Yang", "dirName + title+.png = " + dirName + title + ".png");
            File file1 = new File(fileName);
            // An old cover is deleted before writing; FileOutputStream then creates the file anew.
            if (file1.exists()) {
                file1.delete();
            } else {
                file.createNewFile();
            }
            byte[] bs = new byte[1024];
            int len;
            OutputStream os = new FileOutputStream(fileName);
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }
            Log.e("Yang", "download-finish");
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bianji:
                // Each press of the edit button flips between edit mode with check boxes and the
                // plain list, and the button label follows.
                isShowChoose = !isShowChoose;
                if (isShowChoose) {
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
                // Select-all copies the box's current state onto every entry; with an empty list
                // nothing changes.
                if(filename.size() != 0){
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < filename.size(); i++) {
                            filename.get(i).setChoosed(true);

                        }
                        movieSecAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < filename.size(); i++) {
                            filename.get(i).setChoosed(false);

                        }
                        movieSecAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tv_del:
                statistics();
                break;
            default:
                break;
        }

    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // After one row changes, the select-all box is set to match whether every entry is now
        // chosen.
        filename.get(position).setChoosed(isChecked);
        if (isAllCheck())
            ckAll.setChecked(true);
        else
            ckAll.setChecked(false);
        movieSecAdapter.notifyDataSetChanged();
    }



    /**
     * Returns true for an empty list, since no entry fails the check.
     */
    private boolean isAllCheck() {
        for (MovieSecBean group : filename) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * Deletion of the folder and its contents is done by MovieDownLoadActivity.deleteDirWihtFile.
     */
    public static void deleteDir(String mPath){
        File dir = new File(mPath);
        MovieDownLoadActivity.deleteDirWihtFile(dir);
    }
    // 删除选中的文件夹并刷新列表
    public void statistics() {
        // Records whether any folder was removed, so the rescan and mode change run only after a
        // real deletion.
        boolean deleted = false;
        for(int i=0;i< filename.size();i++){
            MovieSecBean movieSecBean = filename.get(i);
            if(movieSecBean.isChoosed()){
                String str = movieSecBean.getName();
                Log.d("Yang",str);
                // Removing at index i moves the next entry into slot i, so i is stepped back to
                // check that entry too.
                filename.remove(i);
                i--;
                // The folder path is FILE_PATH plus the entry name, which searchFile set from the
                // folder's own name.
                deleteDir(DownLoaderManger.FILE_PATH + str);
                deleted = true;
            }
        }
        if(deleted){
                // statistics is called from onClick on the main thread, where runOnUiThread runs
                // the block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // searchFile appends to filename, so the list is cleared before re-scanning.
                        filename.clear();
                        searchFile("");
                        // This flip runs once per delete action that removed at least one folder.
                        isShowChoose = !isShowChoose;
                        // A delete is reached from the edit bar, so isShowChoose is normally true
                        // here and the flip leaves edit mode and hides ll_check.
                        if (isShowChoose) {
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
