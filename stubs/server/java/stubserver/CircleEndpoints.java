package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parent circle (亲子圈): circles by grade, join and quit, circle pages with their posts,
 * posting (multipart with images), post comments, replies, likes, collections, following users
 * and the personal home page.
 */
final class CircleEndpoints {

    private CircleEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // CircleActivity: Uid, Page, Types, Sign -> CircleList[CircleBean] (all circles), PostList[PostBean] (newest posts), PictureList[ADInfo]
        s.on("/Service/ashx/CircleIndex.ashx", req -> {
            String uid = req.str("Uid", "0");
            return J.with(J.ok(), "CircleList", J.list(db.circles, c -> HomeEndpoints.circleJson(db, c, uid)),
                    "PostList", J.list(SearchEndpoints.page(db, newest(db.posts), req), p -> post(db, p, uid)),
                    "PictureList", banners(db));
        });

        // CircleFragment: ClassId (grade), Uid, Sign -> CircleList: the grade's circles and those for every grade
        s.on("/Service/ashx/CircleListByClassId.ashx", req -> J.with(J.ok(), "CircleList",
                J.list(Db.filter(db.circles, c -> c.classId.equals(req.str("ClassId")) || "0".equals(c.classId)),
                        c -> HomeEndpoints.circleJson(db, c, req.str("Uid")))));

        // CircleFragment (mine): Uid, Sign -> CircleList: the circles the user joined, with States ("1" may quit)
        // and no IsJoin (CircleAdapter shows quit only for a row without IsJoin)
        s.on("/Service/ashx/CircleListIsMy.ashx", req -> J.with(J.ok(), "CircleList",
                J.list(Db.filter(db.circles, c -> c.members.contains(req.str("Uid"))), c -> {
                    JsonObject o = HomeEndpoints.circleJson(db, c, req.str("Uid"));
                    o.remove("IsJoin");
                    return o;
                })));

        // CircleAdapter / CircleDetailActivity: CircleId, Uid, Sign -> status, message (-3 joined already)
        s.on("/Service/ashx/CircleListAdd.ashx", req -> {
            Db.Circle c = db.circle(req.str("CircleId"));
            if (c == null || db.user(req.str("Uid")) == null) {
                return J.fail("-1", "参数错误");
            }
            if (c.members.contains(req.str("Uid"))) {
                return J.fail("-3", "已加入该圈子");
            }
            c.members.add(req.str("Uid"));
            c.presonNum++;
            return J.ok("加入成功");
        });

        // CircleAdapter / CircleDetailActivity: CUid (the circle's CUid), Uid, Sign -> status, message (-3 not a member)
        s.on("/Service/ashx/CircleListQuit.ashx", req -> {
            Db.Circle c = db.circle(req.str("CUid"));
            if (c == null || !c.members.remove(req.str("Uid"))) {
                return J.fail("-3", "未加入该圈子");
            }
            c.presonNum = Math.max(0, c.presonNum - 1);
            return J.ok("退出成功");
        });

        // CircleDetailActivity / PostFragment: Uid, Page, CircleId, Types, Sign -> CircleList[the circle], IsJoin[{IsJoin}],
        // TopPostList, PictureList, MyClass[CourseBean] (the circle grade's theme of the month), PostList (a page of its posts)
        s.on("/Service/ashx/CircleDetailIndex.ashx", req -> {
            Db.Circle c = db.circle(req.str("CircleId"));
            if (c == null) {
                return J.fail("-1", "圈子不存在");
            }
            String uid = req.str("Uid", "0");
            List<Db.Post> posts = newest(Db.filter(db.posts, p -> p.circleId.equals(c.circleId)));
            JsonArray myClass = new JsonArray();
            Db.Theme theme = "0".equals(c.classId) ? null : db.currentTheme(c.classId);
            if (theme != null) {
                myClass.add(HomeEndpoints.courseJson(db, theme, uid, db.enrolment(uid)));
            }
            return J.with(J.ok(), "CircleList", J.arr(HomeEndpoints.circleJson(db, c, uid)),
                    "IsJoin", J.arr(J.obj("IsJoin", c.members.contains(uid))),
                    "TopPostList", J.list(Db.filter(posts, p -> "1".equals(p.isTop)), p -> post(db, p, uid)),
                    "PictureList", banners(db), "MyClass", myClass,
                    "PostList", J.list(SearchEndpoints.page(db, posts, req), p -> post(db, p, uid)));
        });

