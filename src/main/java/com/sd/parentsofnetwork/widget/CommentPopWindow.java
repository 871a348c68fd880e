/*
 * Shows a full-screen popup with a text box and a send button for writing a comment, with the soft
 * keyboard opened at once. A tap anywhere outside the input bar dismisses it, while the bar itself
 * absorbs taps. A text watcher disables and greys send while the text is blank and enables and
 * colours it otherwise; a tap on send hands the text to the listener given by setListener, and
 * clearEdit empties the box.
 */
package com.sd.parentsofnetwork.widget;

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
import com.sd.parentsofnetwork.util.StringUtil;

public class CommentPopWindow extends PopupWindow {

    private View view;
    private EditText editText;
    private OnSendClickListener listener;
    private TextView tvSend;

    public CommentPopWindow(Context context) {
        // A null hint leaves the layout's own hint in place.
        this(context,null);
    }

    public CommentPopWindow(final Context context,String hint) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow hosts it.
        view = inflater.inflate(R.layout.clock_comment_popwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window must be focusable for the EditText to take input and for the keyboard to
        // attach to it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_anim);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Together with INPUT_METHOD_NEEDED this makes the keyboard appear with the window.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // The content fills the screen, so any tap not consumed by a child lands here and closes
        // the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Swallow clicks on the input bar so they don't dismiss the window
        view.findViewById(R.id.bottom_navigation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        editText = (EditText) view.findViewById(R.id.et_input);

        if (!StringUtil.isEmpty(hint)){
            editText.setHint(hint);
        }
        // Focus goes to the input so typing reaches it as soon as the window shows.
        editText.requestFocus();

        tvSend = (TextView) view.findViewById(R.id.btn_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the untrimmed text; the listener is read at click time, so setListener has
                // to be called before a tap reaches here.
                listener.onSendClick(editText.getText().toString());
            }
        });
        // Send starts disabled and only becomes clickable once the text has a non-blank character.
        // Set after the click listener, which would make the view clickable again.
        tvSend.setClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming makes text such as "   " count as blank, keeping send disabled.
                if (StringUtil.isEmpty(charSequence.toString().trim())){
                    tvSend.setTextColor(Color.parseColor("#696969"));
                    tvSend.setClickable(false);
                }else {
                    tvSend.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tvSend.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void show(View v){
        // v only supplies the window to attach to; the popup sits at the bottom with no offset.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(OnSendClickListener listener){
        this.listener = listener;
    }

    public void clearEdit(){
        // Setting empty text fires onTextChanged, which disables send again.
        editText.setText("");
    }

    public interface OnSendClickListener {
        /**
         * Receives the full text of the input box.
         */
        void onSendClick(String commentList);
    }
}
