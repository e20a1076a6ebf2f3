/*
 * Changes the user's phone number in two server round trips. The first requests a verification
 * code for the typed number, and the second submits that code together with the number. After the
 * send request returns state "0", a Handler-driven runnable counts down the send label once per
 * second and keeps it unclickable; onDestroy removes any pending tick. A successful save writes
 * the number into the Account and the stored "phone" value, then opens the info screen with the
 * updated Account.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.entity.Account;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息的修改电话
 */
@ContentView(R.layout.activity_mine_phone_change)
public class Activity_Mine_Phone_Change extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.et_edit_phone)
    private EditText etNewPhone;
    @ViewInject(R.id.et_phone_sms)
    private EditText etPhoneSMS;
    @ViewInject(R.id.btn_upload_phone)
    private Button btnUploadPhone;
    @ViewInject(R.id.tv_send_sms)
    private TextView tvSendSms;
    /**
     * Needed for its id in both requests; a missing account closes the screen during initView.
     */
    private Account account;//参数
    private String id;
    /**
     * Re-read from the input on each click. The save callback writes the value captured at the
     * save click, not the one used to request the code.
     */
    private String phone;
    private String code;

    /**
     * Seconds left in the countdown; it is set back to 60 when a countdown ends, so the next one
     * starts fresh.
     */
    private int time = 60;
    /**
     * Each tick decrements first. The first run, one second after posting, shows "59秒后重发", and the
     * ticks continue down to "0秒后重发". On the following tick time drops to -1, so the label is
     * restored and no further tick is posted.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time >= 0) {
                tvSendSms.setText(time + "秒后重发");
                //延迟1000毫秒再次执行
                handler.postDelayed(this, 1000);
                // Reapplied on every tick, so the label cannot be tapped while the countdown runs.
                tvSendSms.setClickable(false);
            } else {
                time = 60;
                tvSendSms.setText("获取验证码");
                tvSendSms.setClickable(true);
            }
        }
    };
    /**
     * Created during field initialisation on the activity's thread, so the runnable runs there and
     * can update the label directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    /**
     * Removing the callback stops the runnable from reposting itself and touching views after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        // 离开页面时停止倒计时
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initView() {
        // getExtras() is null when no extras were sent. The resulting exception is logged here,
        // and account stays null.
        try {
            initTitle(true, "联系电话");
            tvSendSms.setOnClickListener(this);
            btnUploadPhone.setOnClickListener(this);
            account = getIntent().getExtras().getParcelable("user");
            // Double negation: this branch runs when the account is empty, and it shows a toast
            // and closes the screen.
            if (!EmptyUtils.isNotEmpty(account)) {
                ToastUtils.showLongToast("数据获取失败，请稍后重试！");
                finish();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_sms://获取验证码
                phone = etNewPhone.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(phone)) {
                    // The dialog is shown before the format check, so the invalid-number branch
                    // below has to dismiss it.
                    showLoadingDialog();
                    // Eleven digits, starting with 1 and then a digit from 3 to 9. For example,
                    // "13812345678" passes and "12812345678" fails.
                    Pattern pattern = Pattern.compile("^1[3-9][0-9]{9}$");
                    Matcher matcher = pattern.matcher(phone);
                    if (matcher.matches()) {
                        RequestData.sendSMS(account.getId(), phone, new Callback.CacheCallback<String>() {
                            @Override
                            public boolean onCache(String result) {
                                // Returning false does not accept a cached result, so the network
                                // response is still delivered.
                                return false;
                            }

                            @Override
                            public void onSuccess(String result) {
                                dismissLoadingDialog();
                                LogUtils.e(result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    ToastUtils.showLongToast(jsonObject.getString("message"));
                                    // The countdown starts only when the server accepts the
                                    // request. Its first tick comes one second later.
                                    if (jsonObject.getString("state").equals("0")) {
                                        handler.postDelayed(runnable, 1000);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // The dialog is also dismissed in onFinished; dismissing it here
                                // as well covers the error path directly.
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {
                                dismissLoadingDialog();
                            }
                        });
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast("请输入正确的手机号码");
                    }
                } else ToastUtils.showLongToast("请输入你的手机号码");
                break;
            // The dialog is shown before any validation, so each rejecting branch below dismisses
            // it before showing its message.
            case R.id.btn_upload_phone://提交
                showLoadingDialog();
                phone = etNewPhone.getText().toString().trim();
                code = etPhoneSMS.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(phone)) {
                    // The same 11-digit rule as the send-code branch; the number is checked again
                    // because the field may have been edited since then.
                    Pattern pattern = Pattern.compile("^1[3-9][0-9]{9}$");
                    Matcher matcher = pattern.matcher(phone);
                    if (matcher.matches()) {
                        if (EmptyUtils.isNotEmpty(code)) {
                            // Arguments go in the order code, account id, then new number.
                            RequestData.savePhone(code, account.getId(), phone, new Callback.CacheCallback<String>() {
                                @Override
                                public boolean onCache(String result) {
                                    return false;
                                }

                                @Override
                                public void onSuccess(String result) {
                                    dismissLoadingDialog();
                                    LogUtils.e(result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        ToastUtils.showLongToast(jsonObject.getString("message"));
                                        if (jsonObject.getString("state").equals("0")) {
                                            // The local copy and the stored session take the new number only after the
                                            // server accepts it with state "0". The info screen is
                                            // then reopened with it so it shows the new phone.
                                            account.setPhone(phone);
                                            SpFile.putString("phone", phone);
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("user", account);
                                            ActivityUtils.hrefActivity(Activity_Mine_Phone_Change.this, new Activity_Mine_PerInfo(), bundle);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // Unlike the send-code request, a network failure here is
                                    // reported to the user.
                                    ToastUtils.showLongToast("网络连接错误");
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                // The dialog is dismissed in onSuccess and onError for this
                                // request, not here.
                                @Override
                                public void onFinished() {

                                }
                            });
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showLongToast("请输入验证码");
                        }
                    } else {
                        dismissLoadingDialog();
                        ToastUtils.showLongToast("请输入正确的手机号码");
                    }

                } else {
                    dismissLoadingDialog();
                    ToastUtils.showLongToast("请输入你的手机号码");
                }
                break;
        }
    }
}
