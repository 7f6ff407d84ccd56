/*
 * Holds a shop profile: names, signature, logo, addresses, company details, times, phone, type and
 * review status. It also holds counters and two String lists for images and services. Accessors
 * only read or write their fields. The class is Serializable, and its list fields are written with
 * it, so the list objects passed to the setters must be serializable too.
 */
package com.dorromex.beebuild.ui.mine;

import java.io.Serializable;
import java.util.List;

/**
 * Shop profile (Item/storeInfo). status: 4 pending, 5 refused, 6 approved.
 */
public class StoreInfoBean implements Serializable {
    private String store_id;
    private String member_id;
    private String nickname;
    private String store_name;
    private String signature;
    private String logo;
    /**
     * A single String for the location. Any parsing into numbers is left to callers, and nothing
     * here checks its form.
     */
    private String latlng;
    private String store_address;
    private String company_address;
    private String company_name;
    private String organization_code;
    /**
     * ctime and store_time are Strings, so no date parsing or checking happens here.
     */
    private String ctime;
    private String store_time;
    private String tel;
    private String store_type;
    /**
     * A String, so compare it with "6" rather than 6. A null status matches none of 4, 5 or 6.
     */
    private String status;
    /**
     * Counters use mixed types: focused_count and browse are Strings, collect_count and zan are
     * ints, and comment is a float. Code that bumps a count must match its type, and String counts
     * need parsing first.
     */
    private String focused_count;
    private int collect_count;
    private int zan;
    private String browse;
    /**
     * Reads 0.0 until set. Turning it into display text, such as 4.5 into "4.5", is left to the
     * screen.
     */
    private float comment;
    /**
     * An int flag that reads 0 until set.
     */
    private int is_collect;
    /**
     * store_images and service are both null until set, so callers check for null before reading
     * size or looping.
     */
    private List<String> store_images;
    private List<String> service;

    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
    public String getMember_id() { return member_id; }
    public void setMember_id(String member_id) { this.member_id = member_id; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getStore_name() { return store_name; }
    public void setStore_name(String store_name) { this.store_name = store_name; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getLatlng() { return latlng; }
    public void setLatlng(String latlng) { this.latlng = latlng; }
    public String getStore_address() { return store_address; }
    public void setStore_address(String store_address) { this.store_address = store_address; }
    public String getCompany_address() { return company_address; }
    public void setCompany_address(String company_address) { this.company_address = company_address; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public String getOrganization_code() { return organization_code; }
    public void setOrganization_code(String organization_code) { this.organization_code = organization_code; }
    public String getCtime() { return ctime; }
    public void setCtime(String ctime) { this.ctime = ctime; }
    public String getStore_time() { return store_time; }
    public void setStore_time(String store_time) { this.store_time = store_time; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getStore_type() { return store_type; }
    public void setStore_type(String store_type) { this.store_type = store_type; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getFocused_count() { return focused_count; }
    public void setFocused_count(String focused_count) { this.focused_count = focused_count; }
    public int getCollect_count() { return collect_count; }
    public void setCollect_count(int collect_count) { this.collect_count = collect_count; }
    public int getZan() { return zan; }
    public void setZan(int zan) { this.zan = zan; }
    public String getBrowse() { return browse; }
    public void setBrowse(String browse) { this.browse = browse; }
    public float getComment() { return comment; }
    public void setComment(float comment) { this.comment = comment; }
    public int getIs_collect() { return is_collect; }
    public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
    public List<String> getStore_images() { return store_images; }
    public void setStore_images(List<String> store_images) { this.store_images = store_images; }
    public List<String> getService() { return service; }
    public void setService(List<String> service) { this.service = service; }
}
