/*
 * Holds the details of one trigger, covering weather comparison fields, a cron schedule, a target
 * device, an attribute and a report condition, and moves them between Android components as a
 * Parcelable. buildCronValue turns the cron string into a day label for setCron and getCronValue,
 * and getTime formats its hour and minute. The Parcel constructor and writeToParcel must keep one
 * field order, with the report passed as Gson JSON text.
 */
package com.dravonor.common.bean.response.smart;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * 智慧家居 - 触发条件详情
 */
public class TriggerData implements Parcelable {
    public static final Creator<TriggerData> CREATOR = new Creator<TriggerData>() {
        @Override
        public TriggerData createFromParcel(Parcel in) {
            return new TriggerData(in);
        }

        @Override
        public TriggerData[] newArray(int size) {
            return new TriggerData[size];
        }
    };

    private String weatherType;
    private String compare;
    private String weatherValue;
    private String weatherName;
    private String dataType;
    private String cron;
    private String virtualId;
    private String nickName;
    private String cronValue;
    private String roomName;
    private Attribute attribute;
    /**
     * Both flags must stay non-null: isOnline, isDeleted and writeToParcel unbox them, and a null
     * there throws NullPointerException.
     */
    private Boolean online = true;
    private Boolean deleted = false;
    private ReportCondition report;

    public TriggerData() {
    }

    protected TriggerData(Parcel in) {
        weatherType = in.readString();
        compare = in.readString();
        weatherValue = in.readString();
        weatherName = in.readString();
        dataType = in.readString();
        cron = in.readString();
        virtualId = in.readString();
        nickName = in.readString();
        // Any nonzero byte reads as true, so the 1/0 bytes written below round-trip, but a null
        // flag cannot be restored.
        online = in.readByte() != 0;
        deleted = in.readByte() != 0;
        cronValue = in.readString();
        attribute = in.readParcelable(Attribute.class.getClassLoader());
        // Rebuilds the report from its JSON text. Gson writes a null report as the text null,
        // which parses back to null.
        report = new Gson().fromJson(in.readString(), ReportCondition.class);
        roomName = in.readString();
    }

    /**
     * The day-list branch runs when field 3 is ? or field 4 is *. Otherwise the result is field 4,
     * a slash and field 3, so 0 0 8 15 6 ? yields 6/15. A cron with fewer than five
     * space-separated fields throws on the array index.
     */
    private String buildCronValue(String cron) {
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // Parallel to weeks: day number n gets the label at n's position in this array, so 2 maps
        // to the first label and 1 to the last.
        Integer[] cronWeek = {2, 3, 4, 5, 6, 7, 1};
        String cronValue = "";
        String[] cronTmp = cron.split(" ");
        String week = cronTmp[3];
        String cycle = cronTmp[4];
        if (TextUtils.equals("?", week) || TextUtils.equals("*", cycle)) {
            // Takes the text after the first "* " and splits it on commas. Each entry must parse
            // as one of the numbers in cronWeek (1 to 7), or the lookup throws.
            String[] weekTmp = cron.split("\\* ")[1].split(",");
            // Any seven entries count as every day, without checking which numbers they are.
            if (weekTmp.length == 7) {
                cronValue = "每天";
            } else {
                List<Integer> daysList = Arrays.asList(cronWeek);
                StringBuilder cronValueBuilder = new StringBuilder();
                for (int i = 0; i < weekTmp.length; i++) {
                    cronValueBuilder.append(weeks[daysList.indexOf(Integer
                            .parseInt(weekTmp[i]))]);
                    if (i != weekTmp.length - 1) {
                        cronValueBuilder.append(",");
                    }
                }
                cronValue = cronValueBuilder.toString();
                // Example: 0 30 7 ? * 2,3,4,5,6 yields the entries 2 to 6, which build the first
                // five labels joined by commas, and that text is replaced by the working-day
                // label. Likewise 7,1 becomes the weekend label, but only in that order.
                if (TextUtils.equals(cronValue, "周一,周二,周三,周四,周五")) {
                    cronValue = "工作日";
                } else if (TextUtils.equals("周六,周日", cronValue)) {
                    cronValue = "周末";
                }
            }
        } else {
            cronValue = cycle + "/" + week;
        }
        return cronValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public String getCompare() {
        return compare;
    }

    public String getCron() {
        return cron;
    }

    public String getCronValue() {
        // An empty or null cron gives an empty string before any parsing. A non-empty stored
        // cronValue is returned as it is; otherwise the label is rebuilt from cron on each call
        // and not stored.
        if (TextUtils.isEmpty(cron)) {
            return "";
        } else if (TextUtils.isEmpty(cronValue)) {
            return buildCronValue(cron);
        }
        return cronValue;
    }

    public String getDataType() {
        return dataType;
    }

    public String getNickName() {
        return nickName;
    }

    public ReportCondition getReport() {
        return report;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Takes field 2 as the hour and field 1 as the minute and left-pads each to two characters, so
     * 0 5 7 ? * 1 gives 07:05; an empty cron gives an empty string.
     */
    public String getTime() {
        if (TextUtils.isEmpty(cron)) {
            return "";
        } else {
            String[] cronTmp = cron.split(" ");
            String hour = cronTmp[2];
            String minute = cronTmp[1];
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            return hour + ":" + minute;
        }
    }

    public String getVirtualId() {
        return virtualId;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public String getWeatherValue() {
        return weatherValue;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public void setCron(String cron) {
        // buildCronValue runs as soon as cron is set, so a null cron, or one it cannot parse,
        // throws here rather than on a later read.
        this.cron = cron;
        setCronValue(buildCronValue(cron));
    }

    public void setCronValue(String cronValue) {
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setReport(ReportCondition report) {
        this.report = report;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public void setWeatherValue(String weatherValue) {
        this.weatherValue = weatherValue;
    }

    @Override
    public String toString() {
        // Omits online, deleted and roomName; a missing attribute or report prints as an empty
        // string.
        return "TriggerData{" +
                "weatherType='" + weatherType + '\'' +
                ", compare='" + compare + '\'' +
                ", weatherValue='" + weatherValue + '\'' +
                ", weatherName='" + weatherName + '\'' +
                ", dataType='" + dataType + '\'' +
                ", cron='" + cron + '\'' +
                ", virtualId='" + virtualId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", cronValue='" + cronValue + '\'' +
                ", attribute=" + (attribute == null ? "" : attribute.toString()) +
                ", report=" + (report == null ? "" : report.toString()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weatherType);
        dest.writeString(compare);
        dest.writeString(weatherValue);
        dest.writeString(weatherName);
        dest.writeString(dataType);
        dest.writeString(cron);
        dest.writeString(virtualId);
        dest.writeString(nickName);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(cronValue);
        dest.writeParcelable(attribute, flags);
        dest.writeString(new Gson().toJson(report));
        dest.writeString(roomName);
    }
}
