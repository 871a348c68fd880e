/*
 * A list adapter for expert answers to consultation questions, each row showing the first answer's
 * avatar, the question, the voice length, its counters and a like icon. dealView reuses a
 * ViewHolder stored in the row's tag, and ViewHolder.initData binds one ZiXunData and attaches the
 * avatar, voice and like listeners. Voice playback is a toggle whose state lives in the static
 * fields pdyy, animView and animation plus the instance field pp, so it is shared by every row.
 * Like and unlike clicks post an MD5-signed request, and on success they update the bean in place,
 * swap the icon and call replaceBean.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ZiXunData;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.ui.fragment.sub.home_shouye_fragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人建议列表
 */
public class ZiXunAdapter extends BaseInfoAdapter<ZiXunData> {
    /**
     * Reassigned on every dealView call to the list passed in, so it always refers to the list
     * being drawn.
     */
    private List<ZiXunData> bean;
    ZiXunAdapter home;
    /**
     * Playback toggle shared by all adapters because it is static: "1" means the next click on the
     * same row starts playback, "2" means a voice is playing and the next click pauses it.
     */
    public  static  String pdyy="1";
    private home_shouye_fragment homeShouyeFragment;
    /**
     * Position of the row whose voice was started last; it starts at 0, so row 0 counts as the
     * current row before any click.
     */
    int pp;
    public ZiXunAdapter(Context context, List<ZiXunData> list, int resourceId) {
        super(context, list, resourceId);
    }

