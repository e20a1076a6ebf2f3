/*
 * Runs a patrol screen that combines an AMap map, an expandable task list and a statistics web
 * page for the id stored under "id". Each onResume clears the map, re-adds a hand-drawn ground
 * overlay, requests the plan's checkpoints (drawn as markers and a polyline through the shared
 * points list) and requests the task list. The first task of that list supplies the route fields
 * later handed to the event-reporting screen. The web page, once loaded, receives statistics
 * through a JavaScript setData call. The activity forwards its lifecycle calls to the map view,
 * and mapView.onCreate must run before initView calls getMap.
 */
package com.dravevel.jingguan.mvc.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.config.ComConfig;
import com.dravevel.jingguan.entity.AnBaoBean1;
import com.dravevel.jingguan.entity.EleMapBean;
import com.dravevel.jingguan.entity.EleMapMyBean;
import com.dravevel.jingguan.entity.Leve0Item;
import com.dravevel.jingguan.entity.Leve1Item;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.mvc.adapter.ExpandAdapter;
import com.dravevel.jingguan.mvc.electron.an.eleanbigmap.view.Electron_An_BigMapActivity;
import com.dravevel.jingguan.project.mine.Activity_Mine_Phone;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.web.MyWebViewClient;
import com.dravevel.jingguan.web.ProgressWebView;
import com.dravevel.jingguan.web.WebRequstData;
import com.dravevel.jingguan.web.WebUtils;
import com.dravevel.jingguan.weight.MapContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_electron_an)
public class Activity_ElectronAn extends BaseActivity implements View.OnClickListener {
    private UiSettings mUiSettings;
    private TextureMapView mapView;
    /**
     * Obtained once in initView and used by every drawing method, so none of them may run before
     * initView.
     */
    private AMap aMap;
    /**
     * Overwritten by each marker added, so it refers only to the most recently added marker.
     */
    private Marker mMarker;
    private ArrayList<EleMapBean> mMapBeanList = new ArrayList<>();
    /**
     * Checkpoints from the latest map response; parseMapMydata clears and refills it before the
     * markers are built.
     */
    private ArrayList<EleMapMyBean> mMapBeanMyList = new ArrayList<>();

