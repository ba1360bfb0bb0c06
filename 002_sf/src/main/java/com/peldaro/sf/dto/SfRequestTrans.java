/*
 * Mutable Serializable bean pairing a Long request id with the SfRequestState the request is in,
 * plus created and updated audit fields. No member does more than store or return its field.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A task request as received, with its state.
 */
public class SfRequestTrans implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * requestTransId is a boxed Long, null until set.
	 */
	private Long requestTransId;
	/**
	 * sfRequestState is held by reference, so several requests may share one state object, and a
	 * change to it shows in all of them.
	 */
	private SfRequestState sfRequestState;
	private String createdBy;
	private String lastUpdatedBy;
	private Calendar createdDate;
	private Calendar lastUpdatedDate;

	public Long getRequestTransId() {
		return requestTransId;
	}

	public void setRequestTransId(Long requestTransId) {
		this.requestTransId = requestTransId;
	}

	public SfRequestState getSfRequestState() {
		return sfRequestState;
	}

	public void setSfRequestState(SfRequestState sfRequestState) {
		this.sfRequestState = sfRequestState;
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
