/*
 * Runs one round of a Schulte grid game, in which taps must hit the grid values in the order given
 * by the game data's answer list. The grid starts hidden. On first window focus a countdown popup
 * runs, and when it ends initGameView shuffles the cells, reveals the numbers and starts a handler
 * loop that tracks the elapsed or remaining time in milliseconds. Finishing the last value pauses
 * that loop. It then either ends a challenge or posts the time to the server before showing the
 * result popup, whose replay button goes back through the same countdown and reset path.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.SchulteBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchultePlayActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.gv_schulte)
    GridView gvSchulte;
    @BindView(R.id.view_parent)
    LinearLayout viewParent;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.iv_no_result)
    ImageView ivNoResult;
    private SchulteBean bean;
    /**
     * Cell values in display order; they are shuffled for each round while arr keeps the required
     * tap order.
     */
    private List<String> dataList;
    private SchulteAdapter adapter;
    private OverPopwindow overPopwindow = null;
    private int num = 3;
    /**
     * Index into arr of the value the next correct tap must match; reset to 0 at the start of
     * every round.
     */
    private int nextPosition = 0;
    /**
     * Lets the first focus gain open the countdown once; later focus changes, such as returning
     * from a popup, do not restart it.
     */
    private boolean showStartTime = true;
    private StartTimePopwindow startTimePopwindow;
    private Handler mhandle = new Handler();

    private int mode;//模式0 正计时 1 倒计时 挑战
    private boolean isPause = false;
    /**
     * Milliseconds, despite the name: elapsed time in mode 0, remaining time in any other mode.
     */
    private long currentSecond = 0;
    private long startTime = 0;
    private HelpPopwindow helpPopwindow;

    public static final String KEY_BEAN = "bean";  //游戏数据
    public static final String KEY_MODE = "mode";  //模式

    /**
     * Packs the game data and mode that initView reads back; a missing mode is read as 0.
     */
    public static Intent newIntent(Context context, SchulteBean bean, int mode) {
        Intent intent = new Intent(context, SchultePlayActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_MODE, mode);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_schulte_play);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Without game data the screen closes at once, and no grid or click listener is set up.
        bean = (SchulteBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (bean == null) {
            ToastUtil.showShort(_context, "未找到游戏数据");
            onBackPressed();
        } else {
            num = bean.getColumns();
            mode = getIntent().getIntExtra(KEY_MODE, 0);
            // Any nonzero mode counts down from the game's time budget instead of up from zero.
            if (mode != 0) {
                currentSecond = bean.getUseTimes();
            }
            arr = bean.getRightAnswer().split(",");
            dataList = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                dataList.add(arr[i]);
            }
            gvSchulte.setNumColumns(num);
            adapter = new SchulteAdapter(_context, dataList, num);
            // Numbers stay hidden, still in answer order, until the countdown finishes and
            // initGameView reveals them.
            adapter.setShowNum(false);
            gvSchulte.setAdapter(adapter);
            gvSchulte.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Compares the tapped cell's value with arr[nextPosition], and wrong taps do
                    // nothing. Example: with answer order 1,2,3 and nextPosition 1, tapping the
                    // cell showing 2 marks it and moves nextPosition to 2, while tapping 3 is
                    // ignored.
                    String mclick = dataList.get(position);
                    //判断正确的
                    if (mclick.equals(arr[nextPosition])) {
                        adapter.setClickPosition(position);
                        adapter.notifyDataSetChanged();
                        // The last value ends the round: isPause stops the timer loop on its next
                        // tick, then addData handles the result.
                        if (nextPosition == arr.length - 1) {
                            isPause = true;
                            addData();
                        } else
                            nextPosition++;
                    }
                }
            });
        }
    }

    private String[] arr;

    private void initGameView() {
        // Shows the stored best time only when it parses to a positive number; otherwise the
        // no-record image is shown.
        if (!StringUtil.isEmpty(bean.getBestResult()) && Integer.parseInt(bean.getBestResult()) > 0) {
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(getFormatHMS(Integer.parseInt(bean.getBestResult())));
            ivNoResult.setVisibility(View.GONE);
        } else {
            tvResult.setVisibility(View.GONE);
            ivNoResult.setVisibility(View.VISIBLE);
        }
        // Resets everything a previous round changed, so a replay from the result popup starts
        // clean.
        currentSecond = mode != 0 ? bean.getUseTimes() : 0;
        isPause = false;
        nextPosition = 0;
        Collections.shuffle(dataList);
        adapter.setClickPosition(-1);
        adapter.setShowNum(true);
        adapter.notifyDataSetChanged();
        // Timing is measured from uptimeMillis, which wall-clock changes do not affect, and the
        // loop's first tick runs immediately.
        startTime = SystemClock.uptimeMillis();
        timeRunable.run();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for focus means the activity window is already showing when the countdown popup
        // is anchored to viewParent.
        if (hasFocus) {
            if (showStartTime) {
                showTimeWindow();
                showStartTime = false;
            }
        }
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.setTitle(R.string.schulte_grid);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void addData() {
        // A finished challenge is only announced; nothing is uploaded.
        if (mode == 1) {//挑战模式
            ToastUtil.showShort(_context, "挑战成功!");
            onBackPressed();
        } else {
            // A zero or negative time closes the screen without uploading.
            if (currentSecond <= 0) {
                onBackPressed();
            } else {
                // The signature is an MD5 of uid, game id, time and a fixed key, concatenated in
                // that order, matching the values sent in the map.
                String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + bean.getGameId() + currentSecond + "SIGN_KEY_PLACEHOLDER");
                Map<String, Object> map = new HashMap<>();
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                map.put("GameId", bean.getGameId());
                map.put("UseTime", currentSecond);
                map.put("Sign", sign);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GameInsertResult.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // Lowers the cached best only when the new time is smaller, so the next
                        // initGameView displays it; the result popup opens whether or not the
                        // upload succeeds.
                        if (currentSecond < Integer.parseInt(StringUtil.subInt(bean.getBestResult()))) {
                            bean.setBestResult(currentSecond + "");
                        }
                        showOverWindow();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        showOverWindow();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        showOverWindow();
                    }
                });
            }
        }
    }

    /**
     * The popup and its listener are created once and reused; each show passes the current round's
     * formatted time.
     */
    private void showOverWindow() {
        if (overPopwindow == null) {
            overPopwindow = new OverPopwindow(_context);
            overPopwindow.setListener(new OverPopwindow.OnBtnClickListener() {
                @Override
                public void OnHomeClick() {
                    onBackPressed();
                }

                @Override
                public void OnAgainClick() {
                    // Replays through the countdown, which ends in initGameView.
                    showTimeWindow();
                }
            });
        }
        overPopwindow.show(viewParent, getFormatHMS(currentSecond));
    }

    private void showTimeWindow() {
        if (startTimePopwindow == null) {
            startTimePopwindow = new StartTimePopwindow(_context);
            startTimePopwindow.setLinstener(new StartTimePopwindow.TimeFinishLinstener() {
                @Override
                public void onTimeFinish() {
                    initGameView();
                }
            });
        }
        startTimePopwindow.show(viewParent);
    }

    /**
     * Takes milliseconds and returns whole seconds with three decimal places. Minutes are not
     * split out, so 65015 ms gives 65.015” rather than a minutes form.
     */
    public static String getFormatHMS(long time) {
        int mint = (int) (time % 1000);
        time = time / 1000;// 毫秒转秒
        int second = (int) (time % 60);// 秒
        int minute = (int) ((time / 60));
        int hour = (int) (time / 3600);
        // the milliseconds keep three digits: 1015 ms is 1.015”
        return String.format("%d.%03d”", time, mint);
    }

    private Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            // Mode 0 counts up, rescheduling itself every millisecond until isPause is set.
            if (mode == 0) {
                if (!isPause) {
                    currentSecond = SystemClock.uptimeMillis() - startTime;
                    mhandle.postDelayed(this, 1);
                }
            } else {
                // Other modes subtract the elapsed time from the budget; reaching zero before the
                // last tap fails the round and closes the screen.
                currentSecond = bean.getUseTimes() - (SystemClock.uptimeMillis() - startTime);
                if (!isPause) {
                    if (currentSecond <= 0) {
                        ToastUtil.showShort(_context, "时间到,挑战失败！");
                        onBackPressed();
                    } else
                        mhandle.postDelayed(this, 1);
                }
            }
        }
    };

    @Override
    protected void onResume() {//统计
        super.onResume();
        MobclickAgent.onPageStart("舒尔特游戏页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {//统计
        super.onPause();
        MobclickAgent.onPageEnd("舒尔特游戏页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the loop does not keep running after the activity is gone.
        mhandle.removeCallbacks(timeRunable);
        super.onDestroy();
    }

    @OnClick(R.id.btn_help)
    public void onViewClicked() {
        if (helpPopwindow == null)
            helpPopwindow = new HelpPopwindow(_context);
        // The hint uses the first and last values of the answer order, e.g. from 1 to 9 if the
        // answer were 1 through 9.
        helpPopwindow.show(viewParent, String.format("以最快的速度从%1$s选到%2$s", arr[0], arr[arr.length - 1]));
    }
}
