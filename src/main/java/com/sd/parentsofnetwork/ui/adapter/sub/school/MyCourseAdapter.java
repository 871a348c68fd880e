/*
 * Binds each theme row of a list: a header with image, name, duration and a circular progress
 * value and, when the theme has course data, a nested expandable list built from its first
 * Coursesdata entry. dealView takes the row's bean, fills the adapter-level title and course-name
 * arrays from that entry, and hands them to newAdapter. That adapter's single group shows the
 * entry's goal, and its children show course names with two icons set from the same entry.
 * Clicking a course opens KeChengXiangQing with that course's id and title, and clicking the row's
 * rl_first area opens ClassInfoBuyActivity. expandableListView_one and mCircleBar are shared
 * adapter fields pointing at the views of the row being bound, so they must be set before any code
 * that uses them.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.school;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.Coursedata;
import com.sd.parentsofnetwork.bean.school.Coursesdata;
import com.sd.parentsofnetwork.bean.school.ThemeDataBean;
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.adapter.base.BaseInfoAdapter;
import com.sd.parentsofnetwork.util.CircleProgressView;

import java.util.List;

/**
 * Rows reach dealView from BaseInfoAdapter with a possibly recycled convertView; _context, used
 * for intents and inflating the nested views, comes from that base class.
 */
public class MyCourseAdapter extends BaseInfoAdapter<ThemeDataBean>{
    List<ThemeDataBean> list;
    private ExpandableListView expandableListView_one;
    private CircleProgressView mCircleBar;
    Context c;
    /**
     * Both stay -1 until a course row is clicked, then hold the group and child positions of the
     * last click.
     */
    private int child_groupId = -1;
    private int child_childId = -1;
    /**
     * The bean and the arrays that dealView last built; each row's nested adapter keeps its own.
     */
    ThemeDataBean bea;
    String[] group_title_arry;
    String[][] child_text_array;
    /**
     * The inner adapter of one row, reading that row's bean, title array and course names.
     */
    private ExpandableListAdapter newAdapter(final ThemeDataBean bea, final String[] group_title_arry,
                                             final String[][] child_text_array) {
        return new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            // One group only, matching the single title dealView puts in group_title_arry, so the
            // list only asks for groupPosition 0.
            return 1;
        }

