/*
 * Binds expert consultation entries to list rows and plays a row's voice answer when it is tapped.
 * dealView reuses a tagged ViewHolder, and initData fills the row from the first element of the
 * bean's answer list. It attaches a dianji listener only when that answer's info contains ".amr".
 * The listener toggles play and pause through MediaPlayerManager, swaps the row's animation
 * background, then reports a listen to the server through tingguo. Play state is shared through
 * the static animView, animation and pdyy fields plus the per-adapter pp field, so only one row is
 * treated as the playing one.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ZiXunDataBean;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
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
 * 项目：ParentsOfNetwork
 */

public class ZhuanJiaZaiXianAdapter extends BaseInfoAdapter<ZiXunDataBean> {
    /**
     * Position of the row whose audio was last started. It starts at 0, so a first tap on row 0 is
     * handled as a repeat tap on the current row.
     */
    int pp;
    Context con;
    /**
     * Static, so the current animation drawable and its view are shared by every instance of this
     * adapter.
     */
    public static AnimationDrawable animation;
    public static View animView;
    /**
     * Set to "1" on every voice tap and never reset in this class.
     */
    public static String zhuangtai = "0";
    /**
     * "1" means the next tap on the current row starts playback and "2" means it pauses. The
     * completion listeners set it back to "1".
     */
    public static String pdyy="1";

    public ZhuanJiaZaiXianAdapter(Context context, List<ZiXunDataBean> data, int resoure) {
        super(context, data, resoure);
        con = context;
    }

