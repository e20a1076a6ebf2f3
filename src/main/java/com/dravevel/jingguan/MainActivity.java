/*
 * Builds the main screen shown after login. Three independent requests (weather, scenic counts and
 * parking) each write into the shared mIndexEntity and then call showHome, which binds the home
 * list only once all three have arrived, in any order. HomeListener wraps every request: it parses
 * the reply, shows the server message when code is non-zero, and otherwise hands datas to onDatas.
 * The patrol and security buttons manage their own views through their own check listeners.
 * onResume refreshes the unread-message badge each time the screen comes back.
 */
package com.dravevel.jingguan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.base.IApplication;
import com.dravevel.jingguan.base.comadapter.HeaderCommonAdapter;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.JingQuBean;
import com.dravevel.jingguan.http.MyOkhttpUtils;
import com.dravevel.jingguan.http.OnRequestListener;
import com.dravevel.jingguan.mvc.adapter.PageAdapter_Video;
import com.dravevel.jingguan.mvc.controller.Activity_ElectronAn;
import com.dravevel.jingguan.mvc.controller.Activity_index_monitor;
import com.dravevel.jingguan.mvc.controller.ElectronActivity;
import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Security;
import com.dravevel.jingguan.project.entity.IndexEntity;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.project.petrol.Fragment_Video_List;
import com.dravevel.jingguan.project.petrol.Fragment_Video_Map;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.project.mine.MineActivity;
import com.dravevel.jingguan.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 登录后的主页面
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0L;
    @ViewInject(R.id.main_rb_security)
    private RadioButton mRbSecurity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(false, "景区管理");
        // initHome must run here because it creates mHomeAdapter, and onResume, which always
        // follows onCreate, uses that adapter for the badge request.
        initHome();
        initPatrol();
        // 监控页：越界报警、越界地图、监控视频、数据监测；离开时移除
        mRbSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // replace builds a new Fragment_Security on every check, so nothing is kept
                    // from an earlier visit.
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new Fragment_Security()).commit();
                } else if (getSupportFragmentManager().findFragmentById(R.id.main_content) != null) {
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.main_content)).commit();
                }
            }
        });
        // 电子巡更：有管理权限的打开总览，否则打开安保巡更
        findViewById(R.id.main_tv_electron).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored permission of "1" opens the overview activity. Any other value, null
                // included, opens the security-patrol activity.
                ActivityUtils.hrefActivity(MainActivity.this, "1".equals(SpFile.getString("permission")) ? new ElectronActivity() : new Activity_ElectronAn(), 0);
            }
        });
        // 我的：个人中心
        findViewById(R.id.main_rb_mine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hrefActivity(MainActivity.this, new MineActivity(), 0);
            }
        });
    }

    /**
     * 巡逻：选中时显示巡逻设备列表和巡逻点地图两页，第一次选中时才建
     */
    private void initPatrol() {
        final ViewPager pager = (ViewPager) findViewById(R.id.main_vp_patrol);
        ((RadioButton) findViewById(R.id.main_rb_patrol)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The adapter is made only on the first check. Later checks reuse it, so the two
                // fragments are built once.
                if (isChecked && pager.getAdapter() == null) {
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    fragments.add(new Fragment_Video_List());
                    fragments.add(new Fragment_Video_Map());
                    pager.setAdapter(new PageAdapter_Video(getSupportFragmentManager(), MainActivity.this, fragments));
                }
                // This runs on both check and uncheck, so choosing another tab hides the pager.
                pager.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 两秒内按两次返回键退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the hint and stores 10000. A second press at
            // t=11500 gives 1500, which is not over 2000, so every registered page finishes. A
            // second press at t=12500 would show the hint again instead.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showLongToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                IApplication.finishAll();
            }
            // Back is consumed in both branches, so the default handling, which would finish only
            // this activity, never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从消息等页面回来时刷新角标
        getHomeMessageNum();
    }

    private RecyclerView mHomeList;
    private HeaderCommonAdapter mHomeAdapter;
    /**
     * This is the single object all three home callbacks fill. showHome reads it to decide when
     * everything has arrived.
     */
    private final IndexEntity mIndexEntity = new IndexEntity();

    /**
     * 首页：天气、景区、停车场三项都到后才显示列表（列表绑定时要用到全部数据）
     */
    private void initHome() {
        mHomeList = (RecyclerView) findViewById(R.id.main_home_rv);
        mHomeList.setLayoutManager(new LinearLayoutManager(this));
        mHomeAdapter = new HeaderCommonAdapter();
        // The header is inflated against the list for layout parameters but not attached; the
        // adapter places it.
        View header = LayoutInflater.from(this).inflate(R.layout.item_home_rvuse_head, mHomeList, false);
        mHomeAdapter.setHeaderView(header);
        // 实时人数、景区负荷：打开实时数据监控
        header.findViewById(R.id.head_ll_realtime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMonitor();
            }
        });
        ((RadioGroup) findViewById(R.id.main_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the home list is toggled here. Patrol and security change their own
                // visibility in their buttons' listeners.
                mHomeList.setVisibility(checkedId == R.id.main_rb_home ? View.VISIBLE : View.GONE);
            }
        });
        List<IndexEntity.listData> rows = new ArrayList<>();
        // Four empty rows are made up front so setRow can fill rows 0 to 2 by index, whichever
        // reply lands first. Row 3 gets no data from these requests.
        for (int i = 0; i < 4; i++) {
            rows.add(new IndexEntity.listData());
        }
        mIndexEntity.setListDatas(rows);

        ReQuestOkhttp.getHomePageWeather(new HomeListener() {
            @Override
            void onDatas(JSONObject datas) {
                mIndexEntity.setHum(datas.getString("hum"));
                mIndexEntity.setPm(datas.getString("pm"));
                mIndexEntity.setQlty(datas.getString("qlty"));
                List<IndexEntity.WeatherData> days = new ArrayList<>();
                JSONArray list = datas.getJSONArray("list");
                // Each entry of list becomes one WeatherData. An empty list still stores a
                // non-null list, which showHome counts as arrived.
                for (int i = 0; i < list.size(); i++) {
                    JSONObject day = list.getJSONObject(i);
                    IndexEntity.WeatherData weather = new IndexEntity.WeatherData();
                    weather.setDate(day.getString("date"));
                    weather.setDay(day.getString("day"));
                    weather.setNight(day.getString("night"));
                    weather.setMinTmp(day.getString("minTmp"));
                    weather.setMaxTmp(day.getString("maxTmp"));
                    // Picture paths from the reply are appended to Constant.SERVER to form full
                    // addresses.
                    weather.setDayPicUrl(Constant.SERVER + day.getString("dayPic"));
                    weather.setNightPicUrl(Constant.SERVER + day.getString("nightPic"));
                    days.add(weather);
                }
                mIndexEntity.setWeatherDataList(days);
                showHome();
            }
        });
        ReQuestOkhttp.getHomePageScenic(new HomeListener() {
            @Override
            void onDatas(JSONObject datas) {
                mIndexEntity.setTodayScenicNum(datas.getString("todayNum"));
                mIndexEntity.setShishifuhe(datas.getString("load"));
                mIndexEntity.setComfort(datas.getString("comfort"));
                // The arguments go key, label, key, label, key, label, the layout setRow reads.
                // Swapping a key and its label would show the key text as the number's label.
                setRow(0, datas, "todayNum", "今日游客", "yesterdayNum", "昨日游客", "monthNum", "本月游客");
                setRow(1, datas, "yearNum", "本年游客", "totalNum", "累计游客", "maxNum", "单日最高");
                showHome();
            }
        });
        // Today is formatted as four-digit year, month and day joined by hyphens, and sent as a
        // parameter together with the stored vcode.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        ReQuestOkhttp.getHomeParking(new HomeListener() {
            @Override
            void onDatas(JSONObject datas) {
                // showHome checks row 2's first number to tell that the parking reply has arrived.
                setRow(2, datas, "totalPark", "车位总数", "surplusPark", "剩余车位", "carNum", "今日车流");
                showHome();
            }
        }, today, SpFile.getString("vcode"));
    }

    /**
     * 一行三个数字：依次为数字的键和它的文字
     */
    private void setRow(int index, JSONObject datas, String... keyText) {
        // index must be one of the rows created in initHome (0 to 3), or get throws.
        IndexEntity.listData row = mIndexEntity.getListDatas().get(index);
        // keyText needs six entries. Positions 0, 2 and 4 are JSON keys whose values become the
        // numbers, and positions 1, 3 and 5 are fixed labels. Fewer entries throw
        // ArrayIndexOutOfBoundsException.
        row.setToaDayFirstNum(datas.getString(keyText[0]));
        row.setToaDayFirstText(keyText[1]);
        row.setToaDaySecondNum(datas.getString(keyText[2]));
        row.setToaDaySecondText(keyText[3]);
        row.setToaDayThirdNum(datas.getString(keyText[4]));
        row.setToaDayThirdText(keyText[5]);
    }

    private void showHome() {
        // There is one check per request: the weather list, the scenic today count and row 2's
        // first number. A request that fails, or returns a non-zero code, leaves its check unmet,
        // so the list stays unbound.
        if (mIndexEntity.getWeatherDataList() != null && mIndexEntity.getTodayScenicNum() != null
                && mIndexEntity.getListDatas().get(2).getToaDayFirstNum() != null) {
            mHomeAdapter.setDatas(mIndexEntity, this);
            // setDatas runs on each call once all data is present, but the adapter is attached to
            // the list only the first time.
            if (mHomeList.getAdapter() == null) {
                mHomeList.setAdapter(mHomeAdapter);
            }
        }
    }

    /**
     * 首页接口的回调：code为0时把datas交给onDatas，否则提示服务器的消息
     */
    private abstract class HomeListener implements OnRequestListener {
        /**
         * Holds the raw reply text for subclasses. openMonitor passes it on as JsonResult.
         */
        String response;

        /**
         * The default does nothing. Subclasses override it to read datas.
         */
        void onDatas(JSONObject datas) {
        }

        @Override
        public void onSuccess(String response) {
            this.response = response;
            JSONObject json = JSONObject.parseObject(response);
            // getIntValue yields 0 for a missing code, so a reply without code takes the success
            // path.
            if (json.getIntValue("code") != 0) {
                ToastUtils.showLongToast(json.getString("message"));
                return;
            }
            // If the key is absent, datas is null and is passed to onDatas as is.
            onDatas(json.getJSONObject("datas"));
        }

        @Override
        public void onBefore() {
        }

        @Override
        public void onAfter() {
        }

        @Override
        public void onFaile() {
            // After a network failure nothing calls showHome, so the home list stays hidden until
            // a later reply completes the data.
            ToastUtils.showLongToast("首页数据获取失败");
        }
    }

    /**
     * 首页消息角标：未读通知数
     */
    private void getHomeMessageNum() {
        // This overrides onSuccess itself, so the code check and onDatas are bypassed. A failure
        // still shows the shared toast.
        ReQuestOkhttp.getIndexMessageNum(new HomeListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = JSONObject.parseObject(response);
                    // Uses titleNum of the first entry in datas, as text. A missing or empty datas
                    // array throws; the exception is caught and the badge is left as it was.
                    mHomeAdapter.setRedMsgDatas(json.getJSONArray("datas").getJSONObject(0).getInteger("titleNum") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 实时数据监控：取首页景区管理数据，连同原始结果传过去，先看实时人数
     */
    private void openMonitor() {
        // Each tap sends a fresh request, and the monitor opens only after a successful reply.
        MyOkhttpUtils.getIndexJingQu(new HomeListener() {
            @Override
            void onDatas(JSONObject datas) {
                JSONObject rows = datas.getJSONObject("rows");
                Bundle bundle = new Bundle();
                // Type 0 goes with opening on the live head count, as the method comment
                // describes.
                bundle.putInt("type", 0);
                bundle.putString("JsonResult", response);
                // Any missing number in rows becomes 0 through getIntValue.
                bundle.putParcelable("data", new JingQuBean(rows.getIntValue("totalPeople"), rows.getIntValue("pLoad"),
                        rows.getIntValue("totalPark"), rows.getIntValue("surplusPaking")));
                ActivityUtils.hrefActivity(MainActivity.this, new Activity_index_monitor(), bundle, 0);
            }
        });
    }
}
