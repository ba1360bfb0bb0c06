/*
 * Creates worklist tasks from TaskXML documents and deletes them again, using plain JDBC against
 * Oracle tables reached through the "java:SawfishDS" data source. createTask parses and validates
 * the XML and checks that the application, priority and status ids point at enabled rows. It then
 * inserts the request row holding the XML, then the task row, then its actions, owners, assignees
 * and custom column values, in that order because each later row needs an id made earlier.
 * archiveTask finds task ids by foreign id and application id and deletes the child rows before
 * the request and task rows. Each public method opens its own connection, passes it to the private
 * helpers, which take every key from an Oracle sequence before inserting, and closes it in a
 * finally block.
 */
package com.peldaro.sf.task.dao;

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
import com.peldaro.sf.xbean.worklist.TaskXMLDocument.TaskXML;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument.TaskXML.CustomAppColumns;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument.TaskXML.TaskAction;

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
 * Holds only static methods and a static logger, so no state survives between calls; everything a
 * call needs travels in the Connection and the DTOs passed between helpers.
 */
public class TaskDAO {

	private static Log log = LogFactory.getLog(TaskDAO.class);

	/**
	 * Returns the validator's message for invalid XML, "Application, priority or status not found"
	 * when a lookup finds no enabled row, and "success" otherwise, even when no owner or assignee
	 * row could be added. SQL and XML parse errors are rethrown as DAOException carrying the
	 * original message. Nothing here commits or rolls back explicitly, so whether rows written
	 * before a failure remain depends on the connection's own commit setting.
	 */
	public static String createTask(String xml) throws DAOException {
		log.info("Begin of method createTask -> xml = " + xml);
		Connection con = null;
		String sMsg = null;
		try {
			TaskXMLDocument taskXMLDoc = TaskXMLDocument.Factory.parse(xml);
			log.info("After parsing TaskXML");
			// validateXML yields null for a valid document; any non-null value is taken as the
			// error text and returned before a connection is opened.
			sMsg = SawfishUtil.validateXML(taskXMLDoc);
			log.info("After validating TaskXML -> sValid = " + sMsg);

			/* Something wrong with XML */
			if (null != sMsg) {
				return sMsg;
			}
			log.info("Starting task creation");
			TaskXMLDocument.TaskXML taskXML = taskXMLDoc.getTaskXML();
			String sTaskCreateBy = null;
			String[] taskOwner = taskXML.getTaskOwnerArray();
			// The first owner in the XML becomes creator and last updater of every row written for
			// this task; an empty owner array would throw ArrayIndexOutOfBoundsException here,
			// before any connection is taken.
			sTaskCreateBy = taskOwner[0];
			// From here on every exit passes through the finally block, which closes this
			// connection.
			con = DAOConnectionManager.getConnection("java:SawfishDS");

			/* Getting Application Details */
			log.info("Getting application details");
			// Each lookup throws DAOException for a null id and returns null when no enabled row
			// (IS_DISABLED_FLAG 'N') matches. insertInSfTaskTrans reads the ids from these
			// objects, so a task whose lookup finds no row gets a message and writes nothing.
			SfApplication application = getApplicationById(taskXML
					.getApplicationId(), con);

			/* Getting Task Priority details */
			log.info("Getting priority details");
			SfPriority priority = getPriorityById(taskXML.getTaskPriorityId(),
					con);

			/* Getting Task Status details */
			log.info("Getting status details");
			SfStatus status = getStatusById(taskXML.getTaskStatusId(), con);
			// This early return happens before any insert and inside the try, so the connection is
			// still closed by the finally block.
			if (null == application || null == priority || null == status) {
				return "Application, priority or status not found";
			}

			/* Getting Request State Id using NEW */
			log.info("Getting request state id details");
			// The state is found by the fixed title NEW, and its id becomes REQUEST_STATE_ID of
			// the new request row.
			SfRequestState requestState = getRequestStateByTitle(
					"NEW", con);

			/* Inserting into SF_REQUEST_TRANS table */
			log.info("Starting insert for SF_REQUEST_TRANS");
			// One Calendar instance is shared by the request and task objects; the stored rows
			// take their created and updated dates from SYSDATE in the insert statements instead.
			Calendar currentDate = Calendar.getInstance();
			currentDate.setTime(DateUtil.getDate());
			SfRequestTrans requestTrans = new SfRequestTrans();
			requestTrans.setSfRequestState(requestState);
			requestTrans.setCreatedBy(sTaskCreateBy);
			requestTrans.setCreatedDate(currentDate);
			requestTrans.setLastUpdatedBy(sTaskCreateBy);
			requestTrans.setLastUpdatedDate(currentDate);
			// The request goes in before the task because the sequence value it receives becomes
			// the task's REQUEST_ID; taskXMLDoc.toString() is the text stored in the request's
			// CLOB.
			requestTrans = insertInSfRequestTrans(taskXMLDoc.toString(),
					requestTrans, con);
			log.info("Created RequestTrans with CLOB = "
					+ requestTrans.getRequestTransId());
			/* Creating Task in SF_TASK_TRANS table */
			SfTaskTrans task = new SfTaskTrans();
			if (null != taskXML.getTaskComments()) {
				task.setComments(taskXML.getTaskComments());
			}
			task.setCreatedBy(sTaskCreateBy);
			task.setCreatedDate(currentDate);
			task.setForeignId(taskXML.getForeignId());
			task.setLastUpdatedBy(sTaskCreateBy);
			task.setLastUpdatedDate(currentDate);
			task.setSfApplication(application);
			task.setSfPriority(priority);
			task.setRequestId(requestTrans.getRequestTransId());
			task.setSfStatus(status);
			if (null != taskXML.getTaskDescription()) {
				task.setTaskDesc(taskXML.getTaskDescription());
			}
			// A due date from the XML is formatted and parsed back through DateUtil; without one
			// in the XML the task keeps no due date of its own.
			if (null != taskXML.getTaskDueDate()) {

				log.info("DueDate -> "
						+ taskXML.getTaskDueDate().getTime().toString());
				String sDueDate = DateUtil.formatDate(taskXML.getTaskDueDate()
						.getTime());

				Calendar dueDate = Calendar.getInstance();
				// When formatting yields null the due date falls back to now plus 40 days, so day
				// 1 of a 31-day month becomes day 10 of the following month.
				if (null == sDueDate) {
					dueDate.add(Calendar.DATE, 40);
				} else {
					dueDate.setTime(DateUtil.getDate(sDueDate));
				}
				task.setTaskDueDate(dueDate);
			}
			task.setTaskName(taskXML.getTaskName());
			// insertInSfTaskTrans sets the task id from SF_TASK_TRANS_SEQ on this same object, and
			// every insert below keys on that id.
			task = insertInSfTaskTrans(task, con);

			log.info("Created New Task = " + task.getTaskId());
			/* Creating Task Action List in SF_TASK_ACTION_TRANS table */
			TaskAction[] actions = taskXML.getTaskActionArray();
			// A null action array is skipped inside the helper, so a task can be stored with no
			// actions.
			insertInSfTaskActionXref(actions, task.getTaskId(), sTaskCreateBy,
					con);
			log.info("After Creating Task Actions");
			/*
			 * Creating Task Users into SF_TASK_OWNER_XREF & SF_TASK_ASSIGN_XREF
			 * table
			 */
			boolean ownerAdded;
			boolean assignAdded;
			String[] assignedTo = taskXML.getTaskAssignedToArray();
			// Owners and assignees are added one user at a time: a user whose insert throws
			// SQLException is logged and skipped, and each flag is true once at least one row went
			// in. An SSO id with no SF_USER row gets a new user row first.
			ownerAdded = insertInSfTaskOwnerXref(task.getTaskId(),
					sTaskCreateBy, taskOwner, con);
			log.info("After Creating Task Owners");
			assignAdded = insertInSfTaskAssignXref(task.getTaskId(),
					sTaskCreateBy, assignedTo, con);
			// Custom column values need the task id and the assigned SSO ids, since each assigned
			// user is also given a display setting for every matched column.
			log.info("After Creating Task Assign To");
			/* Add custom columns */
			insertInSfTaskAndUserAppColumn(taskXML, sTaskCreateBy, assignedTo,
					task.getTaskId(), con);
			log.info("Created Task App Custom Columns");
			/* Logging the outcome */
			if (ownerAdded && assignAdded) {
				// The owner and assign results only choose this log line; the method returns
				// "success" either way.
				log.info("Task Created Successfully");
			} else {
				log
						.info("Failed: Task is either not assigned or missing created by");
			}
		} catch (SQLException e) {
			log.warn("Method createTask : " + e.getMessage());
			throw new DAOException(e.getMessage());
		} catch (XmlException e) {
			log.warn(e.getMessage());
			throw new DAOException(e.getMessage());
		} finally {
			try {
				// cleanUpCon can itself throw, so its failure is logged here to keep it from
				// replacing an exception already leaving the try block.
				cleanUpCon(con);
			} catch (SQLException e) {
				log.warn(e.getMessage());
			}
		}
		return "success";
	}

