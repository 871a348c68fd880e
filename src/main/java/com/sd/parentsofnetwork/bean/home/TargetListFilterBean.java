/*
 * Serializable two-field bean pairing DictionaryId with Value. Both start null under the implicit
 * constructor and are stored and returned exactly as given.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 目标 分类 筛选数据
 */
public class TargetListFilterBean implements Serializable {

    private String DictionaryId;
    private String Value;

    public String getDictionaryId() {
        return DictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        DictionaryId = dictionaryId;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
