/*
 * An edit box where text and pictures are mixed for a post body. insertImage puts each picture on
 * its own line as one object-replacement character carrying an ImgSpan, scaled by loadDrawable to
 * the editor's width. getHtml walks the text one character at a time. It writes an img tag for
 * each span start, br for a newline, and the HTML-escaped character for anything else.
 * setEditorWidth should be called before inserting if the view has not been laid out yet.
 */
package com.sd.parentsofnetwork.widget.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

/**
 * 图文编辑框（发帖正文）：文字和插入的图片混排，{@link #getHtml()} 取出 HTML，
 * 文字按 HTML 转义、换行为 &lt;br&gt;、图片为 &lt;img src="..." alt="..."&gt;。
 */
public class RichEditor extends AppCompatEditText {

    /** 插入的图片：记着图片地址和说明文字 */
    private static class ImgSpan extends ImageSpan {
        /**
         * The alt text is stored beside the source that ImageSpan keeps, so getHtml can write both
         * attributes.
         */
        final String alt;

        ImgSpan(Drawable drawable, String src, String alt) {
            super(drawable, src);
            this.alt = alt;
        }
    }

    /** 编辑区宽度，插入的图片按它缩放；0 表示用控件自身宽度 */
    private int editorWidth;

    public RichEditor(Context context) {
        super(context);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.TOP | Gravity.START);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void setEditorWidth(int px) {
        this.editorWidth = px;
    }

    /**
     * 让编辑框获得焦点（光标到末尾）并弹出键盘。
     */
    public void focusEditor() {
        requestFocus();
        Editable text = getText();
        if (text != null) {
            // The cursor goes to the end of the text, not to where it was before.
            setSelection(text.length());
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 在光标处另起一行插入图片 url（本地文件路径），alt 为说明文字。
     */
    public void insertImage(String url, String alt) {
        Editable text = getText();
        if (text == null || url == null) {
            return;
        }
        // A negative selection start, which means no cursor, is treated as the start of the text.
        int start = Math.max(0, getSelectionStart());
        StringBuilder insert = new StringBuilder();
        if (start > 0 && text.charAt(start - 1) != '\n') {
            insert.append('\n');
        }
        int imagePos = start + insert.length();
        insert.append('\uFFFC').append('\n');
        text.insert(start, insert);
        // The span covers only the one replacement character, and exclusive edges keep text typed
        // next to it out of the span.
        text.setSpan(new ImgSpan(loadDrawable(url), url, alt), imagePos, imagePos + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cursor goes after the trailing newline, at index 5 in the example above, so typing
        // continues on a new line below the picture.
        setSelection(imagePos + 2);
    }

    private Drawable loadDrawable(String path) {
        // The drawable width is the content width, from editorWidth or the view width minus
        // padding. It falls back to the screen width when that is not positive.
        int width = editorWidth > 0 ? editorWidth : getWidth();
        width -= getPaddingLeft() + getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first decode only reads the size, so a large file is not loaded at full size.
        BitmapFactory.decodeFile(path, bounds);
        Bitmap bitmap = null;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles while the halved image would still be at least as wide as
            // the target. For 4000 px and a target of 1000, it goes 1 → 2 → 4 and gives about 1000
            // px.
            while (bounds.outWidth / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        Drawable drawable;
        int height;
        if (bitmap != null && bitmap.getWidth() > 0) {
            drawable = new BitmapDrawable(getResources(), bitmap);
            // The height keeps the aspect ratio; a 1000 × 750 bitmap at width 1000 gives 750.
            height = width * bitmap.getHeight() / bitmap.getWidth();
        } else {
            // Unreadable file: a grey box keeps the picture's place in the text.
            drawable = new ColorDrawable(Color.LTGRAY);
            height = width / 2;
        }
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * 编辑内容的 HTML；没有文字也没有图片时为空串。
     */
    public String getHtml() {
        Editable text = getText();
        if (text == null || text.length() == 0) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        int i = 0;
        int length = text.length();
        while (i < length) {
            // Only a span that begins at i counts as a picture. After it is written, i jumps to
            // the span end, so its replacement character is not written again.
            ImgSpan[] spans = text.getSpans(i, i + 1, ImgSpan.class);
            ImgSpan image = null;
            for (ImgSpan span : spans) {
                if (text.getSpanStart(span) == i) {
                    image = span;
                    break;
                }
            }
            if (image != null) {
                html.append("<img src=\"").append(TextUtils.htmlEncode(image.getSource()))
                        .append("\" alt=\"").append(TextUtils.htmlEncode(image.alt == null ? "" : image.alt))
                        .append("\">");
                i = text.getSpanEnd(image);
                continue;
            }
            char c = text.charAt(i);
            if (c == '\n') {
                html.append("<br>");
            } else if (c != '\uFFFC') {
                html.append(TextUtils.htmlEncode(String.valueOf(c)));
            }
            i++;
        }
        String result = html.toString();
        // Only line breaks and blanks: nothing was written.
        if (result.replace("<br>", "").trim().isEmpty()) {
            return "";
        }
        return result;
    }
}
