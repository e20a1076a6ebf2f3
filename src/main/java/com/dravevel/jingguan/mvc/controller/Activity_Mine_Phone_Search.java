/*
 * Searches either the contact directory or sign-in records by the typed text. The "type" extra
 * chooses which: 0, the default, for contacts and 1 for sign-ins. initView creates one adapter
 * over the list for that type. getData refills that list from the matching service, an xUtils
 * RequestData call for contacts or an OkHttp GET for sign-ins. It then switches the ViewAnimator
 * between the results (child 0) and the empty view (child 1). A search runs when Enter is released
 * with non-empty text, and tapping a contact asks for confirmation before dialling the number.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.mvp.mine.signin.SignBean;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.PhoneUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.PhoneBook.SortModel;
import com.dravevel.jingguan.weight.ShowCountdownDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 通讯录搜索
 */
@ContentView(R.layout.activity_mine_phone_search)
public class Activity_Mine_Phone_Search extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.contact_search_list)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.activity_mine_phone_search_img_search)
    private ImageView mImgcancle;
    @ViewInject(R.id.activity_mine_phone_search_tv_cancle)
    private TextView mTvcancle;
    @ViewInject(R.id.et_contact_search)
    private EditText etContactSearch;//搜索内容
    @ViewInject(R.id.animator_contact_search)
    private ViewAnimator animator;//无图提示

    /**
     * Created only when type is 0; it stays null for sign-in searches.
     */
    private CommonAdapter<SortModel> mPhoneAdapter;
    /**
     * Created only when type is 1.
     */
    private CommonAdapter<SignBean> signAdapter;
    /**
     * Set once in initView and read again in getData to choose the request.
     */
    private int type = 0;//0电话本；1签到
    /**
     * Backing list for signAdapter. It is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<SignBean> signList = new ArrayList<>();
    /**
     * Backing list for mPhoneAdapter. It is cleared and refilled in place, and item clicks read
     * from it by position.
     */
    private List<SortModel> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }


    private void setListener() {
        mTvcancle.setOnClickListener(this);
    }

    private void initView() {
        try {
            // getInt also returns 0 when the extras exist but the key is absent, so both cases
            // fall back to contacts.
            type = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
            // 未传type时按电话本处理
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (type == 0) {
            mPhoneAdapter = new CommonAdapter<SortModel>(this, R.layout.item, dataList) {
                @Override
                protected void convert(ViewHolder holder, SortModel sortModel, int position) {
                    // The item layout is shared with other lists; its ll_log section is hidden for
                    // search results.
                    holder.setVisible(R.id.ll_log, false);
                    holder.setText(R.id.tv_user_item_name, sortModel.getName());
                    // A blank or null name shows "未知", as in the sign-in list.
                    holder.setText(R.id.tv_user_item_icon, EmptyUtils.isNotEmpty(sortModel.getName()) ? sortModel.getName().substring(0, 1) : "未知");
                    // Only the exact value "男" gets the man image; any other value shows the woman
                    // image.
                    holder.setBackgroundRes(R.id.tv_user_item_icon, sortModel.getSex().equals("男") ? R.mipmap.icon_manimage : R.mipmap.woman_image);
                    // Department and level are shown in parentheses separated by a space, for
                    // example "(A B)".
                    holder.setText(R.id.tv_user_item_job, "(" + sortModel.getDepart() + " " + sortModel.getSlevel() + ")");
                    holder.setText(R.id.tv_user_item_phone, sortModel.getPhone());

                }
            };
            mPhoneAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                    // The prompt reads "是否拨打<phone>?". The number is looked up again in dataList
                    // when the user confirms, and only then is it dialled.
                    ShowCountdownDialog.showDialog(Activity_Mine_Phone_Search.this, "温馨提示", "是否拨打" + dataList.get(position).getPhone() + "?", new ShowCountdownDialog.CompleteFuncData() {
                        @Override
                        public void success(String name) {
                            PhoneUtils.call(dataList.get(position).getPhone());

                        }
                    });

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Long presses are not consumed.
                    return false;
                }
            });
            mRecyclerView.setAdapter(mPhoneAdapter);


        } else if (type == 1) {

            // Reuses the contact item layout. The job text is hidden, the time text is shown, and
            // the phone slot shows the sign-in spot name.
            signAdapter = new CommonAdapter<SignBean>(this, R.layout.item, signList) {
                @Override
                protected void convert(ViewHolder holder, SignBean signBean, int position) {
                    holder.setVisible(R.id.ll_log, false);
                    holder.setVisible(R.id.tv_user_item_job, false);
                    holder.setVisible(R.id.tv_user_item_time, true);
                    holder.setText(R.id.tv_user_item_name, signBean.getName());
                    if (EmptyUtils.isNotEmpty(signBean.getName()))
                        holder.setText(R.id.tv_user_item_icon, signBean.getName().substring(0, 1));
                    else
                        holder.setText(R.id.tv_user_item_icon, "未知");

                    // The same sex rule as the contact list: exactly "男" shows the man image.
                    holder.setBackgroundRes(R.id.tv_user_item_icon, signBean.getSex().equals("男") ? R.mipmap.icon_manimage : R.mipmap.woman_image);
                    holder.setText(R.id.tv_user_item_phone, signBean.getSpotsName());
                    holder.setText(R.id.tv_user_item_time, signBean.getDateTime());

                }
            };

            mRecyclerView.setAdapter(signAdapter);
        }


    }


    /**
     * Called from dispatchKeyEvent with non-empty trimmed text. The loading dialog is shown up
     * front for both request types.
     */
    public void getData(String key) {
        showLoadingDialog();
        if (type == 0) {
            RequestData.queryContact(1, key, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    LogUtils.error(result);
                    dismissLoadingDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Contacts report success with "code" equal to "0". Any other code leaves
                        // the list and the animator as they were.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONArray array = jsonObject.getJSONArray("datas");
                            // Clearing happens before the size check, so an empty result also
                            // clears the previous matches.
                            dataList.clear();
                            if (array.length() > 0 && !array.toString().equals("[]")) {//搜索成功
                                // Child 0 is the result list and child 1 is the no-result view.
                                animator.setDisplayedChild(0);//有图

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    SortModel sortModel = new SortModel();
                                    sortModel.setPhone(json.getString("phone"));
                                    sortModel.setSex(json.getString("sex"));
                                    sortModel.setName(json.getString("name"));
                                    sortModel.setId(json.getString("id"));
                                    sortModel.setDepart(json.getString("depart"));
                                    sortModel.setSlevel(json.getString("slevel"));
                                    dataList.add(sortModel);
                                }
                                LogUtils.error(dataList.toString());
                                // The adapter holds this same list, so a notify is enough to show
                                // the new rows.
                                mPhoneAdapter.notifyDataSetChanged();
                            } else {//失败没数据
                                animator.setDisplayedChild(1);//无图
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response switches to the no-result view.
                        animator.setDisplayedChild(1);//无图
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    // Network failure shows the no-result view without a message, unlike the
                    // sign-in request.
                    animator.setDisplayedChild(1);//无图
                    dismissLoadingDialog();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        } else if (type == 1) {

            // A GET to the sign-in search URL, sending the text as "name" together with the fixed
            // vcode.
            OkHttpUtils.get().url(Constant.SEARCH_SIGN_URL).addParams("name", key).addParams("vcode", Constant.VCODE).build().execute(new StringCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // Shows the dialog again just before sending; onAfter dismisses it once the
                    // response or error has been handled.
                    showLoadingDialog();
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showLongToast("请求错误！！");
                    animator.setDisplayedChild(1);//无图
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e("请求成功");
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "datas" is read before "state" is checked, so a response without it ends
                        // up in the catch and shows the no-result view.
                        JSONArray array = jsonObject.getJSONArray("datas");
                        signList.clear();
                        // Results are shown only when state is "0" and the array has at least one
                        // entry. Otherwise the list stays cleared.
                        if (jsonObject.getString("state").equals("0") && array.length() > 0 && !array.equals("[]")) {
                            animator.setDisplayedChild(0);//有图
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                SignBean signBean = new SignBean();
                                // Unlike the contact ids, the sign-in id is read as an int.
                                signBean.setId(object.getInt("id"));
                                signBean.setSex(object.getString("sex"));
                                signBean.setName(object.getString("name"));
                                signBean.setSpotsName(object.getString("spotsName"));
                                signBean.setDateTime(object.getString("dateTime"));
                                signList.add(signBean);
                            }
                            signAdapter.notifyDataSetChanged();
                        } else {
                            animator.setDisplayedChild(1);//无图
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        animator.setDisplayedChild(1);//无图
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_mine_phone_search_tv_cancle:
                finish();
                break;
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acting only on ACTION_UP gives one search per Enter press; the key-down event falls
        // through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            String content = etContactSearch.getText().toString().trim();
            if (EmptyUtils.isNotEmpty(content)) {
                getData(content);
                // Returning true consumes the Enter release so the search is not followed by the
                // default handling.
                return true;
            } else {
                ToastUtils.showLongToast("请输入您想搜索的信息");
                // Empty input shows a toast and returns false without passing the event to the
                // default handling.
                return false;
            }
        }

        // Every key other than Enter, and Enter's key-down, gets the normal dispatch.
        return super.dispatchKeyEvent(event);
    }
}