	/**
	 * This method get the list of task based on ForeignID from
	 * SF_TASK_TRANS & for each task get the all the details out
	 * and then delete all the details from this database.
	 * Please ensure that ForeginId is unique otherwise please
	 * make sure to delete it using task Id.
	 */
	public static String archiveTask(String foreignId, Long appId) throws DAOException {

		// Returns "success" whether or not any task matched; a null foreignId or appId makes
		// getTaskIds throw DAOException before any delete runs.
		log.info("Begin of method archiveTask -> foreignId = " + foreignId);
		Connection con = null;
		PreparedStatement statement = null;
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			/* Getting TaskId List */
			String sTaskIds = getTaskIds(con, foreignId, appId);
			// The child tables are emptied first, then SF_REQUEST_TRANS, and SF_TASK_TRANS last,
			// because the request delete finds its rows through REQUEST_ID in the task rows and
			// would match nothing once those were gone. The id list is part of each statement's
			// text, so a new statement is prepared for every delete.
			if (null != sTaskIds) {
				ResultSet rs = null;
				StringBuffer query = new StringBuffer();

				/* Deleting into SF_TASK_OWNER_XREF table */
				query.append("delete from SF_TASK_OWNER_XREF ").append(
						"where TASK_ID in ").append(sTaskIds);

				log.info("Executing Query " + query.toString());

				// Each statement is closed right after its update; if an update throws, the
				// statement variable still refers to it, so cleanUp in the finally block closes it
				// together with the connection.
				statement = con.prepareStatement(query.toString());
				statement.executeUpdate();
				statement.close();
				statement = null;
				rs = null;

				query = new StringBuffer();

				/* Deleting into SF_TASK_ASSIGN_XREF table */
				query.append("delete from SF_TASK_ASSIGN_XREF ").append(
						"where TASK_ID in ").append(sTaskIds);

				log.info("Executing Query " + query.toString());

				statement = con.prepareStatement(query.toString());
				statement.executeUpdate();
				statement.close();
				statement = null;
				rs = null;

				query = new StringBuffer();

				/* Deleting into SF_TASK_ACTION_TRANS table */
				query.append("delete from SF_TASK_ACTION_TRANS ").append(
						"where TASK_ID in ").append(sTaskIds);

				log.info("Executing Query " + query.toString());

				statement = con.prepareStatement(query.toString());
				statement.executeUpdate();
				statement.close();
				statement = null;
				rs = null;

				query = new StringBuffer();

				/* Deleting into SF_TASK_APP_COLUMN table */
				query.append("delete from SF_TASK_APP_COLUMN ").append(
						"where TASK_ID in ").append(sTaskIds);

				log.info("Executing Query " + query.toString());

				statement = con.prepareStatement(query.toString());
				statement.executeUpdate();
				statement.close();
				statement = null;
				rs = null;

				query = new StringBuffer();

				/* Deleting into SF_REQUEST_TRANS table */
				query.append("delete from SF_REQUEST_TRANS ").append(
						"where REQUEST_TRANS_ID in ").append(
						"(select REQUEST_ID from ").append(
						"SF_TASK_TRANS where APP_ID =").append(appId).append(
						" AND TASK_ID in ").append(sTaskIds).append(")");
				
				// This delete and the next also filter by APP_ID, while the four child deletes use
				// the id list alone; the ids already came from a query filtered by the same appId.
				log.info("Executing Query " + query.toString());

				statement = con.prepareStatement(query.toString());
				statement.executeUpdate();
				statement.close();
				statement = null;
				rs = null;

				query = new StringBuffer();

				/* Deleting into SF_TASK_TRANS table */
				query.append("delete from SF_TASK_TRANS ").append(
						"where APP_ID =").append(appId).append(
						" AND TASK_ID in ").append(sTaskIds);

				log.info("Executing Query " + query.toString());

				statement = con.prepareStatement(query.toString());
				statement.executeUpdate();
				statement.close();
				statement = null;
				rs = null;
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method archiveTask -> " + e.getMessage());
			throw new DAOException(e.getMessage());
		} finally {
			cleanUp(con, statement);
		}
		log.info("End of method archiveTask");
		return "success";
	}

