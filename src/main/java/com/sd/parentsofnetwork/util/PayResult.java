/*
 * Splits the pay answer into its parts once, in the constructor; afterwards the object only reads
 * them back. A null or empty answer leaves every field null.
 */
package com.sd.parentsofnetwork.util;

import android.text.TextUtils;

/**
 * The answer of the Alipay SDK's PayTask.pay(), a string of the form
 * "resultStatus={9000};memo={...};result={...}". resultStatus "9000" means paid, "8000" still
 * being confirmed, anything else (such as "6001", cancelled) not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // resultStatus must be tested before result, because "resultStatus={...}" also starts
            // with "result"; swapping the branches would put the status into result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = valueOf(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = valueOf(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = valueOf(resultParam, "memo");
            }
        }
    }

    /**
     * The text between "key={" and the last "}" of one "key={value}" part.
     */
    private String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The last brace is taken so that a value holding braces keeps its inner ones:
        // result={{"a":1}} gives {"a":1}.
        int end = content.lastIndexOf("}");
        // A part without the "={" form, such as resultStatus=9000, gives "" rather than throwing
        // from substring.
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
