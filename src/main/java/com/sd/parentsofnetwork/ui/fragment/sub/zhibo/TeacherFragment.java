/*
 * Shows one lecturer record in three text views. The record may arrive through setInfo before or
 * after the view is built, and showInfo paints it once both the record and the bound views exist.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.zhibo;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.KechengTeacherInfoBean;

/**
 * Lecturer tab of TeacherMsgActivity: the lecturer's name, whether the user follows them and the
 * introduction, from the lecturer record the activity loaded (setInfo). A record that arrives
 * before the view exists is shown once the view is there.
 */
public class TeacherFragment extends Fragment {

    @BindView(R.id.teacher_item_content)
    TextView teacherItemContent;
    @BindView(R.id.teacher_item_style_content)
    TextView teacherItemStyleContent;
    @BindView(R.id.teacher_item_info_content)
    TextView teacherItemInfoContent;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Kept so that a record set before onCreateView, or before a rebuilt view, can be painted
     * later.
     */
    private KechengTeacherInfoBean.TeacherInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.screen_fragment_teacher, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showInfo();
    }

    public void setInfo(KechengTeacherInfoBean.TeacherInfo info) {
        this.info = info;
        showInfo();
    }

    private void showInfo() {
        // Covers both orders: setInfo before the views are bound, and onViewCreated before any
        // record has arrived. After onDestroyView the unbind clears the fields, so a late setInfo
        // only stores the record.
        if (info == null || teacherItemContent == null) {
            return;
        }
        teacherItemContent.setText(info.getLecturerName());
        // Only "0" reads as not followed; any other value, null included, shows 已关注.
        teacherItemStyleContent.setText("0".equals(info.getIsAttention()) ? "未关注" : "已关注");
        teacherItemInfoContent.setText(info.getLecturerIntroduce());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding so a later call cannot unbind a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
