/*
 * Drives a fixed home list that has five rows when a header view is set. Position 0 is a header
 * with weather and visitor figures, positions 1 to 3 are body rows filled from the entity's list
 * data, and position 4 is a bottom row with a message badge and shortcuts. Without a header there
 * are four rows, all bound as body rows. setDatas must supply the IndexEntity and Context before
 * any binding, since every row reads them. The Holder constructor picks which child views to look
 * up by comparing its item view with mHeaderView and mLastView, and taps open other screens
 * through ActivityUtils.hrefActivity with an hqcType string in a Bundle.
 */
package com.dravevel.jingguan.base.comadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.project.entity.IndexEntity;
import com.dravevel.jingguan.project.index.Activity_Index_Fuhe;
import com.dravevel.jingguan.project.mine.Activity_Mine_Message;
import com.dravevel.jingguan.project.scenic.Activity_Num;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.DayNightUtils;
import com.dravevel.jingguan.utils.EmptyUtils;

public class HeaderCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by setHeaderView; its presence raises the row count from 4 to 5 and shifts every data
     * index down by one.
     */
    private View mHeaderView;
    /**
     * Latest bottom-row view inflated by onCreateViewHolder; Holder recognises the bottom row by
     * identity with this view, so it is reassigned on every holder creation.
     */
    private View mLastView;
    /**
     * View types from getItemViewType; TYPE_HEADER and TYPE_LAST occur only while a header is set.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_LAST = 2;
    private OnItemClickListener mListener;
    private IndexEntity mEntity;
    private Context mContext;
    /**
     * Starts as "" rather than null. "" (no count yet) and "0" hide the red badge.
     */
    private String mRedMsg = "";

    interface OnItemClickListener {
        void onItemClick(int position, String msg);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Reports one row inserted at position 0, matching getItemCount's change from 4 to 5.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Rebinds every row, although only the bottom row reads the badge text.
     */
    public void setRedMsgDatas(String redMsg) {
        mRedMsg = redMsg;
        notifyDataSetChanged();
    }

    /**
     * Must run before the list binds: onBindViewHolder dereferences mEntity for every row and uses
     * mContext for Glide loads and navigation.
     */
    public void setDatas(IndexEntity entity, Context context) {
        mEntity = entity;
        mContext = context;
        notifyDataSetChanged();
    }

    /**
     * Turns an adapter row into an index into the entity's list data. For example, with a header
     * the row at layout position 2 gives index 1; without one the position is returned unchanged.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types depend only on position. With a header, 0 is the header, 4 is the bottom row and 1
        // to 3 are body rows; without a header every position is a body row.
        if (mHeaderView != null) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == 4) {
                return TYPE_LAST;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The one header view instance is wrapped directly instead of being inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        // A bottom layout is inflated on every call and stored in mLastView before any Holder is
        // built, so the Holder constructor can compare against it. A body row's freshly inflated
        // layout is a different object from mLastView, so it falls through to the body lookups.
        mLastView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rvuse_bottom, parent, false);
        if (viewType == TYPE_LAST) {
            return new Holder(mLastView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rvuse_body, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header reads weather list entries 0, 1 and 2 for text, temperatures, dates and
        // icons, so the entity must carry at least three entries. The first date label is fixed
        // text, while the second and third take the dates of entries 1 and 2.
        if (getItemViewType(position) == TYPE_HEADER) {
            // Air quality joins pm and qlty after BackNotNullStr and shows "--" only when the
            // joined text is empty. Humidity and the real-time load value get "%" appended, and
            // each figure falls back to "--" when empty.
            if (viewHolder instanceof Holder) {
                ((Holder) viewHolder).head_tv_qlty.setText(EmptyUtils.isNotEmpty(EmptyUtils.BackNotNullStr(mEntity.getPm()) + EmptyUtils.BackNotNullStr(mEntity.getQlty())) ? EmptyUtils.BackNotNullStr(mEntity.getPm()) + EmptyUtils.BackNotNullStr(mEntity.getQlty()) : "--");
                ((Holder) viewHolder).head_tv_hum.setText(EmptyUtils.isNotEmpty(mEntity.getHum()) ? mEntity.getHum() + "%" : "--");
                ((Holder) viewHolder).head_tv_youke.setText(EmptyUtils.isNotEmpty(mEntity.getTodayScenicNum()) ? mEntity.getTodayScenicNum() : "--");
                ((Holder) viewHolder).head_tv_fuhedu.setText(EmptyUtils.isNotEmpty(mEntity.getShishifuhe()) ? mEntity.getShishifuhe() + "%" : "--");
                ((Holder) viewHolder).head_tv_shushidu.setText(EmptyUtils.isNotEmpty(mEntity.getComfort()) ? mEntity.getComfort() : "--");

                // The night check picks each entry's night text, otherwise its day text. The
                // temperature lines below build min, "-", max and "℃", so 12 and 20 give "12-20℃".
                if (DayNightUtils.isNight()) {
                    ((Holder) viewHolder).head_tvweather_first.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(0).getNight()));
                    ((Holder) viewHolder).head_tvweather_second.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(1).getNight()));
                    ((Holder) viewHolder).head_tvweather_thread.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(2).getNight()));
                } else {
                    ((Holder) viewHolder).head_tvweather_first.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(0).getDay()));
                    ((Holder) viewHolder).head_tvweather_second.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(1).getDay()));
                    ((Holder) viewHolder).head_tvweather_thread.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(2).getDay()));
                }

                ((Holder) viewHolder).head_tv_tmp_first.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(0).getMinTmp()) + "-" + EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(0).getMaxTmp()) + "℃");
                ((Holder) viewHolder).head_tv_tmp_second.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(1).getMinTmp()) + "-" + EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(1).getMaxTmp()) + "℃");
                ((Holder) viewHolder).head_tv_tmp_thread.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(2).getMinTmp()) + "-" + EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(2).getMaxTmp()) + "℃");

                ((Holder) viewHolder).head_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the header block opens Activity_Index_Fuhe with hqcType
                        // "peoplestatistics".
                        Bundle bundle = new Bundle();
                        bundle.putString("hqcType", "peoplestatistics");
                        ActivityUtils.hrefActivity(mContext, new Activity_Index_Fuhe(), bundle, 0);
                    }
                });


                ((Holder) viewHolder).head_tv_date_first.setText("今天");
                ((Holder) viewHolder).head_tv_date_second.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(1).getDate()));
                ((Holder) viewHolder).head_tv_date_thread.setText(EmptyUtils.BackNotNullStr(mEntity.getWeatherDataList().get(2).getDate()));

                // Each icon uses the entry's night or day URL by the same night check, and Glide
                // shows icon_logging both while loading and when the load fails.
                if (DayNightUtils.isNight()) {
                    Glide.with(mContext).load(mEntity.getWeatherDataList().get(0).getNightPicUrl()).error(R.mipmap.icon_logging).placeholder(R.mipmap.icon_logging).into(((Holder) viewHolder).head_img_first);
                } else {
                    Glide.with(mContext).load(mEntity.getWeatherDataList().get(0).getDayPicUrl()).error(R.mipmap.icon_logging).placeholder(R.mipmap.icon_logging).into(((Holder) viewHolder).head_img_first);
                }

                if (DayNightUtils.isNight()) {
                    Glide.with(mContext).load(mEntity.getWeatherDataList().get(1).getNightPicUrl()).error(R.mipmap.icon_logging).placeholder(R.mipmap.icon_logging).into(((Holder) viewHolder).head_img_second);
                } else {
                    Glide.with(mContext).load(mEntity.getWeatherDataList().get(1).getDayPicUrl()).error(R.mipmap.icon_logging).placeholder(R.mipmap.icon_logging).into(((Holder) viewHolder).head_img_second);
                }

                if (DayNightUtils.isNight()) {
                    Glide.with(mContext).load(mEntity.getWeatherDataList().get(2).getNightPicUrl()).error(R.mipmap.icon_logging).placeholder(R.mipmap.icon_logging).into(((Holder) viewHolder).head_img_thread);
                } else {
                    Glide.with(mContext).load(mEntity.getWeatherDataList().get(2).getDayPicUrl()).error(R.mipmap.icon_logging).placeholder(R.mipmap.icon_logging).into(((Holder) viewHolder).head_img_thread);
                }
            }
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            // pos is the data index. With a header, rows 1 to 3 give 0 to 2; without one, rows 0
            // to 3 give 0 to 3. The list data must hold that many entries or get throws.
            final int pos = getRealPosition(viewHolder);
            final IndexEntity.listData data = mEntity.getListDatas().get(pos);
            if (viewHolder instanceof Holder) {
                ((Holder) viewHolder).tvFirstNum.setText(EmptyUtils.BackNotNullStr(data.getToaDayFirstNum()));
                ((Holder) viewHolder).tvFirsttext.setText(EmptyUtils.BackNotNullStr(data.getToaDayFirstText()));
                ((Holder) viewHolder).tvSecondNum.setText(EmptyUtils.BackNotNullStr(data.getToaDaySecondNum()));
                ((Holder) viewHolder).tvSecondText.setText(EmptyUtils.BackNotNullStr(data.getToaDaySecondText()));
                ((Holder) viewHolder).tvThrildNum.setText(EmptyUtils.BackNotNullStr(data.getToaDayThirdNum()));
                ((Holder) viewHolder).tvThrildText.setText(EmptyUtils.BackNotNullStr(data.getToaDayThirdText()));
                ((Holder) viewHolder).mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Indexes 0 and 1 both open Activity_Num with hqcType "1", and index 2
                        // opens Activity_Index_Fuhe with "park". Any other index, such as 3 in the
                        // headerless layout, gets a listener that does nothing.
                        if (pos == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("hqcType", "1");
                            ActivityUtils.hrefActivity(mContext, new Activity_Num(), bundle, 0);
                        } else if (pos == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("hqcType", "1");
                            ActivityUtils.hrefActivity(mContext, new Activity_Num(), bundle, 0);
                        } else if (pos == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("hqcType", "park");
                            ActivityUtils.hrefActivity(mContext, new Activity_Index_Fuhe(), bundle, 0);
                        }
                    }
                });

                if (mListener != null) {

                }
            }
        } else {

            // Reached only for position 4 with a header, where getRealPosition gives 3.
            final int pos = getRealPosition(viewHolder);
            final IndexEntity.listData data = mEntity.getListDatas().get(pos);
            if (viewHolder instanceof Holder) {

                // Any value other than "0" and the initial "" shows the badge and puts that text
                // in it.
                if (EmptyUtils.isEmpty(mRedMsg) || mRedMsg.equals("0")) {
                    ((Holder) viewHolder).tvBottomRed.setVisibility(View.GONE);
                } else {
                    ((Holder) viewHolder).tvBottomRed.setVisibility(View.VISIBLE);
                    ((Holder) viewHolder).tvBottomRed.setText(mRedMsg);
                }

                ((Holder) viewHolder).llred.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The badge area opens the message screen with no extras.
                        ActivityUtils.hrefActivity(mContext, new Activity_Mine_Message(), 0);
                    }
                });

                ((Holder) viewHolder).llPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone shortcut opens Activity_Index_Fuhe with hqcType "MobaiPhone".
                        Bundle bundle = new Bundle();
                        bundle.putString("hqcType", "MobaiPhone");
                        ActivityUtils.hrefActivity(mContext, new Activity_Index_Fuhe(), bundle, 0);
                    }
                });

                ((Holder) viewHolder).llHoliday.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holiday shortcut opens the same screen with hqcType
                        // "holiday-statistics-list".
                        Bundle bundle = new Bundle();
                        bundle.putString("hqcType", "holiday-statistics-list");
                        ActivityUtils.hrefActivity(mContext, new Activity_Index_Fuhe(), bundle, 0);
                    }
                });

                if (mListener != null) {

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With a header: the header, three body rows and the bottom row.
        return mHeaderView == null ? 4 : 5;
    }

    /**
     * One holder class serves all three row kinds. Only the fields for its kind are looked up and
     * the rest stay null, so onBindViewHolder must touch only the fields that match the row type.
     */
    class Holder extends RecyclerView.ViewHolder {

        TextView tvBottomRed;
        LinearLayout mLinearLayout, llred, llHoliday, llPhone;

        TextView tvFirstNum, tvFirsttext, tvSecondNum, tvSecondText, tvThrildNum, tvThrildText;

        TextView head_tv_qlty, head_tv_hum, head_tvweather_first, head_tvweather_second, head_tvweather_thread;
        TextView head_tv_tmp_thread, head_tv_tmp_second, head_tv_tmp_first;
        TextView head_tv_date_first, head_tv_date_second, head_tv_date_thread, head_tv_youke, head_tv_fuhedu, head_tv_shushidu;
        ImageView head_img_first, head_img_second, head_img_thread;
        LinearLayout head_ll;

        public Holder(View itemView) {
            super(itemView);
            // The kind is chosen by reference comparison, not by view type, so this relies on
            // onCreateViewHolder having just assigned mLastView.
            if (itemView == mHeaderView) {
                head_tv_qlty = (TextView) itemView.findViewById(R.id.head_tv_qlty);
                head_tv_hum = (TextView) itemView.findViewById(R.id.head_tv_hum);
                head_tvweather_first = (TextView) itemView.findViewById(R.id.head_tvweather_first);
                head_tvweather_second = (TextView) itemView.findViewById(R.id.head_tvweather_second);
                head_tvweather_thread = (TextView) itemView.findViewById(R.id.head_tvweather_thread);
                head_tv_tmp_thread = (TextView) itemView.findViewById(R.id.head_tv_tmp_thread);
                head_tv_tmp_second = (TextView) itemView.findViewById(R.id.head_tv_tmp_second);
                head_tv_tmp_first = (TextView) itemView.findViewById(R.id.head_tv_tmp_first);

                head_ll = (LinearLayout) itemView.findViewById(R.id.head_ll);
                head_tv_date_first = (TextView) itemView.findViewById(R.id.head_tv_date_first);
                head_tv_date_second = (TextView) itemView.findViewById(R.id.head_tv_date_second);
                head_tv_date_thread = (TextView) itemView.findViewById(R.id.head_tv_date_thread);

                head_tv_youke = (TextView) itemView.findViewById(R.id.head_tv_youke);
                head_tv_fuhedu = (TextView) itemView.findViewById(R.id.head_tv_fuhedu);
                head_tv_shushidu = (TextView) itemView.findViewById(R.id.head_tv_shushidu);

                head_img_first = (ImageView) itemView.findViewById(R.id.head_img_first);
                head_img_second = (ImageView) itemView.findViewById(R.id.head_img_second);
                head_img_thread = (ImageView) itemView.findViewById(R.id.head_img_thread);

            } else if (itemView == mLastView) {
                tvBottomRed = (TextView) itemView.findViewById(R.id.bottom_tv_red);
                llred = (LinearLayout) itemView.findViewById(R.id.llred);
                llHoliday = (LinearLayout) itemView.findViewById(R.id.llHoliday);
                llPhone = (LinearLayout) itemView.findViewById(R.id.llphone);
            } else {
                // Body rows: the clickable container plus three number-and-label pairs.
                mLinearLayout = (LinearLayout) itemView.findViewById(R.id.item_ll_body);
                tvFirstNum = (TextView) itemView.findViewById(R.id.item_tv_first_num);
                tvFirsttext = (TextView) itemView.findViewById(R.id.item_tv_first_text);
                tvSecondNum = (TextView) itemView.findViewById(R.id.item_tv_second_num);
                tvSecondText = (TextView) itemView.findViewById(R.id.item_tv_second_text);
                tvThrildNum = (TextView) itemView.findViewById(R.id.item_tv_thrild_num);
                tvThrildText = (TextView) itemView.findViewById(R.id.item_tv_thrild_text);
            }
        }
    }

}
