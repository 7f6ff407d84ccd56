/*
 * Holds one appointment: its id, the store and item ids, the item's thumbnail, name and price, a
 * status String, and the store as a WishStoreBean. Accessors only read or write their fields.
 */
package com.dorromex.beebuild.ui.measure.selectunit;

import com.dorromex.beebuild.ui.checklist.WishStoreBean;

/**
 * Appointment order row (ItemApply/userItemApply). status: 1 booked, 2 to review, 3 done, 4 cancelled.
 */
public class UnitBean {
    private String id;
    private String store_id;
    private String item_id;
    private String item_thumb;
    private String item_name;
    private String item_price;
    /**
     * A String, so checks compare text such as "3" rather than the number 3. A null status matches
     * none of the four values.
     */
    private String status;
    /**
     * store_id and store can both be set, and nothing here keeps the two in agreement.
     */
    private WishStoreBean store;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
    public String getItem_id() { return item_id; }
    public void setItem_id(String item_id) { this.item_id = item_id; }
    public String getItem_thumb() { return item_thumb; }
    public void setItem_thumb(String item_thumb) { this.item_thumb = item_thumb; }
    public String getItem_name() { return item_name; }
    public void setItem_name(String item_name) { this.item_name = item_name; }
    public String getItem_price() { return item_price; }
    public void setItem_price(String item_price) { this.item_price = item_price; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public WishStoreBean getStore() { return store; }
    public void setStore(WishStoreBean store) { this.store = store; }
}
