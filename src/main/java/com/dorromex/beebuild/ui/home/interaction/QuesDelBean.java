/*
 * Holds a question's title, image, time, text and asker, plus a list of AnswerBean entries. Each
 * answer has its own author, time, text and like flag. Authors reuse
 * TiktokBean.ListBean.MemberinfoBean, so nickname and avatar are read the same way as in the video
 * feed and chat list. Accessors only read or write their fields.
 */
package com.dorromex.beebuild.ui.home.interaction;

import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean;
import java.util.List;

/**
 * Question with a page of answers (IndexApi/questionInfo).
 */
public class QuesDelBean {
    private String id;
    private String title;
    private String image;
    private String add_time;
    private String content;
    /**
     * Null until set, so callers check it before reading nickname or avatar.
     */
    private TiktokBean.ListBean.MemberinfoBean memberinfo;
    /**
     * Null until set. Callers may meet both a null list and an empty one and should treat each as
     * having no answers to show.
     */
    private List<AnswerBean> answer;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getAdd_time() { return add_time; }
    public void setAdd_time(String add_time) { this.add_time = add_time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public TiktokBean.ListBean.MemberinfoBean getMemberinfo() { return memberinfo; }
    public void setMemberinfo(TiktokBean.ListBean.MemberinfoBean memberinfo) { this.memberinfo = memberinfo; }
    public List<AnswerBean> getAnswer() { return answer; }
    public void setAnswer(List<AnswerBean> answer) { this.answer = answer; }

    public static class AnswerBean {
        private String id;
        private String add_time;
        private String content;
        /**
         * An int that reads 0 until set. Unlike CommentListBean there is no like count beside it,
         * so toggling a like changes only this flag.
         */
        private int is_like;
        /**
         * Null until set, like the question's own memberinfo.
         */
        private TiktokBean.ListBean.MemberinfoBean memberinfo;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getAdd_time() { return add_time; }
        public void setAdd_time(String add_time) { this.add_time = add_time; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public int getIs_like() { return is_like; }
        public void setIs_like(int is_like) { this.is_like = is_like; }
        public TiktokBean.ListBean.MemberinfoBean getMemberinfo() { return memberinfo; }
        public void setMemberinfo(TiktokBean.ListBean.MemberinfoBean memberinfo) { this.memberinfo = memberinfo; }
    }
}
