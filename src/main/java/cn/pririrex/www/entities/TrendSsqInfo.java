/*
 * Holds two Summary objects of red and blue integer lists, plus a trend list of issue-and-numbers
 * rows, and moves them through an Android Parcel. writeToParcel writes summary, then all, then a
 * row count followed by each row's issue and numbers. The protected constructor reads in exactly
 * that order, so the writer and the reader must change together.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TrendSsqInfo implements Parcelable {
    private Summary summary;
    private Summary all;
    private List<TrendEntity> trend;

    public TrendSsqInfo() {
    }

    protected TrendSsqInfo(Parcel in) {
        summary = Summary.read(in);
        all = Summary.read(in);
        trend = new ArrayList<>();
        // The count comes first so the loop knows how many rows follow; for example, two rows are
        // written as 2 and then two issue-and-numbers pairs. A null trend is written as 0 and
        // comes back as an empty list.
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            TrendEntity t = new TrendEntity();
            t.issue = in.readString();
            t.numbers = in.createStringArrayList();
            trend.add(t);
        }
    }

    public Summary getSummary() { return summary; }
    public Summary getAll() { return all; }
    public List<TrendEntity> getTrend() { return trend; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Summary.write(dest, summary);
        Summary.write(dest, all);
        dest.writeInt(trend == null ? 0 : trend.size());
        if (trend != null) {
            for (TrendEntity t : trend) {
                dest.writeString(t.issue);
                dest.writeStringList(t.numbers);
            }
        }
    }

    /**
     * Creator resolves to Parcelable.Creator, inherited through the interface; each subclass needs
     * its own so the right type is rebuilt.
     */
    public static final Creator<TrendSsqInfo> CREATOR = new Creator<TrendSsqInfo>() {
        public TrendSsqInfo createFromParcel(Parcel in) { return new TrendSsqInfo(in); }
        public TrendSsqInfo[] newArray(int size) { return new TrendSsqInfo[size]; }
    };

    public static class Summary {
        private List<Integer> red;
        private List<Integer> blue;
        public List<Integer> getRed() { return red; }
        public List<Integer> getBlue() { return blue; }

        static Summary read(Parcel in) {
            // A 0 marker means the written Summary was null; otherwise read builds fresh red and
            // blue lists and fills them in the order write used.
            if (in.readInt() == 0) return null;
            Summary s = new Summary();
            s.red = new ArrayList<>();
            s.blue = new ArrayList<>();
            in.readList(s.red, Integer.class.getClassLoader());
            in.readList(s.blue, Integer.class.getClassLoader());
            return s;
        }

        static void write(Parcel dest, Summary s) {
            dest.writeInt(s == null ? 0 : 1);
            if (s != null) {
                dest.writeList(s.red);
                dest.writeList(s.blue);
            }
        }
    }

    public static class TrendEntity {
        private String issue;
        private List<String> numbers;
        public String getIssue() { return issue; }
        public List<String> getNumbers() { return numbers; }
    }
}
