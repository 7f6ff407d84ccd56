/*
 * Two-level area tree: each province row holds its id, display name sub_name and a list of
 * CityBean rows, built the same way one level down.
 */
package com.dorromex.beebuild.ui.mine.editinfo;

import java.util.List;

/**
 * Province with its cities (PublicApi/getArea); isSelect is the screen's own mark.
 */
public class AreaBean {
    private String id;
    private String sub_name;
    /**
     * False until set, so a freshly parsed tree starts with nothing marked; the isSelect/setSelect
     * pair is the JavaBeans naming for a boolean property.
     */
    private boolean isSelect;
    private List<CityBean> city;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSub_name() { return sub_name; }
    public void setSub_name(String sub_name) { this.sub_name = sub_name; }
    public boolean isSelect() { return isSelect; }
    public void setSelect(boolean isSelect) { this.isSelect = isSelect; }
    public List<CityBean> getCity() { return city; }
    public void setCity(List<CityBean> city) { this.city = city; }

    public static class CityBean {
        private String id;
        private String sub_name;
        /**
         * Separate from the province flag: marking a city leaves its province's isSelect as it
         * was.
         */
        private boolean isSelect;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getSub_name() { return sub_name; }
        public void setSub_name(String sub_name) { this.sub_name = sub_name; }
        public boolean isSelect() { return isSelect; }
        public void setSelect(boolean isSelect) { this.isSelect = isSelect; }
    }
}
