package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.Set;

/**
 * The learning tab (学院): the enrolled grade's themes, online time and rank, theme details with
 * their lessons and unlock flags, the video-teaching and accompany-growth lists by grade.
 */
final class SchoolEndpoints {

    private SchoolEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // SchoolFragment: Uid, Sign -> status, message, OnLineData[RankingBean{PersonId = rank, PersonTime = minutes}],
        // BaoMingData[{IsBao}], ThemeData[ZhuTiXINXI] (only when enrolled), UserData[{ChildrenName, PeiBanNum, TouXiang, NianJi}]
        s.on("/Service/ashx/XueYuanNewClass.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            String weekStart = Db.dateDaysAgo(6);
            long mySeconds = db.onlineSeconds(u.uid, weekStart);
            int rank = 0;
            if (mySeconds > 0) {
                rank = 1;
                for (Db.User other : db.users) {
                    if (!other.uid.equals(u.uid) && db.onlineSeconds(other.uid, weekStart) > mySeconds) {
                        rank++;
                    }
                }
            }

            Db.Order e = db.enrolment(u.uid);
            JsonArray themes = new JsonArray();
            if (e != null) {
                for (Db.Theme t : db.themesOfGrade(e.itemId)) {
                    themes.add(themeInfo(db, u.uid, t, e));
                }
            }

            // days of this month with time spent in the app
            String monthStart = Db.today().substring(0, 8) + "01";
            Set<String> days = new HashSet<>();
            for (Db.OnlineTime t : db.onlineTimes) {
                if (t.uid.equals(u.uid) && t.seconds > 0 && t.date.compareTo(monthStart) >= 0) {
                    days.add(t.date);
                }
            }

            List<Object> none = new ArrayList<>();
            return J.with(J.ok(),
                    "OnLineData", J.arr(J.obj("PersonId", rank, "PersonName", u.nickName,
                            "PersonUrl", db.url(u.touXiang), "PersonTime", mySeconds / 60, "OnLinedata", none)),
                    "BaoMingData", J.arr(J.obj("IsBao", e != null)),
                    "ThemeData", themes,
                    "UserData", J.arr(J.obj("ChildrenName", u.childrenName, "TouXiang", db.url(u.touXiang),
                            "PeiBanNum", days.size(), "NianJi", u.nianJi)));
        });

        // CourseHistoryActivity: Uid, Sign -> status, ThemeData[ZhuTiXINXI]: the enrolled grade's themes of past months
        s.on("/Service/ashx/XueYuanOldClass.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            Db.Order e = db.enrolment(u.uid);
            JsonArray themes = new JsonArray();
            if (e != null) {
                for (Db.Theme t : db.themesOfGrade(e.itemId)) {
                    if ("1".equals(Db.monthState(t.month))) {
                        themes.add(themeInfo(db, u.uid, t, e));
                    }
                }
            }
            return J.with(J.ok(), "ThemeData", themes);
        });

        // ClassInfoBuyActivity / CourseTableActivity: ThemeId, Uid, CourseType, Sign and
        // PeiBanDetailActivity: ThemeId, Uid, Sign -> status, ThemeData[ClassInfoBuyThemeDataBean], CoursesData[ClassCourseBean]
        Endpoint detail = req -> {
            Db.Theme t = db.theme(req.str("ThemeId"));
            if (t == null) {
                return J.fail("-1", "参数错误");
            }
            return themeDetail(db, req.str("Uid", "0"), t);
        };
        s.on("/Service/ashx/ThemeGetByThemeId.ashx", detail);
        s.on("/Service/ashx/PeiBanChengZhangGetByThemeId.ashx", detail);

        // ShiPinActivity / PeiBanActivity: Sign -> status, ClassData[ClassdataBean{ClassId, ClassName}]: the grades
        s.on("/Service/ashx/ClassListGet.ashx", req ->
                J.with(J.ok(), "ClassData", J.list(db.grades, g -> J.obj("ClassId", g.id, "ClassName", g.name))));

        // ShiPinFragment: ClassId, Uid, Type, Sign -> status, ClassData[{ClassMemo}], ThemeData[ClassThemeInfoBean]: the grade's videos
        s.on("/Service/ashx/ClassGetByClassIdNew.ashx", req -> themeList(db, req, "video"));

        // PeiBanFragment: ClassId, Uid, Type, Sign -> status, message, ThemeData[ClassThemeInfoBean]: the grade's accompany-growth themes
        s.on("/Service/ashx/PeiBanChengZhangList.ashx", req -> themeList(db, req, "peiban"));
    }

    /** A theme of the learning tab (ZhuTiXINXI): ThemeIsXueXi -1 later month, 0 this month, 1 gone by. */
    static JsonObject themeInfo(Db db, String uid, Db.Theme t, Db.Order enrolment) {
        Db.Grade g = db.grade(t.classId);
        int checkIns = Db.filter(db.clockIns, c -> c.uid.equals(uid) && c.themeId.equals(t.themeId)).size();
        return J.obj("ThemeId", t.themeId, "ThemeName", t.name, "ClassName", g == null ? "" : g.name,
                "Month", t.month, "ThemeIsXueXi", Db.monthState(t.month), "CheckInDay", checkIns,
                "IsRenew", "0", "IsWx", enrolment == null ? "0" : enrolment.isWx, "CourseData", new JsonArray());
    }

    /**
     * A theme with its lessons. IsKaiFang "1" = a monthly theme whose month has not come yet;
     * isGouMai "1" = bought (or the enrolled grade's monthly theme of the enrolment's month or later);
     * isKan "1" = bought and open.
     * Lessons open one a day from the day the user may start (IsDay = days still to wait); a lesson's
     * isKan "1" = studied (the user clocked in on it).
     */
    static JsonObject themeDetail(Db db, String uid, Db.Theme t) {
        boolean locked = "month".equals(t.kind) && "-1".equals(Db.monthState(t.month));
        String start = db.themeStart(uid, t);
        boolean owned = start != null;
        boolean open = owned && !locked;
        int waited = owned ? HomeEndpoints.daysSince(start) : 0;
        int buyers = Db.filter(db.orders, o -> o.paid && ("2".equals(o.type) || "4".equals(o.type)) && o.itemId.equals(t.themeId)).size();
        JsonObject theme = J.obj("ThemeId", t.themeId, "ThemeName", t.name, "Img", db.url(t.img),
                "VideoSrc", db.url(t.videoSrc), "Info", t.info, "Price", t.price, "isGouMai", owned,
                "isKan", open, "GouMaiNum", buyers, "IsKaiFang", locked);

        Map<String, JsonArray> stages = new LinkedHashMap<>();
        for (Db.Course c : db.coursesOfTheme(t.themeId)) {
            String stage = c.stage.isEmpty() ? "第" + ((c.day - 1) / 7 + 1) + "周" : c.stage;
            int wait = Math.max(0, c.day - 1 - waited);
            // isKan: the lesson is studied (the user clocked in on it)
            boolean studied = Db.find(db.clockIns, x -> x.uid.equals(uid) && x.courseId.equals(c.courseId)) != null;
            stages.computeIfAbsent(stage, k -> new JsonArray()).add(J.obj("CourseId", c.courseId,
                    "CourseName", c.name, "IsDay", wait, "isKan", studied));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : stages.entrySet()) {
            groups.add(J.obj("JieDuanMuBiao", e.getKey(), "CourseData", e.getValue()));
        }
        return J.with(J.ok(), "ThemeData", J.arr(theme), "CoursesData", groups);
    }

    /** ClassData[{ClassMemo}] and ThemeData[ClassThemeInfoBean] of the grade's themes of a kind. */
    private static JsonObject themeList(Db db, HttpReq req, String kind) {
        Db.Grade g = db.grade(req.str("ClassId"));
        if (g == null) {
            return J.fail("-1", "参数错误");
        }
        String uid = req.str("Uid", "0");
        boolean enrolled = db.isEnrolled(uid);
        List<Db.Theme> list = db.themesOfGrade(g.id, kind);
        JsonArray themes = J.list(list, t -> {
            String start = db.themeStart(uid, t);
            return J.with(Views.themeVideo(db, t), "Num", t.kanCount, "IsKaiFang", "0",
                    "isKan", "video".equals(kind) ? enrolled : start != null,
                    "IsXueXi", Db.filter(db.clockIns, c -> c.uid.equals(uid) && c.themeId.equals(t.themeId)).size() > 0,
                    "chengzhang", db.coursesOfTheme(t.themeId).size());
        });
        String memo = "<p>" + g.name + ("video".equals(kind) ? "视频教学" : "陪伴成长") + "，共" + list.size() + "个主题。</p>";
        return J.with(J.ok(), "ClassData", J.arr(J.obj("ClassMemo", memo)), "ThemeData", themes);
    }
}
