/*
 * Carries one function of a device model: its key, name and type, read and write flags, a
 * Definition of allowed values, input and output data lists and a current integer value. It moves
 * between Android components as a Parcel, written in a fixed order that the Parcel constructor
 * reads back in the same sequence, with the two data lists stored inside as Gson JSON strings.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Function implements Parcelable {
    private String functionName;
    private String functionKey;
    private String functionType;
    private String deviceType;
    private boolean readable;
    private boolean writable;
    private Definition definition;
    private List<InputData> inputData;
    private List<OutputData> outputData;
    /**
     * Primitive, so an unset current value reads as 0.
     */
    private int currentValue;
    private String clusterKey;

    /**
     * This is the only constructor declared, so the class has no no-arg constructor.
     */
    protected Function(Parcel in) {
        functionName = in.readString();
        functionKey = in.readString();
        functionType = in.readString();
        deviceType = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        readable = in.readByte() != 0;
        writable = in.readByte() != 0;
        definition = in.readParcelable(Definition.class.getClassLoader());
        // currentValue and clusterKey come after the definition here rather than in declaration
        // order, and writeToParcel uses the same order.
        currentValue = in.readInt();
        clusterKey = in.readString();
        // The data lists travel as JSON, the form the server sends them in.
        inputData = new Gson().fromJson(in.readString(), new TypeToken<List<InputData>>() {}.getType());
        // A null list arrives as the JSON text null and reads back as null; the TypeToken keeps
        // the OutputData element type.
        outputData = new Gson().fromJson(in.readString(), new TypeToken<List<OutputData>>() {}.getType());
    }

    public static final Creator<Function> CREATOR = new Creator<Function>() {
        @Override
        public Function createFromParcel(Parcel in) {
            return new Function(in);
        }

        @Override
        public Function[] newArray(int size) {
            return new Function[size];
        }
    };

    public String getClusterKey() {
        return clusterKey;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public Definition getDefinition() {
        return definition;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFunctionKey() {
        return functionKey;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionType() {
        return functionType;
    }

    public List<InputData> getInputData() {
        return inputData;
    }

    public List<OutputData> getOutputData() {
        return outputData;
    }

    public boolean getReadable() {
        return readable;
    }

    public boolean getWritable() {
        return writable;
    }

    public void setClusterKey(String clusterKey) {
        this.clusterKey = clusterKey;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public void setDefinition(Definition definition) {
        this.definition = definition;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void setInputData(List<InputData> inputData) {
        this.inputData = inputData;
    }

    public void setOutputData(List<OutputData> outputData) {
        this.outputData = outputData;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(functionName);
        dest.writeString(functionKey);
        dest.writeString(functionType);
        dest.writeString(deviceType);
        // Written as 1 or 0 to match the nonzero test on read.
        dest.writeByte((byte) (readable ? 1 : 0));
        dest.writeByte((byte) (writable ? 1 : 0));
        // A null definition is written as null and read back as null by readParcelable.
        dest.writeParcelable(definition, flags);
        dest.writeInt(currentValue);
        dest.writeString(clusterKey);
        // Each list is serialized with a new Gson instance; an empty list becomes [] and returns
        // as an empty list.
        dest.writeString(new Gson().toJson(inputData));
        dest.writeString(new Gson().toJson(outputData));
    }
}
