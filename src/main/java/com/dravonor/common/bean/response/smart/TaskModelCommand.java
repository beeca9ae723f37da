/*
 * Carries one command of a task model: the endpoint and cluster it targets, the command key and
 * display name, and its arguments as a single string. It is Parcelable and also has a no-arg
 * constructor for building one in code; parceling writes six strings in a fixed order that the
 * Parcel constructor reads back.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskModelCommand implements Parcelable {
    private String commandKey;
    private String endpointKey;
    private String clusterKey;
    /**
     * Kept as one opaque string; nothing in this class parses it.
     */
    private String commandArgs;
    private String commandName;
    private String endpointName;

    protected TaskModelCommand(Parcel in) {
        // Read order starts with commandArgs, unlike declaration order, and must match
        // writeToParcel, since all six fields are strings and a mismatch would silently swap their
        // values.
        commandArgs = in.readString();
        endpointKey = in.readString();
        clusterKey = in.readString();
        commandKey = in.readString();
        commandName = in.readString();
        endpointName = in.readString();
    }

    public TaskModelCommand() {

    }

    public static final Creator<TaskModelCommand> CREATOR = new Creator<TaskModelCommand>() {
        @Override
        public TaskModelCommand createFromParcel(Parcel in) {
            return new TaskModelCommand(in);
        }

        @Override
        public TaskModelCommand[] newArray(int size) {
            return new TaskModelCommand[size];
        }
    };

    public String getClusterKey() {
        return clusterKey;
    }


    public String getCommandArgs() {
        return commandArgs;
    }

    public String getCommandKey() {
        return commandKey;
    }

    public String getCommandName() {
        return commandName;
    }


    public String getEndpointKey() {
        return endpointKey;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setClusterKey(String clusterKey) {
        this.clusterKey = clusterKey;
    }

    public void setCommandArgs(String commandArgs) {
        this.commandArgs = commandArgs;
    }

    public void setCommandKey(String commandKey) {
        this.commandKey = commandKey;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }


    public void setEndpointKey(String endpointKey) {
        this.endpointKey = endpointKey;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    @Override
    public String toString() {
        // Lists fields in the same order as the parcel.
        return "TaskModelCommand{" +
                "commandArgs='" + commandArgs + '\'' +
                ", endpointKey='" + endpointKey + '\'' +
                ", clusterKey='" + clusterKey + '\'' +
                ", commandKey='" + commandKey + '\'' +
                ", commandName='" + commandName + '\'' +
                ", endpointName='" + endpointName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same sequence as the Parcel constructor; null strings are written and read back as null.
        dest.writeString(commandArgs);
        dest.writeString(endpointKey);
        dest.writeString(clusterKey);
        dest.writeString(commandKey);
        dest.writeString(commandName);
        dest.writeString(endpointName);
    }
}
