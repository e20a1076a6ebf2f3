/*
 * Declares six private String fields matching IndexEntity's top-level values, with no constructor
 * arguments or accessors.
 */
package com.dravevel.jingguan.project.entity;

public class IndexHeadBean {

    private String comfort;
    private String hum;
    private String pm;
    private String qlty;
    private String todayScenicNum;
    private String shishifuhe;
}
