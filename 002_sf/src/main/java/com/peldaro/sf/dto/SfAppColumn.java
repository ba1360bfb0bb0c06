/*
 * Mutable Serializable bean for one custom column: an id, the owning application and the column
 * type as object references, a name and description, a disabled flag and four audit fields.
 * Getters hand back the stored references, so the SfApplication, SfColumnType and Calendar objects
 * are shared with whoever set them.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A custom column that an application defines for its tasks.
 */
public class SfAppColumn implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * appColId is a boxed Long, so it is null until set; CustomCell carries the same kind of id as
	 * a Long too.
	 */
	private Long appColId;
	private SfApplication sfApplication;
	private String columnName;
	private String columnDesc;
	/**
	 * isDisabledFlag is a String, not a boolean, and the bean stores whatever value it is given.
	 */
	private String isDisabledFlag;
	private SfColumnType sfColumnType;
	private String createdBy;
	private String lastUpdatedBy;
	/**
	 * Both dates are Calendar objects held by reference, so changing one after setting it also
	 * changes this bean.
	 */
	private Calendar createdDate;
	private Calendar lastUpdatedDate;

	public Long getAppColId() {
		return appColId;
	}

	public void setAppColId(Long appColId) {
		this.appColId = appColId;
	}

	public SfApplication getSfApplication() {
		return sfApplication;
	}

	public void setSfApplication(SfApplication sfApplication) {
		this.sfApplication = sfApplication;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnDesc() {
		return columnDesc;
	}

	public void setColumnDesc(String columnDesc) {
		this.columnDesc = columnDesc;
	}

	public String getIsDisabledFlag() {
		return isDisabledFlag;
	}

	public void setIsDisabledFlag(String isDisabledFlag) {
		this.isDisabledFlag = isDisabledFlag;
	}

	public SfColumnType getSfColumnType() {
		return sfColumnType;
	}

	public void setSfColumnType(SfColumnType sfColumnType) {
		this.sfColumnType = sfColumnType;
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
