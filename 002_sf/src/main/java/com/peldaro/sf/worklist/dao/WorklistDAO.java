/*
 * Builds and saves a user's worklist view over JDBC. Reading starts from the ids of tasks assigned
 * to the user, packed into one parenthesised id list. That list is reused in IN clauses to fetch
 * the tasks, their owners, assignees, actions and custom column values in batches. These are
 * attached to each task by task id and turned into rows whose cells follow the order, names,
 * alignment and hide flags of the user's header XML. Saving writes the layout of the first row
 * back as header XML and stores per-column hide and align settings. Methods that obtain a
 * connection from DAOConnectionManager release it in a finally block, while query helpers given a
 * connection leave it open for their caller.
 */
package com.peldaro.sf.worklist.dao;

import com.peldaro.sf.dao.DAOConnectionManager;
import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.Cell;
import com.peldaro.sf.dto.CustomCell;
import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfPriority;
import com.peldaro.sf.dto.SfStatus;
import com.peldaro.sf.dto.SfTaskActionTrans;
import com.peldaro.sf.dto.SfTaskAssignXref;
import com.peldaro.sf.dto.SfTaskOwnerXref;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.dto.SfUserAppColumn;
import com.peldaro.sf.util.DateUtil;
import com.peldaro.sf.util.SawfishUtil;
import com.peldaro.sf.xbean.worklist.TableXMLDocument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

/**
 * Every member is static and the only field is the logger, so the class is used without an
 * instance and keeps no state between calls.
 */
public class WorklistDAO {
	private static Log log = LogFactory.getLog(WorklistDAO.class);

	/** 
	 * Retrieve a user's task-list for ITG and update the task-list with the tasks.
	 * @param user User
	 * @return Row[] 
	 * @throws DAOException, TaskNotFoundException
	 */
	public static Row[] getMyItgTasks(SfUser user) throws DAOException, TaskNotFoundException {
		// Runs to completion before the read, so the returned rows reflect the database after the
		// ItgCreateDAO step; an empty worklist still surfaces as TaskNotFoundException from
		// getWorklistView.
		ItgCreateDAO.getItgTasksForUser(user);
		return getWorklistView(user);
	}
	
	/** 
	 * Retrieve a user's task-list and update the task-list with the application(s) tasks.
	 * @param user User
	 * @return Row[] 
	 * @throws DAOException, TaskNotFoundException
	 */
	public static Row[] getRefreshedView(SfUser user) throws DAOException, TaskNotFoundException {
		// Same order as getMyItgTasks, but the pre-step is manageAppTasksForUser, which delegates
		// to ItgArchiveDAO instead of ItgCreateDAO.
		manageAppTasksForUser(user);
		return getWorklistView(user);
	}
	
	/**
	 * Returns worklist for the given user.
	 * @param user User
	 * @return Row[]
	 * @throws DAOException, TaskNotFoundException
	 */
	public static Row[] getWorklistView(SfUser user) throws DAOException, TaskNotFoundException {
		log.info("Begin of method getWorklistView for user " + user.getSsoId());
		Connection con = null;
		SfTaskTrans[] tasks = null;
		try {
			// The connection is held only while the tasks and their related records are loaded,
			// and all of those helpers share it.
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			tasks = getAssignedTasks(user, con);
		} catch (SQLException se) {
			log.info("SQLError in method getWorklistView ", se);
			throw new DAOException(se.getMessage());
		} finally {
			cleanUpCon(con);
		}
		log.info("End of method getWorklistView");
		// The connection is already released when getTaskRows runs. getTaskRows may call
		// updateSfUser, which opens a connection of its own, so this method never holds two at
		// once.
		if(null != tasks && tasks.length > 0) {
			return getTaskRows(tasks, user);
		} else {
			// getAssignedTasks gives null when the user has no assigned ids, and getTasksByIds
			// gives null when none of the ids survive its joins. Both cases end here, so an empty
			// worklist reaches callers as this exception rather than as an empty array.
			throw new TaskNotFoundException("Task(s) Not Found");
		}
	}
	
	/**
	 * Updates the task-list for the given user by calling archive implementation.
	 * @param user User
	 */
	private static void manageAppTasksForUser(SfUser user) {
		// This method declares no checked exceptions, so this step cannot pass a DAOException up
		// to getRefreshedView.
		ItgArchiveDAO.manageItgTasksForUser(user);	
	}
	
