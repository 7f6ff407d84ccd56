/*
 * Push extra split into an int type that picks the target screen and a DataBean carrying
 * dynamic_type, dynamic_id and uid as strings.
 */
package com.dorromex.beebuild.ui.push;

/**
 * Extra of a push notification: type 2/3 opens a post, 4 a user's page.
 */
public class JPushBean {
    /**
     * An int, so it is 0 until set, which matches none of the listed targets.
     */
    private int type;
    /**
     * Null until set, so readers need a check before reaching into it.
     */
    private DataBean data;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String dynamic_type;
        private String dynamic_id;
        private String uid;

        public String getDynamic_type() { return dynamic_type; }
        public void setDynamic_type(String dynamic_type) { this.dynamic_type = dynamic_type; }
        public String getDynamic_id() { return dynamic_id; }
        public void setDynamic_id(String dynamic_id) { this.dynamic_id = dynamic_id; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
    }
}
