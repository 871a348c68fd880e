package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Parent classroom (家长课堂: CompanyListActivity, CompanyActivity, CompanyPayActivity) and experts
 * (专家在线: experts by field, details, follow, questions and answers, comments and likes of answers,
 * listens, report). Comments and likes of comments of any kind go through PingLunAndDianZan.
 */
final class ExpertEndpoints {

    /** Order type of a paid question to an expert (its itemId: the question it paid for, "0" while unused). */
    static final String QUESTION_ORDER = "7";

    private ExpertEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // ---- parent classroom ------------------------------------------------------------------------

        // CompanyListActivity: Uid, Page, Sign -> AccompanyData[CompanyBean]: all courses / the user's bought ones
        s.on("/Service/ashx/AccompanyList.ashx", req -> J.with(J.ok(), "AccompanyData",
                J.list(SearchEndpoints.page(db, db.accompany, req), a -> HomeEndpoints.accompanyJson(db, a))));
        s.on("/Service/ashx/AccompanyOrderList.ashx", req -> {
            List<Db.Accompany> mine = Db.filter(db.accompany, a -> db.paidOrder(req.str("Uid"), "6", a.accompanyId) != null);
            return J.with(J.ok(), "AccompanyData", J.list(SearchEndpoints.page(db, mine, req), a -> HomeEndpoints.accompanyJson(db, a)));
        });

        // CompanyActivity: Uid, AccompanyId, Sign -> IsBuy[{IsBuy}], OrderNum[MineOrderEntity] (a pending order),
        // AccompanyData[CompanyBean] (VideoSrc, the course video, for a buyer only)
        s.on("/Service/ashx/AccompanyDetails.ashx", req -> {
            Db.Accompany a = db.accompanyCourse(req.str("AccompanyId"));
            if (a == null) {
                return J.fail("-1", "课程不存在");
            }
            String uid = req.str("Uid", "0");
            a.kanCount++;
            Db.Order pending = Db.find(db.orders, o -> o.uid.equals(uid) && "6".equals(o.type) && o.itemId.equals(a.accompanyId) && !o.paid);
            boolean bought = db.paidOrder(uid, "6", a.accompanyId) != null;
            return J.with(J.ok(), "IsBuy", J.arr(J.obj("IsBuy", bought)),
                    "OrderNum", pending == null ? new JsonArray() : J.arr(J.obj("OrderNum", pending.orderNum,
                            "OrderName", pending.name, "Price", pending.payPrice, "Id", a.accompanyId, "Type", "6", "IsPay", "0")),
                    "AccompanyData", J.arr(J.with(HomeEndpoints.accompanyJson(db, a), "VideoSrc", bought ? db.url(a.videoSrc) : "")));
        });

        // CompanyActivity: Uid, AccompanyId, Page, Sign -> ReviewData[InteractBean{UserPic, NickName, ReviewInfo, CreateDt, Type 0}]
        s.on("/Service/ashx/AccompanyReviewList.ashx", req -> J.with(J.ok(), "ReviewData",
                Views.comments(db, SearchEndpoints.page(db, db.commentsOf("accompany", req.str("AccompanyId")), req), req.str("Uid"))));

