/*
 * Activity that shows an AMap map and acts as the view for PreIndexBigMap. onCreate forwards the
 * lifecycle to the MapView, takes the AMap once, hides the zoom buttons, registers itself for
 * marker clicks and then starts the presenter. The presenter calls back to centre the camera, add
 * the hand-drawn ground overlay and draw one labelled marker per loaded bean. Tapping any marker
 * opens the police call list.
 */
package com.dravevel.jingguan.mvc.index.bigmap.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.dravevel.jingguan.config.ComConfig;
import com.dravevel.jingguan.entity.IndexMapBean;
import com.dravevel.jingguan.mvc.callpolice.Activity_CallPolice_List;
import com.dravevel.jingguan.mvc.index.bigmap.pre.PreIndexBigMap;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_index_big_map)
public class IndexBigMapActivity extends BaseActivity implements IViewIndexBigMap,AMap.OnMarkerClickListener{

    @ViewInject(R.id.activity_index_big_map_mapview)
     private MapView mMapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private TextView mTvOverlay;
    /**
     * Created during field initialization with this; the constructor only stores the reference and
     * builds the biz object, so no view method runs until getData in onCreate.
     */
    private PreIndexBigMap mPre=new PreIndexBigMap(this);
    /**
     * Receives the position of each marker added by addMarker, in list order; nothing removes
     * entries.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The AMap MapView needs each activity lifecycle call forwarded; the overrides below do
        // the same for resume, pause, state saving and destroy.
        mMapView.onCreate(savedInstanceState);
        initTitle(true,"越界报警•地图详情");
        // The map must be obtained before getData runs, because the presenter at once calls
        // gotoShiXiangHu and showHandMap, and both use aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings=aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }
        aMap.setOnMarkerClickListener(this);
        mPre.getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void gotoShiXiangHu() {
        // Two immediate moves: the first recentres without changing zoom, the second zooms to
        // level 17 around that centre.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(ComConfig.getCenterLatLng()));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17F));
    }

    @Override
    public void showHandMap() {
        Bitmap bitmap =
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_shouhuimap2);
        // The bounds span the north and south corner points from ComConfig, and the overlay image
        // is stretched to fill them.
        LatLngBounds latLngBounds=new LatLngBounds.Builder().include(ComConfig.getHandMapNorthLatLng()).include(ComConfig.getHandMapSouthLatLng()).build();
        // decodeResource returns null when the drawable cannot be decoded; then no overlay is
        // added and a toast is shown instead.
        if(bitmap!=null){
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(latLngBounds)
                    .image(bd)
                    .transparency(0)
                    .zIndex(1);
            aMap.addGroundOverlay(ooGround);
        }else {
            ToastUtils.showLongToast("获取手绘地图失败！");
        }

    }

    /**
     * 加载覆盖物
     * @param mapdataList
     */
    @Override
    public void addMarker(ArrayList<IndexMapBean> mapdataList) {
        // A null or empty list only logs an error; the failure callback never reaches this method.
        if(EmptyUtils.isNotEmpty(mapdataList)){
            for(int i=0,size=mapdataList.size();i<size;i++){
                double lat= Double.valueOf(mapdataList.get(i).getLatitude());
                double lng= Double.valueOf(mapdataList.get(i).getLongitude());
                LatLng point = new LatLng(lat, lng);
                points.add(point);
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(getMyView(mapdataList.get(i).getName())))
                        .position(point).title(i+"")
                        .draggable(false));//设置是否能拖动
            }
        }else {
            LogUtils.e("获取数据失败");
        }
    }

    /**
     * 自定义气泡布局
     * @param txt
     * @return
     */
    protected View getMyView(String txt) {
        View view = getLayoutInflater().inflate(R.layout.item_index_overlay, null);
        // mTvOverlay is overwritten on every call, so after addMarker it refers only to the last
        // label inflated.
        mTvOverlay= (TextView) view.findViewById(R.id.item_index_tv);
        mTvOverlay.setText(txt);
        return view;
    }
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    @Override
    public void showLogginDialog() {
        showLoadingDialog();
    }

    @Override
    public void dimssLogginDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorTost() {

    }
    @Override
    public boolean onMarkerClick(Marker marker) {
       // Every marker opens the same police call list; which marker was tapped is not consulted.
       if(aMap!=null)
       ActivityUtils.hrefActivity(this,new Activity_CallPolice_List(),0);
        // Returning true marks the click as handled, so the map skips its default marker-click
        // behaviour.
        return true;
    }
}
