/*
 * Builds a multipart/form-data request body directly on a DataOutputStream and reads the reply. A
 * caller writes text parts with writeStringParams and file parts with writeFileParams, then calls
 * paramsEnd once, after every part. readString then collects the response. All text goes out as
 * UTF-8 bytes through write.
 */
package com.sd.parentsofnetwork.photo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * multipart/form-data 上传：写文本参数、文件参数、结束标记，读返回正文
 * <p>
 * The connection must be opened with the header
 * {@code Content-Type: multipart/form-data; boundary=--my_boundary--}; each part here starts
 * with "--" + {@link #BOUNDARY} and paramsEnd writes the closing "--" + BOUNDARY + "--".
 */
public class NetUtilPhoto {

    /** The boundary named in the request's Content-Type header. */
    public static final String BOUNDARY = "--my_boundary--";

    private static final String CRLF = "\r\n";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Writes one form-data part per text parameter (UTF-8). Null values are sent as "". */
    public static void writeStringParams(Map<String, String> params, DataOutputStream ds) throws IOException {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            // Each part is the boundary line, the headers, an empty line, the value and a CRLF.
            // For key uid and value 5 this is "----my_boundary--", the Content-Disposition and
            // Content-Type lines, a blank line, then "5".
            write(ds, "--" + BOUNDARY + CRLF);
            write(ds, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + CRLF);
            write(ds, "Content-Type: text/plain; charset=UTF-8" + CRLF);
            write(ds, CRLF);
            write(ds, value + CRLF);
        }
    }

    /**
     * Writes one form-data part per file, with its file name and a content type guessed from
     * the name. A missing file is skipped.
     */
    public static void writeFileParams(Map<String, File> params, DataOutputStream ds) throws IOException {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, File> e : params.entrySet()) {
            File file = e.getValue();
            // A null entry, or one that is not a regular file, is skipped, so it adds no part and
            // FileInputStream is never opened on it.
            if (file == null || !file.isFile()) {
                continue;
            }
            write(ds, "--" + BOUNDARY + CRLF);
            write(ds, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + file.getName() + "\"" + CRLF);
            write(ds, "Content-Type: " + contentType(file) + CRLF);
            write(ds, CRLF);
            FileInputStream in = new FileInputStream(file);
            try {
                // Copies in 8 KB chunks, so a large picture is never held in memory all at once.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    ds.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // Ends the file's bytes before the next boundary line.
            write(ds, CRLF);
        }
    }

    /** Writes the closing boundary and flushes. */
    public static void paramsEnd(DataOutputStream ds) throws IOException {
        // The trailing "--" marks this boundary as the last one, so it must come after every part.
        write(ds, "--" + BOUNDARY + "--" + CRLF);
        ds.flush();
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        // Decoding once at the end means a multi-byte character split across two reads still
        // decodes correctly.
        return new String(out.toByteArray(), UTF8);
    }

    private static void write(DataOutputStream ds, String text) throws IOException {
        ds.write(text.getBytes(UTF8));
    }

    private static String contentType(File file) {
        // Lower-casing lets "A.JPG" get the same type as "a.jpg". Extensions that are not
        // recognised fall back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName().toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
