/*
 * Holds one position fix of a track. latitude and longitude can be set and read, while devid,
 * locationtime and speed have setters only, so other code can fill them but reads back only the
 * coordinates.
 */
package com.dravevel.jingguan.project.petrol;

/**
 * 轨迹上的一个定位点
 */
public class TrackMapBean {
    /**
     * A boxed Integer, so it stays null until it is set.
     */
    private Integer devid;
    private String latitude;
    private String longitude;
    private String locationtime;
    private String speed;

    public void setDevid(Integer devid) {
        this.devid = devid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLocationtime(String locationtime) {
        this.locationtime = locationtime;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
