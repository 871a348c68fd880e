package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Buying: theme and topic courses (ZhuTiPay), enrolment with tuition (RuXueBaoMing, home.OrderActivity),
 * coupons, points, my orders and the member upgrade. Orders are created unpaid. Alipay (PayType 1)
 * answers the order string for the SDK in {@code data.OrderNum}; WeChat Pay (2) answers the PayReq
 * fields in {@code data}; neither SDK pays here, so such orders stay unpaid (a test may set
 * {@code Db.Order.paid}). Points (3) pay at once if the user holds enough; a study card (6) pays an
 * enrolment if it is an unused card of the table.
 */
final class OrderEndpoints {

    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();

    private OrderEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // ---- theme (type 2) and topic (type 4) courses ---------------------------------------------

        // ZhuTiPay: ThemeId, Sign -> status, message, data[ZhuTiPayBean] (theme course) / ThemeData[ZhuTiPayBean] (topic course)
        s.on("/Service/ashx/ThemePayByThemeId.ashx", req -> themeForPay(db, req, "data"));
        s.on("/Service/ashx/XXTheme0705.ashx", req -> themeForPay(db, req, "ThemeData"));

        // ZhuTiPay / OrderActivity: Uid, Money, Sign -> status, message, JiFenData[{UserJiFne, PayJiFen, MaxUse}]
        s.on("/Service/ashx/PayJiFen.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            return J.with(J.ok(), "JiFenData", J.arr(pointsInfo(db, u, req.str("Money"))));
        });

        // ZhuTiPay: ThemeId, Uid, PayType, Sign -> a new unpaid order paid by Alipay (1) or WeChat (2)
        s.on("/Service/ashx/ThemeOrder_Add.ashx", req -> buyTheme(db, req, "2", "1"));
        s.on("/Service/ashx/ThemeOrder_Add_WeiXin.ashx", req -> buyTheme(db, req, "2", "2"));
        s.on("/Service/ashx/XXThemeOrder_Add.ashx", req -> buyTheme(db, req, "4", "1"));
        s.on("/Service/ashx/XXThemeOrder_AddWeiXin.ashx", req -> buyTheme(db, req, "4", "2"));
        // ZhuTiPay: Uid, ThemeId, Sign -> status, message: bought with points at once (-4 not enough points)
        s.on("/Service/ashx/ThemeOrderJFDH_Add.ashx", req -> buyTheme(db, req, "2", "3"));
        s.on("/Service/ashx/XXThemeOrder_Add_JFDH.ashx", req -> buyTheme(db, req, "4", "3"));

        // ZhuTiPay (pending order from my orders): OrderNum, Sign -> pay it by Alipay / WeChat / points
        s.on("/Service/ashx/MyThemeOrderAddZFB.ashx", req -> payAgain(db, req, "1"));
        s.on("/Service/ashx/MyThemeOrderAdd.ashx", req -> payAgain(db, req, "2"));
        s.on("/Service/ashx/MyXXThemeOrderAdd.ashx", req -> payAgain(db, req, "1"));
        s.on("/Service/ashx/MyXXThemeOrderAddWeiXin.ashx", req -> payAgain(db, req, "2"));
        s.on("/Service/ashx/MyOrdelListJiFenDuiHuan.ashx", req -> payAgain(db, req, "3"));

        // WXPayEntryActivity: OrderNum, PayType -> status "rxbm" once the order is paid, -2 not paid, -1 no such order
        s.on("/Service/ashx/ClassOrderSelIsFalg.ashx", req -> {
            Db.Order o = db.order(req.str("OrderNum"));
            if (o == null) {
                return J.fail("-1", "订单不存在");
            }
            return o.paid ? J.status("rxbm", "支付成功") : J.fail("-2", "订单未支付");
        });

        // ---- enrolment (type 3) -------------------------------------------------------------------

        // RuXueBaoMing: Uid, Sign -> the form data: ChildrenData, UserInfoData, XueFeiData, Province/City/AreaData,
        // NianJiData, UserAreaData, SchoolData, YiXuanData, DiQuData, BanJiData
        s.on("/Service/ashx/RuXueData.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-2", "用户不存在");
            }
            JsonObject areas = UserEndpoints.areaLists(db);
            Db.Area county = db.area(u.diQuId);
            Db.Area city = county == null ? null : db.area(county.parentId);
            Db.Area province = city == null ? null : db.area(city.parentId);
            JsonArray userArea = new JsonArray();
            JsonArray schools = new JsonArray();
            if (county != null && city != null && province != null) {
                userArea.add(J.obj("ProvinceId", province.id, "ProvinceName", province.name, "CityId", city.id,
                        "CityName", city.name, "AreaId", county.id, "AreaName", county.name));
                for (Db.School sc : Db.filter(db.schools, x -> x.areaId.equals(county.id))) {
                    schools.add(J.obj("SchoolId", sc.schoolId, "SchoolName", sc.name, "Name", sc.name));
                }
            }
            return J.with(areas,
                    "ChildrenData", u.childrenName.isEmpty() ? new JsonArray() : J.arr(J.obj("ChildrenId", u.uid, "ChildrenName", u.childrenName)),
                    "UserInfoData", J.arr(J.obj("Name", u.name, "Phone", u.phone, "ClassId", u.classId, "SchoolId", u.schoolId)),
                    "XueFeiData", J.arr(J.obj("HanShouAndMianShou", db.settings.tuition, "YouHui", db.settings.tuitionOffer)),
                    "NianJiData", J.list(db.grades, g -> J.obj("ClassId", g.id, "ClassName", g.name)),
                    "UserAreaData", userArea, "SchoolData", schools, "YiXuanData", new JsonArray(),
                    "DiQuData", new JsonArray(), "BanJiData", new JsonArray());
        });

        // RuXueBaoMing: DiQuId, Sign -> JiaoXueDianData[StudyLocationBean{JiaoXueDianId, Name}]
        s.on("/Service/ashx/JiaoXueDianGetByDiQuId.ashx", req -> J.with(J.ok(), "JiaoXueDianData",
                J.list(Db.filter(db.teachPoints, p -> p.diQuId.equals(req.str("DiQuId")) || Db.matches(req.str("DiQuId"), p.name)),
                        p -> J.obj("JiaoXueDianId", p.jiaoXueDianId, "Name", p.name))));

        // RuXueBaoMing: NianJiId, JiaoXueDian, Sign -> JiaoXueDianData[BanJiBean{BanJiId, BanJiName}]
        s.on("/Service/ashx/BanJiGetByNianJiId.ashx", req -> J.with(J.ok(), "JiaoXueDianData",
                J.list(Db.filter(db.banJis, b -> b.gradeId.equals(req.str("NianJiId"))
                        && (!req.has("JiaoXueDian") || b.jiaoXueDianId.equals(req.str("JiaoXueDian")))),
                        b -> J.obj("BanJiId", b.banJiId, "BanJiName", b.name))));

        // OrderActivity: Uid, Money, Sign -> RuXuePayBean{status, message, UserData[OrderPayBean], CouponData[the best usable coupon], JiFenData}
        s.on("/Service/ashx/PayInfo.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            double money = money(req.str("Money", db.settings.tuitionOffer));
            Db.Coupon best = null;
            for (Db.Coupon c : usableCoupons(db, u.uid, money)) {
                if (best == null || money - discounted(c, money) > money - discounted(best, money)) {
                    best = c;
                }
            }
            return J.with(J.ok(), "UserData", J.arr(enrolForm(db, u, null)),
                    "CouponData", best == null ? new JsonArray() : J.arr(couponJson(db, best, "")),
                    "JiFenData", J.arr(pointsInfo(db, u, String.valueOf(money))));
        });

        // OrderActivity: Uid, ClassId, ChildrenName, ParentName, SchoolId, ClassType, ClassTypeName, XueQi, Price, PayType,
        // JiaoXueDianId, ChildrenNianJi, ChildrenBanJi, BanJi, ProvinceId, CityId, CountyId, CouponId, JiFen, PayPrice,
        // XueXiKa, OrderNum (a pending order to pay again), Sign -> status, message, data
        s.on("/Service/ashx/ClassOrderCreate.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            Db.Grade g = db.grade(req.str("ClassId"));
            if (u == null || g == null || req.str("ChildrenName").isEmpty() || req.str("ParentName").isEmpty()
                    || db.school(req.str("SchoolId")) == null) {
                return J.fail("-1", "报名信息不完整");
            }
            String payType = req.str("PayType", "1");
            if (!payType.matches("[1236]")) {
                return J.fail("-1", "请选择支付方式");
            }
            if (db.isEnrolled(u.uid)) {
                return J.fail("-3", "您已报名");
            }
            Db.Order o = db.order(req.str("OrderNum"));
            if (o != null && (!o.uid.equals(u.uid) || !"3".equals(o.type) || o.paid)) {
                return J.fail("-2", "订单不存在或已支付");
            }
            double price = money(db.settings.tuitionOffer);
            Db.Coupon coupon = null;
            if (req.has("CouponId") && !"0".equals(req.str("CouponId"))) {
                coupon = Db.find(usableCoupons(db, u.uid, price), c -> c.couponId.equals(req.str("CouponId")));
                if (coupon == null) {
                    return J.fail("-4", "优惠券不可用");
                }
            }
            double payPrice = coupon == null ? price : discounted(coupon, price);
            int points = "3".equals(payType) || "6".equals(payType) ? 0 : Math.max(0, req.num("JiFen", 0));
            if (points > 0) {
                // as the app offers them: up to MaxUse % of the price with a coupon, else up to the whole price
                if (points > num(u.jiFen) || points > (coupon == null ? pointsFor(db, payPrice) : maxPoints(db, payPrice))) {
                    return J.fail("-4", "学分不足");
                }
                payPrice -= points / (double) db.settings.pointsPerYuan;
            }
            Db.StudyCard card = null;
            if ("6".equals(payType)) {
                card = Db.find(db.studyCards, c -> c.code.equals(req.str("XueXiKa")) && !c.used);
                if (card == null) {
                    return J.fail("-5", "学习卡无效");
                }
            }
            if ("3".equals(payType) && num(u.jiFen) < pointsFor(db, payPrice)) {
                return J.fail("-4", "学分不足");
            }
            if (o == null) {
                o = newOrder(db, u.uid, "3", g.id, g.name + "入学报名", "img/icon_enrol.png", price);
            }
            o.payType = payType;
            o.payPrice = amount(payPrice);
            o.jiFen = points;
            o.couponId = coupon == null ? "0" : coupon.couponId;
            o.isWx = "0";
            for (String k : new String[] {"ClassId", "ChildrenName", "ParentName", "SchoolId", "ClassType", "ClassTypeName",
                    "XueQi", "JiaoXueDianId", "ChildrenNianJi", "ChildrenBanJi", "BanJi", "ProvinceId", "CityId", "CountyId"}) {
                o.form.put(k, req.str(k));
            }
            if (card != null) {
                card.used = true;
                card.usedBy = u.uid;
                db.payOrder(o);
                return J.with(J.ok("报名成功"), "data", J.obj("OrderNum", o.orderNum));
            }
            return payReply(db, o);
        });

        // OrderActivity (pending enrolment order): OrderNum, Sign -> status, message, OrderData:OrderPayBean
        s.on("/Service/ashx/ClassOrderGetByOrderNum1.ashx", req -> {
            Db.Order o = db.order(req.str("OrderNum"));
            if (o == null || !"3".equals(o.type)) {
                return J.fail("-1", "订单不存在");
            }
            return J.with(J.ok(), "OrderData", enrolForm(db, db.user(o.uid), o));
        });

        // ---- coupons, points, my orders ------------------------------------------------------------

        // CouponFragment: Uid, Money, Sign -> CouponData[CouponBean]: usable for the amount (IsFlag "")
        s.on("/Service/ashx/UserCouponListCan.ashx", req -> {
            double money = money(req.str("Money", "0"));
            return J.with(J.ok(), "CouponData", J.list(usableCoupons(db, req.str("Uid"), money), c -> couponJson(db, c, "")));
        });

        // InvalidCouponActivity: Uid, Money, Sign -> CouponData[CouponBean]: used (IsFlag "1") and expired (IsFlag "2")
        s.on("/Service/ashx/UserCouponListNo.ashx", req -> {
            String today = Db.today();
            List<Db.Coupon> list = Db.filter(db.coupons, c -> c.uid.equals(req.str("Uid")) && (c.used || c.useEndDt.compareTo(today) < 0));
            return J.with(J.ok(), "CouponData", J.list(list, c -> couponJson(db, c, c.used ? "1" : "2")));
        });

        // MyIntegralActivity: Uid, Page, Sign -> UserInfo[UserBean{Uid, NickName, UserPic, Account (points)}], AccountLog[IntegralBean]
        s.on("/Service/ashx/UserAccountLogList.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            List<Db.AccountLog> logs = Db.filter(db.accountLogs, a -> a.uid.equals(u.uid));
            logs.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(),
                    "UserInfo", J.arr(J.obj("Uid", u.uid, "NickName", u.nickName, "UserPic", db.url(u.touXiang),
                            "Account", u.jiFen, "PayType", u.payType, "MainUidType", u.userType)),
                    "AccountLog", J.list(SearchEndpoints.page(db, logs, req), a -> J.obj("AccountLogId", a.accountLogId,
                            "Title", a.title, "Credit", a.credit, "IsLook", a.isLook, "CreateDt", a.createDt)));
        });

        // MyIntegralActivity: Uid, Sign -> status; the user's points entries are read
        s.on("/Service/ashx/UserAccountLogUpdate.ashx", req -> {
            for (Db.AccountLog a : db.accountLogs) {
                if (a.uid.equals(req.str("Uid"))) {
                    a.isLook = "1";
                }
            }
            return J.ok();
        });

        // MyOrderFragment: Type ("0" all), Page, Uid, IsPay ("0" all, "1" unpaid, "2" paid), Sign -> data[MineOrderEntity{.., IsPay "0" unpaid / "1" paid}], newest first
        s.on("/Service/MyOrderList.aspx", req -> {
            String type = req.str("Type", "0");
            String isPay = req.str("IsPay", "0");
            List<Db.Order> list = Db.filter(db.orders, o -> o.uid.equals(req.str("Uid"))
                    && ("0".equals(type) || o.type.equals(type))
                    && ("0".equals(isPay) || ("2".equals(isPay) == o.paid)));
            list.sort((a, b) -> b.orderNum.compareTo(a.orderNum));
            return J.with(J.ok(), "data", J.list(SearchEndpoints.page(db, list, req), o -> J.obj("OrderNum", o.orderNum,
                    "OrderName", o.name, "Pic", db.url(o.pic), "Price", o.payPrice, "Id", o.itemId,
                    "CreateDt", o.createDt, "Type", o.type, "IsPay", o.paid ? "1" : "0")));
        });

        // ---- member upgrade (type 5) --------------------------------------------------------------

        // RechargeActivity: Uid, Sign -> UserInfoData[UserInfoData{.., IsDianJi "2" the first grade can be picked (not a member yet)}],
        // VipData[VipData], UserInfoShouHuoData[shouhuo{Name, Phone}]
        s.on("/Service/ashx/ChongZhiData.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            Db.Vip mine = Db.find(db.vips, v -> v.gradeId.equals(u.payType));
            return J.with(J.ok(),
                    "UserInfoData", J.arr(J.obj("Uid", u.uid, "NickName", u.nickName, "TouXiang", db.url(u.touXiang),
                            "DengJiImg", mine == null ? "" : db.url(mine.img), "KHDengJi", u.payType,
                            "GradeName", mine == null ? "普通用户" : mine.name, "IsDianJi", mine == null ? "2" : "1",
                            "IsShengJi", mine == null ? "1" : "0")),
                    "VipData", J.list(db.vips, v -> J.obj("GradeId", v.gradeId, "GradeName", v.name, "Price", v.price,
                            "IsTuiJian", v.isTuiJian, "Img", db.url(v.img))),
                    "UserInfoShouHuoData", J.arr(J.obj("Name", u.name, "Phone", u.phone)));
        });

        // RechargeActivity: GradeId, Uid, PayType, Money, ShouJianRen, DianHua, DiZhi, OrderNum, Sign -> status, message, data
        s.on("/Service/ashx/ChongZhiPay.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            Db.Vip v = Db.find(db.vips, x -> x.gradeId.equals(req.str("GradeId")));
            if (u == null || v == null) {
                return J.fail("-1", "参数错误");
            }
            if (req.str("ShouJianRen").isEmpty() || req.str("DianHua").isEmpty()) {
                return J.fail("-2", "请填写收货信息");
            }
            if (v.gradeId.equals(u.payType)) {
                return J.fail("-3", "您已是该等级会员");
            }
            Db.Order o = db.order(req.str("OrderNum"));
            if (o == null || o.paid || !o.uid.equals(u.uid) || !"5".equals(o.type) || !o.itemId.equals(v.gradeId)) {
                o = newOrder(db, u.uid, "5", v.gradeId, v.name, v.img, money(v.price));
            }
            o.payType = req.str("PayType", "1");
            o.form.put("ShouJianRen", req.str("ShouJianRen"));
            o.form.put("DianHua", req.str("DianHua"));
            o.form.put("DiZhi", req.str("DiZhi"));
            return payReply(db, o);
        });
    }

    // ---- orders and payment ----------------------------------------------------------------------

    /** A new unpaid order (number: time + sequence). */
    static Db.Order newOrder(Db db, String uid, String type, String itemId, String name, String pic, double price) {
        Db.Order o = new Db.Order();
        o.orderNum = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", ORDER_SEQ.incrementAndGet() % 10000);
        o.uid = uid;
        o.type = type;
        o.itemId = itemId;
        o.name = name;
        o.pic = pic;
        o.price = amount(price);
        o.payPrice = o.price;
        o.createDt = Db.now();
        db.orders.add(o);
        return o;
    }

    /**
     * The reply that starts paying an order: Alipay (1) gets the order string in data.OrderNum,
     * WeChat (2) the PayReq fields in data; points (3) pay now when the user holds enough (-4 else).
     */
    static JsonObject payReply(Db db, Db.Order o) {
        switch (o.payType) {
            case "2":
                // WeChat Pay's APP PayReq expects the merchant's partnerid and a sign computed
                // over these fields with the merchant key. Here partnerid is a fixed text and sign
                // is only a Java hashCode, so these fields have the shape of a prepay reply but
                // not its values.
                String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
                return J.with(J.ok(), "data", J.obj("appid", db.settings.wxAppId, "partnerid", "stand-in",
                        "prepayid", "wx" + o.orderNum, "noncestr", nonce,
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packagedata", "Sign=WXPay",
                        "sign", Integer.toHexString((o.orderNum + nonce).hashCode()), "OrderNum", o.orderNum));
            case "3":
                Db.User u = db.user(o.uid);
                int need = pointsFor(db, money(o.payPrice));
                if (u == null || num(u.jiFen) < need) {
                    return J.fail("-4", "学分不足");
                }
                u.jiFen = String.valueOf(num(u.jiFen) - need);
                db.addPointsLog(u.uid, "兑换" + o.name, -need);
                db.payOrder(o);
                return J.with(J.ok("兑换成功"), "data", J.obj("OrderNum", o.orderNum));
            default:
                // An Alipay APP order string also carries method, charset, sign_type, timestamp,
                // version and a sign, with the order fields URL-encoded inside biz_content. This
                // one has only app_id, out_trade_no, total_amount and subject, unencoded and
                // unsigned.
                String info = "app_id=stand-in&out_trade_no=" + o.orderNum + "&total_amount=" + o.payPrice
                        + "&subject=" + o.name;
                return J.with(J.ok(), "data", J.obj("OrderNum", info));
        }
    }

    /** A theme or topic course bought with a new order (bought or unknown: -3 / -1). */
    private static JsonObject buyTheme(Db db, HttpReq req, String type, String payType) {
        Db.User u = db.user(req.str("Uid"));
        Db.Theme t = db.theme(req.str("ThemeId"));
        if (u == null || t == null) {
            return J.fail("-1", "参数错误");
        }
        if (db.themeStart(u.uid, t) != null) {
            return J.fail("-3", "您已购买该课程");
        }
        if ("3".equals(payType) && num(u.jiFen) < pointsFor(db, money(t.price))) {
            return J.fail("-4", "学分不足");
        }
        Db.Order o = newOrder(db, u.uid, type, t.themeId, t.name, t.img, money(t.price));
        o.payType = payType;
        return payReply(db, o);
    }

    /** Pays a pending theme / topic / member order again with another payment method. */
    private static JsonObject payAgain(Db db, HttpReq req, String payType) {
        Db.Order o = db.order(req.str("OrderNum"));
        if (o == null) {
            return J.fail("-1", "订单不存在");
        }
        if (o.paid) {
            return J.fail("-3", "订单已支付");
        }
        String old = o.payType;
        o.payType = payType;
        JsonObject reply = payReply(db, o);
        if (!o.paid && "3".equals(payType)) {
            o.payType = old;
        }
        return reply;
    }

    private static JsonObject themeForPay(Db db, HttpReq req, String key) {
        Db.Theme t = db.theme(req.str("ThemeId"));
        if (t == null) {
            return J.fail("-1", "课程不存在");
        }
        return J.with(J.ok(), key, J.arr(Views.themeVideo(db, t)));
    }

    /** JiFenData: the user's points (UserJiFne), the points worth the amount (PayJiFen), the share points may pay with a coupon (MaxUse %). */
    private static JsonObject pointsInfo(Db db, Db.User u, String amount) {
        return J.obj("UserJiFne", u.jiFen, "PayJiFen", Math.max(1, pointsFor(db, money(amount))),
                "MaxUse", db.settings.pointsMaxUsePercent);
    }

    /** The enrolment form (OrderPayBean) from the user's profile, or from the pending order. */
    private static JsonObject enrolForm(Db db, Db.User u, Db.Order o) {
        Db.Area county = db.area(o == null ? u.diQuId : o.form.get("CountyId"));
        Db.Area city = county == null ? null : db.area(county.parentId);
        String classId = o == null ? u.classId : o.itemId;
        Db.Grade g = db.grade(classId);
        Db.School sc = db.school(o == null ? u.schoolId : o.form.get("SchoolId"));
        Db.Coupon c = o == null ? null : Db.find(db.coupons, x -> x.couponId.equals(o.couponId));
        double price = o == null ? money(db.settings.tuitionOffer) : money(o.price);
        JsonObject form = J.obj("ParentName", o == null ? u.name : o.form.get("ParentName"),
                "ChildrenName", o == null ? u.childrenName : o.form.get("ChildrenName"), "Phone", u.phone,
                "ClassId", classId, "ClassName", g == null ? "" : g.name, "SchoolId", sc == null ? "0" : sc.schoolId,
                "SchoolName", sc == null ? "" : sc.name, "ClassType", "2", "ClassTypeName", "函授+面授", "XueQi", "0",
                "Price", o == null ? amount(price) : o.payPrice, "OldPrice", amount(price),
                "PayType", o == null ? "1" : o.payType, "JiaoXueDianId", "0", "JiaoXueDianName", "",
                "ChildrenNianJi", g == null ? "" : g.name, "ChildrenBanJi", "0", "BanJi", "0",
                "ProvinceId", city == null ? "0" : city.parentId, "CityId", city == null ? "0" : city.id,
                "CountyId", county == null ? "0" : county.id, "CouponId", c == null ? "0" : c.couponId,
                "CouponPic", c == null ? "" : db.url(c.pic), "Threshold", c == null ? "0" : c.threshold,
                "Discount", c == null ? "0" : c.discount, "Maximum", c == null ? "0" : c.maximum);
        JsonObject points = pointsInfo(db, u, amount(price));
        return J.with(form, "PayJiFen", points.get("PayJiFen"), "UserJiFen", u.jiFen, "MaxUse", points.get("MaxUse"));
    }

    /** The user's unused coupons in date whose threshold the amount reaches. */
    private static List<Db.Coupon> usableCoupons(Db db, String uid, double money) {
        String today = Db.today();
        return Db.filter(db.coupons, c -> c.uid.equals(uid) && !c.used && c.useStartDt.compareTo(today) <= 0
                && c.useEndDt.compareTo(today) >= 0 && money >= money(c.threshold));
    }

    /** The amount after the coupon. */
    private static double discounted(Db.Coupon c, double money) {
        return "1".equals(c.discount) ? money * money(c.maximum) / 10 : Math.max(0, money - money(c.maximum));
    }

    private static JsonObject couponJson(Db db, Db.Coupon c, String flag) {
        return J.obj("CouponId", c.couponId, "CouponName", c.name, "CouponPic", db.url(c.pic),
                "Threshold", c.threshold, "Discount", c.discount, "Maximum", c.maximum,
                "UseStartDt", c.useStartDt, "UseEndDt", c.useEndDt, "IsUse", c.used, "IsFlag", flag);
    }

    static int pointsFor(Db db, double money) {
        return (int) Math.ceil(money * db.settings.pointsPerYuan - 1e-9);
    }

    private static int maxPoints(Db db, double money) {
        return (int) Math.floor(money * db.settings.pointsMaxUsePercent / 100 * db.settings.pointsPerYuan + 1e-9);
    }

    static double money(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static int num(String s) {
        return (int) money(s);
    }

    /** An amount as the app shows it: "29", "1152.5". */
    static String amount(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.floor(r) ? String.valueOf((long) r) : String.valueOf(r);
    }
}
