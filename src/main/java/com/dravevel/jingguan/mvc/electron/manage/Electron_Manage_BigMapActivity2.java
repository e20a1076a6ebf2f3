/*
 * Shows the same hand-drawn map overlay as a plain map view, then loads staff positions from the
 * server and puts a labelled marker at each. mPerLocationBeanList links three steps. pareseData
 * fills it from the response, addMarkersToMap turns each entry into a marker whose title is the
 * entry's list index, and onMarkerClick passes the whole list and that title to a popup. The order
 * in onCreate matters: initView must set aMap before gotoSxh, addHandMap and the markers use it.
 * The map's centre, zoom and overlay corners come from ComConfig, not from constants.
 */
package com.dravevel.jingguan.mvc.electron.manage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.config.ComConfig;
import com.dravevel.jingguan.entity.PerLocationBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.Bpop_PersonLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：电子巡更的地图详情
 */
@ContentView(R.layout.activity_electron_manage_big_map)
public class Electron_Manage_BigMapActivity2 extends BaseActivity implements AMap.OnMarkerClickListener {


    private AMap aMap;


    /**
     * Filled by xUtils view injection rather than findViewById; onCreate uses it right after
     * super.onCreate.
     */
    @ViewInject(R.id.activity_electron_manage_big_map_mapview)
    private MapView mMapView;
    private UiSettings mUiSettings;
    private TextView mTvOverlay;
    private Bpop_PersonLocation mBpopPerson;
    List<LatLng> points = new ArrayList<>();
    /**
     * Shared between parsing, marker creation and click handling; list positions must match the
     * marker titles.
     */
    private List<PerLocationBean> mPerLocationBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The MapView has to get onCreate before initView calls getMap.
        mMapView.onCreate(savedInstanceState);


        initView();

        gotoSxh();

        addHandMap();

        getData();

    }


    /**
     * 描述：添加手绘地图
     */
    private void addHandMap() {

//        获取手绘的地图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_shouhuimap2);

        //设置手绘地图的经纬度
        LatLng southwest = ComConfig.getHandMapSouthLatLng();
        // Both corners come from ComConfig, and the builder covers both whatever their order.
        LatLng northesst = ComConfig.getHandMapNorthLatLng();
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(northesst).include(southwest).build();
        //将bitmap转化为BitmapDescriptor对象
        if (bitmap != null) {
            BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(bitmap);
            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(bounds).image(bdGround).transparency(0)
                    .zIndex(0);
            aMap.addGroundOverlay(ooGround);

        } else {

            ToastUtils.showLongToast("获取手绘地图失败！");
        }

    }


    /**
     * 描述：滑动到山西湖
     */
    private void gotoSxh() {

        changeCamera(
                CameraUpdateFactory.newLatLngZoom(ComConfig.getCenterLatLng(), ComConfig.getMapRoom()));
    }

    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);

    }


    /**
     * 描述：初始化View
     */
    private void initView() {
        initTitle(true, "电子巡更•地图详情");

        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);

        }

        // Registered here so that taps on the markers added later by addMarkersToMap reach
        // onMarkerClick.
        aMap.setOnMarkerClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            // A new popup is built for every tap; the marker title holds the person's index in
            // mPerLocationBeanList, as a string such as "2".
            mBpopPerson = new Bpop_PersonLocation(this, mPerLocationBeanList, marker.getTitle());
            mBpopPerson.showPopupWindow();


        }
        // Returning true marks the tap as handled, so AMap skips its default marker behaviour.
        return true;
    }


    /**
     * 描述：获取人员分布的数据
     */
    private void getData() {


        // Request parameters are built even when offline, but they are only sent if a network
        // connection is present.
        Map<String, String> map = MapUtils.getElectronLocation();
        if (NetworkUtils.isConnected()) {


            // The loading dialog appears only on the connected path, and each callback branch
            // dismisses it.
            showLoadingDialog();

            // Cached GET called with true and 60 * 1000 (60,000 ms). On success the response is
            // parsed, then the markers are drawn, and only then is the dialog closed.
            XutilsHttp.getInstance().getCache(Constant.ElectronManageLocationUrl, map, true, 60 * 1000, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {

                    pareseData(result);

                    addMarkersToMap();

                    dismissLoadingDialog();
                }

                @Override
                public void onFail(String result) {
                    dismissLoadingDialog();
                }
            });

        } else {
            ToastUtils.showLongToast("请检查你的网络");
        }


    }

    /**
     * markers 添加到地图上
     */
    private void addMarkersToMap() {

        // With an empty list, for example after a parse failure, no markers are added and only an
        // error is logged.
        if (EmptyUtils.isNotEmpty(mPerLocationBeanList)) {

            int size = mPerLocationBeanList.size();
            for (int i = 0; i < size; i++) {

                // Coordinates arrive as strings; a person whose coordinates are missing or do not
                // parse as decimal numbers gets no marker.
                double lat, lng;
                try {
                    // Double.valueOf throws NullPointerException for a missing value and
                    // NumberFormatException for bad text; the RuntimeException catch covers both.
                    lat = Double.valueOf(mPerLocationBeanList.get(i).getLatitude());
                    lng = Double.valueOf(mPerLocationBeanList.get(i).getLongitude());
                } catch (RuntimeException e) {
                    continue;
                }
                LatLng mCurrentlat = new LatLng(lat, lng);
                points.add(mCurrentlat);

                // The title is the loop index i even when earlier entries were skipped, so it
                // still points at the right list entry for onMarkerClick.
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromView(getMyView(
                                        mPerLocationBeanList.get(i).getName())))
                        .position(mCurrentlat).title(i + "").draggable(false));
            }
        } else {

            LogUtils.e("获取数据失败");
        }

    }


    /**
     * 自定义的Marker View
     *
     * @return View
     */
    protected View getMyView(String txt) {

        // Inflated without a parent because fromView turns the view into a bitmap icon; it is
        // never attached to the screen.
        View view = getLayoutInflater().inflate(
                R.layout.item_person_overlay, null);

        // The field is overwritten on each call, so after the loop it holds the label of the last
        // marker built.
        mTvOverlay = (TextView) view
                .findViewById(R.id.item_person_tv);


        mTvOverlay.setText(txt);
        return view;

    }

    /**
     * 描述：解析数据
     */
    private void pareseData(String result) {

        try {
            JSONObject object = JSONObject.parseObject(result);

            // If "datas" is missing, the array is null and the loop's size call throws, which the
            // catch below handles; the list then stays empty.
            JSONArray jsonArray = object.getJSONArray("datas");

            for (int i = 0; i < jsonArray.size(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // fastjson's getIntValue returns 0 for a missing key, and getString returns null,
                // which later makes addMarkersToMap skip that entry.
                PerLocationBean bean = new PerLocationBean(jsonObject.getIntValue("pId"),
                        jsonObject.getIntValue("id"), jsonObject.getString("routeName"),
                        jsonObject.getString("phone"), jsonObject.getString("longitude"),
                        jsonObject.getString("latitude"),
                        jsonObject.getString("address"), jsonObject.getString("name"),
                        jsonObject.getString("sex"), jsonObject.getString("job"));

                // Entries are appended in JSON array order, so list index i matches array element
                // i.
                mPerLocationBeanList.add(bean);
            }

        } catch (Exception e) {
            // Entries added before an exception stay in the list, so a partly bad response still
            // yields markers for its earlier items.
            e.printStackTrace();
        }

    }
}
