package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Reading: growth experience, student reflections, headline news and today's knowledge - details,
 * lists, comments and replies, likes, collections (ShouCangAdd/Del Type 0 news, 3 experience,
 * 4 knowledge, 5 reflection).
 */
final class ReadingEndpoints {

    private ReadingEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // ---- collections ---------------------------------------------------------------------------

        // Uid, Id, Type, Sign -> status, message (-3 collected already / not collected)
        s.on("/Service/ashx/ShouCangAdd.ashx", req -> {
            String kind = collectKind(db, req);
            if (kind == null) {
                return J.fail("-1", "参数错误");
            }
            return db.collect(kind, req.str("Id"), req.str("Uid")) ? J.ok("收藏成功") : J.fail("-3", "已收藏");
        });
        s.on("/Service/ashx/ShouCangDel.ashx", req -> {
            String kind = collectKind(db, req);
            if (kind == null) {
                return J.fail("-1", "参数错误");
            }
            return db.uncollect(kind, req.str("Id"), req.str("Uid")) ? J.ok("取消收藏成功") : J.fail("-3", "未收藏");
        });

        // MyCollectionActivity tabs: what the user collected, newest first.
        // NewsFragment: page, Uid, UserType, Sign -> NewsData[NewsBean]
        s.on("/Service/ashx/NewsShouCangList.ashx", req -> J.with(J.ok(), "NewsData",
                J.list(collected(db, req, "news", db::newsItem), n -> Views.news(db, n, req.str("Uid")))));
        // XyDtFragment: Uid, Page, Sign -> data[MyCollectBean]
        s.on("/Service/MyNewsShouCangList.aspx", req -> J.with(J.ok(), "data",
                J.list(collected(db, req, "news", db::newsItem), n -> Views.news(db, n, req.str("Uid")))));
        // KnowledgeFragment: Page, Uid, Sign -> data[MainClass]
        s.on("/Service/MyDayNewsKnowShouCang.aspx", req -> J.with(J.ok(), "data",
                J.list(collected(db, req, "know", db::newsItem), n -> Views.news(db, n, req.str("Uid")))));
        // GrowthExperienceFragment: page, Uid, Sign -> data[GrowthExperienceBean / CollecBean]
        s.on("/Service/MyExperienceShouCang.aspx", req -> J.with(J.ok(), "data",
                J.list(collected(db, req, "exp", db::experience), e -> Views.experience(db, e, req.str("Uid")))));
        // StudyFragment: Uid, Page, Sign -> data[TrainData]
        s.on("/Service/MyXinDeShouCangList.aspx", req -> J.with(J.ok(), "data",
                J.list(collected(db, req, "xinde", db::xinDe), x -> Views.xinDe(db, x, req.str("Uid")))));

        // ---- growth experience ---------------------------------------------------------------------

        // GrowActivity: Sign -> JiaoXueDianData[GrowHot{DictionaryId, Value}]: the experience categories, one tab each
        s.on("/Service/ashx/DictionaryGetByTypeId.ashx", req -> J.with(J.ok(), "JiaoXueDianData",
                J.list(Db.filter(db.dict, d -> "exp".equals(d.type)), d -> J.obj("DictionaryId", d.id, "Value", d.value))));