        // CompanyActivity: Uid, AccompanyId, Info, Sign -> status, message
        s.on("/Service/ashx/AccompanyReviewAdd.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            Db.Accompany a = db.accompanyCourse(req.str("AccompanyId"));
            if (u == null || a == null || req.str("Info").isEmpty()) {
                return J.fail("-1", "参数错误");
            }
            db.addComment("accompany", a.accompanyId, u.uid, req.str("Info"), "0");
            return J.ok("评论成功");
        });

        // CompanyPayActivity: Uid, AccompanyId, Sign -> AccompanyData[CompanyBean]
        s.on("/Service/ashx/AccompanyPay.ashx", req -> {
            Db.Accompany a = db.accompanyCourse(req.str("AccompanyId"));
            return a == null ? J.fail("-1", "未找到信息") : J.with(J.ok(), "AccompanyData", J.arr(HomeEndpoints.accompanyJson(db, a)));
        });

        // CompanyPayActivity: Uid, AccompanyId, Price, OrderType (1 course, 2 a question to an expert who charges),
        // PayType (here 1 WeChat, 2 Alipay), Sign -> data. A question's order is type 7 at the price sent; once paid,
        // ZiXunAdd_New takes it for the next question to an expert whose price it covers (itemId = that question).
        s.on("/Service/ashx/AccompanyOrderAdd.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u != null && "2".equals(req.str("OrderType"))) {
                double price = OrderEndpoints.money(req.str("Price"));
                if (price <= 0) {
                    return J.fail("-1", "未找到信息");
                }
                Db.Order o = OrderEndpoints.newOrder(db, u.uid, QUESTION_ORDER, "0", "专家咨询", "", price);
                o.payType = "1".equals(req.str("PayType")) ? "2" : "1";
                return OrderEndpoints.payReply(db, o);
            }
            Db.Accompany a = db.accompanyCourse(req.str("AccompanyId"));
            if (u == null || a == null) {
                return J.fail("-1", "未找到信息");
            }
            if (db.paidOrder(u.uid, "6", a.accompanyId) != null) {
                return J.fail("-3", "您已购买该课程");
            }
            Db.Order o = OrderEndpoints.newOrder(db, u.uid, "6", a.accompanyId, a.name, a.pic, OrderEndpoints.money(a.price));
            o.payType = "1".equals(req.str("PayType")) ? "2" : "1";
            return OrderEndpoints.payReply(db, o);
        });

        // CompanyPayActivity (pending order): OrderNum, PayType (1 WeChat, 2 Alipay), Sign -> data
        s.on("/Service/ashx/AccompanyOrderAddNo.ashx", req -> {
            Db.Order o = db.order(req.str("OrderNum"));
            if (o == null || o.paid) {
                return J.fail("-1", "订单不存在或已支付");
            }
            o.payType = "1".equals(req.str("PayType")) ? "2" : "1";
            return OrderEndpoints.payReply(db, o);
        });

        // ---- experts ---------------------------------------------------------------------------------

        // ZhuanJiaActivity: Sign -> ShanChangData[FilterExpertBean{DictionaryId, Value}]: the experts' fields (tabs)
        s.on("/Service/ashx/TeacherListData.ashx", req -> J.with(J.ok(), "ShanChangData",
                J.list(Db.filter(db.dict, d -> "field".equals(d.type)), d -> J.obj("DictionaryId", d.id, "Value", d.value))));

        // ZhuanJiaFragment: Page, PaiXuType (1 answers, 2 followers), PaiXu (1 most first, 2 fewest first), LingYu ("0" all), (Str), Sign -> data[ExpertBean]
        s.on("/Service/TeaList.aspx", req -> {
            String field = req.str("LingYu", "0");
            List<Db.Teacher> list = Db.filter(db.teachers, t -> ("0".equals(field) || t.lingYu.equals(field))
                    && Db.matches(req.str("Str"), t.name, t.specialty, t.jianJie));
            boolean byFans = "2".equals(req.str("PaiXuType"));
            int dir = "2".equals(req.str("PaiXu")) ? 1 : -1;
            list.sort((a, b) -> dir * Integer.compare(rank(db, a, byFans), rank(db, b, byFans)));
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), t -> Views.teacher(db, t)));
        });

        // MyAttentionActivity (ZhuanJiaFragment): Page, Uid, Sign -> data[ExpertBean]: the experts the user follows
        s.on("/Service/MyTeaCherGuanZhu.aspx", req -> {
            List<Db.Teacher> list = Db.filter(db.teachers, t -> db.follows(req.str("Uid"), "teacher", t.teacherId));
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), t -> Views.teacher(db, t)));
        });

        // ZhuanJiaXiangQing: TeaCherId, Uid, Page, Sign -> TeaCherData[TeacherBeanNew], FenXiangData[{WeiXinBiaoTi, WeiXinNeiRong, PengYouQuanBiaoTi}]
        s.on("/Service/ashx/TeacherGetByTeaCherId0620.ashx", req -> {
            Db.Teacher t = db.teacher(req.str("TeaCherId"));
            if (t == null) {
                return J.fail("-1", "专家不存在");
            }
            JsonObject data = J.with(Views.teacher(db, t), "IsTeaCher", "1", "JianJie", t.jianJie,
                    "RZPicName", db.url(t.rzPicName), "IsGZ", db.follows(req.str("Uid"), "teacher", t.teacherId));
            return J.with(J.ok(), "TeaCherData", J.arr(data), "FenXiangData", J.arr(J.obj(
                    "WeiXinBiaoTi", t.name + "：" + t.specialty, "WeiXinNeiRong", t.jianJie,
                    "PengYouQuanBiaoTi", "向" + t.name + "提问")));
        });

        // ZhuanJiaXiangQing: Uid, TeaCherId, Page, Sign -> ZiXunData[ZiXunDataBean]: the expert's open questions with answers, newest first
        s.on("/Service/TeacherGetByTeaCherId0620HuiFu.aspx", req -> {
            List<Db.Consult> list = Db.filter(db.consults, c -> c.teacherId.equals(req.str("TeaCherId")) && "1".equals(c.isOpen)
                    && Db.find(db.answers, a -> a.ziXunId.equals(c.ziXunId)) != null);
            list.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "ZiXunData", J.list(SearchEndpoints.page(db, list, req), c -> Views.consult(db, c, req.str("Uid"))));
        });

        // ZhuanJiaXiangQing: TeaCherId, Uid, Type (1 expert), Sign -> status, message (-3 followed already)
        s.on("/Service/ashx/GuanZhu_ADD.ashx", req -> {
            if (db.user(req.str("Uid")) == null || db.teacher(req.str("TeaCherId")) == null) {
                return J.fail("-1", "参数错误");
            }
            return db.follow(req.str("Uid"), "teacher", req.str("TeaCherId")) ? J.ok("关注成功") : J.fail("-3", "已关注");
        });

        // ZhuanJiaXiangQing: Teacid, Uid, Type, Sign -> status, message (-3 not followed)
        s.on("/Service/ashx/GuanZhuUpdate.ashx", req ->
                db.unfollow(req.str("Uid"), "teacher", req.str("Teacid")) ? J.ok("取消关注成功") : J.fail("-3", "未关注"));

        // ZhuanJiaXiangQing: Uid, ZiXunInfo, TeaCherId, IsOpen, Sign -> status: 1 asked, -5 the expert's questions are
        // paid for and the user holds no paid, unused question order covering the price
        s.on("/Service/ashx/ZiXunAdd_New.ashx", req -> {
            Db.Teacher t = db.teacher(req.str("TeaCherId"));
            if (t == null || OrderEndpoints.money(t.price) <= 0) {
                return ask(db, req, t);
            }
            Db.Order paid = Db.find(db.orders, o -> o.uid.equals(req.str("Uid")) && QUESTION_ORDER.equals(o.type) && o.paid
                    && "0".equals(o.itemId) && OrderEndpoints.money(o.price) >= OrderEndpoints.money(t.price));
            if (paid == null) {
                return J.fail("-5", "向该专家提问需要付费");
            }
            JsonObject reply = ask(db, req, t);
            if ("1".equals(reply.get("status").getAsString())) {
                paid.itemId = db.consults.get(db.consults.size() - 1).ziXunId;
            }
            return reply;
        });

        // ConsultActivity: Uid, ZiXunInfo, TeaCherId ("0" any expert), Sign -> status, message
        s.on("/Service/ashx/ZiXunAdd.ashx", req -> ask(db, req, db.teacher(req.str("TeaCherId"))));

        // MyConsultingActivity: Page, Uid, Str, Sign -> data[MyConsultingBean]: the user's questions, newest first
        s.on("/Service/MyZiXunList.aspx", req -> {
            List<Db.Consult> list = Db.filter(db.consults, c -> c.uid.equals(req.str("Uid")) && Db.matches(req.str("Str"), c.info));
            list.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), c -> {
                int answers = Db.filter(db.answers, a -> a.ziXunId.equals(c.ziXunId)).size();
                return J.obj("ZiXunId", c.ziXunId, "ZiXunInfo", c.info, "CreateDt", c.createDt, "Teaid", c.teacherId,
                        "Num", answers, "HuiFuCount", answers, "HuiFuCountNum", answers);
            }));
        });

        // TiWenpinglun: Uid, ZiXunAnswerId (an answer) / ZiXunId (a question: its first answer), Sign ->
        // ZiXunData[PingLunLaoShi{TouXiang, NickName, ZiXunInfo}], ZiXunAnswerData[ZiXunAnswerData], PingLunData[tiwenpinglun]
        s.on("/Service/ashx/ZiXunPingLunInfo.ashx", req -> answerPage(db, db.answer(req.str("ZiXunAnswerId")), req.str("Uid")));
        s.on("/Service/ashx/ZiXunPingLunMyZiXunInfoGet.ashx", req ->
                answerPage(db, Db.find(db.answers, a -> a.ziXunId.equals(req.str("ZiXunId"))), req.str("Uid")));

        // adapters: ZiXunAnswerId, Sign -> status; one more listen of a voice answer
        s.on("/Service/ashx/TeaZiXunAnswerUpdateTingCount.ashx", req -> {
            Db.Answer a = db.answer(req.str("ZiXunAnswerId"));
            if (a == null) {
                return J.fail("-1", "参数错误");
            }
            a.tingCount++;
            return J.ok();
        });

        // JuBaoActivity: Uid, TeaId, WenTi (reason), WenTiXX (details), Sign -> status
        s.on("/Service/ashx/TeaJuBao.ashx", req -> {
            if (db.user(req.str("Uid")) == null || db.teacher(req.str("TeaId")) == null || req.str("WenTi").isEmpty()) {
                return J.fail("-1", "参数错误");
            }
            db.report("teacher", req.str("TeaId"), req.str("Uid"), req.str("WenTi"), req.str("WenTiXX"));
            return J.ok("举报成功");
        });

        // ---- comments and likes of any kind ----------------------------------------------------------

        // Mid, MType (4 = an expert's answer; 0, 1, 2, 6 = a comment of news, knowledge, experience, reflection), Type (1 comment, 2 like),
        // UserType, Uid, NeiRong, Sign -> status: 1 ok, -1 bad parameter, -4 liked already, -5 empty comment
        s.on("/Service/ashx/PingLunAndDianZan.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            String mid = req.str("Mid");
            boolean answer = "4".equals(req.str("MType"));
            Db.Comment parent = answer ? null : db.comment(mid);
            if (u == null || (answer ? db.answer(mid) == null : parent == null)) {
                return J.fail("-1", "参数错误");
            }
            if ("2".equals(req.str("Type"))) {
                return db.like(answer ? "answer" : "comment", mid, u.uid) ? J.ok("点赞成功") : J.fail("-4", "已点赞");
            }
            if (req.str("NeiRong").isEmpty()) {
                return J.fail("-5", "评论内容为空");
            }
            if (answer) {
                db.addComment("answer", mid, u.uid, req.str("NeiRong"), "0");
            } else {
                db.addComment(parent.kind, parent.targetId, u.uid, req.str("NeiRong"), parent.commentId);
            }
            return J.ok("评论成功");
        });

        // TiWenpinglun / adapters: Uid, UserType, Mid, MType (4), Sign -> status; takes back the like of an answer (or comment)
        s.on("/Service/ashx/PingLunUpdate.ashx", req -> {
            String kind = "4".equals(req.str("MType")) ? "answer" : "comment";
            return db.unlike(kind, req.str("Mid"), req.str("Uid")) ? J.ok("取消成功") : J.fail("-3", "未点赞");
        });
    }

    private static int rank(Db db, Db.Teacher t, boolean byFans) {
        return byFans ? t.baseFans + db.followerCount("teacher", t.teacherId)
                : Db.filter(db.answers, a -> a.teacherId.equals(t.teacherId)).size();
    }

    /** Stores a question to the expert (or to any expert when t is null). */
    private static JsonObject ask(Db db, HttpReq req, Db.Teacher t) {
        Db.User u = db.user(req.str("Uid"));
        if (u == null || req.str("ZiXunInfo").isEmpty()) {
            return J.fail("-1", "请输入问题");
        }
        if (t == null && !"0".equals(req.str("TeaCherId", "0"))) {
            return J.fail("-2", "专家不存在");
        }
        Db.Consult c = new Db.Consult();
        c.ziXunId = Db.nextId(db.consults, x -> x.ziXunId);
        c.uid = u.uid;
        c.teacherId = t == null ? "0" : t.teacherId;
        c.info = req.str("ZiXunInfo");
        c.isOpen = req.str("IsOpen", "1");
        c.createDt = Db.now();
        db.consults.add(c);
        return J.ok("提交成功");
    }

    /** An answer with its question and the comments on it (TiWenpinglun). */
    private static JsonObject answerPage(Db db, Db.Answer a, String viewer) {
        if (a == null) {
            return J.fail("-1", "暂未解答");
        }
        Db.Consult c = db.consult(a.ziXunId);
        JsonArray comments = J.list(db.commentsOf("answer", a.answerId), x -> J.obj("UNikeName", Views.nick(db, x.uid),
                "UTouXiang", Views.avatar(db, x.uid), "NeiRong", x.info, "CreateDt", x.createDt));
        return J.with(J.ok(),
                "ZiXunData", J.arr(J.obj("TouXiang", c == null ? "" : Views.avatar(db, c.uid),
                        "NickName", c == null ? "" : Views.nick(db, c.uid), "ZiXunInfo", c == null ? "" : c.info)),
                "ZiXunAnswerData", J.arr(Views.answer(db, a, viewer)),
                "PingLunData", comments);
    }
}
