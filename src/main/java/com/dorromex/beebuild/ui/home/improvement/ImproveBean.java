/*
 * Holds one category and its child entries, each child with an id, a name and an image. Accessors
 * only read or write their fields, and child stays null until set.
 */
package com.dorromex.beebuild.ui.home.improvement;

import java.util.List;

/**
 * Category with its children (IndexApi/recommendList, PublicApi/storeCategory); isSelect is the screen's own mark.
 */
public class ImproveBean {
    private String id;
    private String name;
    /**
     * Starts false on each new bean and changes only through setSelect, so a mark lasts only as
     * long as the bean holding it.
     */
    private boolean isSelect;
    private List<ChildBean> child;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSelect() { return isSelect; }
    public void setSelect(boolean isSelect) { this.isSelect = isSelect; }
    public List<ChildBean> getChild() { return child; }
    public void setChild(List<ChildBean> child) { this.child = child; }

    public static class ChildBean {
        private String id;
        private String name;
        private String image;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
    }
}
