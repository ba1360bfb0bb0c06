/*
 * Turns a task described in XML into database rows. It parses and validates the XML, then checks
 * that the application, priority and status ids name enabled rows. Next it stores the raw XML as a
 * request row in the NEW state, and inserts the task row plus its action, owner, assignee and
 * custom-column rows. Order matters: the request id must exist before the task row, and the task
 * id before every cross-reference row. Each key comes from an Oracle sequence queried just before
 * its insert, and users named by SSO id are created on first use through getUserIdBySsoId.
 */
package com.peldaro.sf.worklist.dao;

import com.peldaro.sf.dao.DAOConnectionManager;
import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfPriority;
import com.peldaro.sf.dto.SfRequestState;
import com.peldaro.sf.dto.SfRequestTrans;
import com.peldaro.sf.dto.SfStatus;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.util.DateUtil;
import com.peldaro.sf.util.SawfishUtil;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.io.IOException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.sql.CLOB;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

/**
 * DAO that creates Sawfish tasks from task XML.
 */

public class SawfishItgTaskDAO {

	/**
	 * Shared by every static method here; most steps are traced at info level.
	 */
	private static Log log = LogFactory.getLog(SawfishItgTaskDAO.class);

	/**
	 * Returns the validation message unchanged when the XML fails validation, a message when the
	 * application, priority or status is unknown or disabled, and "success" otherwise. "success"
	 * is returned even when no owner or assignee row was written, which is
	 * only logged. SQL and XML errors become DAOException, and a DAOException from a lookup passes
	 * through unchanged.
	 */
	public static String createTask(String xml) throws DAOException {
		log.info("Begin of method createTask -> xml = " + xml);
		// Starts as null so that the finally block can tell when no connection was opened, for
		// example when parsing or validation ends the call first.
		Connection con = null;

		try {
			// Malformed XML makes parse throw XmlException, which the second catch turns into
			// DAOException.
			TaskXMLDocument taskXMLDoc = TaskXMLDocument.Factory.parse(xml);
			log.info("After parsing TaskXML");
			// A null result means the document is valid. Any other string is handed back to the
			// caller as-is, in the else branch.
			String sValid = SawfishUtil.validateXML(taskXMLDoc);
			log.info("After validating TaskXML -> sValid = " + sValid);
			if (null == sValid) {
				log.info("Starting task creation");
				TaskXMLDocument.TaskXML task = taskXMLDoc.getTaskXML();
				// The first owner becomes the audit user: it is the CREATED_BY and LAST_UPDATED_BY
				// value on every row inserted below.
				String[] taskOwner = task.getTaskOwnerArray();
				String createdBy = taskOwner[0];
				// This one connection serves the lookups and all inserts below except the request
				// row, which insertInSfRequestTrans writes on its own connection.
				con = DAOConnectionManager.getConnection("java:SawfishDS");

				log.info("Getting application details");
				// Each of the three lookups throws DAOException when its id is missing from the
				// XML, and returns null when no enabled row has that id.
				SfApplication application = getApplicationById(task
						.getApplicationId(), con);

				log.info("Getting priority details");
				SfPriority priority = getPriorityById(task.getTaskPriorityId(),
						con);

				log.info("Getting status details");
				SfStatus status = getStatusById(task.getTaskStatusId(), con);
				// Tested only after all three queries have run. The return sits inside the try, so
				// the finally block still closes the connection.
				if (null == application || null == priority || null == status) {
					return "Application, priority or status not found";
				}

				log.info("Getting request state id details");
				// The request row is stored in the state whose title is NEW. createTask is the
				// only caller shown, and it passes only this literal.
				SfRequestState reqState = getRequestStateByTitle("NEW", con);

				log.info("Starting insert for SF_REQUEST_TRANS");
				// Create SfRequestTrans in Sawfish DB
				Calendar cal = Calendar.getInstance();
				cal.setTime(DateUtil.getDate());
				SfRequestTrans reqTrans = new SfRequestTrans();
				reqTrans.setSfRequestState(reqState);
				reqTrans.setCreatedBy(createdBy);
				reqTrans.setCreatedDate(cal);
				reqTrans.setLastUpdatedBy(createdBy);
				reqTrans.setLastUpdatedDate(cal);
				// XMLBeans toString serializes the parsed document back to XML text. The request
				// row is committed on its own connection before the task row is written. The id it
				// returns becomes the task's REQUEST_ID.
				SfRequestTrans reqNew = insertInSfRequestTrans(taskXMLDoc
						.toString(), reqTrans);
				log.info("Created RequestTrans with CLOB = "
						+ reqNew.getRequestTransId());

				// Create SfTaskTrans
				SfTaskTrans taskTran = new SfTaskTrans();
				// Comments and description are set only when the XML carries them; otherwise the
				// DTO's own values are bound at insert time.
				if (null != task.getTaskComments()) {
					taskTran.setComments(task.getTaskComments());
				}
				taskTran.setCreatedBy(createdBy);
				taskTran.setCreatedDate(cal);
				taskTran.setForeignId(task.getForeignId());
				taskTran.setLastUpdatedBy(createdBy);
				taskTran.setLastUpdatedDate(cal);
				taskTran.setSfApplication(application);
				taskTran.setSfPriority(priority);
				taskTran.setRequestId(reqNew.getRequestTransId());
				taskTran.setSfStatus(status);
				if (null != task.getTaskDescription()) {
					taskTran.setTaskDesc(task.getTaskDescription());
				}
				// A due date is set only when the XML has one. It is formatted and re-parsed
				// through DateUtil. If formatDate yields null, the due date becomes the current
				// time plus 40 days; a task created on day N at 10:00 is due on day N+40 at 10:00.
				if (null != task.getTaskDueDate()) {
					log.info("DueDate -> "
							+ task.getTaskDueDate().getTime().toString());
					String sDueDate = DateUtil.formatDate(task.getTaskDueDate()
							.getTime());
					Calendar calDueDate = Calendar.getInstance();
					if (null == sDueDate) {
						calDueDate.add(Calendar.DATE, 40);
					} else
						calDueDate.setTime(DateUtil.getDate(sDueDate));
					taskTran.setTaskDueDate(calDueDate);
				}
				taskTran.setTaskName(task.getTaskName());
				// Returns the same DTO, now carrying the task id taken from SF_TASK_TRANS_SEQ.
				// Every cross-reference insert below keys on that id.
				SfTaskTrans newTask = insertInSfTaskTrans(taskTran, con);
				log.info("Created New Task = " + newTask.getTaskId());

				insertInSfTaskActionXref(task.getTaskActionArray(), newTask
						.getTaskId(), createdBy, con);
				log.info("After Creating Task Actions");

				// True when at least one owner row was inserted; a failed insert for a single
				// owner does not make this false.
				boolean ownerAdded = insertInSfTaskOwnerXref(newTask.getTaskId(),
						createdBy, taskOwner, con);
				log.info("After Creating Task Owners");

				// The same assignee list also decides which users get per-user column settings at
				// the custom-column step.
				String[] taskAssignedTo = task.getTaskAssignedToArray();
				boolean assignAdded = insertInSfTaskAssignXref(newTask.getTaskId(),
						createdBy, taskAssignedTo, con);
				log.info("After Creating Task Assign To");

				insertInSfTaskAndUserAppColumn(task, createdBy,
						taskAssignedTo, newTask.getTaskId(), con);
				log.info("Created Task App Custom Columns");

				// The outcome is only logged. Either way the method goes on to return success.
				if (ownerAdded && assignAdded)
					log.info("Task Created Successfully");
				else
					log.info("Failed: Task is either not assigned or missing created by");

			} else
				return sValid;
		} catch (SQLException ex) {
			// Any SQLException from a lookup or insert ends here. It is rethrown as DAOException
			// carrying only the message text.
			log.warn("Method createTask : " + ex.getMessage());
			throw new DAOException(ex.getMessage());
		} catch (XmlException ex) {
			log.warn(ex.getMessage());
			throw new DAOException(ex.getMessage());
		} finally {
			try {
				// Runs on every exit, including the early returns. A failure to close is only
				// logged, so it never replaces the result or the exception already in flight.
				cleanUpCon(con);
			} catch (SQLException ex) {
				log.warn(ex.getMessage());
			}
		}
		return "success";
	}

