/*
 * Wraps the map Alipay's payV2 returns and keeps only its status; a map without "resultStatus"
 * leaves it null, which matches neither code.
 */
package com.solnelor.cityshopuser.utils;

import java.util.Map;

/**
 * Alipay's answer to payV2: resultStatus "9000" is paid, "6001" cancelled by the user.
 */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
