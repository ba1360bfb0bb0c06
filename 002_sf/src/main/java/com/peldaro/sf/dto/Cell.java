/*
 * Plain mutable bean for one worklist cell; each getter returns the stored field and each setter
 * overwrites it, with no checks. setAlign accepts any String, so nothing here limits align to
 * LEFT, RIGHT or CENTER.
 */
package com.peldaro.sf.dto;

import java.io.Serializable;

/**
 * One cell of a worklist row; align is LEFT, RIGHT or CENTER.
 */
public class Cell implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	private String value;
	private String align;
	/**
	 * hide starts false and position starts at 0 until they are set.
	 */
	private boolean hide;
	private int position;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
