package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The server's tables, kept in memory and seeded from the data files beside the server
 * (class path folder {@code stubserver/}). Tests read and change them through the public fields
 * and helpers; {@link #reset()} loads the seed again.
 */
public class Db {

    // ---- rows -------------------------------------------------------------------------------

    public static class User {
        public String uid;
        public String phone;
        public String password;
        public String nickName = "";
        public String name = "";
        public String childrenName = "";
        public String touXiang = "";
        public String sex = "0";
        /** Grade id (ClassId of the grade list), "0" until the profile is completed. */
        public String classId = "0";
        /** Grade name as sent by the app (NianJi), "0" until the profile is completed. */
        public String nianJi = "0";
        /** Chosen goals (MuBiao), comma separated ids, "" until the profile is completed. */
        public String muBiao = "";
        /** Area id (DiQuId), "0" until chosen. */
        public String diQuId = "0";
        /** Member kind (PayType) shown by role badges; "0" = none. */
        public String payType = "0";
        /** Points balance (JiFen). */
        public String jiFen = "0";
        public String isStar = "0";
        public String userType = "1";
        /** The invite code the user registered with, "0" if none. */
        public String invitedBy = "0";
        /** Set once the app has reported the registration (ZhuCeTui). */
        public boolean regReported;
        public String createDt = "";
        public String qq = "";
        public String address = "";
        /** Child's sex: "0" unknown, "1" boy, "2" girl. */
        public String childSex = "0";
        /** School id (XueXiaoId), "0" until chosen. */
        public String schoolId = "0";
        /** The child's class as typed (HZBanJi), "" until set. */
        public String banJi = "";
        /** WeChat UnionId bound to the account (CheckLogin Type 1), "" if none. */
        public String wxUnionId = "";
        /** QQ Openid bound to the account (CheckLogin Type 2), "" if none. */
        public String qqOpenId = "";
    }

    public static class School {
        public String schoolId;
        public String name;
        /** County id (Area level 3). */
        public String areaId;
    }

    public static class Grade {
        public String id;
        public String name;
    }

    public static class Area {
        public String id;
        public String name;
        /** "0" for a province. */
        public String parentId = "0";
        /** 1 province, 2 city, 3 county. */
        public int level;
    }

    /** An icon served by the app: tab bar icons (place "tab") and the home grid (place "home"). */
    public static class Icon {
        public String iconId;
        public String place;
        public String iconType;
        public String img;
        public String selected = "";
        public String noSelected = "";
    }

    /** A picture ad: the splash ad (place "splash"), home banners ("banner"), the home ad ("homeAd"). */
    public static class Ad {
        public String adPicId;
        public String place;
        public String img;
        public String url = "";
        public String title = "";
        public String type = "0";
        public String paiXu = "0";
    }

    public static class Message {
        public String messageId;
        public String uid;
        /** 1 system message, 2 interaction. */
        public String type = "1";
        public String mType = "1";
        public String title = "";
        public String message = "";
        public String messageUrl = "";
        public String isLook = "0";
        public String dictionaryId = "0";
        public String operationId = "0";
        public String createDt = "";
    }

    public static class ClockReview {
        public String reviewId;
        public String uid;
        public String contents = "";
        /** Uid of the user replied to, "0" for a plain comment. */
        public String higherId = "0";
        public String higherType = "0";
        public String createDt = "";
    }

    public static class ClockUpvote {
        public String upId;
        public String uid;
    }

    public static class ClockIn {
        public String signId;
        public String uid;
        public String themeId = "0";
        public String courseId = "0";
        public String contents = "";
        public List<String> pics = new ArrayList<>();
        public String circleId = "0";
        public String createDt = "";
        public List<ClockReview> reviews = new ArrayList<>();
        public List<ClockUpvote> upvotes = new ArrayList<>();
    }

    public static class Theme {
        public String themeId;
        /** Grade id the theme belongs to. */
        public String classId;
        /** Month of the school year the theme is taught in (1..12). */
        public int month;
        public String name;
        public String img = "";
        public String videoSrc = "";
        public String duration = "";
        public String price = "0";
        public String info = "";
    }

    public static class Course {
        public String courseId;
        public String themeId;
        /** Day number within the theme, from 1. */
        public int day;
        public String name;
        public String img = "";
    }

    /** A parent-classroom course (AccompanyData). */
    public static class Accompany {
        public String accompanyId;
        public String name;
        public String pic = "";
        public String videoSrc = "";
        public String oldPrice = "0";
        public String newPrice = "0";
        public String price = "0";
        public int kanCount;
        public String infoUrl = "";
        public boolean onHome = true;
    }

    public static class Circle {
        public String circleId;
        public String title;
        public String pic = "";
        public String ownerUid = "0";
        /** Number of members (PresonNum). */
        public int presonNum;
        public int checkNum;
        public int postCount;
        public String states = "1";
        /** Uids of the users who joined. */
        public List<String> members = new ArrayList<>();
    }

    public static class News {
        public String newsId;
        public String title;
        public String img = "";
        public String zuoZhe = "";
        public String nType = "1";
        public String createDt = "";
        public int dzNum;
        public int plNum;
        /** Shown in the home headline strip. */
        public boolean headline;
    }

    public static class Activity {
        public String activityId;
        public String title;
        public String img = "";
        public String link = "";
        public boolean active;
    }

    public static class OnlineTime {
        public String uid;
        /** yyyy-MM-dd */
        public String date;
        public long seconds;
        /** Seed only: the date is today minus this many days. */
        public Integer daysAgo;
    }

    public static class SmsCode {
        /** What the code is for: "reg" registration, "bind" WeChat/QQ binding, "pwd" password reset. */
        public String purpose = "reg";
        public String phone;
        public String code;
        public long sentAt;
        public boolean used;
    }

    /** A points (学分) entry of a user; unread ones light the red dot of the mine tab. */
    public static class AccountLog {
        public String accountLogId;
        public String uid;
        public String title = "";
        public String credit = "0";
        public String isLook = "0";
        public String createDt = "";
    }

    /** An enrolment (入学报名); paid ones make the user enrolled (IsBao 1). */
    public static class Enrolment {
        public String uid;
        /** Grade id. */
        public String classId;
        /** yyyy-MM-dd */
        public String startDate;
        public String payType = "1";
        public String isWx = "0";
        public boolean paid;
    }

    /** A bought theme course; paid ones give IsClass 1. */
    public static class Purchase {
        public String uid;
        public String themeId;
        public boolean paid;
    }

    /** Server-wide settings; tests may change them. */
    public static class Settings {
        /** Getupdate.aspx IsUpdate: "0" no update, "1" optional, other = forced. */
        public String isUpdate = "0";
        public String updateUrl = "";
        public String updateImg = "";
        /** Change list, items separated by '$'. */
        public String gengXin = "";
        /** Home title bar colour, hex without '#'. */
        public String mainColor = "";
        public String isWinter = "0";
        public String winterContent = "";
        /** The school notice (GongGao). */
        public String schoolNotice = "";
        public int pageSize = 10;
        public int smsCodeLifeSeconds = 600;
        public int smsResendSeconds = 60;
    }

    // ---- tables -----------------------------------------------------------------------------

    public final List<User> users = new ArrayList<>();
    public final List<Grade> grades = new ArrayList<>();
    public final List<Area> areas = new ArrayList<>();
    public final List<School> schools = new ArrayList<>();
    public final List<Icon> icons = new ArrayList<>();
    public final List<Ad> ads = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<ClockIn> clockIns = new ArrayList<>();
    public final List<Theme> themes = new ArrayList<>();
    public final List<Course> courses = new ArrayList<>();
    public final List<Accompany> accompany = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<Activity> activities = new ArrayList<>();
    public final List<OnlineTime> onlineTimes = new ArrayList<>();
    public final List<SmsCode> smsCodes = new ArrayList<>();
    public final List<AccountLog> accountLogs = new ArrayList<>();
    public final List<Enrolment> enrolments = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    public Settings settings = new Settings();

    /** http://127.0.0.1:port of the running server; file paths in the tables are made absolute with it. */
    private String baseUrl = "";

    public Db() {
        reset();
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Drops every change and loads the seed data again. */
    public synchronized void reset() {
        users.clear();
        grades.clear();
        areas.clear();
        schools.clear();
        icons.clear();
        ads.clear();
        messages.clear();
        clockIns.clear();
        themes.clear();
        courses.clear();
        accompany.clear();
        circles.clear();
        news.clear();
        activities.clear();
        onlineTimes.clear();
        smsCodes.clear();
        accountLogs.clear();
        enrolments.clear();
        purchases.clear();
        users.addAll(this.<User>load("users.json", new TypeToken<List<User>>() { }.getType()));
        grades.addAll(this.<Grade>load("grades.json", new TypeToken<List<Grade>>() { }.getType()));
        areas.addAll(this.<Area>load("areas.json", new TypeToken<List<Area>>() { }.getType()));
        schools.addAll(this.<School>load("schools.json", new TypeToken<List<School>>() { }.getType()));
        icons.addAll(this.<Icon>load("icons.json", new TypeToken<List<Icon>>() { }.getType()));
        ads.addAll(this.<Ad>load("ads.json", new TypeToken<List<Ad>>() { }.getType()));
        messages.addAll(this.<Message>load("messages.json", new TypeToken<List<Message>>() { }.getType()));
        clockIns.addAll(this.<ClockIn>load("clockins.json", new TypeToken<List<ClockIn>>() { }.getType()));
        themes.addAll(this.<Theme>load("themes.json", new TypeToken<List<Theme>>() { }.getType()));
        courses.addAll(this.<Course>load("courses.json", new TypeToken<List<Course>>() { }.getType()));
        accompany.addAll(this.<Accompany>load("accompany.json", new TypeToken<List<Accompany>>() { }.getType()));
        circles.addAll(this.<Circle>load("circles.json", new TypeToken<List<Circle>>() { }.getType()));
        news.addAll(this.<News>load("news.json", new TypeToken<List<News>>() { }.getType()));
        activities.addAll(this.<Activity>load("activities.json", new TypeToken<List<Activity>>() { }.getType()));
        for (OnlineTime t : this.<OnlineTime>load("onlinetimes.json", new TypeToken<List<OnlineTime>>() { }.getType())) {
            if (t.daysAgo != null) {
                t.date = dateDaysAgo(t.daysAgo);
                t.daysAgo = null;
            }
            onlineTimes.add(t);
        }
        Settings s = J.GSON.fromJson(readSeed("settings.json"), Settings.class);
        settings = s == null ? new Settings() : s;
    }

    private <T> List<T> load(String file, Type type) {
        List<T> list = J.GSON.fromJson(readSeed(file), type);
        return list == null ? new ArrayList<T>() : list;
    }

    private static String readSeed(String file) {
        InputStream in = Db.class.getClassLoader().getResourceAsStream("stubserver/" + file);
        if (in == null) {
            throw new IllegalStateException("seed file missing on the class path: stubserver/" + file);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = r.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubserver/" + file, e);
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** A file path from the tables ("img/a.png") as a URL on this server; "" stays "", URLs stay. */
    public String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path : "/" + path);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static String today() {
        return dateDaysAgo(0);
    }

    public static String dateDaysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    public static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** One more than the largest numeric id in use. */
    public static String nextId(Iterable<String> ids) {
        long max = 0;
        for (String id : ids) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // non-numeric ids are skipped
            }
        }
        return String.valueOf(max + 1);
    }

    public User user(String uid) {
        if (uid == null) {
            return null;
        }
        for (User u : users) {
            if (u.uid.equals(uid.trim())) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users) {
            if (u.phone != null && u.phone.equals(phone.trim())) {
                return u;
            }
        }
        return null;
    }

    /** The user whose WeChat UnionId (type "1") or QQ Openid (type "2") is the key, or null. */
    public User userBySocial(String type, String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (key.equals("1".equals(type) ? u.wxUnionId : u.qqOpenId)) {
                return u;
            }
        }
        return null;
    }

    public String newUid() {
        List<String> ids = new ArrayList<>();
        for (User u : users) {
            ids.add(u.uid);
        }
        return nextId(ids);
    }

    public Grade grade(String id) {
        for (Grade g : grades) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    public Area area(String id) {
        for (Area a : areas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public Theme theme(String themeId) {
        for (Theme t : themes) {
            if (t.themeId.equals(themeId)) {
                return t;
            }
        }
        return null;
    }

    public ClockIn clockIn(String signId) {
        for (ClockIn c : clockIns) {
            if (c.signId.equals(signId)) {
                return c;
            }
        }
        return null;
    }

    public Message message(String messageId) {
        for (Message m : messages) {
            if (m.messageId.equals(messageId)) {
                return m;
            }
        }
        return null;
    }

    /** The user's paid enrolment, or null. */
    public Enrolment enrolment(String uid) {
        for (Enrolment e : enrolments) {
            if (e.uid.equals(uid) && e.paid) {
                return e;
            }
        }
        return null;
    }

    public boolean isEnrolled(String uid) {
        return enrolment(uid) != null;
    }

    /** Whether the user has bought at least one theme course. */
    public boolean hasBoughtTheme(String uid) {
        for (Purchase p : purchases) {
            if (p.uid.equals(uid) && p.paid) {
                return true;
            }
        }
        return false;
    }

    /** The grade's themes, by month. */
    public List<Theme> themesOfGrade(String classId) {
        List<Theme> out = new ArrayList<>();
        for (Theme t : themes) {
            if (t.classId.equals(classId)) {
                out.add(t);
            }
        }
        out.sort((a, b) -> Integer.compare(a.month, b.month));
        return out;
    }

    /**
     * The grade's theme of this month; else the latest earlier one; else its first theme; else the
     * first theme of any grade (a user who has not chosen a grade yet); null without themes.
     */
    public Theme currentTheme(String classId) {
        List<Theme> list = themesOfGrade(classId);
        if (list.isEmpty()) {
            return themes.isEmpty() ? null : themes.get(0);
        }
        int month = currentMonth();
        Theme best = null;
        for (Theme t : list) {
            if (t.month <= month) {
                best = t;
            }
        }
        return best != null ? best : list.get(0);
    }

    public List<Course> coursesOfTheme(String themeId) {
        List<Course> out = new ArrayList<>();
        for (Course c : courses) {
            if (c.themeId.equals(themeId)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Integer.compare(a.day, b.day));
        return out;
    }

    /** Seconds online of a user on the dates from {@code fromDate} (yyyy-MM-dd) on. */
    public long onlineSeconds(String uid, String fromDate) {
        long sum = 0;
        for (OnlineTime t : onlineTimes) {
            if (t.uid.equals(uid) && t.date.compareTo(fromDate) >= 0) {
                sum += t.seconds;
            }
        }
        return sum;
    }

    /** Adds online seconds to the user's row of today. */
    public void addOnlineSeconds(String uid, long seconds) {
        String today = today();
        for (OnlineTime t : onlineTimes) {
            if (t.uid.equals(uid) && today.equals(t.date)) {
                t.seconds += seconds;
                return;
            }
        }
        OnlineTime t = new OnlineTime();
        t.uid = uid;
        t.date = today;
        t.seconds = seconds;
        onlineTimes.add(t);
    }

    /** The newest code sent to the phone, or null. */
    public SmsCode lastSmsCode(String phone) {
        return lastSmsCode(phone, null);
    }

    /** The newest code sent to the phone for the purpose ("reg", "bind", "pwd"; null = any), or null. */
    public SmsCode lastSmsCode(String phone, String purpose) {
        SmsCode last = null;
        for (SmsCode c : smsCodes) {
            if (c.phone.equals(phone) && (purpose == null || purpose.equals(c.purpose))
                    && (last == null || c.sentAt >= last.sentAt)) {
                last = c;
            }
        }
        return last;
    }

    public School school(String schoolId) {
        for (School sc : schools) {
            if (sc.schoolId.equals(schoolId)) {
                return sc;
            }
        }
        return null;
    }
}
