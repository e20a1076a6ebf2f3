/*
 * Base for fragments whose layout and views xUtils injects from annotations. Once the activity is
 * created it calls initStatus and then initData, so subclasses can use their injected views in
 * both. It also offers one loading dialog, made lazily and reused.
 */
package com.dravevel.jingguan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravevel.jingguan.weight.CustomDialog;

import org.xutils.x;

/**
 * 页面碎片的基类：xUtils注入布局和控件，视图建好后依次调用initStatus和initData
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG;
    protected Context mContext;
    private CustomDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These are set in onAttach, before onCreateView, so subclasses can rely on mContext and
        // TAG from view creation on.
        mContext = context;
        TAG = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named by the subclass's ContentView annotation and fills its
        // ViewInject fields.
        return x.view().inject(this, inflater, container);
    }

    /**
     * 在子类的onViewCreated之后调用
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatus();
        initData();
    }

    public abstract void initStatus();

    public abstract void initData();

    public void showLoadingDialog() {
        // The dialog is built on the first show and reused after that. It needs getActivity to be
        // non-null, so call this only while attached.
        if (loadingDialog == null)
            loadingDialog = new CustomDialog(getActivity(), "数据加载中");
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
