/*
 * Drives the worklist screens over HTTP. userWithTasks seeds a user with one task in each of two
 * new applications through TaskDAO. Pages are checked by their text, and WebClient.submit replays
 * a page's form so that hidden fields such as viewKey carry over. A new WebClient starts a new
 * session, which shows what saveView stored.
 */
package com.peldaro.sf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldaro.sf.dao.TestData;
import com.peldaro.sf.task.dao.TaskDAO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The worklist screens (worklist.do) over HTTP.
 */
public class WorklistScreenTest {

	@BeforeClass
	public static void startServer() throws Exception {
		WebClient.start();
	}

	/**
	 * A user with two tasks in two applications; returns the user's client.
	 */
	private static WebClient userWithTasks(String ssoId) throws Exception {
		// The foreign ids are ssoId + "-1" and ssoId + "-2", and the pages show them as "Approve "
		// plus the foreign id.
		TaskDAO.createTask(TestData.taskXml(TestData.application("Alpha " + ssoId, null), ssoId + "-1", ssoId, null, null).toString());
		TaskDAO.createTask(TestData.taskXml(TestData.application("Beta " + ssoId, null), ssoId + "-2", ssoId, null, null).toString());
		return new WebClient(ssoId);
	}

	/**
	 * Looks only between the addColumnCode select and its closing tag. If the page has no such
	 * select, indexOf gives -1 and substring throws.
	 */
	private static boolean offeredToAdd(String page, String code) {
		String choice = page.substring(page.indexOf("name=\"addColumnCode\""));
		return choice.substring(0, choice.indexOf("</select>")).contains("value=\"" + code + "\"");
	}

	@Test
	public void beginShowsTheTasksInTheChosenView() throws Exception {
		WebClient client = userWithTasks("view-user");
		String page = client.post("worklist.do", "method", "begin");
		// By default tasks are grouped by application, under upper-cased headings.
		assertTrue(page, page.contains(">ALPHA VIEW-USER</A></h2>") && page.contains(">BETA VIEW-USER</A></h2>"));
		assertTrue(page.contains("Approve view-user-1") && page.contains("Approve view-user-2"));

		// NORMAL lists the tasks without group headings, while PRIORITY groups them under headings
		// such as NORMAL.
		page = client.post("worklist.do", "method", "begin", "viewKey", "NORMAL");
		assertTrue(page.contains("My worklist</h1>") && page.contains("Approve view-user-2"));
		assertFalse(page.contains("<h2>"));

		page = client.post("worklist.do", "method", "begin", "viewKey", "PRIORITY");
		assertTrue(page, page.contains("<h2>NORMAL</h2>") && page.contains("Approve view-user-1"));
	}

	@Test
	public void eachFormKeepsTheShownViewAndSaveViewStoresIt() throws Exception {
		WebClient client = userWithTasks("status-user");
		String page = client.post("worklist.do", "method", "begin");
		// Later forms keep the STATUS view because submit resends the page's hidden viewKey.
		page = client.submit(page, "<select name=\"viewKey\">", "viewKey", "STATUS");
		assertTrue(page, page.contains("My worklist by STATUS</h1>"));
		page = client.submit(page, "value=\"refresh\"");
		assertTrue(page, page.contains("My worklist by STATUS</h1>"));
		// Operation 1 on DESCRIPTION hides that column, which is then offered back in the add
		// choice.
		page = client.submit(page, "name=\"columnCode\" value=\"DESCRIPTION\"", "operation", "1");
		assertTrue(page, page.contains("My worklist by STATUS</h1>") && offeredToAdd(page, "DESCRIPTION"));
		page = client.submit(page, "value=\"saveView\"");
		assertTrue(page, page.contains("My worklist by STATUS</h1>"));

		// In a fresh session without the cookie, begin still shows the STATUS view and the hidden
		// column, so saveView stored both.
		page = new WebClient("status-user").post("worklist.do", "method", "begin");
		assertTrue(page, page.contains("My worklist by STATUS</h1>") && offeredToAdd(page, "DESCRIPTION"));
	}

