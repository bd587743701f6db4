package com.ZALDEZA.USUNCloud.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's answer to PayTask.payV2, read from the map it returns. resultStatus "9000" means paid,
 * "8000" processing, "6001" cancelled by the user, "6002" a network error, "4000" failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
