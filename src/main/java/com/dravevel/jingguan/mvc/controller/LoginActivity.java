/*
 * Account login screen. It prefills the account saved by the last successful login. Each field's
 * clear button shows only while that field holds non-blank text. The login button posts the
 * trimmed account and password to Constant.WaiLoginUrl under a loading dialog. A reply with code 0
 * has its data.datas fields stored in SpFile, opens MainActivity, fires the base-data requests and
 * finishes this screen; any other code shows the server's message. The forgot-password link only
 * opens an animated popup, and releasing the back key calls IApplication.finishAll.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.jingguan.MainActivity;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.base.IApplication;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.interpolator.CustomInterpolatorFactory;
import com.dravevel.jingguan.project.http.ReQuestOkhttp;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.weight.CustomInterpolatorPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /*账号登录页面*/
    @ViewInject(R.id.ac_login_et_user)
    EditText et_user;
    @ViewInject(R.id.ac_login_et_mima)
    EditText et_mima;
    @ViewInject(R.id.denglu)
    Button mButton;
    @ViewInject(R.id.ll_account)
    LinearLayout llAccount;//账号框
    @ViewInject(R.id.ll_pwd)
    LinearLayout llPwd;//密码框
    @ViewInject(R.id.ac_login_tv_fragive)
    TextView tv_fragive;
    @ViewInject(R.id.activity_login_cancleuser)
    ImageButton mCancleUser;
    @ViewInject(R.id.activity_login_canclemima)
    ImageButton mCancleMima;
    /**
     * Trimmed copies of both fields, rewritten by the text watcher on every edit and again by
     * clickLogin just before the request; onResponse later reads them to store the credentials.
     */
    private String strUser;
    private String strMima;
    private CustomInterpolatorPopup mInterpolatorPopup;
    long exitTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView and setListener dereference the injected view fields, so they are called only
        // after super.onCreate.
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    /***
     * 初始化view
     */
    private void initView() {
        /** 设置背景透明度 **/
        llAccount.getBackground().setAlpha(100);
        // Drawable alpha runs 0 to 255, so 100 leaves both field backgrounds about 39% opaque.
        llPwd.getBackground().setAlpha(100);

        // The account field is prefilled with the account that onResponse stored after the last
        // successful login.
        if (EmptyUtils.isNotEmpty(SpFile.getString("account"))) {
            et_user.setText(SpFile.getString("account"));
        }
    }

    private void setListener() {
        mButton.setOnClickListener(this);
        mCancleUser.setOnClickListener(this);
        mCancleMima.setOnClickListener(this);
        tv_fragive.setOnClickListener(this);
        // One watcher serves both fields and recomputes both clear buttons whichever field
        // changed.
        et_mima.addTextChangedListener(mTextWatcher);
        et_user.addTextChangedListener(mTextWatcher);
    }

    /***
     *  监听输入框内容，控制清空按钮的显示
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are re-read on every change, so a single callback keeps both buttons in
            // step.
            strUser = et_user.getText().toString().trim();
            strMima = et_mima.getText().toString().trim();

            // Trimming means whitespace-only input counts as empty: "  " trims to length 0 and
            // hides the button.
            if (strUser.length() >= 1) {
                mCancleUser.setVisibility(View.VISIBLE);
            } else {
                if (EmptyUtils.isNotEmpty(strUser)) {
                    mCancleUser.setVisibility(View.VISIBLE);
                } else {
                    mCancleUser.setVisibility(View.GONE);

                }
            }

            // Same visibility rule for the password clear button.
            if (strMima.length() >= 1) {
                mCancleMima.setVisibility(View.VISIBLE);
            } else {
                if (EmptyUtils.isNotEmpty(strMima)) {
                    mCancleMima.setVisibility(View.VISIBLE);
                } else {
                    mCancleMima.setVisibility(View.GONE);
                }
            }

        }
    };


    /****
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // One listener serves the four views registered in setListener and routes by view id;
        // other ids fall through with no action.
        switch (v.getId()) {
            case R.id.activity_login_cancleuser:
                LogUtils.e(TAG, "清空用户名");
                // Setting empty text fires mTextWatcher, which then hides this clear button.
                et_user.setText("");
                break;
            case R.id.activity_login_canclemima:
                LogUtils.e(TAG, "清空密码");
                // As above, the watcher hides the password clear button once the text is emptied.
                et_mima.setText("");
                break;
            case R.id.denglu:
                clickLogin();
                break;
            case R.id.ac_login_tv_fragive:
                LogUtils.e(TAG, "你点击了忘记密码");
                showPop("忘记密码", "请联系景区管理员");
                break;
        }
    }

    /****
     * 点击登陆
     */
    private void clickLogin() {

        // Read again here because the watcher only runs after an edit, so its copies may not
        // reflect the current text.
        strUser = et_user.getText().toString().trim();
        strMima = et_mima.getText().toString().trim();

        // A request is sent only when both values are non-empty after trimming; otherwise the else
        // branch reports the first empty one, account before password.
        if (EmptyUtils.isNotEmpty(strUser) && EmptyUtils.isNotEmpty(strMima)) {
            OkHttpUtils.post().url(Constant.WaiLoginUrl)
                    .addParams("account", strUser)
                    .addParams("password", strMima)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // Closes the dialog opened in onBefore once the request has finished.
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            showLoadingDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures only show a toast; the user stays on this screen
                            // with the inputs intact.
                            ToastUtils.showLongToast("网络错误,请检查网络设置!");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e("登陆成功-->");
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing or non-numeric code makes getInt throw, which lands in
                                // the catch and its retry toast.
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    // Any missing key in data, datas or the fields below throws
                                    // before MainActivity is started, so the screen stays open;
                                    // values already put into SpFile by then remain stored.
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    JSONObject datasObj = dataObj.getJSONObject("datas");
                                    /*** token 用来验证用户身份****/
                                    SpFile.putString("token", datasObj.getString("token"));
                                    // account and password are the trimmed inputs captured before
                                    // the request, not values from the response.
                                    SpFile.putString("account", strUser);
                                    SpFile.putString("password", strMima);
                                    SpFile.putString("region", datasObj.getString("region"));
                                    SpFile.putString("vcode", datasObj.getString("vcode"));
                                    SpFile.putString("id", datasObj.getString("id"));
                                    SpFile.putString("name", datasObj.getString("name"));
                                    SpFile.putString("department", datasObj.getString("department"));
                                    SpFile.putString("job", datasObj.getString("job"));
                                    SpFile.putString("phone", datasObj.getString("phone"));
                                    SpFile.putString("sex", datasObj.getString("sex"));
                                    SpFile.putString("birthday", datasObj.getString("birthday"));
                                    SpFile.putString("permission", datasObj.getString("permission"));
                                    SpFile.putString("roleCode", datasObj.getString("roleCode"));
                                    // Order matters: MainActivity is started, base data is
                                    // requested, then finish removes this screen so back from the
                                    // main screen does not return here.
                                    ActivityUtils.hrefActivity(LoginActivity.this, new MainActivity(), 0);
                                    /****获取基础数据****/
                                    getBaseData();
                                    finish();
                                } else {
                                    // With a non-zero code the server's message is shown; if
                                    // message is absent, getString throws and the generic retry
                                    // toast appears instead.
                                    ToastUtils.showLongToast(jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showLongToast("数据获取错误，请稍后重试！");
                            }
                        }
                    });

        } else {
            if (EmptyUtils.isEmpty(strUser)) {
                ToastUtils.showLongToast("用户名不能为空");
            } else if (EmptyUtils.isEmpty(strMima)) {
                ToastUtils.showLongToast("密码不能为空");
            }
        }
    }

    /****
     * 获取基础数据
     */
    private void getBaseData() {

        // Called only after the session values have been stored in SpFile by onResponse.
        ReQuestOkhttp.getMinePhone();
        //获取所有摄像头信息
        ReQuestOkhttp.getVideoList();
    }

    /***
     * 显示popupWindow
     */
    private void showPop(String title, String content) {
        mInterpolatorPopup = new CustomInterpolatorPopup(this, title, content);
        // Scales from 0 to full size on both axes around the popup's own centre (pivot 0.5, 0.5
        // relative to self).
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 2500 ms with the spring interpolator; fillAfter keeps the final full-size state once the
        // animation ends.
        scaleAnimation.setDuration(2500);
        scaleAnimation.setInterpolator(CustomInterpolatorFactory.getSpringInterPolator());
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);
        mInterpolatorPopup.setCustomAnimation(scaleAnimation);
        mInterpolatorPopup.showPopupWindow();

    }

    /**
     * 松开返回键时退出应用
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the back key's ACTION_UP is consumed, and returning true stops default back
        // handling; the back ACTION_DOWN and every other key still reach super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            IApplication.finishAll();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
