/*
 * Shows a device's location track for the 24 hours before a given end time on an AMap map and
 * replays it as a moving marker. onCreate reads the intent extras in initView, which also builds
 * the time window, then getData requests the track. On success the points are parsed, a textured
 * polyline with start and end markers is drawn, and startMove prepares a SmoothMoveMarker. onClick
 * drives play, pause and four speed levels. It shares pointNum, toatalTime, isStop and isPlayed
 * with the move listener, which updates the progress bar.
 */
package com.dravevel.jingguan.project.petrol;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.config.ComConfig;
import com.dravevel.jingguan.http.OnRequestListener;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.TimeUtils;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.view.annotation.ContentView;

/**
 * 高德地图轨迹
 */
@ContentView(R.layout.activity_track_map)
public class TrackMapActivity extends BaseActivity implements View.OnClickListener {
    private MapView mMapView;
    private AMap mAMap;
    private Polyline mPolyline;
    /**
     * Track entries in response order, replaced by a fresh list on each successful response;
     * readLatLngs samples only every other entry.
     */
    private List<TrackMapBean> mLatLngList;
    private Marker makerFirst;
    private Marker makerLast;
    private TextView mTvOverlay;
    private LinearLayout mLLbottom;
    private SmoothMoveMarker smoothMarker;
    /**
     * Speed level from 0 (label 正常, slowest) to 3 (fastest); the up and down buttons step it by
     * one and rescale toatalTime to match.
     */
    private int pointNum = 0;
    /**
     * True while playback is paused or not yet started, so the play button alternates between
     * startSmoothMove and stopMove.
     */
    private boolean isStop = true;
    private UiSettings mUiSettings;
    private LinearLayout mImgDown;
    private LinearLayout mImgUp;
    private ImageView mImgPlay;
    private String amaptitle;
    private String amapspeed;
    private TextView mTvSpeed;
    private TextView amap_title_dff;
    /**
     * Starts as the number of sampled points, so a track of 40 sampled points gets a duration of
     * 40; the speed buttons divide or multiply it.
     */
    private int toatalTime;
    private ProgressBar mProgressBar;
    /**
     * Set to false by the first move callback, so toatlDistance keeps the distance from that first
     * report.
     */
    private boolean isDistance = true;
    private double toatlDistance = 0;
    /**
     * Set once progress reaches 100; after that the play button only shows a toast.
     */
    private boolean isPlayed = false;
    private TextView tv_amap_time;
    /**
     * startTime and endTime hold epoch milliseconds as strings, as sent with the track request.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.map);
        mLLbottom = (LinearLayout) findViewById(R.id.amap_ll_bg);
        // Alpha 50 out of 255 leaves the bottom bar background mostly transparent.
        mLLbottom.getBackground().setAlpha(50);
        // MapView.onCreate must run before initView calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        initView();
        // getData runs after initView because the request uses amaptitle, startTime and endTime,
        // which initView sets.
        getData();

    }

    /**
     * Builds the label view that fromView turns into a marker icon; mTvOverlay ends up pointing at
     * the label from the latest call.
     */
    protected View getMyView(String txt) {
        View view = getLayoutInflater().inflate(R.layout.amap_layer_red, null);
        mTvOverlay = (TextView) view.findViewById(R.id.item_tv_overlay);
        mTvOverlay.setText(txt);
        return view;
    }