	/**
	 * Builds the bracketed list used in archiveTask's IN clauses, for example task ids 5 and 7
	 * give "(5,7)". Returns null when no row matches and throws DAOException when either argument
	 * is null.
	 */
	private static String getTaskIds(Connection con, String foreignId, Long appId)
			throws DAOException {
		log.info("Begin of method getTaskIds -> foreignId = " + foreignId);
		StringBuffer sTaskIds = new StringBuffer();
		if (null != appId && null != foreignId) {
			PreparedStatement statement = null;
			ResultSet rs = null;
			int iCount = 0;
			try {
				StringBuffer query = new StringBuffer();
				// foreignId is bound as a parameter, while appId is appended to the query text as
				// a number.
				query.append("select TASK_ID from SF_TASK_TRANS ").append(
						"where FOREIGN_ID = ?").append(
						" and APP_ID=").append(appId);
				log.info("Executing Query " + query.toString());
				statement = con.prepareStatement(query.toString());
				statement.setString(1, foreignId);
				rs = statement.executeQuery();

				/**
				 * At most 999 ids are collected for the IN list
				 */
				while (rs.next() && iCount < 999) {
					// rs.next() is tested before the count, so after 999 ids the cursor moves onto
					// the thousandth row and the loop ends without adding it; Oracle rejects IN
					// lists longer than 1000 entries.
					iCount++;
					// Each id is written with a leading comma, so the buffer reads ",5,7" until
					// the first comma is replaced below.
					sTaskIds.append(",").append(rs.getString("TASK_ID"));
				}
				statement.close();
			} catch (SQLException e) {
				log.warn("SQLError occured in method getUserBySsoId -> "
						+ e.getMessage());
				throw new DAOException(e);
			}
			log.info("End of method getTaskIds -> taskIds = "
					+ sTaskIds.toString());
			if (sTaskIds.length() > 0) {
				// replace(0, 1, "(") swaps the leading comma for the opening bracket, turning
				// ",5,7" into "(5,7" before the closing bracket is appended.
				sTaskIds.replace(0, 1, "(");
				sTaskIds.append(")");
				return sTaskIds.toString();
			}
			return null;
		} else {
			// This DAOException passes straight out of archiveTask, which catches only
			// SQLException.
			log.warn("Missing parameter -> foreignId or appId");
			throw new DAOException("ForeignId or AppId is Missing");
		}
	}
	
