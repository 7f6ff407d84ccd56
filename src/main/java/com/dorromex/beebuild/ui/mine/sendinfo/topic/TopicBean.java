/*
 * Two-level topic tree: each group has an id, a name, a selection flag and a child list of
 * ChildBean topics, each with its own id, name and picture address.
 */
package com.dorromex.beebuild.ui.mine.sendinfo.topic;

import java.util.List;

/**
 * Topic group with its topics (Dynamic/dynamic_topic); anli, dongtai and riji are counts shown as text.
 */
public class TopicBean {
    private String id;
    private String topic_name;
    /**
     * The flag lives on the group level only, since ChildBean has none; it is false until set.
     */
    private boolean isSelect;
    /**
     * Null, not empty, until setChild or the parser fills it.
     */
    private List<ChildBean> child;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTopic_name() { return topic_name; }
    public void setTopic_name(String topic_name) { this.topic_name = topic_name; }
    public boolean isSelect() { return isSelect; }
    public void setSelect(boolean isSelect) { this.isSelect = isSelect; }
    public List<ChildBean> getChild() { return child; }
    public void setChild(List<ChildBean> child) { this.child = child; }

    public static class ChildBean {
        private String id;
        private String topic_name;
        private String topic_image;
        /**
         * The counts are strings, so summing or comparing them needs parsing first, and a count
         * missing from the answer stays null rather than zero.
         */
        private String anli;
        private String dongtai;
        private String riji;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getTopic_name() { return topic_name; }
        public void setTopic_name(String topic_name) { this.topic_name = topic_name; }
        public String getTopic_image() { return topic_image; }
        public void setTopic_image(String topic_image) { this.topic_image = topic_image; }
        public String getAnli() { return anli; }
        public void setAnli(String anli) { this.anli = anli; }
        public String getDongtai() { return dongtai; }
        public void setDongtai(String dongtai) { this.dongtai = dongtai; }
        public String getRiji() { return riji; }
        public void setRiji(String riji) { this.riji = riji; }
    }
}