    /**
     * 语音动画
     */
    public static View animView;
    /**
     * Frame animation read from animView's background each time a voice click starts or pauses
     * playback.
     */
    public static  AnimationDrawable animation ;
    /**
     * Set to "1" by every voice-row click.
     */
    public static  String zhuangtai="0";
    @Override
    public View dealView(Context context, List<ZiXunData> list, int resourceId, int position, View convertView) {
        // Rows recycled by the list keep their ViewHolder in the view tag, so findViewById runs
        // only once per inflated row.
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, resourceId, null);
            vh = new ViewHolder();
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        this.bean = list;
        ZiXunData be = bean.get(position);
        // Binding runs for fresh and recycled views alike, which overwrites every field and
        // listener left over from the previous row.
        vh.initData(context, be, position);
        return convertView;
    }

    /**
     * Holds one row's child views and the listeners that act on that row's bean.
     */
    public class ViewHolder {
        TextView msgn;
        TextView mstile;
        public TextView msdibutime;
        TextView mstmie;
        public TextView msshanc;
        public ImageView ivhead;
        public TextView msting,msping,priseshu;
        private ImageView ib_prise;
        public ViewHolder() {
        }
        LinearLayout tingyuyin;
        public void initView(View v) {
            ivhead = (ImageView) v.findViewById(R.id.civ_ting);
            mstile = (TextView) v.findViewById(R.id.mstitle);
            mstmie = (TextView) v.findViewById(R.id.recorder_time);
            msgn = (TextView) v.findViewById(R.id.msnameyu);
            msshanc = (TextView) v.findViewById(R.id.mslingyu);
            msdibutime = (TextView) v.findViewById(R.id.ms_shijian);
            msting = (TextView) v.findViewById(R.id.ms_tingguo);
            msping = (TextView) v.findViewById(R.id.ms_pinglunnum);
            priseshu = (TextView) v.findViewById(R.id.ms_tv_prise);
            ib_prise = (ImageView) v.findViewById(R.id.ms_ib_prise);
            tingyuyin=(LinearLayout) v.findViewById(R.id.tingyuyin);
        }



        /**
         * Every answer field comes from index 0 of getZiXunAnswerData, so a row whose answer list
         * is empty throws IndexOutOfBoundsException here.
         */
        private void initData(final Context context, final ZiXunData bean, final int position) {

            Glide.with(context).load(bean.getZiXunAnswerData().get(0).getTouXiang()).into(ivhead);
            // The first character "i" is only a placeholder for the image span set on range 0..1,
            // and the two spaces put a gap between the icon and the question text.
            SpannableString spanString = new SpannableString("i  ");
            Drawable d = _context.getResources().getDrawable(R.mipmap.newwenw);
            // The bounds draw the icon as a 50 by 50 pixel square offset 5 pixels from the origin.
            d.setBounds(5, 5, 55, 55);
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mstile.setText(spanString);
            // append adds the question after the spanned text, so the icon stays in front.
            mstile.append(bean.getZiXunInfo());
            // The duration gets a trailing double-quote mark as its seconds sign, so a value of 12
            // shows as 12".
            mstmie.setText(bean.getZiXunAnswerData().get(0).getShiChang()+"\"");

            // New listeners are made on every bind so that a recycled row acts on its current bean
            // and position rather than the earlier one.
            tingyuyin.setOnClickListener(new dianji(bean,position));

            msgn.setText(bean.getRZPicName());
            msshanc.setText("擅长领域:" + bean.getSpecialty());
            msdibutime.setText(bean.getZiXunAnswerData().get(0).getCreateDt());
            msting.setText(bean.getZiXunAnswerData().get(0).getTingCount());
            msping.setText(bean.getZiXunAnswerData().get(0).getPLNum());
            priseshu.setText(bean.getZiXunAnswerData().get(0).getDZNum());

            // An IsDZ of "0" means the user has not liked this answer; any other value shows the
            // liked icon.
            if (bean.getZiXunAnswerData().get(0).getIsDZ().equals("0")) {
                ib_prise.setImageResource(R.mipmap.main_prise_normal);
            } else {
                ib_prise.setImageResource(R.mipmap.main_home_prise);
            }
            ib_prise.setOnClickListener(new MsMyClick(bean, position));

            // The avatar opens the expert detail screen and passes the teacher id under the extra
            // key "TeaCherId".
            ivhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent();
                    in.setClass(_context, ZhuanJiaXiangQing.class);
                    in.putExtra("TeaCherId", bean.getTeaid());
                    _context.startActivity(in);
                }
            });

        }
        /**
         * Reports one listen of the answer to the server; the sign is the MD5 of the answer id
         * followed by the fixed suffix. Status "1" changes nothing locally, any other status shows
         * the server's message, and transport failures are dropped without notice.
         */
        private void tingguo(final ZiXunData bean) {

            Map<String, Object> map = new HashMap<>();
            map.put("ZiXunAnswerId",bean.getZiXunAnswerData().get(0).getZiXunAnswerId());
            String encrypt = Md5Util.encrypt(bean.getZiXunAnswerData().get(0).getZiXunAnswerId() + "JiaZhangXueYuan");
            map.put("Sign", encrypt);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeaZiXunAnswerUpdateTingCount.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String stutas=GsonUtil.getJsonFromKey(json,"status");
                    switch (stutas){
                        case "1":

                            break;

                        default:
                            ToastUtil.showShort(_context,GsonUtil.getJsonFromKey(json,"message"));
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
         * Click handler for a row's voice area, holding the bean and position captured at bind
         * time.
         */
        class  dianji implements View.OnClickListener{
            private int position;
            private ZiXunData bean;
            private  dianji(ZiXunData bean, int position){
                this.bean=bean;
                this.position=position;
            }
            @Override
            public void onClick(View v) {
                // The permission request is asynchronous and does not block, so the playback below
                // runs in the same click whether or not the permissions end up granted. The cast
                // requires _context to be an Activity.
                if ((ContextCompat.checkSelfPermission(_context, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(_context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(_context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions((Activity)_context, new String[]{
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},222);
                }
                zhuangtai="1";
                // This local player is prepared with the answer URL and released at the end of the
                // click; the audible sound comes from MediaPlayerManager.
                MediaPlayer player = new MediaPlayer();
                // Only answers whose AnswerInfo contains ".amr" are played and counted; any other
                // click only releases the local player.
                if (bean.getZiXunAnswerData().get(0).getAnswerInfo().indexOf(".amr")!=-1){
                    try {
                        // Before the clicked row starts animating, the row that animated last is
                        // reset to the static v_anim3 background, so at most one row shows the
                        // playing animation.
                        if (animView!=null){
                            animView.setBackgroundResource(R.drawable.v_anim3);
                            animView=null;
                        }
                        // v is the tingyuyin layout that was clicked, so animation_iv is looked up
                        // inside that row.
                        animView =  v. findViewById(R.id.animation_iv);
                        animView.setBackgroundResource(R.drawable.play);
                        animation = (AnimationDrawable) animView.getBackground();

                        // A click on the same row toggles. Example: clicking row 3 first, with pp
                        // at 0, takes the else branch, which sets pp to 3 and pdyy to "2" and
                        // starts playback. A second click on row 3 finds pdyy "2" and pauses,
                        // setting pdyy back to "1". A third click starts playback again.
                        if (pp==position){

                            if (pdyy.equals("1")){
                                pdyy="2";
                                player.setDataSource(bean.getZiXunAnswerData().get(0).getAnswerInfo());
                                player.prepare();
                                animation.start();
                                // When the sound finishes, the icon returns to v_anim3 and pdyy to
                                // "1", so the next click on that row starts playback instead of
                                // pausing.
                                MediaPlayerManager.playSound(bean.getZiXunAnswerData().get(0).getAnswerInfo(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        animView.setBackgroundResource(R.drawable.v_anim3);
                                        pdyy="1";
                                    }
                                });
                            }else{
                                // Pause path: pdyy goes back to "1" and the animation stops on the
                                // static icon.
                                pdyy="1";
                                MediaPlayerManager.pause();
                                animView.setBackgroundResource(R.drawable.v_anim3);
                                animation.stop();
                            }
                        }else{
                            // A click on a different row always starts playback and makes that row
                            // the current one.
                            pp=position;
                            pdyy="2";
                            player.setDataSource(bean.getZiXunAnswerData().get(0).getAnswerInfo());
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
                        // Errors from setDataSource or prepare are only logged; the listen is
                        // still reported below.
                        Log.e("catchss", "initData: "+e.getMessage());
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        Log.e("catchss", "initData: "+e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        Log.e("catchss", "initData: "+e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.e("catchss", "initData: "+e.getMessage());
                        e.printStackTrace();
                    }


                    // Runs on every ".amr" click, including clicks that pause, and even when the
                    // try block above threw.
                    tingguo(bean);
                }
                // Runs on every click, whether or not the player was ever given a data source.
                player.release();

            }
        }

        /**
         * 点赞点击事件
         */
        class MsMyClick implements View.OnClickListener {
            /**
             * The like handler keeps the bean and position of the row it was bound to.
             */
            private int position;
            private ZiXunData bean;

            private MsMyClick(ZiXunData bean, int position) {
                this.bean = bean;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // Only the like icon's id is handled, so this listener does nothing when attached
                // to any other view.
                switch (view.getId()) {
                    case R.id.ms_ib_prise:

                        // A user id of "0" means nobody is logged in, so the login screen opens
                        // and no request is sent.
                        if (MainApplication.getUiD(_context).equals("0")) {
                            Intent in = new Intent();
                            in.setClass(_context, LoginActivity.class);
                            _context.startActivity(in);
                        } else {
                            // The local IsDZ flag chooses the request: "0" sends a like, anything
                            // else sends an unlike.
                            if (bean.getZiXunAnswerData().get(0).getIsDZ().equals("0")) {
                                Log.e("", "====bena");
                                requestData(bean, position, 2);
                            } else {//取消点赞
                                requestdeletedianzan(bean, position, 2);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }

            /**
             * Sends an unlike for the answer. The sign is the MD5 of answer id + user id + family
             * + "4" + suffix, an order unlike the one in requestData, so each order has to match
             * what its own endpoint checks.
             */
            private void requestdeletedianzan(final ZiXunData bean, final int position, final int type) {
                Map<String, Object> map = new HashMap<>();
                map.put("Mid", bean.getZiXunAnswerData().get(0).getZiXunAnswerId());
                map.put("MType", 4);
                // family is sent as the user type and is also part of the signed string.
                map.put("UserType", family);
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                String encrypt = Md5Util.encrypt(bean.getZiXunAnswerData().get(0).getZiXunAnswerId() + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "4" + "JiaZhangXueYuan");
                map.put("Sign", encrypt);
                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunUpdate.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        Log.e("", "====bena====" + json);
                        String stutas = GsonUtil.getJsonFromKey(json, "status");
                        switch (stutas) {
                            case "1":
                                // On success the like count drops by one, for example from "5" to
                                // "4". parseInt throws if DZNum is not a plain integer.
                                ZiXunData.AnswerData zixun = bean.getZiXunAnswerData().get(0);
                                zixun.setDZNum("" + (Integer.parseInt(zixun.getDZNum()) - 1));
                                zixun.setIsDZ("0");
                                ib_prise.setImageResource(R.mipmap.main_prise_normal);
                                // Writes the changed bean back to the adapter's list at this row's
                                // position.
                                replaceBean(position, bean);
                                ToastUtil.showShort(_context, "取消成功");
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "参数错误");
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, "点赞失败");
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, "已点赞");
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
             * Sends a like as a PingLunAndDianZan request with Type 2. The sign is the MD5 of
             * answer id + "4" + type + family + user id + suffix; for example Mid 10, type 2 and
             * family 1 sign the string starting "10421".
             */
            private void requestData(final ZiXunData bean, final int position, final int type) {

                Map<String, Object> map = new HashMap<>();
                map.put("Mid", bean.getZiXunAnswerData().get(0).getZiXunAnswerId());
                map.put("MType", 4);
                map.put("Type", type);
                map.put("UserType", family);
                map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                // A like carries no comment text, so the content field is sent empty.
                map.put("NeiRong", "");
                String encrypt = Md5Util.encrypt(bean.getZiXunAnswerData().get(0).getZiXunAnswerId() + "4" + String.valueOf(type) + String.valueOf(family) + MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");
                map.put("Sign", encrypt);

                NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        Log.e("", "====bena====" + json);
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        switch (status) {
                            case "1":
                                ZiXunData.AnswerData zixun = bean.getZiXunAnswerData().get(0);
                                // On success the count rises by one and IsDZ becomes "1", so the
                                // next click on this row sends an unlike.
                                zixun.setDZNum("" + (Integer.parseInt(zixun.getDZNum()) + 1));
                                zixun.setIsDZ("1");
                                ib_prise.setImageResource(R.mipmap.main_home_prise);
                                replaceBean(position, bean);
                                ToastUtil.showShort(_context, "点赞成功");
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "参数错误");
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, "内容字符超出长度");
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, "已点赞");
                                break;
                            case "-5":
                                ToastUtil.showShort(_context, "保存失败");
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
    }
    /**
     * Stores the home fragment reference that the caller passes in.
     */
    public void  mssty(home_shouye_fragment Homefragment){
this.homeShouyeFragment = Homefragment;
    }
}
