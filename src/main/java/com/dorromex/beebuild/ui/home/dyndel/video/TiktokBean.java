/*
 * Holds one page of the video feed: the paging strings, then a list of ListBean posts. Each post
 * carries its author in MemberinfoBean and its linked items as DynDelBean.ItemIdsBean. Every
 * accessor just reads or writes its field, so unset Strings and lists stay null and unset ints
 * stay 0. ListBean and MemberinfoBean are Serializable. Java serialization of a ListBean also
 * writes the elements of item_ids, so that element type has to be serializable as well.
 */
package com.dorromex.beebuild.ui.home.dyndel.video;

import com.dorromex.beebuild.ui.home.dyndel.DynDelBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of videos (IndexApi/videoList). page and num are strings: the screens pass them on as Intent extras read with getStringExtra.
 */
public class TiktokBean {
    /**
     * Neither page nor num is checked as a number, so callers that compare or step pages must
     * parse them first.
     */
    private String page;
    private String num;
    /**
     * Null until set; holds the posts of this page in list order.
     */
    private List<ListBean> list;

    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /** One video post; lists of them travel in Intents. */
    public static class ListBean implements Serializable {
        private String id;
        private String uid;
        private String video;
        private String images;
        private String title;
        private String content;
        private String topic_name;
        private String topic_2;
        private String address;
        /**
         * like_num, collect_num and comment_num are Strings, unlike the int flags below. Code that
         * changes a count after a like, collect or comment must parse and rewrite the text, and
         * nothing here keeps a count in step with its flag.
         */
        private String like_num;
        private String collect_num;
        private String comment_num;
        /**
         * is_follow, is_like and is_collect are ints that read 0 until set; this class fixes no
         * meaning for other values.
         */
        private int is_follow;
        private int is_like;
        private int is_collect;
        /**
         * This nested type is reused by QuesDelBean, its AnswerBean and ChatListBean for their
         * authors, so a field added to it appears in all of them.
         */
        private MemberinfoBean memberinfo;
        /**
         * Uses DynDelBean's item type, so a change to that class changes what a serialized post
         * contains.
         */
        private List<DynDelBean.ItemIdsBean> item_ids;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getVideo() { return video; }
        public void setVideo(String video) { this.video = video; }
        public String getImages() { return images; }
        public void setImages(String images) { this.images = images; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getTopic_name() { return topic_name; }
        public void setTopic_name(String topic_name) { this.topic_name = topic_name; }
        public String getTopic_2() { return topic_2; }
        public void setTopic_2(String topic_2) { this.topic_2 = topic_2; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getLike_num() { return like_num; }
        public void setLike_num(String like_num) { this.like_num = like_num; }
        public String getCollect_num() { return collect_num; }
        public void setCollect_num(String collect_num) { this.collect_num = collect_num; }
        public String getComment_num() { return comment_num; }
        public void setComment_num(String comment_num) { this.comment_num = comment_num; }
        public int getIs_follow() { return is_follow; }
        public void setIs_follow(int is_follow) { this.is_follow = is_follow; }
        public int getIs_like() { return is_like; }
        public void setIs_like(int is_like) { this.is_like = is_like; }
        public int getIs_collect() { return is_collect; }
        public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
        public MemberinfoBean getMemberinfo() { return memberinfo; }
        public void setMemberinfo(MemberinfoBean memberinfo) { this.memberinfo = memberinfo; }
        public List<DynDelBean.ItemIdsBean> getItem_ids() { return item_ids; }
        public void setItem_ids(List<DynDelBean.ItemIdsBean> item_ids) { this.item_ids = item_ids; }

        /** Author of a post, answer or chat. */
        public static class MemberinfoBean implements Serializable {
            /**
             * Both fields may be null. MsgAdapter reaches them through memberinfo?., which still
             * passes a null avatar or nickname on to the view.
             */
            private String nickname;
            private String avatar;

            public String getNickname() { return nickname; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public String getAvatar() { return avatar; }
            public void setAvatar(String avatar) { this.avatar = avatar; }
        }
    }
}
