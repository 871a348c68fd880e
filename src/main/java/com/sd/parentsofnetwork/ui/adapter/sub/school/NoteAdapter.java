/*
 * Lists notes with an optional selection mode. status 0 hides every row's checkbox, and status 1
 * shows it with the note's checked state. checkedItem maps each note's BiJiId to a CheckedBean.
 * initCheckedItem fills it from the list, marking ids found in checkedList as checked. A row click
 * flips that entry and refreshes the list. setItemView looks up the entry by id and passes it,
 * together with the note, to the holder. The holder then fills title, date, content, visibility
 * label and picture.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.NoteBean;
import com.sd.parentsofnetwork.ui.adapter.base.BaseCheckedAdapter;
import com.sd.parentsofnetwork.ui.adapter.base.BaseCheckedHolder;
import com.sd.parentsofnetwork.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <h>我的笔记</h>
 *
 */

public class NoteAdapter extends BaseCheckedAdapter<NoteBean> {
    //状态  0：普通； 1：选取状态
    private int status = 0;

    public int getStatus() {
        return status;
    }

    /**
     * The refresh re-binds the visible rows so checkboxes appear or disappear at once. setValue
     * only handles 0 and 1, so other values leave checkbox visibility as it was.
     */
    public void setStatus(int state) {
        this.status = state;
        refresh();
    }

    public NoteAdapter(Context context, List<NoteBean> list, int resId,
                       int checkedResId, ArrayList<String> checkedList) {
        super(context, list, resId, checkedResId, checkedList);
    }

    @Override
    protected BaseCheckedHolder initViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initCheckedItem(List<NoteBean> list) {
        // The map is rebuilt from scratch. If two notes share a BiJiId, the later one replaces the
        // earlier entry.
        checkedItem = new HashMap<>();
        for (NoteBean bean : list) {
            String courseCode = bean.getBiJiId();
            // When checkedList has entries, notes whose id appears in it start checked. Otherwise
            // every note starts unchecked.
            if (!StringUtil.isEmpty(checkedList)) {
                if (checkedList.contains(courseCode)) {
                    checkedItem.put(courseCode, new CheckedBean(true, bean));
                } else {
                    checkedItem.put(courseCode, new CheckedBean(false, bean));
                }
            } else {
                checkedItem.put(courseCode, new CheckedBean(false, bean));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NoteBean bean = (NoteBean) getItem(i);
        String courseCode = bean.getBiJiId();
        // The toggle needs an entry for this id, which exists only if initCheckedItem ran over a
        // list containing the note. It flips the state even when status is 0, although the
        // checkbox stays hidden then.
        boolean isChecked = checkedItem.get(courseCode).isChecked();
        if (isChecked) {
            checkedItem.get(courseCode).setChecked(false);
        } else {
            checkedItem.get(courseCode).setChecked(true);
        }
        refresh();
    }

    @Override
    public void setItemView(Context context, BaseCheckedHolder holder,
                            int position, View convertView) {
        NoteBean bean = (NoteBean) getItem(position);
        // The CheckedBean is found by note id rather than position, so the checked state stays
        // tied to the note.
        CheckedBean checked = checkedItem.get(bean.getBiJiId());
        holder.setValue(context, checked, bean);
    }

    class ViewHolder extends BaseCheckedHolder {
        private TextView tv_note_title, tv_note_content,
                tv_note_state, tv_note_data;
        private ImageView iv_note_state;
        @Override
        public void initView(View view, int checkedResId) {
            super.initView(view, checkedResId);
            tv_note_title = (TextView) view.findViewById(R.id.tv_note_title);
            tv_note_content = (TextView) view.findViewById(R.id.tv_note_content);
            tv_note_state = (TextView) view.findViewById(R.id.tv_note_state);
            tv_note_data = (TextView) view.findViewById(R.id.tv_note_data);

            iv_note_state = (ImageView) view.findViewById(R.id.iv_note_state);
        }

        @Override
        public void setValue(Context context, Object... object) {
            switch (NoteAdapter.this.status) {
                case 0:
                    mCheckBox.setVisibility(View.GONE);
                    break;
                case 1:
                    // object[0] is the CheckedBean and object[1] the NoteBean, in the order
                    // setItemView passes them.
                    CheckedBean checked = (CheckedBean) object[0];
                    mCheckBox.setVisibility(View.VISIBLE);
                    mCheckBox.setChecked(checked.isChecked());
                    break;
            }
            NoteBean bean = (NoteBean) object[1];

            tv_note_title.setText(bean.getBiaoTi());
            tv_note_data.setText(bean.getCreateDt());
            tv_note_content.setText(bean.getBiJiInfo());


            String opens = bean.getIsOpen();

            // IsOpen "1" shows the public label and icon, and "2" shows the not-public label and
            // icon.
            if (opens.equals("1")) {

                tv_note_state.setText("公开");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.school_note_open);
                // The relative variant places the icon on the start side: left in left-to-right
                // layouts, right in right-to-left ones.
                tv_note_state.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

            } else if (opens.equals("2")) {

                tv_note_state.setText("不公开");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.school_note_nopublic);
                tv_note_state.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            }

            // The note's picture is loaded with Glide into iv_note_state on every bind.
            Glide.with(context)
                    .load(bean.getBiJiPic())
                    .into(iv_note_state);
        }

    }
}
