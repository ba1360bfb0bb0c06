/*
 * Mutable Serializable bean for one task action: a Long id, a back reference to its SfTaskTrans, a
 * title and a URL, and audit fields. SfTaskTrans holds these in its taskActions array; when the
 * back reference is also set, the two form a cycle, which Java serialization handles by writing
 * each object once.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * An action (a titled link) offered with a task.
 */
public class SfTaskActionTrans implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * sfTaskActionTransId is a boxed Long, null until set.
	 */
	private Long sfTaskActionTransId;
	private SfTaskTrans sfTaskTrans;
	/**
	 * actionTitle and actionUrl are free Strings, and the URL is not parsed or checked.
	 */
	private String actionTitle;
	private String actionUrl;
	private String createdBy;
	private String lastUpdatedBy;
	private Calendar createdDate;
	private Calendar lastUpdatedDate;

	public Long getSfTaskActionTransId() {
		return sfTaskActionTransId;
	}

	public void setSfTaskActionTransId(Long sfTaskActionTransId) {
		this.sfTaskActionTransId = sfTaskActionTransId;
	}

	public SfTaskTrans getSfTaskTrans() {
		return sfTaskTrans;
	}

	public void setSfTaskTrans(SfTaskTrans sfTaskTrans) {
		this.sfTaskTrans = sfTaskTrans;
	}

	public String getActionTitle() {
		return actionTitle;
	}

	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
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
