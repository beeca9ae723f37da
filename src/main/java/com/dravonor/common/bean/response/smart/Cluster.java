/*
 * Carries one cluster of functions between Android components in a Parcel. CREATOR rebuilds the
 * object through the protected constructor, which must read the key, name and function list in the
 * same order that writeToParcel writes them.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A group of a device endpoint's functions.
 */
public class Cluster implements Parcelable {
    public static final Creator<Cluster> CREATOR = new Creator<Cluster>() {
        @Override
        public Cluster createFromParcel(Parcel in) {
            return new Cluster(in);
        }

        @Override
        public Cluster[] newArray(int size) {
            return new Cluster[size];
        }
    };

    private String clusterKey;
    private String clusterName;
    private List<Function> functions;

    protected Cluster(Parcel in) {
        clusterKey = in.readString();
        clusterName = in.readString();
        // createTypedArrayList relies on Function.CREATOR, so Function must be Parcelable. A null
        // list written by writeTypedList reads back as null rather than as an empty list.
        functions = in.createTypedArrayList(Function.CREATOR);
    }

    public String getClusterKey() {
        return clusterKey;
    }

    public String getClusterName() {
        return clusterName;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clusterKey);
        dest.writeString(clusterName);
        dest.writeTypedList(functions);
    }
}
