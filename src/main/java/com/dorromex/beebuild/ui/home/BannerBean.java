/*
 * Holds the home header's two lists, banners and category chips; each stays null when the reply
 * leaves it out.
 */
package com.dorromex.beebuild.ui.home;

import java.util.List;

/**
 * Home header (IndexApi/index_recommend): banner pictures and the category chips.
 */
public class BannerBean {
    /**
     * Named in full because this class shares the simple name BannerBean.
     */
    private List<com.dorromex.beebuild.ui.shop.bean.BannerBean> banner_list;
    private List<CatListBean> cat_list;

    public List<com.dorromex.beebuild.ui.shop.bean.BannerBean> getBanner_list() { return banner_list; }
    public void setBanner_list(List<com.dorromex.beebuild.ui.shop.bean.BannerBean> banner_list) { this.banner_list = banner_list; }
    public List<CatListBean> getCat_list() { return cat_list; }
    public void setCat_list(List<CatListBean> cat_list) { this.cat_list = cat_list; }

    /** Category chip; selected is the screen's own mark of the chip shown. */
    public static class CatListBean {
        private String id;
        private String cat_name;
        private boolean selected;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getCat_name() { return cat_name; }
        public void setCat_name(String cat_name) { this.cat_name = cat_name; }
        /**
         * getSelected and isSelected return the same field, so either accessor name finds it.
         */
        public boolean getSelected() { return selected; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
