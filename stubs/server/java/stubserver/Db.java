package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;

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
        /** "1" shown to everyone, "0" only in the user's own diary. */
        public String isOpen = "1";
        public String activityId = "0";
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
        /** "month" monthly theme of the learning tab, "video" video teaching, "peiban" accompany growth. */
        public String kind = "month";
        /** Short introduction (JianJie). */
        public String jianJie = "";
        /** Times watched (KanCount). */
        public int kanCount;
        public String createDt = "";
    }

    public static class Course {
        public String courseId;
        public String themeId;
        /** Day number within the theme, from 1. */
        public int day;
        public String name;
        public String img = "";
        /** Stage heading (JieDuanMuBiao) the lesson is listed under; "" = by week. */
        public String stage = "";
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
        /** Grade id the circle is for, "0" for every grade. */
        public String classId = "0";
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
        /** A today's-knowledge (今日新知) item rather than a headline news item. */
        public boolean know;
        public String jianJie = "";
        /** Body text (HTML allowed). */
        public String info = "";
        public String img2 = "";
        public String img3 = "";
        /** Audio or video file of a knowledge item (WenJian). */
        public String wenJian = "";
        /** Knowledge item kind: "1" article, "2" video, "3" audio. */
        public String imgType = "1";
    }

    /** An expert (专家). */
    public static class Teacher {
        public String teacherId;
        public String name;
        public String touXiang = "";
        /** Star rating 1-5 (Grade): the lists and the expert page show it as stars. */
        public String grade = "";
        public String specialty = "";
        public String jianJie = "";
        /** Field (Dict type "field") the expert works in. */
        public String lingYu = "0";
        public String isDaiBan = "0";
        /** Certificate picture. */
        public String rzPicName = "";
        /** Followers before this server started. */
        public int baseFans;
        /** Price of a question put to this expert; "0" free. */
        public String price = "0";
    }

    /** A question put to an expert (咨询). */
    public static class Consult {
        public String ziXunId;
        public String uid;
        public String teacherId;
        public String info = "";
        public String isOpen = "1";
        public String createDt = "";
    }

    /** An answer to a question: by the expert (teacherId set) or a parent. */
    public static class Answer {
        public String answerId;
        public String ziXunId;
        public String teacherId = "0";
        public String uid = "0";
        public String info = "";
        /** Length of the voice answer in seconds (ShiChang), "0" if text only. */
        public String shiChang = "0";
        public String audio = "";
        public int tingCount;
        public String createDt = "";
    }

    /** A growth-experience article (成长经验). */
    public static class Experience {
        public String experienceId;
        public String title;
        public String name = "";
        public String jianJie = "";
        public String info = "";
        public List<String> images = new ArrayList<>();
        /** Category (Dict type "exp"). */
        public String type = "1";
        public String teacherId = "0";
        public int kanCount;
        public String createDt = "";
    }

    /** A student reflection (学员心得). */
    public static class XinDe {
        public String xinDeId;
        public String uid;
        public String title;
        public String image = "";
        public String info = "";
        public String createDt = "";
    }

    /** A dictionary entry: search hot words (type "hot"), expert fields ("field"), experience categories ("exp"). */
    public static class Dict {
        public String id;
        public String type;
        public String value;
    }

    /**
     * A comment of any kind of item ({@code kind}: news, know, exp, xinde, post, accompany, answer);
     * a reply has the id of the comment it answers as {@code parentId}.
     */
    public static class Comment {
        public String commentId;
        public String kind;
        public String targetId;
        public String uid;
        public String info = "";
        public String parentId = "0";
        public String createDt = "";
    }

    /** A like of an item ({@code kind} as for comments, or "comment" for a comment). */
    public static class Like {
        public String kind;
        public String targetId;
        public String uid;
    }

    /** A collected item ({@code kind}: news, know, exp, xinde, post). */
    public static class Collect {
        public String kind;
        public String targetId;
        public String uid;
        public String createDt = "";
    }

    /** A post of the parent circle. */
    public static class Post {
        public String postId;
        public String circleId;
        public String uid;
        public String title = "";
        /** Body as the app's editor sends it (HTML). */
        public String info = "";
        public List<String> pics = new ArrayList<>();
        public String isTop = "0";
        public String isTuiJian = "0";
        public String createDt = "";
    }

    /** A medal: earned once the user has {@code count} rows of a kind (clock, post, game). */
    public static class Badge {
        public String badgeId;
        public String name;
        public String img;
        public String kind;
        public int count;
    }

    /** A Schulte grid game level. */
    public static class Game {
        public String gameId;
        public String name;
        public String level = "1";
        /** Grid size (3 = 3x3). */
        public int columns = 3;
    }

    /** A finished Schulte game: seconds used. */
    public static class GameResult {
        public String resultId;
        public String gameId;
        public String uid;
        public int useTime;
        public String createDt = "";
    }

    /** A test result: a parent quality test ({@code kind} "qualified", with grade and stars) or a theme test ("theme", with a score). */
    public static class TestResult {
        public String jieGuoId;
        public String uid;
        public String kind = "theme";
        public String qhType = "";
        public String className = "";
        public String zongDeFen = "0";
        public String nianJiId = "";
        public String themeName = "";
        public String deFen = "0";
        public String createDt = "";
    }

    /** The online test (在线测评) a user takes as a form: its kind (QHType of the results), name and questions. */
    public static class OnlineTest {
        public String qhType;
        public String name;
        public List<Question> questions = new ArrayList<>();
    }

    /** A question of the online test; each option scores 1..5 (the stars of the result are the mean). */
    public static class Question {
        public String text;
        public List<Option> options = new ArrayList<>();
    }

    public static class Option {
        public String text;
        public int score;
    }

    /** A feedback (意见反馈) a user typed. */
    public static class Feedback {
        public String uid;
        public String info = "";
        public String createDt = "";
    }

    /** A report of an item ({@code kind} "teacher", "clock"): the reason chosen and details typed. */
    public static class Report {
        public String kind;
        public String targetId;
        public String uid;
        public String reason = "";
        public String detail = "";
        public String createDt = "";
    }

    /** A follow: of a user ({@code kind} "user") or an expert ("teacher"). */
    public static class Follow {
        public String uid;
        public String kind;
        public String targetId;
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

    /** A points (学分) entry of a user (Credit "+10" / "-50"); unread ones light the red dot of the mine tab. */
    public static class AccountLog {
        public String accountLogId;
        public String uid;
        public String title = "";
        public String credit = "0";
        public String isLook = "0";
        public String createDt = "";
    }

    /**
     * An order, created unpaid. Types (MineOrderEntity.Type): 1 微课, 2 theme course (陪伴成长),
     * 3 enrolment (入学报名), 4 topic course (专题课程), 5 member upgrade (会员订单), 6 parent classroom (家长课堂).
     * A paid type-3 order makes the user enrolled (IsBao 1); a paid type 2/4 order owns the theme,
     * a paid type-6 order the parent-classroom course. Tests may set {@code paid} themselves.
     */
    public static class Order {
        public String orderNum;
        public String uid;
        public String type;
        /** Theme id (types 2, 4), grade id (3), member grade id (5), parent-classroom id (6). */
        public String itemId = "0";
        public String name = "";
        public String pic = "";
        /** Full price. */
        public String price = "0";
        /** Price left to pay after coupon and points. */
        public String payPrice = "0";
        /** 1 Alipay, 2 WeChat Pay, 3 points, 6 study card. */
        public String payType = "1";
        public boolean paid;
        public String createDt = "";
        public String paidDt = "";
        /** Points spent (JiFen) and coupon used. */
        public int jiFen;
        public String couponId = "0";
        /** Enrolment: start of the school term (yyyy-MM-dd), WeChat class flag and the form sent. */
        public String startDate = "";
        public String isWx = "0";
        public java.util.Map<String, String> form = new java.util.LinkedHashMap<>();
    }

    /** A coupon of a user: Discount "1" = Maximum tenths of the price, "2" = Maximum yuan off from Threshold on. */
    public static class Coupon {
        public String couponId;
        public String uid;
        public String name = "";
        public String pic = "";
        public String threshold = "0";
        public String discount = "2";
        public String maximum = "0";
        public String useStartDt = "";
        public String useEndDt = "";
        public boolean used;
    }

    /** A prepaid study card (学习卡) that pays an enrolment (PayType 6) once. */
    public static class StudyCard {
        public String code;
        public boolean used;
        public String usedBy = "";
    }

    /** A member grade to upgrade to (RechargeActivity). */
    public static class Vip {
        public String gradeId;
        public String name;
        public String price;
        public String img = "";
        public String isTuiJian = "0";
    }

    /** A teaching point (教学点) of a county. */
    public static class TeachPoint {
        public String jiaoXueDianId;
        public String name;
        public String diQuId;
    }

    /** A class (班级) of a grade at a teaching point. */
    public static class BanJi {
        public String banJiId;
        public String name;
        public String gradeId;
        public String jiaoXueDianId = "0";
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
        /** Enrolment tuition: full price and the price offered (XueFeiData). */
        public String tuition = "1980";
        public String tuitionOffer = "1280";
        /** Points (学分) worth one yuan, and the share of a price (percent) points may pay. */
        public int pointsPerYuan = 10;
        public int pointsMaxUsePercent = 30;
        /** Invite posters (YaoQing.aspx). */
        public List<String> invitePosters = new ArrayList<>();
        /** App id given to WeChat Pay. */
        public String wxAppId = "wx-stand-in";
        /** Hot words per page of the search screen. */
        public int hotWordPageSize = 6;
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
    public final List<Teacher> teachers = new ArrayList<>();
    public final List<Consult> consults = new ArrayList<>();
    public final List<Answer> answers = new ArrayList<>();
    public final List<Experience> experiences = new ArrayList<>();
    public final List<XinDe> xinDes = new ArrayList<>();
    public final List<Dict> dict = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Like> likes = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Badge> badges = new ArrayList<>();
    public final List<Game> games = new ArrayList<>();
    public final List<GameResult> gameResults = new ArrayList<>();
    public final List<TestResult> testResults = new ArrayList<>();
    public final List<OnlineTest> onlineTests = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final List<SmsCode> smsCodes = new ArrayList<>();
    public final List<AccountLog> accountLogs = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<StudyCard> studyCards = new ArrayList<>();
    public final List<Vip> vips = new ArrayList<>();
    public final List<TeachPoint> teachPoints = new ArrayList<>();
    public final List<BanJi> banJis = new ArrayList<>();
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
        seed(users, "users.json", User.class);
        seed(grades, "grades.json", Grade.class);
        seed(areas, "areas.json", Area.class);
        seed(schools, "schools.json", School.class);
        seed(icons, "icons.json", Icon.class);
        seed(ads, "ads.json", Ad.class);
        seed(messages, "messages.json", Message.class);
        seed(clockIns, "clockins.json", ClockIn.class);
        seed(themes, "themes.json", Theme.class);
        seed(courses, "courses.json", Course.class);
        seed(accompany, "accompany.json", Accompany.class);
        seed(circles, "circles.json", Circle.class);
        seed(news, "news.json", News.class);
        seed(activities, "activities.json", Activity.class);
        seed(onlineTimes, "onlinetimes.json", OnlineTime.class);
        for (OnlineTime t : onlineTimes) {
            if (t.daysAgo != null) {
                t.date = dateDaysAgo(t.daysAgo);
                t.daysAgo = null;
            }
        }
        seed(teachers, "teachers.json", Teacher.class);
        seed(consults, "consults.json", Consult.class);
        seed(answers, "answers.json", Answer.class);
        seed(experiences, "experiences.json", Experience.class);
        seed(xinDes, "xindes.json", XinDe.class);
        seed(dict, "dict.json", Dict.class);
        seed(comments, "comments.json", Comment.class);
        seed(likes, "likes.json", Like.class);
        seed(collects, "collects.json", Collect.class);
        seed(follows, "follows.json", Follow.class);
        reports.clear();
        seed(posts, "posts.json", Post.class);
        seed(badges, "badges.json", Badge.class);
        seed(games, "games.json", Game.class);
        seed(gameResults, "gameresults.json", GameResult.class);
        seed(testResults, "testresults.json", TestResult.class);
        seed(onlineTests, "onlinetests.json", OnlineTest.class);
        feedbacks.clear();
        smsCodes.clear();
        accountLogs.clear();
        orders.clear();
        studyCards.clear();
        seed(coupons, "coupons.json", Coupon.class);
        seed(vips, "vips.json", Vip.class);
        seed(teachPoints, "teachpoints.json", TeachPoint.class);
        seed(banJis, "banjis.json", BanJi.class);
        Settings s = J.GSON.fromJson(readSeed("settings.json"), Settings.class);
        settings = s == null ? new Settings() : s;
    }

    /** Replaces the table's rows with those of the seed file. */
    private static <T> void seed(List<T> table, String file, Class<T> rowType) {
        table.clear();
        List<T> rows = J.GSON.fromJson(readSeed(file), TypeToken.getParameterized(List.class, rowType).getType());
        if (rows != null) {
            table.addAll(rows);
        }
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

    /** The first row that matches, or null. */
    public static <T> T find(List<T> table, Predicate<T> p) {
        for (T row : table) {
            if (p.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The rows that match, in table order. */
    public static <T> List<T> filter(List<T> table, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T row : table) {
            if (p.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** One more than the largest numeric id of the table's rows. */
    public static <T> String nextId(List<T> table, Function<T, String> id) {
        List<String> ids = new ArrayList<>();
        for (T row : table) {
            ids.add(id.apply(row));
        }
        return nextId(ids);
    }

    public Teacher teacher(String id) {
        return find(teachers, t -> t.teacherId.equals(id));
    }

    public Consult consult(String id) {
        return find(consults, c -> c.ziXunId.equals(id));
    }

    public Answer answer(String id) {
        return find(answers, a -> a.answerId.equals(id));
    }

    public News newsItem(String id) {
        return find(news, n -> n.newsId.equals(id));
    }

    public Experience experience(String id) {
        return find(experiences, e -> e.experienceId.equals(id));
    }

    public XinDe xinDe(String id) {
        return find(xinDes, x -> x.xinDeId.equals(id));
    }

    public Comment comment(String id) {
        return find(comments, c -> c.commentId.equals(id));
    }

    public Accompany accompanyCourse(String id) {
        return find(accompany, a -> a.accompanyId.equals(id));
    }

    public Circle circle(String id) {
        return find(circles, c -> c.circleId.equals(id));
    }

    public Post post(String id) {
        return find(posts, p -> p.postId.equals(id));
    }

    /** The image URLs of the medals the user has earned. */
    public List<String> badgesOf(String uid) {
        List<String> out = new ArrayList<>();
        for (Badge b : badges) {
            int n = "clock".equals(b.kind) ? filter(clockIns, c -> c.uid.equals(uid)).size()
                    : "post".equals(b.kind) ? filter(posts, p -> p.uid.equals(uid)).size()
                    : "game".equals(b.kind) ? filter(gameResults, r -> r.uid.equals(uid)).size() : 0;
            if (n >= b.count) {
                out.add(url(b.img));
            }
        }
        return out;
    }

    public Course course(String id) {
        return find(courses, c -> c.courseId.equals(id));
    }

    public String dictValue(String type, String id) {
        Dict d = find(dict, x -> x.type.equals(type) && x.id.equals(id));
        return d == null ? "" : d.value;
    }

    // ---- likes, collections, comments, follows -------------------------------------------------

    public boolean liked(String kind, String id, String uid) {
        return find(likes, l -> l.kind.equals(kind) && l.targetId.equals(id) && l.uid.equals(uid)) != null;
    }

    public int likeCount(String kind, String id) {
        return filter(likes, l -> l.kind.equals(kind) && l.targetId.equals(id)).size();
    }

    /** Adds the user's like; false if it was there already. */
    public boolean like(String kind, String id, String uid) {
        if (liked(kind, id, uid)) {
            return false;
        }
        Like l = new Like();
        l.kind = kind;
        l.targetId = id;
        l.uid = uid;
        likes.add(l);
        return true;
    }

    /** Removes the user's like; false if there was none. */
    public boolean unlike(String kind, String id, String uid) {
        return likes.removeIf(l -> l.kind.equals(kind) && l.targetId.equals(id) && l.uid.equals(uid));
    }

    public boolean collected(String kind, String id, String uid) {
        return find(collects, c -> c.kind.equals(kind) && c.targetId.equals(id) && c.uid.equals(uid)) != null;
    }

    /** Adds the item to the user's collection; false if it was there already. */
    public boolean collect(String kind, String id, String uid) {
        if (collected(kind, id, uid)) {
            return false;
        }
        Collect c = new Collect();
        c.kind = kind;
        c.targetId = id;
        c.uid = uid;
        c.createDt = now();
        collects.add(c);
        return true;
    }

    public boolean uncollect(String kind, String id, String uid) {
        return collects.removeIf(c -> c.kind.equals(kind) && c.targetId.equals(id) && c.uid.equals(uid));
    }

    /** The ids of the items of a kind the user collected, newest first. */
    public List<String> collectedIds(String kind, String uid) {
        List<Collect> list = filter(collects, c -> c.kind.equals(kind) && c.uid.equals(uid));
        list.sort((a, b) -> b.createDt.compareTo(a.createDt));
        List<String> ids = new ArrayList<>();
        for (Collect c : list) {
            ids.add(c.targetId);
        }
        return ids;
    }

    /** The top-level comments of an item, newest first. */
    public List<Comment> commentsOf(String kind, String id) {
        List<Comment> list = filter(comments, c -> c.kind.equals(kind) && c.targetId.equals(id) && "0".equals(c.parentId));
        list.sort((a, b) -> b.createDt.compareTo(a.createDt));
        return list;
    }

    /** The replies to a comment, oldest first. */
    public List<Comment> replies(String commentId) {
        List<Comment> list = filter(comments, c -> c.parentId.equals(commentId));
        list.sort((a, b) -> a.createDt.compareTo(b.createDt));
        return list;
    }

    /** All comments of an item, replies included. */
    public int commentCount(String kind, String id) {
        return filter(comments, c -> c.kind.equals(kind) && c.targetId.equals(id)).size();
    }

    public Comment addComment(String kind, String id, String uid, String info, String parentId) {
        Comment c = new Comment();
        c.commentId = nextId(comments, x -> x.commentId);
        c.kind = kind;
        c.targetId = id;
        c.uid = uid;
        c.info = info;
        c.parentId = parentId == null || parentId.isEmpty() ? "0" : parentId;
        c.createDt = now();
        comments.add(c);
        return c;
    }

    public Report report(String kind, String id, String uid, String reason, String detail) {
        Report r = new Report();
        r.kind = kind;
        r.targetId = id;
        r.uid = uid;
        r.reason = reason;
        r.detail = detail;
        r.createDt = now();
        reports.add(r);
        return r;
    }

    public boolean follows(String uid, String kind, String id) {
        return find(follows, f -> f.uid.equals(uid) && f.kind.equals(kind) && f.targetId.equals(id)) != null;
    }

    public boolean follow(String uid, String kind, String id) {
        if (follows(uid, kind, id)) {
            return false;
        }
        Follow f = new Follow();
        f.uid = uid;
        f.kind = kind;
        f.targetId = id;
        follows.add(f);
        return true;
    }

    public boolean unfollow(String uid, String kind, String id) {
        return follows.removeIf(f -> f.uid.equals(uid) && f.kind.equals(kind) && f.targetId.equals(id));
    }

    public int followerCount(String kind, String id) {
        return filter(follows, f -> f.kind.equals(kind) && f.targetId.equals(id)).size();
    }

    /** Whether the text contains the keyword (case-insensitive); an empty keyword matches all. */
    public static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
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
        return find(grades, x -> x.id.equals(id));
    }

    public Area area(String id) {
        return find(areas, x -> x.id.equals(id));
    }

    public Theme theme(String themeId) {
        return find(themes, x -> x.themeId.equals(themeId));
    }

    public ClockIn clockIn(String signId) {
        return find(clockIns, x -> x.signId.equals(signId));
    }

    public Message message(String messageId) {
        return find(messages, x -> x.messageId.equals(messageId));
    }

    public Order order(String orderNum) {
        return find(orders, o -> o.orderNum.equals(orderNum));
    }

    /**
     * Marks an order paid, as the payment provider's notice would: the points offset is spent, the
     * coupon used, an enrolment starts today, a member order gives its grade. Tests may call it
     * (e.g. {@code db.payOrder(db.orders.get(0))}) to stand in for a completed Alipay/WeChat payment.
     */
    public Order payOrder(Order o) {
        User u = user(o.uid);
        if (o.paid) {
            return o;
        }
        if (u != null && o.jiFen > 0 && !"3".equals(o.payType)) {
            int have = (int) OrderEndpoints.money(u.jiFen);
            u.jiFen = String.valueOf(Math.max(0, have - o.jiFen));
            addPointsLog(u.uid, "抵扣" + o.name, -o.jiFen);
        }
        Coupon c = find(coupons, x -> x.couponId.equals(o.couponId));
        if (c != null) {
            c.used = true;
        }
        if ("3".equals(o.type)) {
            o.startDate = today();
        }
        if ("5".equals(o.type) && u != null) {
            u.payType = o.itemId;
        }
        o.paid = true;
        o.paidDt = now();
        return o;
    }

    /** Adds a points entry ("+10" / "-50") to the user's points history. */
    public AccountLog addPointsLog(String uid, String title, int credit) {
        AccountLog a = new AccountLog();
        a.accountLogId = nextId(accountLogs, x -> x.accountLogId);
        a.uid = uid;
        a.title = title;
        a.credit = (credit > 0 ? "+" : "") + credit;
        a.createDt = now();
        accountLogs.add(a);
        return a;
    }

    /** The user's paid enrolment order (type 3), the latest one, or null. */
    public Order enrolment(String uid) {
        Order last = null;
        for (Order o : orders) {
            if (o.uid.equals(uid) && "3".equals(o.type) && o.paid) {
                last = o;
            }
        }
        return last;
    }

    public boolean isEnrolled(String uid) {
        return enrolment(uid) != null;
    }

    /** The user's paid order of a type for an item, or null. */
    public Order paidOrder(String uid, String type, String itemId) {
        return find(orders, o -> o.uid.equals(uid) && o.type.equals(type) && o.itemId.equals(itemId) && o.paid);
    }

    /** Whether the user bought at least one theme or topic course. */
    public boolean hasBoughtTheme(String uid) {
        return find(orders, o -> o.uid.equals(uid) && ("2".equals(o.type) || "4".equals(o.type)) && o.paid) != null;
    }

    /**
     * The date from which the user may study the theme (yyyy-MM-dd), or null if the user may not:
     * the day its course order was paid, or for a monthly theme of the enrolled grade whose month is
     * the one the enrolment was paid in or later the first day of the theme's month (themes of earlier
     * months are bought), or for an accompany-growth theme of the enrolled grade the day the enrolment
     * started.
     */
    public String themeStart(String uid, Theme t) {
        Order o = find(orders, x -> x.uid.equals(uid) && ("2".equals(x.type) || "4".equals(x.type))
                && x.itemId.equals(t.themeId) && x.paid);
        if (o != null) {
            return o.paidDt.isEmpty() ? o.createDt : o.paidDt;
        }
        Order e = enrolment(uid);
        String paid = e == null ? "" : e.paidDt.isEmpty() ? e.createDt : e.paidDt;
        if (e != null && "month".equals(t.kind) && t.classId.equals(e.itemId)
                && monthStart(t.month).compareTo(paid.substring(0, Math.min(7, paid.length()))) >= 0) {
            return monthStart(t.month);
        }
        // the enrolled grade's accompany-growth themes (their screens offer enrolment to open them)
        if (e != null && "peiban".equals(t.kind) && t.classId.equals(e.itemId)) {
            return e.startDate.isEmpty() ? e.paidDt : e.startDate;
        }
        return null;
    }

    /** Position of a month in the school year, September first (0..11). */
    public static int schoolMonth(int month) {
        return (month + 12 - 9) % 12;
    }

    /** "-1" a month still to come this school year, "0" the current month, "1" a month gone by. */
    public static String monthState(int month) {
        int d = schoolMonth(month) - schoolMonth(currentMonth());
        return d > 0 ? "-1" : d == 0 ? "0" : "1";
    }

    /** The first day (yyyy-MM-dd) of a month of the current school year. */
    public static String monthStart(int month) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int now = currentMonth();
        // the school year runs September..August
        if (month >= 9 && now < 9) {
            year--;
        } else if (month < 9 && now >= 9) {
            year++;
        }
        return String.format(Locale.ROOT, "%04d-%02d-01", year, month);
    }

    /** The grade's monthly themes (kind "month"), by month. */
    public List<Theme> themesOfGrade(String classId) {
        return themesOfGrade(classId, "month");
    }

    /** The grade's themes of a kind ("month", "video", "peiban"), by month. */
    public List<Theme> themesOfGrade(String classId, String kind) {
        List<Theme> out = new ArrayList<>();
        for (Theme t : themes) {
            if (t.classId.equals(classId) && t.kind.equals(kind)) {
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
            return find(themes, t -> "month".equals(t.kind));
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
        return find(schools, x -> x.schoolId.equals(schoolId));
    }
}
