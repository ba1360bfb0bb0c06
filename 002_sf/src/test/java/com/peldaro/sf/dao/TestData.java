package com.peldaro.sf.dao;

import com.peldaro.sf.stubs.AppServer;

import com.peldaro.sf.util.SawfishUtil;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Starts the stand-in server and writes and reads rows of the Sawfish and ITG databases.
 */
public class TestData {

	private static long nextId = 10000;

	public static synchronized long id() {
		return nextId++;
	}

	public static void start() throws Exception {
		AppServer.start();
	}

	public static int update(String dataSource, String sql, Object... params) throws Exception {
		Connection con = ((DataSource) new InitialContext().lookup(dataSource)).getConnection();
		try {
			PreparedStatement statement = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			return statement.executeUpdate();
		} finally {
			con.close();
		}
	}

	/**
	 * The first column of each row of a Sawfish query, as strings.
	 */
	public static List<String> column(String sql, Object... params) throws Exception {
		Connection con = ((DataSource) new InitialContext().lookup("java:SawfishDS")).getConnection();
		try {
			PreparedStatement statement = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			ResultSet rs = statement.executeQuery();
			List<String> values = new ArrayList<String>();
			while (rs.next()) {
				values.add(rs.getString(1));
			}
			return values;
		} finally {
			con.close();
		}
	}

	/**
	 * A task of the application for the assignee, owned by owner1 and owner2, with an action and,
	 * when column is given, a custom column value.
	 */
	public static TaskXMLDocument taskXml(long appId, String foreignId, String assignee, String column, String value) throws Exception {
		Hashtable actions = new Hashtable();
		actions.put("Open", "http://localhost/open");
		Hashtable columns = new Hashtable();
		if (null != column) {
			columns.put(column, value);
		}
		return SawfishUtil.createTaskXML(Long.valueOf(appId), foreignId, "Approve " + foreignId,
				new String[] {"owner1", "owner2"}, new String[] {assignee}, actions, "description", "comments",
				Long.valueOf(1), Long.valueOf(2), new Date(), columns);
	}

	/**
	 * An enabled application (the ITG one when itgAppId is 1) owned by the seeded admin, with
	 * the given custom columns.
	 */
	public static long application(String name, Integer itgAppId, String... columns) throws Exception {
		long appId = id();
		update("java:SawfishDS", "insert into SF_APPLICATION values (?, ?, 'http://localhost/app', 1, ?, 'N', 'test', SYSDATE, 'test', SYSDATE)",
				appId, name, itgAppId);
		for (int i = 0; i < columns.length; i++) {
			update("java:SawfishDS", "insert into SF_APP_COLUMN values (?, ?, ?, 1, ?, 'N', 'test', SYSDATE, 'test', SYSDATE)",
					id(), appId, columns[i], columns[i]);
		}
		return appId;
	}

	/**
	 * The ITG application, created on first use.
	 */
	public static synchronized long itgApplication() throws Exception {
		List<String> ids = column("select APP_ID from SF_APPLICATION where ITG_APP_ID = 1");
		return ids.isEmpty() ? application("ITG", 1) : Long.parseLong(ids.get(0));
	}

	/**
	 * An open ITG approval step of a new request awaiting the user, either directly or through
	 * an enabled security group. Returns the foreign id Sawfish gives it (request-step).
	 */
	public static String itgApproval(String ssoId, boolean throughGroup) throws Exception {
		String itg = "java:ITGDS";
		long userId = id(), creatorId = id(), requestId = id(), stepId = id(), instanceId = id(), typeId = id(), groupId = id();
		update(itg, "insert into MITG.KNTA_USERS values (?, ?)", userId, ssoId);
		update(itg, "insert into MITG.KNTA_USERS values (?, ?)", creatorId, String.valueOf(creatorId));
		update(itg, "insert into MITG.KCRT_REQUEST_TYPES values (?, 'Purchase', 'Purchase request')", typeId);
		update(itg, "insert into MITG.KCRT_STATUSES values (?, 'OPEN')", typeId);
		update(itg, "insert into MITG.KCRT_REQUESTS values (?, 'Buy a desk', 'HIGH', SYSDATE + 5, ?, ?, ?)",
				requestId, typeId, typeId, creatorId);
		update(itg, "insert into MITG.KWFL_APPROVALS values (?, 'ANY')", stepId);
		update(itg, "insert into MITG.KWFL_WORKFLOW_STEPS values (?, 'Manager approval', 'APPROVAL', ?, 'REQUEST', 'Approve')",
				stepId, stepId);
		update(itg, "insert into MITG.KWFL_WORKFLOW_INSTANCES values (?, 'OPEN', 'Y', 'IR', ?, ?)", instanceId, requestId, requestId);
		update(itg, "insert into MITG.KWFL_WORKFLOW_INSTANCE_STEPS values (?, ?, 'Y', ?)", instanceId, stepId, stepId);
		if (throughGroup) {
			update(itg, "insert into MITG.KNTA_SECURITY_GROUPS values (?, 'Y')", groupId);
			update(itg, "insert into MITG.KNTA_USER_SECURITY values (?, ?)", groupId, userId);
			update(itg, "insert into MITG.KWFL_INSTANCE_STEP_USERS values (?, ?, 'IR', ?, null)", stepId, requestId, groupId);
		} else {
			update(itg, "insert into MITG.KWFL_INSTANCE_STEP_USERS values (?, ?, 'IR', null, ?)", stepId, requestId, userId);
		}
		return requestId + "-" + stepId;
	}

	/**
	 * Closes the ITG step of the given foreign id.
	 */
	public static void closeItgStep(String foreignId) throws Exception {
		update("java:ITGDS", "update MITG.KWFL_WORKFLOW_INSTANCE_STEPS set ACTIVE_FLAG = 'N' where WORKFLOW_STEP_ID = ?",
				Long.valueOf(foreignId.substring(foreignId.indexOf('-') + 1)));
	}
}
