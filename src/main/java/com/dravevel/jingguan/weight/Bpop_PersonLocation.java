/*
 * Bottom popup showing one person's details from a list of PerLocationBean, with call, message and
 * close actions. The constructor parses the index string, then fills the labels from the entry at
 * that index. The call and message buttons each open a DialogCentre with the entry's phone and a
 * mode string, "phone" or "msg". The list and index must stay valid while the popup is open, since
 * clicks read the entry again.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.PerLocationBean;
import com.dravevel.jingguan.myutils.dialog.dialogcentre.DialogCentre;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;

import java.util.List;

public class Bpop_PersonLocation extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private DialogCentre mDialogCentre;
    private TextView mTvName;
    private TextView mTvMainName;
    private TextView mTvPhone;
    private TextView mTvLocation;
    private TextView mTvXunRote;
    private List<PerLocationBean> mPerLocationBeanList;
    /**
     * Index into mPerLocationBeanList. It stays 0 if the id string fails to parse, so an id of "x"
     * shows the first entry.
     */
    private int id;
    private Activity mContext;

    public Bpop_PersonLocation(Activity context, List<PerLocationBean> mPerLocationBeanList, String id) {
        super(context);
        this.mContext=context;
        this.mPerLocationBeanList=mPerLocationBeanList;
        try {
            // Throws for null or non-numeric text, and the catch only logs, so the index keeps its
            // default of 0.
            this.id=Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Runs after the list and index are set, because bindEvent reads both.
        bindEvent();
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.bpop_perlocation_cancle).setOnClickListener(this);
            popupView.findViewById(R.id.bpop_img_phone).setOnClickListener(this);
            popupView.findViewById(R.id.bpop_img_Iml).setOnClickListener(this);

            mTvName= (TextView) popupView.findViewById(R.id.bpop_namey);
            mTvMainName= (TextView) popupView.findViewById(R.id.bpop_nameymain);
            mTvPhone= (TextView) popupView.findViewById(R.id.bopphone);
            mTvLocation= (TextView) popupView.findViewById(R.id.loation_bop);
            mTvXunRote= (TextView) popupView.findViewById(R.id.today_xunjianrote);
            // Shows only the first character of the name. An empty name makes substring(0,1) throw
            // StringIndexOutOfBoundsException.
            mTvName.setText(mPerLocationBeanList.get(id).getName().substring(0,1));
            mTvMainName.setText(mPerLocationBeanList.get(id).getName());
            mTvPhone.setText(mPerLocationBeanList.get(id).getPhone());
            mTvLocation.setText(mPerLocationBeanList.get(id).getAddress());
            mTvXunRote.setText(mPerLocationBeanList.get(id).getRouteName());

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bpop_img_phone:
                LogUtils.e("Bpop_PersonLocation", "点击打电话");
                 mDialogCentre = null;
                  // Each tap builds a new DialogCentre from the Activity, reading the phone of the
                  // same entry shown in the labels.
                  mDialogCentre = new DialogCentre(mContext, mPerLocationBeanList.get(id).getPhone(), "phone");
                  mDialogCentre.showPopupWindow();
                break;
            case R.id.bpop_img_Iml:
                LogUtils.e("Bpop_PersonLocation", "点击发短信");
                mDialogCentre = null;
                mDialogCentre = new DialogCentre(mContext, mPerLocationBeanList.get(id).getPhone(), "msg");
                mDialogCentre.showPopupWindow();
                break;
            case R.id.bpop_perlocation_cancle:
                LogUtils.e("Bpop_PersonLocation","点击取消");
                // Only the cancel button dismisses here. The phone and message dialogs leave this
                // popup open.
                dismiss();
                break;
        }
    }


    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500,0,300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismissper);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.bpop_personlocation, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_animaper);
    }





}
