/*
 * JUnit tests that reach each session bean through its home, found with the remote JNDI settings
 * built once before any test runs, plus one local home. They check results through the beans or
 * through direct table queries in TestData. The helpers make a named user through UserManager and
 * a plain task XML with no custom column. Tests make their own applications and numbered names, so
 * one test's rows do not change another test's counts.
 */
package com.peldaro.sf.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peldaro.sf.admin.ejb.AdminManager;
import com.peldaro.sf.admin.ejb.AdminManagerUtil;
import com.peldaro.sf.dao.TestData;
import com.peldaro.sf.dto.Cell;
import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfStatus;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.task.ejb.TaskManager;
import com.peldaro.sf.task.ejb.TaskManagerLocal;
import com.peldaro.sf.task.ejb.TaskManagerUtil;
import com.peldaro.sf.user.ejb.UserManager;
import com.peldaro.sf.user.ejb.UserManagerUtil;
import com.peldaro.sf.worklist.ejb.WorklistManager;
import com.peldaro.sf.worklist.ejb.WorklistManagerUtil;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The session beans, reached through their homes as the service adapters of 003_sf reach them.
 */
public class EjbTest {

	/**
	 * Shared JNDI settings, filled in by startServer; every getHome(env) call depends on this
	 * having run first.
	 */
	private static Hashtable env;

	@BeforeClass
	public static void startServer() throws Exception {
		TestData.start();
		env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		env.put(Context.PROVIDER_URL, "jnp://localhost:1099");
		env.put(Context.URL_PKG_PREFIXES, "org.jnp.interfaces");
	}

	/**
	 * Creates the user through UserManager and returns the user the bean gives back. Called again
	 * with the same sso id, it yields the existing user, as userManagerKeepsUsers checks.
	 */
	private static SfUser user(String ssoId) throws Exception {
		SfUser user = new SfUser();
		user.setSsoId(ssoId);
		user.setFirstName("First");
		user.setLastName("Last");
		return UserManagerUtil.getHome(env).create().createUser(user);
	}

	private static String task(long appId, String foreignId, String assignee) throws Exception {
		return TestData.taskXml(appId, foreignId, assignee, null, null).toString();
	}

	@Test
	public void userManagerKeepsUsers() throws Exception {
		UserManager users = UserManagerUtil.getHome(env).create();
		SfUser created = user("ejb-user");
		// A second createUser with the same sso id must return the same user id, not a new one.
		assertEquals(created.getUserId(), user("ejb-user").getUserId());
		assertEquals(created.getUserId(), users.getUserBySsoId("ejb-user").getUserId());
		assertEquals("ejb-user", users.getUserById(created.getUserId()).getSsoId());

		created.setViewKey("NORMAL");
		users.modifyUser(created);
		assertEquals("NORMAL", users.getUserById(created.getUserId()).getViewKey());

		// After removal, and for an sso id that was never created, getUserBySsoId must throw
		// SawfishException rather than return null.
		users.removeUser(created);
		try {
			users.getUserBySsoId("ejb-user");
			fail("removed user found");
		} catch (SawfishException expected) {
		}
		try {
			users.getUserBySsoId("no-such-user");
			fail("missing user found");
		} catch (SawfishException expected) {
		}
	}

	@Test
	public void taskManagerCreatesAndArchivesTasks() throws Exception {
		long appId = TestData.application("Tasks", null);
		TaskManager tasks = TaskManagerUtil.getHome(env).create();

		assertEquals("success", tasks.createTask(task(appId, "T-1", "task-user")));
		// The request id is read before archiving so the test can confirm later that archiving
		// also removed the request row.
		String requestId = TestData.column("select REQUEST_ID from SF_TASK_TRANS where APP_ID = ?", appId).get(0);
		// The regex strips the taskStatusId element, which leaves a document with no status id
		// that createTask must refuse.
		String invalid = task(appId, "T-2", "task-user").replaceAll("<[^>]*taskStatusId>[^<]*</[^>]*taskStatusId>", "");
		assertNotEquals("success", tasks.createTask(invalid));

		// The local home is created with no environment, and archiveTask by foreign id T-1 and
		// application id must report success.
		TaskManagerLocal local = TaskManagerUtil.getLocalHome().create();
		assertEquals("success", local.archiveTask("T-1", Long.valueOf(appId)));
		assertTrue(TestData.column("select TASK_ID from SF_TASK_TRANS where APP_ID = ?", appId).isEmpty());
		assertTrue(TestData.column("select REQUEST_TRANS_ID from SF_REQUEST_TRANS where REQUEST_TRANS_ID = ?", requestId).isEmpty());
	}

	@Test
	public void worklistManagerShowsAndKeepsTheView() throws Exception {
		long appId = TestData.application("Worklist", null);
		TaskManager tasks = TaskManagerUtil.getHome(env).create();
		tasks.createTask(task(appId, "W-1", "worklist-user"));
		tasks.createTask(task(appId, "W-2", "worklist-user"));
		SfUser user = user("worklist-user");
		WorklistManager worklist = WorklistManagerUtil.getHome(env).create();

		Row[] rows = worklist.getWorklistView(user);
		assertEquals(2, rows.length);
		SfTaskTrans details = worklist.getTaskDetails(rows[0].getTask().getTaskId());
		assertEquals(rows[0].getTask().getForeignId(), details.getForeignId());

		// Only the DESCRIPTION cell is hidden in every row, and saveWorklistView stores this
		// layout for the user.
		for (int i = 0; i < rows.length; i++) {
			Cell[] cells = rows[i].getCellArray();
			for (int j = 0; j < cells.length; j++) {
				cells[j].setHide("DESCRIPTION".equals(cells[j].getName()));
			}
		}
		worklist.saveWorklistView(rows, user);
		// The view is rebuilt from a freshly read user, so the hide flags must come from what
		// saveWorklistView stored.
		Cell[] cells = worklist.getWorklistView(UserManagerUtil.getHome(env).create().getUserById(user.getUserId()))[0].getCellArray();
		for (int j = 0; j < cells.length; j++) {
			assertEquals(cells[j].getName(), "DESCRIPTION".equals(cells[j].getName()), cells[j].isHide());
		}
	}

