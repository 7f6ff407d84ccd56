/*
 * Holds one product that a post can link to, as five strings with getters and setters. id and
 * item_id are separate fields, and price stays text, so it shows as the reply wrote it.
 */
package com.dorromex.beebuild.ui.dynamics;

/**
 * Product that a new post can be linked to (Dynamic/dynamic_item).
 */
public class DynamicBean {
    private String id;
    private String item_id;
    private String name;
    private String thumb;
    private String price;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getItem_id() { return item_id; }
    public void setItem_id(String item_id) { this.item_id = item_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
