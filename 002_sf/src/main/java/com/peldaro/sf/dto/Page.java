package com.peldaro.sf.dto;

import java.io.Serializable;

/**
 * One page of a task list: list holds the page's tasks, size the total count, start the first index.
 */
public class Page implements Serializable {
	private static final long serialVersionUID = 1L;

	private Object list;
	private int size;
	private int start;

	public Object getList() {
		return list;
	}

	public void setList(Object list) {
		this.list = list;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
