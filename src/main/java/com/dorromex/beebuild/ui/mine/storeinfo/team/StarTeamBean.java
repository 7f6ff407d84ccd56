/*
 * One member of a shop's team: id, avatar, nickname, job title and experience, each a plain string
 * that stays null until set.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.team;

/**
 * Member of a shop's team (Item/storeManage).
 */
public class StarTeamBean {
    private String id;
    private String avatar;
    private String nickname;
    private String position;
    /**
     * Experience is text, not a number, so any figure in it is shown as given.
     */
    private String experience;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getExperience() { return experience; }
    public void setExperience(String experience) { this.experience = experience; }
}
