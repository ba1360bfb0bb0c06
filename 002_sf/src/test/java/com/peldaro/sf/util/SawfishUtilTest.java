/*
 * JUnit tests of SawfishUtil that need no server: building task XML, validating it, and building
 * or merging the worklist header XML. The task helper gives one owner, one assignee, one action
 * and one custom column, and it takes a status id the caller may leave null to make an incomplete
 * task.
 */
package com.peldaro.sf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldaro.sf.dto.Cell;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.xbean.worklist.TableXMLDocument;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Test;

public class SawfishUtilTest {

	private static final String[] OWNERS = {"owner1"};
	private static final String[] ASSIGNEES = {"user1"};

	private static TaskXMLDocument task(String[] owners, String[] assignees, Long statusId) throws SawfishException {
		Hashtable actions = new Hashtable();
		actions.put("Open", "http://localhost/open");
		Hashtable columns = new Hashtable();
		columns.put("Region", "North");
		return SawfishUtil.createTaskXML(Long.valueOf(1), "F-1", "Approve", owners, assignees, actions,
				"description", "comments", statusId, Long.valueOf(1), new Date(), columns);
	}

	@Test
	public void completeTaskValidates() throws Exception {
		// The document goes through toString and parse, so the built document must survive being
		// turned into text and still pass validation.
		TaskXMLDocument doc = task(OWNERS, ASSIGNEES, Long.valueOf(1));
		assertNull(SawfishUtil.validateXML(TaskXMLDocument.Factory.parse(doc.toString())));
	}

	@Test
	public void incompleteTasksGetAMessage() throws Exception {
		// Each case breaks one rule: no owner, no assignee, no status id, or no foreignId
		// attribute. validateXML's explicit checks do not cover a missing foreignId, so the schema
		// check must reject it.
		TaskXMLDocument noOwner = task(OWNERS, ASSIGNEES, Long.valueOf(1));
		noOwner.getTaskXML().removeTaskOwner(0);
		assertNotNull(SawfishUtil.validateXML(noOwner));

		TaskXMLDocument noAssignee = task(OWNERS, ASSIGNEES, Long.valueOf(1));
		noAssignee.getTaskXML().removeTaskAssignedTo(0);
		assertNotNull(SawfishUtil.validateXML(noAssignee));

		// A null status id must still let createTaskXML build a document, which leaves validateXML
		// to report the missing status.
		assertNotNull(SawfishUtil.validateXML(task(OWNERS, ASSIGNEES, null)));

		TaskXMLDocument noForeignId = TaskXMLDocument.Factory.parse(
				task(OWNERS, ASSIGNEES, Long.valueOf(1)).toString().replaceAll("foreignId=\"F-1\"", ""));
		assertNotNull(SawfishUtil.validateXML(noForeignId));
	}

	@Test
	public void createTaskXMLRejectsMissingFields() {
		// Each row holds the app id, foreign id, task name, owner, assignee and the exact expected
		// message. A null owner becomes an empty array while a null assignee stays null, so both
		// empty and absent arrays are covered.
		String[][] cases = {
			{null, "F-1", "Approve", "o", "a", "Application Id is required"},
			{"1", null, "Approve", "o", "a", "Foreign Id is required"},
			{"1", "F-1", "", "o", "a", "Task Name is required"},
			{"1", "F-1", "Approve", null, "a", "Task Owners required"},
			{"1", "F-1", "Approve", "o", null, "Assign To required"}
		};
		for (int i = 0; i < cases.length; i++) {
			String[] c = cases[i];
			try {
				SawfishUtil.createTaskXML(c[0] == null ? null : Long.valueOf(c[0]), c[1], c[2],
						c[3] == null ? new String[0] : new String[] {c[3]},
						c[4] == null ? null : new String[] {c[4]},
						null, null, null, null, null, null, null);
				// This line is reached only if no exception was thrown, and it fails with the
				// expected message.
				fail(c[5]);
			} catch (SawfishException e) {
				assertEquals(c[5], e.getMessage());
			}
		}
	}

	@Test
	public void defaultHeaderHoldsTheStandardColumns() throws Exception {
		TableXMLDocument doc = SawfishUtil.getDefaultTableXMLDocument();
		// The default header must pass schema validation and hold 11 distinct positions, one for
		// each standard column.
		assertTrue(doc.validate());
		TableXMLDocument.TableXML.CellXML[] cells = doc.getTableXML().getCellXMLArray();
		assertEquals(11, cells.length);
		HashSet positions = new HashSet();
		HashSet codes = new HashSet();
		for (int i = 0; i < cells.length; i++) {
			assertFalse(cells[i].getHide());
			positions.add(Integer.valueOf(cells[i].getPosition()));
			codes.add(cells[i].getCode());
		}
		assertEquals(11, positions.size());
		assertTrue(codes.contains(Constants.TASK_NAME_CODE));
		assertTrue(codes.contains(Constants.DUE_DATE_CODE));
	}

	@Test
	public void tableXmlCarriesTheCellLayout() throws Exception {
		Cell cell = new Cell();
		cell.setName(Constants.DUE_DATE);
		cell.setHide(true);
		cell.setAlign(Constants.RIGHT_KEY);
		cell.setPosition(42);
		// Merging one due date cell into the default header must change only that column: hidden,
		// right aligned, at position 42, while the other columns stay shown.
		String header = SawfishUtil.getDefaultTableXMLDocument().toString();
		TableXMLDocument doc = SawfishUtil.getTableXml(new Cell[] {cell}, header);
		TableXMLDocument.TableXML.CellXML[] cells = doc.getTableXML().getCellXMLArray();
		int found = 0;
		for (int i = 0; i < cells.length; i++) {
			if (Constants.DUE_DATE.equals(cells[i].getName())) {
				found++;
				assertTrue(cells[i].getHide());
				// Align.Enum.forString turns the cell's RIGHT_KEY text into the enum value whose
				// string form is RIGHT.
				assertEquals("RIGHT", cells[i].getAlign().toString());
				assertEquals(42, cells[i].getPosition());
			} else {
				assertFalse(cells[i].getHide());
			}
		}
		assertEquals(1, found);
	}
}
