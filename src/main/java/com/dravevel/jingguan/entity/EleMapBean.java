package com.dravevel.jingguan.entity;

/**
 * 地图上计划路线的点（只作类型使用）
 */
public class EleMapBean {
}
