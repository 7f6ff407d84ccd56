/*
 * Holds one message row shared by several lists, so most fields are Strings and each list reads
 * only some of them. MsgCommentAdapter shows avatar, nickname, content, create_time and
 * dynamic_image, and shows its unread mark only when is_read equals "0". Accessors only read or
 * write their fields. Strings start null and is_follow starts 0.
 */
package com.dorromex.beebuild.ui.home.msg.tem;

/**
 * Message row (User/getMessageList) of the like, fans, comment and notice lists. is_read is "0" while unread.
 */
public class TemBean {
    private String id;
    private String uid;
    /**
     * type and dynamic_type are Strings with no values fixed here, so code that branches on them
     * compares text.
     */
    private String type;
    private String dynamic_type;
    /**
     * link_id and comment_id refer to other records by id. Nothing here checks that they are set,
     * so either may be null.
     */
    private String link_id;
    private String comment_id;
    private String avatar;
    private String nickname;
    private String content;
    private String title;
    private String image;
    private String dynamic_image;
    private String create_time;
    /**
     * A null is_read does not equal "0". MsgCommentAdapter's "0" == is_read test therefore treats
     * it as read and hides the mark.
     */
    private String is_read;
    /**
     * An int, unlike is_read, so the two flags are tested in different ways.
     */
    private int is_follow;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDynamic_type() { return dynamic_type; }
    public void setDynamic_type(String dynamic_type) { this.dynamic_type = dynamic_type; }
    public String getLink_id() { return link_id; }
    public void setLink_id(String link_id) { this.link_id = link_id; }
    public String getComment_id() { return comment_id; }
    public void setComment_id(String comment_id) { this.comment_id = comment_id; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getDynamic_image() { return dynamic_image; }
    public void setDynamic_image(String dynamic_image) { this.dynamic_image = dynamic_image; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getIs_read() { return is_read; }
    public void setIs_read(String is_read) { this.is_read = is_read; }
    public int getIs_follow() { return is_follow; }
    public void setIs_follow(int is_follow) { this.is_follow = is_follow; }
}
