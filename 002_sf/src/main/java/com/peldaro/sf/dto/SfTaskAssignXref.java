/*
 * Mutable Serializable bean linking one SfTaskTrans to one SfUser as an assignee, with a Long id
 * and audit fields. SfTaskTrans collects these in its taskAssignee array, and the getters return
 * the linked objects themselves, not copies.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A user a task is assigned to.
 */
public class SfTaskAssignXref implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * taskAssignId is a boxed Long, null until set.
	 */
	private Long taskAssignId;
	private SfTaskTrans sfTaskTrans;
	/**
	 * sfUser may be the same SfUser object that other links or applications hold, so a change to
	 * it shows everywhere it is referenced.
	 */
	private SfUser sfUser;
	private String createdBy;
	private String lastUpdatedBy;
	private Calendar createdDate;
	private Calendar lastUpdatedDate;

	public Long getTaskAssignId() {
		return taskAssignId;
	}

	public void setTaskAssignId(Long taskAssignId) {
		this.taskAssignId = taskAssignId;
	}

	public SfTaskTrans getSfTaskTrans() {
		return sfTaskTrans;
	}

	public void setSfTaskTrans(SfTaskTrans sfTaskTrans) {
		this.sfTaskTrans = sfTaskTrans;
	}

	public SfUser getSfUser() {
		return sfUser;
	}

	public void setSfUser(SfUser sfUser) {
		this.sfUser = sfUser;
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
}
