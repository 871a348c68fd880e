/*
 * Builds a comment bar that only looks like an editor: it inflates a layout holding an input box,
 * a send button and two icons, hides the button and icons, and keeps the input unfocusable so a
 * tap fires a click listener instead of opening the keyboard. Each setter reveals its piece and
 * returns the view, so calls chain, e.g. setPrise(icon).showPrise(listener).
 */
package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;

public class BottomCommentView extends BottomNavigationView {

    /**
     * Filled by init from the inflated layout, so they exist as soon as any constructor returns.
     */
    ImageView ivPrise, ivCollect;

    EditText etInput;

    TextView btnSend;

    public BottomCommentView(Context context) {
        this(context, null);
    }

    public BottomCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so the layout is inflated into this already-built view.
        init();
    }

    private void init() {
        // Attaches the layout as children of this view, which is why the lookups below can search
        // this.
        inflate(getContext(), R.layout.layout_comment_bar, this);
        etInput = (EditText) this.findViewById(R.id.et_input);
        btnSend = (TextView) this.findViewById(R.id.btn_send);
        ivPrise = (ImageView) this.findViewById(R.id.iv_prise);
        ivCollect = (ImageView) this.findViewById(R.id.iv_collect);
        ivPrise.setVisibility(GONE);
        ivCollect.setVisibility(GONE);
        btnSend.setVisibility(GONE);
        // With focus off, a tap reaches the listener set in clickComment rather than starting text
        // entry.
        etInput.setFocusable(false);
    }

    /**
     * Both this and showPrise make the icon visible, so either one alone shows it; one sets the
     * image, the other the listener.
     */
    public BottomCommentView setPrise(int res) {
        ivPrise.setVisibility(VISIBLE);
        ivPrise.setImageResource(res);
        return this;
    }

    public BottomCommentView showPrise(OnClickListener listener) {
        ivPrise.setVisibility(VISIBLE);
        ivPrise.setOnClickListener(listener);
        return this;
    }

    public BottomCommentView setCollect(int res) {
        ivCollect.setVisibility(VISIBLE);
        ivCollect.setImageResource(res);
        return this;
    }

    public BottomCommentView showCollect(OnClickListener listener) {
        ivCollect.setVisibility(VISIBLE);
        ivCollect.setOnClickListener(listener);
        return this;
    }

    /**
     * Re-applies the unfocusable state each time a listener is set.
     */
    public BottomCommentView clickComment(OnClickListener listener) {
        etInput.setFocusable(false);
        etInput.setOnClickListener(listener);
        return this;
    }

    /**
     * Same as the one-argument form but also replaces the hint text.
     */
    public BottomCommentView clickComment(String hint, OnClickListener listener) {
        etInput.setFocusable(false);
        etInput.setHint(hint);
        etInput.setOnClickListener(listener);
        return this;
    }
}