        // PostPublishActivity (multipart): Sign, CircleId, Uid, Title, Info, ImgList (files) -> status, message
        s.on("/Service/ashx/PostAdd.ashx", req -> {
            Db.Circle c = db.circle(req.str("CircleId"));
            if (c == null || db.user(req.str("Uid")) == null || req.str("Title").isEmpty()) {
                return J.fail("-1", "参数错误");
            }
            if (!c.members.contains(req.str("Uid"))) {
                return J.fail("-2", "请先加入圈子");
            }
            Db.Post p = new Db.Post();
            p.postId = Db.nextId(db.posts, x -> x.postId);
            p.circleId = c.circleId;
            p.uid = req.str("Uid");
            p.title = req.str("Title");
            for (HttpReq.Upload u : req.uploads("ImgList")) {
                p.pics.add(u.urlPath);
            }
            p.info = withUploads(db, req.str("Info"), p.pics);
            p.createDt = Db.now();
            db.posts.add(p);
            c.postCount++;
            return J.with(J.ok("发布成功"), "PostId", p.postId);
        });

        // PostDetailActivity: PostId, Uid, Sign -> PostData[PostBean]
        s.on("/Service/ashx/PostById.ashx", req -> {
            Db.Post p = db.post(req.str("PostId"));
            return p == null ? J.fail("-1", "帖子不存在") : J.with(J.ok(), "PostData", J.arr(post(db, p, req.str("Uid"))));
        });

        // PostDetailActivity: Page, PostId, Uid, Sign -> review[CommentBean]
        s.on("/Service/ashx/PostReviewList.ashx", req -> J.with(J.ok(), "review",
                Views.comments(db, SearchEndpoints.page(db, db.commentsOf("post", req.str("PostId")), req), req.str("Uid"))));

        // PostDetailActivity: PostId, Uid, Types (1 comment, 2 like), Info, Sign -> status, message
        s.on("/Service/ashx/PostReviewAdd.ashx", req -> {
            boolean exists = db.post(req.str("PostId")) != null;
            return "2".equals(req.str("Types")) ? ReadingEndpoints.like(db, req, "post", exists, req.str("PostId"))
                    : ReadingEndpoints.comment(db, req, "post", exists, req.str("PostId"), req.str("Info"));
        });

