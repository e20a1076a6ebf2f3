/*
 * One contact record that can go into a Bundle. writeToParcel and the Parcel constructor move the
 * six string fields in the same fixed order, and CREATOR rebuilds instances on the receiving side.
 * The no-argument constructor and the setters let it be filled field by field.
 */
package com.dravevel.jingguan.weight.PhoneBook;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录里的一个联系人：姓名、性别、电话、编号、部门、职务
 */
public class SortModel implements Parcelable {
    private String name;
    private String sex;
    private String phone;
    private String id;
    private String depart;
    private String slevel;

    public SortModel() {
    }

    /**
     * The reads must match writeToParcel field for field, so a new field has to be added at the
     * same position in both.
     */
    protected SortModel(Parcel in) {
        name = in.readString();
        sex = in.readString();
        phone = in.readString();
        id = in.readString();
        depart = in.readString();
        slevel = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR; the system looks it up by that
     * name when unparceling.
     */
    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(id);
        dest.writeString(depart);
        dest.writeString(slevel);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepart() {
        return depart;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public String getSlevel() {
        return slevel;
    }

    public void setSlevel(String slevel) {
        this.slevel = slevel;
    }
}
