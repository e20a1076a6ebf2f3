/*
 * Coordinates the map screen through the IElectron_An_BigMapActivity interface. initMap sets up
 * the map, moves the camera and lays the hand-drawn overlay, in that order. getMapData parses the
 * view's JSON into beans and hands them to addMyMark. addMyMark then calls back into addPloinLine,
 * which draws the route in a colour chosen by the map type. initMap has to run before getMapData,
 * because the markers need the map that initView obtains.
 */
package com.dravevel.jingguan.mvc.electron.an.eleanbigmap.pre;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.dravevel.jingguan.entity.EleMapMyBean;
import com.dravevel.jingguan.mvc.electron.an.eleanbigmap.biz.EleAnBigmapBiz;
import com.dravevel.jingguan.mvc.electron.an.eleanbigmap.biz.IEleAnBigmapBiz;
import com.dravevel.jingguan.mvc.electron.an.eleanbigmap.view.IElectron_An_BigMapActivity;
import com.dravevel.jingguan.utils.EmptyUtils;

import java.util.ArrayList;

/**
 * 地图pre
 */

public class EleAnBigmapPre {

    private IElectron_An_BigMapActivity mView;
    private IEleAnBigmapBiz mBiz;

    public EleAnBigmapPre(IElectron_An_BigMapActivity view) {
        mView = view;
        mBiz = new EleAnBigmapBiz();
    }

    //初始化获取地图信息
    public void initMap() {
        mView.initView();
        mView.gotoShiXiangHu();
        mView.showHandMap();
    }

    public void getMapData() {
        // If the intent carries no result string, no markers or lines are drawn.
        if (EmptyUtils.isNotEmpty(mView.getJsonData())) {
            ArrayList<EleMapMyBean> mMapBeanList = new ArrayList<>();
            mMapBeanList.clear();
            // Expects input shaped like {"datas":[{status, longitude, latitude, routeName,
            // designation}, ...]}. A parse error ends the loop, but the beans built before it are
            // still passed to addMyMark.
            try {
                JSONObject root = JSONObject.parseObject(mView.getJsonData());
                JSONArray datas = root.getJSONArray("datas");
                for (int i=0;i<datas.size();i++){
                    JSONObject jsonObject = datas.getJSONObject(i);
                        EleMapMyBean bean = new EleMapMyBean(jsonObject.getString("status"),
                                jsonObject.getString("longitude"), jsonObject.getString("latitude"), jsonObject.getString("routeName"), jsonObject.getString("designation"));
                        mMapBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mView.addMyMark(mMapBeanList);
        }
    }

    /**
     * 画线
     */
    public void addPloinLine(ArrayList<LatLng> points) {
        // A map type of "track" gives a blue line and any other value gives yellow. If the extra
        // is missing, getMapType returns null and this equals call throws.
        if (mView.getMapType().equals("track")) {
            mView.addPolylinessoild("blue", points);
        } else {
            mView.addPolylinessoild("yellow", points);
        }
    }
}
