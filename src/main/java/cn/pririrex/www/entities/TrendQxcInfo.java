/*
 * Reuses the parcel layout of TrendSsqInfo unchanged. Its own CREATOR makes unparcelling produce a
 * TrendQxcInfo rather than the parent type.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;

public class TrendQxcInfo extends TrendSsqInfo {

    public TrendQxcInfo() {
    }

    protected TrendQxcInfo(Parcel in) {
        super(in);
    }

    public static final Creator<TrendQxcInfo> CREATOR = new Creator<TrendQxcInfo>() {
        public TrendQxcInfo createFromParcel(Parcel in) { return new TrendQxcInfo(in); }
        public TrendQxcInfo[] newArray(int size) { return new TrendQxcInfo[size]; }
    };
}
