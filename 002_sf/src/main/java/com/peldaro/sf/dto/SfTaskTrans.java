/*
 * Mutable Serializable bean for one task: its ids, its application, text fields, status and
 * priority as master-table objects, a due date, audit fields, and four arrays for owners,
 * assignees, actions and custom cells. Every member is a plain getter or setter, and arrays and
 * Calendars are stored and returned by reference, so a caller that changes a returned array
 * changes the task. Row pairs one of these with its display cells.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A task on the worklist, with its owners, assignees, actions and custom column values.
 */
public class SfTaskTrans implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * taskId and requestId are boxed Longs, null until set.
	 */
	private Long taskId;
	private Long requestId;
	/**
	 * sfApplication, sfStatus and sfPriority are object references rather than ids, so the task
	 * shares those objects with other holders.
	 */
	private SfApplication sfApplication;
	private String foreignId;
	private String taskName;
	private String taskDesc;
	private String comments;
	private SfStatus sfStatus;
	private SfPriority sfPriority;
	/**
	 * taskDueDate is a Calendar while SawfishItgDto carries its due date as a java.util.Date, so
	 * moving a value between them needs a conversion.
	 */
	private Calendar taskDueDate;
	private String createdBy;
	private String lastUpdatedBy;
	private Calendar createdDate;
	private Calendar lastUpdatedDate;
	/**
	 * The four arrays are null, not empty, until set, so code that loops over them must check for
	 * null first.
	 */
	private SfTaskOwnerXref[] taskOwners;
	private SfTaskAssignXref[] taskAssignee;
	private SfTaskActionTrans[] taskActions;
	/**
	 * Entries are CustomCell objects, so each one can also be used wherever a Cell is expected.
	 */
	private CustomCell[] customCells;

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public SfApplication getSfApplication() {
		return sfApplication;
	}

	public void setSfApplication(SfApplication sfApplication) {
		this.sfApplication = sfApplication;
	}

	public String getForeignId() {
		return foreignId;
	}

	public void setForeignId(String foreignId) {
		this.foreignId = foreignId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public SfStatus getSfStatus() {
		return sfStatus;
	}

	public void setSfStatus(SfStatus sfStatus) {
		this.sfStatus = sfStatus;
	}

	public SfPriority getSfPriority() {
		return sfPriority;
	}

	public void setSfPriority(SfPriority sfPriority) {
		this.sfPriority = sfPriority;
	}

	public Calendar getTaskDueDate() {
		return taskDueDate;
	}

	public void setTaskDueDate(Calendar taskDueDate) {
		this.taskDueDate = taskDueDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public Calendar getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Calendar createdDate) {
		this.createdDate = createdDate;
	}

	public Calendar getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(Calendar lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public SfTaskOwnerXref[] getTaskOwners() {
		return taskOwners;
	}

	public void setTaskOwners(SfTaskOwnerXref[] taskOwners) {
		this.taskOwners = taskOwners;
	}

	public SfTaskAssignXref[] getTaskAssignee() {
		return taskAssignee;
	}

	public void setTaskAssignee(SfTaskAssignXref[] taskAssignee) {
		this.taskAssignee = taskAssignee;
	}

	public SfTaskActionTrans[] getTaskActions() {
		return taskActions;
	}

	public void setTaskActions(SfTaskActionTrans[] taskActions) {
		this.taskActions = taskActions;
	}

	public CustomCell[] getCustomCells() {
		return customCells;
	}

	public void setCustomCells(CustomCell[] customCells) {
		this.customCells = customCells;
	}
}
