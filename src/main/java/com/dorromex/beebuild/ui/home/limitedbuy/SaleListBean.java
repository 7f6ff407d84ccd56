/*
 * Holds the sale page as a list of ItemListBean goods. Each item has an id, a name, two image
 * fields (thumb and logo), a price and a shop name. Accessors only read or write their fields, and
 * item_list is null until set.
 */
package com.dorromex.beebuild.ui.home.limitedbuy;

import java.util.List;

/**
 * Limited-time sale page (IndexApi/saleList).
 */
public class SaleListBean {
    /**
     * Null until set, so callers check it before reading size or looping.
     */
    private List<ItemListBean> item_list;

    public List<ItemListBean> getItem_list() { return item_list; }
    public void setItem_list(List<ItemListBean> item_list) { this.item_list = item_list; }

    public static class ItemListBean {
        private String id;
        private String name;
        private String thumb;
        private String logo;
        /**
         * price is a String, so any sum or comparison must parse it first, and formatting is left
         * to the screen.
         */
        private String price;
        private String store_name;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getThumb() { return thumb; }
        public void setThumb(String thumb) { this.thumb = thumb; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getStore_name() { return store_name; }
        public void setStore_name(String store_name) { this.store_name = store_name; }
    }
}