        @Override
        public Object getGroup (int groupPosition) {
            Log.e("sunhaiozhao", "getGroup: "+group_title_arry[groupPosition]);
            return group_title_arry[ groupPosition ];
        }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Number of course names taken from the first Coursesdata entry; zero leaves the group
        // empty.
        return child_text_array[ groupPosition ].length;
    }

    @Override
    public Object getChild(int groupPosition , int childPosition) {
        return child_text_array[ groupPosition ][ childPosition ];
    }

    @Override
    public long getChildId(int groupPosition , int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and the arrays behind this adapter are not changed after it is
        // created, so ids stay stable for its lifetime.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition , boolean isExpanded ,
                             View convertView ,
                             ViewGroup parent) {

        // A fresh group layout is inflated on each call instead of reusing convertView, then given
        // the title.
        RelativeLayout group = ( RelativeLayout ) RelativeLayout.inflate ( _context
                        .getApplicationContext(),
                R.layout.group , null );

        TextView group_title = ( TextView ) group.findViewById ( R.id.group_title );
        group_title.setText ( group_title_arry[ groupPosition ] );

        return group;
    }

    @Override
    public View getChildView(int groupPosition , int childPosition , boolean isLastChild ,
                             View convertView , ViewGroup parent ) {


            RelativeLayout child = ( RelativeLayout ) RelativeLayout.inflate ( _context
                            .getApplicationContext(),
                    R.layout.child , null );

            TextView child_text = ( TextView ) child.findViewById ( R.id.child_text );
            ImageView child_kekan = (ImageView) child.findViewById ( R.id.iv_findhappy_before );
            ImageView child_kanguo = (ImageView) child.findViewById ( R.id.iv_findhappy_last );

        // Text always comes from row 0, the only row dealView creates.
        child_text.setText(child_text_array[0][childPosition]);
            // Icons are set only when course data exists; childPosition indexes the first entry's
            // Coursedata, which lines up because the names came from that same list.
            if (bea.getCoursesdata().size()>0) {
                // Integer.parseInt throws NumberFormatException on a non-integer string; any
                // positive value picks findhappy_sel, zero or negative findhappy_nor.
                if (Integer.parseInt(bea.getCoursesdata().get(0).getCoursedata().get(childPosition).getIsday()) > 0) {
                    child_kekan.setBackgroundResource(R.mipmap.findhappy_sel);
                } else {
                    child_kekan.setBackgroundResource(R.mipmap.findhappy_nor);
                }

                // Same rule for getIskan: positive gives cancle_sel, otherwise cancle_nol.
                if(Integer.parseInt(bea.getCoursesdata().get(0).getCoursedata().get(childPosition).getIskan())>0){
                    child_kanguo.setBackgroundResource(R.mipmap.cancle_sel);
                }else{
                    child_kanguo.setBackgroundResource(R.mipmap.cancle_nol);
                }
            }



        return child;
    }

    @Override
    public boolean isChildSelectable(int groupPosition , int childPosition) {
        return true;
    }
};
    }
    /**
     * Passes the list and row layout id to the base adapter and also keeps the list here.
     */
    public MyCourseAdapter(Context context, List list, int layoutId) {
        super ( context , list , layoutId );
        this.list = list;
    }

    @Override
    public View dealView(Context context, final List list, int layoutId, int position, View convertView) {
        ViewHolder vh = null;
        // First use of this row view: inflate it, let initView find its children, including the
        // shared list and progress fields, and store the holder as the tag.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutId,null);
            vh.initView(convertView);
            convertView.setTag(vh);
        }else{
            // Recycled row: reuse the holder but re-find the nested list and progress bar, because
            // the shared fields may still point at another row's views.
            vh = ( ViewHolder ) convertView.getTag ();
            expandableListView_one = ( ExpandableListView ) convertView.findViewById ( R.id.expandableListView );
            mCircleBar = (CircleProgressView) convertView.findViewById(R.id.circleProgressbar);
        }
        final ThemeDataBean bean = (ThemeDataBean) getItem(position);
        Log.e("umengsocial", "wodkasodksaodkosa: "+bean );
        // Only entry 0 is used: a theme with entries A and B shows A's goal and A's courses only.
        if(bean.getCoursesdata().size()>0){
            expandableListView_one.setVisibility ( View.VISIBLE );
            // bea and the arrays must be set before the row's adapter is made from them below.
            bea = bean;
            Log.e("umengsocial", "dealView: "+String.valueOf(bean.getCoursesdata().get(0)) );
            Coursesdata jieduan = bean.getCoursesdata ().get ( 0 );
            Log.e ( "umengsocial" , "dealView: "+jieduan );
            group_title_arry = new String[1];
            group_title_arry[0]= bean.getCoursesdata().get(0).getJieduanmubiao();

            // One row sized to the course count, e.g. 3 courses give a 1x3 array filled with their
            // names in order.
            child_text_array = new String[1][jieduan.getCoursedata().size()];
            Log.e ( "umengsocial" , "dealView: -"+child_text_array.length );
            Log.e("sdsddd", "onSuccess: "+jieduan.getCoursedata().size() );
            for(int i = 0;i<jieduan.getCoursedata().size();i++){
                Log.e ( "lolo" , "onSuccess: "+i );
                child_text_array[0][i]=jieduan.getCoursedata().get(i).getCoursename();
                Log.e("sdsdsd", "onSuccess: "+jieduan.getCoursedata().get(i).getCoursename() );
            }

            final ExpandableListAdapter adapter = newAdapter(bea, group_title_arry, child_text_array);
            // Removes the default expand arrow, sets the new adapter and opens group 0 so the
            // courses show at once.
            expandableListView_one.setGroupIndicator ( null );
            expandableListView_one.setAdapter ( adapter );
            expandableListView_one.expandGroup ( 0 );

            // Refreshes the nested adapter, then returns false so the list still applies its
            // default expand or collapse; i is always 0 because there is one group.
            expandableListView_one.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    ( ( BaseExpandableListAdapter ) adapter ).notifyDataSetChanged ();
                    Log.e ( "umengsocial" , "onGroupClick: "+bean.getCoursesdata().get(i).getJieduanmubiao() );
                    return false;
                }
            });
            // Records the clicked positions, then opens KeChengXiangQing for course i1 of the
            // first entry, passing its id and name under the keys id and title; returning false
            // leaves the click unconsumed.
            expandableListView_one.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                    child_groupId = i;
                    child_childId = i1;
                    Intent in = new Intent (  );
                    in.setClass ( _context, KeChengXiangQing.class );
                    in.putExtra ( "id",bean.getCoursesdata().get(0).getCoursedata().get(i1).getCourseid() );
                    in.putExtra ( "title",bean.getCoursesdata().get(0).getCoursedata().get(i1).getCoursename() );
                    _context.startActivity ( in );
                    ( ( BaseExpandableListAdapter ) adapter ).notifyDataSetChanged ();
                    return false;
                }
            });


            // The header is bound in both branches; zhuangtai is shown only when getIsxuexi equals
            // "0".
            vh.initData(context, bean,position);
            if (bean.getThemedata().getIsxuexi().equals("0")){
                vh.zhuangtai.setVisibility ( View.VISIBLE );
            }else {
                vh.zhuangtai.setVisibility ( View.GONE );
            }
        }else{
            // No course data: hide the nested list but bind the header just as in the branch
            // above.
            expandableListView_one.setVisibility ( View.GONE );
            vh.initData(context,bean,position);
            if (bean.getThemedata().getIsxuexi().equals("0")){
                vh.zhuangtai.setVisibility ( View.VISIBLE );
            }else {
                vh.zhuangtai.setVisibility ( View.GONE );
            }
        }

        return convertView;
    }

    /**
     * Caches row views; initView also assigns the adapter-level expandableListView_one and
     * mCircleBar, and dealView reassigns them when a recycled row is bound.
     */
    class ViewHolder{
        private ImageView VideoSrc,zhuangtai;
        private TextView ThemeName,CreateDt,Duration,Num;
        private RelativeLayout relativeLayout;

        private void initView(View v){
            // Stored on the adapter, not the holder; dealView reassigns them for a recycled row.
            expandableListView_one = ( ExpandableListView ) v.findViewById ( R.id.expandableListView );
            VideoSrc = (ImageView)v.findViewById(R.id.iv_VideoSrc);
            ThemeName = (TextView)v.findViewById(R.id.tv_ThemeName);
            relativeLayout = (RelativeLayout)v.findViewById(R.id.rl_first);
            CreateDt = (TextView)v.findViewById(R.id.tv_CreateDt);
            zhuangtai = ( ImageView ) v.findViewById ( R.id.zhuangtai );
            Duration = (TextView)v.findViewById(R.id.tv_Duration);
            Num = (TextView)v.findViewById(R.id.iv_Num);
            mCircleBar = (CircleProgressView) v.findViewById(R.id.circleProgressbar);
        }

        /**
         * Loads the theme image with the launcher icon as placeholder, sets name and duration,
         * then shows either progress or a month label depending on getNum.
         */
        private void initData(Context context,ThemeDataBean bean,int position){
            Glide.with ( context )
                    .load ( bean.getThemedata().getImg() )
                    .apply ( new RequestOptions().placeholder ( R.mipmap.ic_launcher))
                    .into ( VideoSrc );
            ThemeName.setText(bean.getThemedata().getThemename());
            Duration.setText(bean.getThemedata().getDuration());
            Log.e ( "umengsocial" , "initData: "+bean.getThemedata().getNum());
            // Double.parseDouble throws on text that is not a number; the sign of the result picks
            // between the two displays below.
            Double num = Double.parseDouble ( bean.getThemedata().getNum() );
            Log.e ( "umengsocial" , "initData: "+num );
            // Non-negative values are read as a fraction: 0.25 becomes progress 25 after
            // multiplying by 100 and truncating to int, and Num is hidden.
            if (num >= 0){
                Num.setVisibility ( View.GONE );
                int nums = (int) (num*100);
                mCircleBar.setProgress ( nums );
                mCircleBar.setint ( true );
            }else {
                // Negative values show the month followed by 月 in Num and reset progress to 0.
                Num.setVisibility ( View.VISIBLE );
                Num.setText ( bean.getThemedata().getMonth()+"月" );
                mCircleBar.setProgress ( 0 );
                mCircleBar.setint ( false );
            }
            // A new listener each bind captures this row's bean and position, replacing the one
            // left on a recycled view.
            relativeLayout.setOnClickListener(new MyOnClick(bean,position));

        }
    }



    /**
     * Holds one row's bean and position; it acts only on a view with id rl_first, which is the
     * view initData attaches it to.
     */
    class MyOnClick implements View.OnClickListener{
        private int position;
        private ThemeDataBean bean;

        public MyOnClick(ThemeDataBean bean,int position){
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.rl_first:
                    // Starts ClassInfoBuyActivity with the row position, the theme id and flag 2.
                    Intent in = new Intent();
                    in.setClass ( _context,ClassInfoBuyActivity.class );
                    in.putExtra ( "position",position );
                    in.putExtra ( "ThemeId",bean.getThemedata().getThemeid() );
                    in.putExtra ( "flag",2 );
                    _context.startActivity ( in );
                    break;
            }
        }
    }


}