	/**
	 * Takes the next SF_TASK_TRANS_SEQ value, writes it into the DTO, and inserts one row from the
	 * DTO's fields. Both timestamp columns use the database SYSDATE rather than the DTO's Calendar
	 * values.
	 */
	private static SfTaskTrans insertInSfTaskTrans(SfTaskTrans taskTrans,
			Connection con) throws SQLException, DAOException {
		PreparedStatement pStmt = null;
		String sQry = "select SF_TASK_TRANS_SEQ.nextVal as ID from DUAL";
		PreparedStatement pStmtSelect = con.prepareStatement(sQry);
		ResultSet rsSeq = pStmtSelect.executeQuery();
		// If the sequence query returns no row, the DTO keeps whatever task id it already held.
		if (rsSeq.next()) {
			taskTrans.setTaskId(rsSeq.getLong("ID"));
		}
		pStmtSelect.close();
		pStmtSelect = null;
		rsSeq = null;

		StringBuffer sQuery = new StringBuffer();
		// Twelve placeholders. CREATED_DATE and LAST_UPDATED_DATE are SYSDATE literals, so
		// parameter 12 is LAST_UPDATED_BY.
		sQuery.append("insert into SF_TASK_TRANS( ").append("TASK_ID, ")
				.append("APP_ID, REQUEST_ID, FOREIGN_ID, ").append(
						"TASK_NAME, TASK_DESC, COMMENTS, STATUS_ID, ").append(
						"PRIORITY_ID, TASK_DUE_DATE, CREATED_BY, ").append(
						"CREATED_DATE, LAST_UPDATED_BY, ").append(
						"LAST_UPDATED_DATE) values (")
				.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, SYSDATE, ?, SYSDATE)");
		pStmt = con.prepareStatement(sQuery.toString());
		pStmt.setLong(1, taskTrans.getTaskId());
		// Application, status and priority must be non-null. createTask ensures this by returning
		// early when a lookup finds nothing.
		pStmt.setLong(2, taskTrans.getSfApplication().getAppId());
		pStmt.setLong(3, taskTrans.getRequestId());
		pStmt.setString(4, taskTrans.getForeignId());
		pStmt.setString(5, taskTrans.getTaskName());
		pStmt.setString(6, taskTrans.getTaskDesc());
		pStmt.setString(7, taskTrans.getComments());
		pStmt.setLong(8, taskTrans.getSfStatus().getStatusId());
		pStmt.setLong(9, taskTrans.getSfPriority().getPriorityId());
		// getTime() is called on the due date, so a due-date Calendar must be set on the DTO
		// before this call.
		pStmt.setDate(10, DateUtil.getSQLDate(taskTrans.getTaskDueDate()
				.getTime(), null));
		pStmt.setString(11, taskTrans.getCreatedBy());
		pStmt.setString(12, taskTrans.getLastUpdatedBy());
		log.info("Executing Query " + sQuery.toString());
		pStmt.execute();
		pStmt.close();
		pStmt = null;
		return taskTrans;
	}

	/**
	 * Will insert records in Task Action table only if the taskActions array
	 * is not null.
	 */
	private static void insertInSfTaskActionXref(
			TaskXMLDocument.TaskXML.TaskAction[] taskActions, Long taskId,
			String addedBy, Connection con) throws SQLException {
		PreparedStatement prepStmtTaskActions = null;
		// An empty array still prepares and closes both statements but inserts nothing.
		if (null != taskActions) {
			StringBuffer sbTaskActionQuery = new StringBuffer();
			sbTaskActionQuery.append("insert into SF_TASK_ACTION_TRANS(")
					.append("SF_TASK_ACTION_TRANS_ID, TASK_ID, ACTION_TITLE, ")
					.append("ACTION_URL, CREATED_BY, CREATED_DATE, ").append(
							"LAST_UPDATED_BY, LAST_UPDATED_DATE ) values ")
					.append("(?,?,?,?,?,SYSDATE,?,SYSDATE)");
			prepStmtTaskActions = con
					.prepareStatement(sbTaskActionQuery.toString());

			PreparedStatement prepStmtNextVal = null;
			// Declared outside the loop. If a sequence query ever returned no row, the previous
			// action's id would be bound again.
			long taskActionId = 0;
			String sQryTaskActionSeq = "select SF_TASK_ACTION_TRANS_SEQ.nextVal as ID from DUAL";
			prepStmtNextVal = con.prepareStatement(sQryTaskActionSeq);
			ResultSet rs = null;

			// insert Task Action
			for (int i = 0; i < taskActions.length; i++) {

				// Get next seq value
				rs = prepStmtNextVal.executeQuery();
				if (rs.next()) {
					taskActionId = rs.getLong("ID");
				}
				rs = null;
				prepStmtTaskActions.setLong(1, taskActionId);
				prepStmtTaskActions.setLong(2, taskId);
				prepStmtTaskActions.setString(3, taskActions[i].getActionName());
				prepStmtTaskActions.setString(4, taskActions[i].getActionUrl());
				// The same user is bound as both creator (5) and last updater (6).
				prepStmtTaskActions.setString(5, addedBy);
				prepStmtTaskActions.setString(6, addedBy);
				prepStmtTaskActions.executeUpdate();
			}
			prepStmtNextVal.close();
			prepStmtNextVal = null;
			prepStmtTaskActions.close();
			prepStmtTaskActions = null;
		}
	}

	/**
	 * Will insert records in Task Owner XREF table for the given users only
	 * if addedTo is not null.
	 */
	private static boolean insertInSfTaskOwnerXref(Long taskId,
			String addedBy, String[] addedTo, Connection con)
			throws SQLException {
		String ssoId = "";
		boolean flgOK = false;
		if (null != addedTo) {

			// creates the user if unknown
			getUserIdBySsoId(con, addedBy);
			StringBuffer sbTaskOwnerQuery = new StringBuffer();
			sbTaskOwnerQuery.append("insert into SF_TASK_OWNER_XREF( ")
					.append("TASK_OWNER_ID, TASK_ID, USER_ID, CREATED_BY, ")
					.append("CREATED_DATE, LAST_UPDATED_BY, ").append(
							"LAST_UPDATED_DATE ) values ").append(
							"(?,?,?,?,SYSDATE,?,SYSDATE)");
			PreparedStatement prepNstmtTaskOwners = con
					.prepareStatement(sbTaskOwnerQuery.toString());

			long taskOwnerId = 0;
			PreparedStatement prepStmtNextVal = null;

			String sQryTaskOwnerSeq = "select SF_TASK_OWNER_XREF_SEQ.nextVal as ID from DUAL";
			prepStmtNextVal = con.prepareStatement(sQryTaskOwnerSeq);
			ResultSet rs = null;

			// insert Task Owner
			for (int i = 0; i < addedTo.length; i++) {
				ssoId = addedTo[i];

				// Each owner has its own try, so an SQLException for one owner is logged and the
				// loop continues. With owners [a, b] where b fails, a's row is kept and the method
				// returns true.
				try {

					// Get next seq value
					rs = prepStmtNextVal.executeQuery();
					if (rs.next()) {
						taskOwnerId = rs.getLong("ID");
					}
					rs = null;

					prepNstmtTaskOwners.setLong(1, taskOwnerId);
					prepNstmtTaskOwners.setLong(2, taskId);
					// The user lookup may itself insert a new SF_USER row. It runs inside the try,
					// so its failures are caught like the insert's.
					prepNstmtTaskOwners.setLong(3, getUserIdBySsoId(con, ssoId));
					prepNstmtTaskOwners.setString(4, addedBy);
					prepNstmtTaskOwners.setString(5, addedBy);
					prepNstmtTaskOwners.executeUpdate();
					flgOK = true;
				} catch (SQLException ex) {
					log.info("Exception for user " + addedBy, ex);
				}
			}
			prepStmtNextVal.close();
			prepStmtNextVal = null;
			prepNstmtTaskOwners.close();
			prepNstmtTaskOwners = null;
		}
		// False when addedTo is null or empty, or when every insert failed.
		return flgOK;
	}

	/**
	 * Will insert records in Task Assign XREF table for the given users only
	 * if addedTo is not null.
	 */
	private static boolean insertInSfTaskAssignXref(Long taskId,
			String addedBy, String[] addedTo, Connection con)
			throws SQLException {
		String ssoId = "";
		boolean flgOK = false;
		// Mirrors the owner method: it makes sure addedBy exists as a user, then writes one
		// SF_TASK_ASSIGN_XREF row per SSO id.
		if (null != addedTo) {
			// creates the user if unknown
			getUserIdBySsoId(con, addedBy);
			StringBuffer sbAssignQry = new StringBuffer();
			sbAssignQry
					.append("insert into SF_TASK_ASSIGN_XREF( ")
					.append("TASK_ASSIGN_ID, TASK_ID, USER_ID , CREATED_BY, ")
					.append("CREATED_DATE, LAST_UPDATED_BY, LAST_UPDATED_DATE")
					.append(") values (?,?,?,?,SYSDATE,?,SYSDATE)");
			PreparedStatement prepNstmtAssign = con.prepareStatement(sbAssignQry
					.toString());

			long lTaskAssignId = 0;
			PreparedStatement prepStmtNextVal = null;

			String sQryTaskAssignSeq = "select SF_TASK_ASSIGN_XREF_SEQ.nextVal as ID from DUAL";
			prepStmtNextVal = con.prepareStatement(sQryTaskAssignSeq);
			ResultSet rs = null;

			// insert Task Assign
			for (int i = 0; i < addedTo.length; i++) {
				ssoId = addedTo[i];
				// Failures are handled per assignee. The flag becomes true after the first
				// successful insert and is never reset.
				try {

					// Get next seq value
					rs = prepStmtNextVal.executeQuery();
					if (rs.next()) {
						lTaskAssignId = rs.getLong("ID");
					}
					rs = null;

					prepNstmtAssign.setLong(1, lTaskAssignId);
					prepNstmtAssign.setLong(2, taskId);
					// An assignee with no SF_USER row is created before being linked to the task.
					prepNstmtAssign.setLong(3, getUserIdBySsoId(con, ssoId));
					prepNstmtAssign.setString(4, addedBy);
					prepNstmtAssign.setString(5, addedBy);
					prepNstmtAssign.executeUpdate();
					flgOK = true;
				} catch (SQLException ex) {
					log.info("Exception for user " + addedBy, ex);
				}
			}
			prepStmtNextVal.close();
			prepStmtNextVal = null;
			prepNstmtAssign.close();
			prepNstmtAssign = null;
		}
		return flgOK;
	}

	/**
	 * Handles each custom column in the XML. It finds the column's APP_COL_ID by name, ignoring
	 * case, and stores the task's value in SF_TASK_APP_COLUMN. For each assignee it then makes
	 * sure a settings row exists in SF_USER_APP_COLUMN. Columns whose names match no SF_APP_COLUMN
	 * row are skipped.
	 */
	private static void insertInSfTaskAndUserAppColumn(
			TaskXMLDocument.TaskXML task, String addedBy, String[] addedTo,
			long taskId, Connection con) throws SQLException {
		PreparedStatement pStmtAppColId = null;
		long lAppColId = 0;
		String appColName = null;
		String ssoId = "";
		TaskXMLDocument.TaskXML.CustomAppColumns[] customCol = task
				.getCustomAppColumnsArray();
		PreparedStatement pStmtNewTaskAppColIdSeq = null;
		PreparedStatement pStmtNewUserAppColIdSeq = null;
		PreparedStatement pStmtTaskAppCol = null;
		PreparedStatement prepNstmtNewUserAppCol = null;
		// -1 until a column list is present; it is reset to 0 before the first sequence value is
		// read.
		long newTaskAppColId = -1;
		long newUserAppColId = 0;
		StringBuffer sbAppColIdQuery = null;
		StringBuffer sbNewTskColQuery = null;
		StringBuffer sbNewUserColQuery = null;
		ResultSet rsAppColId = null;
		ResultSet rsTaskAppColId = null;
		ResultSet rsUserAppColId = null;
		ResultSet rsCheckUserAppCol = null;
		PreparedStatement prepStmtCheckUserAppCol = null;
		StringBuffer sbCheckUserAppColQuery = null;
		log.info("Begin of method insertInSfTaskAndUserAppColumn");
		// With no custom columns, no statement is prepared and nothing is closed.
		if (null != customCol && customCol.length > 0) {
			sbAppColIdQuery = new StringBuffer();
			sbAppColIdQuery.append("select APP_COL_ID from SF_APP_COLUMN ")
					.append("where upper(COLUMN_NAME) = ?");
			pStmtNewTaskAppColIdSeq = con
					.prepareStatement("select SF_TASK_APP_COLUMN_SEQ.nextVal as ID from DUAL");
			log.info("insertInSfTaskAndUserAppColumn -> 1");
			newTaskAppColId = 0;

			sbNewTskColQuery = new StringBuffer();
			sbNewTskColQuery.append("insert into SF_TASK_APP_COLUMN(")
					.append("TASK_APP_COL_ID, ").append(
							"TASK_ID, APP_COL_ID, CREATED_BY, CREATED_DATE, ")
					.append(
							"LAST_UPDATED_BY, LAST_UPDATED_DATE, COLUMN_VALUE) ")
					.append("values (?,?,?,?,SYSDATE,?,SYSDATE,?)");
			pStmtTaskAppCol = con.prepareStatement(sbNewTskColQuery.toString());
			log.info("insertInSfTaskAndUserAppColumn -> 2");
			pStmtNewUserAppColIdSeq = con
					.prepareStatement("select SF_USER_APP_COLUMN_SEQ.nextVal as ID from DUAL");
			newUserAppColId = 0;
			log.info("insertInSfTaskAndUserAppColumn -> 3");

			sbCheckUserAppColQuery = new StringBuffer();
			sbCheckUserAppColQuery.append("select B.USER_ID from ").append(
					"SF_USER_APP_COLUMN A, ").append(
					"SF_USER B where A.USER_ID=B.USER_ID and A.APP_COL_ID=?")
					.append(" and B.SSO_ID = ?");
			log.info("insertInSfTaskAndUserAppColumn -> 4");
			prepStmtCheckUserAppCol = con.prepareStatement(sbCheckUserAppColQuery.toString());

			sbNewUserColQuery = new StringBuffer();
			sbNewUserColQuery.append("insert into SF_USER_APP_COLUMN(")
					.append("USER_APP_COL_ID, " + "APP_COL_ID, USER_ID, ")
					.append("HIDE_COLUMN, ALIGN_COLUMN, ").append(
							"CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ")
					.append("LAST_UPDATED_DATE) values").append(
							"(?,?,?,?,?,?,SYSDATE,?,SYSDATE)");

			log.info("insertInSfTaskAndUserAppColumn -> 5");
			prepNstmtNewUserAppCol = con.prepareStatement(sbNewUserColQuery
					.toString());

			StringBuffer sbAppColQry;
			long userId;
			for (int i = 0; i < customCol.length; i++) {
				lAppColId = 0;
				sbAppColQry = new StringBuffer(sbAppColIdQuery);
				// Upper-casing here and in the SQL makes the match case-insensitive: "Region" in
				// the XML finds a stored "REGION" or "region".
				appColName = customCol[i].getAppColName().toUpperCase();
				// A new statement is prepared for every column and closed once its lookup is done.
				pStmtAppColId = con.prepareStatement(sbAppColQry.toString());
				pStmtAppColId.setString(1, appColName);
				log.info("Executing query = " + sbAppColQry.toString());
				rsAppColId = pStmtAppColId.executeQuery();
				log.info("insertInSfTaskAndUserAppColumn -> 6");
				// Only the first matching row is used. With no match, lAppColId stays 0 and the
				// column is skipped.
				if (rsAppColId.next()) {
					lAppColId = rsAppColId.getLong("APP_COL_ID");
				}
				pStmtAppColId.close();
				rsAppColId = null;
				if (lAppColId > 0) {
					// Get next seq value
					rsTaskAppColId = pStmtNewTaskAppColIdSeq.executeQuery();
					log.info("insertInSfTaskAndUserAppColumn -> 6b");
					if (rsTaskAppColId.next()) {
						newTaskAppColId = rsTaskAppColId.getLong("ID");
					}

					pStmtTaskAppCol.setLong(1, newTaskAppColId);
					pStmtTaskAppCol.setLong(2, taskId);
					pStmtTaskAppCol.setLong(3, lAppColId);
					pStmtTaskAppCol.setString(4, addedBy);
					pStmtTaskAppCol.setString(5, addedBy);
					pStmtTaskAppCol.setString(6, customCol[i].getValue());
					log.info("insertInSfTaskAndUserAppColumn -> 7a");
					pStmtTaskAppCol.executeUpdate();
					log.info("insertInSfTaskAndUserAppColumn -> 7");

					// addedTo has its length read here, so it must be non-null whenever at least
					// one column name resolves.
					for (int j = 0; j < addedTo.length; j++) {
						ssoId = addedTo[j];
						// Ensures the assignee exists as a user, creating the row if needed,
						// before checking that user's settings for this column.
						userId = getUserIdBySsoId(con, ssoId);
						if (userId != -1) {
							prepStmtCheckUserAppCol.setLong(1, lAppColId);
							prepStmtCheckUserAppCol.setString(2, ssoId);
							log.info("Executing query -> "
									+ sbCheckUserAppColQuery.toString());
							rsCheckUserAppCol = prepStmtCheckUserAppCol
									.executeQuery();

							// A settings row is inserted only when the user has none for this
							// column. A second task using REGION for the same user finds the first
							// row and adds nothing.
							if (!rsCheckUserAppCol.next()) {
								log
										.info("insertInSfTaskAndUserAppColumn -> 8a");

								// Get seq value
								rsUserAppColId = pStmtNewUserAppColIdSeq
										.executeQuery();
								if (rsUserAppColId.next()) {
									newUserAppColId = rsUserAppColId
											.getLong("ID");
								}

								prepNstmtNewUserAppCol.setLong(1,
										newUserAppColId);
								prepNstmtNewUserAppCol.setLong(2, lAppColId);
								prepNstmtNewUserAppCol.setLong(3, userId);
								// New settings rows get HIDE_COLUMN "N" and ALIGN_COLUMN "L".
								// Their audit columns name the assignee, not addedBy.
								prepNstmtNewUserAppCol.setString(4, "N");
								prepNstmtNewUserAppCol.setString(5, "L");
								prepNstmtNewUserAppCol.setString(6, ssoId);
								prepNstmtNewUserAppCol.setString(7, ssoId);
								prepNstmtNewUserAppCol.executeUpdate();
								sbAppColQry = null;
								log
										.info("insertInSfTaskAndUserAppColumn -> 8");
							}
						}
					}
				}
				sbAppColQry = null;
			}
			appColName = null;
			sbAppColIdQuery = null;
			lAppColId = 0;
			newTaskAppColId = 0;
			newUserAppColId = 0;
			pStmtAppColId = null;
			// These statements are closed only inside this branch, which is the only place they
			// are prepared.
			pStmtNewTaskAppColIdSeq.close();
			pStmtNewTaskAppColIdSeq = null;
			pStmtNewUserAppColIdSeq.close();
			pStmtNewUserAppColIdSeq = null;
			pStmtTaskAppCol.close();
			pStmtTaskAppCol = null;
			prepNstmtNewUserAppCol.close();
			prepNstmtNewUserAppCol = null;
			sbAppColIdQuery = null;
			sbNewTskColQuery = null;
			sbNewUserColQuery = null;
			rsAppColId = null;
			rsTaskAppColId = null;
			rsUserAppColId = null;
			rsCheckUserAppCol = null;
			prepStmtCheckUserAppCol.close();
			prepStmtCheckUserAppCol = null;
			sbCheckUserAppColQuery = null;

			log.info("End of method insertInSfTaskAndUserAppColumn -> 9");
		}
	}

	/**
	 * Returns the USER_ID for ssoId. When no row existed before the call, a user row is inserted
	 * for ssoId and its new id is returned. A null ssoId skips the lookup and inserts a user whose
	 * SSO_ID is the text "null".
	 */
	private static long getUserIdBySsoId(Connection con, String ssoId)
			throws SQLException {
		log.info("Begin of method getUserIdBySsoId -> ssoId = " + ssoId);
		StringBuffer sbUserQry = null;
		PreparedStatement prepStmtUser = null;
		// -1 means no row was found; it is also the value kept when ssoId is null.
		long lUserId = -1;
		if (null != ssoId) {
			ResultSet rs = null;
			sbUserQry = new StringBuffer();
			sbUserQry.append("select USER_ID from SF_USER where ").append(
					"SSO_ID = ?");
			log.info("Executing Query " + sbUserQry.toString());
			prepStmtUser = con.prepareStatement(sbUserQry.toString());
			prepStmtUser.setString(1, ssoId);
			rs = prepStmtUser.executeQuery();
			// Only the first USER_ID is read if several rows share the SSO id.
			if (rs.next()) {
				lUserId = rs.getLong("USER_ID");
			}
			rs = null;
			prepStmtUser.close();
			prepStmtUser = null;
		}
		// Covers two cases: an SSO id with no matching row, and a null ssoId, where no query runs
		// at all.
		if (lUserId == -1) {
			SfUser sfUser = new SfUser();
			sfUser.setSsoId(ssoId);
			lUserId = createNewUser(sfUser, con).getUserId();
		}
		sbUserQry = null;
		log.info("End of method getUserIdBySsoId -> userId = " + lUserId);
		return lUserId;
	}

	/**
	 * Inserts the request row with an empty CLOB, then selects that CLOB FOR UPDATE and streams
	 * the XML into it through the Oracle CLOB writer. The work runs on a separate connection from
	 * the same data source, committed and closed before returning. The DTO comes back with its new
	 * id set.
	 */
	private static SfRequestTrans insertInSfRequestTrans(String xmlData,
			SfRequestTrans reqTrans) throws SQLException, DAOException {
		PreparedStatement pStmt = null;
		StringBuffer sQuery = null;
		PreparedStatement pStmtSelect = null;
		StringBuffer sClobQuery;
		ResultSet rsSeq = null;
		ResultSet result = null;
		Connection con = null;
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			// Auto-commit is off, so the row lock from FOR UPDATE holds while the XML is written.
			// The insert and the CLOB contents are committed together at the end.
			con.setAutoCommit(false);
			pStmtSelect = con.prepareStatement("select SF_REQUEST_TRANS_SEQ.nextVal as ID from DUAL");
			rsSeq = pStmtSelect.executeQuery();
			if (rsSeq.next()) {
				reqTrans.setRequestTransId(rsSeq.getLong("ID"));
			}
			pStmtSelect.close();
			pStmtSelect = null;
			rsSeq = null;
			sQuery = new StringBuffer();
			sQuery.append("insert into SF_REQUEST_TRANS( ").append(
					"REQUEST_TRANS_ID, REQUEST_STATE_ID, ").append(
					"CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ").append(
					"LAST_UPDATED_DATE, DATA_VALUE) values (").append(
					"?, ?, ?, SYSDATE, ?, SYSDATE, EMPTY_CLOB())");
			pStmt = con.prepareStatement(sQuery.toString());
			pStmt.setLong(1, reqTrans.getRequestTransId());
			// The request state must be non-null, since its id is read here.
			pStmt.setLong(2, reqTrans.getSfRequestState().getRequestStateId());
			pStmt.setString(3, reqTrans.getCreatedBy());
			pStmt.setString(4, reqTrans.getLastUpdatedBy());
			log.info("Executing Query " + sQuery.toString());
			pStmt.execute();

			pStmt.close();
			pStmt = null;
			sQuery = null;

			sClobQuery = new StringBuffer();
			// The id is appended as a long, so the WHERE clause holds only digits.
			sClobQuery.append("select DATA_VALUE from SF_REQUEST_TRANS ").append(
					"where REQUEST_TRANS_ID=").append(
					reqTrans.getRequestTransId().longValue()).append(
					" FOR UPDATE");
			pStmtSelect = con.prepareStatement(sClobQuery.toString());
			result = pStmtSelect.executeQuery();
			Clob clobRef = null;
			if (result.next()) {
				clobRef = result.getClob("DATA_VALUE");
			}
			try {
				// The cast relies on the Oracle JDBC driver's CLOB type. An IOException while
				// writing is wrapped in DAOException with its cause kept.
				Writer clobWriter = ((CLOB) clobRef)
						.getCharacterOutputStream();
				clobWriter.write(xmlData);
				clobWriter.flush();
				clobWriter.close();
			} catch (IOException ex) {
				throw new DAOException(ex);
			}
			pStmtSelect.close();
			pStmtSelect = null;
			clobRef = null;
			result = null;
			con.commit();
		} finally {
			if (null != con)
				con.close();
		}
		return reqTrans;
	}

	/**
	 * Throws DAOException for a null id. Returns an SfApplication holding only the given id when
	 * an enabled row exists, and null otherwise.
	 */
	private static SfApplication getApplicationById(Long appId, Connection con)
			throws SQLException, DAOException {
		log.info("Begin of method getApplicationById -> appId = " + appId);
		SfApplication app = null;
		if (null != appId) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			StringBuffer sQuery = new StringBuffer();
			// The id is appended as a long, so only a number enters the SQL; rows with
			// IS_DISABLED_FLAG other than 'N' count as not found.
			sQuery.append("select APP_ID from SF_APPLICATION ").append(
					"where IS_DISABLED_FLAG ='N' and APP_ID=").append(
					appId.longValue());
			log.info("Executing Query " + sQuery.toString());
			pStmt = con.prepareStatement(sQuery.toString());
			rs = pStmt.executeQuery();
			if (rs.next()) {
				app = new SfApplication();
				app.setAppId(appId);
			} else {
				log.info("Application not found for APP_ID " + appId);
			}
			pStmt.close();
			pStmt = null;
			rs = null;
		} else {
			log.warn("Missing parameter -> appId");
			throw new DAOException("Application Id is Missing");
		}
		log.info("End of method getApplicationById -> SfApplication = " + app);
		return app;
	}

	/**
	 * Same pattern as getApplicationById for SF_PRIORITY: null id throws, a missing or disabled
	 * row returns null, and a found row gives an object holding only the id.
	 */
	private static SfPriority getPriorityById(Long pId, Connection con)
			throws SQLException, DAOException {
		log.info("Begin of method getPriorityById -> pId = " + pId);
		SfPriority sfPriority = null;
		if (null != pId) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			StringBuffer sQuery = new StringBuffer();
			sQuery.append("select PRIORITY_ID from SF_PRIORITY ").append(
					"where IS_DISABLED_FLAG ='N' and PRIORITY_ID=").append(
					pId.longValue());
			log.info("Executing Query " + sQuery.toString());
			pStmt = con.prepareStatement(sQuery.toString());
			rs = pStmt.executeQuery();
			if (rs.next()) {
				sfPriority = new SfPriority();
				sfPriority.setPriorityId(pId);
			} else {
				log.info("Priority not found for pId " + pId);
			}
			pStmt.close();
			pStmt = null;
			rs = null;
		} else {
			log.warn("Missing parameter -> pId");
			throw new DAOException("Priority Id is Missing");
		}
		log.info("End of method getPriorityById -> SfPriority = " + sfPriority);
		return sfPriority;
	}

	/**
	 * Same pattern for SF_STATUS; createTask treats a null result as an unknown status.
	 */
	private static SfStatus getStatusById(Long sId, Connection con)
			throws SQLException, DAOException {
		log.info("Begin of method getStatusById -> sId = " + sId);
		SfStatus status = null;
		if (null != sId) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			StringBuffer sQuery = new StringBuffer();
			sQuery.append("select STATUS_ID from SF_STATUS ").append(
					"where IS_DISABLED_FLAG ='N' and STATUS_ID=").append(
					sId.longValue());
			log.info("Executing Query " + sQuery.toString());
			pStmt = con.prepareStatement(sQuery.toString());
			rs = pStmt.executeQuery();
			if (rs.next()) {
				status = new SfStatus();
				status.setStatusId(sId);
			} else {
				log.info("Status not found for sId " + sId);
			}
			pStmt.close();
			pStmt = null;
			rs = null;
		} else {
			log.warn("Missing parameter -> sId");
			throw new DAOException("Status Id is Missing");
		}
		log.info("End of method getStatusById -> SfStatus = " + status);
		return status;
	}

	/**
	 * Unlike the id lookups, this one reads the id from the matched row. Only the first enabled
	 * row with the title is used.
	 */
	private static SfRequestState getRequestStateByTitle(String title,
			Connection con) throws SQLException, DAOException {
		log.info("Begin of method getRequestStateByTitle -> title = " + title);
		SfRequestState reqState = null;
		if (null != title) {
			PreparedStatement pStmt = null;
			ResultSet rs = null;
			StringBuffer sQuery = new StringBuffer();
			// The title is placed inside quotes in the SQL text; createTask passes only the
			// literal NEW.
			sQuery.append("select REQUEST_STATE_ID from SF_REQUEST_STATE ")
					.append("where IS_DISABLED_FLAG ='N' and TITLE='").append(
							title).append("'");
			log.info("Executing Query " + sQuery.toString());
			pStmt = con.prepareStatement(sQuery.toString());
			rs = pStmt.executeQuery();
			if (rs.next()) {
				reqState = new SfRequestState();
				reqState.setRequestStateId(rs.getLong("REQUEST_STATE_ID"));
			} else {
				// Returns null in this case, leaving createTask with a null request state.
				log.info("Request State (NEW) not found for title " + title);
			}
			pStmt.close();
			pStmt = null;
			rs = null;
		} else {
			log.warn("Missing parameter -> title");
			throw new DAOException("Request State Id is Missing");
		}
		log.info("End of method getRequestStateByTitle -> SfRequestState="
				+ reqState);
		return reqState;
	}

	/**
	 * Builds and inserts a user from the SSO id of the given object. getUserIdBySsoId passes only
	 * an SSO id, so the branch at 785 is taken and both name columns receive the SSO id; for a
	 * user "jdoe", FIRST_NAME and LAST_NAME are both "jdoe".
	 */
	private static SfUser createNewUser(SfUser sfUser, Connection con)
			throws SQLException {
		SfUser newUser = new SfUser();
		if (null == sfUser.getFirstName()) {
			newUser.setSsoId(sfUser.getSsoId());
			newUser.setFirstName(sfUser.getSsoId());
			newUser.setLastName(sfUser.getSsoId());
		}
		newUser.setAdmin(false);
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.getDate());
		newUser.setCreatedBy(sfUser.getSsoId());
		newUser.setCreatedDate(cal);
		// HEADER_XML is stored as a single space, and VIEW_KEY below as APPLICATION.
		newUser.setHeaderXml(" ");
		newUser.setLastUpdatedBy(sfUser.getSsoId());
		newUser.setLastUpdatedDate(cal);
		newUser.setViewKey("APPLICATION");
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			// The sequence value is aliased USER_ID and becomes both the returned user's id and
			// the key of the inserted row.
			pStmt = con.prepareStatement("select SF_USER_SEQ.nextVal as USER_ID from DUAL");
			rs = pStmt.executeQuery();
			if (rs.next()) {
				newUser.setUserId(rs.getLong("USER_ID"));
			}
			pStmt.close();
			pStmt = null;
			rs = null;

			StringBuffer sQuery = new StringBuffer();
			sQuery.append("insert into SF_USER(").append(
					"USER_ID,SSO_ID,").append("FIRST_NAME,LAST_NAME,VIEW_KEY,")
					.append("CREATED_BY,CREATED_DATE,LAST_UPDATED_BY,").append(
							"LAST_UPDATED_DATE,HEADER_XML) values (").append(
							"?, ?, ?, ?, ?, ?, SYSDATE, ?, SYSDATE, ?)");
			log.info("Executing Query " + sQuery.toString());
			pStmt = con.prepareStatement(sQuery.toString());
			// setObject binds the boxed id as read from the sequence.
			pStmt.setObject(1, newUser.getUserId());
			// missing values are stored as the text "null"
			pStmt.setString(2, String.valueOf(newUser.getSsoId()));
			pStmt.setString(3, String.valueOf(newUser.getFirstName()));
			pStmt.setString(4, String.valueOf(newUser.getLastName()));
			pStmt.setString(5, String.valueOf(newUser.getViewKey()));
			pStmt.setString(6, String.valueOf(newUser.getCreatedBy()));
			pStmt.setString(7, String.valueOf(newUser.getLastUpdatedBy()));
			pStmt.setString(8, String.valueOf(newUser.getHeaderXml()));
			pStmt.execute();
			sQuery = null;
			pStmt.close();
			pStmt = null;
		} catch (SQLException ex) {
			log.warn("Method createNewUser -> " + ex.getMessage());
			throw ex;
		}
		return newUser;
	}

	/**
	 * Closes only a connection that exists and is still open, so a call after an early failure,
	 * with con still null, does nothing.
	 */
	private static void cleanUpCon(Connection con) throws SQLException {
		if (null != con && !con.isClosed()) {
			con.close();
		}
	}
}
