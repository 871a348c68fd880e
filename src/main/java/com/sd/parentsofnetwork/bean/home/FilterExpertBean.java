/*
 * Pairs a DictionaryId with a Value, both Strings, set by the two-argument constructor or by
 * setters after the empty one.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class FilterExpertBean implements Serializable {

    private String DictionaryId;
    private String Value;

    public FilterExpertBean() {
    }

    public FilterExpertBean(String dictionaryId, String value) {
        DictionaryId = dictionaryId;
        Value = value;
    }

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

    @Override
    public String toString() {
        // Both values are quoted, so ("3", null) prints FilterExpertBean{DictionaryId='3',
        // Value='null'}.
        return "FilterExpertBean{" +
                "DictionaryId='" + DictionaryId + '\'' +
                ", Value='" + Value + '\'' +
                '}';
    }
}
