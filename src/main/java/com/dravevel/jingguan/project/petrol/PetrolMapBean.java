/*
 * Plain holder for one patrol point, with getters and setters only. Latitude and longitude are
 * kept as strings, so callers must parse them before using them as coordinates.
 */
package com.dravevel.jingguan.project.petrol;

/**
 * 巡逻点：经纬度、桩号和说明
 */
public class PetrolMapBean {
    private String latitude;
    private String longitude;
    private String stakeid;
    private String content;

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

    public String getStakeid() {
        return stakeid;
    }

    public void setStakeid(String stakeid) {
        this.stakeid = stakeid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
