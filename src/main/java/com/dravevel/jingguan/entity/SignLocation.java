/*
 * Sign-in point identified by id alone; the no-argument constructor leaves every field null.
 */
package com.dravevel.jingguan.entity;

/**
 * 签到点：地址和经纬度；同一个id就是同一个签到点
 */
public class SignLocation {
    private String address;
    private String latitude;
    private String id;
    private String longitude;

    public SignLocation() {
    }

    public SignLocation(String address, String latitude, String id, String longitude) {
        this.address = address;
        this.latitude = latitude;
        this.id = id;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        // Address and coordinates are ignored, so two points with the same non-null id match even
        // when their addresses differ.
        return o instanceof SignLocation && id != null && id.equals(((SignLocation) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
