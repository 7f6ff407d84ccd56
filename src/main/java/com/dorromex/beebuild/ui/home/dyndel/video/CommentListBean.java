/*
 * Holds one comment and the replies under it as plain fields with paired getters and setters;
 * nothing is checked or derived. ReplyBean carries only the replier's nickname and text, so a
 * reply built from it has no avatar, time or like state of its own. Fields start as null, and
 * is_like as 0, until set.
 */
package com.dorromex.beebuild.ui.home.dyndel.video;

import java.util.List;

/**
 * Comment of a post with its replies (IndexApi/commentList).
 */
public class CommentListBean {
    private String id;
    private String avatar;
    private String nickname;
    private String add_time;
    private String content;
    /**
     * like_count is a String while is_like is an int. Any code that changes the count after
     * toggling is_like must parse and re-format the text itself, because nothing here checks that
     * it holds a number.
     */
    private String like_count;
    private int is_like;
    /**
     * Null until set, so callers check it before looping over replies.
     */
    private List<ReplyBean> reply;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAdd_time() { return add_time; }
    public void setAdd_time(String add_time) { this.add_time = add_time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLike_count() { return like_count; }
    public void setLike_count(String like_count) { this.like_count = like_count; }
    public int getIs_like() { return is_like; }
    public void setIs_like(int is_like) { this.is_like = is_like; }
    public List<ReplyBean> getReply() { return reply; }
    public void setReply(List<ReplyBean> reply) { this.reply = reply; }

    public static class ReplyBean {
        private String nickname;
        private String content;

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
