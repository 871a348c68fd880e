package com.sd.parentsofnetwork.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ListPopBean implements Serializable {
    public String id;
    public String name;

    public ListPopBean(String id, String name) {
        this.id = id;
        this.name = name;
    }


    /**
     * 根据Pattern（正则）搜索List集合中的数据
     *
     * @param keyword 搜索的关键字
     * @param list    数据源
     */
    public static List search(String keyword, List list) {
        // Returns a new list and leaves the source list unchanged; an empty source gives an empty
        // result.
        List templist = new ArrayList();

        // The keyword is compiled as a regular expression, so characters like "(" or "*" act as
        // syntax; a keyword that is not a valid pattern is matched as literal text instead.
        Pattern pattern;
        try {
            pattern = Pattern.compile(keyword);
        } catch (PatternSyntaxException e) {
            pattern = Pattern.compile(Pattern.quote(keyword));
        }
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a ListPopBean or the cast throws ClassCastException.
            ListPopBean bean = (ListPopBean) list.get(i);
            // A null name makes matcher throw NullPointerException.
            Matcher matcher = pattern.matcher(bean.name);
            // find matches anywhere in the name, so "ab" matches "cabd".
            if (matcher.find()) {
                templist.add(list.get(i));
            }
        }

        return templist;
    }
}
