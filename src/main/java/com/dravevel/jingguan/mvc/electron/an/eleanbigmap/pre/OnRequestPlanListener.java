/*
 * Same callback shape as OnRequestListener, but success delivers EleMapBean items instead.
 */
package com.dravevel.jingguan.mvc.electron.an.eleanbigmap.pre;

import com.dravevel.jingguan.entity.EleMapBean;

import java.util.ArrayList;

public interface OnRequestPlanListener {

    void loginSuccess(ArrayList<EleMapBean> wkBeanList);

    void loginFailed();
}
