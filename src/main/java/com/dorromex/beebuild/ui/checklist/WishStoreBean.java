package com.dorromex.beebuild.ui.checklist;

/**
 * Shop block of a wish-list or appointment row.
 */
public class WishStoreBean {
    private String logo;
    private String store_name;

    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getStore_name() { return store_name; }
    public void setStore_name(String store_name) { this.store_name = store_name; }
}
