/*
 * Checks the fields of a new task, fills an SfTaskTrans DTO with them and turns that DTO into a
 * TaskXMLDocument. createTaskXML does the checks, cuts long text and sets the dates. It then
 * passes the DTO to createTaskXMLDocument, together with the raw owner, assignee, action and
 * custom-column inputs. That method copies each field that is set onto a new TaskXML element.
 * createTask works apart from these two and hands an already serialized task XML string to
 * TaskDAO.
 */
package com.peldaro.sf.util;

import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfPriority;
import com.peldaro.sf.dto.SfStatus;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.task.dao.TaskDAO;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class ClientUtil
{

	/**
	 * Passes the string straight to TaskDAO.createTask and returns its result, with none of the
	 * checks that createTaskXML makes.
	 */
	public static String createTask(String inputXML) throws DAOException {
		return TaskDAO.createTask(inputXML);
	}
	
	public static TaskXMLDocument createTaskXML(Long appId, String foreignId, String taskName,
			String taskOwners[], String assignedTo[], Hashtable taskActions, String description, String comments, Long statusId,Long priorityId,
			Date dueDate, Hashtable customColumns) throws SawfishException {
		TaskXMLDocument taskDoc = null;
		// The checks run in this order and the first missing field throws SawfishException, so
		// nothing is built for invalid input.
		if(null == appId) 
			throw new SawfishException("Application Id is required");
		
		SfApplication sfApplication = new SfApplication();
		sfApplication.setAppId(appId);
		
		SfTaskTrans taskDTO = new SfTaskTrans();
		taskDTO.setSfApplication(sfApplication);
		// The foreign id is rejected only when null, so an empty string passes; the task name
		// below also rejects an empty string.
		if(null == foreignId) 
			throw new SawfishException("Foreign Id is required");
		else
			taskDTO.setForeignId(foreignId);
		if(null == taskName || "".equals(taskName)) 
			throw new SawfishException("Task Name is required");
		else
			taskDTO.setTaskName(taskName);
		
		// Both arrays need at least one entry, but the entries themselves are not checked and are
		// copied as given.
		if(null == taskOwners || taskOwners.length <= 0) 
			throw new SawfishException("Task Owners required");
		if(null == assignedTo || assignedTo.length <= 0) 
			throw new SawfishException("Assign To required");
		if(null != description ){
			// Long text is cut, not rejected: a 2500-character description keeps its first 2000
			// characters, and comments are cut at 4000 characters the same way.
			if(description.length() > 2000 )
				taskDTO.setTaskDesc(description.substring(0, 2000));
			else
				taskDTO.setTaskDesc(description);
		}
		if(null != comments) {
			if(comments.length() > 4000)
				taskDTO.setComments(comments.substring(0, 4000));
			else
				taskDTO.setComments(comments);
		}
				
		if(null != statusId) {
			SfStatus sfStatus = new SfStatus();
			sfStatus.setStatusId(statusId);
			
			taskDTO.setSfStatus(sfStatus);
		}
		// The creation time comes from DateUtil.getDate(), which replaces the current time that
		// Calendar.getInstance() starts with.
		Calendar cal = Calendar.getInstance ();
		cal.setTime (DateUtil.getDate());
		
		taskDTO.setCreatedDate(cal);
		
		// With no due date given, this calendar keeps the current time from
		// Calendar.getInstance(), so every task built here gets a due date.
		Calendar dueCal = Calendar.getInstance ();
		if(null != dueDate){
			dueCal.setTime(dueDate);
		}
		taskDTO.setTaskDueDate(dueCal);
		
		if(null != priorityId) {
			SfPriority priority = new SfPriority();
			priority.setPriorityId(priorityId);
			taskDTO.setSfPriority(priority);
		}
		taskDoc = createTaskXMLDocument(taskDTO, taskOwners, assignedTo, taskActions, customColumns);
		return taskDoc;
	}
	private static  TaskXMLDocument createTaskXMLDocument(SfTaskTrans aTaskDTO, String aTaskOwners[],
			            String aAssignedTo[], Hashtable aTaskActions, Hashtable customColumns) 
    {
    	TaskXMLDocument taskDoc = TaskXMLDocument.Factory.newInstance();
    	TaskXMLDocument.TaskXML taskXML = taskDoc.addNewTaskXML();
    	
    	// getAppId() is not null here, because createTaskXML, the only caller, rejects a null
    	// appId before building the DTO.
    	taskXML.setApplicationId(aTaskDTO.getSfApplication().getAppId().intValue());
    	for(int i = 0; i < aAssignedTo.length;i++){
    		taskXML.addTaskAssignedTo(aAssignedTo[i]);
    	}
    	if(null != aTaskDTO.getComments())
    		taskXML.setTaskComments(aTaskDTO.getComments());
   
    	if(null != aTaskDTO.getTaskDueDate())
    		taskXML.setTaskDueDate(aTaskDTO.getTaskDueDate());
    	
    	taskXML.setTaskCreationDate(aTaskDTO.getCreatedDate());
    	if(null != aTaskDTO.getTaskDesc())
    		taskXML.setTaskDescription(aTaskDTO.getTaskDesc());
    	taskXML.setForeignId(aTaskDTO.getForeignId());
    	
    	for(int i = 0; i < aTaskOwners.length;i++){
    		taskXML.addTaskOwner(aTaskOwners[i]);
    	}
    	if(null != aTaskDTO.getSfPriority())
    		taskXML.setTaskPriorityId(aTaskDTO.getSfPriority().getPriorityId().intValue());
    	if(null != aTaskDTO.getSfStatus())
    		taskXML.setTaskStatusId(aTaskDTO.getSfStatus().getStatusId().intValue());
    	
    	taskXML.setTaskName(aTaskDTO.getTaskName());
    	
    	// Each key must be a String or the cast throws ClassCastException. A Hashtable holds no
    	// null values, so get() returns a value for every key it enumerates. Columns are added in
    	// the Hashtable's enumeration order, not in insertion order.
    	if(null != customColumns && customColumns.size() > 0){
    		Enumeration keys = null;
    		keys = customColumns.keys();
    		TaskXMLDocument.TaskXML.CustomAppColumns custColumn = null;
    		String appColName = "";
    		while(keys.hasMoreElements()){
    			appColName = (String)keys.nextElement();
    			custColumn = taskXML.addNewCustomAppColumns();
    			custColumn.setAppColName(appColName);
    			custColumn.setValue(customColumns.get(appColName).toString());    			
    		}
    	}


    	// Each entry becomes one TaskAction, with the key as the action name and the value's
    	// toString() as its URL, in enumeration order.
    	if(null != aTaskActions && aTaskActions.size() > 0){
    		Enumeration keys = null;
    		TaskXMLDocument.TaskXML.TaskAction taskAction = null;
    		keys = aTaskActions.keys();
    		String actionName = "";
    		while(keys.hasMoreElements()){
    			actionName = (String)keys.nextElement();
    			taskAction = taskXML.addNewTaskAction();
    			taskAction.setActionName(actionName);
    			taskAction.setActionUrl(aTaskActions.get(actionName).toString());
    		}
    	}
    	
    	return taskDoc;
    }
}
