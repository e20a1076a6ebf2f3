/*
 * Shows head-count trends as four swipeable pages, each a web chart fragment, with a radio group
 * kept in step with the current page. onCreate reveals the back button only when the launching
 * intent carries hqcType "1", then initView fills the pager and setListener links pager and
 * buttons both ways. Page index i and buttons A to D must stay in the same order in initView,
 * onPageSelected and onCheckedChanged, since each maps them by position.
 */
package com.dravevel.jingguan.project.scenic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.mvc.adapter.NotePagerAdapter;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.web.NoPreloadViewPager;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 人数趋势
 */
@ContentView(R.layout.activity_num)
public class Activity_Num extends BaseActivity {

    @ViewInject(R.id.ac_num_rg)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.ac_num_viewpager)
    private NoPreloadViewPager mViewPager;
    @ViewInject(R.id.activity_num_back)
    private ImageView mimgBack;

    @ViewInject(R.id.ac_num_rb_a)
    private RadioButton radioButtonA;
    @ViewInject(R.id.ac_num_rb_b)
    private RadioButton radioButtonB;
    @ViewInject(R.id.ac_num_rb_c)
    private RadioButton radioButtonC;
    @ViewInject(R.id.ac_num_rb_d)
    private RadioButton radioButtonD;
    /**
     * Filled once by initView; a fragment's position in this list is its page index in the pager.
     */
    ArrayList<Fragment> mFragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the extra is printed and setup goes on, leaving the back
        // button as the layout sets it.
        try {
            String hqcType = getIntent().getStringExtra("hqcType");
            // Null or empty hqcType is rejected before equals is called; any value other than "1",
            // such as "0", leaves the button's visibility unchanged.
            if (EmptyUtils.isNotEmpty(hqcType) && hqcType.equals("1")) {
                mimgBack.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView runs first so the adapter and its four pages exist before setListener selects
        // page 0.
        initView();
        setListener();
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 check A, B and C; every other position, in practice 3,
                // checks D.
                if (position == 0) {
                    radioButtonA.setChecked(true);
                } else if (position == 1) {
                    radioButtonB.setChecked(true);
                } else if (position == 2) {
                    radioButtonC.setChecked(true);
                } else {
                    radioButtonD.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is compared with each button's own id; an id matching none of
                // them, such as -1 when the group is cleared, leaves the page unchanged.
                if (checkedId == radioButtonA.getId()) {
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == radioButtonB.getId()) {
                    mViewPager.setCurrentItem(1);
                } else if (checkedId == radioButtonC.getId()) {
                    mViewPager.setCurrentItem(2);
                } else if (checkedId == radioButtonD.getId()) {
                    mViewPager.setCurrentItem(3);
                }
            }
        });
        // Opens on page 0, the first fragment added in initView.
        mViewPager.setCurrentItem(0);

    }

    private void initView() {

        mimgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each fragment's newInstance index equals the position it gets in mFragmentList below.
        Fragment_Num fragment_num = Fragment_Num.newInstance(0);
        Fragment_Num_Month fragment_num_month = Fragment_Num_Month.newInstance(1);
        Fragment_Num_Year fragment_num_year = Fragment_Num_Year.newInstance(2);
        Fragment_Num_Holiday fragment_num_holiday = Fragment_Num_Holiday.newInstance(3);


        mFragmentList.add(fragment_num);
        mFragmentList.add(fragment_num_month);
        mFragmentList.add(fragment_num_year);
        mFragmentList.add(fragment_num_holiday);


        NotePagerAdapter pagerAdapter = new NotePagerAdapter(getSupportFragmentManager(), this, mFragmentList);
        mViewPager.setAdapter(pagerAdapter);


    }
}
