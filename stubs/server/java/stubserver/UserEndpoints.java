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
            if (!sendCode(db, phone, "reg")) {
                return J.fail("-5", "验证码发送频繁");
            }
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
            JsonObject bad = checkCode(db, phone, "reg", code);
            if (bad != null) {
                return bad;
            }
            Db.User u = newUser(db, phone, pwd);
            u.invitedBy = inviter.uid == null ? "0" : inviter.uid;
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
            JsonArray grades = new JsonArray();
            for (Db.Grade g : db.grades) {
                grades.add(J.obj("ClassId", g.id, "ClassName", g.name));
            }
            return J.with(areaLists(db), "ClassData", grades);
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
            JsonObject card = userCard(db, uid);
            JsonObject reply = u != null || "0".equals(uid) ? J.ok() : J.fail("-22", "用户不存在");
            return J.with(reply,
                    "UserInfoData", J.arr(card),
                    "BaoMingData", J.arr(J.obj("IsBao", u != null && db.isEnrolled(u.uid))),
                    "BadgeData", J.value(u == null ? new java.util.ArrayList<String>() : db.badgesOf(u.uid)));
        });
        // LoginNewActivity / LoginActivity: UnionId, Openid, Type (1 WeChat, 2 QQ) -> status, data{Uid, UserName}
        // status: 1 not bound yet (go bind a phone), 2 signed in, -1 empty, -4 bad parameter
        s.on("/Service/ashx/CheckLogin.ashx", req -> {
            String type = req.str("Type");
            String key = socialKey(req);
            if (type.isEmpty() || key.isEmpty()) {
                return J.fail("-1", "参数为空");
            }
            if (!"1".equals(type) && !"2".equals(type)) {
                return J.fail("-4", "参数错误");
            }
            Db.User u = db.userBySocial(type, key);
            if (u == null) {
                return J.with(J.status("1", "尚未绑定手机号"), "data", J.obj("Uid", "0", "UserName", ""));
            }
            return J.with(J.status("2", "登录成功"), "data", J.obj("Uid", u.uid, "UserName", u.phone));
        });

        // RegisterActivity (bind mode): UserName -> RegisterCodeBean{status (int)}: 1 sent, -1 bad parameter, -2 too frequent
        s.on("/Service/ashx/WXAndQQSendRegCode.ashx", req -> {
            String phone = req.str("UserName");
            if (!isPhone(phone)) {
                return J.fail("-1", "参数错误");
            }
            if (!sendCode(db, phone, "bind")) {
                return J.fail("-2", "验证码发送频繁");
            }
            return J.ok("验证码发送成功");
        });

        // RegisterActivity (bind mode): UserName, PassWord, YanZhengMa, Openid, UnionId, Type -> LoginBean{status (int), message, data{Uid, UserName}}
        // binds the WeChat/QQ account to the phone's account (its password must match), or registers the phone
        s.on("/Service/ashx/WXAndQQUserReg.ashx", req -> {
            String phone = req.str("UserName");
            String pwd = req.str("PassWord");
            String type = req.str("Type");
            String key = socialKey(req);
            if (phone.isEmpty() || pwd.isEmpty() || req.str("YanZhengMa").isEmpty() || key.isEmpty()) {
                return J.fail("-1", "参数为空");
            }
            if (!isPhone(phone) || pwd.length() < 6 || (!"1".equals(type) && !"2".equals(type))) {
                return J.fail("-6", "参数错误");
            }
            if (db.userBySocial(type, key) != null) {
                return J.fail("-2", "该账号已绑定手机号");
            }
            Db.User u = db.userByPhone(phone);
            if (u != null && !pwd.equals(u.password)) {
                return J.fail("-7", "密码错误");
            }
            if (u != null && !("1".equals(type) ? u.wxUnionId : u.qqOpenId).isEmpty()) {
                return J.fail("-3", "该手机号已绑定其他账号");
            }
            JsonObject bad = checkCode(db, phone, "bind", req.str("YanZhengMa"));
            if (bad != null) {
                return bad;
            }
            if (u == null) {
                u = newUser(db, phone, pwd);
            }
            if ("1".equals(type)) {
                u.wxUnionId = key;
            } else {
                u.qqOpenId = key;
            }
            return J.with(J.ok("登录成功"), "data", J.obj("Uid", u.uid, "UserName", u.phone));
        });

        // FindPasswordActivity: UserName, Sign -> status, message, data:FindPassBean
        // status: 1 sent, -2 not registered, -3 bad parameter, -4 too frequent. The code goes by SMS only.
        s.on("/Service/ashx/UpdatePwdYanZhengMa.ashx", req -> {
            String phone = req.str("UserName");
            if (!isPhone(phone)) {
                return J.fail("-3", "手机号格式错误");
            }
            if (db.userByPhone(phone) == null) {
                return J.fail("-2", "该手机号尚未注册");
            }
            if (!sendCode(db, phone, "pwd")) {
                return J.fail("-4", "验证码发送频繁");
            }
            return J.with(J.ok("验证码发送成功"), "data", J.obj("YanZhengMa", ""));
        });

        // FindPasswordActivity: UserName, YanZhengMa, PassWord, Sign -> status, message, data
        // status: 1 changed, -1 empty, -2 not registered, -3 wrong or expired code, -4 bad password
        s.on("/Service/ashx/UpdatePwd.ashx", req -> {
            String phone = req.str("UserName");
            String pwd = req.str("PassWord");
            if (phone.isEmpty() || pwd.isEmpty() || req.str("YanZhengMa").isEmpty()) {
                return J.fail("-1", "参数为空");
            }
            Db.User u = db.userByPhone(phone);
            if (u == null) {
                return J.fail("-2", "该手机号尚未注册");
            }
            if (pwd.length() < 6 || pwd.length() > 16) {
                return J.fail("-4", "密码由6-16位数字和字母组成");
            }
            if (checkCode(db, phone, "pwd", req.str("YanZhengMa")) != null) {
                return J.fail("-3", "验证码错误或已失效");
            }
            u.password = pwd;
            return J.with(J.ok("密码修改成功"), "data", J.obj("Uid", u.uid, "UserName", u.phone));
        });

        // UserActivity: Sign -> status, message, ProvinceData, CityData, AreaData [AreaBean]
        s.on("/Service/ashx/DiQuListGet.ashx", req -> areaLists(db));

        // UserActivity / RuXueBaoMing: Uid, AreaId (county) -> status, message, SchoolData[School{SchoolId, SchoolName}]
        s.on("/Service/ashx/IndexAreaGetSchool.ashx", req -> {
            JsonArray list = new JsonArray();
            for (Db.School sc : db.schools) {
                if (sc.areaId.equals(req.str("AreaId"))) {
                    list.add(J.obj("SchoolId", sc.schoolId, "SchoolName", sc.name, "Name", sc.name));
                }
            }
            return J.with(J.ok(), "SchoolData", list);
        });

        // UserActivity: Uid, Sign -> UserInfoBean{status, message, UserData, DiQuData, NianJiData, BanJiData, SchollData, YiXuanData, IsBao}
        s.on("/Service/ashx/UserInfoGetByUid.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            Db.Grade g = db.grade(u.classId);
            Db.School school = db.school(u.schoolId);
            JsonArray grades = new JsonArray();
            for (Db.Grade gr : db.grades) {
                grades.add(J.obj("DictionaryId", gr.id, "Value", gr.name));
            }
            JsonArray classes = new JsonArray();
            for (int i = 1; i <= 10; i++) {
                classes.add(J.obj("DictionaryId", i, "Value", i + "班"));
            }
            Db.Area county = db.area(u.diQuId);
            Db.Area city = county == null ? null : db.area(county.parentId);
            Db.Area province = city == null ? null : db.area(city.parentId);
            JsonArray areaChain = new JsonArray();
            JsonArray chosen = new JsonArray();
            JsonArray schools = new JsonArray();
            if (county != null) {
                for (Db.Area a : new Db.Area[] {province, city, county}) {
                    if (a != null) {
                        areaChain.add(J.obj("Id", a.id, "Name", a.name, "Parent_Id", a.parentId));
                    }
                }
                chosen.add(J.obj("Sheng", province == null ? "0" : province.id, "ShengName", province == null ? "" : province.name,
                        "Shi", city == null ? "0" : city.id, "ShiName", city == null ? "" : city.name,
                        "Xian", county.id, "XianName", county.name,
                        "XueXiaoId", school == null ? "0" : school.schoolId, "XueXiaoName", school == null ? "" : school.name,
                        "NianJiId", g == null ? "0" : g.id, "NianJiName", g == null ? "" : g.name));
                for (Db.School sc : db.schools) {
                    if (sc.areaId.equals(county.id)) {
                        schools.add(J.obj("SchoolId", sc.schoolId, "Name", sc.name));
                    }
                }
            }
            JsonObject data = J.obj("ChildrenName", u.childrenName, "TouXiang", db.url(u.touXiang),
                    "NickName", u.nickName, "Name", u.name, "QQ", u.qq, "Sex", u.sex, "Phone", u.phone,
                    "Address", u.address, "ClassId", u.classId, "ClassName", g == null ? "" : g.name,
                    "XueXiao", school == null ? "" : school.name, "ChildSex", u.childSex, "CSex", u.childSex,
                    "NianJi", u.nianJi, "BanJi", u.banJi);
            return J.with(J.ok(), "UserData", J.arr(data), "DiQuData", areaChain, "NianJiData", grades,
                    "BanJiData", classes, "SchollData", schools, "YiXuanData", chosen,
                    "IsBao", J.arr(J.obj("IsBao", db.isEnrolled(u.uid))));
        });

        // UserActivity (multipart): Uid, Name, NickName, QQ, Address, Sex, ChildrenName, DiQuId, XueXiaoId, NianJiId,
        // HZNianJi, HZBanJi, Phone, CSex, Sign, file FilImg1 (avatar) -> status ("1" ok), message
        s.on("/Service/ashx/UserInfoAdd.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            if (req.str("NickName").isEmpty() || req.str("ChildrenName").isEmpty()) {
                return J.fail("-1", "参数为空");
            }
            Db.Grade g = db.grade(req.str("NianJiId"));
            if (g == null || db.area(req.str("DiQuId")) == null || db.school(req.str("XueXiaoId")) == null) {
                return J.fail("-2", "请选择地区、学校和年级");
            }
            u.name = req.str("Name");
            u.nickName = req.str("NickName");
            u.qq = req.str("QQ");
            u.address = req.str("Address");
            u.sex = req.str("Sex", u.sex);
            u.childrenName = req.str("ChildrenName");
            u.childSex = req.str("CSex", u.childSex);
            u.diQuId = req.str("DiQuId");
            u.schoolId = req.str("XueXiaoId");
            u.classId = g.id;
            u.nianJi = g.name;
            u.banJi = req.str("HZBanJi");
            for (HttpReq.Upload up : req.uploads("FilImg1")) {
                u.touXiang = up.urlPath;
            }
            return J.ok("保存成功");
        });
    }

    /** The WeChat UnionId (Type 1, Openid if none) or the QQ Openid (Type 2) of a sign-in request. */
    private static String socialKey(HttpReq req) {
        return "1".equals(req.str("Type")) ? req.str("UnionId", req.str("Openid")) : req.str("Openid");
    }

    /** Issues a new SMS code for the purpose; false if one was sent too recently. */
    private static boolean sendCode(Db db, String phone, String purpose) {
        long now = System.currentTimeMillis();
        Db.SmsCode last = db.lastSmsCode(phone, purpose);
        if (last != null && now - last.sentAt < db.settings.smsResendSeconds * 1000L) {
            return false;
        }
        Db.SmsCode code = new Db.SmsCode();
        code.purpose = purpose;
        code.phone = phone;
        code.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        code.sentAt = now;
        db.smsCodes.add(code);
        System.out.println("[stubserver] SMS code (" + purpose + ") for " + phone + ": " + code.code);
        return true;
    }

    /** Null when the code is the newest unused, unexpired one sent for the purpose (it is then used up); else the failure reply. */
    private static JsonObject checkCode(Db db, String phone, String purpose, String code) {
        Db.SmsCode sent = db.lastSmsCode(phone, purpose);
        if (sent == null || !sent.code.equals(code)) {
            return J.fail("-5", "短信验证码错误");
        }
        if (sent.used || System.currentTimeMillis() - sent.sentAt > db.settings.smsCodeLifeSeconds * 1000L) {
            return J.fail("-4", "短信验证码失效");
        }
        sent.used = true;
        return null;
    }

    private static Db.User newUser(Db db, String phone, String pwd) {
        Db.User u = new Db.User();
        u.uid = db.newUid();
        u.phone = phone;
        u.password = pwd;
        u.nickName = "家长" + phone.substring(phone.length() - 4);
        u.createDt = Db.now();
        db.users.add(u);
        return u;
    }

    /** ProvinceData, CityData, AreaData [AreaBean{Id, Name, Parent_Id}]. */
    static JsonObject areaLists(Db db) {
        JsonArray provinces = new JsonArray();
        JsonArray cities = new JsonArray();
        JsonArray counties = new JsonArray();
        for (Db.Area a : db.areas) {
            JsonObject o = J.obj("Id", a.id, "Name", a.name, "Parent_Id", a.parentId);
            (a.level == 1 ? provinces : a.level == 2 ? cities : counties).add(o);
        }
        return J.with(J.ok(), "ProvinceData", provinces, "CityData", cities, "AreaData", counties);
    }

    /** The mine-tab card of a user (NewUserBean); an empty card for uid "0" or an unknown user. */
    static JsonObject userCard(Db db, String uid) {
        Db.User u = db.user(uid);
        if (u == null) {
            return J.obj("Uid", uid, "NickName", "", "TouXiang", "", "PayType", "0", "KHDengJi", "0",
                    "GradeName", "", "JiFen", "0", "ShouCangCount", "0", "GuanZhuCount", "0", "ChildrenName", "");
        }
        return J.obj("Uid", u.uid, "NickName", u.nickName, "TouXiang", db.url(u.touXiang),
                "PayType", u.payType, "KHDengJi", u.payType, "GradeName", u.nianJi.equals("0") ? "" : u.nianJi,
                "JiFen", u.jiFen, "ShouCangCount", Db.filter(db.collects, c -> c.uid.equals(u.uid)).size(),
                "GuanZhuCount", Db.filter(db.follows, f -> f.uid.equals(u.uid)).size(),
                "ChildrenName", u.childrenName);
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
