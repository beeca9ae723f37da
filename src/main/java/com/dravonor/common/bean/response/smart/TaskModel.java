/*
 * Describes one task and moves it between components through a Parcel. The protected constructor
 * reads type, description, icon URL and data in the order writeToParcel writes them. The nested
 * TaskModelData goes through writeParcelable, which records its class so it can be read back with
 * that class's loader.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A task of a scene or automation: its type, the text the editor shows, its icon and its data.
 */
public class TaskModel implements Parcelable {
    public static final Creator<TaskModel> CREATOR = new Creator<TaskModel>() {
        @Override
        public TaskModel createFromParcel(Parcel in) {
            return new TaskModel(in);
        }

        @Override
        public TaskModel[] newArray(int size) {
            return new TaskModel[size];
        }
    };

    private String type;
    private String description;
    private String iconUrl;
    private TaskModelData data;

    /**
     * Leaves every field null until the setters fill it in.
     */
    public TaskModel() {
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    protected TaskModel(Parcel in) {
        type = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        // readParcelable needs a class loader that can find TaskModelData. A null data field
        // round-trips as null.
        data = in.readParcelable(TaskModelData.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public TaskModelData getData() {
        return data;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setData(TaskModelData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeParcelable(data, flags);
    }
}
