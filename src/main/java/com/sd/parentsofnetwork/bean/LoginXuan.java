/*
 * Maps the sign-in check reply with text status and message; UserInfoData carries the user's
 * choices as InfoData entries.
 */
package com.sd.parentsofnetwork.bean;

import java.util.List;

/**
 * Reply of IndexCheck.ashx after signing in: whether the user has chosen a grade (NianJi, "0"
 * when not) and a goal (MuBiao, "" when not). status is text here ("1" = success).
 */
public class LoginXuan {
    private String status;
    private String message;
    /**
     * Null when the reply lacks the key, so check it before reading its first entry.
     */
    private List<InfoData> UserInfoData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<InfoData> getUserInfoData() {
        return UserInfoData;
    }

    /**
     * Grade and goal stay text, so the not-chosen checks are string comparisons, not numeric ones.
     */
    public static class InfoData {
        private String NianJi;
        private String MuBiao;

        public String getNianJi() {
            return NianJi;
        }

        public String getMuBiao() {
            return MuBiao;
        }
    }
}
