/*
 * Shows a full-screen popup with a text field and a send button, used to comment on a ClockBean or
 * to reply to a user. The hint shows which case it is: HigherId empty or "0" means a plain
 * comment, and any other value means a reply to HigherNick. The send button is only clickable
 * while the trimmed text is non-empty. Tapping it passes the text and all constructor arguments to
 * the listener set with setListener. Tapping outside the input bar dismisses the popup.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.util.StringUtil;

public class ClockCommentPopwindow extends PopupWindow {
  private Context context;
  private View view;
  private EditText editText;
  private TextView tvSend;
  private String HigherId;
  private ClockCommentPopwindow.OnSendClickListener listener;
  private String HigherNick;
  private ClockBean item;

  /**
   * HigherType is not stored in a field; the send handler captures it and passes it through to the
   * listener unchanged.
   */
  public ClockCommentPopwindow(final Context context, final ClockBean item, final String HigherId, final String HigherNick,final String HigherType) {
    super();
    this.context = context;
    this.item = item;
    this.HigherId = HigherId;
    this.HigherNick = HigherNick;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    view = inflater.inflate(R.layout.clock_comment_popwindow, null);
    this.context = context;
    setContentView(view);
    // Full width and height make the root view cover the screen, so the root's click handler can
    // treat any tap outside the bar as a dismiss.
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setOutsideTouchable(true);
    setAnimationStyle(R.style.pop_anim);//不设定，则系统默认动画特效
    setInputMethodMode(INPUT_METHOD_NEEDED);
    // Together with INPUT_METHOD_NEEDED, this keeps the soft keyboard open with the popup so the
    // field can be typed into at once.
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // The empty handler consumes taps on the input bar so they do not fall through to the root
    // view and dismiss the popup.
    view.findViewById(R.id.bottom_navigation).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    editText = view.findViewById(R.id.et_input);
    editText.requestFocus();
    // Uses the same empty-or-"0" rule as the review adapter to choose between comment mode and
    // reply mode.
    if (StringUtil.isEmpty(HigherId) || "0".equals(HigherId)) {
      editText.setHint("评论");
    } else {
      editText.setHint("回复" + HigherNick);
    }
    tvSend = view.findViewById(R.id.btn_send);
    tvSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //发送评论
        listener.onSendClick(editText.getText().toString(), item, HigherId, HigherNick,HigherType);
      }
    });
    // Send starts disabled because the field starts empty (after the click listener, which would
    // make it clickable again).
    tvSend.setClickable(false);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Text of only spaces counts as empty once trimmed, so the button goes grey and becomes
        // unclickable again.
        if (StringUtil.isEmpty(charSequence.toString().trim())) {
          tvSend.setTextColor(Color.parseColor("#696969"));
          tvSend.setClickable(false);
        } else {
          tvSend.setTextColor(context.getResources().getColor(R.color.colorPrimary));
          tvSend.setClickable(true);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

  }

  /**
   * 显示popupWindow
   *
   * @param parent
   */
  public void show(View parent) {
    // Anchored to the bottom of the parent's window with no offset.
    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
  }

  public void setListener(ClockCommentPopwindow.OnSendClickListener listener) {
    this.listener = listener;
  }

  /**
   * Package-private, so only classes in this package can implement it and receive the send
   * callback.
   */
  interface OnSendClickListener {
    void onSendClick(String content, ClockBean item, String HigherId, String HigherNick,String HigherType);
  }
}
