/*
 * Presenter for the big map screen. getData has the view centre the camera, lay the hand-drawn map
 * and show a loading dialog, then asks BizIndexBigMap for marker data. The listener it passes
 * dismisses the dialog on both outcomes. Only on success does it hand the list to addMarker; a
 * failure shows nothing else.
 */
package com.dravevel.jingguan.mvc.index.bigmap.pre;

import com.dravevel.jingguan.entity.IndexMapBean;
import com.dravevel.jingguan.mvc.index.bigmap.biz.BizIndexBigMap;
import com.dravevel.jingguan.mvc.index.bigmap.biz.IBizIndexBigMap;
import com.dravevel.jingguan.mvc.index.bigmap.view.IViewIndexBigMap;

import java.util.ArrayList;

public class PreIndexBigMap {
    private IViewIndexBigMap mView;
    private IBizIndexBigMap mBiz;
    public PreIndexBigMap(IViewIndexBigMap view){
       this.mView=view;
       mBiz=new BizIndexBigMap();
    }
    public void getData(){
        mView.gotoShiXiangHu();
        mView.showHandMap();
        mView.showLogginDialog();
        mBiz.getMapData(new OnIndexBigmapListener() {
            @Override
            public void loginSuccess(ArrayList<IndexMapBean> indexBigmaplist) {
                mView.dimssLogginDialog();
                mView.addMarker(indexBigmaplist);

            }

            @Override
            public void loginFailed() {
                mView.dimssLogginDialog();
            }
        });
    }


}
