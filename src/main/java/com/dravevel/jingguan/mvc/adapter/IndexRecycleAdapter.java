package com.dravevel.jingguan.mvc.adapter;

/**
 * 功能描述：首页recycle界面
 */

public class IndexRecycleAdapter {
}
