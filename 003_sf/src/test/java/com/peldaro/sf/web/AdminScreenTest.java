/*
 * Drives the administration screens over HTTP. Each post names its action in the "method"
 * parameter, as the signed-in user of its WebClient. New application ids are read back from the
 * hidden appId input of the returned page. Effects that the page does not show are checked with
 * direct SQL through TestData.column. The server is started once for the class in startServer.
 */
package com.peldaro.sf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldaro.sf.dao.TestData;
import com.peldaro.sf.task.dao.TaskDAO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administration screens (admin.do) over HTTP.
 */
public class AdminScreenTest {

	@BeforeClass
	public static void startServer() throws Exception {
		WebClient.start();
	}

	/**
	 * Takes the digits of the first hidden appId input; when none is found, the assertion fails
	 * and its message is the whole page.
	 */
	private static String appId(String page) {
		Matcher m = Pattern.compile("name=\"appId\" value=\"(\\d+)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	private static String createApp(WebClient client, String name) throws Exception {
		// appItgId is posted empty, so the application is created without that link.
		String page = client.post("admin.do", "method", "createApp", "appName", name, "appURL", "http://localhost/" + name, "appItgId", "");
		assertTrue(page, page.contains("<h1>Application</h1>") && page.contains(name));
		return appId(page);
	}

	@Test
	public void adminsSeeEveryApplicationOthersTheirOwn() throws Exception {
		// Each application is created by a different user. The begin page lists owner-a's
		// application but not owner-b's, while sfadmin sees both.
		createApp(new WebClient("owner-a"), "OwnedByA");
		createApp(new WebClient("owner-b"), "OwnedByB");

		String page = new WebClient("owner-a").post("admin.do", "method", "begin");
		assertTrue(page, page.contains(">OwnedByA</option>"));
		assertFalse(page.contains(">OwnedByB</option>"));
		page = new WebClient("sfadmin").post("admin.do", "method", "begin");
		assertTrue(page.contains(">OwnedByA</option>") && page.contains(">OwnedByB</option>"));
	}

	@Test
	public void applicationsAreCreatedModifiedDisabledAndEnabled() throws Exception {
		WebClient client = new WebClient("app-admin");
		// A name of a single space is refused, so a blank name counts as missing. An existing name
		// is refused, and so is an empty URL.
		assertTrue(client.post("admin.do", "method", "createApp", "appName", " ", "appURL", "u").contains("Enter Application Name"));
		assertTrue(client.post("admin.do", "method", "createApp", "appName", "Default Application", "appURL", "u").contains("Entered Application exists"));
		assertTrue(client.post("admin.do", "method", "createApp", "appName", "NoUrl", "appURL", "").contains("Enter Application Url"));
		String appId = createApp(client, "Inventory");

		// The owner is changed to sfadmin, and the page then carries that id in its hidden
		// appOwnerId input.
		String page = client.post("admin.do", "method", "modifyApplication", "appId", appId, "appName", "Stock", "appURL", "http://localhost/stock", "appOwnerId", "sfadmin");
		assertTrue(page, page.contains("<td>Stock</td>") && page.contains("<td>http://localhost/stock</td>"));
		assertTrue(page.contains("name=\"appOwnerId\" value=\"sfadmin\""));
		page = client.post("admin.do", "method", "disableApplication", "appId", appId);
		assertTrue(page, page.contains("<th>Disabled</th><td>Y</td>"));
		page = client.post("admin.do", "method", "enableApplication", "appId", appId);
		assertTrue(page.contains("<th>Disabled</th><td>N</td>"));
	}

	@Test
	public void columnsAreAddedRefusedDisabledAndEnabled() throws Exception {
		WebClient client = new WebClient("column-admin");
		String appId = createApp(client, "Columns");
		String column = "REGION" + TestData.id();
		String page = client.post("admin.do", "method", "addAppColumn", "appId", appId, "columnName", column, "columnDescription", "Sales region", "columnTypeId", "1");
		assertTrue(page, page.contains("<td>" + column + "</td>"));
		// "Status" is refused with the same message as a missing name. So is the lower-cased copy
		// of the column just added, which shows that the name check ignores case. Exactly one
		// column row remains afterwards.
		assertTrue(client.post("admin.do", "method", "addAppColumn", "appId", appId, "columnName", "Status", "columnTypeId", "1").contains("Enter Column Name"));
		assertTrue(client.post("admin.do", "method", "addAppColumn", "appId", appId, "columnName", column.toLowerCase(), "columnTypeId", "1").contains("Enter Column Name"));
		assertEquals(1, TestData.column("select APP_COL_ID from SF_APP_COLUMN where APP_ID = ?", appId).size());

		String colId = TestData.column("select APP_COL_ID from SF_APP_COLUMN where APP_ID = ?", appId).get(0);
		client.post("admin.do", "method", "disableAppColumn", "appId", appId, "selectedColId", colId);
		assertEquals("Y", TestData.column("select IS_DISABLED_FLAG from SF_APP_COLUMN where APP_COL_ID = ?", colId).get(0));
		page = client.post("admin.do", "method", "enableAppColumn", "appId", appId, "selectedColId", colId);
		assertTrue(page.contains("<td>Sales region</td>"));
		assertEquals("N", TestData.column("select IS_DISABLED_FLAG from SF_APP_COLUMN where APP_COL_ID = ?", colId).get(0));

		// The same column name is then accepted for another application, so names need only be
		// unique within one application.
		String plainId = createApp(client, "No columns yet");
		client.post("admin.do", "method", "addAppColumn", "appId", plainId, "columnName", column, "columnTypeId", "1");
		assertEquals(1, TestData.column("select APP_COL_ID from SF_APP_COLUMN where APP_ID = ?", plainId).size());
	}

	@Test
	public void tasksArePagedByTenAndDeleted() throws Exception {
		WebClient client = new WebClient("task-admin");
		String appId = createApp(client, "Paged");
		// Twelve tasks are created directly through TaskDAO, so paging can be checked without
		// building them over HTTP.
		for (int i = 0; i < 12; i++) {
			TaskDAO.createTask(TestData.taskXml(Long.parseLong(appId), "P-" + i, "paged-user", null, null).toString());
		}
		String page = client.post("admin.do", "method", "getAppTasks", "appId", appId);
		// Splitting on the taskIds input and subtracting one counts the checkboxes. Page one shows
		// 10 of the 12 tasks and offers a page 2 button; page two shows the remaining 12 - 10 = 2.
		assertEquals(10, page.split("name=\"taskIds\"").length - 1);
		assertTrue(page.contains("value=\"2\"/><input type=\"submit\" value=\"2\""));
		page = client.post("admin.do", "method", "getAppTasks", "appId", appId, "pageNo", "2");
		assertEquals(2, page.split("name=\"taskIds\"").length - 1);

		String[] ids = TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ?", appId).subList(0, 2).toArray(new String[0]);
		// Both ids go out as repeated taskIds parameters. Deleting them leaves 12 - 2 = 10 tasks.
		client.post("admin.do", "method", "deleteAppTasks", "appId", appId, "taskIds", ids[0], "taskIds", ids[1]);
		assertEquals(10, TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ?", appId).size());
	}

	@Test
	public void masterRecordsAreKeptInEachTable() throws Exception {
		WebClient client = new WebClient("sfadmin");
		// Each row pairs a master table with its id column, which is used below to find the new
		// row by its title.
		String[][] tables = {{"SF_COLUMN_TYPE", "COLUMN_TYPE_ID"}, {"SF_STATUS", "STATUS_ID"}, {"SF_PRIORITY", "PRIORITY_ID"},
				{"SF_REQUEST_STATE", "REQUEST_STATE_ID"}, {"SF_ROLES", "ROLE_ID"}};
		for (int i = 0; i < tables.length; i++) {
			String table = tables[i][0];
			// A fresh title on each pass lets the lookup by TITLE find just the new row.
			String title = "T" + TestData.id();
			// An empty title is refused before any row is added.
			assertTrue(client.post("admin.do", "method", "addMasterRecord", "tableName", table, "tableRowTitle", "").contains("Enter title"));
			String page = client.post("admin.do", "method", "addMasterRecord", "tableName", table, "tableRowTitle", title);
			assertTrue(table, page.contains("<td>" + title + "</td>"));
			String id = TestData.column("select " + tables[i][1] + " from " + table + " where TITLE = ?", title).get(0);

			page = client.post("admin.do", "method", "modifyMasterRecord", "tableName", table, "tableRowId", id, "tableRowTitle", title + "X");
			assertTrue(table, page.contains("<td>" + title + "X</td>"));
			client.post("admin.do", "method", "disableMasterRecord", "tableName", table, "tableRowId", id);
			assertEquals(table, "Y", TestData.column("select IS_DISABLED_FLAG from " + table + " where TITLE = ?", title + "X").get(0));
			client.post("admin.do", "method", "enableMasterRecord", "tableName", table, "tableRowId", id);
			assertEquals(table, "N", TestData.column("select IS_DISABLED_FLAG from " + table + " where TITLE = ?", title + "X").get(0));
		}
	}
}
