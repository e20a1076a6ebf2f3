/*
 * Shows the signed-in person's frequently used contacts in a RecyclerView and opens a detail
 * screen when one is tapped. onViewCreated builds the adapter over mList. getData fetches the
 * contacts from Constant.AlwayPeople using the stored "id", refills that same mList in place and
 * notifies the adapter. The list is fetched from initData and again on every onResume, and each
 * response clears mList first, so repeated fetches replace rows rather than append them. The
 * animator shows child 0 when contacts were read and child 1 on failure or when none came back.
 */
package com.dravevel.jingguan.mvc.controller.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseFragment;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.mvc.controller.Activity_Mine_Phone_Xiangq;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.PhoneBook.SortModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_mine_phone_always)
public class Fragment_Mine_Phone_Always extends BaseFragment {
    @ViewInject(R.id.fg_minephone_recycle)
    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter by reference, so getData must clear and add to this same list;
     * assigning a new list object would leave the adapter showing the old one.
     */
    private List<SortModel> mList = new ArrayList<>();
    /**
     * Created in initView; the response callback in getData calls notifyDataSetChanged on it, so
     * initView must have run before a response arrives.
     */
    private CommonAdapter<SortModel> alwaysAdapter;
    @ViewInject(R.id.contact_always_num)
    private TextView ContactAlwaysNum;
    @ViewInject(R.id.animator_contact_always)
    private ViewAnimator animator;
    @Override
    public void initStatus() {
        LogUtils.e("initStatus()");
    }

    @Override
    public void initData() {
        // onResponse clears the list again, so it only ever holds the rows of one response.
        mList.clear();
        getData();
        LogUtils.e("initData()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        alwaysAdapter = new CommonAdapter<SortModel>(getActivity(),
                R.layout.item,mList) {
            @Override
            protected void convert(ViewHolder holder, SortModel people, int position) {
                // The ll_log part of the shared item layout stays hidden for contact rows.
                holder.setVisible(R.id.ll_log,false);
                holder.setText(R.id.tv_user_item_name, people.getName());
                // The avatar text is the first character of the name, "未知" for a blank one.
                holder.setText(R.id.tv_user_item_icon, EmptyUtils.isNotEmpty(people.getName()) ? people.getName().substring(0, 1) : "未知");
                // Any sex value other than 男 gets the woman image.
                holder.setBackgroundRes(R.id.tv_user_item_icon,people.getSex().equals("男")?R.mipmap.icon_manimage:R.mipmap.woman_image);
                // Department and level are joined with a space inside brackets, so depart A and
                // slevel B show as "(A B)".
                holder.setText(R.id.tv_user_item_job, "(" + people.getDepart() + " " + people.getSlevel() + ")");
                holder.setText(R.id.tv_user_item_phone, people.getPhone());
            }
        };
        mRecyclerView.setAdapter(alwaysAdapter);
        alwaysAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("type","always");
                // The detail screen receives the contact together with the type "always".
                bundle.putParcelable("contact", mList.get(position));
                ActivityUtils.hrefActivity(getActivity(), new Activity_Mine_Phone_Xiangq(), bundle);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
//    查询常用联系人
    private void getData(){
        // Sends a GET with personId taken from the stored "id". The callbacks wrap the request in
        // the loading dialog and fill mList from the response's "datas" array.
        OkHttpUtils
                .get()
                .url(Constant.AlwayPeople)
                .addParams("personId", SpFile.getString("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error does not touch mList, so the rows from the previous
                        // fetch stay while the animator switches to child 1.
                        animator.setDisplayedChild(1);
                        ToastUtils.showLongToast("获取常用联系人失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mList.clear();
                        try {
                            JSONArray datasArray=JSONObject.parseObject(response).getJSONArray("datas");
                            for (int i = 0; i < datasArray.size(); i++) {
                                JSONObject jsonObject=datasArray.getJSONObject(i);
                                SortModel sortModel=new SortModel();
                                // A missing or empty phone is stored as 未知; the other fields are
                                // copied as given.
                                sortModel.setPhone(EmptyUtils.isNotEmpty(jsonObject.getString("phone"))?jsonObject.getString("phone"):"未知");
                                sortModel.setName(jsonObject.getString("name"));
                                sortModel.setId(jsonObject.getString("id"));
                                sortModel.setDepart(jsonObject.getString("depart"));
                                sortModel.setSlevel(jsonObject.getString("slevel"));
                                sortModel.setSex(jsonObject.getString("sex"));
                                mList.add(sortModel);
                            }
                            // Child 0 shows the list when at least one contact was parsed, and
                            // child 1 is shown otherwise.
                            if (EmptyUtils.isNotEmpty(mList)){
                                animator.setDisplayedChild(0);
                            }else {
                                animator.setDisplayedChild(1);
                            }
                        } catch (Exception e) {
                            // A malformed body or a missing "datas" array lands here; rows added
                            // before the failure stay in mList.
                            animator.setDisplayedChild(1);
                            e.printStackTrace();
                        }
                        // Runs after every response, parsed or not, so the list and the count
                        // always match mList.
                        alwaysAdapter.notifyDataSetChanged();
                        ContactAlwaysNum.setText(String.valueOf(mList.size()));
                        LogUtils.e("获取常用联系人成功");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment returns to the foreground.
        getData();
    }
}
