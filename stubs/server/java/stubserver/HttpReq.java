package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed request: method, path, the fields from the query string and the body (urlencoded or
 * multipart/form-data) and the uploaded files (kept in the server's upload folder).
 */
public class HttpReq {

    /** An uploaded file part: the field name, the name the client gave it and where it was saved. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final File file;
        /** Path under which the server serves the file back, e.g. "/upload/3_a.jpg". */
        public final String urlPath;

        public Upload(String field, String fileName, String contentType, File file, String urlPath) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.file = file;
            this.urlPath = urlPath;
        }
    }

    public final String method;
    public final String path;
    final Map<String, String> fields = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();

    public HttpReq(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The field's value, or "" when it was not sent. */
    public String str(String name) {
        String v = fields.get(name);
        return v == null ? "" : v.trim();
    }

    /** The field's value, or the default when it was not sent or is empty. */
    public String str(String name, String def) {
        String v = str(name);
        return v.isEmpty() ? def : v;
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }

    /** The field as an int, or the default when it is missing or not a number. */
    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page asked for ("Page" or "page"), from 1. */
    public int page() {
        return Math.max(1, num("Page", num("page", 1)));
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    public List<Upload> uploads() {
        return Collections.unmodifiableList(uploads);
    }

    /** The uploaded files of one field (e.g. "ImgList"), in the order sent. */
    public List<Upload> uploads(String field) {
        List<Upload> out = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.field.equals(field)) {
                out.add(u);
            }
        }
        return out;
    }
}
