/*
 * Pairs a DictionaryId string with a Value string in a Serializable class.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class GrowHot implements Serializable {
    private String DictionaryId;
    private String Value;

    /**
     * The no-argument constructor leaves both fields null; the two-argument one sets both in one
     * step, taking DictionaryId first and Value second.
     */
    public GrowHot() {
    }

    public GrowHot(String dictionaryId, String value) {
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
}
