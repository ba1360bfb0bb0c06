/*
 * Runs against the started server. The SOAP task service creates a task and then archives it. A
 * screen request signs the user in from the SSO headers and stores the user. Without those headers
 * an admin is signed in, and the client screen opens. A request whose method is missing from the
 * body, or that also names one in the query string, is redirected to /sawfish.
 */
package com.peldaro.sf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldaro.sf.admin.dao.AdminDAO;
import com.peldaro.sf.dao.TestData;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.task.axis.TaskManager;
import com.peldaro.sf.task.axis.TaskManagerServiceLocator;
import com.peldaro.sf.user.dao.UserDAO;
import com.peldaro.sf.util.ClientUtil;

import java.net.URL;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The started program: the task web service and the screens' entry.
 */
public class ServerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		WebClient.start();
	}

	@Test
	public void taskServiceCreatesAndArchivesTasks() throws Exception {
		SfApplication app = new SfApplication();
		app.setAppName("Soap app");
		app.setAppUrl("http://localhost/soap");
		app.setIsDisabledFlag("N");
		app.setSfUser(UserDAO.getUserBySsoId("sfadmin"));
		Long appId = AdminDAO.createApp(app).getAppId();
		// The task XML carries one owner and one assignee, with status and priority 1.
		String xml = ClientUtil.createTaskXML(appId, "S-1", "Soap task", new String[] {"owner1"}, new String[] {"soap-user"},
				null, null, null, Long.valueOf(1), Long.valueOf(1), new Date(), null).toString();
		// The locator is pointed at the port of the server started for this class.
		TaskManager service = new TaskManagerServiceLocator().getSawfishCreateTaskService(
				new URL(WebClient.url("/axis/services/SawfishCreateTaskService")));

		assertEquals("success", service.createTask(xml));
		assertEquals("[Soap task]", TestData.column("select TASK_NAME from SF_TASK_TRANS where APP_ID = ?", appId).toString());

		// Archiving by foreign id and application removes the task's row from SF_TASK_TRANS.
		assertEquals("success", service.archiveTask("S-1", appId));
		assertTrue(TestData.column("select TASK_NAME from SF_TASK_TRANS where APP_ID = ?", appId).isEmpty());
	}

	@Test
	public void aScreenRequestSignsTheUserIn() throws Exception {
		WebClient client = new WebClient("web-user");
		client.post("worklist.do", "method", "begin");
		assertEquals(200, client.status);
		assertTrue(client.body, client.body.contains("Task(s) not found"));
		SfUser user = UserDAO.getUserBySsoId("web-user");
		// The user's last name comes from the sso_lastname header, which WebClient sets to the
		// ssoId.
		assertEquals("web-user", user.getLastName());
	}

	@Test
	public void withoutSsoHeadersTheFallbackAdminIsSignedIn() throws Exception {
		String page = new WebClient(null).post("client.do", "method", "begin");
		assertTrue(page, page.contains("<h1>Task client</h1>"));
	}

	@Test
	public void aRequestWithoutTheMethodInTheBodyGoesHome() throws Exception {
		WebClient client = new WebClient("web-user");
		client.post("worklist.do");
		assertEquals(302, client.status);
		assertTrue(client.location, client.location.endsWith("/sawfish"));
		// The method is in both the query string and the body, yet the request is still
		// redirected.
		client.post("worklist.do?method=begin", "method", "begin");
		assertEquals(302, client.status);
		assertTrue(client.location, client.location.endsWith("/sawfish"));
	}
}