        // PostDetailActivity: PostId, Uid, Sign -> status, message; takes back the like of the post
        s.on("/Service/ashx/PostDianZanQuXiao.ashx", req ->
                db.unlike("post", req.str("PostId"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-3", "未点赞"));

        // PostDetailActivity: Uid, PostId, Sign -> status, message
        s.on("/Service/ashx/PostShouCangAdd.ashx", req -> db.post(req.str("PostId")) == null || db.user(req.str("Uid")) == null
                ? J.fail("-1", "参数错误")
                : db.collect("post", req.str("PostId"), req.str("Uid")) ? J.ok("收藏成功") : J.fail("-3", "已收藏"));
        s.on("/Service/ashx/PostShouCangDel.ashx", req ->
                db.uncollect("post", req.str("PostId"), req.str("Uid")) ? J.ok("取消收藏成功") : J.fail("-3", "未收藏"));

        // PostComment2Activity: Uid, Mid (a comment), Sign -> PingLunList[CommentBean]: its replies
        s.on("/Service/ashx/PostErPingLunGetById.ashx", req -> J.with(J.ok(), "PingLunList",
                Views.comments(db, db.replies(req.str("Mid")), req.str("Uid"))));

        // PostComment2Activity / PostCommentAdapter: Mid (a comment), Uid, Types (1 reply, 2 like), PinglunInfo, Sign -> status (-4 liked already)
        s.on("/Service/ashx/PostErPingLunAdd.ashx", req -> {
            Db.Comment c = db.comment(req.str("Mid"));
            if (c == null || db.user(req.str("Uid")) == null) {
                return J.fail("-1", "参数错误");
            }
            if ("2".equals(req.str("Types"))) {
                return db.like("comment", c.commentId, req.str("Uid")) ? J.ok("点赞成功") : J.fail("-4", "已点赞");
            }
            if (req.str("PinglunInfo").isEmpty()) {
                return J.fail("-3", "评论内容为空");
            }
            db.addComment(c.kind, c.targetId, req.str("Uid"), req.str("PinglunInfo"), c.commentId);
            return J.ok("回复成功");
        });

        // PostComment2Activity / PostCommentAdapter: Uid, Mid, Sign -> status; takes back the like of a comment
        s.on("/Service/ashx/PostReviewQuXiao.ashx", req ->
                db.unlike("comment", req.str("Mid"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-3", "未点赞"));

        // MyCollectionActivity (PostFragment): Uid, Page, Sign -> PostData[PostBean]: the posts the user collected
        s.on("/Service/ashx/PostShouCangList.ashx", req -> {
            List<Db.Post> list = new java.util.ArrayList<>();
            for (String id : db.collectedIds("post", req.str("Uid"))) {
                Db.Post p = db.post(id);
                if (p != null) {
                    list.add(p);
                }
            }
            return J.with(J.ok(), "PostData", J.list(SearchEndpoints.page(db, list, req), p -> post(db, p, req.str("Uid"))));
        });

        // FriendHomeActivity / PostAdapter / PostDetailActivity: Uid, FUid, MainType, Sign -> status, message
        s.on("/Service/ashx/UserFocusUserAdd.ashx", req -> {
            String uid = req.str("Uid");
            String other = req.str("FUid");
            if (db.user(uid) == null || db.user(other) == null || uid.equals(other)) {
                return J.fail("-1", "参数错误");
            }
            return db.follow(uid, "user", other) ? J.ok("关注成功") : J.fail("-3", "已关注");
        });
        s.on("/Service/ashx/UserFocusUserDel.ashx", req ->
                db.unfollow(req.str("Uid"), "user", req.str("FUid")) ? J.ok("取消关注成功") : J.fail("-3", "未关注"));

        // FriendFragment: Uid, Type (0 the users I follow, 1 those who follow me), Page, Sign -> data[FocusBean]:
        // IsFocus = I follow the row's user, FocusOther = we follow each other
        s.on("/Service/ashx/UserFocusMyList.ashx", req -> {
            String uid = req.str("Uid");
            if (db.user(uid) == null) {
                return J.fail("-1", "参数错误");
            }
            boolean followers = "1".equals(req.str("Type"));
            List<String> ids = new java.util.ArrayList<>();
            for (Db.Follow f : db.follows) {
                if ("user".equals(f.kind) && (followers ? f.targetId.equals(uid) : f.uid.equals(uid))) {
                    ids.add(followers ? f.uid : f.targetId);
                }
            }
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, ids, req), id -> {
                Db.User u = db.user(id);
                boolean mine = db.follows(uid, "user", id);
                return J.obj("FocusId", id, "Userid", id, "MainType", u == null ? "1" : u.userType,
                        "NickName", Views.nick(db, id), "TouXiang", Views.avatar(db, id), "IsFocus", mine,
                        "FocusOther", mine && db.follows(id, "user", uid));
            }));
        });

        // FriendHomeActivity: Uid, FocusUid, MainType, Sign -> BaoMingData[{IsBao}], UserInfo[FocusBean]
        s.on("/Service/ashx/UserMainPage.ashx", req -> {
            Db.User u = db.user(req.str("FocusUid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            String viewer = req.str("Uid", "0");
            boolean enrolled = db.isEnrolled(u.uid);
            return J.with(J.ok(), "BaoMingData", J.arr(J.obj("IsBao", enrolled)),
                    "UserInfo", J.arr(J.obj("FocusId", u.uid, "FocusUid", u.uid, "Userid", u.uid, "MainType", u.userType,
                            "NickName", u.nickName, "TouXiang", db.url(u.touXiang), "IsBao", enrolled, "PayType", u.payType,
                            "States", "1", "IsFocus", db.follows(viewer, "user", u.uid),
                            "FocusNum", Db.filter(db.follows, f -> f.uid.equals(u.uid) && "user".equals(f.kind)).size(),
                            "FocusOther", db.followerCount("user", u.uid), "BadgeData", db.badgesOf(u.uid))));
        });

        // FriendHomeActivity (PostFragment): Uid, Page, FocusUid, MainType, Sign -> PostList[PostBean]: the user's posts
        s.on("/Service/ashx/UserMainPagePost.ashx", req -> J.with(J.ok(), "PostList",
                J.list(SearchEndpoints.page(db, newest(Db.filter(db.posts, p -> p.uid.equals(req.str("FocusUid")))), req),
                        p -> post(db, p, req.str("Uid")))));
    }

    private static List<Db.Post> newest(List<Db.Post> posts) {
        List<Db.Post> list = new java.util.ArrayList<>(posts);
        list.sort((a, b) -> b.createDt.compareTo(a.createDt));
        return list;
    }

    private static final Pattern IMG_SRC = Pattern.compile("(<img\\b[^>]*?\\bsrc=\")([^\"]*)(\")", Pattern.CASE_INSENSITIVE);

    /** The body with its pictures' device paths (img src, in order) replaced by the uploaded files' URLs. */
    private static String withUploads(Db db, String html, List<String> uploads) {
        Matcher m = IMG_SRC.matcher(html);
        StringBuffer out = new StringBuffer();
        int i = 0;
        while (m.find()) {
            String src = i < uploads.size() ? db.url(uploads.get(i++)) : m.group(2);
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(1) + src + m.group(3)));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static JsonArray banners(Db db) {
        return J.list(Db.filter(db.ads, a -> "circle".equals(a.place)), a -> HomeEndpoints.adJson(db, a));
    }

    /** A post (PostBean) seen by {@code viewer}; NType 0 = a post row. */
    static JsonObject post(Db db, Db.Post p, String viewer) {
        Db.User u = db.user(p.uid);
        int likes = db.likeCount("post", p.postId);
        boolean liked = db.liked("post", p.postId, viewer);
        return J.obj("PostId", p.postId, "NType", 0, "MainUid", p.uid, "MainType", u == null ? "1" : u.userType,
                "NickName", Views.nick(db, p.uid), "TouXiang", Views.avatar(db, p.uid), "MainPic", Views.avatar(db, p.uid),
                "PostTitle", p.title, "PostInfo", p.info.replaceAll("<[^>]*>", ""), "CreateDt", p.createDt,
                "PLNum", db.commentCount("post", p.postId), "DZNum", likes, "IsZan", liked, "IsDZ", liked,
                "IsSC", db.collected("post", p.postId, viewer), "IsFocus", db.follows(viewer, "user", p.uid),
                "IsOneSelf", p.uid.equals(viewer), "IsTop", p.isTop, "IsTuiJian", p.isTuiJian,
                "IsBao", db.isEnrolled(p.uid), "PayType", u == null ? "0" : u.payType,
                "InfoUrl", db.url("Service/PostInfo.aspx?PostId=" + p.postId),
                "FXInfoUrl", db.url("Service/PostInfo.aspx?PostId=" + p.postId + "&Share=1"),
                "PicList", J.list(p.pics, db::url));
    }
}
