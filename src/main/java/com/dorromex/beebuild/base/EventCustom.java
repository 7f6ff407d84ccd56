package com.dorromex.beebuild.base;

/**
 * EventBus payload posted between screens: tag is the event name (see Keys), content1 an optional
 * value that goes with it, e.g. the new like count.
 */
public class EventCustom {

    private String tag;
    private String content1;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }
}
