package com.dorromex.beebuild.ui.shop.bean;

/**
 * Category cell; local_icon is a drawable id, 0 to load icon.
 */
public class ClassicBean {
    private String id;
    private String name;
    private String icon;
    private int local_icon;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getLocal_icon() { return local_icon; }
    public void setLocal_icon(int local_icon) { this.local_icon = local_icon; }
}
