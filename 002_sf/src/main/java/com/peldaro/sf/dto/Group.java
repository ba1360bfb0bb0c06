package com.peldaro.sf.dto;

import java.io.Serializable;

/**
 * Rows of the worklist that share one value of the column the view is grouped by.
 */
public class Group implements Serializable {
	private static final long serialVersionUID = 1L;

	private String viewKey;
	private String columnValue;
	private Row[] rowArray;

	public Group(String viewKey) {
		this.viewKey = viewKey;
	}

	public String getColumnValue() {
		return columnValue;
	}

	public void setColumnValue(String columnValue) {
		this.columnValue = columnValue;
	}

	public Row[] getRowArray() {
		return rowArray;
	}

	public void setRowArray(Row[] rowArray) {
		this.rowArray = rowArray;
	}
}
