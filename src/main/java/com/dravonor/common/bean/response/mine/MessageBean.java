/*
 * Holds one message shown in a grouped list; through GroupableItem the list starts a new section
 * whenever this message's time differs from the value given to setLastTime.
 */
package com.dravonor.common.bean.response.mine;

import android.text.TextUtils;

import com.dravonor.common.util.recyclerview.GroupableItem;

public class MessageBean implements GroupableItem {
    private int messageId;
    private String time;
    private String content;
    private String user;
    private String userId;
    private String title;
    private String nickName;
    private String deviceImg;
    private String virtualId;
    /**
     * Has a setter but no getter; it is used only for the comparison in newCategory.
     */
    private String lastTime;
    private String operation;

    public String getContent() {
        return content;
    }

    public String getDeviceImg() {
        return deviceImg;
    }


    public int getMessageId() {
        return messageId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOperation() {
        return operation;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getVirtualId() {
        return virtualId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceImg(String deviceImg) {
        this.deviceImg = deviceImg;
    }


    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVirtualId(String virtualId) {
        this.virtualId = virtualId;
    }

    /**
     * Must be set before newCategory is asked, otherwise time is compared against null.
     */
    public void setLastTime(String lastTime){
        this.lastTime = lastTime;
    }

    @Override
    public boolean newCategory() {
        return !TextUtils.equals(lastTime,time);
    }

    @Override
    public String categoryName() {
        return time;
    }
}
