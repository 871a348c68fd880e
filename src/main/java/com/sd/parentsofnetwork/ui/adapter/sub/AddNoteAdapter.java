/*
 * Fills each row of a Notelist list by showing the note's title in a single text view. dealView
 * either reuses a recycled row or inflates the layout id given to the constructor, then hands the
 * item to the cached ViewHolder, which copies the title into its TextView.
 */
package com.sd.parentsofnetwork.ui.adapter.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.Notelist;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;

import java.util.List;

public class AddNoteAdapter extends BaseInfoAdapter<Notelist> {
    Context con;

    public AddNoteAdapter(Context context, List<Notelist> lst, int resid) {
        super(context, lst, resid);
        con=context;
    }

    @Override
    public View dealView(Context context, List<Notelist> lst, int resid,
                         int position, View convertView) {

        AddNoteAdapter.ViewHolder viewholder;
        // Only a fresh row is inflated and tagged; a recycled convertView already carries the
        // holder created here, so getTag returns it and the findViewById lookups are not repeated.
        if (convertView == null) {
            viewholder = new AddNoteAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resid, null);
            viewholder.initView(convertView);
            convertView.setTag(viewholder);

        } else {
            viewholder = (AddNoteAdapter.ViewHolder) convertView.getTag();

        }

        // The cast assumes the adapter's list holds Notelist items.
        Notelist schoolinf = (Notelist) getItem(position);
        viewholder.initData(context, schoolinf,position);

        return convertView;

    }

    class ViewHolder {
        private TextView tv_comment;


        public void initView(View v) {
           // R.id.fbbontext must exist in the layout passed as resid, or tv_comment stays null and
           // initData throws on setText.
           tv_comment=(TextView)v.findViewById(R.id.fbbontext);

        }

        public void initData(Context context, Notelist notelist, final int position) {

                tv_comment.setText(notelist.getTitle());

        }

    }


}
