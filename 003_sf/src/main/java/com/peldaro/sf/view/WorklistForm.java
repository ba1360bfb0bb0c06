/*
 * Carries the worklist page's request values as a Struts form bean: the method to run, a column
 * code to add, a view key and a task id, with defaults set before the setters run.
 */
package com.peldaro.sf.view;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * This is the form class for handling worklist page operations.
 *
 */

public class WorklistForm extends ActionForm {

    private static final long serialVersionUID = 1L;
    
    /**
     * Defaults to "begin"; setMethod ignores null, so this default stays when no value is given.
     */
    private String method = "begin";
    private String addColumnCode = null;
    /**
     * Defaults to "APPLICATION", but setViewKey accepts null and will overwrite it.
     */
    private String viewKey = "APPLICATION";
    private String taskId;
    
    public ActionErrors validate(ActionMapping actionMapping,
            HttpServletRequest httpServletRequest) {
        // Returning null reports no validation errors, so every submission passes this step.
        return null;
    }

    /**
     * Clears nothing, so each field keeps its current value.
     */
    public void reset(ActionMapping actionMapping,
            HttpServletRequest httpServletRequest) {
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        if (null != method) {
        	this.method = method;
        }
    }

    public String getAddColumnCode() {
    	return addColumnCode;
    }
    
    public void setAddColumnCode(String addColumnCode) {
    	this.addColumnCode = addColumnCode;
    }

    public String getViewKey() {
    	return viewKey;
    }
    public void setViewKey(String viewKey) {
    	this.viewKey = viewKey;
    }
    
    public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
