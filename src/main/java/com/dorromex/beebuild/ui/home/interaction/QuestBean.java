/*
 * Holds the id, title and image of one question, plus its answer count.
 */
package com.dorromex.beebuild.ui.home.interaction;

/**
 * Question row (IndexApi/questionList).
 */
public class QuestBean {
    private String id;
    private String title;
    private String image;
    /**
     * Unlike most counts in these beans this is an int, so it needs no parsing and reads 0 when
     * unset.
     */
    private int answer_num;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public int getAnswer_num() { return answer_num; }
    public void setAnswer_num(int answer_num) { this.answer_num = answer_num; }
}
