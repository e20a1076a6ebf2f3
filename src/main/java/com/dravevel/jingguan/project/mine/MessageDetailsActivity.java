/*
 * Shows one notice's title, time and text, looked up by the noticeId extra that
 * Fragment_Mine_Message puts in its launch bundle. initData sends a GET to Constant.NOTICEXQ_HQC
 * with the stored "id" and "vcode" and the notice id. A ViewAnimator then shows the content (child
 * 0) or an error view (child 1), and only the first item of the reply's "datas" array is used.
 * Without a noticeId the screen shows a toast and closes.
 */
package com.dravevel.jingguan.project.mine;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message_details)
public class MessageDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tv_message_details_title)
    private TextView tvMessageTitle;
    @ViewInject(R.id.tv_message_details_time)
    private TextView tvMessageTime;
    @ViewInject(R.id.tv_message_details_content)
    private TextView tvMessageContent;
    @ViewInject(R.id.animator_message_details)
    private ViewAnimator animatorMessage;

    private String noticeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(true, "内部通知详情");
        initData();
    }


    public  void  initData(){

        // getExtras returns null for an intent started without extras, so this line relies on the
        // caller always supplying a bundle.
        noticeId = getIntent().getExtras().getString("noticeId");
        if (EmptyUtils.isNotEmpty(noticeId)) {
            OkHttpUtils.get()
                    .url(Constant.NOTICEXQ_HQC)
                    .addParams("dutypersonnelId", SpFile.getString("id"))
                    .addParams("noticeId", noticeId)
                    .addParams("vcode", SpFile.getString("vcode"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure only switches to the error view, with no toast.
                            animatorMessage.setDisplayedChild(1);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "datas" is read before "code" is checked. org.json throws
                                // JSONException when it is missing, and the catch below shows the
                                // error view.
                                JSONArray array = jsonObject.getJSONArray("datas");
                                // All three checks must pass for the content to show; otherwise
                                // child 1 is shown.
                                if(jsonObject.getString("code").equals("0") && EmptyUtils.isNotEmpty(array) && array.length() >0){
                                    animatorMessage.setDisplayedChild(0);
                                    JSONObject object = array.getJSONObject(0);
                                    tvMessageTitle.setText(object.getString("title"));
                                    // The time is shown exactly as received, without the "今天"
                                    // replacement the list applies.
                                    tvMessageTime.setText(object.getString("dateTime"));

                                    // 只显示第一个段落的文字
                                    if (object.getString("content").contains("<p>")){
                                        // Shows the text between the first "<p>" and the "</p>"
                                        // after it, so "<p>A</p><p>B</p>" shows "A" and an empty
                                        // first paragraph shows nothing. Tags inside that
                                        // paragraph are not stripped.
                                        String s = object.getString("content").split("<p>", -1)[1].split("</p>", -1)[0];
                                        tvMessageContent.setText(s);
                                    }else{
                                        // Content without "<p>" is rendered from HTML and shown as
                                        // plain text.
                                        tvMessageContent.setText(String.valueOf(Html.fromHtml(object.getString("content"))));
                                    }

                                }else{
                                    animatorMessage.setDisplayedChild(1);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                animatorMessage.setDisplayedChild(1);
                            }
                        }
                    });
        }else{
            ToastUtils.showLongToast("数据获取错误，请稍后重试！");
            finish();
        }
    }

}
