/*
 * Wraps the payment parameters the backend hands back, exposed only through getConfig.
 */
package com.garnolin.lexunuser.bean;

/**
 * The signed parameters for a WeChat app payment, as the backend prepares them.
 */
public class WxPayBean {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Every field, timestamp included, is a string kept as the backend sent it. The backend signs
     * these parameters together, so sign matches only the exact values received. Changing any of
     * them before starting the payment makes the signature invalid.
     */
    public static class ConfigBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
