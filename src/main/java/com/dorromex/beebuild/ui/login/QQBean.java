/*
 * Holds a login result: an int status and an InfoBean with the account id, token, avatar, mobile
 * and username. Accessors only read or write their fields.
 */
package com.dorromex.beebuild.ui.login;

/**
 * Third-party login answer (PublicApi/wxlogin_2): status 0 means the account still needs a phone number.
 */
public class QQBean {
    /**
     * Reads 0 until set, so a missing status looks the same as the needs-a-phone-number case.
     */
    private int status;
    /**
     * Null until set, so callers check it before reading the token or id.
     */
    private InfoBean info;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }

    public static class InfoBean {
        private String id;
        private String token;
        private String avatar;
        private String mobile;
        private String username;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
    }
}