	@Test
	public void worklistManagerBringsInAndArchivesItgTasks() throws Exception {
		// Makes sure the application with ITG_APP_ID 1 exists, because imported approval tasks are
		// filed under it.
		TestData.itgApplication();
		SfUser user = user("itg-ejb-user");
		String open = TestData.itgApproval("itg-ejb-user", false);
		String closing = TestData.itgApproval("itg-ejb-user", true);
		WorklistManager worklist = WorklistManagerUtil.getHome(env).create();

		assertEquals(2, worklist.getMyItgTasks(user).length);
		// After one step is closed, the refreshed view must drop that task and keep only the
		// directly assigned one.
		TestData.closeItgStep(closing);
		Row[] rows = worklist.getRefreshedView(user);

		assertEquals(1, rows.length);
		assertEquals(open, rows[0].getTask().getForeignId());
	}

	@Test
	public void adminManagerKeepsApplicationsTheirColumnsAndTasks() throws Exception {
		AdminManager admin = AdminManagerUtil.getHome(env).create();
		SfUser owner = user("app-owner");
		SfApplication app = new SfApplication();
		app.setAppName("Admin app");
		app.setAppUrl("http://localhost/admin");
		app.setIsDisabledFlag("N");
		app.setSfUser(owner);
		app.setCreatedBy("app-owner");
		app.setLastUpdatedBy("app-owner");
		Long appId = admin.createApp(app).getAppId();
		// The owner is new, so exactly one application belongs to it; getApps may also list
		// applications from other tests, hence the at-least check.
		assertEquals(1, admin.getAppsForUser(owner).length);
		assertTrue(admin.getApps().length >= 1);

		// The id from createApp is set back on the local object so that modifyApp updates that
		// same row.
		app.setAppId(appId);
		app.setAppName("Renamed app");
		admin.modifyApp(app);
		assertEquals("Renamed app", admin.getAppDetails(appId).getAppName());
		admin.disableApp(appId);
		assertEquals("Y", admin.getAppDetails(appId).getIsDisabledFlag());
		admin.enableApp(appId);
		assertEquals("N", admin.getAppDetails(appId).getIsDisabledFlag());

		SfAppColumn column = new SfAppColumn();
		column.setColumnName("ADMINCOL" + TestData.id());
		column.setColumnDesc("An admin column");
		column.setIsDisabledFlag("N");
		// The application id and column type id are passed as strings, and the first listed column
		// type is used.
		admin.addAppColumn(column, appId.toString(), admin.getColumnTypes()[0].getColumnTypeId().toString());
		Long appColId = admin.getColumnForApp(appId)[0].getAppColId();
		admin.disableAppColumn(appColId);
		assertEquals("Y", admin.getColumnForApp(appId)[0].getIsDisabledFlag());
		admin.enableAppColumn(appColId);
		assertEquals("N", admin.getColumnForApp(appId)[0].getIsDisabledFlag());

		TaskManager tasks = TaskManagerUtil.getHome(env).create();
		// With twelve tasks, page 2 must hold two rows while getSize still reports all twelve,
		// which matches ten rows per page.
		for (int i = 0; i < 12; i++) {
			tasks.createTask(task(appId.longValue(), "A-" + i, "admin-task-user"));
		}
		Page second = admin.getTasksForApp(appId, 2);
		assertEquals(12, second.getSize());
		assertEquals(2, ((SfTaskTrans[]) second.getList()).length);
		admin.deleteTaskForApp(new Long[] {((SfTaskTrans[]) second.getList())[0].getTaskId()});
		assertEquals(11, admin.getTasksForApp(appId, 1).getSize());
	}

	@Test
	public void adminManagerKeepsMasterRecords() throws Exception {
		AdminManager admin = AdminManagerUtil.getHome(env).create();
		// The numbered title lets the new status be picked out of all SF_STATUS rows that
		// getTableDetails returns.
		String title = "STATUS" + TestData.id();
		admin.addMasterRecord(title, "sfadmin", "SF_STATUS");
		SfStatus status = null;
		for (Iterator it = admin.getTableDetails("SF_STATUS").iterator(); it.hasNext();) {
			SfStatus each = (SfStatus) it.next();
			if (title.equals(each.getTitle())) {
				status = each;
			}
		}
		assertNotNull(status);
		String id = status.getStatusId().toString();
		admin.modifyMasterTable(id, title + "X", "sfadmin", "SF_STATUS");
		admin.disableMasterRecord(id, "sfadmin", "SF_STATUS");
		assertEquals("Y", TestData.column("select IS_DISABLED_FLAG from SF_STATUS where STATUS_ID = ?", id).get(0));
		admin.enableMasterRecord(id, "sfadmin", "SF_STATUS");
		// Joining TITLE and IS_DISABLED_FLAG checks the rename and the re-enable in one value: the
		// new title followed by N.
		List<String> row = new ArrayList<String>(TestData.column("select TITLE || IS_DISABLED_FLAG from SF_STATUS where STATUS_ID = ?", id));
		assertEquals(title + "XN", row.get(0));
		assertFalse(admin.getTableDetails("SF_ROLES").isEmpty());
	}
}
