/*
 * Loads one picture as a Bitmap, choosing between a network fetch and a file read from the prefix
 * of the path.
 */
package com.sd.parentsofnetwork.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片读取
 */
public class PictureUtils {

    /**
     * The picture at path decoded to a Bitmap: an http(s) address is fetched (this does network
     * work, so off the main thread on a device), anything else is read as a local file. Null when
     * there is nothing to decode.
     */
    public static Bitmap getBitmap(String path) throws IOException {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        String lower = path.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            // Five seconds to connect and ten for each read; a timeout reaches the caller as an
            // IOException.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            try {
                // Any status but 200, e.g. 404, gives null without reading the body.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                try {
                    // decodeStream gives null for bytes that are not an image; the two finally
                    // blocks close the stream, then the connection, on every path.
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        }
        if (lower.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        return BitmapFactory.decodeFile(path);
    }
}
