/*
 * Holds four integer status values for like, comment, follow and read, each read and written
 * through a plain getter and setter with no checks.
 */
package com.dorromex.beebuild.ui.home.msg;

public class ReadStatusBean {

    /**
     * All four are 0 until a setter runs, and any int is accepted.
     */
    private int is_like;
    private int is_comment;
    private int is_follow;
    private int  is_read;

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
