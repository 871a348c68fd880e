package com.sd.parentsofnetwork.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        // syntax, and an invalid pattern throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(keyword);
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
