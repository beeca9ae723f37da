/*
 * Holds an automation's time window and repeat days and carries them across a Parcel. The Parcel
 * constructor reads time, repeat days, city id and type in exactly the order writeToParcel writes
 * them. Changing one order without the other would shift every field that follows.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When an automation may run: type 0 all day, 1 daytime, 2 night, 3 the custom time
 * "HH:mm-HH:mm"; on the repeat days (cron day codes).
 */
public class Effiective implements Parcelable {
    public static final Creator<Effiective> CREATOR = new Creator<Effiective>() {
        @Override
        public Effiective createFromParcel(Parcel in) {
            return new Effiective(in);
        }

        @Override
        public Effiective[] newArray(int size) {
            return new Effiective[size];
        }
    };

    private String time;
    private String repeatDays;
    /**
     * The city id can be set and parceled, but this class has no getter for it.
     */
    private String cityId;
    /**
     * This stays 0 when the object is made with the no-argument constructor, which by the class's
     * codes means all day.
     */
    private int type;

    public Effiective() {
    }

    protected Effiective(Parcel in) {
        time = in.readString();
        repeatDays = in.readString();
        cityId = in.readString();
        type = in.readInt();
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(repeatDays);
        dest.writeString(cityId);
        dest.writeInt(type);
    }
}
