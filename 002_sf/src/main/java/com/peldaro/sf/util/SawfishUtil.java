package com.peldaro.sf.util;

import com.peldaro.sf.dto.Cell;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.xbean.worklist.TableXMLDocument;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Helpers for the task XML and the user's worklist header XML.
 */
public class SawfishUtil {

	/**
	 * The standard columns of the worklist, by name and code, in their default order.
	 */
	private static final String[][] DEFAULT_COLUMNS = {
		{Constants.APPLICATION, Constants.APPLICATION},
		{Constants.TASK_NAME, Constants.TASK_NAME_CODE},
		{Constants.DESCRIPTION, Constants.DESCRIPTION},
		{Constants.DUE_DATE, Constants.DUE_DATE_CODE},
		{Constants.STATUS, Constants.STATUS},
		{Constants.PRIORITY, Constants.PRIORITY},
		{Constants.CREATED_BY, Constants.CREATED_BY_CODE},
		{Constants.ASSIGNED_TO, Constants.ASSIGNED_TO_CODE},
		{Constants.CREATED_ON, Constants.CREATED_ON_CODE},
		{Constants.COMMENTS, Constants.COMMENTS},
		{Constants.ACTIONS, Constants.ACTIONS}
	};

	/**
	 * Builds a task document; see ClientUtil.createTaskXML.
	 */
	public static TaskXMLDocument createTaskXML(Long appId, String foreignId, String taskName,
			String taskOwners[], String assignedTo[], Hashtable taskActions, String description, String comments, Long statusId, Long priorityId,
			Date dueDate, Hashtable customColumns) throws SawfishException {
		return ClientUtil.createTaskXML(appId, foreignId, taskName, taskOwners, assignedTo, taskActions,
				description, comments, statusId, priorityId, dueDate, customColumns);
	}

	/**
	 * The header XML of a user without a view of their own: every standard column shown, left
	 * aligned, in the default order.
	 */
	public static TableXMLDocument getDefaultTableXMLDocument() {
		TableXMLDocument tableDoc = TableXMLDocument.Factory.newInstance();
		TableXMLDocument.TableXML tableXml = tableDoc.addNewTableXML();
		for (int i = 0; i < DEFAULT_COLUMNS.length; i++) {
			TableXMLDocument.TableXML.CellXML cellXml = tableXml.addNewCellXML();
			cellXml.setName(DEFAULT_COLUMNS[i][0]);
			cellXml.setCode(DEFAULT_COLUMNS[i][1]);
			cellXml.setHide(false);
			cellXml.setAlign(TableXMLDocument.TableXML.CellXML.Align.LEFT);
			cellXml.setPosition(i + 1);
		}
		return tableDoc;
	}

	/**
	 * The user's header XML (the default when blank) with the hide, align and position of each
	 * cell copied onto the column of the same name.
	 */
	public static TableXMLDocument getTableXml(Cell[] cells, String headerXml) throws XmlException {
		TableXMLDocument tableDoc = null;
		if (null == headerXml || "".equals(headerXml.trim())) {
			tableDoc = getDefaultTableXMLDocument();
		} else {
			tableDoc = TableXMLDocument.Factory.parse(headerXml);
		}
		TableXMLDocument.TableXML.CellXML[] cellXmls = tableDoc.getTableXML().getCellXMLArray();
		for (int i = 0; null != cells && i < cells.length; i++) {
			for (int j = 0; j < cellXmls.length; j++) {
				if (cellXmls[j].getName().equals(cells[i].getName())) {
					cellXmls[j].setHide(cells[i].isHide());
					cellXmls[j].setAlign(TableXMLDocument.TableXML.CellXML.Align.Enum.forString(cells[i].getAlign()));
					cellXmls[j].setPosition(cells[i].getPosition());
				}
			}
		}
		return tableDoc;
	}

	/**
	 * Returns null when the document is valid and holds what a task needs, else a message saying
	 * what is wrong.
	 */
	public static String validateXML(TaskXMLDocument taskXMLDoc) {
		if (null == taskXMLDoc || null == taskXMLDoc.getTaskXML()) {
			return "Task XML is missing";
		}
		ArrayList errors = new ArrayList();
		XmlOptions options = new XmlOptions();
		options.setErrorListener(errors);
		if (!taskXMLDoc.validate(options)) {
			return "Invalid Task XML: " + errors;
		}
		TaskXMLDocument.TaskXML taskXML = taskXMLDoc.getTaskXML();
		if (taskXML.sizeOfTaskOwnerArray() <= 0) {
			return "Task Owners required";
		}
		if (taskXML.sizeOfTaskAssignedToArray() <= 0) {
			return "Assign To required";
		}
		if (!taskXML.isSetTaskStatusId()) {
			return "Task Status Id is required";
		}
		if (!taskXML.isSetTaskPriorityId()) {
			return "Task Priority Id is required";
		}
		if (!taskXML.isSetTaskDueDate()) {
			return "Task Due Date is required";
		}
		return null;
	}
}
