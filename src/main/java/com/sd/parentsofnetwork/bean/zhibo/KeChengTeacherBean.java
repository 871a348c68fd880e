/*
 * One list shape serves two lecturer replies, a course's lecturers and those the user follows.
 * Status -22 ends paging, and data may then be null.
 */
package com.sd.parentsofnetwork.bean.zhibo;

import com.sd.parentsofnetwork.bean.BaseBean;

import java.util.List;

/**
 * Reply of ThemeLiveLecturerGetByThemeLiveId.ashx (the lecturers of a live course) and of
 * ThemeLiveLecturerGetAttentionList.ashx (the lecturers the user follows). status 1 = a list,
 * -22 = no more data.
 */
public class KeChengTeacherBean extends BaseBean {
    private List<KeChengTeacherMsg> data;

    public List<KeChengTeacherMsg> getData() {
        return data;
    }

    /**
     * One lecturer. IsAttention "0" = not followed by the user, anything else = followed.
     */
    public static class KeChengTeacherMsg {
        private String LecturerId;
        private String LecturerName;
        private String LecturerFaceImg;
        /**
         * Introduction text, shown as given.
         */
        private String LecturerIntroduce;
        /**
         * Text flag; since every value but "0" counts as followed, a null or empty value also
         * reads as followed unless checked first.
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
