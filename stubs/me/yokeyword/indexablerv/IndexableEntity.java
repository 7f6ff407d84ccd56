// Stand-in for IndexableRecyclerView (not served by any registry): only the members this app calls.
package me.yokeyword.indexablerv;

/** An item of an IndexableLayout list, filed under the first letter (in pinyin) of its index field. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Set by the layout to the letter ("A".."Z", or "#") the item is filed under. */
    void setFieldPinyinIndexBy(String pinyin);
}
