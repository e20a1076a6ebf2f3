/*
 * Carries a day-and-night weather summary: a text and an icon path for each half of the day, plus
 * the high and low temperatures as ints.
 */
package com.dravevel.jingguan.entity;

public class WeatherBean {

    /**
     * nightPic : /assets/service/img/weather/xya.png
     * night : 多云
     * maxTmp : 21
     * day : 多云
     * dayPic : /assets/service/img/weather/xxa.png
     * minTmp : 8
     */

    private String nightPic;
    private String night;
    /**
     * The temperatures are whole-number ints, so a fractional reading cannot be held; the sample
     * shows 21 and 8.
     */
    private int maxTmp;
    private String day;
    private String dayPic;
    private int minTmp;

    /**
     * This is the only constructor, so every instance needs all six values, and Java supplies no
     * no-argument constructor. The order puts maxTmp between night and day but minTmp last, which
     * makes the two temperatures easy to swap by mistake.
     */
    public WeatherBean(String nightPic, String night, int maxTmp, String day, String dayPic, int minTmp) {
        this.nightPic = nightPic;
        this.night = night;
        this.maxTmp = maxTmp;
        this.day = day;
        this.dayPic = dayPic;
        this.minTmp = minTmp;
    }

    public String getNightPic() {
        return nightPic;
    }

    public void setNightPic(String nightPic) {
        this.nightPic = nightPic;
    }

    public String getNight() {
        return night;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public int getMaxTmp() {
        return maxTmp;
    }

    public void setMaxTmp(int maxTmp) {
        this.maxTmp = maxTmp;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayPic() {
        return dayPic;
    }

    public void setDayPic(String dayPic) {
        this.dayPic = dayPic;
    }

    public int getMinTmp() {
        return minTmp;
    }

    public void setMinTmp(int minTmp) {
        this.minTmp = minTmp;
    }
}