	/**
	 * Takes the next SF_TASK_TRANS_SEQ value as the task id, stores it on the passed task, inserts
	 * the row and returns that same object. The application, status and priority objects must be
	 * non-null since their ids are read directly; createTask returns early when any lookup fails.
	 */
	private static SfTaskTrans insertInSfTaskTrans(SfTaskTrans task,
			Connection con) throws SQLException, DAOException {
		ResultSet rs = null;

		/* get the seq value of SF_TASK_TRANS table */
		StringBuffer query = new StringBuffer();
		query.append("select SF_TASK_TRANS_SEQ.nextVal as ID from DUAL");

		PreparedStatement statement = con.prepareStatement(query.toString());
		rs = statement.executeQuery();

		if (rs.next()) {
			task.setTaskId(rs.getLong("ID"));
		}
		rs = null;
		statement.close();
		statement = null;
		query = new StringBuffer();
		query.append("insert into SF_TASK_TRANS( ").append(
				"TASK_ID, APP_ID, REQUEST_ID, FOREIGN_ID, ").append(
				"TASK_NAME, TASK_DESC, COMMENTS, STATUS_ID, ").append(
				"PRIORITY_ID, TASK_DUE_DATE, CREATED_BY, ").append(
				"CREATED_DATE, LAST_UPDATED_BY, ").append(
				"LAST_UPDATED_DATE) values (").append(
				"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, SYSDATE, ?, SYSDATE)");

		statement = con.prepareStatement(query.toString());

		// Parameters follow the insert's column order; CREATED_DATE and LAST_UPDATED_DATE are
		// SYSDATE in the text, which is why fourteen columns take twelve placeholders.
		statement.setLong(1, task.getTaskId());
		statement.setLong(2, task.getSfApplication().getAppId());
		statement.setLong(3, task.getRequestId());
		statement.setString(4, task.getForeignId());
		statement.setString(5, task.getTaskName());
		statement.setString(6, task.getTaskDesc());
		statement.setString(7, task.getComments());
		statement.setLong(8, task.getSfStatus().getStatusId());
		statement.setLong(9, task.getSfPriority().getPriorityId());
		// Reads task.getTaskDueDate().getTime(), so a due date has to be set on the task before
		// this call.
		statement.setDate(10, DateUtil.getSQLDate(task.getTaskDueDate()
				.getTime(), null));
		statement.setString(11, task.getCreatedBy());
		statement.setString(12, task.getLastUpdatedBy());

		log.info("Executing Query " + query.toString());

		statement.execute();
		rs = null;
		statement.close();
		statement = null;
		return task;

	}

	/**
	 * Inserts the task actions into SF_TASK_ACTION_TRANS.
	 */
	private static void insertInSfTaskActionXref(TaskAction[] actions,
			Long taskId, String createdBy, Connection con) throws SQLException {
		// Writes one row per action, each keyed by its own SF_TASK_ACTION_TRANS_SEQ value; a null
		// array writes nothing.
		if (null != actions) {
			StringBuffer query = new StringBuffer();
			query.append("insert into SF_TASK_ACTION_TRANS(").append(
					"SF_TASK_ACTION_TRANS_ID, TASK_ID, ACTION_TITLE, ").append(
					"ACTION_URL, CREATED_BY, CREATED_DATE, ").append(
					"LAST_UPDATED_BY, LAST_UPDATED_DATE ) values ").append(
					"(?,?,?,?,?,SYSDATE,?,SYSDATE)");

			PreparedStatement statement = con.prepareStatement(query.toString());
			PreparedStatement seqStatement = null;
			ResultSet rs;
			long lTaskActionId = 0;
			// The sequence and insert statements are prepared once and reused with fresh
			// parameters for every action.
			seqStatement = con
					.prepareStatement("select SF_TASK_ACTION_TRANS_SEQ.nextVal as ID from DUAL");
			for (int i = 0; i < actions.length; i++) {
				rs = seqStatement.executeQuery();
				if (rs.next()) {
					lTaskActionId = rs.getLong("ID");
				}
				rs = null;
				statement.setLong(1, lTaskActionId);
				statement.setLong(2, taskId);
				// The action name from the XML is stored in ACTION_TITLE and its URL in
				// ACTION_URL.
				statement.setString(3, actions[i].getActionName());
				statement.setString(4, actions[i].getActionUrl());
				statement.setString(5, createdBy);
				statement.setString(6, createdBy);
				statement.executeUpdate();
			}
			seqStatement.close();
			seqStatement = null;
			statement.close();
			statement = null;
		}
	}

	/**
	 * Links the users to the task as owners; returns true if at least one
	 * user was added.
	 */
	private static boolean insertInSfTaskOwnerXref(Long taskId,
			String createdBy, String[] users, Connection con)
			throws SQLException {
		boolean isAdded = false;
		if (null != users) {
			// Called for its effect: getUserIdBySsoId inserts an SF_USER row for createdBy when
			// none exists yet.
			getUserIdBySsoId(con, createdBy);
			StringBuffer query = new StringBuffer();
			query.append("insert into SF_TASK_OWNER_XREF( ").append(
					"TASK_OWNER_ID, TASK_ID, USER_ID, CREATED_BY, ").append(
					"CREATED_DATE, LAST_UPDATED_BY, ").append(
					"LAST_UPDATED_DATE ) values ").append(
					"(?,?,?,?,SYSDATE,?,SYSDATE)");

			PreparedStatement statement = con.prepareStatement(query.toString());
			PreparedStatement seqStatement = null;
			ResultSet rs;
			long lTaskOwnerId = 0;
			seqStatement = con
					.prepareStatement("select SF_TASK_OWNER_XREF_SEQ.nextVal as ID from DUAL");
			for (int i = 0; i < users.length; i++) {
				// The try sits inside the loop, so a sequence or insert failure for one user only
				// skips that user, and the flag stays true once any insert has succeeded.
				try {
					rs = seqStatement.executeQuery();
					if (rs.next()) {
						lTaskOwnerId = rs.getLong("ID");
					}
					rs = null;
					statement.setLong(1, lTaskOwnerId);
					statement.setLong(2, taskId);
					// getUserIdBySsoId returns the stored USER_ID or creates the user, so an
					// unknown SSO id is added to SF_USER before it is linked.
					statement.setLong(3, getUserIdBySsoId(con, users[i]));
					statement.setString(4, createdBy);
					statement.setString(5, createdBy);
					statement.executeUpdate();
					isAdded = true;
				} catch (SQLException e) {
					log.info("Exception for user "+createdBy,e);	
				}
			}
			seqStatement.close();
			seqStatement = null;
			statement.close();
			statement = null;
		}
		return isAdded;
	}

