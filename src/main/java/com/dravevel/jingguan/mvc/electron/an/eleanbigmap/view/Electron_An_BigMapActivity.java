/*
 * Screen that shows a map with a hand-drawn overlay, a custom marker for each point and a line
 * joining the points. onCreate creates the MapView, then the presenter calls initView,
 * gotoShiXiangHu and showHandMap in that order. getMapData then parses the "result" extra and
 * calls addMyMark, which places the markers and asks the presenter to draw the polyline in a
 * colour chosen from the "mapType" extra. Each lifecycle callback is forwarded to the MapView, as
 * the AMap SDK requires.
 */
package com.dravevel.jingguan.mvc.electron.an.eleanbigmap.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.config.ComConfig;
import com.dravevel.jingguan.entity.EleMapMyBean;
import com.dravevel.jingguan.mvc.electron.an.eleanbigmap.pre.EleAnBigmapPre;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

/**
 * 电子巡更
 */

@ContentView(R.layout.activity_electron_an_big_map)
public class Electron_An_BigMapActivity extends BaseActivity implements IElectron_An_BigMapActivity {

    /**
     * Obtained once in initView. Every drawing method dereferences it, so initView has to run
     * first.
     */
    private AMap aMap;
    private MapView mMapView;
    private UiSettings mUiSettings;
    /**
     * Created in a field initialiser before onCreate, so at that point it can only store this
     * reference; it first calls the view when onCreate runs.
     */
    private EleAnBigmapPre mPre = new EleAnBigmapPre(this);
    /**
     * These hold the last value read from the intent. Each getter reads the intent again rather
     * than returning the stored value.
     */
    private String maptype;
    private String result;
    /**
     * Overwritten by every getMyView call, so they only refer to the most recently built marker
     * view.
     */
    private TextView mTvOverlay;
    private ImageView mImgOverlay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.activity_electron_an_big_map_mapview);
        // The MapView must receive onCreate with the saved state before initView calls getMap.
        mMapView.onCreate(savedInstanceState);
        // The order matters: initMap obtains aMap, and the markers and lines from getMapData are
        // then drawn on it.
        mPre.initMap();
        mPre.getMapData();

    }

    /**
     * 方法必须重写
     */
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
    public void initView() {
        initTitle(true, "电子巡更•地图详情");
        // The guard means repeated calls keep the same map and settings instead of fetching them
        // again.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }

    }


    @Override
    public void gotoShiXiangHu() {
        // Goes through moveCamera, so the view jumps to the configured centre and zoom at once
        // with no animation.
        changeCamera(
                CameraUpdateFactory.newLatLngZoom(ComConfig.getCenterLatLng(),ComConfig.getMapRoom())
        );
    }

    /**
     * 改变中心点位置
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    @Override
    public void showHandMap() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_shouhuimap2);
        // The box is built from the two configured corner points, and the overlay image is
        // stretched to fill it.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(ComConfig.getHandMapNorthLatLng())
                .include(ComConfig.getHandMapSouthLatLng())
                .build();
        // 定义 Ground 显示的图片资源
        if (bitmap != null) {
            // A transparency of 0 draws the image fully opaque.
            BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(bitmap);
            // 定义一个 GroundOverlayOptions 对象
            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(bounds)
                    .image(bdGround)
                    .transparency(0f)
                    .zIndex(0f);
            //添加一个 GroundOverlay 到地图中
            aMap.addGroundOverlay(ooGround);
        } else {
            // A null bitmap means the drawable could not be decoded; the map is then shown without
            // the overlay.
            ToastUtils.showLongToast("获取手绘地图失败！");
        }
    }

    @Override
    public String getMapType() {
        try {
            // The catch only logs, so after a failure the method returns the previous stored
            // value, which is null on first use.
            maptype = getIntent().getStringExtra("mapType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maptype;
    }

    @Override
    public String getJsonData() {
        try {
            // Same pattern as getMapType: the intent is read on every call and a failure returns
            // the old stored value.
            result = getIntent().getStringExtra("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void addMyMark(ArrayList<EleMapMyBean> eleMapList) {
        if (EmptyUtils.isNotEmpty(eleMapList)) {
            int size = eleMapList.size();
            double lat;
            double lng;
            ArrayList<LatLng> points = new ArrayList<>();
            for (int i = 0; i < size; i++) {
            // The coordinates arrive as strings. A null or non-numeric value throws here, and the
            // remaining markers and the line are not drawn.
            lat = Double.valueOf(eleMapList.get(i).getLatitude());
            lng = Double.valueOf(eleMapList.get(i).getLongitude());
            LatLng mCurrentlat = new LatLng(lat, lng);
            // The points keep the list order, so the polyline joins the markers in the order the
            // JSON listed them.
            points.add(mCurrentlat);
                // Each marker icon is rendered from a newly inflated view that shows the bean's
                // address and status.
                aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(getMyView(eleMapList.get(i).getAddress(), eleMapList.get(i).getStatus())))
                        .position(mCurrentlat)
                        .title(eleMapList.get(i).getAddress())
                        .draggable(false));
        }
            // Called only after every marker has been placed, with all the collected points.
            mPre.addPloinLine(points);
        } else {
            // An empty or null list skips both the markers and the line.
            LogUtils.e("获取数据失败");
        }


    }

    @Override
    public void addPolylinessoild(String mapType, ArrayList<LatLng> points) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // The width is 4. "blue" selects blue and any other value selects yellow, matching the two
        // values addPloinLine passes.
        polylineOptions.width(4);
        if (mapType.equals("blue")) {
            polylineOptions.color(Color.BLUE);
        } else {
            polylineOptions.color(Color.YELLOW);
        }
        polylineOptions.visible(true);
        // With fewer than two points the polyline has no segment to draw.
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));
        }
        aMap.addPolyline(polylineOptions);
    }

    /**
     * 生成自定义标记视图
     */
    protected View getMyView(String txt, String type) {
        // Inflated without a parent because it is only rendered into a bitmap for the marker icon.
        View view = getLayoutInflater().inflate(R.layout.item_an_overlay, null);
        mTvOverlay = (TextView) view.findViewById(R.id.item_index_tvan);
        mImgOverlay = (ImageView) view.findViewById(R.id.item_map_imgan);
        // Status "99" selects the main text colour and the site_blue icon. Any other status,
        // including null, uses the orige colour and the site icon.
        if (EmptyUtils.isNotEmpty(type) && type.equals("99")) {
            mTvOverlay.setTextColor(getResources().getColor(R.color.main));
            mImgOverlay.setImageResource(R.mipmap.site_blue);
        } else {
            mTvOverlay.setTextColor(getResources().getColor(R.color.orige));
            mImgOverlay.setImageResource(R.mipmap.site);
        }
        mTvOverlay.setText(txt);
        return view;
    }

}
