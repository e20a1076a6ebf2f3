/*
 * Lets the user change the password. There are three fields for the old password, the new password
 * and the new password repeated, and each has a label that toggles whether its text is masked.
 * onClick handles both the toggles and the submit button. On submit, every field must be non-empty
 * and a user id must be stored in SpFile; the three values are then MD5-hashed and sent through
 * RequestData.updatePwd. When the server replies with status "0", the stored credentials are
 * cleared and the user is sent to LoginActivity.
 */
package com.dravevel.jingguan.mvc.controller;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.http.RequestData;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.MD5Encrypt;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_setting_mima)
public class Activity_Mine_Setting_Mima extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_old_pwd)
    private TextView tvOldPwd;
    @ViewInject(R.id.et_old_pwd)
    private EditText etOldPwd;
    @ViewInject(R.id.tv_new_pwd)
    private TextView tvNewPwd;
    @ViewInject(R.id.et_new_pwd)
    private EditText etNewPwd;
    @ViewInject(R.id.tv_renew_pwd)
    private TextView tvRenewPwd;
    @ViewInject(R.id.et_renew_pwd)
    private EditText etRenewPwd;
    @ViewInject(R.id.btn_update_pwd)
    private Button btnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Every toggle label and the submit button share this activity as their click listener, so all
     * clicks are routed through the switch in onClick.
     */
    private void initView() {
        initTitle(true, "修改密码");
        tvOldPwd.setOnClickListener(this);
        tvNewPwd.setOnClickListener(this);
        tvRenewPwd.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A toggle's state is read from its own label text. If the label reads 显示字符, the field
        // becomes visible and the label changes to 隐藏字符; any other label text masks the field
        // again and restores 显示字符.
        switch (v.getId()) {
            case R.id.tv_old_pwd: //显示字符
                if (tvOldPwd.getText().equals("显示字符")) {
                    etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tvOldPwd.setText("隐藏字符");
                } else {
                    etOldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tvOldPwd.setText("显示字符");
                }
                // Changing the input type can move the cursor, so focus is requested again and the
                // cursor is put back at the end of the text.
                getEtFocus(etOldPwd);
                break;
            case R.id.tv_new_pwd:
                if (tvNewPwd.getText().equals("显示字符")) {
                    etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tvNewPwd.setText("隐藏字符");
                } else {
                    etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tvNewPwd.setText("显示字符");
                }
                getEtFocus(etNewPwd);
                break;
            case R.id.tv_renew_pwd:
                if (tvRenewPwd.getText().equals("显示字符")) {
                    etRenewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    tvRenewPwd.setText("隐藏字符");
                } else {
                    etRenewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    tvRenewPwd.setText("显示字符");
                }
                getEtFocus(etRenewPwd);
                break;
            case R.id.btn_update_pwd: //确定
                // Values are trimmed, so input made only of spaces counts as empty and fails the
                // checks below.
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                String reNewPwd = etRenewPwd.getText().toString().trim();
                // The checks run in field order and only the first empty field is reported: with
                // old and new filled and the repeat blank, the user sees 请再次输入新密码.
                if (EmptyUtils.isNotEmpty(oldPwd)) {
                    if (EmptyUtils.isNotEmpty(newPwd)) {
                        if (EmptyUtils.isNotEmpty(reNewPwd)) {
                            // With no stored user id, nothing is sent and no message is shown.
                            if (EmptyUtils.isNotEmpty(SpFile.getString("id"))) {
                                showLoadingDialog();
                                // All three values go out as lowercase MD5 hashes, never as plain
                                // text. The old and new values are hashed separately, so the
                                // request carries three digests.
                                RequestData.updatePwd(SpFile.getString("id"), MD5Encrypt.MD5LowerEncode(oldPwd),
                                        MD5Encrypt
                                        .MD5LowerEncode(newPwd), MD5Encrypt.MD5LowerEncode(reNewPwd), new Callback
                                        .CacheCallback<String>() {
                                    @Override
                                    public boolean onCache(String s) {
                                        // Returning false tells xUtils not to use a cached
                                        // response for this request.
                                        return false;
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // The loading dialog is closed before parsing, so a
                                        // malformed body still leaves the dialog closed even
                                        // though the JSONException is only logged.
                                        dismissLoadingDialog();
                                        LogUtils.error(result);
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // The server's message is shown for any status,
                                            // whether it reports success or failure.
                                            ToastUtils.showLongToast(jsonObject.getString("message"));
                                            // Status "0" is treated as a successful change. Stored
                                            // password, id and permission are blanked, so the user
                                            // has to log in again with the new password.
                                            if (jsonObject.getString("status").equals("0")) {
                                                SpFile.putString("password", "");
                                                SpFile.putString("id", "");
                                                SpFile.putString("permission", "");
                                                ActivityUtils.hrefActivity(Activity_Mine_Setting_Mima.this, new
                                                                LoginActivity
                                                                (),
                                                        0);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable, boolean b) {
                                        // Closes the loading dialog on network failure so the
                                        // button can be pressed again.
                                        ToastUtils.showLongToast("网络连接错误");
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException e) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            }
                        } else {
                            ToastUtils.showLongToast("请再次输入新密码");
                        }
                    } else {
                        ToastUtils.showLongToast("请输入新密码");
                    }
                } else {
                    ToastUtils.showLongToast("请输入原密码");
                }
                break;
        }
    }

    /**
     * 重新得到焦点后将光标移到末尾
     *
     * @param editText
     */
    private void getEtFocus(EditText editText) {
        // Both focusable flags are set before requestFocus, because requestFocus has no effect on
        // a view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        String text = editText.getText().toString().trim();
        // The trimmed length is never greater than the full length, so the selection index is
        // always within the field's text. If the text has trailing spaces, the cursor lands before
        // them.
        int position = text.length();
        editText.setSelection(position);
    }
}
