/*
 * Carries one device attribute, keyed by endpoint, cluster and attribute, with a comparison, an
 * integer value, an optional Definition of allowed values and a list position in index. Being
 * Parcelable it can pass between Android components; writeToParcel and the Parcel constructor must
 * list fields in the same order, and a field added to one must be added to the other at the same
 * spot.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

public class Attribute implements Parcelable {
    private String endpointKey;
    private String clusterKey;
    private String attributeKey;
    private String endpointName;
    private String attributeName;
    private String compare;
    /**
     * Primitive, so an unset value reads as 0.
     */
    private int attributeValue;
    private Definition definition;

    /**
     * Boxed so it can be null; -1 is the default and also what getIndex reports for null.
     */
    private Integer index = -1;


    public Attribute() {
    }

    protected Attribute(Parcel in) {
        endpointKey = in.readString();
        clusterKey = in.readString();
        attributeKey = in.readString();
        endpointName = in.readString();
        attributeName = in.readString();
        compare = in.readString();
        attributeValue = in.readInt();
        // Uses Definition's class loader so the nested Parcelable can be rebuilt; a null
        // definition written by writeParcelable reads back as null.
        definition = in.readParcelable(Definition.class.getClassLoader());
        // A leading byte of 0 marks a null index; otherwise the int follows.
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readInt();
        }
    }

    public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };

    public int getIndex() {
        // Maps null to -1 so callers never unbox null; an index explicitly set to -1 looks the
        // same.
        return index == null ? -1 : index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public int getAttributeValue() {
        return attributeValue;
    }

    public String getClusterKey() {
        return clusterKey;
    }

    public String getCompare() {
        return compare;
    }

    public Definition getDefinition() {
        return definition;
    }

    public String getEndpointKey() {
        return endpointKey;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(int attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setClusterKey(String clusterKey) {
        this.clusterKey = clusterKey;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public void setDefinition(Definition definition) {
        this.definition = definition;
    }

    public void setEndpointKey(String endpointKey) {
        this.endpointKey = endpointKey;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    @Override
    public String toString() {
        // Prints the raw index field, so a null index shows as null here even though getIndex
        // returns -1.
        return "Attribute{" +
                "endpointKey='" + endpointKey + '\'' +
                ", clusterKey='" + clusterKey + '\'' +
                ", attributeKey='" + attributeKey + '\'' +
                ", endpointName='" + endpointName + '\'' +
                ", attributeName='" + attributeName + '\'' +
                ", compare='" + compare + '\'' +
                ", attributeValue=" + attributeValue +
                ", definition=" + definition +
                ", index=" + index +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endpointKey);
        dest.writeString(clusterKey);
        dest.writeString(attributeKey);
        dest.writeString(endpointName);
        dest.writeString(attributeName);
        dest.writeString(compare);
        dest.writeInt(attributeValue);
        dest.writeParcelable(definition, flags);
        // Writes the presence byte the Parcel constructor expects: a null index gives byte 0
        // alone, index 3 gives byte 1 followed by 3.
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(index);
        }
    }
}
