package com.dorromex.beebuild.ui.shop;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * City row of the city picker; the indexed list sorts and groups the rows by name.
 */
public class CityEntityModel implements IndexableEntity {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public String getFieldIndexBy() { return name; }

    @Override
    public void setFieldIndexBy(String indexField) { this.name = indexField; }

    /** The picker shows names only, so the pinyin the list works out is not kept. */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) { }
}
