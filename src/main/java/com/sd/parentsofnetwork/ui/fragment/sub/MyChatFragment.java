/*
 * Chat screen built on EaseChatFragment that also serves as its own EaseHelper callback object.
 * setUpView registers this fragment as the helper, marks the chat as a robot chat when chatType is
 * 2 and the peer is in the robot map, wires the title bar, then hands off to the superclass. Every
 * outgoing message is tagged with the local user's nickname, id and avatar read from
 * SharedPreferencesUtil, and onMessageReceived reads those same attributes back from incoming
 * messages. A nested row provider turns text messages flagged as voice or video calls into sent or
 * received row types.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.HxEaseuiHelper;
import com.sd.parentsofnetwork.domain.RobotUser;
import com.sd.parentsofnetwork.ui.activity.sub.school.AddNote_list;
import com.sd.parentsofnetwork.util.SharedPreferencesUtil;

import java.util.List;
import java.util.Map;

/**
 * 聊天界面
 */
public class MyChatFragment extends EaseChatFragment implements EaseHelper {

    /**
     * Passed to startActivityForResult in selectFileFromLocal, so a result handler must match 12
     * to recognise the picked file.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    /**
     * Set only in setUpView and read in onSetMessageAttributes, so setUpView must run before any
     * message is sent.
     */
    private boolean isRobot;
    public ImageView sss;

    /**
     * Row type ids returned by CustomChatRowProvider; 0 means none of them applies, and all must
     * stay below getCustomChatRowTypeCount.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

    //上下文菜单类型定义
    private static final int ITEM_VIDEO = 11;
    /**
     * Compared against itemId in onExtendMenuItemClick, where only ITEM_FILE has a case.
     */
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_RED_PACKET = 16;   //红包
    private static final int ITEM_TRANSFER_PACKET = 17;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The permission request is asynchronous, so the view is built whether or not RECORD_AUDIO
        // is granted.
        huoququanxian();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    public void huoququanxian() {
        // Requests RECORD_AUDIO with request code 3 only when it is not yet granted, so a granted
        // permission causes no prompt.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            //进入到这里代表没有权限
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 3);
            Log.e("EaseChatFragment", "huoququanxian: asdsad");
        }
    }


    @Override
    protected void setUpView() {
        // Registered before super.setUpView so the superclass already has this helper when it sets
        // up the chat.
        setChatFragmentHelper(this);
        // A null robot map or a username missing from it leaves isRobot false.
        if (chatType == 2) {
            Map<String, RobotUser> robotMap = HxEaseuiHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The right title button shows the history icon and opens AddNote_list through
        // toGroupDetails.
        titleBar.setRightImageResource(R.drawable.history);

        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toGroupDetails();
            }
        });
        super.setUpView();
    }

    @Override
    protected void toGroupDetails() {
        // Opens AddNote_list with no extras, so the target screen gets no chat or user id from
        // this intent.
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddNote_list.class);
        startActivity(intent);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
    }

    @Override
    public void onAvatarLongClick(String username) {
        // A long press on an avatar inserts that username into the input as a mention.
        inputAtUsername(username);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        //设置消息扩展属性
        if (isRobot) {
            // The flag is set only when true, so receivers of ordinary messages see the attribute
            // absent.
            message.setAttribute("em_robot_message", isRobot);
        }
        //传自己的昵称，id，头像过去
        message.setAttribute("ChatUserNick", (String) SharedPreferencesUtil.getParam(getActivity().getApplicationContext(), "username", ""));
        message.setAttribute("ChatUserId", (String) SharedPreferencesUtil.getParam(getActivity().getApplicationContext(), "", ""));
        message.setAttribute("ChatUserPic", (String) SharedPreferencesUtil.getParam(getActivity().getApplicationContext(), "touxiang", ""));
        Log.e("ceshishi", "onSetMessageAttributes: " + ((String) SharedPreferencesUtil.getParam(getActivity().getApplicationContext(), "username", "")) + "   " + ((String) SharedPreferencesUtil.getParam(getActivity().getApplicationContext(), "", "")) + "   " + ((String) SharedPreferencesUtil.getParam(getActivity().getApplicationContext(), "touxiang", "")));
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        //设置自定义chatrow提供者
        return new CustomChatRowProvider();
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        /**获得接收到消息的用户*/
        for (EMMessage message : messages) {
            // Attributes absent from the message fall back to "", so a sender that set none yields
            // an EaseUser with empty nick and avatar.
            String userName = message.getStringAttribute("ChatUserNick", "");
            String userId = message.getStringAttribute("ChatUserId", "");
            String userPic = message.getStringAttribute("ChatUserPic", "");
            String hxIdFrom = message.getFrom();
            System.out.println("接收到的用户名：" + userName + "接收到的id：" + userId + "头像：" + userPic);
            EaseUser easeUser = new EaseUser(hxIdFrom);
            easeUser.setAvatar(userPic);
            easeUser.setNick(userName);
        }
        // The superclass runs after the loop, so its default handling of the messages still
        // happens.
        super.onMessageReceived(messages);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Returning false for every id lets the superclass also run its own handling; for example,
        // itemId 12 opens the picker and then returns false.
        switch (itemId) {
            case ITEM_FILE: //文件
                selectFileFromLocal();
                break;

            default:
                break;
        }
        //不覆盖已有的点击事件
        return false;
    }

    /**
     * select file
     */
    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19 any openable file type can be chosen; from API 19 the picker is limited to
        // images in external storage.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * Supplies the chat list with row type ids for call messages and builds no row views of its
     * own.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 12;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Voice is checked first, so a received text message flagged both is_voice_call and
            // is_video_call gets 2; a sent message with only is_video_call gets 3; any non-text
            // message gets 0.
            if (message.getType() == EMMessage.Type.TXT) {
                //语音通话
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                    //视频通话
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;

                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Returns null for every message, so this provider produces no custom row view.
            return null;
        }
    }
}
