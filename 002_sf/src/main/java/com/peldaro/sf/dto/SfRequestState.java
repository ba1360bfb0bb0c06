/*
 * Mutable Serializable bean with a Long id, a title, a String disabled flag and audit fields, used
 * by SfRequestTrans through its sfRequestState field. Each getter returns its field and each
 * setter replaces it with no checks.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A row of the master table SF_REQUEST_STATE.
 */
public class SfRequestState implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * requestStateId is a boxed Long and is null until set.
	 */
	private Long requestStateId;
	/**
	 * title is free text with no length or null check.
	 */
	private String title;
	private String isDisabledFlag;
	private String createdBy;
	private String lastUpdatedBy;
	/**
	 * createdDate and lastUpdatedDate are Calendar references shared with the caller rather than
	 * copies.
	 */
	private Calendar createdDate;
	private Calendar lastUpdatedDate;

	public Long getRequestStateId() {
		return requestStateId;
	}

	public void setRequestStateId(Long requestStateId) {
		this.requestStateId = requestStateId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsDisabledFlag() {
		return isDisabledFlag;
	}

	public void setIsDisabledFlag(String isDisabledFlag) {
		this.isDisabledFlag = isDisabledFlag;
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
