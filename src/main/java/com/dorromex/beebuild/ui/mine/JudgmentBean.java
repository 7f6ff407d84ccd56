package com.dorromex.beebuild.ui.mine;

/**
 * Answer of IndexApi/is_store: is_store 0 is a plain user, otherwise a shop with store_id.
 */
public class JudgmentBean {
    private int is_store;
    private String store_id;

    public int getIs_store() { return is_store; }
    public void setIs_store(int is_store) { this.is_store = is_store; }
    public String getStore_id() { return store_id; }
    public void setStore_id(String store_id) { this.store_id = store_id; }
}