        // GrowthExperienceFragment: Page, Uid, UserType, Type, Str, DictionaryId (category, "0" all), Sign -> data[GrowthExperienceBean]
        s.on("/Service/ExperienceList.aspx", req -> {
            String cat = req.str("DictionaryId", "0");
            List<Db.Experience> list = Db.filter(db.experiences, e -> ("0".equals(cat) || e.type.equals(cat))
                    && Db.matches(req.str("Str"), e.title, e.jianJie));
            list.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), e -> Views.experience(db, e, req.str("Uid"))));
        });

        // GrowthExperienceActivity: Page, Uid, UserType, TeaCherId, Sign -> data[GrowthExperienceBean]: an expert's articles
        s.on("/Service/ZhuanJiaGoExperienceList.aspx", req -> {
            List<Db.Experience> list = Db.filter(db.experiences, e -> e.teacherId.equals(req.str("TeaCherId")));
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), e -> Views.experience(db, e, req.str("Uid"))));
        });

        // GrowthExperienceDetailActivity: Experienceid, Uid, UserType, Type, Sign -> data:GrowthExperienceDetailBean
        s.on("/Service/ashx/ExperienceGetByExperienceid.ashx", req -> {
            Db.Experience e = db.experience(req.str("Experienceid"));
            if (e == null) {
                return J.fail("-1", "文章不存在");
            }
            e.kanCount++;
            String uid = req.str("Uid");
            return J.with(J.ok(), "data", J.with(Views.experience(db, e, uid), "TiTle", e.title, "Name", e.name,
                    "Info", e.info, "IsSC", db.collected("exp", e.experienceId, uid),
                    "Image1", image(db, e, 0), "Image2", image(db, e, 1), "Image3", image(db, e, 2)));
        });

        // GrowthExperienceDetailActivity: ExperienceId, Page, Uid, UserType, Sign -> data[GEDetailCommentBean]
        s.on("/Service/ExpPingLunList.aspx", req -> J.with(J.ok(), "data",
                Views.comments(db, SearchEndpoints.page(db, db.commentsOf("exp", req.str("ExperienceId")), req), req.str("Uid"))));

        // ExperienceId, Uid, PinglunInfo, UserType, Type (1 comment, 2 like), Sign -> status, message (-4 liked already)
        s.on("/Service/ashx/ExpPingLunAdd.ashx", req ->
                commentOrLike(db, req, "exp", db.experience(req.str("ExperienceId")) != null, req.str("ExperienceId"), req.str("PinglunInfo")));

        // Uid, UserType, ExperienceId, Sign -> status; takes back the like
        s.on("/Service/ashx/ExpPingLunUpdate.ashx", req ->
                db.unlike("exp", req.str("ExperienceId"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-3", "未点赞"));

        // GEListInfoActivity / CommentInfoActivity: MType (4 an answer, else a comment), Id, Sign ->
        // PingLunInfo[CommentInfoBean{NickName, TouXiang, Info, CreateDt}], PingLunList[CommentListBean]: an item and its replies
        s.on("/Service/ashx/ErPingLunGetById.ashx", req -> {
            String id = req.str("Id");
            JsonObject head;
            List<Db.Comment> replies;
            if ("4".equals(req.str("MType"))) {
                Db.Answer a = db.answer(id);
                if (a == null) {
                    return J.fail("-1", "参数错误");
                }
                JsonObject v = Views.answer(db, a, "0");
                head = J.obj("NickName", v.get("NickName"), "TouXiang", v.get("TouXiang"), "Info", a.info, "CreateDt", a.createDt);
                replies = db.commentsOf("answer", id);
            } else {
                Db.Comment c = db.comment(id);
                if (c == null) {
                    return J.fail("-1", "参数错误");
                }
                head = J.obj("NickName", Views.nick(db, c.uid), "TouXiang", Views.avatar(db, c.uid), "Info", c.info, "CreateDt", c.createDt);
                replies = db.replies(id);
            }
            return J.with(J.ok(), "PingLunInfo", J.arr(head), "PingLunList", Views.comments(db, replies, "0"));
        });

        // NewsComment2Activity: MType, Id (a comment), Sign -> PingLunList[CommentBean]: its replies
        s.on("/Service/ashx/ErPingLunGetByIdNew.ashx", req -> J.with(J.ok(), "PingLunList",
                Views.comments(db, db.replies(req.str("Id")), req.str("Uid"))));

        // NewsComment2Activity / NewsCommentAdapter: Uid, PingLunId, UserType, MType, Sign -> status (-4 not liked)
        s.on("/Service/ashx/PingLunAndDianZanQuXiao.ashx", req ->
                db.unlike("comment", req.str("PingLunId"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-4", "未点赞"));

        // ---- student reflections -------------------------------------------------------------------

        // StuResultActivtiy: XinDeId, Uid, Sign -> XinDeData[ResultBean]
        s.on("/Service/ashx/XinDeGetByXinDeId.ashx", req -> {
            Db.XinDe x = db.xinDe(req.str("XinDeId"));
            return x == null ? J.fail("-1", "心得不存在") : J.with(J.ok(), "XinDeData", J.arr(Views.xinDe(db, x, req.str("Uid"))));
        });

        // StuResultActivtiy: XinDeId, Page, Uid, UserType, Sign -> data[CommBean]
        s.on("/Service/XinDePinLunList.aspx", req -> J.with(J.ok(), "data",
                Views.comments(db, SearchEndpoints.page(db, db.commentsOf("xinde", req.str("XinDeId")), req), req.str("Uid"))));

        // StuResultActivtiy: Uid, XinDeId, Info, Type (1 comment, 2 like), Sign -> status, message
        s.on("/Service/ashx/XinDePinLun_ADD.ashx", req ->
                commentOrLike(db, req, "xinde", db.xinDe(req.str("XinDeId")) != null, req.str("XinDeId"), req.str("Info")));

        // StuResultActivtiy: Uid, XinDeId, Sign -> status; takes back the like
        s.on("/Service/ashx/XinDePinLunUpdate.ashx", req ->
                db.unlike("xinde", req.str("XinDeId"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-3", "未点赞"));

        // WPassFragment / YPassFragment: Page, Type, Uid, Sign -> data[TrainData]: the user's reflections (all published: Type 1)
        s.on("/Service/MyXinDeList.aspx", req -> {
            List<Db.XinDe> list = "1".equals(req.str("Type", "1"))
                    ? Db.filter(db.xinDes, x -> x.uid.equals(req.str("Uid"))) : new java.util.ArrayList<Db.XinDe>();
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), x -> Views.xinDe(db, x, req.str("Uid"))));
        });

        // ---- headline news -------------------------------------------------------------------------

        // NewsActivity: page, Uid, UserType, Sign -> NewsData[NewsBean], newest first
        s.on("/Service/ashx/NewsList.ashx", req -> {
            List<Db.News> list = Db.filter(db.news, n -> !n.know);
            list.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "NewsData", J.list(SearchEndpoints.page(db, list, req), n -> Views.news(db, n, req.str("Uid"))));
        });

        // NewsDetailActivity: NewsId, Uid, UserType, Sign -> NewsData[NewsBean] with InfoUrl and two recommended news (NextId1/2)
        s.on("/Service/ashx/NewsById.ashx", req -> {
            Db.News n = db.newsItem(req.str("NewsId"));
            if (n == null) {
                return J.fail("-1", "新闻不存在");
            }
            JsonObject o = J.with(Views.news(db, n, req.str("Uid")), "InfoUrl", db.url("Service/FenXiangInfo.aspx?Id=" + n.newsId));
            int k = 1;
            for (Db.News other : db.news) {
                if (k <= 2 && !other.know && !other.newsId.equals(n.newsId)) {
                    J.with(o, "NextId" + k, other.newsId, "NextPage" + k, other.title);
                    k++;
                }
            }
            return J.with(J.ok(), "NewsData", J.arr(o));
        });

        // NewsDetailActivity: Page, NewsId, Uid, UserType, Sign -> review[CommentBean]
        s.on("/Service/ashx/NewsReviewList.ashx", req -> J.with(J.ok(), "review",
                Views.comments(db, SearchEndpoints.page(db, db.commentsOf("news", req.str("NewsId")), req), req.str("Uid"))));

        // NewsDetailActivity: NewsId, Uid, UserType, Info, Sign -> status, message
        s.on("/Service/ashx/NewsReviewAdd.ashx", req ->
                comment(db, req, "news", db.newsItem(req.str("NewsId")) != null, req.str("NewsId"), req.str("Info")));

        // NewsDetailActivity: NewsId, Uid, UserType, Sign -> status, message; likes / takes back the like of the news
        s.on("/Service/ashx/NewsReviewDianZan.ashx", req -> like(db, req, "news", db.newsItem(req.str("NewsId")) != null, req.str("NewsId")));
        s.on("/Service/ashx/NewsReviewDianZanQuXiao.ashx", req ->
                db.unlike("news", req.str("NewsId"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-3", "未点赞"));

        // ---- today's knowledge ---------------------------------------------------------------------

        // JinRiXinZhiXiangQing(ShiPin): NewsId, Uid, UserType, Sign -> data{TiTle, JianJie, Img, IsDZ, IsSC, ZuoZhe, WenJian, CreateDt, ImgType, NewsId}
        Endpoint knowledge = req -> {
            Db.News n = db.newsItem(req.str("NewsId"));
            return n == null ? J.fail("-1", "参数错误") : J.with(J.ok(), "data", Views.news(db, n, req.str("Uid")));
        };
        s.on("/Service/ashx/JinRiXinZhiInfoNew.ashx", knowledge);
        s.on("/Service/ashx/JinRiXinZhiInfo.ashx", knowledge);

        // NewsId, Page, Uid, UserType, Sign -> data[JinRiPingLunBean]
        s.on("/Service/NewsPingLunList.aspx", req -> J.with(J.ok(), "data",
                Views.comments(db, SearchEndpoints.page(db, db.commentsOf(kindOf(db, req.str("NewsId")), req.str("NewsId")), req), req.str("Uid"))));

        // Uid, NewsId, Info, UserType, Sign -> status, message
        s.on("/Service/ashx/NewsPingLun.ashx", req ->
                comment(db, req, kindOf(db, req.str("NewsId")), db.newsItem(req.str("NewsId")) != null, req.str("NewsId"), req.str("Info")));

        // Uid, NewsId, UserType, Sign -> status (-4 liked already / not liked)
        s.on("/Service/ashx/NewsDianZan.ashx", req ->
                like(db, req, kindOf(db, req.str("NewsId")), db.newsItem(req.str("NewsId")) != null, req.str("NewsId")));
        s.on("/Service/ashx/NewsDianZanQuXiao.ashx", req ->
                db.unlike(kindOf(db, req.str("NewsId")), req.str("NewsId"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-4", "未点赞"));
    }

    /** A page of the items of a kind the user collected, newest collection first. */
    private static <T> List<T> collected(Db db, HttpReq req, String kind, java.util.function.Function<String, T> byId) {
        List<T> items = new java.util.ArrayList<>();
        for (String id : db.collectedIds(kind, req.str("Uid"))) {
            T item = byId.apply(id);
            if (item != null) {
                items.add(item);
            }
        }
        return SearchEndpoints.page(db, items, req);
    }

    /** "know" for a today's-knowledge item, else "news". */
    private static String kindOf(Db db, String newsId) {
        Db.News n = db.newsItem(newsId);
        return n != null && n.know ? "know" : "news";
    }

    /** The collection kind of ShouCangAdd/Del's Type, or null when the user or item is unknown. */
    private static String collectKind(Db db, HttpReq req) {
        String id = req.str("Id");
        if (db.user(req.str("Uid")) == null) {
            return null;
        }
        switch (req.str("Type")) {
            case "0":
            case "4":
                return db.newsItem(id) == null ? null : kindOf(db, id);
            case "3":
                return db.experience(id) == null ? null : "exp";
            case "5":
                return db.xinDe(id) == null ? null : "xinde";
            default:
                return null;
        }
    }

    private static String image(Db db, Db.Experience e, int i) {
        return i < e.images.size() ? db.url(e.images.get(i)) : "";
    }

    /** Type 1 comment, Type 2 like. */
    private static JsonObject commentOrLike(Db db, HttpReq req, String kind, boolean exists, String id, String text) {
        return "2".equals(req.str("Type")) ? like(db, req, kind, exists, id) : comment(db, req, kind, exists, id, text);
    }

    static JsonObject comment(Db db, HttpReq req, String kind, boolean exists, String id, String text) {
        if (db.user(req.str("Uid")) == null || !exists) {
            return J.fail("-1", "参数错误");
        }
        if (text.isEmpty()) {
            return J.fail("-3", "评论内容为空");
        }
        db.addComment(kind, id, req.str("Uid"), text, "0");
        return J.ok("评论成功");
    }

    static JsonObject like(Db db, HttpReq req, String kind, boolean exists, String id) {
        if (db.user(req.str("Uid")) == null || !exists) {
            return J.fail("-1", "参数错误");
        }
        return db.like(kind, id, req.str("Uid")) ? J.ok("点赞成功") : J.fail("-4", "已点赞");
    }
}
