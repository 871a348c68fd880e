package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Schulte grid game (levels, results, ranking by time), medals, the user's test results and the
 * invite page.
 */
final class GameEndpoints {

    private GameEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // SchulteMenuActivity / SchulteRankActivity: Uid, Sign -> GameList[SchulteBean{GameId, GameName, GameLevel, Columns, Rows,
        // RightAnswer ("1,2,..,n*n", the order to tap), UseTimes (time limit of the challenge mode), BestResult (the user's best, "0" none)}]
        s.on("/Service/ashx/GameList.ashx", req -> J.with(J.ok(), "GameList", J.list(db.games, g -> {
            StringBuilder answer = new StringBuilder();
            for (int i = 1; i <= g.columns * g.columns; i++) {
                answer.append(i > 1 ? "," : "").append(i);
            }
            Db.GameResult best = best(db, g.gameId, req.str("Uid"));
            return J.obj("GameId", g.gameId, "GameName", g.name, "GameLevel", g.level, "Columns", g.columns,
                    "Rows", g.columns, "RightAnswer", answer.toString(), "UseTimes", g.columns * g.columns * 2000,
                    "BestResult", best == null ? 0 : best.useTime);
        })));

        // SchultePlayActivity: Uid, GameId, UseTime, Sign -> status; the user's best (shortest) time is kept
        s.on("/Service/ashx/GameInsertResult.ashx", req -> {
            String uid = req.str("Uid");
            int time = req.num("UseTime", -1);
            if (db.user(uid) == null || Db.find(db.games, g -> g.gameId.equals(req.str("GameId"))) == null || time <= 0) {
                return J.fail("-1", "参数错误");
            }
            Db.GameResult r = best(db, req.str("GameId"), uid);
            if (r == null) {
                r = new Db.GameResult();
                r.resultId = Db.nextId(db.gameResults, x -> x.resultId);
                r.gameId = req.str("GameId");
                r.uid = uid;
                r.useTime = time;
                r.createDt = Db.now();
                db.gameResults.add(r);
                return J.ok("新纪录");
            }
            if (time < r.useTime) {
                r.useTime = time;
                r.createDt = Db.now();
                return J.ok("新纪录");
            }
            return J.ok();
        });

        // SchulteRankFragment: Uid, GameId, Sign -> GameHistoryList[RankBean{ResultId (rank), NickName, UseTime, UserPic}] fastest first,
        // MyMessage[the user's own RankBean] (empty without a result)
        s.on("/Service/ashx/GameHistoryList.ashx", req -> {
            List<Db.GameResult> list = Db.filter(db.gameResults, r -> r.gameId.equals(req.str("GameId")));
            list.sort((a, b) -> Integer.compare(a.useTime, b.useTime));
            JsonArray rows = new JsonArray();
            JsonArray mine = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                Db.GameResult r = list.get(i);
                JsonObject row = J.obj("ResultId", i + 1, "NickName", Views.nick(db, r.uid), "UseTime", r.useTime,
                        "UserPic", Views.avatar(db, r.uid));
                if (i < db.settings.pageSize * 5) {
                    rows.add(row);
                }
                if (r.uid.equals(req.str("Uid"))) {
                    mine.add(row);
                }
            }
            return J.with(J.ok(), "GameHistoryList", rows, "MyMessage", mine);
        });

        // MedalActivity: Uid, Sign -> BadgeData[medal pictures], ClassBadge[{ClassPic1..9}] (kindergarten 1-3, grades 1-6: enrolled grades),
        // BaoMingData[{IsBao}], UserInfoData[NewUserBean]
        s.on("/Service/ashx/BadgePage.ashx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return J.fail("-1", "用户不存在");
            }
            JsonObject classBadge = new JsonObject();
            for (int i = 1; i <= 9; i++) {
                String gradeId = String.valueOf(i - 3);
                boolean got = i > 3 && db.paidOrder(u.uid, "3", gradeId) != null;
                classBadge.addProperty("ClassPic" + i, got ? db.url("img/icon_enrol.png") : "");
            }
            return J.with(J.ok(), "BadgeData", J.value(db.badgesOf(u.uid)), "ClassBadge", J.arr(classBadge),
                    "BaoMingData", J.arr(J.obj("IsBao", db.isEnrolled(u.uid))), "UserInfoData", J.arr(UserEndpoints.userCard(db, u.uid)));
        });

        // test.MyTestActivity: Uid, Sign, UserType -> QualifiedList[TestBean] (parent tests by grade), ThemeTestList[TestBean] (theme tests)
        s.on("/Service/test/ashx/MyTestList.ashx", req -> {
            String uid = req.str("Uid");
            return J.with(J.ok(),
                    "QualifiedList", J.list(tests(db, uid, "qualified"), t -> test(t)),
                    "ThemeTestList", J.list(tests(db, uid, "theme"), t -> test(t)));
        });

        // Invitefriends (GET): Uid -> data[InviteBean{YaoQingPic}]: the invite posters for the user; YaoQingList: the users
        // who registered with this user's invite code
        s.on("/Service/YaoQing.aspx", req -> {
            String uid = req.str("Uid", "0");
            Db.User u = db.user(uid);
            if (u == null) {
                return J.fail("-1", "请先登录");
            }
            List<Db.User> invited = Db.filter(db.users, x -> uid.equals(x.invitedBy));
            return J.with(J.ok(), "data", J.list(db.settings.invitePosters, p -> J.obj("YaoQingPic", db.url(p) + "?Uid=" + uid)),
                    "YaoQingCount", invited.size(),
                    "YaoQingList", J.list(invited, x -> J.obj("Uid", x.uid, "NickName", x.nickName,
                            "TouXiang", db.url(x.touXiang), "CreateDt", x.createDt)));
        });
    }

    /** The user's result of a game (there is at most one: the best), or null. */
    private static Db.GameResult best(Db db, String gameId, String uid) {
        return Db.find(db.gameResults, r -> r.gameId.equals(gameId) && r.uid.equals(uid));
    }

    private static List<Db.TestResult> tests(Db db, String uid, String kind) {
        List<Db.TestResult> list = new ArrayList<>(Db.filter(db.testResults, t -> t.uid.equals(uid) && t.kind.equals(kind)));
        list.sort((a, b) -> b.createDt.compareTo(a.createDt));
        return list;
    }

    private static JsonObject test(Db.TestResult t) {
        return J.obj("JieGuoId", t.jieGuoId, "QHType", t.qhType, "ClassName", t.className, "ZongDeFen", t.zongDeFen,
                "NianJiId", t.nianJiId, "CreateDt", t.createDt, "ThemeName", t.themeName, "Defen", t.deFen);
    }
}
