package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Accounts: log-in with phone and password, registration with an SMS code, completing the child
 * profile (grade, goals, area) and the mine tab's user card.
 */
final class UserEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserEndpoints() {
    }

    static void register(final StubServer s) {
        final Db db = s.tables();

        // LoginActivity: UserName, PassWord -> LoginBean{status (int), message, data{Uid, UserName}}
        // status: 1 ok, -1 empty field, -2 wrong phone or password, -3 bad parameter
        s.on("/Service/ashx/UserLogin.ashx", req -> {
            String phone = req.str("UserName");
            String pwd = req.str("PassWord");
            if (phone.isEmpty() || pwd.isEmpty()) {
                return J.fail("-1", "参数为空");
            }
            if (!isPhone(phone)) {
                return J.fail("-3", "参数错误");
            }
            Db.User u = db.userByPhone(phone);
            if (u == null || !pwd.equals(u.password)) {
                return J.fail("-2", "用户名密码错误");
            }
            return J.with(J.ok("登录成功"), "data", J.obj("Uid", u.uid, "UserName", u.phone));
        });

        // LoginActivity / LoginNewActivity: Uid, Sign -> LoginXuan{status, message, UserInfoData[{NianJi, MuBiao}]}
        s.on("/Service/ashx/IndexCheck.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-22", "用户不存在");
            }
            return J.with(J.ok(), "UserInfoData", J.arr(J.obj(
                    "Uid", u.uid, "NianJi", u.nianJi, "MuBiao", u.muBiao,
                    "ClassId", u.classId, "DiQuId", u.diQuId)));
        });

        // RegisterActivity: UserName, YaoQingMa -> RegisterCodeBean{status (int), message}
        // status: 1 sent, -1 empty, -2 already registered, -3 unknown invite code, -4 bad parameter, -5 too frequent
        s.on("/Service/ashx/SendRegCode.ashx", req -> {
            String phone = req.str("UserName");
            if (phone.isEmpty()) {
                return J.fail("-1", "参数为空");
            }
            if (!isPhone(phone)) {
                return J.fail("-4", "参数错误");
            }
            if (db.userByPhone(phone) != null) {
                return J.fail("-2", "该帐号已经注册，请登录");
            }
            if (inviter(db, req.str("YaoQingMa")) == null) {
                return J.fail("-3", "邀请码不存在");
            }
            long now = System.currentTimeMillis();
            Db.SmsCode last = db.lastSmsCode(phone);
            if (last != null && now - last.sentAt < db.settings.smsResendSeconds * 1000L) {
                return J.fail("-5", "验证码发送频繁");
            }
            Db.SmsCode code = new Db.SmsCode();
            code.phone = phone;
            code.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            code.sentAt = now;
            db.smsCodes.add(code);
            System.out.println("[stubserver] SMS code for " + phone + ": " + code.code);
            return J.ok("验证码发送成功");
        });

        // RegisterActivity: UserName, PassWord, YanZhengMa, YaoQingMa -> RegisterBean{status (int), message, data{Uid, UserName}}
        // status: 1 ok, -1 empty, -2 already registered, -3 unknown invite code, -4 code expired, -5 wrong code, -6 bad parameter
        s.on("/Service/ashx/UserReg.ashx", req -> {
            String phone = req.str("UserName");
            String pwd = req.str("PassWord");
            String code = req.str("YanZhengMa");
            if (phone.isEmpty() || pwd.isEmpty() || code.isEmpty()) {
                return J.fail("-1", "参数为空");
            }
            if (!isPhone(phone) || pwd.length() < 6) {
                return J.fail("-6", "参数错误");
            }
            if (db.userByPhone(phone) != null) {
                return J.fail("-2", "该手机号码已注册");
            }
            Db.User inviter = inviter(db, req.str("YaoQingMa"));
            if (inviter == null) {
                return J.fail("-3", "邀请码不存在");
            }
            Db.SmsCode sent = db.lastSmsCode(phone);
            if (sent == null || !sent.code.equals(code)) {
                return J.fail("-5", "短信验证码错误");
            }
            if (sent.used || System.currentTimeMillis() - sent.sentAt > db.settings.smsCodeLifeSeconds * 1000L) {
                return J.fail("-4", "短信验证码失效");
            }
            sent.used = true;
            Db.User u = new Db.User();
            u.uid = db.newUid();
            u.phone = phone;
            u.password = pwd;
            u.nickName = "家长" + phone.substring(phone.length() - 4);
            u.invitedBy = inviter.uid == null ? "0" : inviter.uid;
            u.createDt = Db.now();
            db.users.add(u);
            return J.with(J.ok("注册成功"), "data", J.obj("Uid", u.uid, "UserName", u.phone));
        });

        // RegisterActivity (after UserReg): Uid, Sign -> status ("1" ok, "-1" empty)
        s.on("/Service/ashx/ZhuCeTui.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "参数为空");
            }
            u.regReported = true;
            return J.ok();
        });

        // XuanInfoActivity / CircleAllActivity: Uid, Sign -> ProvinceData, CityData, AreaData [AreaBean{Id, Name, Parent_Id}], ClassData [{ClassId, ClassName}]
        s.on("/Service/ashx/IndexAreaGet.ashx", req -> {
            JsonArray provinces = new JsonArray();
            JsonArray cities = new JsonArray();
            JsonArray counties = new JsonArray();
            for (Db.Area a : db.areas) {
                JsonObject o = J.obj("Id", a.id, "Name", a.name, "Parent_Id", a.parentId);
                if (a.level == 1) {
                    provinces.add(o);
                } else if (a.level == 2) {
                    cities.add(o);
                } else {
                    counties.add(o);
                }
            }
            JsonArray grades = new JsonArray();
            for (Db.Grade g : db.grades) {
                grades.add(J.obj("ClassId", g.id, "ClassName", g.name));
            }
            return J.with(J.ok(), "ProvinceData", provinces, "CityData", cities, "AreaData", counties,
                    "ClassData", grades);
        });

        // XuanInfoActivity: Uid, NianJi (grade name), ClassId (grade id), MuBiao ("1,2"), DiQuId, Sign -> status, message
        s.on("/Service/ashx/IndexUpdateUserInfo1019.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            Db.Grade g = db.grade(req.str("ClassId"));
            if (g == null) {
                return J.fail("-1", "请选择年级");
            }
            if (db.area(req.str("DiQuId")) == null) {
                return J.fail("-1", "请选择地区");
            }
            if (!req.has("MuBiao")) {
                return J.fail("-1", "最少选择一类问题");
            }
            u.classId = g.id;
            u.nianJi = req.str("NianJi", g.name);
            u.muBiao = req.str("MuBiao");
            u.diQuId = req.str("DiQuId");
            return J.ok("保存成功");
        });

        // MineFragment / ClockFragment / CompanyActivity: Uid, Sign ->
        // status, UserInfoData[NewUserBean], BaoMingData[{IsBao}], BadgeData[String]; uid "0" answers an empty card
        s.on("/Service/ashx/MyUserInfoGetByUid0713.ashx", req -> {
            String uid = req.str("Uid", "0");
            Db.User u = db.user(uid);
            JsonObject card;
            if (u == null) {
                card = J.obj("Uid", uid, "NickName", "", "TouXiang", "", "PayType", "0", "KHDengJi", "0",
                        "GradeName", "", "JiFen", "0", "ShouCangCount", "0", "GuanZhuCount", "0",
                        "ChildrenName", "");
            } else {
                card = J.obj("Uid", u.uid, "NickName", u.nickName, "TouXiang", db.url(u.touXiang),
                        "PayType", u.payType, "KHDengJi", u.payType, "GradeName", u.nianJi.equals("0") ? "" : u.nianJi,
                        "JiFen", u.jiFen, "ShouCangCount", "0", "GuanZhuCount", "0",
                        "ChildrenName", u.childrenName);
            }
            JsonObject reply = u != null || "0".equals(uid) ? J.ok() : J.fail("-22", "用户不存在");
            return J.with(reply,
                    "UserInfoData", J.arr(card),
                    "BaoMingData", J.arr(J.obj("IsBao", u != null && db.isEnrolled(u.uid))),
                    "BadgeData", new JsonArray());
        });
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    /**
     * The user behind an invite code (a user's uid or phone). No code ("" or "0") gives a blank
     * user with uid null; an unknown code gives null.
     */
    private static Db.User inviter(Db db, String code) {
        if (code.isEmpty() || "0".equals(code)) {
            return new Db.User();
        }
        Db.User u = db.user(code);
        return u != null ? u : db.userByPhone(code);
    }
}
