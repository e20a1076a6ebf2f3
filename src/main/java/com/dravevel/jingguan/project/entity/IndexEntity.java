/*
 * Carries home page data as plain getter and setter fields: six String values at the top level, a
 * list of WeatherData entries and a list of listData entries, both nested static types defined
 * here. Every value, including the temperatures and the Num fields, is held as a String, so this
 * class does no parsing or range check. Nothing is set on construction, so every getter returns
 * null until its setter has run.
 */
package com.dravevel.jingguan.project.entity;

import java.util.List;

public class IndexEntity {

    private String comfort;
    private String hum;
    private String pm;
    private String qlty;
    private String todayScenicNum;
    private String shishifuhe;

    /**
     * The m-prefixed list fields are reached through getWeatherDataList, getListDatas and their
     * setters, so by JavaBean naming the properties are weatherDataList and listDatas, not the
     * field names.
     */
    private List<WeatherData> mWeatherDataList;
    private List<listData> mListDatas;

    public String getComfort() {
        return comfort;
    }

    public void setComfort(String comfort) {
        this.comfort = comfort;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes items
     * changes this object's list.
     */
    public List<listData> getListDatas() {
        return mListDatas;
    }

    /**
     * Stores the passed reference as is, and null is accepted; a later change to the caller's list
     * shows up here too.
     */
    public void setListDatas(List<listData> listDatas) {
        mListDatas = listDatas;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getTodayScenicNum() {
        return todayScenicNum;
    }

    public void setTodayScenicNum(String todayScenicNum) {
        this.todayScenicNum = todayScenicNum;
    }

    public String getShishifuhe() {
        return shishifuhe;
    }

    public void setShishifuhe(String shishifuhe) {
        this.shishifuhe = shishifuhe;
    }

    public List<WeatherData> getWeatherDataList() {
        return mWeatherDataList;
    }

    public void setWeatherDataList(List<WeatherData> weatherDataList) {
        mWeatherDataList = weatherDataList;
    }

    /**
     * Being a static nested type, it can be built without an IndexEntity; it holds three ordered
     * pairs of a Num string and a Text string (first, second and third), and each field is set and
     * read independently.
     */
    public static class listData {
        private String toaDayFirstNum;
        private String toaDayFirstText;
        private String toaDaySecondNum;
        private String toaDaySecondText;
        private String toaDayThirdNum;
        private String toaDayThirdText;

        public String getToaDayFirstText() {
            return toaDayFirstText;
        }

        public void setToaDayFirstText(String toaDayFirstText) {
            this.toaDayFirstText = toaDayFirstText;
        }

        public String getToaDayFirstNum() {
            return toaDayFirstNum;
        }

        public void setToaDayFirstNum(String toaDayFirstNum) {
            this.toaDayFirstNum = toaDayFirstNum;
        }

        public String getToaDaySecondText() {
            return toaDaySecondText;
        }

        public void setToaDaySecondText(String toaDaySecondText) {
            this.toaDaySecondText = toaDaySecondText;
        }

        public String getToaDaySecondNum() {
            return toaDaySecondNum;
        }

        public void setToaDaySecondNum(String toaDaySecondNum) {
            this.toaDaySecondNum = toaDaySecondNum;
        }

        public String getToaDayThirdText() {
            return toaDayThirdText;
        }

        public void setToaDayThirdText(String toaDayThirdText) {
            this.toaDayThirdText = toaDayThirdText;
        }

        public String getToaDayThirdNum() {
            return toaDayThirdNum;
        }

        public void setToaDayThirdNum(String toaDayThirdNum) {
            this.toaDayThirdNum = toaDayThirdNum;
        }
    }

    /**
     * One weather entry; minTmp and maxTmp are separate strings that are never compared, so
     * nothing here keeps minTmp at or below maxTmp.
     */
    public static class WeatherData {
        private String night;
        private String day;
        private String minTmp;
        private String date;
        private String maxTmp;
        /**
         * Picture URLs are stored as given, with no check on their form.
         */
        private String nightPicUrl;
        private String dayPicUrl;

        public String getNightPicUrl() {
            return nightPicUrl;
        }

        public void setNightPicUrl(String nightPicUrl) {
            this.nightPicUrl = nightPicUrl;
        }

        public String getDayPicUrl() {
            return dayPicUrl;
        }

        public void setDayPicUrl(String dayPicUrl) {
            this.dayPicUrl = dayPicUrl;
        }

        public String getNight() {
            return night;
        }

        public void setNight(String night) {
            this.night = night;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getMinTmp() {
            return minTmp;
        }

        public void setMinTmp(String minTmp) {
            this.minTmp = minTmp;
        }

        public String getMaxTmp() {
            return maxTmp;
        }

        public void setMaxTmp(String maxTmp) {
            this.maxTmp = maxTmp;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