	/**
	 * Assigns the task to the users; returns true if at least one user was
	 * added.
	 */
	private static boolean insertInSfTaskAssignXref(Long taskId,
			String createdBy, String[] users, Connection con)
			throws SQLException {
		boolean isAdded = false;
		// Same steps as insertInSfTaskOwnerXref, writing SF_TASK_ASSIGN_XREF with ids from
		// SF_TASK_ASSIGN_XREF_SEQ.
		if (null != users) {
			getUserIdBySsoId(con, createdBy);
			StringBuffer query = new StringBuffer();
			query.append("insert into SF_TASK_ASSIGN_XREF( ").append(
					"TASK_ASSIGN_ID, TASK_ID, USER_ID , CREATED_BY, ").append(
					"CREATED_DATE, LAST_UPDATED_BY, LAST_UPDATED_DATE").append(
					") values (?,?,?,?,SYSDATE,?,SYSDATE)");

			PreparedStatement statement = con.prepareStatement(query.toString());
			PreparedStatement seqStatement = null;
			ResultSet rs;
			long lTaskAssignId = 0;
			seqStatement = con
					.prepareStatement("select SF_TASK_ASSIGN_XREF_SEQ.nextVal as ID from DUAL");
			for (int i = 0; i < users.length; i++) {
				try {
					rs = seqStatement.executeQuery();
					if (rs.next()) {
						lTaskAssignId = rs.getLong("ID");
					}
					rs = null;
					statement.setLong(1, lTaskAssignId);
					statement.setLong(2, taskId);
					statement.setLong(3, getUserIdBySsoId(con, users[i]));
					statement.setString(4, createdBy);
					statement.setString(5, createdBy);
					statement.executeUpdate();
					// isAdded only feeds the outcome log line in createTask.
					isAdded = true;
				} catch (SQLException e) {
					log.info("Exception for user "+createdBy,e);	
				}

			}
			seqStatement.close();
			seqStatement = null;
			statement.close();
			statement = null;
		}
		return isAdded;
	}

