package com.dorromex.beebuild.ui.shop.bean;

import java.util.List;

/**
 * Top product category (Item/itemCategory); status marks the one shown.
 */
public class AllClassic {
    private String id;
    private String name;
    private boolean status;
    private List<ClassicType> first_list;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean getStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public List<ClassicType> getFirst_list() { return first_list; }
    public void setFirst_list(List<ClassicType> first_list) { this.first_list = first_list; }
}
