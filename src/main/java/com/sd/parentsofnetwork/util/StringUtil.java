/*
 * Checks user input (mobile numbers and passwords), shortens nicknames, formats number text
 * through BigDecimal, and converts between delimited text and collections. Nothing holds state:
 * the two patterns are compiled once and reused by every call.
 */
package com.sd.parentsofnetwork.util;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /** 手机号：1 开头，第二位 3-9，共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 密码只能由字母和数字组成 */
    private static final Pattern LETTERS_DIGITS = Pattern.compile("^[A-Za-z0-9]+$");

    /** 昵称显示的最大字数，超出部分以 "..." 代替 */
    private static final int NAME_MAX = 10;

    /**
     * True for null, a text of length 0 (a blank text is not empty; trim it first), an empty
     * collection, map or array. Any other object is not empty.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Array.getLength handles primitive arrays such as new int[0] as well as object arrays.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        return false;
    }

    /** str itself, or def when str is null or "". */
    public static String isEmptyToString(String str, String def) {
        return isEmpty(str) ? def : str;
    }

    /** True for an 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobileNO(String mobile) {
        // Surrounding spaces are trimmed first; inner spaces, a leading +86 or a twelfth digit
        // fail the match.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * True when str holds no special character, i.e. it is made of letters A-Z, a-z and digits
     * only (and is not empty). Callers refuse a password for which this is false.
     */
    public static boolean isSpecialChar(String str) {
        // Nothing is trimmed, so a space anywhere fails. The pattern needs at least one character,
        // so "" gives false.
        return str != null && LETTERS_DIGITS.matcher(str).matches();
    }

    /**
     * A nickname cut for display: at most 10 characters, a longer one is cut to its first 10
     * followed by "...". Null gives "".
     */
    public static String cutName(String name) {
        if (name == null) {
            return "";
        }
        // Length is counted in code points, so an emoji counts as one character and is never split
        // in half. An 11-character name shows as its first 10 plus "...".
        if (name.codePointCount(0, name.length()) <= NAME_MAX) {
            return name;
        }
        return name.substring(0, name.offsetByCodePoints(0, NAME_MAX)) + "...";
    }

    /**
     * The integer part of a number written as text: "12.7" gives "12", "-3.5" gives "-3",
     * "1.5E3" gives "1500". Null, empty or non-numeric text gives "0". The result can be given
     * to Integer.parseInt.
     */
    public static String subInt(String number) {
        BigDecimal value = toDecimal(number);
        // Truncation is toward zero; toPlainString avoids the exponent form "1.5E+3", so parseInt
        // can read the result, though values beyond the int range still fail there.
        return value.setScale(0, RoundingMode.DOWN).toPlainString();
    }

    /**
     * A number written as text with exactly two decimals, further decimals cut off (not rounded):
     * "12" gives "12.00", "12.5" gives "12.50", "12.349" gives "12.34". Null, empty or
     * non-numeric text gives "0.00".
     */
    public static String subDotTwo(String number) {
        BigDecimal value = toDecimal(number);
        // Negative values are cut toward zero too: "-1.239" gives "-1.23".
        return value.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Splits str at each separator into a new list, dropping empty pieces:
     * ("1,2,3", ",") gives [1, 2, 3]. Null or empty str gives an empty list.
     */
    public static List<String> StringToListString(String str, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (isEmpty(str)) {
            return list;
        }
        // Without a separator the whole of str is one piece.
        if (isEmpty(separator)) {
            list.add(str);
            return list;
        }
        // Pattern.quote makes the separator literal, so "." or "|" split where they appear; "a||b"
        // with "|" gives ["a", "", "b"], and the empty piece is dropped, leaving [a, b].
        for (String piece : str.split(Pattern.quote(separator))) {
            if (piece.length() > 0) {
                list.add(piece);
            }
        }
        return list;
    }

    /**
     * Joins the items in iteration order with separator between them: {1, 2, 3} with "," gives
     * "1,2,3". Null or empty gives "".
     */
    public static String getCollectionToString(Collection<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        // A null separator joins with nothing; a null item is appended as "null".
        String sep = separator == null ? "" : separator;
        boolean first = true;
        for (String item : items) {
            if (!first) {
                sb.append(sep);
            }
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }

    private static BigDecimal toDecimal(String number) {
        if (number == null) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets " 12.5 " read as 12.5; "1,000", "abc" and a blank text all throw and
            // become zero.
            return new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
