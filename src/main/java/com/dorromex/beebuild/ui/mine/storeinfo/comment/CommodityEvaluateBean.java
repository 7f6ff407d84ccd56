/*
 * One review of a shop: the writer's avatar and nickname, the time, the text, a star rating and
 * any attached pictures, all held as given.
 */
package com.dorromex.beebuild.ui.mine.storeinfo.comment;

import java.util.List;

/**
 * Shop review row (Item/storeComment); star_amount is "1".."5".
 */
public class CommodityEvaluateBean {
    private String id;
    private String avatar;
    private String nickname;
    private String create_time;
    private String content;
    /**
     * A string, so a rating bar needs it turned into a number first; null or other text has to be
     * handled where it is parsed.
     */
    private String star_amount;
    /**
     * Picture addresses; null until set, as nothing here turns a missing list into an empty one.
     */
    private List<String> image1;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getStar_amount() { return star_amount; }
    public void setStar_amount(String star_amount) { this.star_amount = star_amount; }
    public List<String> getImage1() { return image1; }
    public void setImage1(List<String> image1) { this.image1 = image1; }
}
