/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a RecyclerView adapter
 * that inflates its row layout and hands each row to convert(..). It also carries item and child click
 * listeners, an empty view shown while the data is empty, and a load-more footer: when the footer comes
 * into view (the list was scrolled to its end) the RequestLoadMoreListener is asked for more, once, until
 * loadMoreComplete/loadMoreEnd/loadMoreFail says how it went (after a failure a tap on the footer asks again).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View types of the adapter's own rows, far from any item type an app uses. */
    static final int EMPTY_VIEW = 0x10000555;
    static final int LOADING_VIEW = 0x10000222;

    private static final int STATUS_IDLE = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;

    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreStatus = STATUS_IDLE;
    private boolean loadMoreEndGone;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Package-private in this stub, so only subclasses in this package can pass data in; the
     * library's constructor taking data is public.
     */
    BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = STATUS_IDLE;
        loadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        // The stub redraws the whole list after adding data, while the library notifies only the
        // inserted range.
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    // ---- binding to the list ----

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
        recyclerView.setAdapter(this);
    }

    /** Shows the layout in place of the rows while the data is empty. */
    public void setEmptyView(int layoutResId) {
        Context context = recyclerView != null ? recyclerView.getContext() : mContext;
        if (context == null) {
            throw new IllegalStateException("bindToRecyclerView(..) before setEmptyView(..)");
        }
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(context);
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        View emptyView = LayoutInflater.from(context).inflate(layoutResId, emptyLayout, false);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        this.loadMoreEnabled = true;
        this.loadMoreStatus = STATUS_IDLE;
        notifyDataSetChanged();
    }

    void dispatchItemChildClick(View view, int position) {
        if (onItemChildClickListener != null && position >= 0 && position < mData.size()) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---- load more ----

    public void setEnableLoadMore(boolean enable) {
        if (enable != loadMoreEnabled) {
            loadMoreEnabled = enable;
            loadMoreStatus = STATUS_IDLE;
            notifyDataSetChanged();
        }
    }

    /** The page asked for has come: the footer may ask again. */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_IDLE, false);
    }

    /** No more pages: the footer says so. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the footer says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(STATUS_END, gone);
    }

    /** The page did not come: the footer offers a retry. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        loadMoreStatus = status;
        loadMoreEndGone = endGone;
        notifyDataSetChanged();
    }

    private boolean hasLoadMoreFooter() {
        return loadMoreListener != null && loadMoreEnabled && !mData.isEmpty()
                && !(loadMoreStatus == STATUS_END && loadMoreEndGone);
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && mData.isEmpty();
    }

    private void requestLoadMore() {
        loadMoreStatus = STATUS_LOADING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Only the empty view, the data rows and the load-more footer are counted in this stub;
        // the library also counts its header and footer views.
        if (showsEmptyView()) {
            return 1;
        }
        return mData.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return LOADING_VIEW;
    }

    /** View type of the data row at position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Row layout for a data view type. */
    protected int getLayoutResId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view;
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            view = emptyLayout;
        } else if (viewType == LOADING_VIEW) {
            view = createFooterView(parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            bindFooter((TextView) holder.itemView);
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (onItemClickListener != null && pos >= 0 && pos < mData.size()) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // the adapter's own rows take a whole line of a grid
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == EMPTY_VIEW || type == LOADING_VIEW) {
                        return grid.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position);
                }
            });
        }
    }

    private TextView createFooterView(Context context) {
        // A plain TextView in this stub, while the library's default load-more view inflates its
        // own layout with a progress bar.
        TextView footer = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    private void bindFooter(TextView footer) {
        footer.setOnClickListener(null);
        switch (loadMoreStatus) {
            case STATUS_END:
                footer.setText("没有更多数据了");
                break;
            case STATUS_FAIL:
                footer.setText("加载失败，点击重试");
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLoadMore();
                        notifyDataSetChanged();
                    }
                });
                break;
            case STATUS_IDLE:
                // the footer is in view: the end of the list was reached
                footer.setText("正在加载...");
                requestLoadMore();
                break;
            default:
                footer.setText("正在加载...");
                break;
        }
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
