/*
 * Holds one alarm record for the list and detail screens: its state, title, content, the
 * ready-made footer line, and the handler's name, result and handling time. PoliceActivity builds
 * one from each element of the response's "data" array and passes each field to PoliceXqActivity
 * in a bundle.
 */
package com.dravevel.jingguan.project.petrol;

public class PoliceListBean {

    /**
     * In the list, 0 shows the enabled label with the completed icon; any other value shows the
     * disabled label.
     */
    private int state;
    private String title;
    private String content;
    /**
     * Already formatted as the event time, two spaces, the reporter and 上报.
     */
    private String bottom;
    private String chuliPeople;
    private String chuliJieGuo;
    private String chuliTime;


    public PoliceListBean(int state, String title, String content, String bottom, String chuliPeople, String chuliJieGuo, String chuliTime) {
        this.state = state;
        this.title = title;
        this.content = content;
        this.bottom = bottom;
        this.chuliPeople = chuliPeople;
        this.chuliJieGuo = chuliJieGuo;
        this.chuliTime = chuliTime;
    }

    public String getChuliPeople() {
        return chuliPeople;
    }

    public void setChuliPeople(String chuliPeople) {
        this.chuliPeople = chuliPeople;
    }

    public String getChuliJieGuo() {
        return chuliJieGuo;
    }

    public void setChuliJieGuo(String chuliJieGuo) {
        this.chuliJieGuo = chuliJieGuo;
    }

    public String getChuliTime() {
        return chuliTime;
    }

    public void setChuliTime(String chuliTime) {
        this.chuliTime = chuliTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }
}
