package com.dorromex.beebuild.wedget;

/**
 * Generic list item: a tab (title/text/type), a related product (id, title, imUrl, price) or a
 * text/photo block of a post (type "1" text, "2" photo; content). Also kept in
 * SharedPreferences as Gson JSON, so the field names stay as they are.
 */
public class SelectBean {

    private String id;
    private String title;
    private String text;
    private String type;
    private String content;
    private String imUrl;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImUrl() {
        return imUrl;
    }

    public void setImUrl(String imUrl) {
        this.imUrl = imUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
