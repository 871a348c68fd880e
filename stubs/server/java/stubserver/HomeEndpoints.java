package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The main screen and its home tab: tab icons, red dots, the home header (RuXueGongGaoGet) and
 * the check-in feed with likes and comments.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // MainActivity: Uid, Sign -> status, AppIconNav[IconBean] (6 tab icons: home, school, mine; each off then on)
        s.on("/Service/ashx/AppIconNavList.ashx", req -> {
            JsonArray list = new JsonArray();
            for (Db.Icon icon : db.icons) {
                if ("tab".equals(icon.place)) {
                    list.add(iconJson(db, icon));
                }
            }
            return J.with(J.ok(), "AppIconNav", list);
        });

        // MainActivity: Uid, Sign -> status, Interaction ("1" = unread interaction message), Credit ("1" = unread points entry)
        s.on("/Service/ashx/FirstMessage.ashx", req -> {
            String uid = req.str("Uid", "0");
            if (db.user(uid) == null) {
                return J.fail("-1", "用户不存在");
            }
            boolean interaction = false;
            for (Db.Message m : db.messages) {
                if (m.uid.equals(uid) && "2".equals(m.type) && "0".equals(m.isLook)) {
                    interaction = true;
                    break;
                }
            }
            boolean credit = false;
            for (Db.AccountLog a : db.accountLogs) {
                if (a.uid.equals(uid) && "0".equals(a.isLook)) {
                    credit = true;
                    break;
                }
            }
            return J.with(J.ok(), "Interaction", interaction, "Credit", credit);
        });

        // MainActivity / MessageFragment: Uid, MessageId, Sign -> status; marks the message read
        s.on("/Service/ashx/MessageUpdateState.ashx", req -> {
            if (!req.has("MessageId")) {
                return J.fail("-1", "参数为空");
            }
            Db.Message m = db.message(req.str("MessageId"));
            String uid = req.str("Uid");
            if (m == null || (!uid.isEmpty() && !m.uid.equals(uid))) {
                return J.fail("-22", "消息不存在");
            }
            m.isLook = "1";
            return J.ok();
        });

        // MessageFragment: Uid, Page, Type (1 system, 2 interaction), Sign -> status, data[MessageBean], newest first
        s.on("/Service/ashx/MessageList.ashx", req -> {
            String uid = req.str("Uid", "0");
            String type = req.str("Type", "1");
            List<Db.Message> list = Db.filter(db.messages, m -> m.uid.equals(uid) && m.type.equals(type));
            list.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), m -> J.obj(
                    "MessageId", m.messageId, "Title", m.title, "Message", m.message, "MType", m.mType,
                    "MessageUrl", db.url(m.messageUrl), "IsLook", m.isLook, "DictionaryId", m.dictionaryId,
                    "OperationId", m.operationId, "CreateDt", m.createDt)));
        });

        // RankingActivity: Uid, Page, Sign -> RankingBean{status, message, PersonId (my rank, "0" none), PersonName,
        // PersonUrl, PersonTime, OnLinedata[{OnLineId (rank), NickName, PicUrl, ToTalTime}]}: time online in the last 7 days
        s.on("/Service/ashx/OnLineTimeList.ashx", req -> {
            String weekStart = Db.dateDaysAgo(6);
            List<Db.User> ranked = Db.filter(db.users, u -> db.onlineSeconds(u.uid, weekStart) > 0);
            ranked.sort((a, b) -> Long.compare(db.onlineSeconds(b.uid, weekStart), db.onlineSeconds(a.uid, weekStart)));
            Db.User me = db.user(req.str("Uid"));
            int myRank = me == null ? 0 : ranked.indexOf(me) + 1;
            JsonArray rows = new JsonArray();
            int size = db.settings.pageSize;
            for (int i = (req.page() - 1) * size; i < ranked.size() && i < req.page() * size; i++) {
                Db.User u = ranked.get(i);
                rows.add(J.obj("OnLineId", i + 1, "NickName", u.nickName, "PicUrl", db.url(u.touXiang),
                        "ToTalTime", db.onlineSeconds(u.uid, weekStart) / 60 + "分钟"));
            }
            return J.with(J.ok(), "PersonId", myRank, "PersonName", me == null ? "" : me.nickName,
                    "PersonUrl", me == null ? "" : db.url(me.touXiang),
                    "PersonTime", me == null ? 0 : db.onlineSeconds(me.uid, weekStart) / 60, "OnLinedata", rows);
        });

        // MainFragment (and the enrolment screens): Uid, ClassId, Sign -> the home header
        s.on("/Service/ashx/RuXueGongGaoGet.ashx", req -> ruXueGongGao(db, req.str("Uid", "0")));

        // MainFragment: page, Sign -> status, CheckInList[ClockBean], newest first
        s.on("/Service/ashx/FirstPageCheckIn.ashx", req -> {
            int page = Math.max(1, req.num("page", req.num("Page", 1)));
            String viewer = req.str("Uid", "0");
            List<Db.ClockIn> all = Db.filter(db.clockIns, c -> "1".equals(c.isOpen));
            all.sort((a, b) -> b.createDt.compareTo(a.createDt));
            JsonArray list = new JsonArray();
            int size = db.settings.pageSize;
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                list.add(clockJson(db, all.get(i), viewer));
            }
            return J.with(J.ok(), "CheckInList", list);
        });

        // CircleAdapter / ClockFragment: Uid, SignId, HigherId, Contents, Type (1 comment, 2 like), HigherType, UserType, Sign
        s.on("/Service/ashx/CheckInReviewAdd.ashx", req -> {
            Db.User user = db.user(req.str("Uid"));
            if (user == null) {
                return J.fail("-1", "请先登录");
            }
            Db.ClockIn c = db.clockIn(req.str("SignId"));
            if (c == null) {
                return J.fail("-22", "打卡不存在");
            }
            String type = req.str("Type");
            if ("2".equals(type)) {
                for (Db.ClockUpvote u : c.upvotes) {
                    if (u.uid.equals(user.uid)) {
                        return J.fail("0", "已经点过赞了");
                    }
                }
                Db.ClockUpvote up = new Db.ClockUpvote();
                List<String> ids = new ArrayList<>();
                for (Db.ClockIn ci : db.clockIns) {
                    for (Db.ClockUpvote u : ci.upvotes) {
                        ids.add(u.upId);
                    }
                }
                up.upId = Db.nextId(ids);
                up.uid = user.uid;
                c.upvotes.add(up);
                notifyOwner(db, c, user, "点赞了你的打卡日记");
                return J.ok("点赞成功");
            }
            if ("1".equals(type)) {
                String text = req.str("Contents");
                if (text.isEmpty()) {
                    return J.fail("-1", "评论内容为空");
                }
                Db.ClockReview r = new Db.ClockReview();
                List<String> ids = new ArrayList<>();
                for (Db.ClockIn ci : db.clockIns) {
                    for (Db.ClockReview cr : ci.reviews) {
                        ids.add(cr.reviewId);
                    }
                }
                r.reviewId = Db.nextId(ids);
                r.uid = user.uid;
                r.contents = text;
                r.higherId = req.str("HigherId", "0");
                r.higherType = req.str("HigherType", "0");
                r.createDt = Db.now();
                c.reviews.add(r);
                notifyOwner(db, c, user, "评论了你的打卡日记");
                return J.ok("评论成功");
            }
            return J.fail("-1", "参数错误");
        });

        // CircleAdapter / ClockFragment: Uid, ReviewId (the SignId), Sign -> status, message; removes the user's like
        s.on("/Service/ashx/CheckInUpvoteExit.ashx", req -> {
            Db.ClockIn c = db.clockIn(req.str("ReviewId"));
            String uid = req.str("Uid");
            if (c == null || uid.isEmpty()) {
                return J.fail("-1", "参数错误");
            }
            for (int i = 0; i < c.upvotes.size(); i++) {
                if (c.upvotes.get(i).uid.equals(uid)) {
                    c.upvotes.remove(i);
                    return J.ok("取消点赞成功");
                }
            }
            return J.fail("0", "还没有点赞");
        });
    }

    /** A like or comment on someone else's check-in leaves an interaction message for its owner. */
    private static void notifyOwner(Db db, Db.ClockIn c, Db.User actor, String what) {
        if (c.uid.equals(actor.uid)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (Db.Message m : db.messages) {
            ids.add(m.messageId);
        }
        Db.Message m = new Db.Message();
        m.messageId = Db.nextId(ids);
        m.uid = c.uid;
        m.type = "2";
        m.mType = "5";
        m.title = actor.nickName + what;
        m.message = actor.nickName + what;
        m.operationId = c.signId;
        m.createDt = Db.now();
        db.messages.add(m);
    }

    static JsonObject iconJson(Db db, Db.Icon icon) {
        return J.obj("IconId", icon.iconId, "IconImg", db.url(icon.img), "IconType", icon.iconType,
                "Selected", icon.selected, "NoSelected", icon.noSelected);
    }

    static JsonObject adJson(Db db, Db.Ad ad) {
        return J.obj("AdPicId", ad.adPicId, "AdPic", db.url(ad.img), "AdPicUrl", db.url(ad.url),
                "AdPicTitle", ad.title, "AdPicType", ad.type, "PaiXu", ad.paiXu);
    }

    private static JsonObject ruXueGongGao(Db db, String uid) {
        Db.User user = db.user(uid);
        Db.Order enrolment = db.enrolment(uid);
        Db.Settings st = db.settings;

        JsonArray banners = new JsonArray();
        JsonArray homeAds = new JsonArray();
        for (Db.Ad ad : db.ads) {
            if ("banner".equals(ad.place)) {
                banners.add(adJson(db, ad));
            } else if ("homeAd".equals(ad.place)) {
                homeAds.add(adJson(db, ad));
            }
        }

        Db.Activity act = null;
        for (Db.Activity a : db.activities) {
            if (a.active) {
                act = a;
                break;
            }
        }
        JsonArray actData = new JsonArray();
        if (act != null) {
            actData.add(J.obj("ActivityId", act.activityId, "ActivityImg", db.url(act.img),
                    "ActivityLink", db.url(act.link), "ActivityTitle", act.title));
        }

        JsonArray icons = new JsonArray();
        for (Db.Icon icon : db.icons) {
            if ("home".equals(icon.place)) {
                icons.add(iconJson(db, icon));
            }
        }

        JsonArray accompany = new JsonArray();
        for (Db.Accompany a : db.accompany) {
            if (a.onHome) {
                accompany.add(accompanyJson(db, a));
            }
        }

        JsonArray circles = new JsonArray();
        for (Db.Circle c : db.circles) {
            circles.add(circleJson(db, c, uid));
        }

        JsonArray news = new JsonArray();
        for (Db.News n : db.news) {
            if (n.headline) {
                news.add(J.obj("NewsId", n.newsId, "Title", n.title, "TiTle", n.title, "Img", db.url(n.img),
                        "ZuoZhe", n.zuoZhe, "CreateDt", n.createDt, "NType", n.nType,
                        "DZNum", n.dzNum, "PLNum", n.plNum));
            }
        }

        JsonArray course = new JsonArray();
        String classId = enrolment != null ? enrolment.itemId : user != null ? user.classId : "0";
        Db.Theme theme = db.currentTheme(classId);
        if (theme != null) {
            course.add(courseJson(db, theme, uid, enrolment));
        }

        return J.with(J.ok(),
                "GongGao", J.arr(J.obj("GongGao", st.schoolNotice)),
                "IsBao", J.arr(J.obj("IsBao", enrolment != null)),
                "Data", banners,
                "IsActivity", J.arr(J.obj("IsActivity", act != null)),
                "ActivityData", actData,
                "WinterVacation", J.arr(J.obj("IsWinter", st.isWinter, "Content", st.winterContent)),
                "CourseData", course,
                "IconData", icons,
                "AdPicData", homeAds,
                "MainColor", st.mainColor,
                "AccompanyData", accompany,
                "CircleList", circles,
                "IsClass", J.arr(J.obj("IsClass", db.hasBoughtTheme(uid))),
                "NewsList", news);
    }

    /**
     * Today's course of the theme: for an enrolled user the course of the day reached since the
     * enrolment started, with the days clocked in (TheDay) and the progress (JinDu) out of 21; for
     * others the theme's first course, not open.
     */
    static JsonObject courseJson(Db db, Db.Theme theme, String uid, Db.Order enrolment) {
        List<Db.Course> courses = db.coursesOfTheme(theme.themeId);
        int day = 1;
        if (enrolment != null && !enrolment.startDate.isEmpty()) {
            day = daysSince(enrolment.startDate) + 1;
        }
        Db.Course c = null;
        if (!courses.isEmpty()) {
            c = courses.get(Math.max(0, Math.min(day, courses.size()) - 1));
        }
        int clocked = 0;
        boolean studied = false;
        for (Db.ClockIn ci : db.clockIns) {
            if (ci.uid.equals(uid) && ci.themeId.equals(theme.themeId)) {
                clocked++;
                if (c != null && c.courseId.equals(ci.courseId)) {
                    studied = true;
                }
            }
        }
        boolean open = enrolment != null;
        boolean bought = db.themeStart(uid, theme) != null;
        return J.obj(
                "CourseId", c == null ? "" : c.courseId,
                "CourseName", c == null ? "" : c.name,
                "ThemeId", theme.themeId,
                "ThemeName", theme.name,
                "IsWx", enrolment == null ? "0" : enrolment.isWx,
                "IsOpen", open,
                "IsBuy", bought,
                "IsDay", "0",
                "IsXueXi", studied,
                "TheDay", open ? clocked : 0,
                "JinDu", open ? String.format(Locale.ROOT, "%.2f", Math.min(clocked, 21) / 21.0) : "0",
                "Duration:", theme.duration);
    }

    static int daysSince(String date) {
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            long start = f.parse(date.length() > 10 ? date.substring(0, 10) : date).getTime();
            long today = f.parse(Db.today()).getTime();
            return (int) Math.max(0, (today - start) / 86400000L);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A parent-classroom course (CompanyBean) without its video: AccompanyDetails sends that to a buyer only. */
    static JsonObject accompanyJson(Db db, Db.Accompany a) {
        return J.obj("AccompanyId", a.accompanyId, "AccompanyName", a.name, "AccompanyPic", db.url(a.pic),
                "VideoSrc", "", "OldPrice", a.oldPrice, "NewPrice", a.newPrice,
                "Price", a.price, "KanCount", a.kanCount, "InfoUrl", db.url(a.infoUrl));
    }

    /** A circle (CircleBean); CUid is the key CircleListQuit takes: the circle's id. */
    static JsonObject circleJson(Db db, Db.Circle c, String uid) {
        return J.obj("CircleId", c.circleId, "CircleTitle", c.title, "CirclePic", db.url(c.pic),
                "PresonNum", c.presonNum, "CheckNum", c.checkNum, "PostCount", c.postCount,
                "States", c.states, "CUid", c.circleId,
                "JoinNumber", String.format(Locale.ROOT, "%.1f", c.presonNum / 10000.0),
                "IsJoin", c.members.contains(uid));
    }

    /** A check-in as the app's ClockBean, seen by {@code viewer} (for IsDZ / IsMySelf). */
    static JsonObject clockJson(Db db, Db.ClockIn c, String viewer) {
        Db.User owner = db.user(c.uid);
        Db.Theme theme = db.theme(c.themeId);
        JsonArray pics = new JsonArray();
        for (String p : c.pics) {
            pics.add(db.url(p));
        }
        JsonArray reviews = new JsonArray();
        for (Db.ClockReview r : c.reviews) {
            Db.User from = db.user(r.uid);
            Db.User to = db.user(r.higherId);
            reviews.add(J.obj("ReviewId", r.reviewId, "ReviewUid", r.uid,
                    "ReviewName", from == null ? "" : from.nickName, "ReviewInfo", r.contents,
                    "ReviewToUid", r.higherId, "ReviewToName", to == null ? "" : to.nickName,
                    "ReviewUidType", from == null ? "1" : from.userType, "ReviewToUidType", r.higherType));
        }
        JsonArray ups = new JsonArray();
        boolean liked = false;
        for (Db.ClockUpvote u : c.upvotes) {
            Db.User who = db.user(u.uid);
            ups.add(J.obj("ReviewUpId", u.upId, "UpUid", u.uid, "UpNick", who == null ? "" : who.nickName));
            liked |= u.uid.equals(viewer);
        }
        Db.Circle circle = null;
        for (Db.Circle ci : db.circles) {
            if (ci.circleId.equals(c.circleId)) {
                circle = ci;
            }
        }
        JsonArray circleUsers = new JsonArray();
        if (circle != null) {
            for (String m : circle.members) {
                Db.User u = db.user(m);
                if (u != null && circleUsers.size() < 3) {
                    circleUsers.add(db.url(u.touXiang));
                }
            }
        }
        return J.obj(
                "SignId", c.signId,
                "MainUid", c.uid,
                "NickName", owner == null ? "" : owner.nickName,
                "MainPic", owner == null ? "" : db.url(owner.touXiang),
                "MainUidType", owner == null ? "1" : owner.userType,
                "IsStar", owner == null ? "0" : owner.isStar,
                "PayType", owner == null ? "0" : owner.payType,
                "ThemeName", theme == null ? "" : theme.name,
                "CreateDt", c.createDt,
                "Contents", c.contents,
                "PicList", pics,
                "ReviewList", reviews,
                "UpvoteList", ups,
                "DZNum", c.upvotes.size(),
                "PLNum", c.reviews.size(),
                "IsDZ", liked ? "1" : "0",
                "IsMySelf", c.uid.equals(viewer) ? "1" : "0",
                "IsCircle", "0",
                "CircleId", circle == null ? "0" : circle.circleId,
                "CirclePic", circle == null ? "" : db.url(circle.pic),
                "CircleName", circle == null ? "" : circle.title,
                "CircleUser", circleUsers);
    }
}
