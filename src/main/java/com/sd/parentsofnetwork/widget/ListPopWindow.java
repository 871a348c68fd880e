/*
 * Shows a full-screen popup with a title, close icon, optional search box and a list of
 * ListPopBean names, and hands the tapped bean to an OnItemClickListener. The constructor dims the
 * host Activity's window to half alpha and onDismiss restores it and hides the keyboard. Typing in
 * the search box replaces the shown list with ListPopBean.search over the full list, and
 * setNewData swaps the adapter's data and toggles the empty view. The context is cast to Activity
 * for its window, so it has to be one.
 */
package com.sd.parentsofnetwork.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ListPopBean;
import com.sd.parentsofnetwork.util.StringUtil;

import java.util.List;

import org.xclcharts.common.DensityUtil;

public class ListPopWindow extends PopupWindow implements TextWatcher, PopupWindow.OnDismissListener {

    private View view;
    private Context context;
    /**
     * The full list is kept so each search filters from it, not from the previous result; listShow
     * is what the adapter shows and what clicks index into.
     */
    private List<ListPopBean> list;
    private List<ListPopBean> listShow;
    private ListPopAdapter adapter;
    private TextView tvTitle;
    private ImageView ivClose;
    private EditText edtSearch;
    private View viewNoData;
    private ListView listView;
    private OnItemClickListener listener;
    private String history = "";

    public enum Style {
        SIMPLE, SEARCH, HISTORY
    }

    public void setHistory(String his) {
        history = his;
        // A null or empty value shows the default title.
        tvTitle.setText(StringUtil.isEmpty(history) ? "请选择" : history);
    }

    public ListPopWindow(Context context, List<ListPopBean> list, Style style) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_list, null);
        this.context = context;
        this.list = list;
        // listShow points at the same list object until a search replaces it.
        this.listShow = list;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.pop_anim);
        setOnDismissListener(this);
        //给窗口添加透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Half alpha on the Activity window; onDismiss sets it back to 1.0, so every dismissal
        // undoes it.
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        edtSearch = (EditText) view.findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(this);
        viewNoData = view.findViewById(R.id.view_no_data);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes listShow, the possibly filtered list, so the bean matches the
                // visible row.
                listener.onItemClick(listShow.get(position));
            }
        });
        // Only SEARCH shows the box; INVISIBLE still keeps its space in the layout for the other
        // styles.
        switch (style) {
            case SEARCH:
                edtSearch.setVisibility(View.VISIBLE);
                break;
            case HISTORY:
                edtSearch.setVisibility(View.INVISIBLE);
                break;
            case SIMPLE:
                edtSearch.setVisibility(View.INVISIBLE);
                break;
        }
        setNewData(listShow);
    }

    public ListPopWindow(Context context, List<ListPopBean> list) {
        this(context, list, Style.SIMPLE);
    }

    @Override
    public void onDismiss() {
        //关闭软键盘
        if (edtSearch.isShown()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //恢复透明度
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String search = charSequence.toString();
        if (StringUtil.isEmpty(search)) {
            // Empty text restores the full list.
            listShow = list;
        } else {
            listShow = ListPopBean.search(search, list);
        }
        setNewData(listShow);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void setNewData(List<ListPopBean> listNew) {
        // Null or empty data, as judged by StringUtil.isEmpty, shows the empty view in place of
        // the list.
        if (StringUtil.isEmpty(listNew)) {
            viewNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
        }
        // The first call, from the constructor, creates the adapter; later calls reuse it and
        // notify.
        if (adapter == null) {
            adapter = new ListPopAdapter();
            adapter.setList(listNew);
            listView.setAdapter(adapter);
        } else {
            adapter.setList(listNew);
            adapter.notifyDataSetChanged();
        }
    }

    public void show(View v) {
        // Shifts the popup up from the anchor's bottom by 450-40 = 410 dp, converted to pixels.
        showAsDropDown(v, 0, DensityUtil.dip2px(context, -(450-40)));
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Measures the first row with an unspecified size and fixes the list at nine rows minus 9 px,
     * e.g. 100 px rows give 891 px; the LinearLayout params assume the list's parent is a
     * LinearLayout.
     */
    public void setListViewHeight(ListView listView) {
        // 固定列表高度为九行
        if (adapter != null){
            View itemView=adapter.getView(0,null,listView);
            itemView.measure(0,0);
            int itemHeight=itemView.getMeasuredHeight();
            adapter.getCount();
            int totalHeight=itemHeight*9-9;
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(-1,totalHeight);
            listView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Rows show bean.name and are inflated anew on each getView call, with the recycled view
     * ignored.
     */
    class ListPopAdapter extends BaseAdapter {
        List<ListPopBean> list;

        public void setList(List<ListPopBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return StringUtil.isEmpty(list) ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return StringUtil.isEmpty(list) ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_list_popwindow, null);
            TextView textView = (TextView) view1.findViewById(R.id.text1);
            if (!StringUtil.isEmpty(list)) {
                ListPopBean bean = list.get(i);
                textView.setText(bean.name);
            }
            return view1;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ListPopBean bean);
    }
}
