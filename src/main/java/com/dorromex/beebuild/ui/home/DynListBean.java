/*
 * Holds one post row of a feed as seven strings. It is Serializable, so a row can be put into an
 * Intent or Bundle whole.
 */
package com.dorromex.beebuild.ui.home;

import java.io.Serializable;

/**
 * Post in a feed (IndexApi/dynamic_list and the other post lists). type: 1 image-text, 2 video, 3/4 diary or Q&A, other kinds above.
 */
public class DynListBean implements Serializable {
    private String id;
    /**
     * Compared as text, e.g. "2" not 2; null matches no kind.
     */
    private String type;
    private String title;
    /**
     * One string as the reply sends it; nothing here splits it into several urls.
     */
    private String images;
    private String avatar;
    private String nickname;
    /**
     * Kept as text: a count to show as it is, which must be parsed before any arithmetic.
     */
    private String like_num;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImages() { return images; }
    public void setImages(String images) { this.images = images; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getLike_num() { return like_num; }
    public void setLike_num(String like_num) { this.like_num = like_num; }
}
