package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Search (SearchActivity): videos, experts, expert answers, today's knowledge, growth experience and
 * the hot words, each searched in its own table by the keyword sent (Str); view counts of videos.
 * Lists answer status "1" with a page of {@code data} (an empty page when nothing more matches).
 */
final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // Page, Str, Sign -> data[SouSuoShiPinBean]: video-teaching themes, most watched first
        s.on("/Service/SouSouThemeList.aspx", req -> {
            List<Db.Theme> hits = Db.filter(db.themes, t -> "video".equals(t.kind) && Db.matches(req.str("Str"), t.name, t.jianJie));
            hits.sort((a, b) -> Integer.compare(b.kanCount, a.kanCount));
            return J.with(J.ok(), "data", J.list(page(db, hits, req), t -> Views.themeVideo(db, t)));
        });

        // Page, Uid, Str, Sign -> data[ZaiXianLaoshiBean]: experts by name, title or speciality
        s.on("/Service/SouSouTeaList.aspx", req -> {
            List<Db.Teacher> hits = Db.filter(db.teachers, t -> Db.matches(req.str("Str"), t.name, t.grade, t.specialty, t.jianJie));
            return J.with(J.ok(), "data", J.list(page(db, hits, req), t -> Views.teacher(db, t)));
        });

        // Uid, Str, Page, Sign -> ZiXunData[ZiXunDataBean]: answered questions whose question or answers match
        s.on("/Service/SouSuoZhuanJiaZaiXianList.aspx", req -> {
            String viewer = req.str("Uid", "0");
            List<Db.Consult> hits = new ArrayList<>();
            for (Db.Consult c : db.consults) {
                List<Db.Answer> answers = Db.filter(db.answers, a -> a.ziXunId.equals(c.ziXunId));
                boolean hit = Db.matches(req.str("Str"), c.info);
                for (Db.Answer a : answers) {
                    hit |= Db.matches(req.str("Str"), a.info);
                }
                if (hit && !answers.isEmpty() && "1".equals(c.isOpen)) {
                    hits.add(c);
                }
            }
            hits.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "ZiXunData", J.list(page(db, hits, req), c -> Views.consult(db, c, viewer)));
        });

        // Uid, Page, UserType, Str, Sign -> data[MainClass]: today's-knowledge items, newest first
        s.on("/Service/SouSouJinRiXinZhiList.aspx", req -> {
            String viewer = req.str("Uid", "0");
            List<Db.News> hits = Db.filter(db.news, n -> n.know && Db.matches(req.str("Str"), n.title, n.jianJie, n.zuoZhe));
            hits.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "data", J.list(page(db, hits, req), n -> Views.news(db, n, viewer)));
        });

        // Uid, Page, UserType, Str, Sign -> data[SouSuochengzhangBean]: growth experience, newest first
        s.on("/Service/SouSouExperienceList.aspx", req -> {
            String viewer = req.str("Uid", "0");
            List<Db.Experience> hits = Db.filter(db.experiences, e -> Db.matches(req.str("Str"), e.title, e.jianJie, e.name));
            hits.sort((a, b) -> b.createDt.compareTo(a.createDt));
            return J.with(J.ok(), "data", J.list(page(db, hits, req), e -> Views.experience(db, e, viewer)));
        });

        // Page, Sign -> data[DictionaryBean]: one page of the hot words ("换一批" asks for the next page)
        s.on("/Service/JiaZhangGuanZhu.aspx", req -> {
            List<Db.Dict> words = Db.filter(db.dict, d -> "hot".equals(d.type));
            return J.with(J.ok(), "data", J.list(J.page(words, req.page(), db.settings.hotWordPageSize),
                    d -> J.obj("DictionaryId", d.id, "Value", d.value)));
        });

        // SearchActivity / ShiPinFragment: ThemeId, Sign -> status; counts one view of the video
        s.on("/Service/ashx/ThemeKanCountAdd.ashx", req -> {
            Db.Theme t = db.theme(req.str("ThemeId"));
            if (t == null) {
                return J.fail("-1", "参数错误");
            }
            t.kanCount++;
            return J.ok();
        });
    }

    static <T> List<T> page(Db db, List<T> all, HttpReq req) {
        return J.page(all, req.page(), db.settings.pageSize);
    }
}
