/*
 * Holds one camera marker for a map: a name, a path, and x and y position values.
 */
package com.dravevel.jingguan.entity;

public class VideoMapBean {


    /**
     * name : 加隆攝像機A
     * lan_x : 14.0
     * lan_y : 22.0
     */


    private String name;
    /**
     * The position values stay Strings, as in the sample 14.0, so callers must parse them before
     * any arithmetic. A null or non-numeric value reaches them unchanged.
     */
    private String lan_x;
    private String lan_y;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLan_x() {
        return lan_x;
    }

    public void setLan_x(String lan_x) {
        this.lan_x = lan_x;
    }

    public String getLan_y() {
        return lan_y;
    }

    public void setLan_y(String lan_y) {
        this.lan_y = lan_y;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
