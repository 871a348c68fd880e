package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The app's start: update check, splash ad, online time reported when the app goes to the
 * background.
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(StubServer s) {
        final Db db = s.tables();

        // QiDongYe: verson_movemain -> data{IsUpdate, Url, Img, GengXin}; IsUpdate "0" = no update
        s.on("/Service/Getupdate.aspx", req -> {
            Db.Settings st = db.settings;
            JsonObject data = J.obj(
                    "IsUpdate", st.isUpdate,
                    "Url", db.url(st.updateUrl),
                    "Img", db.url(st.updateImg),
                    "GengXin", st.gengXin);
            return J.with(J.ok(), "data", data);
        });

        // QiDongYe / WelcomeActivity: Sign -> status, Data[ImageBean{AdPicId, AdPic, AdPicUrl}]
        s.on("/Service/ashx/KaiPinGuangGaoGet.ashx", req -> {
            JsonArray list = new JsonArray();
            for (Db.Ad ad : db.ads) {
                if ("splash".equals(ad.place)) {
                    list.add(J.obj("AdPicId", ad.adPicId, "AdPic", db.url(ad.img), "AdPicUrl", db.url(ad.url)));
                }
            }
            return J.with(J.ok(), "Data", list);
        });

        // MainApplication: Uid, Timelength (seconds), Sign -> status
        s.on("/Service/ashx/OnLineTimeAdd.ashx", req -> {
            String uid = req.str("Uid");
            long seconds;
            try {
                seconds = Long.parseLong(req.str("Timelength"));
            } catch (NumberFormatException e) {
                return J.fail("-1", "参数错误");
            }
            if (db.user(uid) == null || seconds < 0) {
                return J.fail("-1", "参数错误");
            }
            db.addOnlineSeconds(uid, seconds);
            return J.ok();
        });
    }
}
