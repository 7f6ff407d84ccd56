package com.dorromex.beebuild.ui.dynamics;

/**
 * Place search result; the address list shows each result's name and address.
 */
public class AddressBean {

    public static class ResultsBean {
        private String name;
        private String address;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
    }
}
