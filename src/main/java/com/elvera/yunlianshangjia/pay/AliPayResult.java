package com.elvera.yunlianshangjia.pay;

import java.util.Map;

/**
 * Result map of PayTask.payV2. resultStatus "9000" means the payment went through.
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
