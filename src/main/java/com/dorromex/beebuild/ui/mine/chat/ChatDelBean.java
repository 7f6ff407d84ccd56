/*
 * Holds one conversation's messages in list order, each a ChatBean with the sender's uid, avatar,
 * text and send time as strings.
 */
package com.dorromex.beebuild.ui.mine.chat;

import java.util.List;

/**
 * Chat history with one user (User/chatInfo).
 */
public class ChatDelBean {
    /**
     * No default is set, so the list is null until setChat or the parser fills it.
     */
    private List<ChatBean> chat;

    public List<ChatBean> getChat() { return chat; }
    public void setChat(List<ChatBean> chat) { this.chat = chat; }

    /**
     * add_time is kept as text and is never parsed into a time here.
     */
    public static class ChatBean {
        private String uid;
        private String avatar;
        private String content;
        private String add_time;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getAdd_time() { return add_time; }
        public void setAdd_time(String add_time) { this.add_time = add_time; }
    }
}
