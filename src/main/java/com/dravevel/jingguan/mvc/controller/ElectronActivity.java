/*
 * Shows one dashboard screen: an AMap map with a bitmap overlay and name-labelled person markers,
 * four counters from a server, and two web pages that chart event and task statistics for dates
 * the user picks. onCreate builds the map, sets both dates to today, loads the two pages and wires
 * the click handlers. Each onResume re-adds the overlay, scrolls to the top and fetches the
 * counters and the person locations, because onPause clears everything from the map. The parsed
 * person list is shared by the marker builder and the marker-click popup. eventTime and taskTime
 * are the dates that every statistics request sends.
 */
package com.dravevel.jingguan.mvc.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.config.ComConfig;
import com.dravevel.jingguan.entity.PerLocationBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.mvc.electron.manage.Electron_Manage_BigMapActivity2;
import com.dravevel.jingguan.project.mine.Activity_Mine_Phone;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.web.MyWebViewClient;
import com.dravevel.jingguan.web.ProgressWebView;
import com.dravevel.jingguan.web.WebRequstData;
import com.dravevel.jingguan.web.WebUtils;
import com.dravevel.jingguan.weight.Bpop_PersonLocation;
import com.dravevel.jingguan.weight.MapContainer;
import com.dravevel.jingguan.weight.SuperTextView;
import com.dravevel.jingguan.weight.datapopup.DateSelectPopupWindow;
import com.dravevel.jingguan.weight.datapopup.KeyBoardTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_electron)
public class ElectronActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener {
    // 地图控件
    private TextureMapView mMapView;
    // 地图对象
    private AMap aMap;

    @ViewInject(R.id.scroll_ele)
    private ScrollView scrollView;

    //添加撒点图层
    private Bpop_PersonLocation mBpopPerson;

    //地图设置
    private UiSettings mUiSettings;

    @ViewInject(R.id.ac_electron_stv)
    private SuperTextView mStvGuanLi;           //点击跳转巡更管理

    /**
     * These four labels show the counters from getshishidata. Each label sits inside one of the
     * clickable rows below, and those rows open the detail screen on different pages.
     */
    @ViewInject(R.id.ac_Electron_tv_people)
    private TextView mTvPeople;
    @ViewInject(R.id.ac_Electron_tv_collect)
    private TextView mTvCollect;
    @ViewInject(R.id.ac_Electron_tv_luxian)
    private TextView mTvLuxian;
    @ViewInject(R.id.ac_Electron_tv_wei)
    private TextView mTvWei;
    @ViewInject(R.id.activity_electron_ll_people)
    private LinearLayout mLLpeople;
    @ViewInject(R.id.activity_electron_ll_collect)
    private LinearLayout mLLcollect;
    @ViewInject(R.id.activity_electron_ll_luxian)
    private LinearLayout mLLluxian;
    @ViewInject(R.id.activity_electron_ll_wei)
    private LinearLayout mLLwei;
    @ViewInject(R.id.activity_electron_ll_noline)
    private LinearLayout mLLNoline;
    /**
     * Last raw counter values read from the server. They may be null when a key is missing from
     * the response.
     */
    private String mStrPeople;
    private String mStrCollect;
    private String mStrLuxian;
    private String mStrWei;

    @ViewInject(R.id.activity_electron_tv_phone)
    private TextView mTvPhone;
    @ViewInject(R.id.activity_electron_manage_imgbtn_JoinBigMap)
    private ImageButton mImageBtnBigMap;       //进入大地图
    /**
     * Receives the outer scroll view in initView.
     */
    @ViewInject(R.id.mapcontainer2)
    private MapContainer mContainer;
    /**
     * Overwritten by every getMyView call, so it only ever refers to the label of the most
     * recently built marker view.
     */
    private TextView mTvOverlay;

    @ViewInject(R.id.tv_ele_event_time)
    private TextView tvEventTime;//事件时间选择
    @ViewInject(R.id.tv_ele_task_time)
    private TextView tvTaskTime;//任务时间选择
    /**
     * Shows the statistics page for taskTime. Its page-finished callback requests data with type
     * "2".
     */
    @ViewInject(R.id.webView_ele_task)
    private ProgressWebView webViewTask;
    /**
     * Shows the event page for eventTime. Its page-finished callback requests data with type "1".
     */
    @ViewInject(R.id.webView_ele_event)
    private ProgressWebView webViewEvent;

