/*
 * Callback pair for a request that delivers a list of marker beans on success or signals failure.
 */
package com.dravevel.jingguan.mvc.electron.an.eleanbigmap.pre;

import com.dravevel.jingguan.entity.EleMapMyBean;

import java.util.ArrayList;

/**
 * 地图监听
 */

public interface OnRequestListener {

    void loginSuccess(ArrayList<EleMapMyBean> mpaBeanList);

    void loginFailed();
}
