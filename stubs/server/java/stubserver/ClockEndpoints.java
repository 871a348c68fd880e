package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Daily clock-in (打卡): the featured feed and the user's diary, one check-in with its circle, a
 * circle's and a user's check-ins, publishing with photos, report and delete. Likes and comments
 * (CheckInReviewAdd, CheckInUpvoteExit) are in {@link HomeEndpoints}. Lists leave out check-ins the
 * viewer reported and others' private ones.
 */
final class ClockEndpoints {

    private ClockEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // ClockFragment (clock.CircleActivity): Uid, Page, Type (1 featured: everyone's, 2 diary: the user's own), UserType, Sign
        // -> status, message, StarList[UserBean] (star parents, Type 1), data[ClockBean]
        s.on("/Service/ashx/CheckInList.ashx", req -> {
            String uid = req.str("Uid", "0");
            boolean mine = "2".equals(req.str("Type"));
            JsonObject reply = list(db, req, c -> mine ? c.uid.equals(uid) : "1".equals(c.isOpen));
            if (!mine) {
                J.with(reply, "StarList", J.list(Db.filter(db.users, u -> "1".equals(u.isStar)), u -> J.obj("Uid", u.uid,
                        "NickName", u.nickName, "UserPic", db.url(u.touXiang), "Account", u.jiFen,
                        "MainUidType", u.userType, "PayType", u.payType)));
            }
            return reply;
        });

        // ClockDetailActivity: Uid, Page, SignId, Sign -> data[the check-in], CircleList[its circle]
        s.on("/Service/ashx/CheckInDetailById.ashx", req -> {
            Db.ClockIn c = db.clockIn(req.str("SignId"));
            if (c == null) {
                return J.fail("-1", "打卡不存在");
            }
            Db.Circle circle = db.circle(c.circleId);
            return J.with(J.ok(), "data", J.arr(HomeEndpoints.clockJson(db, c, req.str("Uid", "0"))),
                    "CircleList", circle == null ? new JsonArray() : J.arr(HomeEndpoints.circleJson(db, circle, req.str("Uid", "0"))));
        });

        // CircleDetailActivity (ClockFragment): Uid, Page, CircleId, Sign -> data[ClockBean]: the circle's check-ins
        s.on("/Service/ashx/CheckInByThemeId.ashx", req ->
                list(db, req, c -> c.circleId.equals(req.str("CircleId")) && "1".equals(c.isOpen)));

        // FriendHomeActivity (ClockFragment): Uid, Page, FocusUid, MainType, Sign -> data[ClockBean]: the user's check-ins
        s.on("/Service/ashx/UserMainPageCheckIn.ashx", req -> {
            String owner = req.str("FocusUid");
            String viewer = req.str("Uid", "0");
            return list(db, req, c -> c.uid.equals(owner) && ("1".equals(c.isOpen) || owner.equals(viewer)));
        });

        // PublishActivity (multipart): Sign, ThemeId, CourseId, Uid, Contents, IsOpen, ActivityId, CourseType, ImgList (files)
        // -> status, message; the check-in goes to the user's circle of the theme's grade, if any
        s.on("/Service/ashx/CheckInAdd.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "请先登录");
            }
            if (req.str("Contents").isEmpty() && req.uploads("ImgList").isEmpty()) {
                return J.fail("-1", "打卡内容为空");
            }
            Db.ClockIn c = new Db.ClockIn();
            c.signId = Db.nextId(db.clockIns, x -> x.signId);
            c.uid = u.uid;
            c.themeId = req.str("ThemeId", "0");
            c.courseId = req.str("CourseId", "0");
            c.contents = req.str("Contents");
            c.isOpen = "0".equals(req.str("IsOpen")) ? "0" : "1";
            c.activityId = req.str("ActivityId", "0");
            for (HttpReq.Upload up : req.uploads("ImgList")) {
                c.pics.add(up.urlPath);
            }
            Db.Theme t = db.theme(c.themeId);
            Db.Circle circle = t == null ? null
                    : Db.find(db.circles, x -> x.members.contains(u.uid) && x.classId.equals(t.classId));
            if (circle != null) {
                c.circleId = circle.circleId;
                circle.checkNum++;
            }
            c.createDt = Db.now();
            db.clockIns.add(c);
            return J.with(J.ok("打卡成功"), "SignId", c.signId);
        });

        // ClockFragment: Uid, SignId, RType (reason), Sign, UserType -> status, message
        s.on("/Service/ashx/CheckInReport.ashx", req -> {
            if (db.user(req.str("Uid")) == null || db.clockIn(req.str("SignId")) == null) {
                return J.fail("-1", "参数错误");
            }
            db.report("clock", req.str("SignId"), req.str("Uid"), req.str("RType"), "");
            return J.ok("举报成功");
        });

        // ClockFragment: Uid, SignId, Sign, UserType -> status, message; only the owner deletes
        s.on("/Service/ashx/CheckInDeleteById.ashx", req -> {
            Db.ClockIn c = db.clockIn(req.str("SignId"));
            if (c == null || !c.uid.equals(req.str("Uid"))) {
                return J.fail("-1", "不能删除该打卡");
            }
            db.clockIns.remove(c);
            return J.ok("删除成功");
        });
    }

    /** status, message and a page of the matching check-ins (newest first, the viewer's reported ones left out). */
    private static JsonObject list(Db db, HttpReq req, Predicate<Db.ClockIn> which) {
        String viewer = req.str("Uid", "0");
        List<Db.ClockIn> all = new ArrayList<>();
        for (Db.ClockIn c : db.clockIns) {
            if (which.test(c) && Db.find(db.reports, r -> "clock".equals(r.kind) && r.targetId.equals(c.signId)
                    && r.uid.equals(viewer)) == null) {
                all.add(c);
            }
        }
        all.sort((a, b) -> b.createDt.compareTo(a.createDt));
        return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, all, req), c -> HomeEndpoints.clockJson(db, c, viewer)));
    }
}
