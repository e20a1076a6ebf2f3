/*
 * Holds one video entry's name, image path and video path as plain strings. The sample in the
 * comment shows the image as a server-relative path, not a full address.
 */
package com.dravevel.jingguan.entity;

public class VideoListBean {


    /**
     * name : 加隆攝像機A
     * imguRL : /JK/upload/image/1461050177354.jpg
     */


    private String name;
    private String imguRL;
    private String videPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImguRL() {
        return imguRL;
    }

    public void setImguRL(String imguRL) {
        this.imguRL = imguRL;
    }

    public String getVidePath() {
        return videPath;
    }

    public void setVidePath(String videPath) {
        this.videPath = videPath;
    }
}
