/*
 * Struts form bean for the task client pages, which look up an application, create a task and
 * remove one. Each field is filled from the request parameter of the same name. The task's
 * actions, owners and assignees come in fixed numbered slots: three action pairs, two owners and
 * two assignees. Dates, ids and flags stay as text.
 */
package com.peldaro.sf.view;

import org.apache.struts.action.ActionForm;

/**
 * This is the form class for the task client pages, which create and remove tasks through the task service.
 */

public class ClientForm extends ActionForm {

    private static final long serialVersionUID = 1L;

    /**
     * action1 goes with actionName1, and likewise for slots 2 and 3; the screen tests post a name
     * such as "Open" together with a URL as the action.
     */
    private String action1;
    private String action2;
    private String action3;
    private String actionName1;
    private String actionName2;
    private String actionName3;
    /**
     * Application id as text; a value that is not a number, such as "none", leads the client
     * screen to an error page.
     */
    private String appId;
    /**
     * Two assignee slots; the screen tests fill only the first.
     */
    private String assignedTo1;
    private String assignedTo2;
    private String comments;
    /**
     * Due date as text, posted in a form such as "12-31-2030".
     */
    private String dueDate;
    /**
     * Identifies the task in the caller's application; removing a task posts only appId and
     * foreignId.
     */
    private String foreignId;
    private String owner1;
    private String owner2;
    private String priorityId;
    private String statusId;
    private String taskDesc;
    private String taskName;
    /**
     * Names the use of the application details page; the screen tests post "CREATE".
     */
    private String usecase;

    public String getAction1() {
        return action1;
    }

    public void setAction1(String action1) {
        this.action1 = action1;
    }

    public String getAction2() {
        return action2;
    }

    public void setAction2(String action2) {
        this.action2 = action2;
    }

    public String getAction3() {
        return action3;
    }

    public void setAction3(String action3) {
        this.action3 = action3;
    }

    public String getActionName1() {
        return actionName1;
    }

    public void setActionName1(String actionName1) {
        this.actionName1 = actionName1;
    }

    public String getActionName2() {
        return actionName2;
    }

    public void setActionName2(String actionName2) {
        this.actionName2 = actionName2;
    }

    public String getActionName3() {
        return actionName3;
    }

    public void setActionName3(String actionName3) {
        this.actionName3 = actionName3;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAssignedTo1() {
        return assignedTo1;
    }

    public void setAssignedTo1(String assignedTo1) {
        this.assignedTo1 = assignedTo1;
    }

    public String getAssignedTo2() {
        return assignedTo2;
    }

    public void setAssignedTo2(String assignedTo2) {
        this.assignedTo2 = assignedTo2;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public String getOwner1() {
        return owner1;
    }

    public void setOwner1(String owner1) {
        this.owner1 = owner1;
    }

    public String getOwner2() {
        return owner2;
    }

    public void setOwner2(String owner2) {
        this.owner2 = owner2;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getUsecase() {
        return usecase;
    }

    public void setUsecase(String usecase) {
        this.usecase = usecase;
    }
}
