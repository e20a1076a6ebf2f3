/*
 * Shows the contacts screen. The frequent-contacts fragment sits in its own container, and a
 * ListView below it shows every contact loaded through RequestData.getContactList. mList is the
 * one list shared by the adapter, the network callback and the item-click handler, so it must be
 * changed in place and never reassigned. Tapping a row opens the detail screen with that contact
 * as a Parcelable, and the search box opens the search screen.
 */
package com.dravevel.jingguan.project.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.mvc.adapter.PhoneAlwaysAdapter;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Phone_Search;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Phone_Xiangq;
import com.dravevel.jingguan.mvc.controller.fragment.Fragment_Mine_Phone_Always;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.PhoneBook.SortModel;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：上面是常用联系人，下面是景区全部人员；点搜索框去搜索，点人员看详情
 */
@ContentView(R.layout.activity_mine_phone)
public class Activity_Mine_Phone extends BaseActivity {
    @ViewInject(R.id.activity_mine_phone_search)
    private TextView mTvSearch;
    @ViewInject(R.id.activity_mine_phone_list)
    private ListView mListView;
    /**
     * getData refills this same instance, so the adapter shows new rows after notifyDataSetChanged
     * and a click position indexes the row on screen.
     */
    private List<SortModel> mList = new ArrayList<>();
    private PhoneAlwaysAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "通讯录");
        // replace drops any fragment already in that container before adding the frequent-contacts
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_mine_phone_always, new Fragment_Mine_Phone_Always()).commit();
        mAdapter = new PhoneAlwaysAdapter(mList, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The list has no header rows, so the click position maps straight into mList.
                // SortModel is Parcelable, which lets the whole contact travel in the bundle.
                bundle.putParcelable("contact", mList.get(position));
                ActivityUtils.hrefActivity(Activity_Mine_Phone.this, new Activity_Mine_Phone_Xiangq(), bundle);
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.hrefActivity(Activity_Mine_Phone.this, new Activity_Mine_Phone_Search(), bundle);
            }
        });
        // Called last, after the adapter is attached, so onSuccess always has an adapter to
        // notify.
        getData();
    }

    //    获取通讯录
    private void getData() {
        RequestData.getContactList(new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // The cached string is ignored and false is returned, so rows come only from
                // onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Clearing first keeps a repeated load from doubling the rows.
                mList.clear();
                // The response is a JSON object whose datas field holds the contact array, and
                // fastjson binds each element to a SortModel.
                mList.addAll(JSON.parseArray(JSONObject.parseObject(result).getString("datas"), SortModel.class));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showLongToast("获取通讯录失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