    /**
     * Both dates use the yyyy-MM-dd pattern. initTime sets them to today, and the date pickers in
     * onClick replace them.
     */
    private String eventTime = "";
    private String taskTime = "";
    /**
     * Last parsed statistics. getHtmlData overwrites both on every successful response, whichever
     * web view asked.
     */
    private JSONObject taskJson = null;
    private JSONArray eventArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map view must get onCreate before initView calls getMap on it. initView also runs
        // before initTime and setlistener, which use fields set up there.
        super.onCreate(savedInstanceState);
        // 获取地图控件
        mMapView = (TextureMapView) findViewById(R.id.ac_electron_map);
        // 创建地图
        mMapView.onCreate(savedInstanceState);
        initView();
        initTime();
        setlistener();
    }

    private void scrolTotop() {
        // Posting puts the scroll behind work already queued on the view, such as layout, so
        // fullScroll acts on the measured content.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The overlay is added again on every resume, because onPause clears the map and removes
        // it.
        getBitmap();
        scrolTotop();
        // Both requests run in parallel each time the screen comes back, so the counters and
        // markers are refreshed on every return.
        getshishidata();
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Removes the overlay and all markers, so that adding them again in onResume does not
        // stack duplicates.
        aMap.clear();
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

    /**
     * The null check means the map listener and the first camera move are set up only once per
     * activity instance.
     */
    private void initView() {
        initTitle(false, "电子巡更");
        //初始化地图容器
        mContainer.setScrollView(scrollView);
        // 地图初始化
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            setUpMap();
        }
    }

    /**
     * 手绘版块
     */
    public void getBitmap() {
        // decodeResource returns null when the drawable can't be decoded, and setData then shows a
        // toast instead of adding an overlay.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_shouhuimap);
        setData(bitmap);
    }

    public void setData(Bitmap bitmap) {
        // The two corner points from ComConfig span the rectangle the bitmap is stretched over.
        // Whatever shape the image has, it fills exactly these bounds.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        //设置西北角经纬度
        boundsBuilder.include(ComConfig.getHandMapNorthLatLng());
        //设置东南角经纬度
        boundsBuilder.include(ComConfig.getHandMapSouthLatLng());
        //设置地图边界
        LatLngBounds mapBounds = boundsBuilder.build();
        if (bitmap != null) {
            BitmapDescriptor bdGround = BitmapDescriptorFactory.fromBitmap(bitmap);
            // A transparency of 0 draws the image fully opaque. zIndex 1 sets where this layer
            // sits in the map's drawing order.
            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(mapBounds)
                    .image(bdGround)
                    //设置透明度
                    .transparency(0.F)
                    //设置图层叠加层级
                    .zIndex(1.F);
            aMap.addGroundOverlay(ooGround);
        } else {
            ToastUtils.showLongToast("获取手绘地图失败！");
        }
    }

    /**
     * The management text view has its own listener and opens the management screen with a
     * "peopleType" string extra. Every other control here is routed to onClick.
     */
    private void setlistener() {
        //点击事件管理进入事件列表
        mStvGuanLi.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onSuperTextViewClick() {
                super.onSuperTextViewClick();
                LogUtils.e(TAG, "点击事件管理查案所有");
                ActivityUtils.hrefActivity(ElectronActivity.this, new Activity_Electron_Management(), "peopleType", "GuanLiMan", 0);
            }
        });
        mLLpeople.setOnClickListener(this);
        mLLcollect.setOnClickListener(this);
        mLLluxian.setOnClickListener(this);
        mLLwei.setOnClickListener(this);
        mLLNoline.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
        tvEventTime.setOnClickListener(this);
        tvTaskTime.setOnClickListener(this);
        mImageBtnBigMap.setOnClickListener(this);
    }

    /**
     * Both dates start as today's date, for example a month and a day below ten are zero-padded as
     * in -03-07. The web views are then bound to their pages. The finished callbacks push data
     * only after a page has loaded, so its setData script function exists when called.
     */
    public void initTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        taskTime = sdf.format(new Date());
        eventTime = sdf.format(new Date());
        tvTaskTime.setText(taskTime);
        tvEventTime.setText(eventTime);
        webViewEvent.setWebViewClient(new MyWebViewClient(new MyWebViewClient.OnWebviewPageFinished() {

            @Override
            public void onFinished() {
                getHtmlData("1");
            }
        }));
        WebUtils.setWebInfo(webViewEvent, Constant.WEB_URL + "event.html");
        WebUtils.setWebInfo(webViewTask, Constant.WEB_URL + "statistics.html");
        webViewTask.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                getHtmlData("2");
            }
        }));
    }

    /**
     * Fetches today's counters from datas.rows. A null or empty value is shown as "未知". Any
     * exception while parsing, such as a missing "datas" object, is caught and leaves the labels
     * as they were. A failed request is ignored. Without a network only a toast appears.
     */
    private void getshishidata() {
        if (NetworkUtils.isConnected()) {
            XutilsHttp.getInstance().get(Constant.ElectronTotayUrl, null, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        com.alibaba.fastjson.JSONObject rows = jsonObject.getJSONObject("datas").getJSONObject("rows");

                        mStrPeople = rows.getString("planPeople");
                        mStrLuxian = rows.getString("planRoute");
                        mStrCollect = rows.getString("undistribute");
                        mStrWei = rows.getString("unfiniRoute");
                        mTvPeople.setText(EmptyUtils.isNotEmpty(mStrPeople) ? mStrPeople : "未知");
                        mTvLuxian.setText(EmptyUtils.isNotEmpty(mStrLuxian) ? mStrLuxian : "未知");
                        mTvCollect.setText(EmptyUtils.isNotEmpty(mStrCollect) ? mStrCollect : "未知");
                        mTvWei.setText(EmptyUtils.isNotEmpty(mStrWei) ? mStrWei : "未知");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(String result) {

                }
            });

        } else {
            ToastUtils.showLongToast("请检查你的网络");
        }
    }

    /**
     * The request parameters come from MapUtils and go to the cached GET variant. The loading
     * dialog is shown only when a request is actually sent, and it is dismissed on both success
     * and failure. On success the list is parsed first, and only then are markers drawn from it.
     */
    private void getData() {
        Map<String, String> map = MapUtils.getElectronLocation();
        if (NetworkUtils.isConnected()) {
            showLoadingDialog();
            XutilsHttp.getInstance().getCache(Constant.ElectronManageLocationUrl, map, true, 1000 * 60, new XutilsHttp.XCallBack() {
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

    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    /**
     * Shared by pareseData, addMarkersToMap and onMarkerClick. A bean's index here is its marker's
     * title.
     */
    private List<PerLocationBean> mPerLocationBeanList = new ArrayList<>();


    /**
     * If the text isn't JSON, parseObject throws before clear and the previous list is kept. If
     * "datas" is missing, the list is cleared and then size() fails on the null array, leaving it
     * empty. A failure partway through keeps the beans read so far. getIntValue yields 0 for a
     * missing id, and getString yields null for a missing string.
     */
    private void pareseData(String result) {
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("datas");
            mPerLocationBeanList.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
                int pId = object.getIntValue("pId");
                int id = object.getIntValue("id");
                String route = object.getString("routeName");
                String phone = object.getString("phone");
                String longitude = object.getString("longitude");
                String latitude = object.getString("latitude");
                String address = object.getString("address");
                String name = object.getString("name");
                String sex = object.getString("sex");
                String job = object.getString("job");
                PerLocationBean bean = new PerLocationBean(pId, id, route, phone, longitude, latitude, address, name, sex, job);

                mPerLocationBeanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call sends both dates and parses both the task object and the event array. The data is
     * pushed only to the web view named by type: "1" means the event page, and any other value
     * means the task page. Nothing is pushed when "state" isn't "0" or when any of the expected
     * keys is missing, because the JSONException is caught.
     */
    public void getHtmlData(final String type) {
        WebRequstData.countEleEventAndTask(eventTime, taskTime, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached copy is not used as the result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.error(result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("state").equals("0")) {
                        object = object.getJSONObject("datas").getJSONObject("rows");
                        taskJson = object.getJSONObject("task");
                        eventArray = object.getJSONObject("event").getJSONArray("events");
                        LogUtils.e(TAG, "---->" + eventArray);
                        if (type.equals("1")) {
                            // Concatenating the JSON value inserts its JSON text, so the page
                            // script receives a literal array or object as the argument.
                            webViewEvent.loadUrl("javascript:setData(" + eventArray + ")");
                        } else {
                            webViewTask.loadUrl("javascript:setData(" + taskJson + ")");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showLongToast("网络连接错误");
                LogUtils.error(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 初始化地图
     **/
    private void setUpMap() {
        // Registers this activity for marker clicks and moves the camera to the configured center
        // at the configured zoom, without animation.
        aMap.setOnMarkerClickListener(this);
        LatLng latLng = ComConfig.getCenterLatLng();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, ComConfig.getMapRoom());
        changeCamera(cameraUpdate);
    }

    // 已添加的 marker 坐标
    List<LatLng> points = new ArrayList<LatLng>();

    /**
     * Each marker's title is its index in mPerLocationBeanList as a string. The marker click
     * passes that title together with the list, so markers must be rebuilt whenever the list
     * changes. A bean without numeric latitude and longitude strings gets no marker.
     */
    private void addMarkersToMap() {
        if (EmptyUtils.isNotEmpty(mPerLocationBeanList)) {
            int size = mPerLocationBeanList.size();
            for (int i = 0; i < size; i++) {
                LatLng mCurrentlat;
                try {
                    // Double.valueOf throws NumberFormatException for text that isn't a number and
                    // NullPointerException for null. Both are RuntimeExceptions, so the catch
                    // covers both. LatLng takes latitude first, then longitude.
                    mCurrentlat = new LatLng(Double.valueOf(mPerLocationBeanList.get(i).getLatitude()), Double.valueOf(mPerLocationBeanList.get(i).getLongitude()));
                } catch (RuntimeException e) {
                    continue;
                }
                points.add(mCurrentlat);
                // fromView renders the inflated name label into the marker icon. For example, the
                // bean at index 2 gets the title "2".
                aMap.addMarker(new MarkerOptions().
                        icon(BitmapDescriptorFactory.fromView(getMyView(mPerLocationBeanList.get(i).getName()))).
                        position(mCurrentlat)
                        .title(i + "").
                        draggable(false));
            }

        } else {
            LogUtils.e("获取数据失败");
        }
    }

    protected View getMyView(String txt) {
        // Inflating with a null parent gives a new, detached view on every call, which serves only
        // as the source for a marker bitmap.
        View view = getLayoutInflater().inflate(R.layout.item_person_overlay, null);
        mTvOverlay = view.findViewById(R.id.item_person_tv);
        mTvOverlay.setText(txt);
        return view;
    }

    /**
     * The four counter rows open the same detail activity and differ only in the "page" extra:
     * people is 0, route is 1, unfinished is 2 and collect is 3. The two date labels open a date
     * picker, then store the chosen date and refresh their own web view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_electron_ll_people:
                Bundle mBundle1 = new Bundle();
                mBundle1.putInt("page", 0);
                ActivityUtils.hrefActivity(ElectronActivity.this, new Activity_Electron_Toatalnew(), mBundle1, 0);
                break;
            case R.id.activity_electron_ll_luxian:
                Bundle mBundle3 = new Bundle();
                mBundle3.putInt("page", 1);
                ActivityUtils.hrefActivity(ElectronActivity.this, new Activity_Electron_Toatalnew(), mBundle3, 0);
                break;
            case R.id.activity_electron_ll_wei:
                Bundle mBundle2 = new Bundle();
                mBundle2.putInt("page", 2);
                ActivityUtils.hrefActivity(ElectronActivity.this, new Activity_Electron_Toatalnew(), mBundle2, 0);
                break;
            case R.id.activity_electron_ll_collect:
                Bundle bundle = new Bundle();
                bundle.putInt("page", 3);
                ActivityUtils.hrefActivity(ElectronActivity.this, new Activity_Electron_Toatalnew(), bundle, 0);
                break;
            case R.id.activity_electron_tv_phone:
                ActivityUtils.hrefActivity(ElectronActivity.this, new Activity_Mine_Phone(), 0);
                LogUtils.e(TAG, "点击通讯录");
                break;
            case R.id.activity_electron_manage_imgbtn_JoinBigMap:
                ActivityUtils.hrefActivity(ElectronActivity.this, new Electron_Manage_BigMapActivity2(), 0);
                break;
            case R.id.activity_electron_ll_noline:
                LogUtils.e(TAG, "点击不在线进入详情");
                ToastUtils.showLongToast("暂未开放");
                break;
            case R.id.tv_ele_event_time: {
                //隐藏键盘
                KeyBoardTool.hideKeyboard(view);
                DateSelectPopupWindow selectPopupWindow = new DateSelectPopupWindow(this, "0");
                selectPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                selectPopupWindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
                        LogUtils.error(year + "----" + monthOfYear + "----" + dayOfMonth);
                        // A 0/0/0 triple is replaced by today's date from Calendar. Calendar.MONTH
                        // is zero-based, which matches the +1 applied below.
                        if (year == 0 && monthOfYear == 0 && dayOfMonth == 0) {
                            Calendar calendar = Calendar.getInstance();
                            year = calendar.get(Calendar.YEAR);
                            monthOfYear = calendar.get(Calendar.MONTH);
                            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        }
                        String selectTime = "";
                        // Builds yyyy-MM-dd by hand. For example, monthOfYear 2 becomes month 3,
                        // written as "-03", and dayOfMonth 7 is written as "-07".
                        int month = monthOfYear + 1;
                        if (month < 10) {
                            selectTime = year + "-0" + month;
                        } else {
                            selectTime = year + "-" + month;
                        }
                        if (dayOfMonth < 10) {
                            selectTime += "-0" + dayOfMonth;
                        } else {
                            selectTime += "-" + dayOfMonth;
                        }
                        tvEventTime.setText(selectTime);
                        eventTime = selectTime;
                        // Sends a new request with the new eventTime and the current taskTime, and
                        // updates only the event web view.
                        getHtmlData("1");
                    }
                });
            }
            break;
            // Same flow as the event picker, but it stores taskTime and refreshes only the task
            // web view.
            case R.id.tv_ele_task_time: {
                //隐藏键盘
                KeyBoardTool.hideKeyboard(view);
                DateSelectPopupWindow selectPopupWindow = new DateSelectPopupWindow(this, "0");
                selectPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                selectPopupWindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(int year, int monthOfYear, int dayOfMonth) {
                        LogUtils.error(year + "----" + monthOfYear + "----" + dayOfMonth);
                        if (year == 0 && monthOfYear == 0 && dayOfMonth == 0) {
                            Calendar calendar = Calendar.getInstance();
                            year = calendar.get(Calendar.YEAR);
                            monthOfYear = calendar.get(Calendar.MONTH);
                            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        }
                        String selectTime = "";
                        int month = monthOfYear + 1;
                        if (month < 10) {
                            selectTime = year + "-0" + month;
                        } else {
                            selectTime = year + "-" + month;
                        }
                        if (dayOfMonth < 10) {
                            selectTime += "-0" + dayOfMonth;
                        } else {
                            selectTime += "-" + dayOfMonth;
                        }
                        tvTaskTime.setText(selectTime);
                        taskTime = selectTime;
                        getHtmlData("2");
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * 点击撒点，弹出对应人员的位置信息
     */

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The popup gets the whole list and the marker's title. The title is the bean's list
        // index, so it depends on the list still matching the markers on the map. Returning true
        // reports the click as handled, so AMap's default marker behaviour does not run.
        if (aMap != null) {
            mBpopPerson = new Bpop_PersonLocation(this, mPerLocationBeanList, marker.getTitle());
            mBpopPerson.showPopupWindow();
        }
        return true;
    }

}
