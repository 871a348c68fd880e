/*
 * Paging reply: each request yields one page in data, and status -22 marks the end, when data may
 * be absent and stay null.
 */
package com.sd.parentsofnetwork.bean.zhibo;

import com.sd.parentsofnetwork.bean.BaseBean;

import java.util.List;

/**
 * Reply of ThemeLiveVideoGetAll.ashx and ThemeLiveVideoGetByLecturerId.ashx: a page of recorded
 * live-course videos. status 1 = a page, -22 = no more data.
 */
public class KeChengBean extends BaseBean {
    /**
     * Null when the reply has no data key.
     */
    private List<KeChengMsg> data;

    public List<KeChengMsg> getData() {
        return data;
    }

    /**
     * One video: IsFree "0" means free, otherwise VideoPrice is its price; VideoHour is the
     * length as shown; PanicCount the number of viewers; FilePath the video url.
     */
    public static class KeChengMsg {
        private String ThemeLiveId;
        private String VideoName;
        private String CoverImg;
        private String LecturerName;
        /**
         * A count kept as text, e.g. "128"; parse it before numeric use.
         */
        private String PanicCount;
        /**
         * Text flag: only "0" means free, so IsFree "1" with VideoPrice "9.9" is a paid video.
         */
        private String IsFree;
        private String VideoPrice;
        /**
         * Already display text, so it is not parsed into a duration.
         */
        private String VideoHour;
        /**
         * The url as sent; nothing here checks it.
         */
        private String FilePath;

        public String getThemeLiveId() {
            return ThemeLiveId;
        }

        public String getVideoName() {
            return VideoName;
        }

        public String getCoverImg() {
            return CoverImg;
        }

        public String getLecturerName() {
            return LecturerName;
        }

        public String getPanicCount() {
            return PanicCount;
        }

        public String getIsFree() {
            return IsFree;
        }

        public String getVideoPrice() {
            return VideoPrice;
        }

        public String getVideoHour() {
            return VideoHour;
        }

        public String getFilePath() {
            return FilePath;
        }
    }
}
