package com.dorromex.beebuild.ui.shop.bean;

import java.util.List;

/**
 * Second-level category with its cells.
 */
public class ClassicType {
    private String id;
    private String name;
    private List<ClassicBean> child;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ClassicBean> getChild() { return child; }
    public void setChild(List<ClassicBean> child) { this.child = child; }
}
