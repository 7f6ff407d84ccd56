/*
 * Holds the other party's uid and their author info, reusing TiktokBean's MemberinfoBean for
 * nickname and avatar.
 */
package com.dorromex.beebuild.ui.home.msg;

import com.dorromex.beebuild.ui.home.dyndel.video.TiktokBean;

/**
 * Conversation row of the message centre (User/chatList).
 */
public class ChatListBean {
    private String uid;
    /**
     * Null until set; MsgAdapter reads it through memberinfo?..
     */
    private TiktokBean.ListBean.MemberinfoBean memberinfo;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public TiktokBean.ListBean.MemberinfoBean getMemberinfo() { return memberinfo; }
    public void setMemberinfo(TiktokBean.ListBean.MemberinfoBean memberinfo) { this.memberinfo = memberinfo; }
}
