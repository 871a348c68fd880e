/*
 * Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): a chat screen built in code - title bar,
 * the conversation with toChatUsername (from EMClient's in-memory store), a text box and a send button.
 * Arguments: "userId" = the other party, "chatType" = 1 single / 2 group / 3 chat room (the app's
 * Constant.EXTRA_USER_ID / EXTRA_CHAT_TYPE). A subclass adjusts the screen in setUpView() before calling
 * super.setUpView(). Sent messages get the helper's attributes (EaseHelper.onSetMessageAttributes); a tap
 * or long tap on a message goes to the helper; onMessageReceived shows the conversation anew.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseHelper;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {

    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_CHAT_TYPE = "chatType";
    private static final int CHATTYPE_SINGLE = 1;

    /** 1 single chat, 2 group, 3 chat room. */
    protected int chatType = CHATTYPE_SINGLE;
    /** The other party of the conversation. */
    protected String toChatUsername;
    protected EaseTitleBar titleBar;

    private EaseHelper chatFragmentHelper;
    private EaseCustomChatRowProvider rowProvider;
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView messageList;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new EaseTitleBar(context);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGroupDetails();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageList = new ListView(context);
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        // The input row is a plain text box and button; EaseUI's input menu also has emoji, voice
        // and extend menus, which this stub lacks.
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(input.getText().toString());
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE);
            toChatUsername = args.getString(EXTRA_USER_ID);
        }
        setUpView();
    }

    /** Fills the screen; a subclass sets its helper and title bar first, then calls this. */
    protected void setUpView() {
        // The title is always the user name here, even for groups; EaseUI shows the group or
        // chat-room name when chatType calls for it.
        titleBar.setTitle(toChatUsername);
        rowProvider = chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null;
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(messages.get(position));
                }
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
                }
                return true;
            }
        });
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
    }

    public void setChatFragmentHelper(EaseHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** Messages arrived; those of this conversation are shown. */
    public void onMessageReceived(List<EMMessage> received) {
        refreshMessages();
    }

    /** The right area of the title bar was tapped. */
    protected void toGroupDetails() {
    }

    /** Leaves the chat screen. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Puts "@username " into the text box. */
    public void inputAtUsername(String username) {
        input.getText().insert(input.getSelectionStart() < 0 ? 0 : input.getSelectionStart(), "@" + username + " ");
    }

    private void sendTextMessage(String text) {
        if (text.trim().isEmpty() || toChatUsername == null) {
            return;
        }
        // chatType is never set on the message, so every message goes out as a single chat; EaseUI
        // marks group and chat-room messages with their chat type.
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().sendMessage(message);
        input.setText("");
        refreshMessages();
    }

    private void refreshMessages() {
        if (adapter == null || toChatUsername == null) {
            return;
        }
        messages.clear();
        messages.addAll(EMClient.getInstance().getConversation(toChatUsername));
        adapter.notifyDataSetChanged();
    }

    /** Plain rows: sent messages on the right, received on the left; custom rows from the provider. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            if (rowProvider != null && rowProvider.getCustomChatRowType(message) > 0) {
                EaseChatRow row = rowProvider.getCustomChatRow(message, position, this);
                if (row != null) {
                    return row;
                }
            }
            // Each row is a new plain TextView; it has no avatar, bubble or send status, all of
            // which EaseUI's EaseChatRow draws.
            TextView text = new TextView(parent.getContext());
            text.setText(message.getText());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    text.getResources().getDisplayMetrics());
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            return text;
        }
    }
}
