package stubserver;

/**
 * An HTML page that an endpoint answers instead of JSON (the web pages the app's screens load in a
 * WebView): UTF-8, {@code text/html}. {@code body} is HTML; texts from the tables go through
 * {@link #esc}.
 */
final class Page {

    final String html;

    Page(String title, String body) {
        html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** The page for an id that names no row. */
    static Page notFound(String what) {
        return new Page("未找到", "<p>" + esc(what) + "不存在</p>");
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
