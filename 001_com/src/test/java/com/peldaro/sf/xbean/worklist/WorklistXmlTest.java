/*
 * Tests that the XMLBeans types for a task and for a worklist table layout survive a
 * write-then-read cycle, and that schema validation accepts complete documents and rejects
 * incomplete ones. Each test builds a document through its Factory, turns it into text with
 * xmlText, parses that text back and calls validate on the parsed copy, so the checks cover the
 * serialized form rather than the object in memory.
 */
package com.peldaro.sf.xbean.worklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class WorklistXmlTest {

	@Test
	public void taskDocumentRoundTripsAndValidates() throws Exception {
		// The task gets every field this test knows about: its ids and name, one owner, one
		// assignee, one action, the text fields, two dates and one custom column.
		TaskXMLDocument doc = TaskXMLDocument.Factory.newInstance();
		TaskXMLDocument.TaskXML task = doc.addNewTaskXML();
		task.setApplicationId(7);
		task.setForeignId("F-1");
		task.setTaskName("Approve");
		task.addTaskAssignedTo("bob");
		task.addTaskOwner("alice");
		TaskXMLDocument.TaskXML.TaskAction action = task.addNewTaskAction();
		action.setActionName("Open");
		action.setActionUrl("http://localhost/open");
		task.setTaskDescription("desc");
		task.setTaskComments("comments");
		// Both dates come from Calendar.getInstance(); they make the document complete but are not
		// checked after the round trip.
		task.setTaskCreationDate(Calendar.getInstance());
		task.setTaskDueDate(Calendar.getInstance());
		task.setTaskStatusId(2);
		task.setTaskPriorityId(3);
		task.setTaskId(4);
		TaskXMLDocument.TaskXML.CustomAppColumns column = task.addNewCustomAppColumns();
		column.setAppColName("Region");
		column.setValue("North");

		TaskXMLDocument parsed = TaskXMLDocument.Factory.parse(doc.xmlText());
		assertTrue(parsed.validate());
		TaskXMLDocument.TaskXML back = parsed.getTaskXML();
		assertEquals(7, back.getApplicationId());
		// The add calls append to repeated elements, so index 0 reads back the single value added
		// to each list.
		assertEquals("alice", back.getTaskOwnerArray(0));
		assertEquals("bob", back.getTaskAssignedToArray(0));
		assertEquals("http://localhost/open", back.getTaskActionArray(0).getActionUrl());
		assertEquals("North", back.getCustomAppColumnsArray(0).getValue());
		assertEquals(3, back.getTaskPriorityId());
	}

	@Test
	public void tableDocumentRoundTripsAndValidates() throws Exception {
		TableXMLDocument doc = TableXMLDocument.Factory.newInstance();
		TableXMLDocument.TableXML.CellXML cell = doc.addNewTableXML().addNewCellXML();
		cell.setName("Task Name");
		cell.setCode("TASK_NAME");
		cell.setValue("v");
		cell.setHide(true);
		cell.setAlign(TableXMLDocument.TableXML.CellXML.Align.RIGHT);
		cell.setPosition(2);

		TableXMLDocument parsed = TableXMLDocument.Factory.parse(doc.xmlText());
		assertTrue(parsed.validate());
		TableXMLDocument.TableXML.CellXML back = parsed.getTableXML().getCellXMLArray(0);
		assertTrue(back.getHide());
		assertEquals(TableXMLDocument.TableXML.CellXML.Align.RIGHT, back.getAlign());
		assertEquals(2, back.getPosition());
	}

	@Test
	public void missingRequiredAttributesFailValidation() throws Exception {
		TaskXMLDocument task = TaskXMLDocument.Factory.newInstance();
		// Only a task name is set, so the application and foreign ids are absent and validate must
		// return false.
		task.addNewTaskXML().setTaskName("no application or foreign id");
		assertFalse(TaskXMLDocument.Factory.parse(task.xmlText()).validate());

		TableXMLDocument table = TableXMLDocument.Factory.newInstance();
		// This cell sets name, code and hide but no value, align or position, and validate must
		// again return false.
		TableXMLDocument.TableXML.CellXML cell = table.addNewTableXML().addNewCellXML();
		cell.setName("Task Name");
		cell.setCode("TASK_NAME");
		cell.setHide(false);
		assertFalse(TableXMLDocument.Factory.parse(table.xmlText()).validate());
	}
}
