/*
 * Bottom popup that lists people in a RecyclerView and reports the one tapped. The constructor
 * stores the activity, listener and list, then bindEvent builds the adapter over that list, but
 * only once onCreatePopupView has inflated the layout. Tapping a name sends its name, phone and id
 * as strings to OnListener.setType and dismisses the popup.
 */
package com.dravevel.jingguan.weight;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.entity.SelectedPeopleBean;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.weight.basepopup.BasePopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Bop_Bottom_ManageCollectxq extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private RecyclerView mRecyclerView;
    private Activity context;
    private OnListener MyListener;
    List<SelectedPeopleBean> mSelectedPeopleBeanList ;
    public Bop_Bottom_ManageCollectxq(Activity context,List<SelectedPeopleBean> selectedPeopleBeanList, OnListener listener) {
        super(context);
        this.context = context;
        MyListener = listener;
        mSelectedPeopleBeanList = selectedPeopleBeanList;
        // Must run after the fields are set, because the adapter built here reads the list and its
        // click handler uses MyListener.
        bindEvent();
    }




    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss111);

    }

    @Override
    public View onCreatePopupView() {
        // Keeps the inflated root in popupView; bindEvent and the two lookups in this class read
        // from it, so this must have run first.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bottom_xq, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima111);
    }

    private void bindEvent(){
        // When popupView is still null, all setup is skipped, including the adapter.
        if(popupView!= null){
            intData();
            mRecyclerView = (RecyclerView) popupView. findViewById(R.id.pop_slide_bottom_rv111);
            //设置布局管理器
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(new CommonAdapter<SelectedPeopleBean>(context, R.layout.item_texw, mSelectedPeopleBeanList) {
                @Override
                protected void convert(ViewHolder holder, final SelectedPeopleBean selectedPeopleBean, final int position) {
                    holder.setText(R.id.yanyancontent,selectedPeopleBean.getName());
                    holder.setOnClickListener(R.id.yanyancontent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e("slidefrome","点击条目"+position);
                            // The id is turned into a string by concatenation, so an id of 7
                            // arrives as "7".
                            MyListener.setType(selectedPeopleBean.getName(),selectedPeopleBean.getPhone(),selectedPeopleBean.getId()+"");
                            // Dismissal comes after the callback, so the listener sees the choice
                            // before the popup closes.
                            dismiss();
                        }
                    });



                }

            });
        }
    }

    private void intData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public interface OnListener {
        void setType(String name ,String phone,String id);
    }

}
