/*
 * Binds each consultation entry to a list row showing its first expert answer: avatar, VIP badge,
 * time, listen, comment and like counts, and either a voice-clip player or the answer text.
 * dealView reuses rows through a ViewHolder whose initData attaches two click listeners. dianji
 * toggles voice playback and then reports a listen. MyClick posts a like or an unlike and, on
 * success, edits the bean and hands it back through replaceBean. Playback state lives in static
 * fields (pdyy, animView, animation) shared by every instance, plus the instance field pp holding
 * the last tapped position; every request is signed with an MD5 of its parameters followed by a
 * fixed suffix.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ZiXunAnswerData;
import com.sd.parentsofnetwork.bean.ZiXunDataBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家回复的adapter.
 */

public class ZhuanJiaHuiFuAdapter extends BaseInfoAdapter<ZiXunDataBean> {

    /**
     * The context is kept in con as well as passed to the base adapter; the listeners below use
     * _context instead.
     */
    public ZhuanJiaHuiFuAdapter(Context context, List<ZiXunDataBean> list, int resId) {
        super(context, list, resId);
        con=context;
    }
    /**
     * Assigned only in the constructor and not read in the code shown.
     */
    Context con;


    /**
     * New rows are inflated, and their ViewHolder stored as the tag, only when there is no
     * convertView to reuse, so findViewById runs once per row view. Recycled rows are rebound by
     * initData, which must reset every view it may have changed for an earlier item.
     */
    @Override
    public View dealView(Context context, List<ZiXunDataBean> list, int resId, int position, View convertView) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resId, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // getItem returns Object, hence the cast to the list's element type.
        ZiXunDataBean bean = (ZiXunDataBean) getItem(position);
        vh.initData(context, bean, position);
        return convertView;
    }

    /**
     * Holds one row's views and is recycled with the row, so each initData call overwrites the
     * texts, visibility and listeners left by the previous item.
     */
    class ViewHolder {
        private ImageView civ_ting, ivVip;
        private TextView zixuninfo, tv_tingguo,tv_prise, tv_shijian, time, tvName, tvContent,tv_punlunnum;
        private LinearLayout tingyuyin;
        private ImageView ib_prise;


        private void initView(View v) {
            civ_ting = (ImageView) v.findViewById(R.id.civ_ting);
            zixuninfo = (TextView) v.findViewById(R.id.zixuninfo);
            tv_prise = (TextView) v.findViewById(R.id.tv_prise);
            tv_tingguo = (TextView) v.findViewById(R.id.tingguo);
            tingyuyin = (LinearLayout) v.findViewById(R.id.tingyuyin);
            ib_prise = (ImageView) v.findViewById(R.id.ib_prise);
            time = (TextView) v.findViewById(R.id.recorder_time);
            tv_shijian = (TextView) v.findViewById(R.id.tv_shijian);
            tv_punlunnum = (TextView) v.findViewById(R.id.pinglunnum);
            tvName = (TextView) v.findViewById(R.id.recorder_name);
            tvContent = (TextView) v.findViewById(R.id.recorder_content);
            ivVip = (ImageView) v.findViewById(R.id.iv_vip);
        }

        /**
         * Only the first element of getZiXunAnswerData() is read, so every bean must carry at
         * least one answer, or get(0) throws.
         */
        private void initData(Context context, ZiXunDataBean bean, int position) {
            Log.e("ypoxiu", "initData: " + bean.getTouXiang());
            Glide.with(context)
                    .load(bean.getZiXunAnswerData().get(0).getTouXiang())
                    .into(civ_ting);
            ivVip.setVisibility(bean.getZiXunAnswerData().get(0).isVip());
            Log.e("nicheng", "initData: "+bean.getZiXunAnswerData().get(0).getNickName() );
            zixuninfo.setText(bean.getZiXunInfo());
            tv_shijian.setText(bean.getZiXunAnswerData().get(0).getCreateDt());
            // The listen count gets a "次" suffix, so a count of 7 shows "7次"; the duration below
            // gets a trailing double quote, so 15 shows 15".
            tv_tingguo.setText(bean.getZiXunAnswerData().get(0).getTingCount() + "次");
            tv_punlunnum.setText(bean.getZiXunAnswerData().get(0).getPLNum());
            tv_prise.setText(bean.getZiXunAnswerData().get(0).getDZNum());
            time.setText(bean.getZiXunAnswerData().get(0).getShiChang() + "\"");

            // An IsDZ of "0" means the current user has not liked the answer. It shows the empty
            // icon here and makes MyClick send a like; any other value shows the filled icon and
            // sends an unlike.
            if (bean.getZiXunAnswerData().get(0).getIsDZ().equals("0")) {
                ib_prise.setImageResource(R.drawable.main_ic_good);
            } else {
                ib_prise.setImageResource(R.drawable.main_ic_goodover);
            }
            // A new listener is set on every bind, so a recycled row never keeps the bean or
            // position of its previous item.
            ib_prise.setOnClickListener(new MyClick(bean, position));
            // An answer whose text contains ".amr" is treated as a voice-clip path: name and text
            // are hidden, and the player, duration and listen count are shown. Otherwise the
            // reverse happens, and the answerer's name and the answer text are filled in. Both
            // branches set every visibility because the row may be recycled from the other kind.
            if (bean.getZiXunAnswerData().get(0).getAnswerInfo().indexOf(".amr") != -1) {
                tvName.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);

                tingyuyin.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                tv_tingguo.setVisibility(View.VISIBLE);
                tingyuyin.setOnClickListener(new dianji(bean,position));

            } else {
                tingyuyin.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                tv_tingguo.setVisibility(View.GONE);
                tvName.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvName.setText(bean.getZiXunAnswerData().get(0).getUName());
                tvContent.setText(bean.getZiXunAnswerData().get(0).getAnswerInfo());
            }

        }

        /**
         * Play/pause toggle for a voice answer. pp remembers the last tapped position, and pdyy is
         * "1" when idle or paused and "2" while playing. Both persist across clicks, and pdyy is
         * static, so it is shared by all adapters.
         */
        class dianji implements View.OnClickListener{
            private ZiXunDataBean bean;
            private int position;

            private dianji(ZiXunDataBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // If any of the three permissions is missing, a request is issued with request
                // code 222. The request is asynchronous, and the playback code below runs in the
                // same click whatever its outcome.
                if (ContextCompat.checkSelfPermission(_context,
                        "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED ||
                          ContextCompat.checkSelfPermission(_context,
                        "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(_context,
                                "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
                    // The cast requires _context to be an Activity.
                    ActivityCompat.requestPermissions((Activity) _context,
                            new String[]{"android.permission.RECORD_AUDIO",
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},222);
                }

                // This static flag is set to "1" on every tap, before the answer is checked for a
                // voice clip.
                zhuangtai = "1";
                // This local MediaPlayer is given the clip as its data source and prepared, so a
                // bad path or unreadable source lands in the catch blocks below. The audible
                // playback goes through MediaPlayerManager, and the finally block always releases
                // this player.
                MediaPlayer player = new MediaPlayer();
                if (bean.getZiXunAnswerData().get(0).getAnswerInfo().indexOf(".amr") != -1) {

                    try {
                        //先找到动画控件
                        if(animView!=null){
                            // Only one row animates at a time: the previously animated view gets
                            // its static frame back before animView is pointed at the tapped row.
                            animView.setBackgroundResource(R.drawable.v_anim3);
                            animView=null;
                        }
                        // v is the clicked tingyuyin layout, so the animation view is looked up
                        // inside the tapped row.
                        animView = v.findViewById(R.id.animation_iv);
                        animView.setBackgroundResource(R.drawable.play);
                        //获得动画
                        animation = (AnimationDrawable) animView.getBackground();
                        // Example: pp starts at 0 and pdyy at "1". Tapping row 0 takes this branch
                        // and plays, setting pdyy to "2", and tapping row 0 again pauses and sets
                        // it back to "1". Tapping row 3 takes the else branch, records pp = 3 and
                        // plays from the start.
                        if (pp == position){
                            if (pdyy.equals("1")){
                                pdyy = "2";
                                //将播放源设置为回复的录音

                                player.setDataSource
                                        (bean.getZiXunAnswerData().get(0).getAnswerInfo());
                                player.prepare();
                                animation.start();
                                // The completion callback restores the static frame and resets
                                // pdyy to "1", so the next tap on the same row plays again rather
                                // than pausing.
                                MediaPlayerManager.playSound(bean.getZiXunAnswerData().get(0).getAnswerInfo(),
                                        new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                animView.setBackgroundResource(R.drawable.v_anim3);
                                                pdyy = "1";
                                            }
                                        });
                            }else {
                                // Pausing goes through MediaPlayerManager, then the frame is reset
                                // and the frame animation stopped.
                                pdyy = "1";
                                MediaPlayerManager.pause();
                                animView.setBackgroundResource(R.drawable.v_anim3);
                                animation.stop();
                            }
                        }else {
                            // Switching rows always starts playback, whatever pdyy was, because
                            // the earlier row's state is overwritten.
                            pp = position;
                            pdyy = "2";
                            //将播放源设置为回复的录音

                            player.setDataSource
                                    (bean.getZiXunAnswerData().get(0).getAnswerInfo());
                            player.prepare();
                            animation.start();
                            MediaPlayerManager.playSound(bean.getZiXunAnswerData().get(0).getAnswerInfo(),
                                    new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            animView.setBackgroundResource(R.drawable.v_anim3);
                                            pdyy = "1";
                                        }
                                    });
                        }
                    } catch (IllegalArgumentException e) {
                        // Failures from setting the source or preparing are only logged; nothing
                        // is shown to the user, and the listen is still reported below.
                        Log.e("catchss", "initData: " + e.getMessage());
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        Log.e("catchss", "initData: " + e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        Log.e("catchss", "initData: " + e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.e("catchss", "initData: " + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        // Runs whether playback started, paused or threw, so the local player
                        // never outlives the click.
                        player.release();
                    }
                    // Sent on every tap of a voice answer, pauses and caught failures included;
                    // the row's displayed listen count is not changed here.
                    tingguo(bean);
                }
            }
        }

        /**
         * Like/unlike handler for ib_prise; it carries the bean and position from the bind that
         * created it.
         */
        class MyClick implements View.OnClickListener {
            private ZiXunDataBean bean;
            private int position;

            private MyClick(ZiXunDataBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ib_prise://点赞或取消点赞
                        // A uid of "0" is treated as not logged in: the login screen is opened and
                        // no request is sent.
                        if (MainApplication.getUiD(_context).equals("0")){
                            Intent in=new Intent();
                            in.setClass(_context,LoginNewActivity.class);
                            _context.startActivity(in);
                        }else {
                            // Both calls pass type 2, but only requestData puts it into the
                            // request.
                            if (bean.getZiXunAnswerData().get(0).getIsDZ().equals("0")) {
                                requestData(bean, position, 2);
                            } else {
                                requestdeletedianzan(bean, position, 2);
                            }
                        }
                        break;
                }
            }

            /**
             * Removes the user's like from the first answer and, on success, decrements its count
             * and resets IsDZ to "0".
             */
            private void requestdeletedianzan(ZiXunDataBean bean, int position, int type) {
                Map<String, Object> map = new HashMap<>();
                map.put("Mid", bean.getZiXunAnswerData().get(0).getZiXunAnswerId());
                map.put("MType", 4);//评论类型
                map.put("UserType", family);//用户类型
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));//用户id
                // The signature is the MD5 of Mid, Uid, family and "4JiaZhangXueYuan", in that
                // order, where the "4" matches MType. For example, answer id 12 and uid 5 hash
                // "125" + family + "4JiaZhangXueYuan"; changing the order changes the hash.
                String ss = Md5Util.encrypt(bean.getZiXunAnswerData().get(0).getZiXunAnswerId() + MainApplication.decideIsLoginAndGetUiD(_context)
                        + family + "4JiaZhangXueYuan");
                map.put("Sign", ss);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunUpdate.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // Only the status key is read. Unlisted codes produce no toast, and both
                        // failure callbacks are empty.
                        String stutas = GsonUtil.getJsonFromKey(json, "status");
                        switch (stutas) {
                            case "1":
                                ZiXunAnswerData zixun = bean.getZiXunAnswerData().get(0);

                                // The count is stored as a string, so it is parsed, decremented
                                // and written back: "8" becomes "7". getDZNum must hold a decimal
                                // integer, or parseInt throws.
                                zixun.setDZNum("" + (Integer.parseInt(zixun.getDZNum()) - 1));
                                zixun.setIsDZ("0");
                                ib_prise.setImageResource(R.drawable.main_ic_good);

                                // The bean was edited in place, and it is handed back at its
                                // position through replaceBean.
                                replaceBean(position, bean);

                                ToastUtil.showShort(_context, "取消成功");
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "参数错误");

                                //参数错误
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
                                //签名错误
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, "点赞失败");
                                //点赞失败
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, "已点赞");
                                //已点赞
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                    }
                });
            }

            /**
             * Adds a like. It sends the same fields as the unlike, plus Type and an empty NeiRong,
             * to a different endpoint.
             */
            private void requestData(ZiXunDataBean bean, int position, int type) {
                Map<String, Object> map = new HashMap<>();
                map.put("Mid", bean.getZiXunAnswerData().get(0).getZiXunAnswerId());
                map.put("MType", 4);//评论类型
                // type is 2 for every call shown.
                map.put("Type", type);//类型
                map.put("UserType", family);//用户类型
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));//用户id
                map.put("NeiRong", "");//评论内容

                // The field order here differs from the unlike: Mid, "4", type, family, Uid, then
                // "JiaZhangXueYuan". With id 12, type 2 and uid 5, the input is "1242" + family +
                // "5JiaZhangXueYuan".
                String ss = Md5Util.encrypt(bean.getZiXunAnswerData().get(0).getZiXunAnswerId() + "4" + type +
                        family + MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");
                map.put("Sign", ss);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        switch (status) {
                            case "1":
                                ZiXunAnswerData zixun = bean.getZiXunAnswerData().get(0);

                                // "8" becomes "9". The icon is switched to the filled one and
                                // plays the anim_good animation before the bean is handed back.
                                zixun.setDZNum("" + (Integer.parseInt(zixun.getDZNum()) + 1));
                                zixun.setIsDZ("1");
                                ib_prise.setImageResource(R.drawable.main_ic_goodover);
                                ib_prise.startAnimation(AnimationUtils.loadAnimation(_context, R.anim.anim_good));

                                replaceBean(position, bean);

                                ToastUtil.showShort(_context, "点赞成功");
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "参数错误");
                                //参数错误
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
                                //签名错误
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, "内容字符超出长度");
                                //内容字符超出长度
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, "已点赞");
                                //已点赞
                                break;
                            case "-5":
                                ToastUtil.showShort(_context, "保存失败");
                                //保存失败
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                    }
                });
            }
        }

        /**
         * Reports one listen for the first answer. The signature is the MD5 of the answer id
         * followed by "JiaZhangXueYuan", so id 12 hashes "12JiaZhangXueYuan".
         */
        private void tingguo(ZiXunDataBean bean) {
            Map<String, Object> map = new HashMap<>();
            map.put("ZiXunAnswerId", bean.getZiXunAnswerData().get(0).getZiXunAnswerId());


            String ss = Md5Util.encrypt(bean.getZiXunAnswerData().get(0).getZiXunAnswerId() + "JiaZhangXueYuan");
            map.put("Sign", ss);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeaZiXunAnswerUpdateTingCount.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String stutas = GsonUtil.getJsonFromKey(json, "status");
                    // Success is silent, and any other status shows the server's message field as
                    // a toast.
                    switch (stutas) {
                        case "1":
                            break;
                        default:
                            ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {

                }

                @Override
                public void onFailure(Exception e, String errorMsg) {

                }
            });
        }
    }
    /**
     * Last tapped voice position. It starts at 0, so the very first tap on row 0 is handled as a
     * same-row tap.
     */
    int pp;
    /**
     * Static, so one playback state is shared by all adapter instances: "1" means idle or paused,
     * and "2" means playing.
     */
    public static String pdyy="1";
    /**
     * Static; starts at "0" and is set to "1" by every voice-row tap.
     */
    public static String zhuangtai = "0";
    /**
     * Static references to the row view currently animating and its drawable, so the next tap,
     * even in another row, can restore that view's static frame.
     */
    public static View animView;
    public static AnimationDrawable animation;
}
