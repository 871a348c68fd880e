package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The web pages that the app's screens load in a WebView, made from the tables: a lesson (as far as
 * ThemeGetByThemeId lets the user watch it), the admission notice of the user's paid enrolment, a news
 * or knowledge item, a reflection, a post, a parent-classroom course, the home activity, an ad and a
 * system message. An id that names no row answers {@link Page#notFound}.
 */
final class PageEndpoints {

    private PageEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // KeChengXiangQing: CourseId, Uid, UserType, Sign -> the lesson, or why the user may not watch it yet
        s.on("/Service/CourseInfo.aspx", req -> {
            Db.Course c = db.course(req.str("CourseId"));
            Db.Theme t = c == null ? null : db.theme(c.themeId);
            if (t == null) {
                return Page.notFound("课程");
            }
            // the theme's flags (isGouMai, isKan) and the lesson's days to wait (IsDay), as the theme detail answers them
            JsonObject detail = SchoolEndpoints.themeDetail(db, req.str("Uid", "0"), t);
            JsonObject theme = detail.getAsJsonArray("ThemeData").get(0).getAsJsonObject();
            int wait = 0;
            for (JsonElement group : detail.getAsJsonArray("CoursesData")) {
                for (JsonElement lesson : group.getAsJsonObject().getAsJsonArray("CourseData")) {
                    if (c.courseId.equals(lesson.getAsJsonObject().get("CourseId").getAsString())) {
                        wait = Integer.parseInt(lesson.getAsJsonObject().get("IsDay").getAsString());
                    }
                }
            }
            String head = "<p>" + Page.esc("主题：" + t.name + "，第" + c.day + "天") + "</p>";
            if (!"1".equals(theme.get("isGouMai").getAsString())) {
                return new Page(c.name, head + "<p>购买本主题课程或报名入学后可观看本课。</p>");
            }
            if (!"1".equals(theme.get("isKan").getAsString())) {
                return new Page(c.name, head + "<p>" + t.month + "月的主题，到时开放。</p>");
            }
            if (wait > 0) {
                return new Page(c.name, head + "<p>" + wait + "天后开放，请先学习之前的课程。</p>");
            }
            return new Page(c.name, head + img(db, c.img) + video(db, t.videoSrc) + text(t.info));
        });

        // TongZhiShu / WebViewNewActivity (after paying the tuition): Uid, Type, Sign -> the admission notice
        s.on("/Service/TZSandBYZ.aspx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return Page.notFound("用户");
            }
            Db.Order o = db.enrolment(u.uid);
            if (o == null) {
                return new Page("录取通知书", "<p>暂无录取通知书：尚未完成入学报名。</p>");
            }
            Db.Grade g = db.grade(o.itemId);
            Db.School school = db.school(o.form.getOrDefault("SchoolId", ""));
            String child = o.form.getOrDefault("ChildrenName", u.childrenName);
            return new Page("录取通知书", "<p>" + Page.esc(child + "同学家长：") + "</p><p>"
                    + Page.esc("恭喜" + child + (school == null ? "" : "（" + school.name + "）") + "被录取到"
                    + (g == null ? "" : g.name) + "，开学日期：" + (o.startDate.isEmpty() ? o.paidDt : o.startDate) + "。")
                    + "</p><p>" + Page.esc("订单号：" + o.orderNum) + "</p>");
        });

        // NewsDetailActivity (a news row's InfoUrl: Id) and the share links: Id, Type (1 a reflection, else a news item)
        s.on("/Service/FenXiangInfo.aspx", req -> "1".equals(req.str("Type"))
                ? reflection(db, db.xinDe(req.str("Id"))) : news(db, db.newsItem(req.str("Id"))));
        // JinRiXinZhiXiangQing(ShiPin): NewsId, Uid, UserType -> the knowledge item with its video or audio
        s.on("/Service/JinRiXinZhiInfo.aspx", req -> news(db, db.newsItem(req.str("NewsId"))));
        // StuResultActivtiy (a reflection's InfoUrl): XinDeId
        s.on("/Service/XinDeInfo.aspx", req -> reflection(db, db.xinDe(req.str("XinDeId"))));

        // PostDetailActivity (a post's InfoUrl and FXInfoUrl): PostId -> the text and pictures PostAdd stored
        s.on("/Service/PostInfo.aspx", req -> {
            Db.Post p = db.post(req.str("PostId"));
            if (p == null) {
                return Page.notFound("帖子");
            }
            StringBuilder pics = new StringBuilder();
            for (String pic : p.pics) {
                pics.append(img(db, pic));
            }
            return new Page(p.title, by(Views.nick(db, p.uid), p.createDt) + text(p.info) + pics);
        });

        // CompanyActivity (a parent-classroom course's InfoUrl): Id. The course's video is the screen's own player.
        s.on("/Service/accompany/Info.aspx", req -> {
            Db.Accompany a = db.accompanyCourse(req.str("Id"));
            return a == null ? Page.notFound("课程") : new Page(a.name, img(db, a.pic)
                    + "<p>" + Page.esc("价格：" + a.price + "元（原价" + a.oldPrice + "元），" + a.kanCount + "人已学习") + "</p>");
        });

        // the home's activity (ActivityLink): Id
        s.on("/Service/activity/Info.aspx", req -> {
            Db.Activity a = Db.find(db.activities, x -> x.activityId.equals(req.str("Id")));
            return a == null ? Page.notFound("活动") : new Page(a.title, img(db, a.img));
        });

        // home banners, circle banners and the splash ad's detail (AdPicUrl): Id
        s.on("/Service/ad/AdInfo.aspx", req -> {
            Db.Ad a = Db.find(db.ads, x -> x.adPicId.equals(req.str("Id")));
            return a == null ? Page.notFound("广告") : new Page(a.title, img(db, a.img));
        });

        // MessageFragment (a system message's MessageUrl): Id
        s.on("/Service/message/MessageInfo.aspx", req -> {
            Db.Message m = db.message(req.str("Id"));
            return m == null ? Page.notFound("消息") : new Page(m.title, by("", m.createDt) + text(m.message));
        });
    }

    /** A news or today's-knowledge item: picture, body, and its video (ImgType 2) or audio (3). */
    private static Page news(Db db, Db.News n) {
        if (n == null) {
            return Page.notFound("文章");
        }
        String media = n.wenJian.isEmpty() ? "" : "2".equals(n.imgType) ? video(db, n.wenJian)
                : "3".equals(n.imgType) ? "<audio controls src=\"" + Page.esc(db.url(n.wenJian)) + "\"></audio>" : "";
        return new Page(n.title, by(n.zuoZhe, n.createDt) + img(db, n.img) + media + text(n.jianJie) + text(n.info));
    }

    private static Page reflection(Db db, Db.XinDe x) {
        return x == null ? Page.notFound("心得")
                : new Page(x.title, by(Views.nick(db, x.uid), x.createDt) + img(db, x.image) + text(x.info));
    }

    private static String by(String author, String date) {
        return "<p>" + Page.esc(author.isEmpty() ? date : author + " " + date) + "</p>";
    }

    private static String img(Db db, String path) {
        return path.isEmpty() ? "" : "<p><img src=\"" + Page.esc(db.url(path)) + "\" alt=\"\"></p>";
    }

    private static String video(Db db, String path) {
        return path.isEmpty() ? "" : "<video controls src=\"" + Page.esc(db.url(path)) + "\"></video>";
    }

    /** Text stored as HTML (as the app's editor sends it) shown as plain paragraphs, its tags dropped. */
    private static String text(String html) {
        StringBuilder out = new StringBuilder();
        for (String part : html.split("(?i)</p>|<br\\s*/?>|\n")) {
            String plain = part.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
            if (!plain.isEmpty()) {
                out.append("<p>").append(Page.esc(plain)).append("</p>");
            }
        }
        return out.toString();
    }
}
