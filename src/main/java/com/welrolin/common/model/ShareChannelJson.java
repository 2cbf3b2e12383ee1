/*
 * Models a response envelope with a numeric code, a String isOk, untyped errorCode and message,
 * and a DataEntity payload. The payload holds per-channel app ids, app secrets and on/off flags
 * for sharing. Getters and setters pass values through unchanged; only the flag getters in
 * DataEntity convert, turning a null flag into false.
 */
package com.welrolin.common.model;

public class ShareChannelJson {

    /**
     * code is a primitive int, so an unset code reads as 0, while data, errorCode, isOk and
     * message start null.
     */
    private int code;
    private DataEntity data;
    /**
     * errorCode and message are typed Object, so they can hold whatever value type is set; callers
     * must check the type before casting.
     */
    private Object errorCode;
    /**
     * isOk is text, not a boolean, so success checks compare strings.
     */
    private String isOk;
    private Object message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public String getIsOk() {
        return isOk;
    }

    public Object getMessage() {
        return message;
    }

    public static class DataEntity {

        private String appId;
        private String appSecret;
        /**
         * Flags are boxed so they start null. The setters take a primitive boolean, so once a
         * setter runs the flag can only be true or false.
         */
        private Boolean qq;
        private String qqAppId;
        private String qqAppSecret;
        private Boolean qzone;
        private Boolean sinaWeibo;
        private Boolean wechat;
        private Boolean wechatMoments;
        private String weiboAppId;
        private String weiboAppSecret;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setQq(boolean qq) {
            this.qq = qq;
        }

        public void setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
        }

        public void setQqAppSecret(String qqAppSecret) {
            this.qqAppSecret = qqAppSecret;
        }

        public void setQzone(boolean qzone) {
            this.qzone = qzone;
        }

        public void setSinaWeibo(boolean sinaWeibo) {
            this.sinaWeibo = sinaWeibo;
        }

        public void setWechat(boolean wechat) {
            this.wechat = wechat;
        }

        public void setWechatMoments(boolean wechatMoments) {
            this.wechatMoments = wechatMoments;
        }

        public void setWeiboAppId(String weiboAppId) {
            this.weiboAppId = weiboAppId;
        }

        public void setWeiboAppSecret(String weiboAppSecret) {
            this.weiboAppSecret = weiboAppSecret;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        /**
         * Returns a primitive boolean, so it unboxes the field. The call returns false if setQq
         * was never called, and the other is... flag accessors behave the same way.
         */
        public boolean isQq() {
            return qq != null && qq;
        }

        public String getQqAppId() {
            return qqAppId;
        }

        public String getQqAppSecret() {
            return qqAppSecret;
        }

        /**
         * qzone starts null until setQzone runs. For example, a DataEntity given only setQq(true)
         * reports isQq() as true and isQzone() as false.
         */
        public boolean isQzone() {
            return qzone != null && qzone;
        }

        public boolean isSinaWeibo() {
            return sinaWeibo != null && sinaWeibo;
        }

        public boolean isWechat() {
            return wechat != null && wechat;
        }

        public boolean isWechatMoments() {
            return wechatMoments != null && wechatMoments;
        }

        public String getWeiboAppId() {
            return weiboAppId;
        }

        public String getWeiboAppSecret() {
            return weiboAppSecret;
        }

    }
}
