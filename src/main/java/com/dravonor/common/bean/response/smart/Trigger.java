/*
 * Wraps one trigger, made of a type string, a description, an icon URL and a nested TriggerData
 * holding the details, and moves it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same four-field order, and CREATOR calls that constructor
 * when unmarshalling.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 智慧家居 - 触发条件
 */
public class Trigger implements Parcelable {
    public static final Creator<Trigger> CREATOR = new Creator<Trigger>() {
        @Override
        public Trigger createFromParcel(Parcel in) {
            return new Trigger(in);
        }

        @Override
        public Trigger[] newArray(int size) {
            return new Trigger[size];
        }
    };

    private String triggerType;
    private String triggerDescription;
    private TriggerData triggerData;
    private String iconUrl;

    public Trigger() {
    }

    /**
     * Reads in write order; the nested TriggerData is rebuilt through its own CREATOR, using
     * TriggerData's class loader.
     */
    protected Trigger(Parcel in) {
        triggerType = in.readString();
        triggerDescription = in.readString();
        triggerData = in.readParcelable(TriggerData.class.getClassLoader());
        iconUrl = in.readString();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public TriggerData getTriggerData() {
        return triggerData;
    }

    public String getTriggerDescription() {
        return triggerDescription;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTriggerData(TriggerData triggerData) {
        this.triggerData = triggerData;
    }

    public void setTriggerDescription(String triggerDescription) {
        this.triggerDescription = triggerDescription;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    @Override
    public String toString() {
        // Omits iconUrl and prints an empty string for a missing triggerData.
        return "Trigger{" +
                "triggerType='" + triggerType + '\'' +
                ", triggerDescription='" + triggerDescription + '\'' +
                ", triggerData=" + (triggerData == null ? "" : triggerData.toString()) +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(triggerType);
        dest.writeString(triggerDescription);
        // A null triggerData is allowed: writeParcelable records the null, and readParcelable
        // returns null for it.
        dest.writeParcelable(triggerData, flags);
        dest.writeString(iconUrl);
    }
}
