/*
 * JUnit tests that call the DAO classes directly and check their effect by querying the tables
 * through TestData. The server is started once before any test runs. Each test makes its own
 * application with a numbered id, which keeps its task rows apart from other tests. Task documents
 * come from TestData.taskXml, which gives two owners, one assignee, one action and an optional
 * custom column value.
 */
package com.peldaro.sf.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.task.dao.TaskDAO;
import com.peldaro.sf.user.dao.UserDAO;
import com.peldaro.sf.util.SawfishUtil;
import com.peldaro.sf.worklist.dao.SawfishItgTaskDAO;
import com.peldaro.sf.worklist.dao.WorklistDAO;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DAOs against the stand-in Oracle and ITG databases.
 */
public class DaoTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestData.start();
	}

	@Test
	public void createTaskStoresTheTaskAndItsRequest() throws Exception {
		// A numbered column name keeps this application's custom column apart from the columns
		// other tests make.
		String column = "REGION" + TestData.id();
		long appId = TestData.application("Orders", null, column);
		TaskXMLDocument xml = TestData.taskXml(appId, "F-1", "dao-user", column, "North");

		assertEquals("success", TaskDAO.createTask(xml.toString()));

		// The owners owner1 and owner2 give two owner rows, and the single assignee dao-user is
		// found through the SF_USER row it is linked to.
		String taskId = TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ? and FOREIGN_ID = 'F-1'", appId).get(0);
		assertEquals(2, TestData.column("select USER_ID from SF_TASK_OWNER_XREF where TASK_ID = ?", taskId).size());
		assertEquals("dao-user", TestData.column("select U.SSO_ID from SF_TASK_ASSIGN_XREF X, SF_USER U "
				+ "where X.USER_ID = U.USER_ID and X.TASK_ID = ?", taskId).get(0));
		assertEquals("http://localhost/open", TestData.column("select ACTION_URL from SF_TASK_ACTION_TRANS where TASK_ID = ?", taskId).get(0));
		assertEquals("North", TestData.column("select COLUMN_VALUE from SF_TASK_APP_COLUMN where TASK_ID = ?", taskId).get(0));
		// The stored request keeps the task XML that was sent, so parsing it back must give the
		// foreign id F-1.
		String request = TestData.column("select R.DATA_VALUE from SF_REQUEST_TRANS R, SF_TASK_TRANS T "
				+ "where R.REQUEST_TRANS_ID = T.REQUEST_ID and T.TASK_ID = ?", taskId).get(0);
		assertEquals("F-1", TaskXMLDocument.Factory.parse(request).getTaskXML().getForeignId());
	}

	/**
	 * Three refusals: a task with no status id, a task with an unknown priority id, and a task for
	 * a disabled application sent through SawfishItgTaskDAO.
	 */
	@Test
	public void invalidTaskGetsItsMessageAndStoresNothing() throws Exception {
		long appId = TestData.application("Invalid", null);
		TaskXMLDocument xml = TestData.taskXml(appId, "F-2", "dao-user", "NONE", "x");
		xml.getTaskXML().unsetTaskStatusId();

		String message = TaskDAO.createTask(xml.toString());

		// createTask must return exactly the message validateXML gives for the same document, and
		// it must store no task for the application.
		assertEquals(SawfishUtil.validateXML(xml), message);
		assertNotEquals("success", message);
		assertTrue(TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ?", appId).isEmpty());

		TaskXMLDocument unknownPriority = TestData.taskXml(appId, "F-3", "dao-user", null, null);
		unknownPriority.getTaskXML().setTaskPriorityId(999999);
		assertNotEquals("success", TaskDAO.createTask(unknownPriority.toString()));
		// The application is disabled only after the priority case, so only the last call meets
		// the disabled flag.
		TestData.update("java:SawfishDS", "update SF_APPLICATION set IS_DISABLED_FLAG = 'Y' where APP_ID = ?", appId);
		assertNotEquals("success", SawfishItgTaskDAO.createTask(TestData.taskXml(appId, "F-4", "dao-user", null, null).toString()));
		// The LIKE pattern matches the applicationId attribute inside stored request XML, so an
		// empty result means no refused call kept a request.
		assertTrue(TestData.column("select REQUEST_TRANS_ID from SF_REQUEST_TRANS where DATA_VALUE like ?",
				"%applicationId=\"" + appId + "\"%").isEmpty());
	}

	@Test
	public void tasksWithoutADueDateAreShownAndUnknownTasksRefused() throws Exception {
		long appId = TestData.application("Undated", null);
		TaskDAO.createTask(TestData.taskXml(appId, "N-1", "undated-user", null, null).toString());
		// Clearing the due date after the task is created gives a row that createTask itself would
		// refuse, because validation requires a due date.
		TestData.update("java:SawfishDS", "update SF_TASK_TRANS set TASK_DUE_DATE = null where APP_ID = ?", appId);
		SfUser user = new SfUser();
		user.setSsoId("undated-user");

		Row[] rows = WorklistDAO.getWorklistView(UserDAO.createUser(user));

		assertEquals("Approve N-1", rows[0].getTask().getTaskName());
		assertNull(WorklistDAO.getTaskDetails(rows[0].getTask().getTaskId()).getTaskDueDate());
		// The id -1 matches no task, and getTaskDetails must report that with a DAOException
		// rather than return null.
		try {
			WorklistDAO.getTaskDetails(Long.valueOf(-1));
			fail("unknown task found");
		} catch (DAOException expected) {
		}
	}

	@Test
	public void openItgApprovalsBecomeTasks() throws Exception {
		long itgAppId = TestData.itgApplication();
		SfUser user = new SfUser();
		user.setSsoId("itg-user");
		user = UserDAO.createUser(user);
		// One approval is assigned to the user directly and the other through a security group the
		// user belongs to, and both must appear as tasks.
		String direct = TestData.itgApproval("itg-user", false);
		String throughGroup = TestData.itgApproval("itg-user", true);

		Row[] rows = WorklistDAO.getMyItgTasks(user);

		List<String> foreignIds = new ArrayList<String>();
		for (int i = 0; i < rows.length; i++) {
			foreignIds.add(rows[i].getTask().getForeignId());
			assertEquals(itgAppId, rows[i].getTask().getSfApplication().getAppId().longValue());
		}
		assertTrue(foreignIds.contains(direct));
		assertTrue(foreignIds.contains(throughGroup));
	}

	@Test
	public void itgTaskStoresNoValueForAnUnknownColumn() throws Exception {
		String column = "STEP" + TestData.id();
		long appId = TestData.application("ITG columns", null, column);
		// The numbered assignee has no SF_USER row yet, so the assignment check below passes only
		// if createTask adds that user.
		String assignee = "itg-new-user" + TestData.id();
		TaskXMLDocument xml = TestData.taskXml(appId, "I-1", assignee, column, "known");
		// This second custom value names a column the application lacks, and only the known value
		// may be stored.
		TaskXMLDocument.TaskXML.CustomAppColumns unknown = xml.getTaskXML().addNewCustomAppColumns();
		unknown.setAppColName("NO_SUCH_COLUMN");
		unknown.setValue("unknown");

		SawfishItgTaskDAO.createTask(xml.toString());

		assertEquals("[known]", TestData.column("select C.COLUMN_VALUE from SF_TASK_APP_COLUMN C, SF_TASK_TRANS T "
				+ "where C.TASK_ID = T.TASK_ID and T.APP_ID = ?", appId).toString());
		assertEquals("[" + assignee + "]", TestData.column("select U.SSO_ID from SF_TASK_ASSIGN_XREF X, SF_USER U, SF_TASK_TRANS T "
				+ "where X.USER_ID = U.USER_ID and X.TASK_ID = T.TASK_ID and T.APP_ID = ?", appId).toString());
	}

	@Test
	public void createUserMakesOnlyTheSeededAdminAnAdmin() throws Exception {
		SfUser admin = new SfUser();
		admin.setSsoId("sfadmin");
		// The sso id sfadmin is the admin set up in the test data, and createUser must return it
		// with the admin flag set.
		assertTrue(UserDAO.createUser(admin).isAdmin());

		SfUser user = new SfUser();
		user.setSsoId("new-user");
		user.setFirstName("New");
		user.setLastName("User");
		user = UserDAO.createUser(user);
		assertFalse(user.isAdmin());
		assertEquals("new-user", UserDAO.getUserById(user.getUserId()).getSsoId());

		// The second createUser for unnamed-user, now with names, must update the existing row so
		// that the names read back.
		SfUser unnamed = new SfUser();
		unnamed.setSsoId("unnamed-user");
		UserDAO.createUser(unnamed);
		unnamed.setFirstName("Ann");
		unnamed.setLastName("Lee");
		UserDAO.createUser(unnamed);
		SfUser named = UserDAO.getUserBySsoId("unnamed-user");
		assertEquals("Ann Lee", named.getFirstName() + " " + named.getLastName());
	}
}
