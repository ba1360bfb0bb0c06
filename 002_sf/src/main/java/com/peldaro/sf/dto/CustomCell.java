package com.peldaro.sf.dto;

import java.io.Serializable;

/**
 * A cell of an application's custom column, with the ids of its column, application and task.
 */
public class CustomCell extends Cell implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long appColId;
	private Long appId;
	private Long taskId;

	public Long getAppColId() {
		return appColId;
	}

	public void setAppColId(Long appColId) {
		this.appColId = appColId;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
}
