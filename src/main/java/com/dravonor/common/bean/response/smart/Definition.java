/*
 * Describes the allowed values of an attribute or function and rides inside Attribute and Function
 * when they are parceled. Numeric bounds travel as plain ints, while the two value lists are
 * turned into JSON strings with Gson on write and parsed back on read.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Value rules for an attribute or function: type, min, max, step, unit, length and item details.
 * Parcel order is type, itemSize, itemType, length, max, min, step, unit, then the bool and enum
 * value lists as JSON.
 */
public class Definition implements Parcelable {
    private String type;
    private int itemSize;
    private String itemType;
    private int length;
    /**
     * Nothing ties min, max and step together; each value is stored exactly as set.
     */
    private int max;
    private int min;
    private int step;
    private String unit;
    private List<BoolValue> boolValues;
    private List<EnumValue> enumValues;

    protected Definition(Parcel in) {
        type = in.readString();
        itemSize = in.readInt();
        itemType = in.readString();
        length = in.readInt();
        max = in.readInt();
        min = in.readInt();
        step = in.readInt();
        unit = in.readString();
        // The anonymous TypeToken subclass keeps the element type that erasure would lose, so Gson
        // builds BoolValue items; a list written as null arrives as the JSON text null and reads
        // back as null.
        boolValues = new Gson().fromJson(in.readString(), new TypeToken<List<BoolValue>>() {}.getType());
        enumValues = new Gson().fromJson(in.readString(), new TypeToken<List<EnumValue>>() {}.getType());
    }

    /**
     * Leaves every field at its default: null strings and lists, 0 for the ints.
     */
    public Definition() {
    }

    public static final Creator<Definition> CREATOR = new Creator<Definition>() {
        @Override
        public Definition createFromParcel(Parcel in) {
            return new Definition(in);
        }

        @Override
        public Definition[] newArray(int size) {
            return new Definition[size];
        }
    };

    public List<BoolValue> getBoolValues() {
        return boolValues;
    }

    public List<EnumValue> getEnumValues() {
        return enumValues;
    }

    public int getItemSize() {
        return itemSize;
    }

    public String getItemType() {
        return itemType;
    }

    public int getLength() {
        return length;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getStep() {
        return step;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public void setBoolValues(List<BoolValue> boolValues) {
        this.boolValues = boolValues;
    }

    public void setEnumValues(List<EnumValue> enumValues) {
        this.enumValues = enumValues;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor exactly, since the reader has no field names to
        // go by.
        dest.writeString(type);
        dest.writeInt(itemSize);
        dest.writeString(itemType);
        dest.writeInt(length);
        dest.writeInt(max);
        dest.writeInt(min);
        dest.writeInt(step);
        dest.writeString(unit);
        // A fresh Gson is made per list; an empty list is written as [] and restored as an empty
        // list.
        dest.writeString(new Gson().toJson(boolValues));
        dest.writeString(new Gson().toJson(enumValues));
    }
}
