/*
 * Data access for the administration screens, held in static methods that each open their own
 * connection to "java:SawfishDS" through DAOConnectionManager and release it in a finally block
 * through cleanUp or cleanUpAll. New rows get their ids in two steps: the next value is selected
 * from the table's sequence via DUAL, then the row is inserted with that id and SYSDATE
 * timestamps. Read methods map result rows onto the dto objects, turn SQL dates into Calendar
 * values, and return null rather than an empty array when nothing matches. getTasksForApp reads
 * one page of an application's tasks, then loads owners, assignees, actions and custom cells for
 * that page on the same connection and attaches each to its task by task id. Public methods report
 * SQL failures as DAOException.
 */
package com.peldaro.sf.admin.dao;

import com.peldaro.sf.dao.DAOConnectionManager;
import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.CustomCell;
import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfPriority;
import com.peldaro.sf.dto.SfRequestState;
import com.peldaro.sf.dto.SfRoles;
import com.peldaro.sf.dto.SfStatus;
import com.peldaro.sf.dto.SfTaskActionTrans;
import com.peldaro.sf.dto.SfTaskAssignXref;
import com.peldaro.sf.dto.SfTaskOwnerXref;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.user.dao.UserDAO;
import com.peldaro.sf.user.dao.UserNotFoundException;
import com.peldaro.sf.util.Constants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides all data access methods for different
 * administration activities.
 */
public class AdminDAO {

	/**
	 * Shared by every method; each one logs its entry, the SQL text it runs and its exit, so the
	 * log shows each statement with any literal ids built into it.
	 */
	private static Log log = LogFactory.getLog(AdminDAO.class);

	/**
	 * Add new application into the system db.
	 * 
	 * @param appObj application object to be created
	 * @return created application object
	 * @throws DAOException fail to create an application object
	 */
	public static SfApplication createApp(SfApplication appObj) throws DAOException {
		
		// Looks the name up first and inserts only when getAppByName throws AppNotFoundException.
		// An existing name is not inserted again: its id is copied onto appObj, which is returned
		// at once. A DAOException from the lookup is not caught here and reaches the caller. The
		// insert path needs appObj.getSfUser() with a user id, because that id is written straight
		// into the SQL text.
		log.info("Begin of method createApp -> SfApplication = " + appObj);
		
		if (null != appObj) {
		
			PreparedStatement ps = null;
			Connection con = null;
			ResultSet rs = null;
			String newAppId = null;
			
			try {
				// check whether application with the given name
				// already exists
				Long oldAppId = getAppByName(appObj.getAppName());
				
				// getAppByName throws when no row matches, so this is null only when a matching
				// row has no APP_ID value; the object is then returned with its id unchanged.
				if (null != oldAppId) {
					log.info("appId " + oldAppId.longValue());
					appObj.setAppId(oldAppId);
				}
				return appObj;
			}
			catch (AppNotFoundException nf) {
				try {
					// get the next seq id for application from the application seq
					con = DAOConnectionManager.getConnection("java:SawfishDS");
					StringBuffer query = new StringBuffer();
					// Reserves the id before the insert so the new APP_ID is known here and can be
					// set on appObj without reading the row back.
					query.append("select ")
					.append("SF_APPLICATION_SEQ.nextVal ")
					.append("as APP_ID from DUAL");
					ps = con.prepareStatement(query.toString());
					rs = ps.executeQuery();
					if (rs.next()) {
						newAppId = rs.getString("APP_ID");
					}
					log.info("New applicationId = " + newAppId);
					// Closing the statement also closes its result set under JDBC, so rs is only
					// dropped; clearing the variables lets them be reused for the insert on the
					// same connection.
					ps.close();
					rs = null;
					ps = null;
					query = null;
					
					// If the sequence query returns no row, nothing is inserted and appObj is
					// returned with whatever appId it had before.
					if (null != newAppId) {
						Long newAppIdObj = Long.valueOf(newAppId);
						// add app details into the sawfish application table
						query = new StringBuffer();
						// The new id and the owner's user id are written into the SQL text; the
						// six placeholders take, in order, name, URL, ITG id, disabled flag,
						// created-by and last-updated-by. Both dates come from SYSDATE, so values
						// held in appObj's date fields are not stored.
						query.append("insert into SF_APPLICATION(")
						.append("APP_ID, APP_NAME, APP_URL, ")
						.append("APP_OWNER_ID, ITG_APP_ID, ")
						.append("IS_DISABLED_FLAG, CREATED_BY, ")
						.append("CREATED_DATE, LAST_UPDATED_BY, ")
						.append("LAST_UPDATED_DATE) values (").append(newAppId).append(", ?, ?, ")
						.append(appObj.getSfUser().getUserId()).append(", ?, ?, ?, ")
						.append("SYSDATE, ?, SYSDATE)");
						log.info("Executing Query " + query.toString());
						ps = con.prepareStatement(query.toString());
						ps.setString(1, appObj.getAppName());
						ps.setString(2, appObj.getAppUrl());
						ps.setString(3, appObj.getItgAppId());
						ps.setString(4, appObj.getIsDisabledFlag());
						ps.setString(5, appObj.getCreatedBy());
						ps.setString(6, appObj.getLastUpdatedBy());
						ps.execute();
						// The id is set only after the insert has run without an SQLException, so
						// a failed insert leaves appObj without the new id.
						appObj.setAppId(newAppIdObj);
					}
				}
				catch (SQLException e) {
					log.warn("SQLError occured in method createApp -> " + e.getMessage());
					throw new DAOException(e);
				} finally {
					// Runs on success and failure alike; the result set of the sequence query was
					// already closed with its statement.
					cleanUp(con, ps);
				}
				log.info("End of method createApp -> SfApplication = " + appObj);
			}
		}
		else {
			log.warn("Missing Parameter -> appObj");
			throw new DAOException("Application object is missing");
		}
		// Reached after the insert path; the early return inside the try covers the case where the
		// name already existed.
		return appObj;
	}