	/**
	 * Stores the custom column values of the task and makes sure every
	 * assigned user has a user column entry for each of them.
	 */
	private static void insertInSfTaskAndUserAppColumn(TaskXML taskXML,
			String sTaskCreateBy, String[] assignedTo, long taskId, Connection con)
			throws SQLException {
		CustomAppColumns[] appColumns = taskXML.getCustomAppColumnsArray();
		log.info("Begin of method insertInSfTaskAndUserAppColumn");
		// Does nothing when the XML has no custom columns. Otherwise, for each column whose name
		// matches an SF_APP_COLUMN row, it stores the task's value in SF_TASK_APP_COLUMN, then
		// gives each assigned user who has no SF_USER_APP_COLUMN row for that column a default
		// one.
		if (null != appColumns && appColumns.length > 0) {

			ResultSet rs = null;
			PreparedStatement userColStatement = null;

			StringBuffer colQuery = new StringBuffer();
			// upper() on the stored name and toUpperCase() on the XML name make the match
			// case-insensitive, so "Region" and "REGION" find the same column.
			colQuery.append("select APP_COL_ID from SF_APP_COLUMN ").append(
					"where upper(COLUMN_NAME) = ?");
			long lAppColId = 0;
			PreparedStatement seqStatement = null;
			seqStatement = con
					.prepareStatement("select SF_TASK_APP_COLUMN_SEQ.nextVal as ID from DUAL");

			rs = null;
			log.info("insertInSfTaskAndUserAppColumn -> 1");
			StringBuffer query = new StringBuffer();
			long lTaskAppColId = 0;
			query.append("insert into SF_TASK_APP_COLUMN(TASK_APP_COL_ID, ")
					.append(
							"TASK_ID, APP_COL_ID, CREATED_BY, CREATED_DATE, ")
					.append(
							"LAST_UPDATED_BY, LAST_UPDATED_DATE, COLUMN_VALUE) ")
					.append("values (?,?,?,?,SYSDATE,?,SYSDATE,?)");
			PreparedStatement taskAppColStatement = con.prepareStatement(query
					.toString());

			log.info("insertInSfTaskAndUserAppColumn -> 2");
			PreparedStatement userSeqStatement = con
					.prepareStatement("select SF_USER_APP_COLUMN_SEQ.nextVal as ID from DUAL");

			rs = null;
			long lUserAppColId = 0;

			log.info("insertInSfTaskAndUserAppColumn -> 3");
			StringBuffer userColQuery = new StringBuffer();
			// Finds whether the given SSO id already has a setting for the given column, joining
			// the settings to SF_USER through USER_ID.
			userColQuery.append("select B.USER_ID from SF_USER_APP_COLUMN A, ")
					.append(
							"SF_USER B where A.USER_ID=B.USER_ID and A.APP_COL_ID=?")
					.append(" and B.SSO_ID = ?");

			log.info("insertInSfTaskAndUserAppColumn -> 4");
			userColStatement = con.prepareStatement(userColQuery.toString());
			query = new StringBuffer();
			query
					.append("insert into SF_USER_APP_COLUMN(USER_APP_COL_ID, ")
					.append(
							"APP_COL_ID, USER_ID, HIDE_COLUMN, ALIGN_COLUMN, ")
					.append(
							"CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ")
					.append(
							"LAST_UPDATED_DATE) values(?,?,?,?,?,?,SYSDATE,?,SYSDATE)");
			log.info("insertInSfTaskAndUserAppColumn -> 5");
			PreparedStatement userColInsertStatement = con.prepareStatement(query
					.toString());
			rs = null;
			long lUserId = -1;
			for (int i = 0; i < appColumns.length; i++) {
				// Reset on every pass so a name with no match leaves 0 and is skipped, instead of
				// reusing the previous column's id.
				lAppColId = 0;
				// This lookup statement is prepared and closed on every pass, while the other five
				// statements are prepared once before the loop and closed after it.
				PreparedStatement colStatement = con.prepareStatement(colQuery
						.toString());
				colStatement.setString(1, appColumns[i].getAppColName()
						.toUpperCase());
				log.info("Executing query = " + colQuery.toString());
				rs = colStatement.executeQuery();
				log.info("insertInSfTaskAndUserAppColumn -> 6");
				if (rs.next()) {
					lAppColId = rs.getLong("APP_COL_ID");
				}
				colStatement.close();
				if (lAppColId > 0) {
					rs = seqStatement.executeQuery();
					log.info("insertInSfTaskAndUserAppColumn -> 6b");
					if (rs.next()) {
						lTaskAppColId = rs.getLong("ID");
					}

					taskAppColStatement.setLong(1, lTaskAppColId);
					taskAppColStatement.setLong(2, taskId);
					taskAppColStatement.setLong(3, lAppColId);
					taskAppColStatement.setString(4, sTaskCreateBy);
					taskAppColStatement.setString(5, sTaskCreateBy);
					taskAppColStatement.setString(6, appColumns[i].getValue());
					log.info("insertInSfTaskAndUserAppColumn -> 7a");
					taskAppColStatement.executeUpdate();
					log.info("insertInSfTaskAndUserAppColumn -> 7");
					for (int j = 0; j < assignedTo.length; j++) {
						// getUserIdBySsoId creates missing users, so each assigned SSO id has a
						// USER_ID by this point.
						lUserId = getUserIdBySsoId(con, assignedTo[j]);
						if (lUserId != -1) {
							userColStatement.setLong(1, lAppColId);
							userColStatement.setString(2, assignedTo[j]);
							log.info("Executing query -> " + userColQuery.toString());
							rs = userColStatement.executeQuery();
							// A user who already has a setting for this column is left as is, so
							// no second row is added for the same user and column.
							if (!rs.next()) {
								rs = null;
								log
										.info("insertInSfTaskAndUserAppColumn -> 8a");
								rs = userSeqStatement.executeQuery();
								if (rs.next()) {
									lUserAppColId = rs.getLong("ID");
								}
								rs = null;
								userColInsertStatement.setLong(1, lUserAppColId);
								userColInsertStatement.setLong(2, lAppColId);
								userColInsertStatement.setLong(3, lUserId);
								// New settings store HIDE_COLUMN "N" and ALIGN_COLUMN "L", with
								// the user's own SSO id as creator and last updater.
								userColInsertStatement.setString(4, "N");
								userColInsertStatement.setString(5, "L");
								userColInsertStatement.setString(6, assignedTo[j]);
								userColInsertStatement.setString(7, assignedTo[j]);
								userColInsertStatement.executeUpdate();
								log
										.info("insertInSfTaskAndUserAppColumn -> 8");
							}
						}
					}
				}
			}
			log.info("End of method insertInSfTaskAndUserAppColumn -> 9");
			rs = null;
			query = null;
			// The shared statements are closed only after all columns and users have been
			// processed.
			seqStatement.close();
			seqStatement = null;
			userSeqStatement.close();
			userSeqStatement = null;
			userColStatement.close();
			userColStatement = null;
			userColInsertStatement.close();
			userColInsertStatement = null;
			taskAppColStatement.close();
			taskAppColStatement = null;
		}
	}

	/**
	 * Returns the USER_ID stored for an SSO id, inserting a new SF_USER row through createNewUser
	 * when none exists, so callers always get an id back. For a null ssoId the lookup is skipped
	 * and a user is created right away.
	 */
	private static long getUserIdBySsoId(Connection con, String ssoId)
			throws SQLException {
		log
				.info("Begin of method getUserIdBySsoId -> ssoId = "
						+ ssoId);
		// -1 means not found until the lookup or the creation step replaces it.
		long lUserId = -1;
		if (null != ssoId) {
			ResultSet rs = null;
			PreparedStatement statement = null;
			StringBuffer query = new StringBuffer();
			query.append("select USER_ID from SF_USER where SSO_ID = ?");

			log.info("Executing Query " + query.toString());

			statement = con.prepareStatement(query.toString());
			statement.setString(1, ssoId);
			rs = statement.executeQuery();
			if (rs.next()) {
				lUserId = rs.getLong("USER_ID");
			}
			rs = null;
			statement.close();
			statement = null;
		}

		/* Creating the user when not found. */
		if (lUserId == -1) {
			SfUser user = new SfUser();
			user.setSsoId(ssoId);
			user = createNewUser(user, con);
			lUserId = user.getUserId();
		}
		log.info("End of method getUserIdBySsoId -> userId = "
				+ lUserId);
		return lUserId;
	}

