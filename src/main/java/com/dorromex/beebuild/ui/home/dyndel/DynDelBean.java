/*
 * Holds one post with its author, linked products and comments as a tree of beans. Java
 * serialization writes the whole tree. Each nested bean, the author bean from TiktokBean and the
 * list objects themselves must be serializable, or writing throws NotSerializableException. No
 * serialVersionUID is declared, so the runtime derives one from each class's shape. Counts stay
 * text, while the follow, collect and like states are ints.
 */
package com.dorromex.beebuild.ui.home.dyndel;

import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean;
import java.io.Serializable;
import java.util.List;

/**
 * Post detail (IndexApi/dynamic_info). It travels in an Intent, so every part is Serializable.
 */
public class DynDelBean implements Serializable {
    private String id;
    private String uid;
    private String title;
    private String images;
    /**
     * content is one string; content1 is a list of typed blocks, see ContentBean.
     */
    private String content;
    private List<ContentBean> content1;
    private String topic_name;
    private String topic_2;
    private String address;
    /**
     * Kept as text as sent; nothing here parses it into a date.
     */
    private String add_time;
    /**
     * Counts are strings, so a change such as one more like means parsing, adding and writing back
     * text: "12" becomes "13".
     */
    private String comment_num;
    private String collect_num;
    private String like_num;
    /**
     * An unset int stays 0, so a reply without one of these flags reads the same as a 0.
     */
    private int is_follow;
    private int is_collect;
    private int is_like;
    /**
     * The author is typed by TiktokBean's nested bean, so changes there reach this post too.
     */
    private TiktokBean.ListBean.MemberinfoBean memberinfo;
    /**
     * Linked products, each an ItemIdsBean; the list is null when the reply omits it.
     */
    private List<ItemIdsBean> item_ids;
    /**
     * Comments sent with the post; each may carry its own replies.
     */
    private List<CommentBean> comment;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImages() { return images; }
    public void setImages(String images) { this.images = images; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<ContentBean> getContent1() { return content1; }
    public void setContent1(List<ContentBean> content1) { this.content1 = content1; }
    public String getTopic_name() { return topic_name; }
    public void setTopic_name(String topic_name) { this.topic_name = topic_name; }
    public String getTopic_2() { return topic_2; }
    public void setTopic_2(String topic_2) { this.topic_2 = topic_2; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAdd_time() { return add_time; }
    public void setAdd_time(String add_time) { this.add_time = add_time; }
    public String getComment_num() { return comment_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public String getCollect_num() { return collect_num; }
    public void setCollect_num(String collect_num) { this.collect_num = collect_num; }
    public String getLike_num() { return like_num; }
    public void setLike_num(String like_num) { this.like_num = like_num; }
    public int getIs_follow() { return is_follow; }
    public void setIs_follow(int is_follow) { this.is_follow = is_follow; }
    public int getIs_collect() { return is_collect; }
    public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
    public int getIs_like() { return is_like; }
    public void setIs_like(int is_like) { this.is_like = is_like; }
    public TiktokBean.ListBean.MemberinfoBean getMemberinfo() { return memberinfo; }
    public void setMemberinfo(TiktokBean.ListBean.MemberinfoBean memberinfo) { this.memberinfo = memberinfo; }
    public List<ItemIdsBean> getItem_ids() { return item_ids; }
    public void setItem_ids(List<ItemIdsBean> item_ids) { this.item_ids = item_ids; }
    public List<CommentBean> getComment() { return comment; }
    public void setComment(List<CommentBean> comment) { this.comment = comment; }

    /** One block of a diary: type "1" text, "2" image url. */
    public static class ContentBean implements Serializable {
        /**
         * A string, so a check must compare with "1" or "2", not a number; any other value fits
         * neither.
         */
        private String type;
        private String content;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }

    /** Product linked to a post. */
    public static class ItemIdsBean implements Serializable {
        private String id;
        private String name;
        private String thumb;
        /**
         * Price kept as text, as in DynamicBean.
         */
        private String price;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
    }

    /**
     * One comment with its author, text, like state and replies.
     */
    public static class CommentBean implements Serializable {
        private String id;
        private String uid;
        private String avatar;
        private String nickname;
        private String add_time;
        private String content;
        /**
         * Named like_count here, unlike like_num on the post, so each must be read by its own
         * name.
         */
        private String like_count;
        /**
         * 0 when unset, as with the post's own flags.
         */
        private int is_like;
        /**
         * Replies nest one level only: ReplyBean has no list of its own.
         */
        private List<ReplyBean> reply;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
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

        /**
         * A reply keeps just the author's nickname and its text.
         */
        public static class ReplyBean implements Serializable {
            private String nickname;
            private String content;

            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
        }
    }
}
