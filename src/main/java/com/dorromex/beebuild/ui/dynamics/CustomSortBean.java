/*
 * Holds one pick for a category or brand list as three strings; a category fills cat_name and a
 * brand fills name, so readers take whichever the source set.
 */
package com.dorromex.beebuild.ui.dynamics;

/**
 * Dynamic category (Dynamic/dynamic_cat: id, cat_name) or brand (Item/brandList: id, name).
 */
public class CustomSortBean {
    private String id;
    private String name;
    private String cat_name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCat_name() { return cat_name; }
    public void setCat_name(String cat_name) { this.cat_name = cat_name; }
}
