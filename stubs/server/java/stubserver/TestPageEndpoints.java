package stubserver;

import java.util.List;

/**
 * The web pages of the online test and the feedback form (stand-in pages, plain HTML): the test's
 * form from {@code onlineTests}, its submitted result stored in {@code testResults} (as MyTestList
 * lists it) and the result pages that MyTestActivity's rows link to; the feedback form, stored in
 * {@code feedbacks}.
 */
final class TestPageEndpoints {

    /** Where the test's form posts its answers (Uid, Q1..Qn = the index of the option chosen). */
    static final String TEST_SUBMIT = "/Service/test/CeShiTiJiao.aspx";
    /** Where the feedback form posts (Uid, Info). */
    static final String FEEDBACK_SUBMIT = "/Service/yijianfankui/FanKuiTiJiao.aspx";

    private TestPageEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // CeShi_GuoDu (WebViewNewActivity): Uid -> the form of the online test for the user
        s.on("/Service/test/gerenxingxiAndroid.aspx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return Page.notFound("用户");
            }
            Db.OnlineTest t = db.onlineTests.get(0);
            StringBuilder b = new StringBuilder("<p>" + Page.esc(u.nickName) + "（" + Page.esc(gradeName(db, u)) + "）</p>")
                    .append("<form method=\"post\" action=\"").append(TEST_SUBMIT).append("\">")
                    .append("<input type=\"hidden\" name=\"Uid\" value=\"").append(Page.esc(u.uid)).append("\">");
            for (int i = 0; i < t.questions.size(); i++) {
                Db.Question q = t.questions.get(i);
                b.append("<p>").append(i + 1).append(". ").append(Page.esc(q.text)).append("</p>");
                for (int k = 0; k < q.options.size(); k++) {
                    b.append("<label><input type=\"radio\" name=\"Q").append(i + 1).append("\" value=\"").append(k).append("\">")
                            .append(Page.esc(q.options.get(k).text)).append("</label><br>");
                }
            }
            return new Page(t.name, b.append("<p><button type=\"submit\">提交</button></p></form>").toString());
        });

        // the form above: Uid, Q1..Qn -> a parent test result (stars = the mean score, by halves) for the user's grade
        s.on(TEST_SUBMIT, req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return Page.notFound("用户");
            }
            Db.OnlineTest t = db.onlineTests.get(0);
            int sum = 0;
            for (int i = 0; i < t.questions.size(); i++) {
                List<Db.Option> options = t.questions.get(i).options;
                int k = req.num("Q" + (i + 1), -1);
                if (k < 0 || k >= options.size()) {
                    return new Page(t.name, "<p>请回答全部问题</p><p><a href=\"gerenxingxiAndroid.aspx?Uid="
                            + Page.esc(u.uid) + "\">返回</a></p>");
                }
                sum += options.get(k).score;
            }
            int halves = Math.round(sum * 2f / Math.max(1, t.questions.size()));
            Db.TestResult r = new Db.TestResult();
            r.jieGuoId = Db.nextId(db.testResults, x -> x.jieGuoId);
            r.uid = u.uid;
            r.kind = "qualified";
            r.qhType = t.qhType;
            r.className = gradeName(db, u) + t.name;
            r.zongDeFen = (halves / 2) + (halves % 2 == 1 ? ".5" : "");
            r.nianJiId = u.classId;
            r.createDt = Db.now();
            db.testResults.add(r);
            return result(r);
        });

        // MyTestAdapter, a parent test's 详情: Uid, NianJiId, QHType -> the user's newest result of that grade and kind
        s.on("/Service/test/JieGuoAndroid0701.aspx", req -> {
            Db.TestResult last = null;
            for (Db.TestResult r : db.testResults) {
                if (r.uid.equals(req.str("Uid")) && "qualified".equals(r.kind) && r.nianJiId.equals(req.str("NianJiId"))
                        && r.qhType.equals(req.str("QHType")) && (last == null || r.createDt.compareTo(last.createDt) >= 0)) {
                    last = r;
                }
            }
            return last == null ? Page.notFound("测评结果") : result(last);
        });

        // MyTestAdapter, a theme test's 详情: JieGuoId -> that result
        s.on("/Service/test/UserDeFenListAndroid2.aspx", req -> {
            Db.TestResult r = Db.find(db.testResults, x -> x.jieGuoId.equals(req.str("JieGuoId")));
            return r == null ? Page.notFound("测评结果") : result(r);
        });

        // SetClass 意见反馈 (WebViewNewActivity): Uid -> the feedback form and what the user sent before
        s.on("/Service/yijianfankui/FanKui.aspx", req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return Page.notFound("用户");
            }
            StringBuilder b = new StringBuilder("<form method=\"post\" action=\"" + FEEDBACK_SUBMIT + "\">")
                    .append("<input type=\"hidden\" name=\"Uid\" value=\"").append(Page.esc(u.uid)).append("\">")
                    .append("<p><textarea name=\"Info\" rows=\"6\" placeholder=\"请写下您的意见或建议\"></textarea></p>")
                    .append("<p><button type=\"submit\">提交</button></p></form>");
            for (Db.Feedback f : Db.filter(db.feedbacks, x -> x.uid.equals(u.uid))) {
                b.append("<p>").append(Page.esc(f.createDt)).append("：").append(Page.esc(f.info)).append("</p>");
            }
            return new Page("意见反馈", b.toString());
        });

        // the form above: Uid, Info -> stored for the user, acknowledged
        s.on(FEEDBACK_SUBMIT, req -> {
            Db.User u = db.user(req.str("Uid"));
            if (u == null) {
                return Page.notFound("用户");
            }
            if (!req.has("Info")) {
                return new Page("意见反馈", "<p>请填写您的意见</p><p><a href=\"FanKui.aspx?Uid=" + Page.esc(u.uid) + "\">返回</a></p>");
            }
            Db.Feedback f = new Db.Feedback();
            f.uid = u.uid;
            f.info = req.str("Info");
            f.createDt = Db.now();
            db.feedbacks.add(f);
            return new Page("意见反馈", "<p>感谢您的反馈，我们已收到：</p><p>" + Page.esc(f.info) + "</p>");
        });
    }

    private static String gradeName(Db db, Db.User u) {
        Db.Grade g = db.grade(u.classId);
        return g == null ? "" : g.name;
    }

    /** The page of a stored test result: a parent test's stars or a theme test's score. */
    private static Page result(Db.TestResult r) {
        boolean qualified = "qualified".equals(r.kind);
        return new Page(qualified ? r.className : r.themeName, (qualified ? "<p>星级：" + Page.esc(r.zongDeFen) + " / 5</p>"
                : "<p>得分：" + Page.esc(r.deFen) + "分</p>") + "<p>测评时间：" + Page.esc(r.createDt) + "</p>");
    }
}
