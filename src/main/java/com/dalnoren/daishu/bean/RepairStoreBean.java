/*
 * Serializable public-field record of a store's title, coordinates, address, phone and photos.
 */
package com.dalnoren.daishu.bean;

import java.io.Serializable;

public class RepairStoreBean implements Serializable {
    public String title;
    public double lat;
    public double lng;
    public String address;
    public String phone;
    public String photos;
}
