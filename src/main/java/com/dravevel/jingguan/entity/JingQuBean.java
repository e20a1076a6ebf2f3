/*
 * Carries the four scenic-area figures between screens as a Parcelable, writing and reading them
 * as plain ints.
 */
package com.dravevel.jingguan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页景区管理数据：实时人数、景区负荷(%)、车位总量、剩余车位，由首页传给实时数据监控
 */
public class JingQuBean implements Parcelable {
    private int totalPeople;
    private int pLoad;
    private int totalPark;
    private int surplusPaking;

    public JingQuBean(int totalPeople, int pLoad, int totalPark, int surplusPaking) {
        this.totalPeople = totalPeople;
        this.pLoad = pLoad;
        this.totalPark = totalPark;
        this.surplusPaking = surplusPaking;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public int getPLoad() {
        return pLoad;
    }

    public int getTotalPark() {
        return totalPark;
    }

    public int getSurplusPaking() {
        return surplusPaking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the constructor's parameter order, because createFromParcel feeds the
     * four reads straight into it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPeople);
        dest.writeInt(pLoad);
        dest.writeInt(totalPark);
        dest.writeInt(surplusPaking);
    }

    public static final Creator<JingQuBean> CREATOR = new Creator<JingQuBean>() {
        @Override
        public JingQuBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads land in totalPeople, pLoad,
            // totalPark and surplusPaking in turn; values written as 1200, 35, 500, 80 come back
            // as the same four values.
            return new JingQuBean(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public JingQuBean[] newArray(int size) {
            return new JingQuBean[size];
        }
    };
}
