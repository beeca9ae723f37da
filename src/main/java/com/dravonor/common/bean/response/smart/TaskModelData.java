/*
 * Carries one automation or scene task entry between Android components as a Parcelable and offers
 * plain accessors for its fields. A Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must list the fields in exactly the same order; CREATOR calls that constructor to
 * rebuild an instance. Each of the three Boolean flags is encoded as one tri-state byte so that
 * null survives the round trip, while the is-accessors collapse null to false.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskModelData implements Parcelable {
    /**
     * Required by the Parcelable contract; newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<TaskModelData> CREATOR = new Creator<TaskModelData>() {
        @Override
        public TaskModelData createFromParcel(Parcel in) {
            return new TaskModelData(in);
        }

        @Override
        public TaskModelData[] newArray(int size) {
            return new TaskModelData[size];
        }
    };
    /**
     * nickName : 设备名称
     * virtualId : 虚拟ID
     * attribute : Attribute 对象
     * command : TaskModelCommand 对象
     * delayTime : 延时
     * automationId : 自动化ID
     * automationName ： 自动化名称
     * sceneName : 场景名称
     * enable : 是否启用
     * sceneId : 场景Id
     * notificationType ： 消息推送类型
     */

    private String nickName;
    private String virtualId;
    private Attribute attribute;
    private TaskModelCommand command;
    private String delayTime;
    private String automationId;
    private String automationName;
    private String sceneName;
    private String roomName;
    private Boolean enable;
    private String sceneId;
    private String notificationType;

    /**
     * A new instance starts with online true and deleted false, but enable starts null, so
     * isEnable reports false until a value is set.
     */
    private Boolean online = true;
    private Boolean deleted = false;

    public TaskModelData() {
    }

    /**
     * Reads in the order writeToParcel writes. Adding, removing or moving a field in one method
     * without the other shifts every later read.
     */
    protected TaskModelData(Parcel in) {
        nickName = in.readString();
        virtualId = in.readString();
        // Attribute and TaskModelCommand must be Parcelable because writeToParcel passes them to
        // writeParcelable; their class loaders are passed so the nested objects can be resolved.
        attribute = in.readParcelable(Attribute.class.getClassLoader());
        command = in.readParcelable(TaskModelCommand.class.getClassLoader());
        delayTime = in.readString();
        automationId = in.readString();
        automationName = in.readString();
        sceneName = in.readString();
        roomName = in.readString();
        byte tmpEnable = in.readByte();
        // Decodes the byte written below: 0 gives null, 1 gives true, and any other value gives
        // false (2 is what gets written).
        enable = tmpEnable == 0 ? null : tmpEnable == 1;
        sceneId = in.readString();
        notificationType = in.readString();
        byte tmpOnline = in.readByte();
        online = tmpOnline == 0 ? null : tmpOnline == 1;
        byte tmpDeleted = in.readByte();
        deleted = tmpDeleted == 0 ? null : tmpDeleted == 1;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public String getAutomationId() {
        return automationId;
    }

    public String getAutomationName() {
        return automationName;
    }

    public TaskModelCommand getCommand() {
        return command;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getVirtualId() {
        return virtualId;
    }

    /**
     * Treats a null flag as false, so a flag read back as null from a Parcel behaves here like an
     * explicit false.
     */
    public boolean isDeleted() {
        return deleted != null && deleted;
    }

    public boolean isEnable() {
        return enable != null && enable;
    }

    public boolean isOnline() {
        return online != null && online;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public void setAutomationId(String automationId) {
        this.automationId = automationId;
    }

    public void setAutomationName(String automationName) {
        this.automationName = automationName;
    }

    public void setCommand(TaskModelCommand command) {
        this.command = command;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Accepts null, which isDeleted then reports as false and the Parcel stores as 0.
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }

    @Override
    public String toString() {
        // Omits roomName, online and deleted, and prints an empty string rather than null for a
        // missing attribute or command.
        return "TaskModelData{" +
                "nickName='" + nickName + '\'' +
                ", virtualId='" + virtualId + '\'' +
                ", attribute=" + (attribute == null ? "" : attribute.toString()) +
                ", command=" + (command == null ? "" : command.toString()) +
                ", delayTime='" + delayTime + '\'' +
                ", automationId='" + automationId + '\'' +
                ", automationName='" + automationName + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", enable=" + enable +
                ", sceneId='" + sceneId + '\'' +
                ", notificationType='" + notificationType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(virtualId);
        dest.writeParcelable(attribute, flags);
        dest.writeParcelable(command, flags);
        dest.writeString(delayTime);
        dest.writeString(automationId);
        dest.writeString(automationName);
        dest.writeString(sceneName);
        dest.writeString(roomName);
        // For example, enable null writes 0, true writes 1 and false writes 2, matching the decode
        // in the constructor.
        dest.writeByte((byte) (enable == null ? 0 : enable ? 1 : 2));
        dest.writeString(sceneId);
        dest.writeString(notificationType);
        dest.writeByte((byte) (online == null ? 0 : online ? 1 : 2));
        // deleted is the last byte written, and the constructor reads it last as well.
        dest.writeByte((byte) (deleted == null ? 0 : deleted ? 1 : 2));
    }
}
