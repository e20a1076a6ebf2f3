/*
 * Opens a statistics web page named after the hqcType extra and, each time that page finishes
 * loading, fetches this month's figures and pushes them into it through a JavaScript call. The
 * title, page URL and request all follow from hqcType, and mCallback, shared by both request
 * kinds, does the pushing.
 */
package com.dravevel.jingguan.project.index;

import android.os.Bundle;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.web.MyWebViewClient;
import com.dravevel.jingguan.web.ProgressWebView;
import com.dravevel.jingguan.web.WebRequstData;
import com.dravevel.jingguan.web.WebUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 首页统计：按hqcType打开同名网页，网页加载完后把本月数据传给它
 */
@ContentView(R.layout.activity_index_fuhe)
public class Activity_Index_Fuhe extends BaseActivity {
    /**
     * TYPES and TITLES are parallel, with the title for TYPES[i] at TITLES[i], so both must keep
     * the same length and order.
     */
    private static final String[] TYPES = {"peoplestatistics", "park", "MobaiPhone", "holiday-statistics-list"};
    private static final String[] TITLES = {"人数统计", "停车场统计", "手机信令统计", "节假日统计"};

    @ViewInject(R.id.webView_fuhe)
    private ProgressWebView mWebView;

    private String hqcType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hqcType = EmptyUtils.BackNotNullStr(getIntent().getStringExtra("hqcType"));
        // indexOf gives -1 for an unlisted type, which selects the generic title; "park" gives
        // index 1 and the title 停车场统计, and loads Constant.WEB_URL followed by park.html.
        int index = Arrays.asList(TYPES).indexOf(hqcType);
        initTitle(true, index < 0 ? "统计" : TITLES[index]);
        mWebView.setWebViewClient(MyWebViewClient.getInstance(new MyWebViewClient.OnWebviewPageFinished() {
            @Override
            public void onFinished() {
                // Fetching only after the page has loaded means the page script is in place when
                // setData is later called.
                initData();
            }
        }));
        WebUtils.setWebInfo(mWebView, Constant.WEB_URL + hqcType + ".html");
    }

    /**
     * 节假日统计页由服务器填数据；人数统计取本月负荷度，停车场和手机信令取本月实时数据
     */
    private void initData() {
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        if (TYPES[0].equals(hqcType)) {
            WebRequstData.digitalFuhedu(month, hqcType, mCallback);
        } else if (!TYPES[3].equals(hqcType)) {
            // Any type other than TYPES[0] and TYPES[3], including an unlisted one, takes this
            // branch.
            WebRequstData.digitalScene(month, hqcType, mCallback);
        }
    }

    private Callback.CacheCallback<String> mCallback = new Callback.CacheCallback<String>() {
        @Override
        public void onSuccess(String result) {
            try {
                // The rows array's JSON text is spliced into the script as a literal argument.
                Object rows = new JSONObject(result).getJSONObject("datas").getJSONArray("rows");
                mWebView.loadUrl("javascript:setData(" + rows + ")");
            } catch (JSONException e) {
                // A body without datas.rows is only logged; unlike onError, no toast is shown.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToastUtils.showLongToast("统计数据获取失败");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public boolean onCache(String result) {
            // Always returns false, refusing any cached result.
            return false;
        }
    };
}