	/**
	 * Inserts the request and writes the XML into its CLOB column.
	 */
	private static SfRequestTrans insertInSfRequestTrans(String xml,
			SfRequestTrans requestTrans, Connection con) throws SQLException,
			DAOException {
		// Assigns the next SF_REQUEST_TRANS_SEQ value, inserts the row with EMPTY_CLOB() in
		// DATA_VALUE, then selects that column back and streams the XML into it. The row needs an
		// initialised CLOB before a locator can be fetched and written to, which is why inserting
		// and writing are two steps.
		ResultSet rs = null;

		/* get the seq value of SF_REQUEST_TRANS table */
		StringBuffer query = new StringBuffer();
		query
				.append("select SF_REQUEST_TRANS_SEQ.nextVal as ID from DUAL");

		PreparedStatement statement = con.prepareStatement(query.toString());
		rs = statement.executeQuery();

		if (rs.next()) {
			requestTrans.setRequestTransId(rs.getLong("ID"));
		}
		rs = null;
		statement.close();
		statement = null;
		query = new StringBuffer();
		query.append("insert into SF_REQUEST_TRANS( ").append(
				"REQUEST_TRANS_ID, REQUEST_STATE_ID, ").append(
				"CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ").append(
				"LAST_UPDATED_DATE, DATA_VALUE) values (").append(
				"?, ?, ?, SYSDATE, ?, SYSDATE, EMPTY_CLOB())");

		statement = con.prepareStatement(query.toString());
		statement.setLong(1, requestTrans.getRequestTransId());
		statement.setLong(2, requestTrans.getSfRequestState()
				.getRequestStateId());
		statement.setString(3, requestTrans.getCreatedBy());
		statement.setString(4, requestTrans.getLastUpdatedBy());
		log.info("Executing Query " + query.toString());
		statement.execute();
		rs = null;
		statement.close();
		statement = null;
		query = null;
		Clob clobData = null;
		query = new StringBuffer();
		// The request id is appended to the text instead of being bound; it is the sequence value
		// assigned above.
		query.append("select DATA_VALUE from SF_REQUEST_TRANS ").append(
				"where REQUEST_TRANS_ID=").append(
				requestTrans.getRequestTransId());
		statement = con.prepareStatement(query.toString());
		rs = statement.executeQuery();
		if (rs.next()) {
			clobData = rs.getClob("DATA_VALUE");
		}
		try {
			// The cast to oracle.sql.CLOB ties this step to the Oracle JDBC driver; an IOException
			// while writing is rethrown as DAOException.
			CLOB clob = (CLOB) clobData;
			Writer bWriter = clob.getCharacterOutputStream();
			bWriter.write(xml);
			bWriter.flush();
			bWriter.close();
		} catch (IOException e) {
			throw new DAOException(e);
		}
		clobData = null;
		rs = null;
		statement.close();
		statement = null;
		return requestTrans;

	}

	private static SfApplication getApplicationById(Long appId,
			Connection con) throws SQLException, DAOException {
		log
				.info("Begin of method getApplicationById -> appId = "
						+ appId);
		SfApplication application = null;
		// Only the id is copied into the returned object; no other column is read, so the result
		// carries nothing but the id passed in.
		if (null != appId) {
			ResultSet rs = null;
			PreparedStatement statement = null;
			StringBuffer query = new StringBuffer();
			query.append("select APP_ID from SF_APPLICATION ").append(
					"where IS_DISABLED_FLAG ='N' and APP_ID=").append(appId);

			log.info("Executing Query " + query.toString());

			statement = con.prepareStatement(query.toString());
			rs = statement.executeQuery();

			if (rs.next()) {
				application = new SfApplication();
				application.setAppId(appId);
			} else {
				log.info("Application not found for APP_ID " + appId);
			}

			rs = null;
			statement.close();
			statement = null;
			log
					.info("End of method getApplicationById -> SfApplication = "
							+ application);
			return application;
		} else {
			log.warn("Missing parameter -> appId");
			throw new DAOException("Application Id is Missing");
		}
	}

	/**
	 * Same pattern as getApplicationById, checked against enabled rows of SF_PRIORITY.
	 */
	private static SfPriority getPriorityById(Long pId, Connection con)
			throws SQLException, DAOException {
		log.info("Begin of method getPriorityById -> pId = " + pId);
		SfPriority priority = null;
		if (null != pId) {
			ResultSet rs = null;
			PreparedStatement statement = null;
			StringBuffer query = new StringBuffer();
			query.append("select PRIORITY_ID from SF_PRIORITY ").append(
					"where IS_DISABLED_FLAG ='N' and PRIORITY_ID=").append(pId);

			log.info("Executing Query " + query.toString());

			statement = con.prepareStatement(query.toString());
			rs = statement.executeQuery();

			if (rs.next()) {
				priority = new SfPriority();
				priority.setPriorityId(pId);
			} else {
				log.info("Priority not found for pId " + pId);
			}

			rs = null;
			statement.close();
			statement = null;
			log.info("End of method getPriorityById -> SfPriority = "
					+ priority);
			return priority;
		} else {
			log.warn("Missing parameter -> pId");
			throw new DAOException("Priority Id is Missing");
		}
	}

	/**
	 * Same pattern as getApplicationById, checked against enabled rows of SF_STATUS.
	 */
	private static SfStatus getStatusById(Long statusId, Connection con)
			throws SQLException, DAOException {
		log.info("Begin of method getStatusById -> sId = " + statusId);
		SfStatus status = null;
		if (null != statusId) {
			ResultSet rs = null;
			PreparedStatement statement = null;
			StringBuffer query = new StringBuffer();
			query.append("select STATUS_ID from SF_STATUS ").append(
					"where IS_DISABLED_FLAG ='N' and STATUS_ID=").append(
					statusId);

			log.info("Executing Query " + query.toString());

			statement = con.prepareStatement(query.toString());
			rs = statement.executeQuery();

			if (rs.next()) {
				status = new SfStatus();
				status.setStatusId(statusId);
			} else {
				log.info("Status not found for sId " + statusId);
			}

			rs = null;
			statement.close();
			statement = null;
			log.info("End of method getStatusById -> SfStatus = "
					+ status);
			return status;
		} else {
			log.warn("Missing parameter -> sId");
			throw new DAOException("Status Id is Missing");
		}
	}

