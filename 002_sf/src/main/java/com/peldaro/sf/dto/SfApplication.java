/*
 * Mutable Serializable bean for one application: a Long id, a name, a URL, a separate String
 * itgAppId, a disabled flag, a linked SfUser and audit fields. Every member is a direct getter or
 * setter with no validation.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * An application that posts tasks to Sawfish.
 */
public class SfApplication implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long appId;
	private String appName;
	private String appUrl;
	/**
	 * itgAppId is a String while appId is a Long, so the two ids are kept apart and are never
	 * converted into each other here.
	 */
	private String itgAppId;
	private String isDisabledFlag;
	/**
	 * sfUser is held by reference; getSfUser returns the same SfUser object, so edits to it are
	 * seen by every holder.
	 */
	private SfUser sfUser;
	private String createdBy;
	private String lastUpdatedBy;
	private Calendar createdDate;
	private Calendar lastUpdatedDate;

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getItgAppId() {
		return itgAppId;
	}

	public void setItgAppId(String itgAppId) {
		this.itgAppId = itgAppId;
	}

	public String getIsDisabledFlag() {
		return isDisabledFlag;
	}

	public void setIsDisabledFlag(String isDisabledFlag) {
		this.isDisabledFlag = isDisabledFlag;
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
