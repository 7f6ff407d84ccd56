package com.dorromex.beebuild.ui.shop.bean;

import java.util.List;

/**
 * Product review row (Item/itemComment).
 */
public class CommentBean {
    private String id;
    private String avatar;
    private String nickname;
    private String create_time;
    private String content;
    private List<String> image;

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
    public List<String> getImage() { return image; }
    public void setImage(List<String> image) { this.image = image; }
}
