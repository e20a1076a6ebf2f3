/*
 * Holds a logged-in user's seven profile fields and implements Parcelable so the object can travel
 * in a Bundle or Intent. Only the phone can change after construction.
 */
package com.dravevel.jingguan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户的个人信息：编号、姓名、性别、电话、部门、职务、生日，在个人信息页之间以"user"传递
 */
public class Account implements Parcelable {
    private String id;
    private String name;
    private String sex;
    private String phone;
    private String department;
    private String job;
    private String birthday;

    public Account(String id, String name, String sex, String phone, String department, String job, String birthday) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.phone = phone;
        this.department = department;
        this.job = job;
        this.birthday = birthday;
    }

    protected Account(Parcel in) {
        // Reads the seven strings in the order writeToParcel writes them. Java evaluates arguments
        // left to right, so the argument order here is the parcel order. A new field must go in
        // the same place in both methods, or every later field is read into the wrong slot.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * Android looks up this static CREATOR field to rebuild an Account from a parcel.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(department);
        dest.writeString(job);
        dest.writeString(birthday);
    }

    @Override
    public int describeContents() {
        // The parcel holds only strings and no file descriptors, so 0.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartment() {
        return department;
    }

    public String getJob() {
        return job;
    }

    public String getBirthday() {
        return birthday;
    }
}
