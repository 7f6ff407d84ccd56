/*
 * Serializable holder of the signed-in user's id, token, nickname, avatar and mobile, all strings
 * with no defaults.
 */
package com.dorromex.beebuild.ui.mine;

import java.io.Serializable;

/**
 * The signed-in user, kept as JSON in the preferences by UserInfoUtils.
 */
public class UserInfoBean implements Serializable {
    /**
     * ShopFragment reads id with !! whenever a user is signed in, so a stored user must have id
     * set or those screens throw.
     */
    private String id;
    private String token;
    private String nickname;
    private String avatar;
    private String mobile;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
