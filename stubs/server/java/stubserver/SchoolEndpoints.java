package stubserver;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The learning tab (学院): this month's themes of the enrolled grade, online time and rank.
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

            Db.Enrolment e = db.enrolment(u.uid);
            JsonArray themes = new JsonArray();
            if (e != null) {
                int month = Db.currentMonth();
                Db.Grade g = db.grade(e.classId);
                for (Db.Theme t : db.themesOfGrade(e.classId)) {
                    int checkIns = 0;
                    for (Db.ClockIn c : db.clockIns) {
                        if (c.uid.equals(u.uid) && c.themeId.equals(t.themeId)) {
                            checkIns++;
                        }
                    }
                    String state = t.month < month ? "1" : t.month == month ? "0" : "-1";
                    themes.add(J.obj("ThemeId", t.themeId, "ThemeName", t.name,
                            "ClassName", g == null ? "" : g.name, "Month", t.month,
                            "ThemeIsXueXi", state, "CheckInDay", checkIns,
                            "IsRenew", "0", "IsWx", e.isWx, "CourseData", new JsonArray()));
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
    }
}
