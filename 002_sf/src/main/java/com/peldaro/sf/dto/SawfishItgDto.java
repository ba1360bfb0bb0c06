/*
 * Mutable Serializable holder for one approval step's data; every field is set and read through a
 * matching getter and setter, with no checks or conversion. Most values are Strings, ids such as
 * statusId and requestId among them, while appId is a Long and dueDate a java.util.Date.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * An open ITG approval step, as ItgCreateDAO reads it before turning it into a task.
 */
public class SawfishItgDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long appId;
	/**
	 * owners and assignee are arrays held by reference: getOwners and getAssignee return the same
	 * array the setter stored, so a change made through it shows in this object.
	 */
	private String[] owners;
	private String[] assignee;
	/**
	 * dueDate is a java.util.Date, unlike the Calendar fields of the other task beans, and
	 * getDueDate returns the stored instance itself.
	 */
	private Date dueDate;
	private String comments;
	private String foreignId;
	private String ownerId;
	/**
	 * priority, status and statusId are kept as Strings with no parsing, so a null or non-numeric
	 * value stays exactly as given.
	 */
	private String priority;
	private String requestId;
	private String requestTypeId;
	private String status;
	private String statusId;
	private String taskDesc;
	private String taskName;
	private String workflowStepId;

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public String[] getOwners() {
		return owners;
	}

	public void setOwners(String[] owners) {
		this.owners = owners;
	}

	public String[] getAssignee() {
		return assignee;
	}

	public void setAssignee(String[] assignee) {
		this.assignee = assignee;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getForeignId() {
		return foreignId;
	}

	public void setForeignId(String foreignId) {
		this.foreignId = foreignId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestTypeId() {
		return requestTypeId;
	}

	public void setRequestTypeId(String requestTypeId) {
		this.requestTypeId = requestTypeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getWorkflowStepId() {
		return workflowStepId;
	}

	public void setWorkflowStepId(String workflowStepId) {
		this.workflowStepId = workflowStepId;
	}
}
