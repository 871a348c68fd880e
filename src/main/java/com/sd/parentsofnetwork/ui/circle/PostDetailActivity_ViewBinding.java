/*
 * Connects the post-detail screen's views to fields of the target PostDetailActivity and routes
 * clicks on two of them to its onCLickView method. The constructor looks up every view by id under
 * the source view, then stores it into the target's field or attaches a click listener. The two
 * click-bearing views are also kept here so that unbind can detach their listeners later. unbind
 * reverses all of this once and refuses a second call, so construct once, then unbind once when
 * the views are torn down.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.photo.view.CircleImageView;
import com.sd.parentsofnetwork.widget.BottomCommentView;
import com.sd.parentsofnetwork.widget.TitleBar;

public class PostDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a second
     * call.
     */
    private PostDetailActivity target;

    /**
     * Kept only so unbind can remove its click listener after the target's field has been cleared.
     */
    private View viewTvFocus;
    private View viewHead;

    @UiThread
    public PostDetailActivity_ViewBinding(PostDetailActivity target) {
        // Uses the activity's whole window decor view as the lookup root, so every id below must
        // exist somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is absent or
        // of another type, so a layout change surfaces at bind time and not as a later null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
        // tv_focus is both stored on the target and given a listener; the description string names
        // both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onCLickView'");
        target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        viewTvFocus = view;
        // The debouncing listener collapses rapid repeated clicks, so the handler does not run
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickView(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
        target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
        target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);
        target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", BottomCommentView.class);
        target.viewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'viewParent'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.vNoContent = Utils.findRequiredView(source, R.id.v_no_content, "field 'vNoContent'");
        // view_head is not stored on the target; it only forwards clicks to the same handler as
        // tv_focus, which must tell the two apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.view_head, "method 'onCLickView'");
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCLickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostDetailActivity target = this.target;
        // A second unbind throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.civ = null;
        target.tvNick = null;
        target.ivRole = null;
        target.tvFocus = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.wbContent = null;
        target.tvNoComment = null;
        target.rvReply = null;
        target.commentView = null;
        target.viewParent = null;
        target.refresh = null;
        target.vNoContent = null;

        // Listeners are cleared so the detached views stop holding the anonymous listeners, which
        // reference the target.
        viewTvFocus.setOnClickListener(null);
        viewTvFocus = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
    }
}
