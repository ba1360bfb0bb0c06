/*
 * Serializable record tying one user (SfUser) to one application column (SfAppColumn), with that
 * user's hide and align settings for the column and audit fields for who created and last changed
 * the row and when. It only holds values: each getter returns its field and each setter assigns
 * it, with no checks.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A user's layout of an application's custom column.
 */
public class SfUserAppColumn implements Serializable {
	/**
	 * Serialization version id; a stream written with a different value fails to deserialize into
	 * this class.
	 */
	private static final long serialVersionUID = 1L;

	private Long userAppColId;
	private SfAppColumn sfAppColumn;
	private SfUser sfUser;
	/**
	 * hideColumn and alignColumn are plain strings, and nothing in this class limits which values
	 * they take.
	 */
	private String hideColumn;
	private String alignColumn;
	private String createdBy;
	private String lastUpdatedBy;
	/**
	 * The Calendar passed to a setter is kept by reference, so a caller that later changes that
	 * object also changes this record's date.
	 */
	private Calendar createdDate;
	private Calendar lastUpdatedDate;

	public Long getUserAppColId() {
		return userAppColId;
	}

	public void setUserAppColId(Long userAppColId) {
		this.userAppColId = userAppColId;
	}

	public SfAppColumn getSfAppColumn() {
		return sfAppColumn;
	}

	public void setSfAppColumn(SfAppColumn sfAppColumn) {
		this.sfAppColumn = sfAppColumn;
	}

	public SfUser getSfUser() {
		return sfUser;
	}

	public void setSfUser(SfUser sfUser) {
		this.sfUser = sfUser;
	}

	public String getHideColumn() {
		return hideColumn;
	}

	public void setHideColumn(String hideColumn) {
		this.hideColumn = hideColumn;
	}

	public String getAlignColumn() {
		return alignColumn;
	}

	public void setAlignColumn(String alignColumn) {
		this.alignColumn = alignColumn;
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
