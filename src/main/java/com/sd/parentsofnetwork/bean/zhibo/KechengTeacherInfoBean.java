/*
 * Wraps the single lecturer in a list, so the lecturer is data.get(0) after checking that data is
 * non-null and non-empty.
 */
package com.sd.parentsofnetwork.bean.zhibo;

import com.sd.parentsofnetwork.bean.BaseBean;

import java.util.List;

/**
 * Reply of ThemeLiveLecturerGetById.ashx: one lecturer's page (a one-element data list).
 */
public class KechengTeacherInfoBean extends BaseBean {
    private List<TeacherInfo> data;

    public List<TeacherInfo> getData() {
        return data;
    }

    /**
     * The lecturer. IsAttention "0" = not followed by the user, anything else = followed.
     * LecturerIntroduce is the text the lecturer-info tab (TeacherFragment.setInfo) shows.
     */
    public static class TeacherInfo {
        /**
         * Same fields as KeChengTeacherBean.KeChengTeacherMsg, but a separate class.
         */
        private String LecturerId;
        private String LecturerName;
        private String LecturerFaceImg;
        private String LecturerIntroduce;
        /**
         * There is no setter, so after a follow or unfollow it keeps the parsed value until the
         * page is fetched again.
         */
        private String IsAttention;

        public String getLecturerId() {
            return LecturerId;
        }

        public String getLecturerName() {
            return LecturerName;
        }

        public String getLecturerFaceImg() {
            return LecturerFaceImg;
        }

        public String getLecturerIntroduce() {
            return LecturerIntroduce;
        }

        public String getIsAttention() {
            return IsAttention;
        }
    }
}