	@Test
	public void hiddenColumnsAreOfferedBackAndKeptBySaveView() throws Exception {
		WebClient client = userWithTasks("layout-user");
		String page = client.post("worklist.do", "method", "begin");
		assertFalse(offeredToAdd(page, "DESCRIPTION"));
		assertTrue(page.contains("disabled=\"disabled\""));

		page = client.post("worklist.do", "method", "doOperation", "operation", "1", "columnCode", "DESCRIPTION");
		assertTrue(offeredToAdd(page, "DESCRIPTION"));
		// The hidden column's heading form is gone from the table.
		assertFalse(page.contains(">DESCRIPTION\n<form"));
		page = client.post("worklist.do", "method", "addColumn", "addColumnCode", "DESCRIPTION");
		assertFalse(offeredToAdd(page, "DESCRIPTION"));
		// The code -1 adds nothing and just returns the worklist.
		assertTrue(client.post("worklist.do", "method", "addColumn", "addColumnCode", "-1").contains("<h1>My worklist"));

		client.post("worklist.do", "method", "doOperation", "operation", "1", "columnCode", "COMMENTS");
		client.post("worklist.do", "method", "saveView");
		page = new WebClient("layout-user").post("worklist.do", "method", "begin");
		assertTrue(offeredToAdd(page, "COMMENTS"));
	}

	@Test
	public void taskDetailsShowTheTask() throws Exception {
		long appId = TestData.application("Details app", null);
		TaskDAO.createTask(TestData.taskXml(appId, "D-1", "details-user", null, null).toString());
		String taskId = TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ?", appId).get(0);

		String page = new WebClient("details-user").post("worklist.do", "method", "taskDetails", "taskId", taskId);

		assertTrue(page, page.contains("Approve D-1") && page.contains("Details app") && page.contains("http://localhost/open"));
		assertTrue(page.contains("(owner2)") && page.contains("(details-user)"));
	}

	@Test
	public void itgTasksComeInAndRefreshArchivesClosedOnes() throws Exception {
		TestData.itgApplication();
		String open = TestData.itgApproval("itg-web-user", false);
		String closing = TestData.itgApproval("itg-web-user", true);
		WebClient client = new WebClient("itg-web-user");

		// Fetching ITG tasks copies both approvals into SF_TASK_TRANS. After one step is closed,
		// refresh archives that task and keeps the open one.
		String page = client.post("worklist.do", "method", "itgTasks", "viewKey", "NORMAL");
		assertEquals(2, TestData.column("select FOREIGN_ID from SF_TASK_TRANS where FOREIGN_ID in (?, ?)", open, closing).size());
		assertTrue(page, page.contains("Manager approval"));

		TestData.closeItgStep(closing);
		client.post("worklist.do", "method", "refresh");
		assertEquals("[" + open + "]", TestData.column("select FOREIGN_ID from SF_TASK_TRANS where FOREIGN_ID in (?, ?)", open, closing).toString());
	}

	@Test
	public void onlyAnAdminSeesAnotherUsersWorklist() throws Exception {
		userWithTasks("watched-user");
		WebClient admin = userWithTasks("sfadmin");
		String page = admin.submit(admin.post("worklist.do", "method", "begin"), "<select name=\"viewKey\">", "viewKey", "NORMAL");
		assertTrue(page, page.contains("My worklist</h1>"));
		// Only an admin's page has the ssoId field, and choosing watched-user shows that user's
		// tasks.
		page = admin.submit(page, "name=\"ssoId\"", "ssoId", "watched-user");
		assertTrue(page, page.contains("My worklist</h1>") && page.contains("Approve watched-user-1"));
		// Choosing a view again without ssoId returns the admin's own list.
		page = admin.submit(page, "<select name=\"viewKey\">", "viewKey", "NORMAL");
		assertTrue(page, page.contains("Approve sfadmin-1") && !page.contains("Approve watched-user-1"));

		userWithTasks("curious-user");
		// Changing ssoId keeps the session cookie, so another user signs in within the same
		// session. That non-admin's ssoId parameter is ignored, and the user sees only their own
		// tasks.
		admin.ssoId = "curious-user";
		page = admin.post("worklist.do", "method", "begin", "ssoId", "watched-user");
		assertTrue(page.contains("Approve curious-user-1"));
		assertFalse(page, page.contains("Approve watched-user-1") || page.contains("name=\"ssoId\""));
	}
}
