/*
 * Shows an AMap map centred on a fixed point at zoom 14, with a hand-drawn map image laid over a
 * fixed latitude/longitude rectangle. onCreate looks up the MapView and passes it the saved state.
 * It then runs initView, which fetches the AMap, and only after that gotoSxh and addHandMap, which
 * both use it. The image is decoded twice: first for its size only, then downsampled to limit
 * memory. Each lifecycle callback is passed on to the MapView so the map keeps pace with the
 * activity.
 */
package com.dravevel.jingguan.mvc.electron.manage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * 类描述：电子巡更的地图详情
 */
@ContentView(R.layout.activity_electron_manage_big_map)
public class Electron_Manage_BigMapActivity extends BaseActivity {


    private AMap aMap;
    private MapView mMapView;
    private UiSettings mUiSettings;
    private TextView mTvOverlay;
    private ImageView mImgOverlay;
    List<LatLng> points = new ArrayList<>();


    /**
     * Fixed camera centre used by gotoSxh; it lies inside the overlay rectangle set in addHandMap.
     */
    private LatLng mLocationLng = new LatLng(30.192934, 103.425527);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMapView = (MapView) findViewById(R.id.activity_electron_manage_big_map_mapview);
        // Must run before getMap in initView, because the MapView needs its own onCreate before
        // the map is used.
        mMapView.onCreate(savedInstanceState);


        initView();

        gotoSxh();

        addHandMap();

    }


    /**
     * 描述：添加手绘地图
     */
    private void addHandMap() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With this flag set, decodeResource allocates no pixels and only fills outWidth and
        // outHeight.
        opts.inJustDecodeBounds = true;
        // 只读出图片的宽高
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_shouhuimap2, opts);
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        // Number of 800-pixel spans per side, rounded up: a 2000 x 1200 image gives dx = ceil(2.5)
        // = 3 and dy = ceil(1.5) = 2.
        int dx = (int) Math.ceil(bitmapWidth / 800.0);
        int dy = (int) Math.ceil(bitmapHeight / 800.0);
        int scale = 1;

        // These two checks keep the larger factor, so the longer side decides the downsampling;
        // for 2000 x 1200 the scale is 3.
        if (dx >= dy) {
            scale = dx;
        }

        if (dx < dy) {
            scale = dy;
        }

        //根据比例计算后的缩放比例
        opts.inSampleSize = scale;

//        获取手绘的地图
        opts.inJustDecodeBounds = false;
        // Second, real decode with inSampleSize applied; a null result means decoding failed and
        // takes the toast branch below.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_shouhuimap2, opts);

        //设置手绘地图的经纬度
        LatLng southwest = new LatLng(30.1818, 103.410474);
        LatLng northesst = new LatLng(30.209025, 103.438039);
        // The builder grows the box to cover both corners, so the order of the include calls does
        // not matter.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(northesst).include(southwest).build();
        //将bitmap转化为BitmapDescriptor对象
        if (bitmap != null) {
            BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(bitmap);
            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(bounds).image(bdGround).transparency(0)
                    .zIndex(0);
            // Transparency 0 makes the image fully opaque, and zIndex 0 places it at the base
            // layer.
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
                CameraUpdateFactory.newLatLngZoom(mLocationLng, 14));
    }

    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);

    }


    /**
     * 描述：初始化View
     */
    private void initView() {
        initTitle(true, "电子巡更•地图详情");

        // The null guard fetches the map and turns off the zoom buttons only on the first call.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);

        }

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

}
