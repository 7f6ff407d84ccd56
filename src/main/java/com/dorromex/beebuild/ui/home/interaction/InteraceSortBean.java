/*
 * Holds one Q&A category, with id, name, status and sort as Strings plus a local isSelect mark.
 * Because the class is Serializable, isSelect is written along with the other fields.
 */
package com.dorromex.beebuild.ui.home.interaction;

import java.io.Serializable;

/**
 * Q&A category (IndexApi/questionCategory); the list of them travels in an Intent.
 */
public class InteraceSortBean implements Serializable {
    private String id;
    private String name;
    private String status;
    /**
     * sort is a String, so ordering by it compares text unless the caller parses it.
     */
    private String sort;
    private boolean isSelect;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSort() { return sort; }
    public void setSort(String sort) { this.sort = sort; }
    public boolean isSelect() { return isSelect; }
    public void setSelect(boolean isSelect) { this.isSelect = isSelect; }
}
