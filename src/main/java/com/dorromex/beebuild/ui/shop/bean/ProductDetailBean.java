package com.dorromex.beebuild.ui.shop.bean;

import com.dorromex.beebuild.ui.home.DynListBean;
import java.io.Serializable;
import java.util.List;

/**
 * Product detail (Item/itemInfo); travels in an Intent to the booking screen.
 */
public class ProductDetailBean implements Serializable {
    private String id;
    private String uid;
    private String store_id;
    private String name;
    private String price;
    private String activity;
    private int apply_count;
    private List<String> images;
    private Store store;
    private List<DynListBean> dynamic;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getActivity() { return activity; }
    public void setActivity(String activity) { this.activity = activity; }
    public int getApply_count() { return apply_count; }
    public void setApply_count(int apply_count) { this.apply_count = apply_count; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public Store getStore() { return store; }
    public void setStore(Store store) { this.store = store; }
    public List<DynListBean> getDynamic() { return dynamic; }
    public void setDynamic(List<DynListBean> dynamic) { this.dynamic = dynamic; }

    public static class Store implements Serializable {
        private String logo;
        private String store_name;
        private String store_address;
        private String company_address;
        private String tel;
        private String star_amount;
        private int collect;
        private List<String> service;

        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getStore_name() { return store_name; }
        public void setStore_name(String store_name) { this.store_name = store_name; }
        public String getStore_address() { return store_address; }
        public void setStore_address(String store_address) { this.store_address = store_address; }
        public String getCompany_address() { return company_address; }
        public void setCompany_address(String company_address) { this.company_address = company_address; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public String getStar_amount() { return star_amount; }
        public void setStar_amount(String star_amount) { this.star_amount = star_amount; }
        public int getCollect() { return collect; }
        public void setCollect(int collect) { this.collect = collect; }
        public List<String> getService() { return service; }
        public void setService(List<String> service) { this.service = service; }
    }
}
