/*
 * Carries one appointment order as plain text: every field is a String with a bare getter and
 * setter, and a field the reply leaves out stays null. The fields fall into a shop group (id,
 * logo, name, address), an item group (id, thumb, name, price, activity), the order's own number
 * and creation time, and the booker's sex, name, mobile and chosen time.
 */
package com.dorromex.beebuild.ui.checklist;

/**
 * Appointment order detail (ItemApply/itemApplyInfo). status: 1 booked, 2 to review, 3 done, 4 cancelled; sex "1" is male.
 */
public class OrderDetailBean {
    private String store_id;
    private String item_id;
    private String store_logo;
    private String store_name;
    private String store_address;
    private String item_thumb;
    private String item_name;
    /**
     * Kept as text, so a price such as "199.00" reaches the screen with its digits unchanged; any
     * sum must parse it first.
     */
    private String item_price;
    private String activity;
    private String order_sn;
    private String create_time;
    /**
     * Compared as text: "1" matches but a numeric 1 would not, and a null sex fails every such
     * test.
     */
    private String sex;
    private String name;
    private String mobile;
    private String apply_time;
    /**
     * Also text, so a switch over it needs string cases such as "3"; null falls to no case.
     */
    private String status;

    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
    public String getItem_id() { return item_id; }
    public void setItem_id(String item_id) { this.item_id = item_id; }
    public String getStore_logo() { return store_logo; }
    public void setStore_logo(String store_logo) { this.store_logo = store_logo; }
    public String getStore_name() { return store_name; }
    public void setStore_name(String store_name) { this.store_name = store_name; }
    public String getStore_address() { return store_address; }
    public void setStore_address(String store_address) { this.store_address = store_address; }
    public String getItem_thumb() { return item_thumb; }
    public void setItem_thumb(String item_thumb) { this.item_thumb = item_thumb; }
    public String getItem_name() { return item_name; }
    public void setItem_name(String item_name) { this.item_name = item_name; }
    public String getItem_price() { return item_price; }
    public void setItem_price(String item_price) { this.item_price = item_price; }
    public String getActivity() { return activity; }
    public void setActivity(String activity) { this.activity = activity; }
    public String getOrder_sn() { return order_sn; }
    public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getApply_time() { return apply_time; }
    public void setApply_time(String apply_time) { this.apply_time = apply_time; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
