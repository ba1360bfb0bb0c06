/*
 * Drives the task client screens over HTTP. Only admins may use them, and only enabled
 * applications are offered. A task created through the client form reaches the assignee's
 * worklist, with each application column's value posted under that column's name. Removing a task
 * by its foreign id clears it from SF_TASK_TRANS.
 */
package com.peldaro.sf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldaro.sf.dao.TestData;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The task client screens (client.do) over HTTP.
 */
public class ClientScreenTest {

	@BeforeClass
	public static void startServer() throws Exception {
		WebClient.start();
	}

	@Test
	public void onlyAdminsUseTheClientAndSeeEnabledApplications() throws Exception {
		assertTrue(new WebClient("not-an-admin").post("client.do", "method", "begin").contains("Not authorized to use this site"));

		long enabled = TestData.application("Client enabled", null);
		long disabled = TestData.application("Client disabled", null);
		// The application is disabled directly in the database, so the check covers the client's
		// listing and not the admin screens.
		TestData.update("java:SawfishDS", "update SF_APPLICATION set IS_DISABLED_FLAG = 'Y' where APP_ID = ?", disabled);
		String page = new WebClient("sfadmin").post("client.do", "method", "begin");
		assertTrue(page, page.contains("value=\"" + enabled + "\""));
		assertFalse(page.contains("value=\"" + disabled + "\""));
	}

	@Test
	public void tasksAreCreatedAndRemovedThroughTheService() throws Exception {
		String column = "CITY" + TestData.id();
		long appId = TestData.application("Client app", null, column);
		WebClient client = new WebClient("sfadmin");
		String page = client.post("client.do", "method", "getAppDetails", "appId", String.valueOf(appId), "usecase", "CREATE");
		assertTrue(page, page.contains("name=\"" + column + "\""));

		page = client.post("client.do", "method", "createTask", "appId", String.valueOf(appId), "taskName", "Client task",
				"foreignId", "C-1", "dueDate", "12-31-2030", "owner1", "client-owner1", "owner2", "client-owner2",
				"assignedTo1", "client-user", "actionName1", "Open", "action1", "http://localhost/open",
				"statusId", "1", "priorityId", "1", column, "Paris");
		assertTrue(page, page.contains("<p class=\"info\">success</p>"));
		page = new WebClient("client-user").post("worklist.do", "method", "begin");
		assertTrue(page, page.contains("Client task") && page.contains(">Paris<"));

		// This task has no owner or assignee and an empty column value, and no row with foreign id
		// C-2 is stored.
		client.post("client.do", "method", "createTask", "appId", String.valueOf(appId), "taskName", "Nobody's task",
				"foreignId", "C-2", "statusId", "1", "priorityId", "1", column, "");
		assertTrue(TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ? and FOREIGN_ID = 'C-2'", appId).isEmpty());

		page = client.post("client.do", "method", "removeTask", "appId", String.valueOf(appId), "foreignId", "C-1");
		assertTrue(page.contains("<p class=\"info\">success</p>"));
		assertEquals(0, TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ?", appId).size());

		// For an application without columns, a posted column value stores no task column row.
		long plainId = TestData.application("Client plain", null);
		client.post("client.do", "method", "getAppDetails", "appId", String.valueOf(plainId), "usecase", "CREATE");
		client.post("client.do", "method", "createTask", "appId", String.valueOf(plainId), "taskName", "Plain task",
				"foreignId", "C-3", "owner1", "client-owner1", "assignedTo1", "client-user", "statusId", "1", "priorityId", "1", column, "Rome");
		assertTrue(TestData.column("select C.TASK_ID from SF_TASK_APP_COLUMN C, SF_TASK_TRANS T "
				+ "where C.TASK_ID = T.TASK_ID and T.APP_ID = ?", plainId).isEmpty());
		// An application id that is not a number ends on the error page.
		assertTrue(client.post("client.do", "method", "getAppDetails", "appId", "none", "usecase", "CREATE").contains("<h1>Error</h1>"));
	}
}
