package com.peldaro.sf.dto;

import java.io.Serializable;

/**
 * One worklist row: its cells and the task behind them.
 */
public class Row implements Serializable {
	private static final long serialVersionUID = 1L;

	private Cell[] cellArray;
	private SfTaskTrans task;

	public Cell[] getCellArray() {
		return cellArray;
	}

	public void setCellArray(Cell[] cellArray) {
		this.cellArray = cellArray;
	}

	public SfTaskTrans getTask() {
		return task;
	}

	public void setTask(SfTaskTrans task) {
		this.task = task;
	}
}
