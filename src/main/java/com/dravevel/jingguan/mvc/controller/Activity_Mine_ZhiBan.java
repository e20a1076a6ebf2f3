/*
 * Shows the duty schedule for one month in a grid. The month is the current one at start and can
 * later be picked from a date popup. initData builds a "yyyy-MM" string for the request and a
 * "yyyy-MM-dd" string for today, which the adapter receives. getData fetches the month's entries,
 * refills the shared dataList that the adapter already holds, and uses the ViewAnimator to switch
 * between child 0 when entries arrive and child 1 when there are none or the request fails.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.entity.ZhiBan;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.mvc.adapter.ZhiBanAdapter;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.datapopup.DateSelectPopupWindow;
import com.dravevel.jingguan.weight.datapopup.KeyBoardTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_zhiban)
public class Activity_Mine_ZhiBan extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.gv_zhiban)
    private GridView gridView;
    //日期筛选
    @ViewInject(R.id.iv_choice_date)
    private ImageView ivDate;
    @ViewInject(R.id.animator_zhiban)
    private ViewAnimator animator;
    //显示日期
    @ViewInject(R.id.tv_date)
    private TextView tvDate;
    /**
     * The adapter keeps a reference to dataList, so getData refreshes it by changing the list in
     * place rather than creating a new adapter.
     */
    private ZhiBanAdapter adapter;
    private String date = ""; //当日日期
    private List<ZhiBan> dataList = new ArrayList<ZhiBan>();//值班安排集合
    private String time; //当前年月

    private int year;//年
    private int month;//月
    private int day;//日

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initTitle(true, "值班安排");
        ivDate.setOnClickListener(this);
    }

    public void initData() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; the fields then hold the calendar month,
        // for example 9 for September.
        this.month = c.get(c.MONTH) + 1;
        this.day = c.get(c.DAY_OF_MONTH);
        tvDate.setText(year + "年" + (month) + "月");
        // Zero-pads to two digits: month 9 gives "-09" and month 11 gives "-11". The day below
        // gets the same treatment, so day 5 gives "-05".
        if((month)<10){
            this.time = year + "-0" + (month);
        }else {
            this.time = year + "-" + (month);
        }
        if((day)<10){
            this.date=time+"-0"+day;
        }else {
            this.date=time+"-"+day;
        }
        // The adapter gets today's full date, while the request below uses only the year and
        // month.
        adapter = new ZhiBanAdapter(Activity_Mine_ZhiBan.this, dataList, date);
        gridView.setAdapter(adapter);
        getData(time);
    }
    /**
     * 获取值班安排数据
     */
    public void getData(final String date) {
        showLoadingDialog();
        RequestData.dutyManage(date, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.error(result);
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    JSONArray array=jsonObject.getJSONArray("datas");
                    // The list is cleared before the state check, so a month with no entries drops
                    // the previous month's rows.
                    dataList.clear();
                    // Entries are shown only when state is "0" and the "datas" array has at least
                    // one element; otherwise child 1 of the animator is displayed.
                    if(jsonObject.getString("state").equals("0")&&array.length()>0&&!array.equals("[]")){
                        animator.setDisplayedChild(0);
                        for (int i=0;i<array.length();i++){
                            Gson gson=new Gson();
                            // Each array element is turned back into JSON text and mapped onto a
                            // ZhiBan by Gson.
                            ZhiBan entity=gson.fromJson(""+array.getJSONObject(i),ZhiBan.class);
                            dataList.add(entity);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        animator.setDisplayedChild(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "datas" or "state" key, or a body that is not JSON, shows child 1
                    // just like an empty month.
                    animator.setDisplayedChild(1);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.error(throwable.toString());
                dismissLoadingDialog();
                ToastUtils.showLongToast("网络连接错误");
                animator.setDisplayedChild(1);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard so the date popup is not covered when it appears at the bottom
        // of the screen.
        KeyBoardTool.hideKeyboard(v);
        DateSelectPopupWindow popupWindow = new DateSelectPopupWindow(Activity_Mine_ZhiBan.this, "1");
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDateSelectListener(new DateSelectPopupWindow.OnDateSelectListener() {
            @Override
            public void onDateSelect(int year, int month, int dayOfMonth) {
                LogUtils.error(year+"----"+month+"----"+dayOfMonth);
                // All three values at zero are treated as no selection, and the current year and
                // month are used instead. Calendar.MONTH is zero-based, like the month this
                // listener receives, so the +1 below applies to both cases.
                if(year==0&&month==0&&dayOfMonth==0){
                    Calendar c = Calendar.getInstance();
                    year = c.get(c.YEAR);
                    month = c.get(c.MONTH);
                }
                String time = "";
                // Same padding as initData, but on month+1: month 2 becomes "-03".
                if((month+1)<10){
                    time = year + "-0" + (month+1);
                }else {
                    time = year + "-" + (month+1) ;
                }
                //更改显示时间
                tvDate.setText(year + "年" + (month+1) + "月");
                //获取值班安排数据
                getData(time);
            }
        });
    }
}
