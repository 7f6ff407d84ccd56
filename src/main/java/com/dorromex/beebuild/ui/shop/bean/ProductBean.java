package com.dorromex.beebuild.ui.shop.bean;

import java.io.Serializable;

/**
 * Product row (Item/categoryItem); also held by ShopBean, so Serializable.
 */
public class ProductBean implements Serializable {
    private String id;
    private String store_id;
    private String name;
    private String thumb;
    private String price;
    private String store_name;
    private String store_logo;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getStore_name() { return store_name; }
    public void setStore_name(String store_name) { this.store_name = store_name; }
    public String getStore_logo() { return store_logo; }
    public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
}