    private ImageView mImgOverlay;
    private TextView mTvOverlay;
    /**
     * Null until the first task-list response arrives; each response replaces it with a new list.
     */
    private List<AnBaoBean1> taskList;
    /**
     * Raw body of the latest map response, passed unchanged to the big-map screen; null until a
     * response has arrived.
     */
    private String planResult;
    /**
     * Shared between addMarkersToMap2, which fills it, and addPolylinessoild, which draws it;
     * parseMapMydata empties it first.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Set by the two radio buttons, reset to "plan" on every resume, and forwarded as mapType when
     * the big map opens.
     */
    private String curentType = "plan"; //track  plan 表示当前离点击的是计划 还是坐标的点
    @ViewInject(R.id.mapcontainer1)
    private MapContainer mContainer;
    @ViewInject(R.id.tv_collect_list)
    private TextView mTvcollectList;
    @ViewInject(R.id.tv_phone_)
    private TextView mTvPhone;
    @ViewInject(R.id.tv_shijian_list)
    private TextView mTvShijian;
    @ViewInject(R.id.activity_electron_an_imgbtn_JoinBigMap)
    private ImageButton mImgBtnJoinBigMap;
    @ViewInject(R.id.elean_rg)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.elean_rb1)
    private RadioButton radioButtonA;
    @ViewInject(R.id.elean_rb2)
    private RadioButton radioButtonB;
    @ViewInject(R.id.text_luname)
    private TextView mTvLuName;
    @ViewInject(R.id.ac_electron_an_viewanimator)
    private ViewAnimator mAnimator;
    @ViewInject(R.id.ac_electron_an_rv)
    private RecyclerView mRecyclerView;
    /**
     * Read from stored preferences in initView and sent with both the task request and the map
     * request.
     */
    private String anBaoManId;
    /**
     * Number of originalData entries in the latest task response; zero when the reply cannot be
     * read.
     */
    private int DataSize;
    private String mLuxianName; //路线的名称 基础信息上面需要显示
    private String mLuxianNameId; //路线名称Id
    private String mLuxianId; //线路Id
    private String mLuxian; //构建上报事件字段使用
    @ViewInject(R.id.webView_ele_an)
    private ProgressWebView webViewEleAn;
    @ViewInject(R.id.scroll_ele_an)
    private ScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (TextureMapView) findViewById(R.id.ele_map);
        // Must come before initView, which calls mapView.getMap().
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initView();
        setlistener();
    }
    /**
     * 滑到顶部
     */
    private void scrollTotop() {
        // Posted so that the scroll runs after views already queued for layout have been measured.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }
    private void initView() {
        initTitle(false,"电子巡更");
        mContainer.setScrollView(scrollView);
        anBaoManId = SpFile.getString("id");
        // 事件类型存起来，上报事件的类型弹窗（Pop_Collect_Type）读它
        XutilsHttp.getInstance().get(Constant.ElectronAnBaoTypeUrl, MapUtils.getElectronLocation(), new XutilsHttp.XCallBack() {
            @Override
            public void onResponse(String result) {
                SpFile.putString("anBaoBottomType", result);
            }

            @Override
            public void onFail(String result) {
            }
        });
        // The null check makes the map setup run once; the camera starts at the configured centre
        // point and zoom level.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false); //关闭缩放按钮
            changeCamera(CameraUpdateFactory.newLatLngZoom(ComConfig.getCenterLatLng(), ComConfig.getMapRoom())); //设置显示地图中心点
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //统计页面WebView
        WebUtils.setWebInfo(webViewEleAn, Constant.WEB_URL + "statistics.html");
        // Statistics are requested only after the page has finished loading, because the setData
        // function called below comes from the page's script.
        webViewEleAn.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                //加载完毕了，调用方法，设置数据进去
                LogUtils.error("加载完毕");
                if (EmptyUtils.isNotEmpty(SpFile.getString("id"))) {
                    WebRequstData.countEleAn(SpFile.getString("id"), new Callback.CacheCallback<String>() {

                        @Override
                        public boolean onCache(String result) {
                            return false;
                        }

                        @Override
                        public void onSuccess(String result) {
                            LogUtils.error(result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only state "0" counts as success; any other state leaves the
                                // page without data. The task object's JSON text is inserted
                                // directly as the argument of setData.
                                if (jsonObject.getString("state").equals("0")) {
                                    JSONObject task = jsonObject.getJSONObject("datas")
                                            .getJSONObject("rows").getJSONObject("task");
                                    LogUtils.error(task.toString());
                                    webViewEleAn.loadUrl("javascript:setData(" + task + ")");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    // Shown when no id is stored, since the statistics request needs that id.
                    ToastUtils.showLongToast("数据获取失败，请稍后重试！");
                }
            }
        }));
    }

    //获取基础信息，本次任务的相关信息
    private void getDataList() {
        // Without a network no request is made, and the empty view (child 1) is shown.
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            Map<String, String> map = MapUtils.getElectronAnBaoMap(anBaoManId);
            XutilsHttp.getInstance().getCache(Constant.ElectronAnBaoUrl, map, true, 60000L, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    LogUtils.e(TAG, "请求数据成功" + result);
                    // A fresh list for each response, so tasks from an earlier resume are not
                    // carried over.
                    taskList = new ArrayList<>();
                    taskList.clear();
                    // A reply that cannot be read counts as no task, not as the earlier count.
                    DataSize = 0;
                    try {
                        JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseObject(result).getJSONObject("datas").getJSONObject("rows").getJSONArray("originalData");
                        DataSize = jsonArray.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Child 1 of the animator is the empty state and child 0 the task list; for
                    // example, an originalData array of 3 entries shows child 0 and builds 3
                    // expandable rows.
                    if (DataSize == 0) {
                        mAnimator.setDisplayedChild(1);
                        dismissLoadingDialog();
                    } else {
                        mAnimator.setDisplayedChild(0);
                        // parseData must run before generateData, which reads taskList by index.
                        parseData(result);
                        ArrayList<MultiItemEntity> list = generateData(DataSize);
                        setAdapter(list);
                        dismissLoadingDialog();
                        mRecyclerView.smoothScrollToPosition(0); //进入这里的时候， 回到recycleview 顶部
                    }
                }
                @Override
                public void onFail(String result) {
                    LogUtils.e(TAG, "获取数据失败" + result);
                    // On failure taskList keeps its previous value, so event reporting can still
                    // use the route from an earlier response.
                    mAnimator.setDisplayedChild(1);
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtils.showLongToast("请检查你的网络状态");
            mAnimator.setDisplayedChild(1);
            dismissLoadingDialog();
        }
    }

    //适配器

    private void setAdapter(ArrayList<MultiItemEntity> list) {
        // Each response builds a new adapter that replaces the previous one.
        ExpandAdapter adapter = new ExpandAdapter(list);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * taskCount must not exceed taskList.size(), and taskList must hold at least one item. The first
     * item supplies the route fields used when reporting an event.
     */
    private ArrayList<MultiItemEntity> generateData(int taskCount) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        // The route fields always come from the first task, whatever the count.
        mLuxianName = taskList.get(0).getName();
        mLuxianNameId = taskList.get(0).getRouteId() + "";
        mLuxianId = taskList.get(0).getRoute();
        mLuxian = taskList.get(0).getLuXianName();
        for (int i = 0; i < taskCount; i++) { //每个一级项目带一个二级项目
            // The parent row shows plan time and route name; its single child shows the
            // arrow-joined checkpoint string built in parseData.
            Leve0Item lv0 = new Leve0Item(taskList.get(i).getPlanTime(), taskList.get(i).getName());
            Leve1Item lv1 = new Leve1Item(taskList.get(i).getLuXianName());
            lv0.addSubItem(lv1);
            res.add(lv0);
        }
        return res;
    }

    //解析获取到的数据
    private void parseData(String result) {
        try {
            // Expected shape: datas.rows.originalData is the task array, and
            // datas.rows.locationName[0] is an object keyed by task id.
            com.alibaba.fastjson.JSONObject rows = com.alibaba.fastjson.JSONObject.parseObject(result).getJSONObject("datas").getJSONObject("rows");
            com.alibaba.fastjson.JSONObject locationNames = rows.getJSONArray("locationName").getJSONObject(0);
            JSONArray jsonArray = rows.getJSONArray("originalData");
            for (int i = 0; i < jsonArray.size(); i++) {
                com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                AnBaoBean1 task = new AnBaoBean1();
                task.setName(jsonObject.getString("routeName"));
                task.setPlanTime(jsonObject.getString("planTime"));
                task.setId(jsonObject.getIntValue("id"));
                task.setRouteId(jsonObject.getIntValue("routeId"));
                task.setRoute(jsonObject.getString("route"));
                //拿到路线点ID ，查询 当前路线名称，显示在界面上
                String[] temp = EmptyUtils.BackNotNullStr(locationNames.getString(jsonObject.getIntValue("id") + "")).split(",");
                StringBuffer buffer = new StringBuffer("");
                // Joins the names with "-->": "Gate,Hall,Yard" becomes "Gate-->Hall-->Yard", and a
                // single name stays unchanged.
                for (int j = 0; j < temp.length; j++) {
                    if (j == 0) {
                        buffer.append(temp[0]);
                        continue;
                    }
                    buffer.append("-->");
                    buffer.append(temp[j]);
                }
                task.setLuXianName(buffer.toString());
                taskList.add(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setlistener() {
        radioButtonA.setOnClickListener(this);
        radioButtonB.setOnClickListener(this);
        mTvcollectList.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        mTvShijian.setOnClickListener(this);
        mImgBtnJoinBigMap.setOnClickListener(this); //大地图的跳转按钮
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.elean_rb1:
                LogUtils.e(TAG, "点击计划轨迹");
                curentType = "plan";
                // Draws a polyline over the points already held, with no new request and without
                // removing lines drawn earlier.
                addPolylinessoild("yellow");
                break;
            case R.id.elean_rb2:
                curentType = "track";
                // Only the colour differs from the plan case; the points still come from the plan
                // request made in onResume.
                addPolylinessoild("blue");
                break;
            case R.id.activity_electron_an_imgbtn_JoinBigMap:
                LogUtils.e(TAG, "进入大地图");
                Bundle bundle = new Bundle();
                bundle.putString("mapType", curentType); //传入的是plan track
                // planResult is still null if the map request has not answered yet.
                bundle.putString("result", planResult); //传入的是 获取到数据的结果
                ActivityUtils.hrefActivity(this, new Electron_An_BigMapActivity(), bundle, 0);
                break;
            case R.id.tv_collect_list:
                LogUtils.e(TAG, "点击上报事件");
                // taskList is only assigned once getDataList gets a response, so reporting is
                // refused until a task list has arrived.
                if (EmptyUtils.isEmpty(taskList)) {
                    ToastUtils.showLongToast("你当前没有任务无法上报事件");
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("mLuxianName", mLuxianName);
                    bundle2.putString("mLuxian", mLuxian);
                    bundle2.putString("mLuxianId", mLuxianId);
                    bundle2.putString("mLocationId", mLuxianNameId);
                    ActivityUtils.hrefActivity(this, new Activity_Electron_Collect(), bundle2, 0);
                }
                break;
            case R.id.tv_phone_: //点击通讯录
                LogUtils.e(TAG, "点击通讯录");
                ActivityUtils.hrefActivity(this, new Activity_Mine_Phone(), 0);
                break;
            case R.id.tv_shijian_list:  //点击事件列表
                LogUtils.e(TAG, "点击事件列表");
                ActivityUtils.hrefActivity(this, new Activity_Electron_Management(), "peopleType", "anbaoMan", 0);
                break;
        }
    }

    private ArrayList<MultiItemEntity> generaData() {
        return null;
    }

    /**
     * 必须重写以下生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded because TextureMapView needs the activity's lifecycle calls.
        mapView.onResume();
        scrollTotop();
        // Clearing first keeps overlays, markers and lines from piling up across resumes; the
        // ground overlay is added again right after.
        if (aMap != null) aMap.clear();
        getBitmap();
        // setChecked does not trigger the click listener, so this only resets the radio state; the
        // drawing comes from the request below.
        radioButtonA.setChecked(true); //进入默认显示计划轨迹
        // The plan's points are fetched; the response fills points and then draws a yellow
        // polyline. Until it arrives, points holds whatever the last parse left.
        getMapList("plan");
        curentType = "plan";
        // Both requests are asynchronous, and each one shows and later dismisses the loading
        // dialog on its own.
        getDataList();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Removes everything drawn on the map; onResume redraws all of it.
        aMap.clear();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map view can save its own state.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwarded so the map view releases its resources with the activity.
        mapView.onDestroy();
    }
    /**
     * 添加线路
     */
    private void addPolylinessoild(String colorType) {
        PolylineOptions polylineOptions = new PolylineOptions(); //现在添加将采用 blue 为轨迹，yellow为规划线路
        polylineOptions.width(4);
        // Any value other than "blue" gives yellow, for example "yellow" or an unknown string.
        if (colorType.equals("blue")) {
            polylineOptions.color(Color.BLUE);
        } else {
            polylineOptions.color(Color.YELLOW);
        }
        polylineOptions.visible(true);
        //添加点lianxian
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));
        }
        aMap.addPolyline(polylineOptions);
    }
    //获取地图的点
    private void getMapList(String mapType) {
        showLoadingDialog();
        // mapType chooses the point set in the request; this screen only ever asks for "plan".
        Map<String, String> map = MapUtils.getElectronAnBaoGuiJiMap(anBaoManId, mapType);
        XutilsHttp.getInstance().get(Constant.ElectronAnBaoGuiJiUrl, map, new XutilsHttp.XCallBack() {
            @Override
            public void onResponse(String result) {
                LogUtils.e(TAG, "地图数据获取成功-->" + result);
                // Stored before parsing, so the big map receives the raw reply even if parsing
                // fails.
                planResult = result;
                parseMapMydata(result);
                // The order matters: addMarkersToMap2 fills points, which addPolylinessoild then
                // draws. The line here is always yellow, whatever mapType was requested.
                addMarkersToMap2();
                addPolylinessoild("yellow");
                dismissLoadingDialog();
            }
            @Override
            public void onFail(String result) {
                dismissLoadingDialog();
            }
        });
    }

    //解析地图点
    private void parseMapMydata(String result) {
        // points is emptied here but is refilled only in addMarkersToMap2.
        points.clear();
        mMapBeanMyList.clear();
        try {
            // Expects datas to be an array of objects with status, longitude, latitude, routeName
            // and designation; on an error, the entries read so far are kept.
            JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseObject(result).getJSONArray("datas");
            for (int i = 0; i < jsonArray.size(); i++) {
                com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                EleMapMyBean eleMapMyBean = new EleMapMyBean(jsonObject.getString("status"), jsonObject.getString("longitude"), jsonObject.getString("latitude"), jsonObject.getString("routeName"), jsonObject.getString("designation"));
                mMapBeanMyList.add(eleMapMyBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //区分地图点
    private void addMarkersToMap2() {
        if (EmptyUtils.isNotEmpty(mMapBeanMyList)) {
            // The route label shows the route name of the first point.
            mTvLuName.setText(mMapBeanMyList.get(0).getRouteName());
            final int size = mMapBeanMyList.size();
            for (int i = 0; i < size; i++) {
                // Coordinates arrive as strings and must parse as decimal numbers for
                // Double.valueOf.
                double mCurrentLantitude = Double.valueOf(mMapBeanMyList.get(i).getLatitude()); //取出经纬度的值
                double mCurrentLongitude = Double.valueOf(mMapBeanMyList.get(i).getLongitude());
                LatLng mCurrentlat = new LatLng(mCurrentLantitude, mCurrentLongitude);
                points.add(mCurrentlat);
                // Each marker's icon is rendered from a view built by getMyView, labelled with the
                // point's address and styled by its status.
                mMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(getMyView(mMapBeanMyList.get(i).getAddress(), mMapBeanMyList.get(i).getStatus())))
                        .position(mCurrentlat)
                        .title(mMapBeanMyList.get(i).getAddress())
                        .draggable(false));
            }
        } else {
            LogUtils.e("获取数据失败");
        }
    }


    /**
     * Status "99" selects the main colour and the blue site icon; any other value, including null
     * or empty, selects the orige colour and the plain site icon. The view is inflated without a
     * parent because it only serves as a bitmap source. Each call overwrites mTvOverlay and
     * mImgOverlay.
     */
    protected View getMyView(String txt, String type) {
        View buttonView = getLayoutInflater().inflate(R.layout.item_an_overlay, null);
        mTvOverlay = (TextView) buttonView.findViewById(R.id.item_index_tvan);
        mImgOverlay = (ImageView) buttonView.findViewById(R.id.item_map_imgan);
        if (EmptyUtils.isNotEmpty(type) && type.equals("99")) {
            mTvOverlay.setTextColor(getResources().getColor(R.color.main));
            mImgOverlay.setImageResource(R.mipmap.site_blue);
        } else {
            mTvOverlay.setTextColor(getResources().getColor(R.color.orige));
            mImgOverlay.setImageResource(R.mipmap.site);
        }
        mTvOverlay.setText(txt);
        return buttonView;
    }

    //地图中心点变换
    private void changeCamera(CameraUpdate update) {
        // moveCamera jumps straight to the new view, and aMap must already be set.
        aMap.moveCamera(update);
    }
    /**
     * 从资源加载手绘地图，作为地面覆盖物添加到地图上
     */
    public void getBitmap() {
        // A null bitmap means the resource could not be decoded; that case shows a toast instead
        // of adding an overlay.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_shouhuimap2);
        // The overlay is stretched to fit the box spanned by the configured north and south corner
        // points.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(ComConfig.getHandMapNorthLatLng())
                .include(ComConfig.getHandMapSouthLatLng())
                .build();
        if (null != bitmap) {
            BitmapDescriptor bdGround = BitmapDescriptorFactory
                    .fromBitmap(bitmap);
            // transparency 0 keeps the hand-drawn image fully opaque over the base map.
            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(bounds).image(bdGround).transparency(0)
                    .zIndex(0);
            aMap.addGroundOverlay(ooGround);
        } else {
            ToastUtils.showLongToast("获取手绘地图失败！");
        }
    }
}
