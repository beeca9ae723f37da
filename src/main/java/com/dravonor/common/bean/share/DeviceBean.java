/*
 * Carries one device's fields between Android components as a Parcelable: writeToParcel flattens
 * the eight fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.dravonor.common.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of a house, as the server sends it.
 */
public class DeviceBean implements Parcelable {
    /**
     * The framework looks up this static field by its name, CREATOR, to rebuild instances and
     * arrays, so removing or renaming it breaks unparcelling.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    private String virtualId;
    private String nickname;
    private String deviceIcon;
    private String panelPath;
    private boolean online;
    private String roomName;
    /** One device with two parts (e.g. an air conditioner and a floor heating). */
    private boolean twoInOne;
    /** Set by the scene screens: a two-in-one device's current temperature, in hundredths. */
    private int additionalValue;

    /**
     * Reads must follow writeToParcel's order and types exactly; a field added in one place but
     * not the other shifts every later read.
     */
    protected DeviceBean(Parcel in) {
        virtualId = in.readString();
        nickname = in.readString();
        deviceIcon = in.readString();
        panelPath = in.readString();
        // Booleans travel as one byte, written as 1 or 0; any nonzero byte reads back as true.
        online = in.readByte() != 0;
        roomName = in.readString();
        twoInOne = in.readByte() != 0;
        // additionalValue is parcelled too, so a value set through setAdditionalValue survives the
        // trip.
        additionalValue = in.readInt();
    }

    public String getVirtualId() {
        return virtualId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getPanelPath() {
        return panelPath;
    }

    public boolean getOnline() {
        return online;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isTwoInOne() {
        return twoInOne;
    }

    public int getAdditionalValue() {
        return additionalValue;
    }

    public void setAdditionalValue(int additionalValue) {
        this.additionalValue = additionalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(virtualId);
        dest.writeString(nickname);
        dest.writeString(deviceIcon);
        dest.writeString(panelPath);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(roomName);
        dest.writeByte((byte) (twoInOne ? 1 : 0));
        dest.writeInt(additionalValue);
    }
}
