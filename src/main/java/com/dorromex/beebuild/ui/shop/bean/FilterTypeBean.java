package com.dorromex.beebuild.ui.shop.bean;

import java.util.List;

/**
 * Shop category filter (PublicApi/storeCategory); checkStatus is the screen's own mark.
 */
public class FilterTypeBean {
    private String id;
    private String name;
    private boolean checkStatus;
    private List<FilterTypeChildBean> child;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getCheckStatus() { return checkStatus; }
    public void setCheckStatus(boolean checkStatus) { this.checkStatus = checkStatus; }
    public List<FilterTypeChildBean> getChild() { return child; }
    public void setChild(List<FilterTypeChildBean> child) { this.child = child; }
}