	/**
	 * Returns the details of the task, with the given task id.
	 * @param taskId Long
	 * @return SfTaskTrans
	 * @throws DAOException
	 */
	public static SfTaskTrans getTaskDetails(Long taskId) throws DAOException {
		log.info("Begin of method getTaskDetails");
		Connection con = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		SfTaskTrans inputTask = null;
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			inputTask = getTaskById(taskId, con);
			// A missing task becomes a DAOException here, unlike getWorklistView, which reports an
			// empty result with TaskNotFoundException.
			if (null == inputTask) {
				throw new DAOException("Task not found");
			}
			// The single id is wrapped in parentheses so the IN-list helpers written for batches
			// can be reused; task 42 becomes "(42)". Owners, assignee and actions may each be set
			// to null when no rows exist for the task.
			inputTask.setTaskOwners(getOwners("("+taskId.longValue()+")", con));
			inputTask.setTaskAssignee(getAssignee("("+taskId.longValue()+")", con));
			inputTask.setTaskActions(getActions("("+taskId.longValue()+")", con));
			// Only enabled application columns are read, each row pairing a column name with the
			// value stored for this task.
			StringBuffer query = new StringBuffer();
			query.append("select A.APP_COL_ID, A.COLUMN_NAME, ")
				 .append("B.TASK_ID, B.COLUMN_VALUE ")
				 .append("from SF_APP_COLUMN A, ")
				 .append("SF_TASK_APP_COLUMN B ")
				 .append("where A.IS_DISABLED_FLAG = 'N' ")
				 .append("and A.APP_COL_ID = B.APP_COL_ID ")
				 .append("and B.TASK_ID =").append(taskId.longValue());
			log.info("Executing Query " + query.toString());
			prepStmt = con.prepareStatement(query.toString());
			rs = prepStmt.executeQuery();
			CustomCell[] cells = null;
			CustomCell cell = null;
			ArrayList customCells = new ArrayList();
			while(rs.next() ) {
				cell = new CustomCell();
				cell.setAppColId(rs.getLong("APP_COL_ID"));
				// Spaces in the column name become underscores, so "Due Date" is stored as
				// "Due_Date". Unlike the worklist path, these cells get no align, hide or code
				// values.
				cell.setName((rs.getString("COLUMN_NAME")).replaceAll(" ", "_"));
				cell.setTaskId(rs.getLong("TASK_ID"));
				cell.setValue(rs.getString("COLUMN_VALUE"));
				customCells.add(cell);
			}
			// Custom cells stay null, not an empty array, when the task has no enabled column
			// values.
			if(customCells.size() > 0) {
				cells = (CustomCell[])(customCells.toArray(new CustomCell[customCells.size()]));
			}
			inputTask.setCustomCells(cells);
		} catch (SQLException se) {
			log.warn("SQLError occured in method getTaskDetails -> " + se.getMessage());
			throw new DAOException(se.getMessage());
		} finally {
			// Closes the result set, statement and connection whether or not an exception was
			// thrown above; statements opened inside getTaskById and the list helpers are closed
			// by those helpers.
			cleanUpAll(con, prepStmt, rs);
		}
		log.info("End of method getTaskDetails");
		return inputTask;
	}

	/**
	 * Saves the changed view specific details to the database.
	 * @param rows Row[]
	 * @param user User
	 * @throws DAOException
	 */
	public static void saveWorklistView(Row[] rows, SfUser user) throws DAOException {
		log.info("begin of saveWorklistView SfUser:"+user);
		Connection con = null;
		// Null or empty rows leave the database untouched, and no connection is opened.
		if(null != rows && rows.length > 0) {
			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				// The header XML is written before any column update, so a failure there ends the
				// save before any column setting is written.
				updateHeaderXml(con, user, rows);
				SfUserAppColumn userAppCol = null;
				// Each distinct app column id found among the rows' custom cells gets at most one
				// update.
				ArrayList appColIds = getDistinctAppColumnIds(rows);
				for (int i=0; i<appColIds.size(); i++) {
					userAppCol = getUserAppColumn(con, (Long) appColIds.get(i), user.getUserId());
					// Columns that have no SF_USER_APP_COLUMN row for this user are skipped;
					// nothing is inserted for them.
					if(null != userAppCol) {
						updateCustomColumns(con, user, userAppCol, rows, ((Long)appColIds.get(i)).longValue());
					}
				}
			} catch (SQLException se) {
				log.warn("SQLError in method saveWorklistView -> ", se);
				throw new DAOException(se.getMessage());
			} finally {
				cleanUpCon(con);
			}			
		}
	}

	/**
	 * Updates user HEADER_XML along with some other fields.
	 * 
	 * @param con Connection
	 * @param user SfUser
	 * @param rows Row[]
	 * @throws SQLException, DAOException
	 */
	private static void updateHeaderXml(Connection con, SfUser user, Row[] rows) throws SQLException, DAOException {
		log.info("Begin of method updateHeaderXml -> SfUser = " + user);
		PreparedStatement prepStmt = null;
		if(null != user) {
			StringBuffer query = null;
			try {
				// A user without a view key is saved with APPLICATION, and the in-memory user
				// object is changed as well.
				if(null == user.getViewKey()) {
					user.setViewKey("APPLICATION");
				}
				// rows[0] is read without a length check; saveWorklistView only calls this with a
				// non-empty array. Its cells are combined with the user's current header XML by
				// SawfishUtil.getTableXml, and the result is stored as text.
				String headerXml = String.valueOf(SawfishUtil.getTableXml(rows[0].getCellArray(),user.getHeaderXml()));
				query = new StringBuffer();
				query.append("update SF_USER set ")
					.append("VIEW_KEY=?, ")
					.append("LAST_UPDATED_BY=?, ")
					.append("LAST_UPDATED_DATE=SYSDATE, ")
					.append("HEADER_XML=?")
					.append(" where USER_ID=").append(user.getUserId().longValue());
				log.info("Executing Query " + query.toString());
				prepStmt = con.prepareStatement(query.toString());
				prepStmt.setString(1, user.getViewKey());
				prepStmt.setString(2, user.getSsoId());
				prepStmt.setString(3, headerXml);
				prepStmt.execute();
				// The statement is closed inside try. An SQLException from execute propagates to
				// saveWorklistView, which converts it into a DAOException.
				prepStmt.close();
				prepStmt = null;
			} catch (XmlException xe) {
				log.warn("XmlError occured in method updateHeaderXml -> " + xe.getMessage());
				throw new DAOException(xe);
			}
		} else {
			log.warn("Missing parameter -> user");
			throw new DAOException("User details is Missing");
		}		 
	}
	
	/**
	 * Returns a list containing different APP_COL_IDs of all tasks.
	 * @param rows Row[]
	 * @return ArrayList 
	 */
	private static ArrayList getDistinctAppColumnIds(Row[] rows) {
		// Collects the app column id of every custom cell on every row, duplicates included,
		// skipping rows whose task has no custom cells.
		ArrayList cellIds = new ArrayList();
		for (int i=0; i<rows.length; i++) {
			CustomCell[] cCells = ((rows[i]).getTask()).getCustomCells();
			if(null != cCells) {
				for (int j=0; j<cCells.length; j++) {
					cellIds.add(cCells[j].getAppColId());
				}			
			}
		}
		// Duplicates are removed through a HashSet, so the returned list follows the set's
		// iteration order; ids 5, 3, 5 give a list holding 3 and 5 once each.
		if (cellIds.size() > 0) {
			Collections.sort(cellIds);
			HashSet hashSet = new HashSet();
			hashSet.addAll(cellIds);
			cellIds = new ArrayList(hashSet);
		}
		return cellIds;
	}

	/**
	 * Updates the HIDE_COLUMN and ALIGN_COLUMN values in the database.
	 * 
	 * @param con Connection
	 * @param user SfUser
	 * @param userAppCol SfUserAppColumn
	 * @param rows Row[]
	 * @throws DAOException
	 */
	private static void updateCustomColumns(Connection con, SfUser user, SfUserAppColumn userAppCol, Row[] rows, long appColId) throws DAOException {
		log.info("Begin of method updateCustomColumns");
		try {
			PreparedStatement prepStmt = null;
			// One statement per column id, keyed by user, app column and the user's setting row;
			// parameters 1 and 2 come from the first matching cell.
			StringBuffer query = new StringBuffer();
			query.append("update SF_USER_APP_COLUMN set ")
				.append("HIDE_COLUMN=?, ALIGN_COLUMN=?, ")
				.append("LAST_UPDATED_BY=?, ")
				.append("LAST_UPDATED_DATE=SYSDATE ")
				.append("where USER_ID=").append(user.getUserId().longValue())
				.append(" and APP_COL_ID=").append(appColId)
				.append(" and USER_APP_COL_ID=").append(userAppCol.getUserAppColId().longValue());
			prepStmt = con.prepareStatement(query.toString());
			// LAST_UPDATED_BY is the same for every execution, so it is bound once before the
			// search.
			prepStmt.setString(3, user.getSsoId());
			boolean isFound = false;
			// The search stops at the first row whose custom cells contain this column, so that
			// row's hide and align decide the saved values and later rows are ignored.
			for (int i=0; i<rows.length && !isFound; i++) {
				CustomCell[] cCells = ((rows[i]).getTask()).getCustomCells();
				for (int j=0; null != cCells && j<cCells.length; j++) {
					if(appColId == (cCells[j]).getAppColId().longValue()) {
						log.info("customCells[j].isHide=" + (cCells[j]).isHide());
						if((cCells[j]).isHide()) {
							prepStmt.setString(1, "Y");
						} else {
							prepStmt.setString(1, "N");
						}
						// Only the first letter of the alignment is stored, so LEFT, RIGHT and
						// CENTER become L, R and C; getCustomCellsByTaskId reads L and R back and
						// treats any other value as CENTER.
						prepStmt.setString(2, (cCells[j]).getAlign().substring(0, 1));
						prepStmt.executeUpdate();
						isFound = true;
						break;				
					}
				}			
			}	
			// If no row carries this column, no update runs and the stored settings stay as they
			// were.
			prepStmt.close();
		} catch (SQLException s) {
			log.warn("SQLError in method updateCustomColumns ", s);
			throw new DAOException(s);
		}
		log.info("End of method updateCustomColumns");
	}
	
	/**
	 * Returns rows for the given tasks.
	 * 
	 * @param tasks SfTaskTrans[]
	 * @param user SfUser
	 * @return Row[]
	 * @throws DAOException
	 */
	private static Row[] getTaskRows(SfTaskTrans[] tasks, SfUser user) throws DAOException {
		log.info("Bigin of method getTaskRows() - total tasks=" + tasks.length);
		Row[] rows = new Row[tasks.length];
		try {
			// if default header-xml not found then set to default value
			if (null == user.getHeaderXml() || "".equals((user.getHeaderXml()).trim())) {
				user.setHeaderXml((SawfishUtil.getDefaultTableXMLDocument()).toString());
				// The default is stored at once through updateSfUser on its own connection, so
				// later loads read it from SF_USER instead of rebuilding it.
				updateSfUser(user);
			}
			// A parse failure raises XmlException, which is wrapped in DAOException at the end of
			// this method.
			TableXMLDocument tableXmlDoc = TableXMLDocument.Factory.parse(user.getHeaderXml());
			TableXMLDocument.TableXML.CellXML[] cellXmls = tableXmlDoc.getTableXML().getCellXMLArray();
			// The header cells are sorted by position once and reused for every task, so all rows
			// list their cells in the same order.
			sortCellXMLArray(cellXmls);
			for (int i=0; i<rows.length; i++) {
				rows[i] = new Row();
				rows[i].setTask(tasks[i]);
				// Rows keep the order of the tasks array, which getTasksByIds sorted by
				// CREATED_DATE descending.
				rows[i].setCellArray(getCells(cellXmls, tasks[i]));
			}
		cellXmls = null;
		tableXmlDoc = null;
		log.info("End of method getTaskRows() returning rows = " + rows);
		return rows;
		} catch (XmlException xe) {
			throw new DAOException(xe);
		}
	}
	
	/**
	 * Sorts the header cells in place by ascending position using the difference of the two
	 * positions; positions 3, 1, 2 come out as 1, 2, 3, and cells with equal positions keep their
	 * relative order because Arrays.sort on objects is stable.
	 */
	private static void sortCellXMLArray(TableXMLDocument.TableXML.CellXML[] cellXmls) {
		java.util.Arrays.sort(cellXmls, new Comparator() {
			public int compare(Object xml1, Object xml2) {
				return ((TableXMLDocument.TableXML.CellXML)xml1).getPosition() - ((TableXMLDocument.TableXML.CellXML)xml2).getPosition();
			}
		});
	}
	
	/**
	 * Returns cells from the given task and cell xml-bean.
	 * 
	 * @param cellXmls TableXMLDocument.TableXML.CellXML[]
	 * @param inputTask SfTaskTrans
	 * @return Cell[]
	 * @throws DAOException
	 */
	private static Cell[] getCells(TableXMLDocument.TableXML.CellXML[] cellXmls, SfTaskTrans inputTask) throws DAOException {
		// The value only sets the initial capacity of the list; a header with more entries still
		// produces a cell for each recognised code.
		int maxCells = 12;
		String key = "";
		StringBuffer value = null;
		SfTaskOwnerXref[] owners = null;
		SfTaskAssignXref[] assigns = null;
		SfTaskActionTrans[] actions = null;
		ArrayList cells = new ArrayList(maxCells-1);
		for (int i=0; i<cellXmls.length; i++) {
			// Codes are matched case-insensitively. A code that matches none of the branches
			// yields no cell, so a row can hold fewer cells than the header has entries.
			key = (cellXmls[i].getCode()).toUpperCase();
			if("APPLICATION".equals(key)) {
				value = new StringBuffer();
				// The application cell is a link to the application URL with target '_new', with
				// URL and name escaped; encodeUrl turns a script or data URL into an empty href.
				value.append("<a href='").append(encodeUrl(inputTask.getSfApplication().getAppUrl()))
					 .append("' target='_new'>")
					 .append(encodeHtml(inputTask.getSfApplication().getAppName())+"</a>");
				cells.add(createCell(cellXmls[i].getName(), value.toString(), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("NAME".equals(key)) {
				cells.add(createCell(cellXmls[i].getName(), encodeHtml(inputTask.getTaskName()), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("DESCRIPTION".equals(key)) {
				// A null description is replaced by a single space on the task object itself, so
				// later readers of the same task see the space instead of null.
				if(null == inputTask.getTaskDesc()) {
					inputTask.setTaskDesc(" ");
				}
				cells.add(createCell(cellXmls[i].getName(), encodeHtml(inputTask.getTaskDesc()), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("DUE_DATE".equals(key)) {
				// Tasks without a due date show a single space; otherwise DateUtil formats the
				// calendar's time.
				if(null == inputTask.getTaskDueDate()) {
					cells.add(createCell(cellXmls[i].getName(), " ", cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
				} else {
					cells.add(createCell(cellXmls[i].getName(), DateUtil.formatDate(inputTask.getTaskDueDate().getTime()), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
				}
			} else if("STATUS".equals(key)) {
				// Tasks from getTasksByIds and getTaskById always carry an SfStatus object, filled
				// from the SF_STATUS join.
				cells.add(createCell(cellXmls[i].getName(), (inputTask.getSfStatus()).getTitle(), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("CREATED_BY".equals(key)) {
				// Each owner that has a user becomes a mailto link built from the escaped SSO id
				// and a fixed mail domain, showing first and last name. No owners give an empty
				// value.
				owners = inputTask.getTaskOwners();
				value = new StringBuffer();
				if(null != owners) {
					for (int j=0; j<owners.length; j++) {
						if(null != owners[j].getSfUser()) {
							// The separator depends on the array index, so it goes before every
							// entry except index 0.
							if(j>0) {
								value.append(", ");
							}
							value.append("<a href='mailto:").append(encodeHtml(owners[j].getSfUser().getSsoId()))
								.append("@mail.example'>").append(encodeHtml(owners[j].getSfUser().getFirstName()))
								.append(" ").append(encodeHtml(owners[j].getSfUser().getLastName())).append("</a>");
						}
					}
				}
				cells.add(createCell(cellXmls[i].getName(), value.toString(), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("COMMENTS".equals(key)) {
				// Like the description, a null comment is replaced by a single space on the task
				// object.
				if(null == inputTask.getComments()) {
					inputTask.setComments(" ");
				}
				cells.add(createCell(cellXmls[i].getName(), encodeHtml(inputTask.getComments()), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("CREATED_ON".equals(key)) {
				// The created date is used without a null check; getTasksByIds and getTaskById
				// always set it.
				cells.add(createCell(cellXmls[i].getName(), DateUtil.formatDate(inputTask.getCreatedDate().getTime()), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("PRIORITY".equals(key)) {
				// Priority comes from the SF_PRIORITY join and is always set on loaded tasks.
				cells.add(createCell(cellXmls[i].getName(), (inputTask.getSfPriority()).getTitle(), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("ASSIGNED_TO".equals(key)) {
				// Assignees are rendered exactly like owners in CREATED_BY, as comma-separated
				// mailto links.
				assigns = inputTask.getTaskAssignee();
				value = new StringBuffer();
				if(null != assigns) {
					for (int j=0; j<assigns.length; j++) {
						if(null != assigns[j].getSfUser()) {
							if(j > 0) {
								value.append(", ");
							}
							value.append("<a href='mailto:").append(encodeHtml(assigns[j].getSfUser().getSsoId()))
								.append("@mail.example'>").append(encodeHtml(assigns[j].getSfUser().getFirstName()))
								.append(" ").append(encodeHtml(assigns[j].getSfUser().getLastName())).append("</a>");
						}
					}
				}
				cells.add(createCell(cellXmls[i].getName(), value.toString(), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			} else if("ACTIONS".equals(key)) {
				// A task without actions gets an empty value for this cell.
				value = new StringBuffer();
				actions = inputTask.getTaskActions();
				if(null != actions) {
					for (int j=0; j<actions.length; j++) {
						// Each action becomes a link followed by "&nbsp;", so a task with two
						// actions ends in two links separated by non-breaking spaces.
						value.append("<a href='").append(encodeUrl(actions[j].getActionUrl()))
							.append("' target='_new'>")
							.append(encodeHtml(actions[j].getActionTitle())).append("</a>").append("&nbsp;");
					}
				}
				cells.add(createCell(cellXmls[i].getName(), value.toString(), cellXmls[i].getAlign().toString(), cellXmls[i].getPosition(), cellXmls[i].getHide()));
			}
		}
		// Cells come out in the header's sorted position order, since they are added while walking
		// cellXmls.
		Cell[] cellArray = (Cell[])(cells.toArray(new Cell[cells.size()]));
		value = null;
		cells = null;
		owners = null;
		assigns = null;
		actions = null;
		key = null;
		return cellArray;
	}
	
	/**
	 * Encodes the given text for use in HTML content or attribute values.
	 * 
	 * @param text String
	 * @return String
	 */
	private static String encodeHtml(String text) {
		// Null passes through as null; createCell then turns a null value into an empty string.
		if (null == text) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		// '&' is escaped too, so text that already contains an entity is escaped again. For
		// example, "a<b & c" becomes "a&lt;b &amp; c", and "&amp;" becomes "&amp;amp;".
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Encodes the given URL for use in an href attribute, dropping script URLs.
	 * 
	 * @param url String
	 * @return String
	 */
	private static String encodeUrl(String url) {
		if (null == url) {
			return null;
		}
		StringBuffer scheme = new StringBuffer();
		// A working copy drops every character at or below the space character, controls and
		// whitespace included, and lowercases the rest; " Java Script:x" becomes "javascript:x"
		// for the scheme test.
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c > ' ') {
				scheme.append(Character.toLowerCase(c));
			}
		}
		String normalized = scheme.toString();
		// A URL starting with any of these three schemes gives an empty string, which then becomes
		// an empty href in the anchor.
		if (normalized.startsWith("javascript:") || normalized.startsWith("vbscript:") || normalized.startsWith("data:")) {
			return "";
		}
		// The text written out is the original URL escaped, not the lowercased copy;
		// "a.html?x=1&y=2" becomes "a.html?x=1&amp;y=2".
		return encodeHtml(url);
	}

	/**
	 * Returns a new cell with the given parameters.
	 * 
	 * @param code String
	 * @param value String
	 * @param align String
	 * @param position int
	 * @param hide boolean
	 * @return Cell
	 */
	private static Cell createCell(String code, String value, String align, int position, boolean hide) {
		Cell cell = new Cell();
		cell.setName(code);
		// The display name keeps its spaces while the code replaces them with underscores; "Due
		// Date" gives the code "Due_Date".
		cell.setCode(code.replaceAll(" ", "_"));
		// A null value is stored as an empty string, so a cell's value is never null.
		if(null == value) {
			cell.setValue("");
		} else {
			cell.setValue(value);
		}
		cell.setPosition(position);
		// A null alignment defaults to LEFT.
		if(null == align) {
			cell.setAlign("LEFT");
		} else {
			cell.setAlign(align);
		}
		cell.setHide(hide);
		return cell;
	}
	
	/**
	 * Looks up the user's stored setting for one app column. Returns null when either id is null
	 * or no row exists, and reads only the first row when several match.
	 */
	private static SfUserAppColumn getUserAppColumn(Connection con, Long appColId, Long userId) throws DAOException {
		log.info("Begin of method getUserAppColumn -> appColId = " + appColId);
		SfUserAppColumn userAppCol = null;
		if(null != appColId && null != userId) {
			ResultSet rs = null;
			PreparedStatement prepStmt = null;
			try {
				StringBuffer query = new StringBuffer();
				query.append("Select USER_APP_COL_ID, APP_COL_ID, USER_ID, ")
					 .append("HIDE_COLUMN, ALIGN_COLUMN from SF_USER_APP_COLUMN ")
					 .append("where APP_COL_ID=").append(appColId.longValue())
					 .append(" and USER_ID=").append(userId.longValue());
				prepStmt = con.prepareStatement(query.toString());
				rs = prepStmt.executeQuery();
				SfAppColumn appCol = new SfAppColumn();
				SfUser user = new SfUser();
				if(rs.next()) {
					userAppCol = new SfUserAppColumn();
					userAppCol.setUserAppColId(rs.getLong("USER_APP_COL_ID"));
					appCol.setAppColId(rs.getLong("APP_COL_ID"));
					userAppCol.setSfAppColumn(appCol);
					// The attached user carries only the id, not the other user fields.
					user.setUserId(userId);
					userAppCol.setSfUser(user);
					userAppCol.setHideColumn(rs.getString("HIDE_COLUMN"));
					userAppCol.setAlignColumn(rs.getString("ALIGN_COLUMN"));
				}
				// Closing the statement also closes its result set under JDBC rules.
				prepStmt.close();
				rs = null;
				prepStmt = null;
			} catch(SQLException s) {
				log.warn(s);
				throw new DAOException(s);
			}
		}
		return userAppCol;
	}
	
	/**
	 * Method used to update SF_USER table.
	 * 
	 * @param user
	 * @throws DAOException
	 */
	private static void updateSfUser(SfUser user) throws DAOException {
		log.info("Begin of method updateSfUser -> SfUser = " + user);
		PreparedStatement prepStmt = null;
		Connection con = null;
		if(null != user) {
			StringBuffer query = null;
			try {
				// Opens its own connection, so this write does not depend on a connection held by
				// the caller.
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				query = new StringBuffer();
				// Only HEADER_XML and the audit columns are written; VIEW_KEY is left as it is,
				// unlike in updateHeaderXml.
				query.append("update SF_USER set ")
					.append("LAST_UPDATED_BY=?, ")
					.append("LAST_UPDATED_DATE=SYSDATE, ")
					.append("HEADER_XML=? ")
					.append("where USER_ID=").append(user.getUserId().longValue());
				log.info("Executing Query " + query.toString());
				prepStmt = con.prepareStatement(query.toString());
				prepStmt.setString(1, user.getSsoId());
				prepStmt.setString(2, user.getHeaderXml());
				prepStmt.execute();
				prepStmt.close();
				prepStmt = null;
			} catch (SQLException e) {
				log.info("SQLError in method updateSfUser -> ", e);
				throw new DAOException(e);
			} finally {
				cleanUpCon(con);
			}
		} else {
			log.warn("Missing parameter -> user");
			throw new DAOException("User details is Missing");
		}		
		log.info("End of method updateSfUser");
	}

	/**
	 * Returns all tasks assigned to the given user.
	 * 
	 * @param user SfUser
	 * @param con Connection
	 * @return SfTaskTrans[]
	 * @throws SQLException, DAOException
	 */
	private static SfTaskTrans[] getAssignedTasks(SfUser user, Connection con) throws SQLException, DAOException {
		SfTaskTrans[] tasks = null;
		// The id list is built first because every following query filters on it.
		String taskIds = getAssignedTaskIds(user.getUserId(), con);	
		log.info("taskIds = " + taskIds);
		// An empty id string means no assigned tasks, and null is returned without further
		// queries.
		if(null != taskIds && taskIds.length() > 0){
			tasks = getTasksByIds(taskIds, con);
			SfTaskOwnerXref[] owners = getOwners(taskIds, con);
			SfTaskAssignXref[] assigns = getAssignee(taskIds, con);
			SfTaskActionTrans[] actions = getActions(taskIds, con);
			// Custom cells are attached before the related records, but the two steps set
			// different fields of the task, so neither depends on the other.
			setCustomCellsForTask(con, tasks, user, taskIds);
			setTasksInOrder(tasks, owners, assigns, actions);
			owners = null;
			assigns = null;
			actions = null;
		}
		log.info("Method getAssignedTasks() returning tasks " + tasks);
		return tasks;
	}
	
	/**
	 * Attaches the matching actions, assignees and owners to each task.
	 * 
	 * @param tasks SfTaskTrans[]
	 * @param owners SfTaskOwnerXref[]
	 * @param assignees SfTaskAssignXref[]
	 * @param actions SfTaskActionTrans[]
	 */
	private static void setTasksInOrder(SfTaskTrans[] tasks,SfTaskOwnerXref[] owners, SfTaskAssignXref[] assignees, SfTaskActionTrans[] actions) {
		log.info("Begin of method setSfTaskTrans");
		long taskId = 0L;
		ArrayList refActions = null;
		ArrayList refAssignees = null;
		ArrayList refOwners = null;
		// For each task every related array is scanned in full, so the cost grows with tasks times
		// records. A task with no match keeps its field unset rather than getting an empty array.
		if(null != tasks) {
			for(int i=0; i<tasks.length; i++) {
				taskId = tasks[i].getTaskId();
				if(null != actions) {
					refActions = new ArrayList();
					for(int j=0; j<actions.length; j++) {
						// Matching uses the stub SfTaskTrans on each record, which holds only the
						// task id set by getActions, getAssignee or getOwners.
						if(taskId == (actions[j].getSfTaskTrans()).getTaskId().longValue()) {
							refActions.add(actions[j]);
						}
					}
					if(null != refActions && refActions.size() > 0) {
						tasks[i].setTaskActions((SfTaskActionTrans[]) (refActions.toArray(new SfTaskActionTrans[refActions.size()])));
					}
				}
				if(null != assignees) {
					refAssignees = new ArrayList();
					for(int j=0; j<assignees.length; j++) {
						if(taskId == (assignees[j].getSfTaskTrans()).getTaskId().longValue()) {
							refAssignees.add(assignees[j]);
						}
					}
					if(null != refAssignees && refAssignees.size() > 0) {
						tasks[i].setTaskAssignee((SfTaskAssignXref[]) (refAssignees.toArray(new SfTaskAssignXref[refAssignees.size()])));
					}
				}
				if(null != owners) {
					refOwners = new ArrayList();
					for(int j=0; j<owners.length; j++) {
						if(taskId == (owners[j].getSfTaskTrans()).getTaskId().longValue()) {
							refOwners.add(owners[j]);
						}
					}
					if(null != refOwners && refOwners.size() > 0) {
						tasks[i].setTaskOwners((SfTaskOwnerXref[]) (refOwners.toArray(new SfTaskOwnerXref[refOwners.size()])));
					}
				}
			}
		}
		refActions = null;
		refAssignees = null;
		refOwners = null;
	}
	
	/**
	 * Returns the ids of at most 999 tasks assigned to the given user,
	 * as a bracketed comma separated list, or an empty string.
	 * 
	 * @param userId Long
	 * @param con Connection
	 * @return String
	 * @throws SQLException
	 */
	private static String getAssignedTaskIds(Long userId, Connection con) throws SQLException {
		PreparedStatement prepStatement = null;
		ResultSet res = null;
		StringBuffer query = new StringBuffer();
		// Ids are read in descending order, so when more than 999 are assigned the highest ids are
		// the ones kept.
		query.append("SELECT task_id FROM sf_task_assign_xref WHERE user_id=")
			 .append(userId.longValue() + " order by task_id desc");
		prepStatement = con.prepareStatement(query.toString());
		res = prepStatement.executeQuery();
		StringBuffer taskIds = new StringBuffer();
		int count = 0;
		// The counter stops the loop after 999 ids; further rows are left unread.
		while (res.next() && count < 999) {
			count++;
			taskIds.append(",").append(res.getLong("task_id"));
		}
		// The leading comma becomes "(" and ")" is appended: ids 7, 5, 3 first build ",7,5,3" and
		// end as "(7,5,3)". With no ids the empty string is returned.
		if (taskIds.length() > 0) {
			taskIds = taskIds.replace(0, 1, "(");
			taskIds = taskIds.append(")");
		}

		query = null;
		res.close();
		res = null;
		prepStatement.close();
		prepStatement = null;
		return taskIds.toString();
	}

	/**
	 * Returns all tasks that have the given task ids.
	 * 
	 * @param taskIds String
	 * @param con Connection
	 * @return SfTaskTrans[]
	 * @throws SQLException, DAOException
	 */
	private static SfTaskTrans[] getTasksByIds(String taskIds, Connection con) throws SQLException, DAOException {
		log.info("Begin of method getTasksByIds -> taskIds = " + taskIds);
		ResultSet res = null;
		StringBuffer query = null;
		SfTaskTrans[] tasks = null;
		ArrayList refTasks = new ArrayList();
		if (null != taskIds) {
			PreparedStatement prepStmt = null;
			SfTaskTrans inputTask = null;
			SfApplication app = null;
			Calendar tempCal = null;
			SfStatus status = null;
			SfPriority priority = null;
			query = new StringBuffer();
			// The inner joins with status, priority and application mean a task lacking any of
			// those rows is not returned, so the result can be shorter than the id list; rows come
			// back newest first by CREATED_DATE.
			query.append("select A.TASK_ID, A.APP_ID, A.REQUEST_ID, ")
				 .append("A.FOREIGN_ID, A.TASK_NAME, A.TASK_DESC, A.COMMENTS, ")
				 .append("A.TASK_DUE_DATE, A.CREATED_BY, A.CREATED_DATE, ")
				 .append("B.STATUS_ID, B.TITLE as STATUS, ")
				 .append("C.PRIORITY_ID, C.TITLE as PRIORITY, ")
				 .append("D.APP_NAME, D.APP_URL from SF_TASK_TRANS A, ")
				 .append("SF_STATUS B, SF_PRIORITY C, SF_APPLICATION D ")
				 .append("where A.STATUS_ID = B.STATUS_ID ")
				 .append("and C.PRIORITY_ID = A.PRIORITY_ID ")
				 .append("and A.APP_ID = D.APP_ID and TASK_ID in ")
				 .append(taskIds)
				 .append(" order by CREATED_DATE desc");
			log.info("Executing query = " + query.toString());
			prepStmt = con.prepareStatement(query.toString());
			res = prepStmt.executeQuery();
			query = null;
			while (res.next()) {
				inputTask = new SfTaskTrans();
				inputTask.setTaskId(res.getLong("TASK_ID"));
				app = new SfApplication();
				app.setAppId(res.getLong("APP_ID"));
				inputTask.setRequestId(res.getLong("REQUEST_ID"));
				inputTask.setForeignId(res.getString("FOREIGN_ID"));
				inputTask.setTaskName(res.getString("TASK_NAME"));
				inputTask.setTaskDesc(res.getString("TASK_DESC"));
				inputTask.setComments(res.getString("COMMENTS"));

				// A null due date leaves the task's due date unset, which getCells shows as a
				// single space.
				java.sql.Date dueDate = res.getDate("TASK_DUE_DATE");
				if (null != dueDate) {
					tempCal = Calendar.getInstance();
					tempCal.setTime(dueDate);
					inputTask.setTaskDueDate(tempCal);
				}
				inputTask.setCreatedBy(res.getString("CREATED_BY"));

				// Unlike the due date, the created date is read and set without a null check.
				tempCal = Calendar.getInstance();
				tempCal.setTime(res.getDate("CREATED_DATE"));
				inputTask.setCreatedDate(tempCal);

				status = new SfStatus();
				status.setStatusId(res.getLong("STATUS_ID"));
				status.setTitle(res.getString("STATUS"));
				inputTask.setSfStatus(status);

				priority = new SfPriority();
				priority.setPriorityId(res.getLong("PRIORITY_ID"));
				priority.setTitle(res.getString("PRIORITY"));
				inputTask.setSfPriority(priority);

				app.setAppName(res.getString("APP_NAME"));
				app.setAppUrl(res.getString("APP_URL"));
				inputTask.setSfApplication(app);
				
				refTasks.add(inputTask);
			}
			prepStmt.close();
			prepStmt = null;
		}
		log.info("End of method getTasksByIds -> tasks = " + refTasks.size());
		// Null, not an empty array, is returned when nothing matched; getWorklistView treats both
		// the same way.
		if(refTasks.size() > 0) {
			tasks = (SfTaskTrans[])(refTasks.toArray(new SfTaskTrans[refTasks.size()]));
		}
		res = null;
		query = null;
		return tasks;
	}

	/**
	 * Sets the Custom Cell values for the tasks.
	 * 
	 * @param tasks SfTaskTrans[]
	 * @param user SfUser
	 * @param taskIds String
	 * @throws SQLException
	 */
	private static void setCustomCellsForTask(Connection con, SfTaskTrans[] tasks, SfUser user, String taskIds) throws SQLException {
		// Cells with stored values, already carrying the user's align and hide, are read first.
		// When there are none, the method returns here without adding placeholders, so every task
		// keeps no custom cells.
		CustomCell[] cCells = getCustomCellsByTaskId(con, user, taskIds);
		if (null != cCells && cCells.length > 0) {
			ArrayList refCells = new ArrayList(Arrays.asList(cCells));
			ArrayList cellList = null;
			// Non-null here: each cell above came from a join with this user's SF_USER_APP_COLUMN,
			// and this query joins the same tables for the same user without the disabled filter,
			// so it finds at least that row.
			CustomCell[] appColIds = getAppColIdsForUser(con, user.getUserId());
			boolean isFound = false;
			CustomCell cCell = null;
			// For each task, the cells holding values for that task are gathered before the
			// placeholders are decided.
			for (int i=0; i<tasks.length; i++) {
				cellList = new ArrayList();
				for (int j=0; j<cCells.length; j++) {
					if (cCells[j].getTaskId().longValue() == tasks[i].getTaskId().longValue()) {
						cellList.add(cCells[j]);
					}
				}
				for (int j=0; j<appColIds.length; j++) {
					// isFound starts true and is cleared when the task already has a value for
					// this column, so true means the column is missing from the task.
					isFound = true;
					for (int k=0; k<cellList.size(); k++) {
						if((appColIds[j]).getAppColId().longValue() == ((CustomCell)(cellList.get(k))).getAppColId().longValue()) {
							isFound = false;
							break;
						}
					}
					// A placeholder is added only for columns of the task's own application: with
					// settings for columns 10 and 11 of app 1 and a value only for 10 on task 42,
					// task 42 gets a placeholder for column 11.
					if(isFound && (appColIds[j]).getAppId().longValue() == tasks[i].getSfApplication().getAppId().longValue()) {
						cCell = new CustomCell();
						cCell.setAlign((appColIds[j]).getAlign());
						cCell.setAppColId((appColIds[j]).getAppColId());
						cCell.setHide((appColIds[j]).isHide());
						// Placeholder names are uppercased while fetched cells keep the stored
						// COLUMN_NAME, so the two count as different names below whenever the
						// stored name is not all upper case.
						cCell.setName((appColIds[j]).getName().toUpperCase());
						cCell.setCode(cCell.getName().replaceAll(" ", "_"));
						cCell.setTaskId(tasks[i].getTaskId());
						// The placeholder value renders as a non-breaking space in HTML.
						cCell.setValue("&nbsp;");
						refCells.add(cCell);
					}
				}
			}
			cellList = null;
			appColIds = null;
			cCell = null;
			// From here on the array holds both the fetched cells and the placeholders for all
			// tasks.
			cCells = (CustomCell[])(refCells.toArray(new CustomCell[refCells.size()]));
			if(null != cCells) {
				// Distinct cell names are collected; the HashSet removes duplicates, and its
				// iteration order decides the order of names used below.
				refCells = new ArrayList(cCells.length);
				for (int i=0; i<cCells.length; i++) {
					refCells.add(cCells[i].getName());
				}
				Collections.sort(refCells);
				HashSet hashSet = new HashSet();
				hashSet.addAll(refCells);
				refCells = new ArrayList(hashSet);
				long taskId = 0L;
				ArrayList orderedCells = null;
				String cellName = "";
				// Each task's cells are regrouped by walking the name list and picking that task's
				// cells with each name, so every task lists its custom cells in the same name
				// order.
				for(int i=0; i<tasks.length; i++) {
					taskId = tasks[i].getTaskId();
					orderedCells = new ArrayList();
					for(int j=0; j<refCells.size(); j++) {
						cellName = (refCells.get(j)).toString();
						for(int k=0; k<cCells.length; k++) {
							if((taskId == (cCells[k]).getTaskId().longValue()) && cellName.equals(cCells[k].getName())) {
								orderedCells.add(cCells[k]);
							}
						}
					}
					// A task without any cells keeps its custom cells unset.
					if(orderedCells.size() > 0) {
						tasks[i].setCustomCells((CustomCell[]) (orderedCells.toArray(new CustomCell[orderedCells.size()])));
					}
				}
				 refCells = null;
				 orderedCells = null;
			}
			refCells = null;
		}
	}

	/**
	 * Returns custom cells related to the given task ids.
	 * 
	 * @param taskIds String
	 * @param user SfUser
	 * @return CustomCell[]
	 * @throws SQLException
	 */
	private static CustomCell[] getCustomCellsByTaskId(Connection con, SfUser user, String taskIds) throws SQLException {
		PreparedStatement prepStmt = null;
		ResultSet res = null;
		StringBuffer query = new StringBuffer();
		// One row per task and enabled column that has a stored value and a setting row for this
		// user, ordered by column name; columns with a value but no setting row for the user are
		// left out.
		query.append("select A.APP_COL_ID, A.COLUMN_NAME ,B.TASK_ID, ")
			 .append("B.COLUMN_VALUE, C.ALIGN_COLUMN, C.HIDE_COLUMN ")
			 .append("from SF_APP_COLUMN A, SF_TASK_APP_COLUMN B, ")
			 .append("SF_USER_APP_COLUMN C ")
			 .append("where C.USER_ID=").append(user.getUserId()).append(" and A.IS_DISABLED_FLAG = 'N'")
			 .append(" and A.APP_COL_ID=B.APP_COL_ID")
			 .append(" and A.APP_COL_ID=C.APP_COL_ID")
			 .append(" and B.APP_COL_ID=C.APP_COL_ID")
			 .append(" and B.TASK_ID in ").append(taskIds)
			 .append(" order by A.COLUMN_NAME");
		prepStmt = con.prepareStatement(query.toString());
		res = prepStmt.executeQuery();
		CustomCell[] cCells = null;
		ArrayList cCellList = new ArrayList();
		CustomCell cCell = null;
		String alignColumn = null;
		while (res.next()) {
			cCell = new CustomCell();
			cCell.setAppColId(res.getLong("APP_COL_ID"));
			cCell.setName(res.getString("COLUMN_NAME"));
			cCell.setTaskId(res.getLong("TASK_ID"));
			cCell.setValue(res.getString("COLUMN_VALUE"));
			alignColumn = res.getString("ALIGN_COLUMN");
			// L and R map to LEFT and RIGHT; any other value, null included, becomes CENTER.
			if ("L".equals(alignColumn)) {
				cCell.setAlign("LEFT");
			} else if ("R".equals(alignColumn)) {
				cCell.setAlign("RIGHT");
			} else {
				cCell.setAlign("CENTER");
			}
			// Only the value "Y" hides the column.
			if ("Y".equals(res.getString("HIDE_COLUMN"))) {
				cCell.setHide(true);
			} else {
				cCell.setHide(false);
			}
			// The code is the column name with spaces replaced by underscores.
			cCell.setCode(cCell.getName().replaceAll(" ", "_"));
			cCellList.add(cCell);
		}
		cCell = null;
		prepStmt.close();
		res = null;
		prepStmt = null;
		query = null;
		
		// Null, not an empty array, is returned when no rows matched.
		if (cCellList.size() > 0) {
			cCells = (CustomCell[])(cCellList.toArray(new CustomCell[cCellList.size()]));
		}
		cCellList = null;
		return cCells;
	}

	/**
	 * Returns all the APP_COL_IDs from SF_USER_APP_COLUMN where the USER_ID is equal to the given user id.
	 * 
	 * @param userId Long
	 * @param con Connection
	 * @return CustomCell[]
	 * @throws SQLException
	 */
	private static CustomCell[] getAppColIdsForUser(Connection con, Long userId) throws SQLException {
		PreparedStatement prepStatement = null;
		ResultSet res = null;
		StringBuffer query = null;
		CustomCell cCell = null;
		CustomCell[] cells = null;
		ArrayList refCells = new ArrayList();
		query = new StringBuffer();
		// Reads every column setting of the user together with the column's application id; unlike
		// getCustomCellsByTaskId, disabled columns are not filtered out.
		query.append("SELECT a.app_col_id, a.app_id, a.column_name, ")
			 .append("b.align_column, b.hide_column ")
			 .append("FROM sf_app_column a, sf_user_app_column b ")
			 .append("WHERE a.app_col_id = b.app_col_id and user_id = ")
			 .append(userId.longValue());
		prepStatement = con.prepareStatement(query.toString());
		res = prepStatement.executeQuery();
		query = null;
		String value = null;
		String defaultAlign = "L";
		while (res.next()) {
			cCell = new CustomCell();
			cCell.setAppColId(new Long(res.getLong("app_col_id")));
			cCell.setAppId(new Long(res.getLong("app_id")));
			cCell.setName(res.getString("column_name"));
			cCell.setCode((cCell.getName()).replaceAll(" ", "_"));
			value = res.getString("align_column");
			// Here a null alignment means LEFT, whereas getCustomCellsByTaskId treats null as
			// CENTER.
			if (null != value) {
				if ("L".equals(value)) {
					cCell.setAlign("LEFT");
				} else if ("R".equals(value)) {
					cCell.setAlign("RIGHT");
				} else {
					cCell.setAlign("CENTER");
				}
			} else {
				cCell.setAlign("LEFT");
			}
			
			value = res.getString("hide_column");
			// As elsewhere, only "Y" hides; null and every other value show the column.
			if (null != value && "Y".equals(value)) {
				cCell.setHide(true);
			} else {
				cCell.setHide(false);
			}
			refCells.add(cCell);
		}
		res.close();
		res = null;
		prepStatement.close();
		prepStatement = null;
		cCell = null;
		// Null is returned when the user has no column settings.
		if (null != refCells && refCells.size() > 0) {
			cells = (CustomCell[]) (refCells.toArray(new CustomCell[refCells.size()]));
		}
		refCells = null;
		return cells;
	}

	/**
	 * Returns all the SF_TASK_OWNER_XREF details that have the given task ids.
	 * 
	 * @param taskIds String
	 * @param con Connection
	 * @return SfTaskOwnerXref[]
	 * @throws SQLException
	 * @throws DAOException
	 */
	private static SfTaskOwnerXref[] getOwners(String taskIds, Connection con) throws SQLException, DAOException {
		log.info("Begin of method getOwners");
		String query = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		SfTaskOwnerXref[] owners = null;
		StringBuffer sb = new StringBuffer();
		ArrayList refOwners = new ArrayList();
		// One row per owner link, carrying the owner's user fields for rendering.
		sb.append("select A.TASK_OWNER_ID, A.TASK_ID, ")
			.append("B.USER_ID, B.SSO_ID, B.FIRST_NAME, ")
			.append("B.LAST_NAME, B.VIEW_KEY, B.HEADER_XML ")
			.append("from SF_TASK_OWNER_XREF A, SF_USER B ")
			.append("where A.USER_ID = B.USER_ID ")
			.append("and A.task_id in ").append(taskIds);
		query = sb.toString();
		sb = null;
		log.info("Executing Query " + query);
		ps = con.prepareStatement(query);
		rs = ps.executeQuery();
		query = null;
		// The local statement reference is dropped early; the statement is closed later through
		// rs.getStatement().
		ps = null;
		SfTaskOwnerXref tempOwner = null;
		SfUser tempUser = null;
		SfTaskTrans tempTask = null;
		while(rs.next()) {
			tempOwner = new SfTaskOwnerXref();
			tempOwner.setTaskOwnerId(rs.getLong("TASK_OWNER_ID"));
			tempTask = new SfTaskTrans();
			// The stub task holds only the id, which setTasksInOrder uses to match this owner to
			// its task.
			tempTask.setTaskId(rs.getLong("TASK_ID"));
			tempOwner.setSfTaskTrans(tempTask);
			tempUser = new SfUser();
			tempUser.setUserId(rs.getLong("USER_ID"));
			tempUser.setSsoId(rs.getString("SSO_ID"));
			tempUser.setFirstName(rs.getString("FIRST_NAME"));
			tempUser.setLastName(rs.getString("LAST_NAME"));
			tempUser.setViewKey(rs.getString("VIEW_KEY"));
			tempUser.setHeaderXml(rs.getString("HEADER_XML"));
			tempOwner.setSfUser(tempUser);
			refOwners.add(tempOwner);
		}
		log.info("End of method getOwners -> list = " + refOwners.size());
		// Null, not an empty array, is returned when there are no owners.
		if(refOwners.size() > 0) {
			owners = (SfTaskOwnerXref[])(refOwners.toArray(new SfTaskOwnerXref[refOwners.size()]));
		}
		// Closing the statement reached through the result set also closes the result set.
		rs.getStatement().close();
		rs = null;
		query = null;
		ps = null;
		tempOwner = null;
		tempUser = null;
		tempTask = null;
		refOwners = null;
		return owners;
	}

	/**
	 * Returns all the SF_TASK_ASSIGN_XREF details that have the given task ids.
	 * 
	 * @param taskIds String
	 * @param con Connection
	 * @return SfTaskAssignXref[]
	 * @throws SQLException
	 * @throws DAOException
	 */
	private static SfTaskAssignXref[] getAssignee(String taskIds, Connection con) throws SQLException, DAOException {
		log.info("Begin of method getAssignee");
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		String query = null;
		StringBuffer sb = new StringBuffer();
		SfTaskAssignXref[] assignee = null;
		ArrayList refAssignee = new ArrayList();
		// Same shape as getOwners, reading SF_TASK_ASSIGN_XREF instead.
		sb.append("select A.TASK_ASSIGN_ID, A.TASK_ID, ")
			.append("B.USER_ID, B.SSO_ID, B.FIRST_NAME, ")
			.append("B.LAST_NAME, B.VIEW_KEY, B.HEADER_XML ")
			.append("from SF_TASK_ASSIGN_XREF A, SF_USER B ")
			.append("where A.USER_ID = B.USER_ID ")
			.append("and A.task_id in ").append(taskIds);
		query = sb.toString();
		sb = null;
		log.info("Executing Query " + query);
		prepStmt = con.prepareStatement(query);
		rs = prepStmt.executeQuery();
		query = null;
		prepStmt = null;
		SfTaskAssignXref assign = null;
		SfUser tempUser = null;
		SfTaskTrans tempTask = null;
		while(rs.next()) {
			assign = new SfTaskAssignXref();
			assign.setTaskAssignId(rs.getLong("TASK_ASSIGN_ID"));
			tempTask = new SfTaskTrans();
			// The stub task holds only the id, which setTasksInOrder uses to match this assignee
			// to its task.
			tempTask.setTaskId(rs.getLong("TASK_ID"));
			assign.setSfTaskTrans(tempTask);
			tempUser = new SfUser();
			tempUser.setUserId(rs.getLong("USER_ID"));
			tempUser.setSsoId(rs.getString("SSO_ID"));
			tempUser.setFirstName(rs.getString("FIRST_NAME"));
			tempUser.setLastName(rs.getString("LAST_NAME"));
			tempUser.setViewKey(rs.getString("VIEW_KEY"));
			tempUser.setHeaderXml(rs.getString("HEADER_XML"));
			assign.setSfUser(tempUser);
			refAssignee.add(assign);
		}
		log.info("End of method getAssignee -> list = " + refAssignee.size());
		if(refAssignee.size() > 0) {
			assignee = (SfTaskAssignXref[])(refAssignee.toArray(new SfTaskAssignXref[refAssignee.size()]));
		}
		// Closing the statement reached through the result set also closes the result set.
		rs.getStatement().close();
		rs = null;
		query = null;
		prepStmt = null;
		assign = null;
		tempTask = null;
		tempUser = null;
		refAssignee = null;
		return assignee;
	}
	
	/**
	 * Returns all the SF_TASK_ACTION_TRANS details that have the given task ids.
	 * 
	 * @param taskIds String
	 * @param con Connection
	 * @return SfTaskActionTrans[]
	 * @throws SQLException
	 * @throws DAOException
	 */
	private static SfTaskActionTrans[] getActions(String taskIds, Connection con) throws SQLException, DAOException {
		log.info("Begin of method getActions");
		PreparedStatement ps = null;
		SfTaskActionTrans[] actions = null;
		ResultSet rs = null;
		String query = null;
		StringBuffer sb = new StringBuffer();
		ArrayList refActions = new ArrayList();
		// Actions are read directly from SF_TASK_ACTION_TRANS by task id, with no user join.
		sb.append("select SF_TASK_ACTION_TRANS_ID, ")
			.append("TASK_ID, ACTION_TITLE, ACTION_URL ")
			.append("from SF_TASK_ACTION_TRANS ")
			.append("where task_id in ").append(taskIds);
		query = sb.toString();
		sb = null;
		log.info("Executing Query " + query);
		ps = con.prepareStatement(query);
		rs = ps.executeQuery();
		query = null;
		ps = null;
		SfTaskActionTrans tempAction = null;
		SfTaskTrans tempTask = null;
		while(rs.next()) {
			tempAction = new SfTaskActionTrans();
			tempAction.setSfTaskActionTransId(rs.getLong("SF_TASK_ACTION_TRANS_ID"));
			tempTask = new SfTaskTrans();
			tempTask.setTaskId(rs.getLong("TASK_ID"));
			tempAction.setSfTaskTrans(tempTask);
			tempAction.setActionTitle(rs.getString("ACTION_TITLE"));
			tempAction.setActionUrl(rs.getString("ACTION_URL"));
			refActions.add(tempAction);
		}
		log.info("End of method getActions -> list = " + refActions.size());
		if(refActions.size() > 0) {
			actions = (SfTaskActionTrans[])(refActions.toArray(new SfTaskActionTrans[refActions.size()]));
		}
		// Closing the statement reached through the result set also closes the result set.
		rs.getStatement().close();
		ps = null;
		rs = null;
		query = null;
		tempAction = null;
		tempTask = null;
		refActions = null;
		return actions;
	}

	/**
	 * Returns the task related to the given task id.
	 * 
	 * @param taskId Long
	 * @param con Connection
	 * @return SfTaskTrans
	 * @throws SQLException
	 */
	private static SfTaskTrans getTaskById(Long taskId, Connection con) throws SQLException {
		log.info("Begin of method getTaskById -> taskId = " + taskId);
		SfTaskTrans inputTask = null;
		PreparedStatement prepStmt = null;
		ResultSet res = null;
		StringBuffer query = new StringBuffer();
		// Same columns and joins as getTasksByIds, restricted to one id.
		query.append("select A.TASK_ID, A.APP_ID, A.REQUEST_ID, ")
			 .append("A.FOREIGN_ID, A.TASK_NAME, A.TASK_DESC, ")
			 .append("A.COMMENTS, A.TASK_DUE_DATE, ")
			 .append("A.CREATED_BY, A.CREATED_DATE, ")
			 .append("B.STATUS_ID, B.TITLE as STATUS, C.PRIORITY_ID, ")
			 .append("C.TITLE as PRIORITY, D.APP_NAME, D.APP_URL ")
			 .append("from SF_TASK_TRANS A, SF_STATUS B, ")
			 .append("SF_PRIORITY C, SF_APPLICATION D ")
			 .append("where A.STATUS_ID = B.STATUS_ID ")
			 .append("and C.PRIORITY_ID = A.PRIORITY_ID ")
			 .append("and A.APP_ID = D.APP_ID and TASK_ID=")
			 .append(taskId.longValue())
			 .append(" order by CREATED_DATE desc");
		prepStmt = con.prepareStatement(query.toString());
		res = prepStmt.executeQuery();
		SfApplication app = new SfApplication();
		Calendar tempCal = null;
		SfStatus status = new SfStatus();
		SfPriority priority = new SfPriority();
		// Only the first row is read. If the joins exclude the task, null is returned, and
		// getTaskDetails turns that into a DAOException.
		if(res.next()) {
			inputTask = new SfTaskTrans();
			inputTask.setTaskId(res.getLong("TASK_ID"));
			app.setAppId(res.getLong("APP_ID"));
			inputTask.setRequestId(res.getLong("REQUEST_ID"));
			inputTask.setForeignId(res.getString("FOREIGN_ID"));
			inputTask.setTaskName(res.getString("TASK_NAME"));
			inputTask.setTaskDesc(res.getString("TASK_DESC"));
			inputTask.setComments(res.getString("COMMENTS"));
			java.sql.Date dueDate = res.getDate("TASK_DUE_DATE");
			if (null != dueDate) {
				tempCal = Calendar.getInstance();
				tempCal.setTime(dueDate);
				inputTask.setTaskDueDate(tempCal);
			}
			inputTask.setCreatedBy(res.getString("CREATED_BY"));
			tempCal = Calendar.getInstance();
			tempCal.setTime(res.getDate("CREATED_DATE"));
			inputTask.setCreatedDate(tempCal);
			status.setStatusId(res.getLong("STATUS_ID"));
			status.setTitle(res.getString("STATUS"));
			inputTask.setSfStatus(status);
			priority.setPriorityId(res.getLong("PRIORITY_ID"));
			priority.setTitle(res.getString("PRIORITY"));
			inputTask.setSfPriority(priority);
			app.setAppName(res.getString("APP_NAME"));
			app.setAppUrl(res.getString("APP_URL"));
			inputTask.setSfApplication(app);
		} else {
			log.info("Task not found for TASK_ID " + taskId);
		}
		// Closing the statement also closes res.
		prepStmt.close();
		return inputTask;
	}

	/**
	 * Closes the Connection object.
	 * 
	 * @param con Connection
	 */
	private static void cleanUpCon(Connection con) {
		try {
			// Null or already-closed connections are skipped, and a failure to close is logged
			// rather than thrown, so a cleanup in a finally block does not replace the exception
			// being propagated.
			if (null != con && !con.isClosed()) {
				con.close();
			}
			con = null;
		} catch (SQLException se) {
			log.warn("Not able to release resources", se);
		}
	}
	
	/**
	 * Closes the Connection and PreparedStatement objects.
	 * 
	 * @param con Connection
	 * @param prepStmt PreparedStatement
	 */
	private static void cleanUp(Connection con, PreparedStatement prepStmt) {
		try {
			// The statement is closed before the connection it belongs to.
			if (null != prepStmt) {
				prepStmt.close();
				prepStmt = null;
			}
			cleanUpCon(con);
		} catch (SQLException se) {
			log.warn("Not able to release resources", se);
		}
	}
	
	/**
	 * Closes the Connection, PreparedStatement and ResultSet objects.
	 * 
	 * @param con Connection
	 * @param prepStmt PreparedStatement
	 * @param rs ResultSet
	 */
	private static void cleanUpAll(Connection con, PreparedStatement prepStmt, ResultSet rs) {
		try {
			// The result set is closed first, then the statement and connection through cleanUp.
			if (null != rs) {
				rs.close();
				rs = null;
			}
			cleanUp(con, prepStmt);
			con = null;
		} catch (SQLException se) {
			log.warn("Not able to release resources", se);
		}
	}
}
