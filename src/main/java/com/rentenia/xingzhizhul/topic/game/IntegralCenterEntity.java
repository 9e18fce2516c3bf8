/*
 * Serializable data object for one earn-beans task. It holds the task and user-task ids, the app's
 * package name and download URL, display text, icon, bean reward and claim status. Adapters bind
 * it to rows, pendingTasks stores it by package name, and handleTask and RewardSubmitTask read its
 * ids when launching and completing tasks.
 */
package com.rentenia.xingzhizhul.topic.game;

import java.io.Serializable;

public class IntegralCenterEntity implements Serializable {

    /**
     * A value of 0 makes handleTask report that the reward must be claimed from history. The value
     * is sent to completeTask by RewardSubmitTask.
     */
    private int UserTaskId;
    /**
     * Used as the key in pendingTasks and as the tag of the progress row in muneLL.
     */
    private String PacketName;
    private String AppUrl;

    public int getUserTaskId() {
        return UserTaskId;
    }

    public void setUserTaskId(int userTaskId) {
        this.UserTaskId = userTaskId;
    }

    public String getPacketName() {
        return PacketName;
    }

    public void setPacketName(String packetName) {
        this.PacketName = packetName;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String appUrl) {
        this.AppUrl = appUrl;
    }

    public int getTaskId() {
        return TaskId;
    }

    public void setTaskId(int taskId) {
        this.TaskId = taskId;
    }

    /**
     * Sent when taking a task and when starting a download, and appended to the activation stat
     * event name.
     */
    private int TaskId;
    private String Pic;

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        this.Pic = pic;
    }

    private String Name;
    private String Desc;
    private String Required;
    /**
     * Number of beans shown on the task button and in the progress row.
     */
    private int Beans;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getRequired() {
        return Required;
    }

    public void setRequired(String required) {
        Required = required;
    }

    public int getBeans() {
        return Beans;
    }

    public void setBeans(int beans) {
        Beans = beans;
    }


    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    private int Status;              //1代表已领取

}
