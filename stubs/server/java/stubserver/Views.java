package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * JSON views of table rows that several endpoint classes answer with (the app's beans read the
 * keys). {@code viewer} is the uid of the user asking, for the per-user flags (IsDZ, IsSC, ...).
 */
final class Views {

    private Views() {
    }

    static String nick(Db db, String uid) {
        Db.User u = db.user(uid);
        return u == null ? "" : u.nickName;
    }

    static String avatar(Db db, String uid) {
        Db.User u = db.user(uid);
        return u == null ? "" : db.url(u.touXiang);
    }

    /** A theme as a video (SouSuoShiPinBean, ClassThemeInfoBean, ZhuTiPayBean share these keys). */
    static JsonObject themeVideo(Db db, Db.Theme t) {
        Db.Grade g = db.grade(t.classId);
        return J.obj("ThemeId", t.themeId, "ThemeName", t.name, "Img", db.url(t.img),
                "VideoSrc", db.url(t.videoSrc), "JianJie", t.jianJie, "kanCount", t.kanCount,
                "Duration", t.duration, "Price", t.price, "ClassName", g == null ? "" : g.name,
                "Month", t.month, "MonthName", t.month + "月", "CreateDt", t.createDt);
    }

    /** An expert (ExpertBean, ZaiXianLaoshiBean, AttentionBean). */
    static JsonObject teacher(Db db, Db.Teacher t) {
        int answered = Db.filter(db.answers, a -> a.teacherId.equals(t.teacherId)).size();
        return J.obj("TeaCherId", t.teacherId, "TeaCherName", t.name, "TouXiang", db.url(t.touXiang),
                "Grade", t.grade, "Specialty", t.specialty, "JieDaNum", answered, "IsDaiBan", t.isDaiBan,
                "GuanZhuNum", t.baseFans + db.followerCount("teacher", t.teacherId), "Type", "1");
    }

    /** An answer to a question (ZiXunAnswerData): AnswerInfo is the voice file's URL for a voice answer. */
    static JsonObject answer(Db db, Db.Answer a, String viewer) {
        Db.Teacher t = db.teacher(a.teacherId);
        boolean byTeacher = t != null;
        String nick = byTeacher ? t.name : nick(db, a.uid);
        return J.obj("ZiXunAnswerId", a.answerId, "IsTeaCher", byTeacher,
                "TouXiang", byTeacher ? db.url(t.touXiang) : avatar(db, a.uid),
                "NickName", nick, "UName", nick, "CreateDt", a.createDt, "ShiChang", a.shiChang,
                "AnswerInfo", a.audio.isEmpty() ? a.info : db.url(a.audio), "TingCount", a.tingCount,
                "DZNum", db.likeCount("answer", a.answerId), "PLNum", db.commentCount("answer", a.answerId),
                "IsDZ", db.liked("answer", a.answerId, viewer));
    }

    /** A question with its answers (ZiXunDataBean). */
    static JsonObject consult(Db db, Db.Consult c, String viewer) {
        JsonArray answers = new JsonArray();
        for (Db.Answer a : Db.filter(db.answers, x -> x.ziXunId.equals(c.ziXunId))) {
            answers.add(answer(db, a, viewer));
        }
        return J.obj("ZiXunId", c.ziXunId, "ZiXunInfo", c.info, "NickName", nick(db, c.uid),
                "TouXiang", avatar(db, c.uid), "CreateDt", c.createDt, "ZiXunAnswerData", answers);
    }

    /** A news or knowledge item (NewsBean, MainClass, MyCollectBean keys). */
    static JsonObject news(Db db, Db.News n, String viewer) {
        String kind = n.know ? "know" : "news";
        int likes = n.dzNum + db.likeCount(kind, n.newsId);
        int comments = n.plNum + db.commentCount(kind, n.newsId);
        return J.obj("NewsId", n.newsId, "TiTle", n.title, "Title", n.title, "Img", db.url(n.img),
                "Img2", db.url(n.img2), "Img3", db.url(n.img3), "JianJie", n.jianJie, "ZuoZhe", n.zuoZhe,
                "CreateDt", n.createDt, "NType", n.nType, "ImgType", n.imgType, "WenJian", db.url(n.wenJian),
                "DZNum", likes, "PLNum", comments, "DianZanCount", likes, "PinLunCount", comments,
                "IsDZ", db.liked(kind, n.newsId, viewer), "IsSC", db.collected(kind, n.newsId, viewer),
                "Type", n.know ? "4" : "0", "UserType", "1");
    }

    /** A growth experience (GrowthExperienceBean, SouSuochengzhangBean, CollecBean keys). */
    static JsonObject experience(Db db, Db.Experience e, String viewer) {
        String cat = db.dictValue("exp", e.type);
        int likes = db.likeCount("exp", e.experienceId);
        int comments = db.commentCount("exp", e.experienceId);
        return J.obj("Experienceid", e.experienceId, "Title", e.title, "JianJie", e.jianJie,
                "Image", e.images.isEmpty() ? "" : db.url(e.images.get(0)), "Type", e.type, "Value", cat,
                "ClassName", cat, "CreateDt", e.createDt, "PingLunNum", comments, "ZanNum", likes,
                "IsDZ", db.liked("exp", e.experienceId, viewer), "KanCount", e.kanCount,
                "ShouCangNum", Db.filter(db.collects, c -> c.kind.equals("exp") && c.targetId.equals(e.experienceId)).size());
    }

    /** A student reflection (TrainData, ResultBean keys). */
    static JsonObject xinDe(Db db, Db.XinDe x, String viewer) {
        int likes = db.likeCount("xinde", x.xinDeId);
        int comments = db.commentCount("xinde", x.xinDeId);
        return J.obj("XinDeId", x.xinDeId, "TiTle", x.title, "Image", db.url(x.image), "CreateDt", x.createDt,
                "NickName", nick(db, x.uid), "PinLunCount", comments, "DianZanCount", likes,
                "IsDZ", db.liked("xinde", x.xinDeId, viewer), "IsSC", db.collected("xinde", x.xinDeId, viewer),
                "IsFlag", "1", "InfoUrl", db.url("Service/XinDeInfo.aspx?XinDeId=" + x.xinDeId));
    }

    /**
     * A comment with the key spellings of the app's comment beans (CommentBean, GEDetailCommentBean,
     * CommBean, JinRiPingLunBean, InteractBean, CommentListBean): replies counted in PLNum, likes in DZNum.
     */
    static JsonObject comment(Db db, Db.Comment c, String viewer) {
        String nick = nick(db, c.uid);
        String pic = avatar(db, c.uid);
        int likes = db.likeCount("comment", c.commentId);
        int replies = db.replies(c.commentId).size();
        return J.obj("ReviewId", c.commentId, "PingLunId", c.commentId, "ExpPingLunId", c.commentId,
                "XinDePinLunId", c.commentId, "NickName", nick, "UName", nick, "UNikeName", nick, "Name", nick,
                "TouXiang", pic, "UTouXiang", pic, "UPic", pic, "UserPic", pic,
                "Info", c.info, "Content", c.info, "NeiRong", c.info, "PinglunInfo", c.info, "ReviewInfo", c.info,
                "CreateDt", c.createDt, "CreateDT", c.createDt, "PushTime", c.createDt,
                "DZNum", likes, "DzNum", likes, "PLNum", replies, "IsDZ", db.liked("comment", c.commentId, viewer),
                "Type", 0);
    }

    static JsonArray comments(Db db, List<Db.Comment> list, String viewer) {
        return J.list(list, c -> comment(db, c, viewer));
    }
}
