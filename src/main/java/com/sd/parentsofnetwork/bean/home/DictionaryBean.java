/*
 * Serializable id-value pair of DictionaryId and Value strings with plain accessors; nothing here
 * enforces unique ids or non-null values.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class DictionaryBean implements Serializable {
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
