/*
 * Shows the signed-in person's own sign-in records and lets them sign in at one of a set of places
 * supplied by the server. initData first builds today's date text, then starts two requests.
 * getLocationData loads the places into dataList and only afterwards wires the sign view.
 * getMyData loads the records into signList and builds a new adapter. Choosing a place in the
 * popup sends the sign request, then reloads the records with getMyData whatever the result. The
 * adapter uses the date text to show today's entries as 今天 and uses the type field to hide
 * repeated date headers.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.common.listcomadapter.CommonAdapter;
import com.dravevel.jingguan.common.listcomadapter.ViewHolder;
import com.dravevel.jingguan.entity.MySign;
import com.dravevel.jingguan.entity.SignLocation;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.LocationPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mine_qian)
public class Fragment_Mine_Qian extends BaseFragment {

    @ViewInject(R.id.list_my_sign)
    private ListView listSign;
    /**
     * Cleared in getMyData's callback and refilled by presSignData; the adapter compares
     * neighbouring entries here to decide which rows get headers.
     */
    private List<MySign> signList = new ArrayList<>();
    /**
     * type 1 means this row has the same dateTimeType as the row above it in the list, so its
     * date header is hidden.
     */
    private int type = 0;
    /**
     * Today's date as built by initCanclder; the adapter replaces this exact text with 今天 in
     * record times.
     */
    private String date;
    /**
     * Size of the last records response's datas array; zero selects animator child 1.
     */
    private int DataSize;
    @ViewInject(R.id.ll_signwee)
    private TextView llSign;
    /**
     * Places offered in the sign popup, refilled from each places response; the sign view does
     * nothing while this list is empty.
     */
    private List<SignLocation> dataList = new ArrayList<>();
    /**
     * Last place chosen in the popup, starting as null; it is handed back to the popup as the
     * current choice the next time it opens.
     */
    private SignLocation signLocation = null;
    @ViewInject(R.id.animator_my_sign)
    private ViewAnimator animator;
    @Override
    public void initStatus() {
    }

    @Override
    public void initData() {
        LogUtils.e(TAG, "执行initData()");
        initCanclder();
        initView();

    }

    /**
     * Builds year, 年, month, 月, day, 日, with month and day padded to two digits. For example,
     * month 3 and day 12 give 03月 and 12日.
     */
    private void initCanclder() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        if (month<10){
            date = year +
                    "年" +
                    "0"+month +
                    "月" ;
        }else {
            date = year +
                    "年" +
                    month +
                    "月" ;
        }
        if (day<10){
            date+="0"+day+"日";
        }else {
            date+=day+"日";
        }
    }

    /**
     * Starts both requests together; they fill separate lists, so their responses may arrive in
     * either order.
     */
    public void initView() {
        getLocationData();
        getMyData();
    }
    /**
     * Fetches this person's records. An empty datas array selects child 1; otherwise child 0 is
     * shown and the list is rebuilt.
     */
    private void getMyData() {
        Map<String, String> map = MapUtils.getMineQianMap(SpFile.getString("id"));
        XutilsHttp.getInstance().get(Constant.MY_SIGN_LIST_URL, map, new XutilsHttp.XCallBack() {
            @Override
            public void onResponse(String result) {
                signList.clear();
                try {
                    JSONArray datas = JSONObject.parseObject(result).getJSONArray("datas");
                    DataSize = datas.size();
                    if (DataSize==0){
                        animator.setDisplayedChild(1);

                        dismissLoadingDialog();
                    }else {
                        animator.setDisplayedChild(0);
                        // presSignData parses the same body again to fill signList, then
                        // setAdapter replaces the ListView's adapter with a new one.
                        presSignData(result);
                        setAdapter();

                    }
                } catch (Exception e) {
                    // On a parse failure the animator and adapter are left as they were, although
                    // signList has already been cleared.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String result) {
            }
        });
    }
    /**
     * Runs after each places response, replacing any earlier click listener on the sign view.
     */
    private void setlistener() {

        llSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e(TAG, "签到被点击");
                // No popup opens until at least one place has loaded.
                if (dataList.size() > 0) {
                    LocationPopup.showBottomPopupWindow(getActivity(), view, dataList, signLocation, new LocationPopup.Location() {
                        @Override
                        public void getData(SignLocation location) {
                            LogUtils.e(TAG, "签到返回的地点" + location);
                            signLocation = location;
                            // The request is sent only when the chosen place has a non-empty id
                            // and a person id is stored; otherwise only the choice is remembered.
                            if (location != null && EmptyUtils.isNotEmpty(location.getId()) && EmptyUtils.isNotEmpty(SpFile.getString("id"))) {
                                final Map<String, String> map = MapUtils.getMineQianyaoMap(SpFile.getString("id"), location.getId());
                                XutilsHttp.getInstance().get(Constant.WANT_SIGN_URL, map, new XutilsHttp.XCallBack() {
                                    @Override
                                    public void onResponse(String result) {
                                        try {
                                            JSONObject obj = JSONObject.parseObject(result);
                                            JSONArray datas = obj.getJSONArray("datas");
                                            // Success requires a top-level state of 0 and a
                                            // non-empty datas array. The first element's state
                                            // then picks the message: "success", "signed" (already
                                            // signed today), or anything else as a failure.
                                            if (obj.getString("state").equals("0") && datas.size() > 0) {
                                                if (datas.getJSONObject(0).getString("state").equals("success")) {
                                                    ToastUtils.showLongToast("签到成功");
                                                } else if (datas.getJSONObject(0).getString("state").equals("signed")) {
                                                    ToastUtils.showLongToast("今天已签到");
                                                } else {
                                                    ToastUtils.showLongToast("签到失败");
                                                }
                                            } else {
                                                ToastUtils.showLongToast("签到失败");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Reloads the records after every response, even a failed
                                        // or unparsable one, so a new sign-in shows up in the
                                        // list.
                                        getMyData();
                                    }

                                    @Override
                                    public void onFail(String result) {

                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    private void presSignData(String result) {
        try {
            JSONArray datas = JSONObject.parseObject(result).getJSONArray("datas");
            for (int i = 0; i < datas.size(); i++) {
                JSONObject jsonObject = datas.getJSONObject(i);
                // The id is read as an int and turned into text, so a missing id becomes "0".
                MySign bean = new MySign(jsonObject.getString("dateTime"), jsonObject.getString("address"), jsonObject.getString("sex"), jsonObject.getString("name"), "" + jsonObject.getIntValue("id"), jsonObject.getString("dateTimeType"));
                signList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        listSign.setAdapter(new CommonAdapter<MySign>(getActivity(), R.layout.item_my_sign_list, signList) {
            @Override
            protected void convert(ViewHolder viewHolder, MySign item, int position) {
                // A row shows its date header only when it is the first row or its dateTimeType
                // differs from the row above. For example, types A, A, B show headers on rows 0
                // and 2. type is recomputed for each row before it is used.
                if (position > 0 && item.getDateTimeType().equals(signList.get(position - 1).getDateTimeType())) {
                    type = 1;
                } else {
                    type = 0;
                }
                if (type == 0) {
                    viewHolder.setVisible(R.id.tv_my_sign_date,true);
                    viewHolder.setText(R.id.tv_my_sign_date, item.getDateTimeType());
                }else {
                    viewHolder.setVisible(R.id.tv_my_sign_date,false);
                }
                viewHolder.setText(R.id.tv_my_sign_address, item.getAddress());
                // Only the matching date part is swapped, so today's date text followed by a clock
                // time shows as 今天 followed by that time.
                if (item.getDateTime().contains(date)) {
                    viewHolder.setText(R.id.tv_my_sign_time, item.getDateTime().replace(date, "今天"));
                } else {
                    viewHolder.setText(R.id.tv_my_sign_time, item.getDateTime());
                }

            }
        });
    }

    /**
     * Loads the sign places only while a network is connected; otherwise it shows a toast and this
     * call sets no listener.
     */
    public void getLocationData() {
        Map<String, String> map = MapUtils.getMineQianBottomMap();
        if (NetworkUtils.isConnected()) {
            XutilsHttp.getInstance().get(Constant.SIGN_LOCATION_URL, map, new XutilsHttp.XCallBack() {
                @Override
                public void onResponse(String result) {
                    dataList.clear();
                    parseData(result);
                    setlistener();
                }
                @Override
                public void onFail(String result) {

                }
            });
        } else {
            ToastUtils.showLongToast("请检查网络");
        }
    }
    /**
     * Appends one SignLocation per datas element; on a parse error, the places read before it are
     * kept.
     */
    private void parseData(String result) {
        try {
            JSONArray datas = JSONObject.parseObject(result).getJSONArray("datas");
            for (int i = 0; i < datas.size(); i++) {
                JSONObject jsonObject = datas.getJSONObject(i);
                SignLocation bean = new SignLocation(jsonObject.getString("address"), jsonObject.getString("latitude"), jsonObject.getString("id"),jsonObject.getString("longitude"));
                dataList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