	/**
	 * The title is placed between single quotes in the query text, so the value must not contain a
	 * quote. The only caller passes "NEW".
	 */
	private static SfRequestState getRequestStateByTitle(String title,
			Connection con) throws SQLException, DAOException {
		log.info("Begin of method getRequestStateByTitle -> title = " + title);
		SfRequestState requestState = null;
		if (null != title) {
			ResultSet rs = null;
			PreparedStatement statement = null;
			StringBuffer query = new StringBuffer();
			query.append("select REQUEST_STATE_ID from SF_REQUEST_STATE ")
					.append("where IS_DISABLED_FLAG ='N' and TITLE='").append(
							title).append("'");

			log.info("Executing Query " + query.toString());

			statement = con.prepareStatement(query.toString());
			rs = statement.executeQuery();

			// Unlike the id lookups, the id returned here is read from the matching row, because
			// the caller knows only the title; with several enabled rows of that title the first
			// one returned is used.
			if (rs.next()) {
				requestState = new SfRequestState();
				requestState.setRequestStateId(rs.getLong("REQUEST_STATE_ID"));
			} else {
				log.info("Request State (NEW) not found for title " + title);
			}

			rs = null;
			statement.close();
			statement = null;
			log.info("End of method getRequestStateByTitle -> SfRequestState="
					+ requestState);
			return requestState;
		} else {
			log.warn("Missing parameter -> title");
			throw new DAOException("Request State Id is Missing");
		}
	}

	/**
	 * Copies the given user into a new SfUser and inserts it with the next SF_USER_SEQ value as
	 * USER_ID. When the given user has no first name, its SSO id also serves as first and last
	 * name, so a user created for "abc" is stored with FIRST_NAME and LAST_NAME "abc".
	 */
	private static SfUser createNewUser(SfUser user, Connection con)
			throws SQLException {
		SfUser userAdded = new SfUser();
		if (null == user.getFirstName()) {
			userAdded.setSsoId(user.getSsoId());
			userAdded.setFirstName(user.getSsoId());
			userAdded.setLastName(user.getSsoId());
		}
		userAdded.setAdmin(false);
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.getDate());
		// The new user is recorded as its own creator and last updater.
		userAdded.setCreatedBy(user.getSsoId());
		userAdded.setCreatedDate(cal);
		// Every created user gets HEADER_XML of a single space and VIEW_KEY "APPLICATION".
		userAdded.setHeaderXml(" ");
		userAdded.setLastUpdatedBy(user.getSsoId());
		userAdded.setLastUpdatedDate(cal);
		userAdded.setViewKey("APPLICATION");
		ResultSet rs = null;
		try {
			PreparedStatement statement = con
					.prepareStatement("select SF_USER_SEQ.nextVal as USER_ID from DUAL");

			rs = statement.executeQuery();
			if (rs.next()) {
				userAdded.setUserId(rs.getLong("USER_ID"));
			}
			rs = null;
			statement.close();
			statement = null;
			StringBuffer query = new StringBuffer();
			// USER_ID is appended to the text, the other values are bound, and both dates come
			// from SYSDATE.
			query.append("insert into SF_USER(USER_ID,SSO_ID,").append(
					"FIRST_NAME,LAST_NAME,VIEW_KEY,").append(
					"CREATED_BY,CREATED_DATE,LAST_UPDATED_BY,").append(
					"LAST_UPDATED_DATE,HEADER_XML) values (").append(
					userAdded.getUserId()).append(
					", ?, ?, ?, ?, ?, SYSDATE, ?, SYSDATE, ?)");
			log.info("Executing Query " + query.toString());
			statement = con.prepareStatement(query.toString());
			/* missing values are stored as the text "null" */
			statement.setString(1, String.valueOf(userAdded.getSsoId()));
			statement.setString(2, String.valueOf(userAdded.getFirstName()));
			statement.setString(3, String.valueOf(userAdded.getLastName()));
			statement.setString(4, String.valueOf(userAdded.getViewKey()));
			statement.setString(5, String.valueOf(userAdded.getCreatedBy()));
			statement.setString(6, String.valueOf(userAdded.getLastUpdatedBy()));
			statement.setString(7, String.valueOf(userAdded.getHeaderXml()));
			statement.execute();
			statement.close();
			statement = null;
		} catch (SQLException e) {
			log.warn("Method createNewUser -> " + e.getMessage());
			throw e;
		}
		rs = null;
		return userAdded;
	}

	/**
	 * Closes the connection only when it exists and is still open, so it does nothing when
	 * getConnection never assigned one.
	 */
	private static void cleanUpCon(Connection con) throws SQLException {
		if (null != con && !con.isClosed()) {
			con.close();
		}
	}

	/**
	 * Closes the statement before the connection and logs instead of rethrowing any SQLException,
	 * so a cleanup failure in archiveTask's finally block cannot replace an exception already
	 * leaving the method.
	 */
	private static void cleanUp(Connection con, PreparedStatement ps) {
		try {
			if (null != ps) {
				ps.close();
				ps = null;
			}
			cleanUpCon(con);
		} catch (SQLException sqlException) {
			log.warn("Not able to release resources", sqlException);
		}
	}

}