	/**
	 * Modify the application details of the existing application in
	 * the same db record.
	 * 
	 * @param appObj application object to be modified
	 * @throws DAOException fail to modify app object
	 */
	public static void modifyApp(SfApplication appObj) throws DAOException {
		
		// Rewrites name, URL, owner and last-updated fields of one row. appObj must carry a
		// non-null appId and a non-null SfUser, since both are dereferenced before the statement
		// is built. IS_DISABLED_FLAG, ITG_APP_ID and the created fields are not touched.
		log.info("Begin of method modifyApp -> SfApplication = " + appObj);
		
		if (null != appObj) {
			
			Connection con = null;
			PreparedStatement ps = null;
			
			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				
				StringBuffer query = new StringBuffer();
				
				// look up the owner by sso id; an unknown owner leaves the owner column as it is
				SfUser ownerObj = null;
				// An SSO id with no user row is logged and skipped, so the update goes on without
				// the APP_OWNER_ID clause and the stored owner stays as it is.
				try {
					ownerObj = UserDAO.getUserBySsoId(appObj.getSfUser().getSsoId());
				}
				catch (UserNotFoundException nf) {
					log.info("User not found in method modifyApp", nf);
				}
				
				query.append("update SF_APPLICATION set ");
				
				// The trailing comma is safe because APP_NAME always follows. With owner 42 and
				// app 7 the text becomes "update SF_APPLICATION set
				// APP_OWNER_ID=42,APP_NAME=?,APP_URL=?,LAST_UPDATED_BY=?,LAST_UPDATED_DATE=SYSDATE
				// where APP_ID = 7".
				if (null != ownerObj) {
					query.append("APP_OWNER_ID=").append(ownerObj.getUserId().longValue()).append(",");
				}
				
				query.append("APP_NAME=?,")
				.append("APP_URL=?,")
				.append("LAST_UPDATED_BY=?,")
				.append("LAST_UPDATED_DATE=SYSDATE ")
				.append("where APP_ID = ").append(appObj.getAppId().longValue());
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				ps.setString(1, appObj.getAppName());
				ps.setString(2, appObj.getAppUrl());
				ps.setString(3, appObj.getLastUpdatedBy());
				// The count of changed rows is not checked, so an appId with no row completes
				// without error.
				ps.executeUpdate();
			} catch (SQLException e) {
				log.warn("SQLError occured in method modifyApp -> " + e.getMessage());
				throw new DAOException(e);
			} finally {
				cleanUp(con, ps);
			}
			log.info("End of method modifyApp");
		}
		else {
			log.warn("Missing Parameter -> appObj");
			throw new DAOException("Application object is missing");
		}		
	}
	
	public static SfApplication[] getApps() throws DAOException {

		// Reads every application row, disabled ones included, in the order the database returns
		// them.
		log.info("Begin of method getApps");
		
		Connection con = null;
		PreparedStatement ps = null;
		SfApplication[] appArray = null;
		ResultSet rs = null;
		ArrayList<SfApplication> appList = new ArrayList<SfApplication>();
		
		try {
			/*
			 * Get all applications from sf_application
			 *  
			 */
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			// get the application details from the db
			StringBuffer query = new StringBuffer();
			query.append("select APP_ID, APP_NAME, APP_URL, ")
			.append("APP_OWNER_ID, ITG_APP_ID, IS_DISABLED_FLAG, ")
			.append("CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ")
			.append("LAST_UPDATED_DATE from SF_APPLICATION");
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
				
				SfApplication appObj = new SfApplication();
				
				appObj.setAppId(rs.getLong("APP_ID"));
				
				appObj.setAppName(rs.getString("APP_NAME"));
				
				appObj.setAppUrl(rs.getString("APP_URL"));
				
				// The owner is fetched through a separate UserDAO lookup for each row; an owner id
				// with no user row is logged and the application is kept with no SfUser set.
				try {
					appObj.setSfUser(UserDAO.getUserById(rs.getLong("APP_OWNER_ID")));
				}
				catch (UserNotFoundException nf) {
					log.warn("Application owner is not set ");
				}
				
				appObj.setItgAppId(rs.getString("ITG_APP_ID"));
				
				appObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));
				
				appObj.setCreatedBy(rs.getString("CREATED_BY"));
				
				// Each date column becomes a fresh Calendar in the default time zone and locale;
				// the same conversion is repeated for the updated date below.
				Calendar createdDate = Calendar.getInstance();
				createdDate.setTime(rs.getDate("CREATED_DATE"));
				appObj.setCreatedDate(createdDate);
				
				appObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
				
				Calendar lastUpdatedDate = Calendar.getInstance();
				lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));
				appObj.setLastUpdatedDate(lastUpdatedDate);
				
				appList.add(appObj);
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method getApps -> " + e.getMessage());
			throw new DAOException(e);
		} finally {
			cleanUpAll(con, ps, rs);
		}
		log.info("End of method getApps -> list = " + appList.size());
		// An empty table yields null, not a zero-length array, so callers must test for null
		// before iterating.
		if (appList.size() > 0) {
			appArray = appList.toArray(new SfApplication[appList.size()]);
		}
		
		return appArray;	
	}
	
	public static SfApplication getAppDetails(Long appId) throws DAOException {
		
		// Returns the application with the given id, or null when no row matches; a null appId is
		// rejected with a DAOException before any connection is opened.
		log.info("Begin of method getAppDetails -> appId = " + appId);

		Connection con = null;
		PreparedStatement ps = null;
		SfApplication appObj = null;
		ResultSet rs = null;

		if (null != appId) {
			
			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				
				// get the application details from the db
				StringBuffer query = new StringBuffer();
				query.append("select APP_ID, APP_NAME, APP_URL, ")
				.append("APP_OWNER_ID, ITG_APP_ID, IS_DISABLED_FLAG, ")
				.append("CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ")
				.append("LAST_UPDATED_DATE from SF_APPLICATION ")
				.append("where APP_ID =").append(appId.longValue());
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				// Only the first row is mapped; any further rows for the same id are ignored.
				if (rs.next()) {
					
					appObj = new SfApplication();
					
					appObj.setAppId(rs.getLong("APP_ID"));
					
					appObj.setAppName(rs.getString("APP_NAME"));
					
					appObj.setAppUrl(rs.getString("APP_URL"));
					
					try {						
						appObj.setSfUser(UserDAO.getUserById(rs.getLong("APP_OWNER_ID")));
					}
					catch (UserNotFoundException nf) {
						log.warn("Application owner is not set ");
					}
					
					appObj.setItgAppId(rs.getString("ITG_APP_ID"));
					
					appObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));
					
					appObj.setCreatedBy(rs.getString("CREATED_BY"));
					
					Calendar createdDate = Calendar.getInstance();
					createdDate.setTime(rs.getDate("CREATED_DATE"));
					appObj.setCreatedDate(createdDate);
					
					appObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
					
					Calendar lastUpdatedDate = Calendar.getInstance();
					lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));
					appObj.setLastUpdatedDate(lastUpdatedDate);
				}
				
				// A missing row is only logged, and the null is returned to the caller rather than
				// thrown.
				if (null == appObj) {
					log.info("Application not found for APP_ID " + appId);
				}
			} catch (SQLException e) {
				log.warn("SQLError occured in method getAppColById -> " + e.getMessage());
				throw new DAOException(e);		
			} finally {
				cleanUpAll(con, ps, rs);
			}
			log.info("End of method getAppColById -> SfApplication = " + appObj);
		}
		else {
			log.warn("Missing parameter -> appId");
			throw new DAOException("Application Id is Missing");
		}
		return appObj;
	}
	
	public static SfApplication[] getAppsForUser(SfUser appOwner) throws DAOException {
		
		// Lists the applications whose APP_OWNER_ID equals the owner's user id;
		// appOwner.getUserId() must be non-null because it is unboxed into the SQL text.
		log.info("Begin of method getAppsForUser -> appOwner = " + appOwner);

		Connection con = null;
		PreparedStatement ps = null;
		SfApplication[] appArray = null;
		ResultSet rs = null;
		ArrayList<SfApplication> appList = new ArrayList<SfApplication>();
		
		if (null != appOwner) {

			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				
				// get the application details from the db
				StringBuffer query = new StringBuffer();
				query.append("select APP_ID, APP_NAME, APP_URL, ")
				.append("APP_OWNER_ID, ITG_APP_ID, IS_DISABLED_FLAG, ")
				.append("CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ")
				.append("LAST_UPDATED_DATE from SF_APPLICATION ")
				.append("where APP_OWNER_ID =").append(appOwner.getUserId().longValue());
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				while(rs.next()) {

					SfApplication appObj = new SfApplication();
					
					appObj.setAppId(rs.getLong("APP_ID"));
					
					appObj.setAppName(rs.getString("APP_NAME"));
					
					appObj.setAppUrl(rs.getString("APP_URL"));
										
					// The passed owner object is attached to every application instead of being
					// looked up again, so all results share that one instance.
					appObj.setSfUser(appOwner);
					
					appObj.setItgAppId(rs.getString("ITG_APP_ID"));
					
					appObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));
					
					appObj.setCreatedBy(rs.getString("CREATED_BY"));
					
					Calendar createdDate = Calendar.getInstance();
					createdDate.setTime(rs.getDate("CREATED_DATE"));
					appObj.setCreatedDate(createdDate);
					
					appObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
					
					Calendar lastUpdatedDate = Calendar.getInstance();
					lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));
					appObj.setLastUpdatedDate(lastUpdatedDate);
					
					appList.add(appObj);
				}
			} catch (SQLException e) {
				log.warn("SQLError occured in method getAppsForUser -> " + e.getMessage());
				// Only the message of the SQLException is kept in the DAOException here, unlike
				// the methods above that pass the exception itself.
				throw new DAOException(e.getMessage());		
			} finally {
				cleanUpAll(con, ps, rs);
			}
			log.info("End of method getAppsForUser -> list = " + appList.size());
			// No matching rows gives null, not an empty array.
			if (appList.size() > 0) {
				appArray = appList.toArray(new SfApplication[appList.size()]);
			}
		}
		else {
			log.warn("Missing parameter -> appId");
			throw new DAOException("Application Owner Id is Missing");
		}
		return appArray;
	}

	public static SfAppColumn[] getColumnForApp(Long appId) throws DAOException {
		
		// Lists every column row defined for one application, enabled and disabled alike; a null
		// appId raises DAOException.
		log.info("Begin of method getColumnForApp -> appId = " + appId);
		
		Connection con = null;
		PreparedStatement ps = null;
		SfAppColumn[] appColArray = null;
		ResultSet rs = null;
		ArrayList<SfAppColumn> colList = new ArrayList<SfAppColumn>();

		if (null != appId) {
			
				try {
					con = DAOConnectionManager.getConnection("java:SawfishDS");
					
					StringBuffer query = new StringBuffer();
					query.append("select APP_COL_ID, APP_ID, COLUMN_NAME, ")
					.append("COLUMN_TYPE_ID, COLUMN_DESC, ")
					.append("IS_DISABLED_FLAG, CREATED_BY, ")
					.append("CREATED_DATE, LAST_UPDATED_BY, ").append("LAST_UPDATED_DATE ")
					.append("from SF_APP_COLUMN ")
					.append("where APP_ID =")
					.append(appId.longValue());
		
					log.info("Executing Query " + query.toString());
					ps = con.prepareStatement(query.toString());
					rs = ps.executeQuery();
					while (rs.next()) {
						SfAppColumn appColObj = new SfAppColumn();
						
						appColObj.setAppColId(rs.getLong("APP_COL_ID"));
						
						// The same application is fetched through UserDAO once per column row,
						// even though appId does not change inside the loop.
						appColObj.setSfApplication(UserDAO.getApplicationById(appId));
						
						appColObj.setColumnName(rs.getString("COLUMN_NAME"));
						
						// COLUMN_TYPE_ID is read as text and parsed with Long.valueOf before the
						// column type is looked up, again once per row.
						appColObj.setSfColumnType(UserDAO.getColumnTypeById(Long.valueOf(rs.getString("COLUMN_TYPE_ID"))));
						
						appColObj.setColumnDesc(rs.getString("COLUMN_DESC"));
						
						appColObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));
						
						appColObj.setCreatedBy(rs.getString("CREATED_BY"));
						
						Calendar createdDate = Calendar.getInstance();
						createdDate.setTime(rs.getDate("CREATED_DATE"));
						appColObj.setCreatedDate(createdDate);
						
						appColObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
						
						Calendar lastUpdatedDate = Calendar.getInstance();
						lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));
						appColObj.setLastUpdatedDate(lastUpdatedDate);
						
						colList.add(appColObj);
					}
				} catch (SQLException e) {
					log.warn("SQLError occured in method getColumnForApp -> " + e.getMessage());
					throw new DAOException(e.getMessage());	
				} finally {
					cleanUpAll(con, ps, rs);
				}
			log.info("End of method getColumnForApp -> list = " + colList.size());
			// No columns gives null rather than an empty array.
			if (colList.size() > 0) {
				appColArray = colList.toArray(new SfAppColumn[colList.size()]);
			}
		}
		else {
			log.warn("Missing parameter -> appId");
			throw new DAOException("Application Id is Missing");
		}
		return appColArray;
	}
	
	public static SfColumnType[] getColumnTypes() throws DAOException {
		
		// Delegates the query to getAllSfColumnType, which returns a list, and only converts it to
		// an array; an empty table gives null.
		log.info("Begin of method getColumnTypes");
		
		List<SfColumnType> colTypeList = getAllSfColumnType();
		SfColumnType[] colTypeArray =  null;
		
		if (colTypeList.size() > 0) {
			colTypeArray = colTypeList.toArray(new SfColumnType[colTypeList.size()]);
		}
		return colTypeArray;
	}
	
	public static void disableApp(Long appId) throws DAOException {
		
		// Marks the application disabled by setting IS_DISABLED_FLAG to 'Y'; the row stays in
		// place and an unknown id changes nothing without an error.
		log.info("Begin of method disableApp -> appId = " + appId);
		
		if (null != appId) {
		
			Connection con = null;
			PreparedStatement ps = null;
			
			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				StringBuffer query = new StringBuffer();
				query.append("update SF_APPLICATION set ")
				.append("IS_DISABLED_FLAG='Y' ")
				.append("where APP_ID = ").append(appId.longValue());
				
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				ps.executeUpdate();
			} catch (SQLException e) {
				log.warn("SQLError occured in method disableApp -> " + e.getMessage());
				throw new DAOException(e.getMessage());	
			} finally {
				cleanUp(con, ps);
			}
			log.info("End of method disableApp");
		}
		else {
			log.warn("Missing Parameter -> appId");
			throw new DAOException("Application Id is missing");
		}
	}
	
	public static void enableApp(Long appId) throws DAOException {
		
		// Reverses disableApp by setting IS_DISABLED_FLAG back to 'N'; an unknown id changes
		// nothing and raises no error.
		log.info("Begin of method enableApp -> appId = " + appId);
		
		if (null != appId) {
			
			Connection con = null;
			PreparedStatement ps = null;
			
			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				StringBuffer query = new StringBuffer();
				query.append("update SF_APPLICATION set ")
				.append("IS_DISABLED_FLAG='N' ")
				.append("where APP_ID = ").append(appId.longValue());
				
				log.info("Executing Query " + query.toString());
			    ps = con.prepareStatement(query.toString());
				ps.executeUpdate();
			} catch (SQLException e) {
				log.warn("SQLError occured in method enableApp -> " + e.getMessage());				
				throw new DAOException(e.getMessage());	
			} finally {
				cleanUp(con, ps);
			}
			log.info("End of method enableApp");
		}
		else {
			log.warn("Missing Parameter -> appId");
			throw new DAOException("Application Id is missing");
		}
	}
	
	public static void addAppColumn(SfAppColumn sfAppColObj, String applicationId, String columnTypeId) throws DAOException {
		
		// Adds one custom column to an application using the same sequence-then-insert pattern as
		// createApp. The application id and column type id arrive as strings and are bound as
		// text; sfAppColObj is used without a null check, so it must be supplied.
		log.info("Begin of method addAppColumn");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String newAppColId = null;
		
		try {
			// get appColumn id sequence
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			StringBuffer query = new StringBuffer();
			query.append("select ")
			.append("SF_APP_COLUMN_SEQ.nextVal ")
			.append("as APP_COL_ID from DUAL");
			ps = con.prepareStatement(query.toString());
			rs = ps.executeQuery();
			if (rs.next()) {
				newAppColId = rs.getString("APP_COL_ID");
			}
			log.info("New appColumnId = " + newAppColId);
			// Closing the statement also closes the sequence result set, leaving the connection
			// free for the insert.
			ps.close();
			rs = null;
			ps = null;
			query = null;

			// If the sequence yields no row, the method returns normally without inserting
			// anything.
			if (null != newAppColId) {
				// add column id into sf_app_column
				
				query = new StringBuffer();
				query.append("insert into SF_APP_COLUMN(")
				.append("APP_COL_ID, APP_ID, COLUMN_NAME, ")
				.append("COLUMN_TYPE_ID, COLUMN_DESC, ")
				.append("IS_DISABLED_FLAG, CREATED_BY, CREATED_DATE, ")
				.append("LAST_UPDATED_BY, LAST_UPDATED_DATE) ")
				.append("values (").append(Long.valueOf(newAppColId))
				.append(", ?, ?, ?, ?, ?, ?, ")
				.append("SYSDATE, ?, ")
				.append("SYSDATE)");
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				// Placeholders, in order: application id, column name, column type id,
				// description, disabled flag, created-by and last-updated-by; both dates come from
				// SYSDATE.
				ps.setString(1, applicationId);
				ps.setString(2, sfAppColObj.getColumnName());
				ps.setString(3, columnTypeId);
				ps.setString(4, sfAppColObj.getColumnDesc());
				ps.setString(5, sfAppColObj.getIsDisabledFlag());
				ps.setString(6, sfAppColObj.getCreatedBy());
				ps.setString(7, sfAppColObj.getLastUpdatedBy());
				ps.execute();
			}			
		} catch (SQLException e) {
			log.warn("SQLError occured in method addAppColumn -> " + e.getMessage());
			throw new DAOException(e.getMessage());	
		}
		finally {
			cleanUp(con, ps);
		}
		log.info("End of method addAppColumn");
	}
	
	public static void disableAppColumn(Long appColId) throws DAOException {
		
		// Sets IS_DISABLED_FLAG to 'Y' for one column; getTasksForApp only loads cell values of
		// columns whose flag is 'N', so disabled columns drop out of task listings.
		log.info("Begin of method disableAppColumn -> appColId = " + appColId);
		
		if (null != appColId) {
		
			Connection con = null;
			PreparedStatement ps = null;
			
			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");

				StringBuffer query = new StringBuffer();
				query.append("update SF_APP_COLUMN set ")
				.append("IS_DISABLED_FLAG='Y' ")
				.append("where APP_COL_ID = ").append(appColId.longValue());
				
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				ps.executeUpdate();
			} catch (SQLException e) {
				log.warn("SQLError occured in method disableAppColumn -> " + e.getMessage());
				throw new DAOException(e.getMessage());	
			} finally {
				cleanUp(con, ps);
			}
			log.info("End of method disableAppColumn");
		}
		else {
			log.warn("Missing Parameter -> appColId");
			throw new DAOException("App Column Id is missing");
		}
	}
	
	public static void enableAppColumn(Long appColId) throws DAOException {
		
		// Sets IS_DISABLED_FLAG back to 'N', so the column's cell values show up again in
		// getTasksForApp.
		log.info("Begin of method enableAppColumn -> appColId = " + appColId);
		
		if (null != appColId) {
			
			Connection con = null;
			PreparedStatement ps = null;
			
			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				
				StringBuffer query = new StringBuffer();
				query.append("update SF_APP_COLUMN set ")
				.append("IS_DISABLED_FLAG='N' ")
				.append("where APP_COL_ID = ").append(appColId.longValue());

				log.info("Executing Query " + query.toString());
				
				ps = con.prepareStatement(query.toString());
				ps.executeUpdate();
			} catch (SQLException e) {
				log.warn("SQLError occured in method enableAppColumn -> " + e.getMessage());				
				throw new DAOException(e.getMessage());	
			} finally {
				cleanUp(con, ps);
			}
			log.info("End of method enableAppColumn");
		}
		else {
			log.warn("Missing Parameter -> appColId");
			throw new DAOException("App Column Id is missing");
		}
	}

	public static Page getTasksForApp(Long appId, int pageNo) throws DAOException {

		// Builds one page of an application's tasks in several queries on one connection: a count,
		// a scrollable select ordered by newest CREATED_DATE, then owners, assignees, actions and
		// enabled custom cells for the task ids on that page. pageNo is 1-based and the page
		// length is Constants.RECORDS_PER_PAGE. A null appId, a count of zero or a page past the
		// end all return null instead of a Page.
		log.info("Begin of method getTasksForApp -> appId = " + appId + " and pageNo = " + pageNo);
		
		int pageSize = Constants.RECORDS_PER_PAGE;
		// Row offset of the page's first task; with a page size of 10, pageNo 3 gives (3 - 1) * 10
		// = 20, so the page starts at the 21st task.
		int start = (pageNo - 1) * pageSize;
		// Stays at -1 if the count query returns no row, which fails the greater-than-zero test
		// below and skips the detail queries.
		int totalTaskCount = -1;
		SfTaskTrans[] sfTaskTrans = null;
		Page sfTaskPage = null;

		if (null != appId) {
			
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			StringBuffer query = new StringBuffer();
			StringBuffer idList = null;
			
			try {
			
				con = DAOConnectionManager.getConnection("java:SawfishDS");

				/*
				 * get count of tasks for this application
				 */
				query.append("select count(TASK_ID) as CNT ")
				.append("from SF_TASK_TRANS where APP_ID = ")
				.append(appId.longValue());

				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				if (rs.next()) {
					totalTaskCount = rs.getInt("CNT");
				}
				// Closed before reuse so the count statement is not left open while the next one
				// is prepared on the same connection.
				rs.close();
				rs = null;
				ps.close();
				ps = null;
				log.info("total = " + totalTaskCount);
						
				// With no tasks, no detail queries run and the method ends with a null page.
				if (totalTaskCount > 0) {
					
					/*
					 * get task details for this application
					 */
					query = new StringBuffer();
					query.append("select a.TASK_ID, b.APP_NAME, ")
					.append("b.APP_URL, a.REQUEST_ID, ")
					.append("a.FOREIGN_ID, a.TASK_NAME, ")
					.append("a.TASK_DESC, a.COMMENTS, ")
					.append("c.TITLE as STATUS, ")
					.append("d.TITLE as PRIORITY, ")
					.append("a.TASK_DUE_DATE,")
					.append("a.CREATED_BY, a.CREATED_DATE, ")
					.append("a.LAST_UPDATED_BY, ")
					.append("a.LAST_UPDATED_DATE ")
					.append("from SF_TASK_TRANS a, ")
					.append("SF_APPLICATION b, ")
					.append("SF_STATUS c, ")
					.append("SF_PRIORITY d ")
					.append("where a.APP_ID = b.APP_ID AND ")
					.append("a.STATUS_ID = c.STATUS_ID AND ")
					.append("a.PRIORITY_ID = d.PRIORITY_ID AND ")
					.append("a.APP_ID = ").append(appId.longValue()).append(" ")
					.append("order by a.CREATED_DATE desc");
					
					log.info("Executing Query " + query.toString());
					// A scroll-insensitive result set is needed because absolute() below jumps
					// straight to the page's first row instead of stepping through the rows before
					// it.
					ps = con.prepareStatement(query.toString(),
							ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					rs = ps.executeQuery();
							
					ArrayList<SfTaskTrans> taskList = new ArrayList<SfTaskTrans>();
					idList = new StringBuffer();
					int taskCount = 0;
					
					// A pageNo of 0 or less gives a negative start, and a page past the end gives
					// start at or above the total; either way no row is read, taskList stays empty
					// and null is returned.
					if (start >= 0 && start < totalTaskCount) {
						// absolute() counts rows from 1, so offset 20 becomes row 21.
						rs.absolute(start+1);
						SfTaskTrans taskObj = null;
						SfApplication appObj = null;
						SfStatus statusObj = null;
						SfPriority priorityObj = null;
						java.sql.Date dueDate = null;
						java.sql.Date createdDate = null;
						java.sql.Date updatedDate = null;
						// The body maps the row the cursor is on before the condition moves it.
						// With pageSize 10, the first row is read, then each pass calls rs.next()
						// and decrements pageSize; after the tenth row it reaches 0 and the loop
						// stops. rs.next() runs first, so the loop also ends early on the last row
						// of the table.
						do {
							taskObj = new SfTaskTrans();
							
							taskObj.setTaskId(new Long(rs.getLong("TASK_ID")));
							
							appObj = new SfApplication();
							appObj.setAppName(rs.getString("APP_NAME"));
							appObj.setAppUrl(rs.getString("APP_URL"));
							taskObj.setSfApplication(appObj);
							
							taskObj.setRequestId(new Long(rs.getLong("REQUEST_ID")));
							
							taskObj.setForeignId(rs.getString("FOREIGN_ID"));

							taskObj.setTaskName(rs.getString("TASK_NAME"));
							
							taskObj.setTaskDesc(rs.getString("TASK_DESC"));

							taskObj.setComments(rs.getString("COMMENTS"));
							
							statusObj = new SfStatus();
							statusObj.setTitle(rs.getString("STATUS"));
							taskObj.setSfStatus(statusObj);
							
							priorityObj = new SfPriority();
							priorityObj.setTitle(rs.getString("PRIORITY"));
							taskObj.setSfPriority(priorityObj);

							// A null due date leaves the task's due date unset rather than holding
							// a Calendar; the created and updated dates below follow the same
							// rule.
							dueDate = rs.getDate("TASK_DUE_DATE");		
							if (null != dueDate) {
								Calendar dueDateCalendar = Calendar.getInstance();
								dueDateCalendar.setTime(dueDate);
								taskObj.setTaskDueDate(dueDateCalendar);
							}							
							
							taskObj.setCreatedBy(rs.getString("CREATED_BY"));

							createdDate = rs.getDate("CREATED_DATE");
							if (null != createdDate) {
								Calendar createdCalendar = Calendar.getInstance();
								createdCalendar.setTime(createdDate);
								taskObj.setCreatedDate(createdCalendar);
							}

							taskObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));

							updatedDate = rs.getDate("LAST_UPDATED_DATE");
							if (null != updatedDate) {
								Calendar updatedCalendar = Calendar.getInstance();
								updatedCalendar.setTime(updatedDate);
								taskObj.setLastUpdatedDate(updatedCalendar);
							}
							
							taskList.add(taskObj);
							taskCount++;
							// taskCount is raised before this test, so only the first 998 ids of a
							// page go into the in-list; this only matters when a page holds 999 or
							// more tasks.
							if (taskCount < 999) {
								idList.append(",").append(taskObj.getTaskId().longValue());
							}
							taskObj = null;
							appObj = null;
							statusObj = null;
							priorityObj = null;
							dueDate = null;
							createdDate = null;
							updatedDate = null;
						} while (rs.next() && --pageSize > 0);						
					}
					rs.close();
					rs = null;
					ps.close();
					ps = null;
					// Related data is fetched only when the page holds at least one task, so the
					// in-list below is never empty.
					if (taskList.size() > 0) { 
						sfTaskTrans = taskList.toArray(new SfTaskTrans[taskList.size()]);
						taskList = null;
						// Turns the leading comma into the opening parenthesis; tasks 5 and 7 give
						// ",5,7" and then "(5,7)", the form getOwners, getAssignee, getActions and
						// the cell query append after "in".
						idList.replace(0, 1, "(");
						idList.append(")");
						log.info("TASK IDS :" + idList.toString());
						// The three helpers run on this method's connection and close only their
						// own statements, so the connection stays open for the cell query and is
						// closed in the finally block.
						String taskIdList = idList.toString();
						/*
						 * get all the owners of the task 
						 */
						SfTaskOwnerXref[] ownerArray = getOwners(taskIdList, con);
						
						/*
						 * get all the assignee of the tasks
						 */
						SfTaskAssignXref[] assignArray = getAssignee(taskIdList, con);

						/*
						 * get all the actions of the task
						 */
						SfTaskActionTrans[] actionArray = getActions(taskIdList, con);
						
						/*
						 * get all the custom cells of the task
						 */
						query = new StringBuffer();
						// Joins cell values to their column definitions and keeps only columns
						// whose IS_DISABLED_FLAG is 'N', so values of disabled columns are left
						// out.
						query.append("select A.APP_COL_ID, A.COLUMN_NAME, ")
						.append("B.TASK_ID, B.COLUMN_VALUE ")
						.append("from SF_APP_COLUMN A, ")
						.append("SF_TASK_APP_COLUMN B ")
						.append("where A.IS_DISABLED_FLAG = 'N' ")
						.append("and A.APP_COL_ID = B.APP_COL_ID ")
						.append("and B.TASK_ID in ").append(taskIdList);
						log.info("Executing Query " + query.toString());
						ps = con.prepareStatement(query.toString());
						rs = ps.executeQuery();

						CustomCell[] cells = null;
						CustomCell cell = null;

						ArrayList<CustomCell> cellList = new ArrayList<CustomCell>();
						
						while (rs.next()) {
							cell = new CustomCell();
							cell.setAppColId(rs.getLong("APP_COL_ID"));
							cell.setName(rs.getString("COLUMN_NAME"));
							cell.setTaskId(rs.getLong("TASK_ID"));
							cell.setValue(rs.getString("COLUMN_VALUE"));
							cellList.add(cell);
							cell = null;
						}
						// cells stays null when no enabled column has a value for these tasks,
						// which skips the cell matching below.
						if (cellList.size() > 0) {
							cells = cellList.toArray(new CustomCell[cellList.size()]);
						}
						
						log.info("After custom cells ..");
						cell = null;
						cellList = null;
						rs.close();
						rs = null;
						ps.close();
						ps = null;
						query = null;

						// Each related array covers the whole page, so for every task it is
						// scanned in full and the entries whose task id matches are gathered; the
						// cost grows with tasks times related rows. A task with no matches keeps
						// its default value for that field.
						for (int i = 0; i < sfTaskTrans.length; i++) {
							long taskId = sfTaskTrans[i].getTaskId();
							if (null != actionArray) {
								ArrayList<SfTaskActionTrans> actionList = new ArrayList<SfTaskActionTrans>();
								for (int j = 0; j < actionArray.length; j++) {
									if (taskId == actionArray[j].getSfTaskTrans().getTaskId().longValue()) {
										actionList.add(actionArray[j]);
									}
								}
								if (null != actionList && actionList.size() > 0) {
									sfTaskTrans[i].setTaskActions(actionList.toArray(new SfTaskActionTrans[actionList.size()]));
								}
								actionList = null;
							}
							if (null != assignArray) {
								ArrayList<SfTaskAssignXref> assignList = new ArrayList<SfTaskAssignXref>();
								for (int j = 0; j < assignArray.length; j++) {
									if (taskId == assignArray[j].getSfTaskTrans().getTaskId().longValue()) {
										assignList.add(assignArray[j]);
									}
								}
								if (null != assignList && assignList.size() > 0) {
									sfTaskTrans[i].setTaskAssignee(assignList.toArray(new SfTaskAssignXref[assignList.size()]));
								}
								assignList = null;
							}
							if (null != ownerArray) {
								ArrayList<SfTaskOwnerXref> ownerList = new ArrayList<SfTaskOwnerXref>();
								for (int j = 0; j < ownerArray.length; j++) {
									if (taskId == ownerArray[j].getSfTaskTrans().getTaskId().longValue()) {
										ownerList.add(ownerArray[j]);
									}
								}
								if (null != ownerList && ownerList.size() > 0) {
									sfTaskTrans[i].setTaskOwners(ownerList.toArray(new SfTaskOwnerXref[ownerList.size()]));
								}
								ownerList = null;
							}							
							if (null != cells) {
								ArrayList<CustomCell> templist = new ArrayList<CustomCell>();
								for (int j =0; j< cells.length; j++) {
									if (taskId == cells[j].getTaskId().longValue()) {
										templist.add(cells[j]);
									}
								}
								if (null != templist && templist.size() > 0) {
									sfTaskTrans[i].setCustomCells(templist.toArray(new CustomCell[templist.size()]));
								}
								templist = null;
							}
						}
					}
				}
			} catch (SQLException e) {				
				// Only the message is wrapped, and this method logs nothing before rethrowing.
				throw new DAOException(e.getMessage());
			} finally {
				cleanUpAll(con, ps, rs);
			}
		}
		// The Page keeps start as the row offset and size as the total task count for the
		// application, not the number of tasks on this page.
		if (null != sfTaskTrans) {
			log.info("sfTaskTrans = " + sfTaskTrans);
			sfTaskPage = new Page();
			sfTaskPage.setList(sfTaskTrans);
			sfTaskPage.setStart(start);
			sfTaskPage.setSize(totalTaskCount);		
		}
		return sfTaskPage;
	}
	
	public static void deleteTaskForApp(Long[] taskIds) throws DAOException {
		
		// taskIds must be non-null because its length is read directly; an empty array skips all
		// work. The deletes run one after another on one connection, child tables first and
		// SF_TASK_TRANS last.
		log.info("Begin of method deleteTaskForApp -> taskIds = " + taskIds);
		
		if (taskIds.length > 0) {
		
			Connection con = null;
			PreparedStatement ps = null;
			
			try {
				// Only the first 999 ids go into the list; further ids in taskIds are not deleted
				// by this call.
				String taskIdParam = getTaskIdParam(taskIds);
				
				// getTaskIdParam returns null only for an empty array, which the length check
				// above already rules out.
				if (null != taskIdParam) {
					
					con = DAOConnectionManager.getConnection("java:SawfishDS");
					StringBuffer query = null;

					/*
					 * get all the request ids for the given tasks
					 * and delete them from the sawfish table.
					 */
					query = new StringBuffer();
					// Must run before SF_TASK_TRANS is cleared, because the subquery finds the
					// request ids through the task rows that the last delete removes.
					query.append("delete from SF_REQUEST_TRANS ")
					.append("where REQUEST_TRANS_ID in ")
					.append("(select REQUEST_ID from ")
					.append("SF_TASK_TRANS where TASK_ID in ")
					.append(taskIdParam).append(")");
					log.info("Executing Query " + query.toString());
					ps = con.prepareStatement(query.toString());
					ps.executeUpdate();
					ps.close();
					ps = null;
					query = null;
					
					/*
					 * delete all the task owner xrefs from the task
					 */
					query = new StringBuffer();
					// Owner links, assignee links, actions and cell values are removed next, so no
					// rows remain that refer to the tasks when the task rows themselves are
					// deleted.
					query.append("delete from SF_TASK_OWNER_XREF ")
					.append("where TASK_ID in")
					.append(taskIdParam);
					log.info("Executing Query " + query.toString());
					ps = con.prepareStatement(query.toString());
					ps.executeUpdate();
					ps.close();
					ps = null;
					query = null;					
					
					/*
					 * delete all the task assign xrefs from the task
					 */
					query = new StringBuffer();
					query.append("delete from SF_TASK_ASSIGN_XREF ")
					.append("where TASK_ID in")
					.append(taskIdParam);
					log.info("Executing Query " + query.toString());
					ps = con.prepareStatement(query.toString());
					ps.executeUpdate();
					ps.close();
					ps = null;
					query = null;

					/*
					 * delete all the task actions from the task
					 */
					query = new StringBuffer();
					query.append("delete from SF_TASK_ACTION_TRANS ")
					.append("where TASK_ID in")
					.append(taskIdParam);
					log.info("Executing Query " + query.toString());
					ps = con.prepareStatement(query.toString());
					ps.executeUpdate();
					ps.close();
					ps = null;
					query = null;
					
					/*
					 * delete all the task cells from the task
					 */
					query = new StringBuffer();
					query.append("delete from SF_TASK_APP_COLUMN ")
					.append("where TASK_ID in")
					.append(taskIdParam);
					log.info("Executing Query " + query.toString());
					ps = con.prepareStatement(query.toString());
					ps.executeUpdate();
					ps.close();
					ps = null;
					query = null;

					/*
					 * delete the task from the db
					 */
					query = new StringBuffer();
					// Runs last, after every table that refers to these tasks by TASK_ID has been
					// cleared.
					query.append("delete from SF_TASK_TRANS ")
					.append("where TASK_ID in")
					.append(taskIdParam);
					log.info("Executing Query " + query.toString());
					ps = con.prepareStatement(query.toString());
					ps.executeUpdate();
					ps.close();
					ps = null;
					query = null;
				}
			} catch (SQLException e) {
				log.warn("SQLError occured in method deleteTaskForApp -> " + e.getMessage());
				throw new DAOException(e);	
			} finally {
				// Only the statement and connection are closed here; each earlier statement was
				// already closed after it ran.
				cleanUp(con, ps);
			}
		}
		log.info("End of method deleteTaskForApp");
	}

	public static Collection getTableDetails(String tableName) throws DAOException {
		
		// Picks the loader for one of five master tables by exact, case-sensitive name; any other
		// name, null included, returns null rather than an empty collection.
		if ("SF_COLUMN_TYPE".equals(tableName)) {
			return getAllSfColumnType();
		}
		else if ("SF_STATUS".equals(tableName)) {
			return getAllSfStatus();
		}
		else if ("SF_PRIORITY".equals(tableName)) {
			return getAllSfPriority();
		}
		else if ("SF_REQUEST_STATE".equals(tableName)) {
			return getAllSfRequestState();
		}
		else if ("SF_ROLES".equals(tableName)) {
			return getAllSfRoles();
		}
		else {
			return null;
		}
	}
	
	public static void addMasterRecord(String title, String userId, String tableName) throws DAOException {

		// Inserts one row into the master table named by tableName, with the title given,
		// IS_DISABLED_FLAG 'N', and userId as both creator and last updater. The id comes from
		// that table's own sequence, which is why the table name is checked twice: once to pick
		// the sequence, once to pick the insert.
		log.info("Begin of method addMasterRecord");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String newId = null;
		
		try {
			// get the next id from the sequence of the given table
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			StringBuffer query = new StringBuffer();
			
			// Each table has its own sequence and id column alias; the roles table uses
			// SF_ROLE_SEQ and reads the value as ROLE_ID.
			if ("SF_COLUMN_TYPE".equals(tableName)) {
				query.append("select ")
				.append("SF_COLUMN_TYPE_SEQ.nextVal ")
				.append("as COLUMN_TYPE_ID from DUAL");			
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				if (rs.next()) {
					newId = rs.getString("COLUMN_TYPE_ID");
				}
			}
			else if ("SF_STATUS".equals(tableName)) {
				query.append("select ")
				.append("SF_STATUS_SEQ.nextVal ")
				.append("as STATUS_ID from DUAL");			
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				if (rs.next()) {
					newId = rs.getString("STATUS_ID");
				}				
			}
			else if ("SF_PRIORITY".equals(tableName)) {
				query.append("select ")
				.append("SF_PRIORITY_SEQ.nextVal ")
				.append("as PRIORITY_ID from DUAL");			
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				if (rs.next()) {
					newId = rs.getString("PRIORITY_ID");
				}				
			}
			else if ("SF_REQUEST_STATE".equals(tableName)) {
				query.append("select ")
				.append("SF_REQUEST_STATE_SEQ.nextVal ")
				.append("as REQUEST_STATE_ID from DUAL");			
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				if (rs.next()) {
					newId = rs.getString("REQUEST_STATE_ID");
				}				
			}
			else if ("SF_ROLES".equals(tableName)) {
				query.append("select ")
				.append("SF_ROLE_SEQ.nextVal ")
				.append("as ROLE_ID from DUAL");			
				ps = con.prepareStatement(query.toString());
				rs = ps.executeQuery();
				if (rs.next()) {
					newId = rs.getString("ROLE_ID");
				}				
			}
			log.info("New Id = " + newId);
			// ps stays null when tableName matches none of the five names, so it is closed only
			// when a sequence query actually ran.
			if (null != ps) {
				ps.close();
			}
			rs = null;
			ps = null;
			
			query = null;
			// An unknown table name or a sequence with no row leaves newId null, and the method
			// returns normally without inserting.
			if (null != newId) {
				query = new StringBuffer();

				// Each insert takes the new id as literal text and binds three values; the
				// disabled flag is fixed at 'N' so new records start enabled.
				if ("SF_COLUMN_TYPE".equals(tableName)) {
					// add new item into column type table
					query.append("insert into SF_COLUMN_TYPE(")
					.append("COLUMN_TYPE_ID, TITLE, IS_DISABLED_FLAG, ")
					.append("CREATED_BY, CREATED_DATE, ")
					.append("LAST_UPDATED_BY, LAST_UPDATED_DATE) values (")
					.append(Long.valueOf(newId))
					.append(", ?, 'N', ?, SYSDATE, ?, SYSDATE)");					
				}
				else if ("SF_STATUS".equals(tableName)) {
					query.append("insert into SF_STATUS(")
					.append("STATUS_ID, TITLE, IS_DISABLED_FLAG, ")
					.append("CREATED_BY, CREATED_DATE, ")
					.append("LAST_UPDATED_BY, LAST_UPDATED_DATE) values (")
					.append(Long.valueOf(newId))
					.append(", ?, 'N', ?, SYSDATE, ?, SYSDATE)");					
				}
				else if ("SF_PRIORITY".equals(tableName)) {
					query.append("insert into SF_PRIORITY(")
					.append("PRIORITY_ID, TITLE, IS_DISABLED_FLAG, ")
					.append("CREATED_BY, CREATED_DATE, ")
					.append("LAST_UPDATED_BY, LAST_UPDATED_DATE) values (")
					.append(Long.valueOf(newId))
					.append(", ?, 'N', ?, SYSDATE, ?, SYSDATE)");				
				}
				else if ("SF_REQUEST_STATE".equals(tableName)) {
					query.append("insert into SF_REQUEST_STATE(")
					.append("REQUEST_STATE_ID, TITLE, IS_DISABLED_FLAG, ")
					.append("CREATED_BY, CREATED_DATE, ")
					.append("LAST_UPDATED_BY, LAST_UPDATED_DATE) values (")
					.append(Long.valueOf(newId))
					.append(", ?, 'N', ?, SYSDATE, ?, SYSDATE)");					
				}
				else if ("SF_ROLES".equals(tableName)) {
					query.append("insert into SF_ROLES(")
					.append("ROLE_ID, TITLE, IS_DISABLED_FLAG, ")
					.append("CREATED_BY, CREATED_DATE, ")
					.append("LAST_UPDATED_BY, LAST_UDPATED_DATE) values (")
					.append(Long.valueOf(newId))
					.append(", ?, 'N', ?, SYSDATE, ?, SYSDATE)");					
				}
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				// userId fills both the CREATED_BY and LAST_UPDATED_BY placeholders.
				ps.setString(1, title);
				ps.setString(2, userId);
				ps.setString(3, userId);
				ps.execute();
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method addMasterRecord -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUp(con, ps);
		}
		log.info("End of method addMasterRecord");
	}

	public static void modifyMasterTable(String recordId, String title, String userId, String tableName) throws DAOException {

		// Renames one master record and stamps the updater and SYSDATE. tableName must be one of
		// the five names handled here; recordId is bound as text into the id comparison, in the
		// third slot after title and userId.
		log.info("Begin of method modifyMasterTable");

		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			if ("SF_COLUMN_TYPE".equals(tableName)) {
				query.append("update SF_COLUMN_TYPE set ")
				.append("TITLE = ?, ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("COLUMN_TYPE_ID=?");
			}
			else if ("SF_STATUS".equals(tableName)) {
				query.append("update SF_STATUS set ")
				.append("TITLE = ?, ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("STATUS_ID=?");				
			}
			else if ("SF_PRIORITY".equals(tableName)) {
				query.append("update SF_PRIORITY set ")
				.append("TITLE = ?, ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("PRIORITY_ID=?");
			}
			else if ("SF_REQUEST_STATE".equals(tableName)) {
				query.append("update SF_REQUEST_STATE set ")
				.append("TITLE = ?, ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("REQUEST_STATE_ID=?");
			}
			else if ("SF_ROLES".equals(tableName)) {
				query.append("update SF_ROLES set ")
				.append("TITLE = ?, ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UDPATED_DATE=SYSDATE where ")
				.append("ROLE_ID=?");
			}
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			// Binding order matches the statement: title, then updater, then the record id in the
			// where clause.
			ps.setString(1, title);
			ps.setString(2, userId);
			ps.setString(3, recordId);
			ps.execute();
		} catch (SQLException e) {
			log.warn("SQLError occured in method modifyMasterTable -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUp(con, ps);
		}
		log.info("End of method modifyMasterTable");
		
	}
	
	public static void enableMasterRecord(String recordId,String userId, String tableName) throws DAOException {

		// Sets IS_DISABLED_FLAG to 'N' on one record of the named master table and records userId
		// and SYSDATE as the last update; userId is bound first and recordId second.
		log.info("Begin of method enableMasterRecord");
		
		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			if ("SF_COLUMN_TYPE".equals(tableName)) {
				query.append("update SF_COLUMN_TYPE set ")
				.append("IS_DISABLED_FLAG = 'N', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("COLUMN_TYPE_ID=?");
			}
			else if ("SF_STATUS".equals(tableName)) {
				query.append("update SF_STATUS set ")
				.append("IS_DISABLED_FLAG = 'N', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("STATUS_ID=?");				
			}
			else if ("SF_PRIORITY".equals(tableName)) {
				query.append("update SF_PRIORITY set ")
				.append("IS_DISABLED_FLAG = 'N', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("PRIORITY_ID=?");
			}
			else if ("SF_REQUEST_STATE".equals(tableName)) {
				query.append("update SF_REQUEST_STATE set ")
				.append("IS_DISABLED_FLAG = 'N', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("REQUEST_STATE_ID=?");
			}
			else if ("SF_ROLES".equals(tableName)) {
				query.append("update SF_ROLES set ")
				.append("IS_DISABLED_FLAG = 'N', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UDPATED_DATE=SYSDATE where ")
				.append("ROLE_ID=?");
			}
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			ps.setString(1, userId);
			ps.setString(2, recordId);
			ps.execute();
		} catch (SQLException e) {
			log.warn("SQLError occured in method enableMasterRecord -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUp(con, ps);
		}
		log.info("End of method enableMasterRecord");
		
	}
	
	public static void disableMasterRecord(String recordId,String userId, String tableName) throws DAOException {

		// Mirror of enableMasterRecord that sets IS_DISABLED_FLAG to 'Y'; records stay in their
		// tables and are only flagged.
		log.info("Begin of method disableMasterRecord");
		
		Connection con = null;
		PreparedStatement ps = null;
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			if ("SF_COLUMN_TYPE".equals(tableName)) {
				query.append("update SF_COLUMN_TYPE set ")
				.append("IS_DISABLED_FLAG = 'Y', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("COLUMN_TYPE_ID=?");
			}
			else if ("SF_STATUS".equals(tableName)) {
				query.append("update SF_STATUS set ")
				.append("IS_DISABLED_FLAG = 'Y', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("STATUS_ID=?");				
			}
			else if ("SF_PRIORITY".equals(tableName)) {
				query.append("update SF_PRIORITY set ")
				.append("IS_DISABLED_FLAG = 'Y', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("PRIORITY_ID=?");
			}
			else if ("SF_REQUEST_STATE".equals(tableName)) {
				query.append("update SF_REQUEST_STATE set ")
				.append("IS_DISABLED_FLAG = 'Y', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UPDATED_DATE=SYSDATE where ")
				.append("REQUEST_STATE_ID=?");
			}
			else if ("SF_ROLES".equals(tableName)) {
				query.append("update SF_ROLES set ")
				.append("IS_DISABLED_FLAG = 'Y', ")
				.append("LAST_UPDATED_BY = ?, ")
				.append("LAST_UDPATED_DATE=SYSDATE where ")
				.append("ROLE_ID=?");
			}
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			ps.setString(1, userId);
			ps.setString(2, recordId);
			ps.execute();
		} catch (SQLException e) {
			log.warn("SQLError occured in method disableMasterRecord -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUp(con, ps);
		}
		log.info("End of method disableMasterRecord");
		
	}
	
	private static Long getAppByName(String appName) throws DAOException, AppNotFoundException {

		// Finds an application id by exact name for createApp, binding the name as a parameter.
		// When several rows share the name, the first returned row wins. A null name raises
		// DAOException; no match raises AppNotFoundException, which is how createApp knows to
		// insert.
		log.info("Begin of method getAppByName -> appName = " + appName);

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String appIdStr = null;
		Long appId = null;

		if (null != appName) {

			try {
				con = DAOConnectionManager.getConnection("java:SawfishDS");
				StringBuffer query = new StringBuffer();
				query.append("select APP_ID from SF_APPLICATION ")
				.append("where APP_NAME = ?");
				
				log.info("Executing Query " + query.toString());
				ps = con.prepareStatement(query.toString());
				ps.setString(1, appName);
				rs = ps.executeQuery();
				if (rs.next()) {
					appIdStr = rs.getString("APP_ID");
				}
				else {
					log.info("ApplicationId not found for application " + appName);
					// Thrown from inside the try, so the finally block still releases the
					// connection; the SQLException catch does not intercept it.
					throw new AppNotFoundException("ApplicationId not found for application " + appName);
				}
			} catch (SQLException e) {
				log.warn("SQLError occured in method getAppByName -> " + e.getMessage());
				throw new DAOException(e);		
			} finally {
				cleanUpAll(con, ps, rs);
			}
			// Parsing happens after cleanup, so the id was copied out as a string before the
			// result set was closed.
			if (null != appIdStr) {
				appId = Long.valueOf(appIdStr);
			}
			log.info("End of method getAppByName -> appId = " + appId);
		}
		else {
			log.warn("Missing parameter -> appName");
			throw new DAOException("Application Name is Missing");
		}
		return appId;
	}
	
	private static SfTaskOwnerXref[] getOwners(String taskIdList, Connection con) throws SQLException, DAOException {

		// Runs on the caller's connection and leaves it open. taskIdList must be a parenthesised
		// list such as "(5,7)", since it is appended directly after "in". Owners are joined to
		// SF_USER, so only owner links whose user row exists are returned; none gives null.
		log.info("Begin of method getOwners");

		ResultSet rs = null;
		SfTaskOwnerXref[] ownerArray = null;
		ArrayList<SfTaskOwnerXref> ownerList = new ArrayList<SfTaskOwnerXref>();
		SfTaskOwnerXref sfXrefObj = null;
		StringBuffer query = new StringBuffer();
		query.append("select A.TASK_OWNER_ID, A.TASK_ID,")
		.append("A.CREATED_BY, A.CREATED_DATE, ")
		.append("A.LAST_UPDATED_BY, A.LAST_UPDATED_DATE, ")
		.append("B.USER_ID, B.SSO_ID, B.FIRST_NAME, ")
		.append("B.LAST_NAME, B.VIEW_KEY, B.HEADER_XML ")
		.append("from SF_TASK_OWNER_XREF A, SF_USER B ")
		.append("where A.USER_ID = B.USER_ID ")
		.append("and A.task_id in ").append(taskIdList);

		log.info("Executing Query " + query.toString());
		PreparedStatement psOwner = con.prepareStatement(query.toString());
		rs = psOwner.executeQuery();

		SfTaskTrans taskObj = null;
		java.sql.Date createdDate = null;
		java.sql.Date updatedDate = null;
		SfUser userObj = null;
		while (rs.next()) {

			sfXrefObj = new SfTaskOwnerXref();
			sfXrefObj.setTaskOwnerId(rs.getLong("TASK_OWNER_ID"));

			taskObj = new SfTaskTrans();
			// The task object holds only its id, which is all getTasksForApp uses to match owners
			// to tasks.
			taskObj.setTaskId(rs.getLong("TASK_ID"));
			sfXrefObj.setSfTaskTrans(taskObj);
			
			sfXrefObj.setCreatedBy(rs.getString("CREATED_BY"));
			
			createdDate = rs.getDate("CREATED_DATE");
			Calendar createdCalendar = Calendar.getInstance();
			createdCalendar.setTime(createdDate);
			sfXrefObj.setCreatedDate(createdCalendar);
			
			sfXrefObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
			
			updatedDate = rs.getDate("LAST_UPDATED_DATE");
			Calendar updatedCalendar = Calendar.getInstance();
			updatedCalendar.setTime(updatedDate);
			sfXrefObj.setLastUpdatedDate(updatedCalendar);
			
			userObj = new SfUser();
			userObj.setUserId(rs.getLong("USER_ID"));
			userObj.setSsoId(rs.getString("SSO_ID"));
			userObj.setFirstName(rs.getString("FIRST_NAME"));
			userObj.setLastName(rs.getString("LAST_NAME"));
			userObj.setViewKey(rs.getString("VIEW_KEY"));
			userObj.setHeaderXml(rs.getString("HEADER_XML"));
			sfXrefObj.setSfUser(userObj);
			
			ownerList.add(sfXrefObj);
		}
		// Closing the statement also closes rs; the connection is left for the caller to close.
		psOwner.close();
		log.info("End of method getOwners -> list = " + ownerList.size());
		if (ownerList.size() > 0) {
			ownerArray = ownerList.toArray(new SfTaskOwnerXref[ownerList.size()]);
		}
		return ownerArray;
	}
	
	private static SfTaskAssignXref[] getAssignee(String task_id_list, Connection con) throws SQLException, DAOException {

		// Same shape as getOwners for assignee links: the caller's connection, the same "(id,...)"
		// list format, users joined from SF_USER, and null when none match.
		log.info("Begin of method getAssignee");

		ResultSet rs = null;
		SfTaskAssignXref[] assignArray = null;
		ArrayList<SfTaskAssignXref> assignList = new ArrayList<SfTaskAssignXref>();
		SfTaskAssignXref sfAssignXref = null;
		StringBuffer query = new StringBuffer();
		query.append("select A.TASK_ASSIGN_ID, A.TASK_ID,")
		.append("A.CREATED_BY, A.CREATED_DATE, ")
		.append("A.LAST_UPDATED_BY, A.LAST_UPDATED_DATE, ")
		.append("B.USER_ID, B.SSO_ID, B.FIRST_NAME, ")
		.append("B.LAST_NAME, B.VIEW_KEY, B.HEADER_XML ")
		.append("from SF_TASK_ASSIGN_XREF A, SF_USER B ")
		.append("where A.USER_ID = B.USER_ID ")
		.append("and A.task_id in ").append(task_id_list);

		log.info("Executing Query " + query.toString());
		PreparedStatement psAssign = con.prepareStatement(query.toString());
		rs = psAssign.executeQuery();

		SfTaskTrans taskObj = null;
		java.sql.Date createdDate = null;
		java.sql.Date updatedDate = null;
		SfUser userObj = null;
		while (rs.next()) {

			sfAssignXref = new SfTaskAssignXref();
			sfAssignXref.setTaskAssignId(rs.getLong("TASK_ASSIGN_ID"));

			taskObj = new SfTaskTrans();
			taskObj.setTaskId(rs.getLong("TASK_ID"));
			sfAssignXref.setSfTaskTrans(taskObj);
			
			sfAssignXref.setCreatedBy(rs.getString("CREATED_BY"));
			
			createdDate = rs.getDate("CREATED_DATE");
			Calendar createdCalendar = Calendar.getInstance();
			createdCalendar.setTime(createdDate);
			sfAssignXref.setCreatedDate(createdCalendar);
			
			sfAssignXref.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
			
			updatedDate = rs.getDate("LAST_UPDATED_DATE");
			Calendar updatedCalendar = Calendar.getInstance();
			updatedCalendar.setTime(updatedDate);
			sfAssignXref.setLastUpdatedDate(updatedCalendar);
			
			userObj = new SfUser();
			userObj.setUserId(rs.getLong("USER_ID"));
			userObj.setSsoId(rs.getString("SSO_ID"));
			userObj.setFirstName(rs.getString("FIRST_NAME"));
			userObj.setLastName(rs.getString("LAST_NAME"));
			userObj.setViewKey(rs.getString("VIEW_KEY"));
			userObj.setHeaderXml(rs.getString("HEADER_XML"));
			sfAssignXref.setSfUser(userObj);
			
			assignList.add(sfAssignXref);
		}
		psAssign.close();
		log.info("End of method getAssignee -> list = " + assignList.size());
		if (assignList.size() > 0) {
			assignArray = assignList.toArray(new SfTaskAssignXref[assignList.size()]);
		}
		return assignArray;
	}
	
	private static SfTaskActionTrans[] getActions(String task_id_list, Connection con) throws SQLException, DAOException {

		// Loads the actions of the listed tasks on the caller's connection, with a task stub
		// holding only the id for matching; returns null when there are none.
		log.info("Begin of method getActions");

		ResultSet rs = null;
		SfTaskActionTrans[] actionArray = null;
		ArrayList<SfTaskActionTrans> actionList = new ArrayList<SfTaskActionTrans>();
		SfTaskActionTrans sfAction = null;
		
		StringBuffer query = new StringBuffer();
		query.append("select SF_TASK_ACTION_TRANS_ID, ")
		.append("TASK_ID, ACTION_TITLE, ACTION_URL, ")
		.append("CREATED_BY, CREATED_DATE, ")
		.append("LAST_UPDATED_BY, LAST_UPDATED_DATE ")
		.append("from SF_TASK_ACTION_TRANS ")
		.append("where task_id in ").append(task_id_list);

		log.info("Executing Query " + query.toString());
		PreparedStatement psAction = con.prepareStatement(query.toString());
		rs = psAction.executeQuery();
		
		SfTaskTrans taskObj = null;
		java.sql.Date createdDate = null;
		java.sql.Date updatedDate = null;
		while (rs.next()) {
			sfAction = new SfTaskActionTrans();
			sfAction.setSfTaskActionTransId(rs.getLong("SF_TASK_ACTION_TRANS_ID"));

			taskObj = new SfTaskTrans();
			taskObj.setTaskId(rs.getLong("TASK_ID"));
			sfAction.setSfTaskTrans(taskObj);
			
			sfAction.setActionTitle(rs.getString("ACTION_TITLE"));
			
			sfAction.setActionUrl(rs.getString("ACTION_URL"));

			sfAction.setCreatedBy(rs.getString("CREATED_BY"));
			
			createdDate = rs.getDate("CREATED_DATE");
			Calendar createdCalendar = Calendar.getInstance();
			createdCalendar.setTime(createdDate);
			sfAction.setCreatedDate(createdCalendar);
			
			sfAction.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
			
			updatedDate = rs.getDate("LAST_UPDATED_DATE");
			Calendar updatedCalendar = Calendar.getInstance();
			updatedCalendar.setTime(updatedDate);
			sfAction.setLastUpdatedDate(updatedCalendar);
			
			actionList.add(sfAction);
		}
		psAction.close();
		log.info("End of method getActions -> list = " + actionList.size());
		if (actionList.size() > 0) {
			actionArray = actionList.toArray(new SfTaskActionTrans[actionList.size()]);
		}
		return actionArray;
	}
	
	private static List getAllSfRoles() throws DAOException {
		
		// Reads every role row, disabled ones included, for getTableDetails; unlike the array
		// methods above it returns an empty list, not null, when the table is empty.
		log.info("Begin of method getAllSfRoles");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<SfRoles> roleList = new ArrayList<SfRoles>();
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			query.append("select ROLE_ID, TITLE, IS_DISABLED_FLAG, ")
			.append("CREATED_BY, CREATED_DATE, ")
			.append("LAST_UPDATED_BY, LAST_UDPATED_DATE ")
			.append("from SF_ROLES");
			
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
				SfRoles roleObj = new SfRoles();
				roleObj.setRoleId(rs.getLong("ROLE_ID"));
				
				roleObj.setTitle(rs.getString("TITLE"));
				
				roleObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));

				roleObj.setCreatedBy(rs.getString("CREATED_BY"));
				
				Calendar createdDate = Calendar.getInstance();				
				createdDate.setTime(rs.getDate("CREATED_DATE"));
				roleObj.setCreatedDate(createdDate);
				
				roleObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
				
				Calendar lastUpdatedDate = Calendar.getInstance();
				lastUpdatedDate.setTime(rs.getDate("LAST_UDPATED_DATE"));	
				roleObj.setLastUdpatedDate(lastUpdatedDate);
				
				roleList.add(roleObj);
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method getAllSfRoles -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUpAll(con, ps, rs);
		}
		log.info("End of method getAllSfRoles -> list = " + roleList.size());
		return roleList;
	}

	private static Collection getAllSfRequestState() throws DAOException {
		
		// Reads every request state row, disabled ones included; an empty table gives an empty
		// list.
		log.info("Begin of method getAllSfRequestState");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<SfRequestState> stateList = new ArrayList<SfRequestState>();
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			query.append("select REQUEST_STATE_ID, TITLE, ")
			.append("IS_DISABLED_FLAG, CREATED_BY, CREATED_DATE, ")
			.append("LAST_UPDATED_DATE, LAST_UPDATED_BY ")
			.append("from SF_REQUEST_STATE");
			
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
				SfRequestState stateObj = new SfRequestState();
				stateObj.setRequestStateId(rs.getLong("REQUEST_STATE_ID"));
				
				stateObj.setTitle(rs.getString("TITLE"));
				
				stateObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));

				stateObj.setCreatedBy(rs.getString("CREATED_BY"));
				
				Calendar createdDate = Calendar.getInstance();				
				createdDate.setTime(rs.getDate("CREATED_DATE"));
				stateObj.setCreatedDate(createdDate);
				
				stateObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
				
				Calendar lastUpdatedDate = Calendar.getInstance();
				lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));	
				stateObj.setLastUpdatedDate(lastUpdatedDate);
				
				stateList.add(stateObj);
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method getAllSfRequestState -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUpAll(con, ps, rs);
		}
		log.info("End of method getAllSfRequestState -> list = " + stateList.size());
		return stateList;
	}

	private static Collection getAllSfPriority() throws DAOException {
		
		// Reads every priority row, disabled ones included, with an empty list when there are
		// none.
		log.info("Begin of method getAllSfPriority");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<SfPriority> priorityList = new ArrayList<SfPriority>();
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			query.append("select PRIORITY_ID, TITLE, ")
			.append("IS_DISABLED_FLAG, CREATED_BY, CREATED_DATE, ")
			.append("LAST_UPDATED_DATE, LAST_UPDATED_BY ")
			.append("from SF_PRIORITY");
			
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
				SfPriority priorityObj = new SfPriority();
				priorityObj.setPriorityId(rs.getLong("PRIORITY_ID"));
				
				priorityObj.setTitle(rs.getString("TITLE"));
				
				priorityObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));

				priorityObj.setCreatedBy(rs.getString("CREATED_BY"));
				
				Calendar createdDate = Calendar.getInstance();				
				createdDate.setTime(rs.getDate("CREATED_DATE"));
				priorityObj.setCreatedDate(createdDate);
				
				priorityObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
				
				Calendar lastUpdatedDate = Calendar.getInstance();
				lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));	
				priorityObj.setLastUpdatedDate(lastUpdatedDate);
				
				priorityList.add(priorityObj);
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method getAllSfPriority -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUpAll(con, ps, rs);
		}
		log.info("End of method getAllSfPriority -> list = " + priorityList.size());
		return priorityList;
	}
		
	private static Collection getAllSfStatus() throws DAOException {
		
		// Reads every status row, disabled ones included, with an empty list when there are none.
		log.info("Begin of method getAllSfStatus");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<SfStatus> statusList = new ArrayList<SfStatus>();
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			query.append("select STATUS_ID, TITLE, ")
			.append("IS_DISABLED_FLAG, CREATED_BY, CREATED_DATE, ")
			.append("LAST_UPDATED_DATE, LAST_UPDATED_BY ")
			.append("from SF_STATUS");
			
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
				SfStatus statusObj = new SfStatus();
				statusObj.setStatusId(rs.getLong("STATUS_ID"));
				
				statusObj.setTitle(rs.getString("TITLE"));
				
				statusObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));

				statusObj.setCreatedBy(rs.getString("CREATED_BY"));
				
				Calendar createdDate = Calendar.getInstance();				
				createdDate.setTime(rs.getDate("CREATED_DATE"));
				statusObj.setCreatedDate(createdDate);
				
				statusObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
				
				Calendar lastUpdatedDate = Calendar.getInstance();
				lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));	
				statusObj.setLastUpdatedDate(lastUpdatedDate);
				
				statusList.add(statusObj);
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method getAllSfStatus -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUpAll(con, ps, rs);
		}
		log.info("End of method getAllSfStatus -> list = " + statusList.size());
		return statusList;
	}
	
	private static List getAllSfColumnType() throws DAOException {
		
		// Serves both getColumnTypes, which converts the list to an array, and getTableDetails,
		// which returns it as is; an empty table gives an empty list.
		log.info("Begin of method getColumnTypes");
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<SfColumnType> colTypeList = new ArrayList<SfColumnType>();
		
		try {
			con = DAOConnectionManager.getConnection("java:SawfishDS");
			
			StringBuffer query = new StringBuffer();
			query.append("select COLUMN_TYPE_ID, TITLE, ")
			.append("IS_DISABLED_FLAG, CREATED_BY, ")
			.append("CREATED_DATE, LAST_UPDATED_BY, ")
			.append("LAST_UPDATED_DATE from SF_COLUMN_TYPE");
			
			log.info("Executing Query " + query.toString());
			ps = con.prepareStatement(query.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
				SfColumnType colTypeObj = new SfColumnType();
				colTypeObj.setColumnTypeId(rs.getLong("COLUMN_TYPE_ID"));
				
				colTypeObj.setTitle(rs.getString("TITLE"));
				
				colTypeObj.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));

				colTypeObj.setCreatedBy(rs.getString("CREATED_BY"));
				
				Calendar createdDate = Calendar.getInstance();				
				createdDate.setTime(rs.getDate("CREATED_DATE"));
				colTypeObj.setCreatedDate(createdDate);
				
				colTypeObj.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
				
				Calendar lastUpdatedDate = Calendar.getInstance();
				lastUpdatedDate.setTime(rs.getDate("LAST_UPDATED_DATE"));	
				colTypeObj.setLastUpdatedDate(lastUpdatedDate);
				
				colTypeList.add(colTypeObj);
			}
		} catch (SQLException e) {
			log.warn("SQLError occured in method getColumnTypes -> " + e.getMessage());
			throw new DAOException(e);
		}
		finally {
			cleanUpAll(con, ps, rs);
		}
		log.info("End of method getColumnTypes -> list = " + colTypeList.size());
		return colTypeList;
	}
	
	/**
	 * Builds an SQL "in" list of at most 999 task ids, or null if there are none.
	 */
	private static String getTaskIdParam(Long[] taskIds) {
		
		// Built the same way as the in-list in getTasksForApp, so both produce text of the form
		// "(id,id,...)".
		StringBuffer restriction = new StringBuffer();
		for (int i = 0; i < taskIds.length && i < 999; i++) {
			restriction.append(",").append(taskIds[i].longValue());
		}
		
		// Ids {4, 9} build ",4,9", then the first comma becomes "(" and ")" is added, giving
		// "(4,9)"; an empty array builds nothing and returns null.
		if (restriction.length() > 0) {
			restriction.replace(0, 1, "(");
			restriction.append(")");
			return restriction.toString();
		}
		else {
			return null;
		}
	}
	
	private static void cleanUpCon(Connection con) throws SQLException {

		// The isClosed check skips connections that are already closed.
		if ((null != con) && (!con.isClosed())) {
			con.close();
			con = null;
		}
	}

	private static void cleanUp(Connection con, PreparedStatement ps) {
		
		// The statement is closed before the connection. An SQLException here is logged, not
		// thrown, so a failure during cleanup in a finally block does not replace an exception the
		// method is already throwing.
		try {
			if (null != ps) {
				ps.close();
				ps = null;
			}
			cleanUpCon(con);	
		} catch (SQLException e) {
			log.warn("Not able to release resources", e);
		}
	}
	
	private static void cleanUpAll(Connection con, PreparedStatement ps,
			ResultSet rs) {
		
		// Closes the result set first, then hands the statement and connection to cleanUp; its own
		// SQLException is also only logged.
		try {
			if (null != rs) {
				rs.close();
				rs = null;
			}			
			cleanUp(con, ps);
		} catch (SQLException e) {
			log.warn("Not able to release resources", e);
		}
	}
}
