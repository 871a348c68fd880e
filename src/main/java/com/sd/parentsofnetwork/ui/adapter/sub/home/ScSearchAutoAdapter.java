/*
 * Keeps two lists: history, parsed from shared preferences, and shown, the filtered part the grid
 * displays. initSearchHistory rebuilds history and then calls performFiltering with the last text.
 * performFiltering rebuilds shown and redraws, so either call leaves the grid matching the stored
 * history and the current text.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history grid of SearchActivity. The history is the comma-joined string that
 * SearchActivity stores under SCSEARCH_HISTORY; this adapter shows at most maxCount entries,
 * narrowed to those containing the text typed so far.
 */
public class ScSearchAutoAdapter extends BaseAdapter {

    private Context context;
    private int maxCount;
    private List<String> history = new ArrayList<>();
    private List<String> shown = new ArrayList<>();
    /**
     * Starts with no text, so the first load shows every entry up to maxCount.
     */
    private CharSequence prefix = "";

    public ScSearchAutoAdapter(SearchActivity context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        // Loading here fills shown before the grid first asks for a count.
        initSearchHistory();
    }

    /**
     * Reads the stored history again (after a search has been saved) and reapplies the current
     * filter.
     */
    public void initSearchHistory() {
        SharedPreferences sp = context.getSharedPreferences(SearchActivity.SCSEARCH_HISTORY, Context.MODE_PRIVATE);
        String longhistory = sp.getString(SearchActivity.SCSEARCH_HISTORY, "");
        history.clear();
        // Blank pieces, such as those from doubled or trailing commas, are dropped. Kept entries
        // are not trimmed, duplicates stay, and the stored order is kept.
        for (String entry : longhistory.split(",")) {
            if (entry.trim().length() > 0) {
                history.add(entry);
            }
        }
        performFiltering(prefix);
    }

    /**
     * Keeps the entries that contain the given text; an empty text keeps them all.
     */
    public void performFiltering(CharSequence text) {
        prefix = text == null ? "" : text;
        String key = prefix.toString().trim();
        shown.clear();
        for (String entry : history) {
            // The cap counts matches, not entries scanned. With history math, english, art, text
            // "a" and maxCount 2, the result is math and art. A maxCount of 0 or less shows
            // nothing.
            if (shown.size() >= maxCount) {
                break;
            }
            // Matching is a case-sensitive substring test on the trimmed text, so text made only
            // of spaces keeps every entry.
            if (key.length() == 0 || entry.contains(key)) {
                shown.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is used, so tv_name is looked up on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.screen_item_search_history, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
        tv.setText(shown.get(position));
        return convertView;
    }
}
