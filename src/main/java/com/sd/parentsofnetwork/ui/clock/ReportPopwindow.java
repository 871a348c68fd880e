/*
 * Shows a centered popup with four report reasons in a two-column grid. Tapping a reason passes
 * its 1-based position to the listener set through setListener. The host activity window is dimmed
 * to half alpha when the popup is built, and onDismiss restores full alpha. The context must be an
 * Activity because of the window casts. Tapping the popup's root view closes it.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;

import java.util.ArrayList;
import java.util.List;

public class ReportPopwindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private View view;
    private RecyclerView rv;
    private List<String> list;


    public ReportPopwindow(Context context) {
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.clock_report_popwindow, null);
        this.context = context;
        setContentView(view);
        setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        // Dimming happens in the constructor, not in show, so the window stays dimmed from
        // creation until the popup is dismissed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rv = (RecyclerView) view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(context, 2));


        // The order sets the codes the listener gets: first reason 1, second 2, third 3, fourth 4.
        list = new ArrayList<>();
        list.add("不健康");
        list.add("恶意评论");
        list.add("与学习无关");
        list.add("广告");

        Adapter adapter = new Adapter();
        adapter.bindToRecyclerView(rv);
        adapter.setNewData(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // setListener must be called before a reason can be tapped, since listener is used
                // without a null check; the popup does not close itself after a choice.
                listener.onClick(position + 1);
            }
        });
    }

    public void show(View v) {
        // Only shows on KitKat or later; on older versions this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    interface OnClickListener {
        void onClick(int type);
    }

    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Registers the text view as a child click target so taps reach onItemChildClick with the item
     * position.
     */
    class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public Adapter() {
            super(R.layout.clock_report_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv, item);
            helper.addOnClickListener(R.id.tv);
        }
    }
}