    @Override
    public View dealView(Context context, List<ZiXunDataBean> data, int resoure, int position, View convertView) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resoure, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        ZiXunDataBean bean = (ZiXunDataBean) getItem(position);
        viewHolder.initData(context,bean,position);
        return convertView;
    }

    class ViewHolder{
        private TextView tv_nicheng;
        private TextView zixuninfo;
        private TextView tv_prise;
        private TextView tv_tingguo;
        private ImageView civ_ting;
        private LinearLayout tingyuyin;
        private TextView time;
        private TextView tv_shijian;
        private TextView tv_punlunnum;

        private void initView(View view) {
            civ_ting = (ImageView) view.findViewById(R.id.civ_ting);
          tv_nicheng = (TextView) view.findViewById(R.id.nicheng);
          zixuninfo = (TextView) view.findViewById(R.id.mstitle);
            tv_prise = (TextView) view.findViewById(R.id.hottv_comment);
            tv_tingguo = (TextView) view.findViewById(R.id.hcomment);
            tingyuyin = (LinearLayout) view.findViewById(R.id.tingyuyin);
            time = (TextView) view.findViewById(R.id.recorder_time);
            tv_shijian = (TextView) view.findViewById(R.id.hottrise);
            tv_punlunnum =(TextView) view.findViewById(R.id.hottv_prise);
        }

        private void initData(Context context, final ZiXunDataBean bean, final int position) {
            // Every field comes from element 0 of getZiXunAnswerData, so each bean needs at least
            // one answer.
            Glide.with(context).load(bean.getZiXunAnswerData().get(0).getTouXiang()).into(civ_ting);
            zixuninfo.setText(bean.getZiXunInfo());
            tv_shijian.setText(bean.getZiXunAnswerData().get(0).getCreateDt());
            tv_tingguo.setText(bean.getZiXunAnswerData().get(0).getTingCount());
            Log.e("pinglun", "initData: "+bean.getZiXunAnswerData().get(0).getPLNum() );
            // tv_punlunnum is bound to hottv_prise and shows PLNum, while tv_prise, bound to
            // hottv_comment, shows DZNum.
            tv_punlunnum.setText(bean.getZiXunAnswerData().get(0).getPLNum());
            tv_prise.setText(bean.getZiXunAnswerData().get(0).getDZNum());
            // The duration gets a trailing double-quote mark as a seconds sign, so 12 shows as
            // 12".
            time.setText(bean.getZiXunAnswerData().get(0).getShiChang()+"\"");
            if (bean.getZiXunAnswerData().get(0).getAnswerInfo().indexOf(".amr") != -1){
            // The position handed to the listener lets it tell a repeat tap on this row from a tap
            // on another row.
            tingyuyin.setOnClickListener(new dianji(bean,position));}
        }

        // 上报一次收听，更新收听次数
        private void tingguo(ZiXunDataBean bean){

            // Posts the answer id with a Sign that is the MD5 of the id followed by a fixed
            // suffix. A status of "1" needs no action, any other status shows the server's message
            // as a short toast, and both failure callbacks do nothing.
            Map<String,Object> map = new HashMap<>();
            map.put("ZiXunAnswerId",bean.getZiXunAnswerData().get(0).getZiXunAnswerId());
            String encrypt = Md5Util.encrypt(bean.getZiXunAnswerData().get(0).getZiXunAnswerId() + "JiaZhangXueYuan");
            map.put("Sign",encrypt);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeaZiXunAnswerUpdateTingCount.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    String stutas = GsonUtil.getJsonFromKey(response, "status");
                    switch (stutas){
                        case "1":

                            break;
                        default:
                            ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(response,"message"));
                            break;
                    }
                }
                @Override
                public void onFailure(int i, String s) {

                }
                @Override
                public void onFailure(Exception e, String s2) {

                }
            });
        }
        class dianji implements View.OnClickListener {
            /**
             * Bean and position are captured when the row is bound, so a tap acts on the item the
             * row showed at that time.
             */
            private ZiXunDataBean bean;
            private int position;

            private dianji(ZiXunDataBean bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // If any of the three permissions is missing, a request with code 222 goes to the
                // hosting Activity, which requires _context to be an Activity. Playback below
                // still proceeds without waiting for the result.
                if ((ContextCompat.checkSelfPermission(_context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(_context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(_context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions((Activity) _context, new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 222);
                }
                zhuangtai="1";

                // This local player is given the answer's source and prepared, and finally
                // releases it before the method ends. The sound itself is started through
                // MediaPlayerManager.
                final MediaPlayer player = new MediaPlayer();
                if (bean.getZiXunAnswerData().get(0).getAnswerInfo().indexOf(".amr") != -1){
                    try {

                        // The previously animated view, possibly in another row, is reset to the
                        // v_anim3 background before this row's animation_iv takes over.
                        if (animView!=null){
                            animView.setBackgroundResource(R.drawable.v_anim3);
                            animView=null;
                        }
                        // animation_iv is searched under the tapped view, so it must sit inside
                        // the tingyuyin layout.
                        animView = view.findViewById(R.id.animation_iv);

                        animView.setBackgroundResource(R.drawable.play);

                        animation = (AnimationDrawable) animView.getBackground();


                        // Trace: a first tap on row 3 finds pp at 0, so the else branch sets pp to
                        // 3 and pdyy to "2" and plays. A second tap on row 3 finds pp 3 and pdyy
                        // "2", so it pauses and sets pdyy to "1", and a third tap plays again.
                        if (pp==position){
                            if (pdyy.equals("1")){
                                pdyy="2";


                                player.setDataSource(bean.getZiXunAnswerData().get(0).getAnswerInfo());
                                player.prepare();
                                animation.start();
                                MediaPlayerManager.playSound(bean.getZiXunAnswerData().get(0).getAnswerInfo(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                            // On completion, whatever view animView holds at that
                                            // moment goes back to v_anim3, and pdyy returns to "1"
                                            // so the next tap plays again.
                                            animView.setBackgroundResource(R.drawable.v_anim3);
                                        pdyy="1";
                                    }
                                });
                            }
                            else {
                                // Pause branch: the manager is paused, and the background and
                                // animation are reset so the row no longer looks active.
                                pdyy="1";
                                MediaPlayerManager.pause();
                                animView.setBackgroundResource(R.drawable.v_anim3);
                                animation.stop();
                            }
                        }else {
                            // A tap on a different row always starts playback, whatever pdyy held,
                            // and makes that row the current one.
                            pp=position;
                            pdyy="2";
                            //设置播放的音频流
                            player.setDataSource(bean.getZiXunAnswerData().get(0).getAnswerInfo());
                            //准备播放
                            player.prepare();
                            animation.start();
                            MediaPlayerManager.playSound(bean.getZiXunAnswerData().get(0).getAnswerInfo(), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                        animView.setBackgroundResource(R.drawable.v_anim3);

                                    pdyy="1";
                                }
                            });
                        }


                    } catch (IllegalArgumentException e) {
                        // Failures from setDataSource or prepare are only logged, and the tap
                        // still goes on to tingguo.
                        e.printStackTrace();
                        Log.e("catchss", "initData: "+e.getMessage());
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        Log.e("catchss", "initData: "+e.getMessage());
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.e("catchss", "initData: "+e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("catchss", "initData: "+e.getMessage());
                    } finally {
                        player.release();
                    }
                    // Runs after every tap on a voice answer, whether that tap started or paused
                    // playback.
                    tingguo(bean);
                }


            }
        }

    }
}
