/*
 * Map of patrol stake points on a TextureMapView. onViewCreated forwards the saved state to the
 * map, and while aMap is null it takes the map, hides the zoom buttons and moves the camera to the
 * configured center and zoom. It then requests the points. parseData rebuilds mMapList from the
 * response, and addMarkersToMap puts one marker per entry that has a latitude, drawn from an
 * inflated label view showing the stake id. Resume, pause, save-state and view destruction are
 * forwarded to the map view, and onDestroyView clears aMap so the next view sets up again.
 */
package com.dravevel.jingguan.project.petrol;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.config.ComConfig;
import com.dravevel.jingguan.http.OnRequestListener;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:巡逻点地图显示
 * File: Fragment_Video_Map.java
 */
@ContentView(R.layout.fragment_video_map)
public class Fragment_Video_Map extends BaseFragment {

    @ViewInject(R.id.fg_video_map_mapview)
    private TextureMapView mapView;

    @ViewInject(R.id.patrol_img_police)
    private ImageView mImgPolice;

    /**
     * Set to the class's simple name in onViewCreated.
     */
    protected String TAG;
    private AMap aMap;
    /**
     * Reassigned for every marker view that getMyView inflates, so it always points at the label
     * of the last marker built.
     */
    private TextView mTvOverlay;
    private UiSettings mUiSettings;
    /**
     * Null until the first response; parseData replaces it with a new list on each call.
     */
    private List<PetrolMapBean> mMapList;

    @Override
    public void initStatus () {

    }

    @Override
    public void initData () {

    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TAG = this.getClass().getSimpleName();
        //引入地图
        mapView.onCreate(savedInstanceState);
        // Map setup and the initial camera move run for each new view: onDestroyView unsets aMap.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            // Runs only on the setup path, so the camera is reset to the configured center each
            // time the view is recreated.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ComConfig.getCenterLatLng(), ComConfig.getMapRoom()));
        }
        initClick();
        // Points are fetched on each view creation, not on each resume, because every new view
        // gets a new, empty map.
        getdata();
    }

    private void getdata () {
        ReQuestOkhttp.getPetrolMapMaeker(new OnRequestListener() {
            @Override
            public void onBefore () {
                showLoadingDialog();
            }

            @Override
            public void onAfter () {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess (String response) {
                // parseData always leaves a fresh list, possibly empty, so a false result or a
                // parse error ends in the toast branch instead of reusing old points.
                parseData(response);
                if (EmptyUtils.isNotEmpty(mMapList)) {
                    addMarkersToMap();
                } else {
                    ToastUtils.showLongToast("获取定位点失败！");
                }
            }

            @Override
            public void onFaile () {

            }
        });
    }

    private void parseData (String response) {
        try {
            // Replacing the list before parsing means a failure partway through keeps only the
            // rows parsed so far and drops any from the previous response.
            mMapList = new ArrayList<>();
            JSONObject jsonobj = JSONObject.parseObject(response);
            // A missing "result" makes the unboxing in the if throw a NullPointerException, which
            // the catch swallows, leaving the list empty.
            Boolean result = jsonobj.getBoolean("result");
            if (result) {
                // Expects a body like {"result":true,"data":{"rows":[{...}]}}.
                JSONArray rowsArray = jsonobj.getJSONObject("data").getJSONArray("rows");
                if (rowsArray.size() > 0) {
                    for (int i = 0; i < rowsArray.size(); i++) {
                        JSONObject obj = rowsArray.getJSONObject(i);
                        PetrolMapBean bean = new PetrolMapBean();
                        bean.setLatitude(obj.getString("latitude"));
                        bean.setLongitude(obj.getString("longitude"));
                        bean.setStakeid(obj.getString("stakeid"));
                        // The snippet joins remark and stakename with a dash, so "East gate" and
                        // "A1" give "East gate-A1". A missing field becomes "null" in the text
                        // because getString returns null.
                        bean.setContent(obj.getString("remark") + "-" + obj.getString("stakename"));
                        mMapList.add(bean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClick () {
        mImgPolice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                ActivityUtils.hrefActivity(getActivity(), new PoliceActivity(), 0);
            }
        });
    }

    /**
     * 往地图上添加mark，在mapview初始化之后调用
     */
    private void addMarkersToMap () {
        if (EmptyUtils.isNotEmpty(mMapList)) {
            int size = mMapList.size();
            for (int i = 0; i < size; i++) {
                // Only the latitude is checked for emptiness. Each entry without one raises its
                // own toast, so three such rows show three toasts.
                if (EmptyUtils.isNotEmpty(mMapList.get(i).getLatitude())) {
                    // The coordinate strings are parsed as decimals, so "30.25" becomes 30.25.
                    double lat = Double.valueOf(mMapList.get(i).getLatitude());
                    double lng = Double.valueOf(mMapList.get(i).getLongitude());
                    LatLng mCurrentlat = new LatLng(lat, lng);
                    // The info window uses the stake id as the title and "remark-stakename" as the
                    // snippet. draggable(true) lets the user move the marker on the map.
                    aMap.addMarker(new MarkerOptions()
                            // 传入View
                            .icon(BitmapDescriptorFactory.fromView(getMyView(mMapList.get(i).getStakeid())))
                            .title(mMapList.get(i).getStakeid())
                            .snippet(mMapList.get(i).getContent())
                            .position(mCurrentlat)
                            .draggable(true));
                } else {
                    ToastUtils.showLongToast("无法获取经纬度无法定位");
                }
            }

        }
    }


    /**
     * 返回覆盖物对象
     */
    protected View getMyView (String txt) {
        // The view is inflated without a parent because it is only rendered to a bitmap by
        // BitmapDescriptorFactory.fromView and is never attached.
        View view = getActivity().getLayoutInflater().inflate(R.layout.amap_layer_red, null);

        mTvOverlay = (TextView) view.findViewById(R.id.item_tv_overlay);
        mTvOverlay.setText(txt);

        return view;
    }

    @Override
    public void onResume () {
        super.onResume();
        // The AMap map view needs every lifecycle call forwarded, so onResume, onPause and
        // onSaveInstanceState each pass the call to mapView.
        mapView.onResume();
    }

    @Override
    public void onPause () {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 视图拆掉时（碎片可能留着）销毁这个地图，下次建视图时重新取新的地图
     */
    @Override
    public void onDestroyView () {
        super.onDestroyView();
        mapView.onDestroy();
        aMap = null;
    }
}
