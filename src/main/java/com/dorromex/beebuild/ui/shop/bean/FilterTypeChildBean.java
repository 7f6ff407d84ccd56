package com.dorromex.beebuild.ui.shop.bean;

/**
 * Second level of the shop category filter.
 */
public class FilterTypeChildBean {
    private String id;
    private String name;
    private boolean checkStatus;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getCheckStatus() { return checkStatus; }
    public void setCheckStatus(boolean checkStatus) { this.checkStatus = checkStatus; }
}
