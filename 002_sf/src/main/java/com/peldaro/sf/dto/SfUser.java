/*
 * Mutable Serializable bean for one user: a Long id, the SSO id string, names, a view key, the
 * layout XML as text, audit fields and two flags. Every member stores or returns its field with
 * nothing derived, so headerXml stays an unparsed String and must be parsed, for example with
 * TableXMLDocument.Factory.parse, before its cells can be read.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A Sawfish user, known by the SSO id the sign-in proxy sends; headerXml holds the user's worklist layout (TableXML).
 */
public class SfUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long userId;
	/**
	 * ssoId is a String with no format check, and the bean stores whatever the caller passes.
	 */
	private String ssoId;
	private String firstName;
	private String lastName;
	/**
	 * viewKey is a plain String; Group's constructor also takes a view key as a String.
	 */
	private String viewKey;
	private String headerXml;
	private String createdBy;
	private String lastUpdatedBy;
	private Calendar createdDate;
	private Calendar lastUpdatedDate;
	/**
	 * admin and viewChanged are primitive booleans, so they default to false and cannot be null,
	 * unlike the Long userId.
	 */
	private boolean admin;
	private boolean viewChanged;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSsoId() {
		return ssoId;
	}

	public void setSsoId(String ssoId) {
		this.ssoId = ssoId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getViewKey() {
		return viewKey;
	}

	public void setViewKey(String viewKey) {
		this.viewKey = viewKey;
	}

	public String getHeaderXml() {
		return headerXml;
	}

	public void setHeaderXml(String headerXml) {
		this.headerXml = headerXml;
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

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public boolean isViewChanged() {
		return viewChanged;
	}

	public void setViewChanged(boolean viewChanged) {
		this.viewChanged = viewChanged;
	}
}
