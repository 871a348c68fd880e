package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索框：没有输入也没有焦点时，左侧图标和提示文字一起居中；
 * 按键盘上的“搜索”或回车时回调 {@link OnSearchClickListener}。
 */
public class IconCenterEditText extends AppCompatEditText {

    /**
     * 键盘上点了搜索（或回车）。
     */
    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    private OnSearchClickListener listener;

    public IconCenterEditText(Context context) {
        super(context);
        init();
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEditorAction(int actionCode) {
        if (actionCode == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return;
        }
        super.onEditorAction(actionCode);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
            search();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void search() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (listener != null) {
            listener.onSearchClick(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && !isFocused() && TextUtils.isEmpty(getText())) {
            // Shift icon and hint so that together they sit in the middle of the box.
            CharSequence hint = getHint();
            float textWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            if (free > 0) {
                int saveCount = canvas.save();
                canvas.translate(free / 2, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(saveCount);
                return;
            }
        }
        super.onDraw(canvas);
    }
}
