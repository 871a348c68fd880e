/*
 * Splits form data into req.fields, whether it comes from a query string, an urlencoded body or a
 * multipart body. In a multipart body, each named file part is written into uploadDir under a
 * counter-prefixed, character-filtered name and recorded in req.uploads with a URL built from
 * uploadUrlPrefix.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads form fields from a query string, an application/x-www-form-urlencoded body or a
 * multipart/form-data body. File parts are saved into the upload folder.
 */
final class FormParser {

    private static final AtomicInteger UPLOAD_NO = new AtomicInteger();

    private FormParser() {
    }

    static void parseUrlEncoded(String text, HttpReq req) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.fields.put(decode(name), decode(value));
        }
    }

    /**
     * A malformed escape such as a trailing % makes URLDecoder throw IllegalArgumentException.
     * Here the undecoded text is returned instead, so one bad field never fails the whole request.
     */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The boundary parameter of a multipart Content-Type, or null. */
    static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length()).trim();
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    static void parseMultipart(byte[] body, String boundary, HttpReq req, File uploadDir, String uploadUrlPrefix)
            throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break; // closing delimiter
            }
            pos = skipLineEnd(body, pos);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int bodyStart;
            if (headerEnd >= 0) {
                bodyStart = headerEnd + 4;
            } else {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                if (headerEnd < 0) {
                    break;
                }
                bodyStart = headerEnd + 2;
            }
            String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, bodyStart);
            if (next < 0) {
                break;
            }
            int bodyEnd = next;
            if (bodyEnd - 1 >= bodyStart && body[bodyEnd - 1] == '\n') {
                bodyEnd--;
                if (bodyEnd - 1 >= bodyStart && body[bodyEnd - 1] == '\r') {
                    bodyEnd--;
                }
            }
            addPart(headers, body, bodyStart, bodyEnd, req, uploadDir, uploadUrlPrefix);
            pos = next;
        }
    }

    private static void addPart(String headers, byte[] body, int from, int to, HttpReq req, File uploadDir,
                                String uploadUrlPrefix) throws IOException {
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = param(line, "name");
                fileName = param(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName == null) {
            req.fields.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
            return;
        }
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty() || safe.startsWith(".")) {
            safe = "file" + safe;
        }
        String stored = UPLOAD_NO.incrementAndGet() + "_" + safe;
        File f = new File(uploadDir, stored);
        byte[] content = new byte[to - from];
        System.arraycopy(body, from, content, 0, content.length);
        Files.write(f.toPath(), content);
        req.uploads.add(new HttpReq.Upload(name, fileName, type, f, uploadUrlPrefix + stored));
    }

    /** A parameter such as name="x" of a header line; matches whole parameter names only. */
    private static String param(String line, String key) {
        for (String part : line.split(";")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            if (eq <= 0 || !p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                continue;
            }
            String v = p.substring(eq + 1).trim();
            if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                v = v.substring(1, v.length() - 1);
            }
            return v;
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int pos) {
        if (pos < b.length && b[pos] == '\r') {
            pos++;
        }
        if (pos < b.length && b[pos] == '\n') {
            pos++;
        }
        return pos;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
