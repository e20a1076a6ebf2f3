/*
 * Shows a list of sign-in records fetched through RequestData.signList. The first row of each run
 * of equal dateTimeType gets a date header, and today's entries are shown as 今天. onViewCreated
 * stores the date text from CalendarUtils.backDataYearMonth and fetches, and initData fetches as
 * well. Each successful response clears signList, maps the datas elements with Gson, marks which
 * rows show a header and builds a new adapter. The animator shows child 0 for data, and child 1
 * for an empty result, a parse error or a network error.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.common.listcomadapter.CommonAdapter;
import com.dravevel.jingguan.common.listcomadapter.ViewHolder;
import com.dravevel.jingguan.entity.MySign;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.utils.CalendarUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mine_qian_list)
public class Fragment_Mine_Qian_List extends BaseFragment {

    @ViewInject(R.id.list_sign)
    private ListView listSign;
    /**
     * Rebuilt on each successful response; getData sets each entry's show flag before the adapter
     * reads it.
     */
    private List<MySign> signList = new ArrayList<>();
    private int type = 0;
    private String dateTime = "";
    private int style = 0;
    /**
     * Date text from CalendarUtils.backDataYearMonth, set in onViewCreated; wherever a record time
     * contains it, that part is shown as 今天.
     */
    private String date;
    @ViewInject(R.id.animator_sign)
    private ViewAnimator animator;
    @Override
    public void initStatus() {
    }

    @Override
    public void initData() {
        LogUtils.e(TAG, "---------------执行");
        getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        date = CalendarUtils.backDataYearMonth();
        getData();
    }

    public void getData() {
        // The loading dialog shown here is dismissed by onSuccess or onError.
        showLoadingDialog();
        RequestData.signList(new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false passes over the cached copy, so the list is built from the
                // network result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.error(result);
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("datas");

                    signList.clear();
                    // Data is shown only when state is 0 and datas has at least one element;
                    // anything else selects child 1.
                    if (jsonObject.getString("state").equals("0")&&array.length()>0) {
                        animator.setDisplayedChild(0);
                        if (!array.equals("[]")) {
                            for (int i = 0; i < array.length(); i++) {
                                Gson gson = new Gson();
                                MySign mySign = gson.fromJson(array.getJSONObject(i).toString(), MySign.class);
                                signList.add(mySign);
                            }
                            String datatime = "";
                            // Marks a header on each row whose dateTimeType differs from the
                            // previous row's. For example, types X, X, Y, X give show true, false,
                            // true, true. datatime starts empty, so a first row whose type is
                            // itself empty gets no header.
                            for (int i = 0; i < signList.size(); i++) {
                                if (signList.get(i).getDateTimeType().equals(datatime)) {
                                    datatime = signList.get(i).getDateTimeType();
                                    signList.get(i).setShow(false);
                                } else {
                                    datatime = signList.get(i).getDateTimeType();
                                    signList.get(i).setShow(true);
                                }
                            }
                            setadapter();
                        }


                    }else {
                        animator.setDisplayedChild(1);
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing state or datas lands here and selects child 1;
                    // signList may already have been cleared.
                    e.printStackTrace();
                    animator.setDisplayedChild(1);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error leaves signList and the current adapter as they were.
                ToastUtils.showLongToast("网络连接错误");
                dismissLoadingDialog();
                animator.setDisplayedChild(1);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void setadapter() {
        listSign.setAdapter(new CommonAdapter<MySign>(getActivity(), R.layout.item_sign_list, signList) {
            @Override
            protected void convert(ViewHolder viewHolder, MySign item, int position) {
                if (item.isShow()) {
                    viewHolder.setVisible(R.id.tv_sign_date,true);
                    viewHolder.setText(R.id.tv_sign_date, item.getDateTimeType());
                }else {
                    viewHolder.setVisible(R.id.tv_sign_date,false);
                }
                viewHolder.setText(R.id.tv_sign_address, item.getAddress());
                if (item.getDateTime().contains(date)) {
                    viewHolder.setText(R.id.tv_sign_time, item.getDateTime().replace(date, "今天"));
                } else {
                    viewHolder.setText(R.id.tv_sign_time, item.getDateTime());
                }
                viewHolder.setText(R.id.tv_sign_name, item.getName());
                // The avatar is the name's first character, "未知" for a blank name.
                viewHolder.setText(R.id.tv_sign_icon, EmptyUtils.isNotEmpty(item.getName()) ? item.getName().substring(0, 1) : "未知");
                // A blank sex leaves the icon background as the layout or the recycled row set it.
                if(EmptyUtils.isNotEmpty(item.getSex())){
                    viewHolder.setBackgroundRes(R.id.tv_sign_icon, item.getSex().equals("男")?R.mipmap.icon_manimage:R.mipmap.woman_image);
                }

            }
        });
    }

}