    /**
     * Takes indices 0, 2, 4 and so on: 5 entries give 3 points, while 4 entries give 2 points and
     * the last entry is skipped. Coordinates arrive as strings, and Double.valueOf throws on text
     * that is not a number.
     */
    private List<LatLng> readLatLngs() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < mLatLngList.size(); i += 2) {
            double lat = Double.valueOf(mLatLngList.get(i).getLatitude());
            double lng = Double.valueOf(mLatLngList.get(i).getLongitude());
            points.add(new LatLng(lat, lng));
        }
        return points;
    }


    /**
     * 开始轨迹
     */
    public void startMove() {
        // mPolyline exists only after a response with at least one entry, so this branch also
        // covers an empty track.
        if (mPolyline == null) {
            Toast.makeText(this, "请先设置路线", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same sampling as the drawn polyline, so the marker follows the line on screen.
        List<LatLng> points = readLatLngs();
        // Bounds span the first and last sampled points, whichever way the route heads; one point
        // is enough.
        LatLngBounds bounds = LatLngBounds.builder().include(points.get(0)).include(points.get(points.size() - 1)).build();
        // Padding of 50 pixels around the bounds.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        // 添加车载显示和轨迹动画
        smoothMarker = new SmoothMoveMarker(mAMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.patrol_management_location));

        LatLng drivePoint = points.get(0);
        // The returned pair holds an index into points and the matching point; the list is cut at
        // that index so movement begins at the track's first point.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());

        // 先把图标放在起点：只有一个点时setPoints不建图标
        smoothMarker.setPosition(drivePoint);
        // 设置滑动的轨迹坐标点
        smoothMarker.setPoints(subList);
        // 设置滑动的总时间
        smoothMarker.setTotalDuration(toatalTime);

        // The marker's title is the device title passed in the intent.
        smoothMarker.getMarker().setTitle(amaptitle);

        // 监听移动，更新进度条
        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                runOnUiThread(new Runnable() //使用runonuithread获得当前活动的主线程，改变其值
                {
                    @Override
                    public void run() {
                        // The first report fixes the total, and later reports give the remaining
                        // distance. With a total of 2000 and 500 remaining, x is 1500 and bar is
                        // 75.
                        if (isDistance) {
                            isDistance = false;
                            toatlDistance = distance;
                        }
                        double x = toatlDistance - distance;
                        double bar = (x * 100) / toatlDistance;
                        mProgressBar.setProgress((int) bar);
                        // The activity title shows the percentage as a whole number.
                        setTitle(String.valueOf((int) bar));
                        LogUtils.e("总距离-->" + toatlDistance + "bar的值-->" + bar);
                        // bar equals exactly 100 only when the remaining distance reaches 0.
                        if (bar == 100) {
                            mImgPlay.setImageResource(R.mipmap.icon_amap_route_details_play);
                            isPlayed = true;

                        }
                    }
                });

            }
        });
    }

    /**
     * Moves the camera instantly; the animated moves elsewhere use animateCamera.
     */
    private void changeCamera(CameraUpdate update) {
        mAMap.moveCamera(update);
    }

    /**
     * 添加轨迹线和起终点标记
     */
    private void addPolylineAndMarker() {
        List<LatLng> list = readLatLngs();
        // Starts at the first point at the zoom level from ComConfig, before the bounds animation
        // below reframes the view.
        changeCamera(
                CameraUpdateFactory.newLatLngZoom(list.get(0), ComConfig.getMapRoom()));
        // Start and end labels are rendered from the inflated layout; both markers can be dragged.
        makerFirst = mAMap.addMarker(new MarkerOptions().position(list.get(0))
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromView(getMyView("起点"))));
        makerLast = mAMap.addMarker(new MarkerOptions().position(list.get(list.size() - 1))
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromView(getMyView("终点"))));

        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();

        int[] colors = new int[]{Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0),
                Color.argb(255, 255, 0, 0)};
        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        textureList.add(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_amap_custtexture));

        List<Integer> texIndexList = new ArrayList<Integer>();
        texIndexList.add(0);
        texIndexList.add(1);
        texIndexList.add(2);

        Random random = new Random();

        for (int i = 0; i < list.size(); i++) {
            colorList.add(colors[random.nextInt(3)]);
            bitmapDescriptors.add(textureList.get(0));
        }
        // The polyline draws every sampled point with one custom texture, gradient on and width
        // 18.
        mPolyline = mAMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_amap_custtexture)).addAll(list).useGradient(true).width(18));


        // Frames the first and last sampled points; a track with one point gives bounds around a
        // single spot.
        LatLngBounds bounds = LatLngBounds.builder().include(list.get(0)).include(list.get(list.size() - 1)).build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));//第二个参数为四周留空宽度

    }

    /**
     * 获取数据
     */
    private void getData() {
        // The loading dialog brackets the request through onBefore and onAfter.
        ReQuestOkhttp.getAmapTrack(amaptitle, startTime, endTime, new OnRequestListener() {
            @Override
            public void onBefore() {
                showLoadingDialog();
            }

            @Override
            public void onAfter() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(result);
                // The list is replaced before parsing, so a response with a false result leaves it
                // empty.
                mLatLngList = new ArrayList<TrackMapBean>();
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // A false result is treated as an authentication failure. Any exception in
                    // parsing, reading coordinates or drawing ends in the catch block, where it is
                    // only logged.
                    Boolean isTrue = jsonObject.getBoolean("result");
                    if (isTrue) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            TrackMapBean bean = new TrackMapBean();
                            bean.setDevid(object.getInteger("devid"));
                            bean.setLatitude(object.getString("latitude"));
                            bean.setLongitude(object.getString("longitude"));
                            bean.setLocationtime(object.getString("locationtime"));
                            bean.setSpeed(object.getString("speed"));

                            LogUtils.e("latitude-->" + i + "位置" + object.getDoubleValue("latitude") + "longitude-->" + object.getDoubleValue("longitude"));
                            mLatLngList.add(bean);
                        }
                        // Counts sampled points, not raw entries, so 10 entries give a duration of
                        // 5.
                        toatalTime = readLatLngs().size();
                        // 这段时间没有定位点时不画线，startMove提示先设置路线
                        if (!mLatLngList.isEmpty()) {
                            addPolylineAndMarker();
                        }
                        // Called even for an empty track, so the user sees the 请先设置路线 toast.
                        startMove();
                    } else {
                        ToastUtils.showLongToast("鉴权错误，请重新登录！");
                    }
                } catch (Exception e) {
                    LogUtils.e("出错!!!!");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaile() {

            }
        });
    }

    private void initView() {
        mImgUp = (LinearLayout) findViewById(R.id.amap_route_up);
        mImgPlay = (ImageView) findViewById(R.id.amap_route_play);
        mImgDown = (LinearLayout) findViewById(R.id.amap_route_down);
        mTvSpeed = (TextView) findViewById(R.id.amap_route_tv_speed);
        amap_title_dff = (TextView) findViewById(R.id.amap_title_dff);
        amap_title_dff.setText("日常巡检");
        tv_amap_time = (TextView) findViewById(R.id.amap_time);
        mProgressBar = (ProgressBar) findViewById(R.id.amap_route_bar);
        mImgUp.setOnClickListener(this);
        mImgPlay.setOnClickListener(this);
        mImgDown.setOnClickListener(this);
        // amaptitle identifies the track in the request and is also used as the screen title and
        // the marker title. amapspeed gates playback in onClick.
        amaptitle = getIntent().getStringExtra("amaptitle");
        amapspeed = getIntent().getStringExtra("amapspeed");
        String amapendtime = getIntent().getStringExtra("amapendtime");
        // Expects the end time as a date and a time separated by a space; the date part is shown
        // as the end of the range.
        String[] split = amapendtime.split(" ");
        //2019-07-09
        String endDate = split[0];
        // 开始时间为结束时间的前一天，如 "2019-07-01 10:00:00" 的前一天是 "2019-06-30 10:00:00"
        String starttime = TimeUtils.millis2String(TimeUtils.string2Millis(amapendtime) - 24 * 60 * 60 * 1000L);
        tv_amap_time.setText(starttime.split(" ")[0] + "至" + endDate);
        // Both bounds are sent as millisecond strings, exactly 24 hours apart.
        startTime = "" + TimeUtils.string2Millis(starttime);
        endTime = "" + TimeUtils.string2Millis(amapendtime);
        initTitle(true, EmptyUtils.BackNotNullStr(amaptitle));
        // Fetches the map only once; zoom controls are hidden because the buttons control playback
        // rather than zoom.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mUiSettings = mAMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // 没有轨迹线时，播放和快慢都只提示先设置路线
        if (mPolyline == null) {
            startMove();
            return;
        }
        switch (v.getId()) {
            case R.id.amap_route_up:
                // Slowing down multiplies by 4, 3 and 2, reversing the division at each level.
                // When each division is exact the duration returns to its start, for example 120
                // goes to 60, 20 and 5 and then back to 20, 60 and 120.
                if (pointNum == 3) {
                    mTvSpeed.setText("2倍");
                    pointNum = 2;
                    toatalTime = toatalTime * 4;
                    smoothMarker.setTotalDuration(toatalTime);
                } else if (pointNum == 2) {
                    mTvSpeed.setText("1倍");
                    pointNum = 1;
                    toatalTime = toatalTime * 3;
                    smoothMarker.setTotalDuration(toatalTime);
                } else if (pointNum == 1) {
                    mTvSpeed.setText("正常");
                    pointNum = 0;
                    toatalTime = toatalTime * 2;
                    smoothMarker.setTotalDuration(toatalTime);
                } else {
                    Toast.makeText(this, "已达到最小速度", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.amap_route_play:
                // A speed extra of exactly 0.0km/h disables playback.
                if (amapspeed.equals("0.0km/h")) {
                    ToastUtils.showLongToast("无法播放");
                } else {
                    // Once the first run has reached 100 percent, the play button only shows the
                    // pause icon and a toast.
                    if (!isPlayed) {
                        if (isStop) {
                            mImgPlay.setImageResource(R.mipmap.icon_amap_route_details_suspend);
                            isStop = false;
                            smoothMarker.startSmoothMove();
                        } else {
                            mImgPlay.setImageResource(R.mipmap.icon_amap_route_details_play);
                            isStop = true;
                            smoothMarker.stopMove();
                        }
                    } else {
                        mImgPlay.setImageResource(R.mipmap.icon_amap_route_details_suspend);
                        ToastUtils.showLongToast("已经播放完成!");
                    }
                }


                break;
            case R.id.amap_route_down:
                // Each faster level divides the duration, so the marker covers the same path in
                // less time; it stays at least 1, so slowing down can lengthen it again.
                if (pointNum == 0) {
                    mTvSpeed.setText("1倍");
                    pointNum = 1;
                    // Integer division: a duration of 5 becomes 2, and Math.max keeps a duration
                    // of 1 or 0 at 1.
                    toatalTime = Math.max(toatalTime / 2, 1);
                    smoothMarker.setTotalDuration(toatalTime);
                } else if (pointNum == 1) {
                    mTvSpeed.setText("2倍");
                    pointNum = 2;
                    toatalTime = Math.max(toatalTime / 3, 1);
                    smoothMarker.setTotalDuration(toatalTime);
                } else if (pointNum == 2) {
                    mTvSpeed.setText("2倍以上");
                    pointNum = 3;
                    toatalTime = Math.max(toatalTime / 4, 1);
                    smoothMarker.setTotalDuration(toatalTime);
                } else {
                    Toast.makeText(this, "已达到最大速度", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // AMap requires the MapView to get each of these lifecycle calls from the activity.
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
        // 离开时停下轨迹动画
        if (smoothMarker != null) {
            // smoothMarker stays null when startMove returned early, hence the check; its
            // animation is stopped before the MapView is destroyed.
            smoothMarker.destroy();
        }
        mMapView.onDestroy();
    }

}
