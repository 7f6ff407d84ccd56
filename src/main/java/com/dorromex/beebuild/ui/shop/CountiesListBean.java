package com.dorromex.beebuild.ui.shop;

/**
 * District of a city (IndexApi/getDistrict); checkStatus is the screen's own mark.
 */
public class CountiesListBean {
    private String id;
    private String title;
    private boolean checkStatus;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean getCheckStatus() { return checkStatus; }
    public void setCheckStatus(boolean checkStatus) { this.checkStatus = checkStatus; }
}
