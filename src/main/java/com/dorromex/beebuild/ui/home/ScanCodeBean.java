package com.dorromex.beebuild.ui.home;

/**
 * What a scanned QR code holds: type 1 is a user (data = uid), otherwise a shop (data = shop id).
 */
public class ScanCodeBean {
    private int type;
    private String data;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
