package com.sd.parentsofnetwork.widget.richeditor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本编辑器工具
 */
public class Utils {

    /**
     * The src value may be in double quotes, single quotes or unquoted, and each form has its own
     * capture group. Matching ignores case, so SRC and IMG are found too.
     */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))",
            Pattern.CASE_INSENSITIVE);

    /**
     * The src of every img tag in html, in order, with a leading "file://" taken off so that a
     * local picture comes back as a file path: {@code <img src="file:///sdcard/a.jpg" alt="图片">}
     * gives "/sdcard/a.jpg". Null html gives an empty list.
     */
    public static List<String> getImagePath(String html) {
        List<String> paths = new ArrayList<>();
        if (html == null) {
            return paths;
        }
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            String src = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            src = src.trim();
            // The prefix check ignores case. A src that is empty after trimming, or that becomes
            // empty once the prefix is removed, is left out of the list.
            if (src.regionMatches(true, 0, "file://", 0, 7)) {
                src = src.substring(7);
            }
            if (src.length() > 0) {
                paths.add(src);
            }
        }
        return paths;
    }
}
