/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): a grid of up to nine photos, three a row,
 * followed by a "+" cell while there is room. A tap on "+" asks the delegate to add photos, a tap on a
 * photo to show it, a tap on its "×" to delete it. Photos are not reordered by dragging here, so
 * onNinePhotoItemExchanged is never called.
 */
package com.luck.picture.lib.widget.bga;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends LinearLayout {

    /**
     * Three columns and nine photos are fixed in this stub, and the attribute set is read for
     * nothing. The BGA photo picker's layout of this name reads both counts from XML attributes
     * (itemSpanCount, maxItemCount) and lets code change the maximum.
     */
    private static final int COLUMNS = 3;
    private static final int MAX_ITEMS = 9;

    private ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Shows these photos (paths or URLs); the list is kept, not copied. */
    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<String>() : photos;
        rebuild();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            rebuild();
        }
    }

    public int getItemCount() {
        return data.size();
    }

    private void rebuild() {
        removeAllViews();
        int cells = Math.min(data.size(), MAX_ITEMS) + (data.size() < MAX_ITEMS ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View cell = i < data.size() ? photoCell(i) : addCell();
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            int margin = dp(4);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(cell, lp);
        }
        // keep the last row's cells the width of a column
        while (row != null && row.getChildCount() < COLUMNS) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1f));
        }
    }

    private View photoCell(final int position) {
        final String model = data.get(position);
        FrameLayout cell = new SquareFrame(getContext());
        ImageView photo = new ImageView(getContext());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setBackgroundColor(Color.LTGRAY);
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, model, data);
                }
            }
        });
        cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(getContext()).load(model).into(photo);

        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x99000000);
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, position, model, data);
                }
            }
        });
        cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        return cell;
    }

    private View addCell() {
        FrameLayout cell = new SquareFrame(getContext());
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        add.setTextColor(Color.GRAY);
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFEEEEEE);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, data.size(), data);
                }
            }
        });
        cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cell;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A cell as tall as it is wide. */
    private static class SquareFrame extends FrameLayout {

        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface Delegate {

        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                     ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                        String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                  String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition,
                                      int toPosition, ArrayList<String> models);
    }
}
