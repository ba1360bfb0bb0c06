/*
 * Reads and writes user, user-column, application, app-column, column-type and role rows through
 * JDBC. Each method that runs SQL takes its own connection from the "java:SawfishDS" data source
 * and releases it in a finally block through cleanUp or cleanUpAll. createUser handles a login. It
 * looks the user up by SSO id, may replace a defaulted name, and sets the admin flag. It inserts a
 * new row only when the lookup raises UserNotFoundException. getUserAppColumn builds a nested
 * object graph by chaining getAppColById, getApplicationById, getColumnTypeById and getUserById.
 * Every SQLException is logged and rethrown as DAOException with the driver's message, and the
 * only shared state is the static logger.
 */
package com.peldaro.sf.user.dao;

import com.peldaro.sf.util.DateUtil;
import com.peldaro.sf.util.SawfishUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static methods. Callers use the class directly, and an instance carries no state.
 */
public class UserDAO {
  /**
   * A single logger is shared by all methods. It records the begin, end and query lines at info
   * level and failures at warn level.
   */
  private static Log log = LogFactory.getLog(UserDAO.class);

  /**
   * Does nothing, because every member is static.
   */
  public UserDAO() {

  }
  /**
   * Get-or-create entry point that returns the stored or newly inserted user. A null argument
   * raises DAOException. If the argument's SSO id is null, getUserBySsoId raises DAOException,
   * which passes through because only UserNotFoundException is caught here.
   */
  public static com.peldaro.sf.dto.SfUser createUser(
      com.peldaro.sf.dto.SfUser userArg) throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method createUser -> SfUser = " + userArg);
    com.peldaro.sf.dto.SfUser user = null;
    if (null != userArg) {
      
      try {
        // A missing row surfaces as UserNotFoundException rather than a null return. That
        // exception is the only path to the insert below.
        user = getUserBySsoId(userArg.getSsoId());
        if (null != userArg.getFirstName()) {
          // Overwrites the stored name only when the stored first name still equals the stored SSO
          // id (the default createNewUser writes when no name is given) and the incoming first
          // name is something other than the SSO id. Example: the row holds "jdoe"/"jdoe" and the
          // argument carries "Jane"/"Doe", so both names are replaced. If the row already holds
          // "Jane", nothing is written. The SSO id cannot be null here, since the lookup above
          // would have thrown.
          if (!userArg.getSsoId().equals(userArg.getFirstName())
              && user.getSsoId().equals(user.getFirstName())) {
            user.setFirstName(userArg.getFirstName());
            // Without an incoming last name, the stored last name stays as it was, possibly still
            // the SSO id default.
            if (null != userArg.getLastName()) {
              user.setLastName(userArg.getLastName());
            }
            // modifyUser writes every column it covers from this object. The view key and header
            // XML are rewritten with the values just read, and LAST_UPDATED_BY becomes the user's
            // own SSO id.
            modifyUser(user);
          }
        }
        // The admin flag is recomputed on each lookup and is not a column of SF_USER. isUserAdmin
        // may also insert the ADMIN role row as a side effect.
        user.setAdmin(isUserAdmin(user));        
      } catch (com.peldaro.sf.user.dao.UserNotFoundException e) {
        // A new user is returned with admin set to false, without querying the role tables.
        user = createNewUser(userArg);
      } 
    } else {
      log.warn("Missing parameter -> user");
      throw new com.peldaro.sf.dao.DAOException("User details is Missing");
    }
    log.info("End of method createUser -> SfUser = " + user);
    return user;
  }
  
  /**
   * Updates VIEW_KEY, HEADER_XML, FIRST_NAME, LAST_NAME, LAST_UPDATED_BY and LAST_UPDATED_DATE of
   * one SF_USER row; other columns are untouched. The user id must be set, since it is unboxed
   * into the statement text. A null user raises DAOException.
   */
  public static void modifyUser(com.peldaro.sf.dto.SfUser user)
      throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method modifyUser -> SfUser = " + user);
    if (null != user) {
      Connection con = null;
      PreparedStatement stmt = null;
      try {
        // The user id is appended into the SQL text, so a user without an id fails when getUserId
        // is unboxed, before any statement is prepared.
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        // LAST_UPDATED_DATE takes the database clock (SYSDATE), not the date held in the object.
        query.append("update SF_USER set ").append("VIEW_KEY=?, ")
            .append("LAST_UPDATED_BY=?, ").append("LAST_UPDATED_DATE=")
            .append("SYSDATE, ").append("HEADER_XML=?, ").append("FIRST_NAME=?, ")
            .append("LAST_NAME=? ").append("where USER_ID=")
            .append(user.getUserId().longValue());
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        stmt.setString(1, user.getViewKey());
        stmt.setString(2, user.getSsoId());
        stmt.setString(3, user.getHeaderXml());
        stmt.setString(4, user.getFirstName());
        stmt.setString(5, user.getLastName());
        // The result of execute is not inspected. An id that matches no row completes without
        // error.
        stmt.execute();
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method modifyUser -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        // cleanUp closes the statement and then the connection, and it logs rather than throws if
        // closing fails.
        cleanUp(con, stmt);
      }
    } else {
      log.warn("Missing parameter -> user");
      throw new com.peldaro.sf.dao.DAOException("User details is Missing");
    }
    log.info("End of method modifyUser");
  }

  /**
   * Changes only ALIGN_COLUMN and the two audit columns of one SF_USER_APP_COLUMN row, keyed by
   * its USER_APP_COL_ID. HIDE_COLUMN is left unchanged. A null argument raises DAOException.
   */
  public static void modifyUserAppColumn(
      com.peldaro.sf.dto.SfUserAppColumn userAppColumn)
      throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method modifyUserAppColumn -> SfUserAppColumn = "
        + userAppColumn);
    if (null != userAppColumn) {
      Connection con = null;
      PreparedStatement stmt = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        // The row id is concatenated into the statement, while the two bound values come from the
        // argument's align value and updater name.
        query.append("update SF_USER_APP_COLUMN set ").append(
            "ALIGN_COLUMN=?,").append(
            "LAST_UPDATED_BY=?,").append("LAST_UPDATED_DATE=").append("SYSDATE ")
            .append("where USER_APP_COL_ID = ").append(
                userAppColumn.getUserAppColId().longValue());
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        stmt.setString(1, userAppColumn.getAlignColumn());
        stmt.setString(2, userAppColumn.getLastUpdatedBy());
        // The affected-row count is ignored, so a missing row is not reported.
        stmt.executeUpdate();
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method modifyApp -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUp(con, stmt);
      }
    } else {
      log.warn("Missing Parameter -> userAppColumn");
      throw new com.peldaro.sf.dao.DAOException(
          "SfUserAppColumn object is missing");
    }
  }

  /**
   * Unlike the other lookups, non-positive ids or a missing row do not raise. The method logs a
   * warning and returns null. Only the first matching row is mapped.
   */
  public static com.peldaro.sf.dto.SfUserAppColumn getUserAppColumn(long appColId,
      long userId) throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method getUserAppColumn -> appColId = " + appColId
        + " and userId = " + userId);
    com.peldaro.sf.dto.SfUserAppColumn sfUserAppColumn = null;
    if (appColId > 0 && userId > 0) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        query.append("select USER_APP_COL_ID, APP_COL_ID, ").append(
            "USER_ID, HIDE_COLUMN, ALIGN_COLUMN, ").append(
            "CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ").append(
            "LAST_UPDATED_DATE from SF_USER_APP_COLUMN ").append(
            "where APP_COL_ID=").append(appColId).append(" and USER_ID=")
            .append(userId);
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          sfUserAppColumn = new com.peldaro.sf.dto.SfUserAppColumn();
          sfUserAppColumn.setUserAppColId(rs.getLong("USER_APP_COL_ID"));
          // Each nested lookup opens its own connection while this one stays open. Resolving the
          // app column also resolves its application, that application's owner and its column
          // type, so one call can hold four connections at the same time.
          sfUserAppColumn.setSfAppColumn(getAppColById((rs.getLong("APP_COL_ID"))));
          try {
            // A user id with no SF_USER row leaves the user unset on the result instead of failing
            // the whole lookup.
            sfUserAppColumn.setSfUser(getUserById(rs.getLong("USER_ID")));
          } catch (com.peldaro.sf.user.dao.UserNotFoundException e) {
            log.warn("User not found in SfUserAppColumn");
          }
          sfUserAppColumn.setHideColumn(rs.getString("HIDE_COLUMN"));
          sfUserAppColumn.setAlignColumn(rs.getString("ALIGN_COLUMN"));
          sfUserAppColumn.setCreatedBy(rs.getString("CREATED_BY"));
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("CREATED_DATE"));
          sfUserAppColumn.setCreatedDate(calendar);
          sfUserAppColumn.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
          // A fresh Calendar is taken for the second date, so the object already handed to
          // setCreatedDate is not changed afterwards.
          calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("LAST_UPDATED_DATE"));
          sfUserAppColumn.setLastUpdatedDate(calendar);
        }
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method modifyUser -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUp(con, stmt);
      }
    } else {
      log.warn("Missing parameter -> appColId and userId");
    }
    log.info("End of method getUserAppColumn -> SfUserAppColumn = "
        + sfUserAppColumn);
    return sfUserAppColumn;
  }

  /**
   * Deletes the SF_USER row for the user's id. Rows in other tables that refer to that id are not
   * touched here. A null user or null id raises DAOException.
   */
  public static void removeUser(com.peldaro.sf.dto.SfUser user)
      throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method removeUser -> SfUser = " + user);
    if (null != user && null != user.getUserId()) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");

        StringBuffer query = new StringBuffer();
        query.append("delete from SF_USER where USER_ID = ").append(
            user.getUserId().longValue());
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        // The deleted-row count is not checked, so removing an absent user succeeds silently.
        stmt.executeUpdate();
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method getUserBySsoId -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUpAll(con, stmt, rs);
      }
    } else {
      log.warn("Missing parameter -> ssoId");
      throw new com.peldaro.sf.dao.DAOException("User SSO ID is Missing");
    }
    log.info("End of method removeUser");    
  }
  
  /**
   * Maps the first row whose SSO_ID equals the bound parameter into an SfUser. The admin flag is
   * not set. A null SSO id raises DAOException, and no match raises UserNotFoundException.
   */
  public static com.peldaro.sf.dto.SfUser getUserBySsoId(String ssoId)
      throws com.peldaro.sf.dao.DAOException,
      com.peldaro.sf.user.dao.UserNotFoundException {
    log.info("Begin of method getUserBySsoId -> ssoId = " + ssoId);
    com.peldaro.sf.dto.SfUser user = null;
    if (null != ssoId) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        query.append("select USER_ID, SSO_ID, FIRST_NAME, ").append(
            "LAST_NAME, VIEW_KEY, CREATED_BY, ").append(
            "CREATED_DATE, LAST_UPDATED_BY, ").append(
            "LAST_UPDATED_DATE, HEADER_XML ").append("from SF_USER where SSO_ID = ?");
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        stmt.setString(1, ssoId);
        rs = stmt.executeQuery();
        if (rs.next()) {
          user = new com.peldaro.sf.dto.SfUser();
          // USER_ID is read as text and parsed into a Long, instead of being read with getLong.
          user.setUserId(new Long(rs.getString("USER_ID")));
          user.setSsoId(rs.getString("SSO_ID"));
          user.setFirstName(rs.getString("FIRST_NAME"));
          user.setLastName(rs.getString("LAST_NAME"));
          user.setViewKey(rs.getString("VIEW_KEY"));
          user.setCreatedBy(rs.getString("CREATED_BY"));
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("CREATED_DATE"));
          user.setCreatedDate(calendar);
          user.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
          calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("LAST_UPDATED_DATE"));
          user.setLastUpdatedDate(calendar);
          user.setHeaderXml(rs.getString("HEADER_XML"));
        } else {
          log.info("User not found for SSO ID " + ssoId);
          // UserNotFoundException is not an SQLException, so it bypasses the catch below and
          // reaches the caller. The finally block still releases the resources.
          throw new com.peldaro.sf.user.dao.UserNotFoundException(
              "User not found for SSOID" + ssoId);
        }
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method getUserBySsoId -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUpAll(con, stmt, rs);
      }
    } else {
      log.warn("Missing parameter -> ssoId");
      throw new com.peldaro.sf.dao.DAOException("User SSO ID is Missing");
    }
    log.info("End of method getUserBySsoId -> SfUser = " + user);
    return user;
  }

  /**
   * Performs the same row-to-SfUser mapping as getUserBySsoId, keyed by id. The id is appended as
   * quoted text, for example USER_ID = '42'. Callers passing rs.getLong get the primitive
   * autoboxed here.
   */
  public static com.peldaro.sf.dto.SfUser getUserById(Long userId)
      throws com.peldaro.sf.dao.DAOException,
      com.peldaro.sf.user.dao.UserNotFoundException {
    log.info("Begin of method getUserById -> userId = " + userId);
    com.peldaro.sf.dto.SfUser user = null;
    if (null != userId) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        query.append("select USER_ID, SSO_ID, FIRST_NAME, ").append(
            "LAST_NAME, VIEW_KEY, CREATED_BY, ").append(
            "CREATED_DATE, LAST_UPDATED_BY, ").append(
            "LAST_UPDATED_DATE, HEADER_XML ").append(
            "from SF_USER where USER_ID = '").append(userId).append("'");
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          user = new com.peldaro.sf.dto.SfUser();
          user.setUserId(new Long(rs.getString("USER_ID")));
          user.setSsoId(rs.getString("SSO_ID"));
          user.setFirstName(rs.getString("FIRST_NAME"));
          user.setLastName(rs.getString("LAST_NAME"));
          user.setViewKey(rs.getString("VIEW_KEY"));
          user.setCreatedBy(rs.getString("CREATED_BY"));
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("CREATED_DATE"));
          user.setCreatedDate(calendar);
          user.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
          calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("LAST_UPDATED_DATE"));
          user.setLastUpdatedDate(calendar);
          user.setHeaderXml(rs.getString("HEADER_XML"));
        } else {
          log.info("User not found for USER ID " + userId);
          throw new com.peldaro.sf.user.dao.UserNotFoundException(
              "User not found - USERID" + userId);
        }
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method getUserById -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUpAll(con, stmt, rs);
      }
    } else {
      log.warn("Missing parameter -> userId");
      throw new com.peldaro.sf.dao.DAOException("User Id is Missing");
    }
    log.info("End of method getUserById -> SfUser = " + user);
    return user;
  }

  /**
   * Returns null when no application row exists, instead of raising. Only a null id raises
   * DAOException.
   */
  public static com.peldaro.sf.dto.SfApplication getApplicationById(Long appId)
      throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method getApplicationById -> appId = " + appId);
    com.peldaro.sf.dto.SfApplication application = null;
    if (null != appId) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        query.append("select APP_ID, APP_NAME, APP_URL, ").append(
            "APP_OWNER_ID, ITG_APP_ID, IS_DISABLED_FLAG, ").append(
            "CREATED_BY, CREATED_DATE, LAST_UPDATED_BY, ").append(
            "LAST_UPDATED_DATE from SF_APPLICATION ").append("where APP_ID=")
            .append(appId.longValue());
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          application = new com.peldaro.sf.dto.SfApplication();
          // The id comes from the argument rather than the APP_ID column, because both are equal
          // by the where clause.
          application.setAppId(appId);
          application.setAppName(rs.getString("APP_NAME"));
          application.setAppUrl(rs.getString("APP_URL"));
          try {
            // getLong returns 0 for a NULL APP_OWNER_ID. The lookup for id 0 then raises
            // UserNotFoundException, which is caught so the application is still returned without
            // an owner.
            application.setSfUser(getUserById(rs.getLong("APP_OWNER_ID")));
          } catch (com.peldaro.sf.user.dao.UserNotFoundException e) {
            log.warn("Application owner is not set");
          }
          application.setItgAppId(rs.getString("ITG_APP_ID"));
          application.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));
          application.setCreatedBy(rs.getString("CREATED_BY"));
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("CREATED_DATE"));
          application.setCreatedDate(calendar);
          application.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
          calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("LAST_UPDATED_DATE"));
          application.setLastUpdatedDate(calendar);
        } else {
          log.info("Application not found for APP_ID " + appId);
        }
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method getApplicationById -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUpAll(con, stmt, rs);
      }
    } else {
      log.warn("Missing parameter -> appId");
      throw new com.peldaro.sf.dao.DAOException("Application Id is Missing");
    }
    log.info("End of method getApplicationById -> SfApplication = "
        + application);
    return application;
  }

  /**
   * Returns null when no SF_COLUMN_TYPE row matches, and raises DAOException only for a null id.
   */
  public static com.peldaro.sf.dto.SfColumnType getColumnTypeById(Long colTypeId)
      throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method getColumnTypeById -> colTypeId = " + colTypeId);
    com.peldaro.sf.dto.SfColumnType sfColumnType = null;
    if (null != colTypeId) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        query.append("select COLUMN_TYPE_ID, TITLE, ").append(
            "IS_DISABLED_FLAG, CREATED_BY, ").append(
            "CREATED_DATE, LAST_UPDATED_BY, ").append(
            "LAST_UPDATED_DATE from SF_COLUMN_TYPE ").append(
            "where COLUMN_TYPE_ID =").append(colTypeId.longValue());
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          sfColumnType = new com.peldaro.sf.dto.SfColumnType();
          sfColumnType.setColumnTypeId(colTypeId);
          sfColumnType.setTitle(rs.getString("TITLE"));
          sfColumnType.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));
          sfColumnType.setCreatedBy(rs.getString("CREATED_BY"));
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("CREATED_DATE"));
          sfColumnType.setCreatedDate(calendar);
          sfColumnType.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
          calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("LAST_UPDATED_DATE"));
          sfColumnType.setLastUpdatedDate(calendar);
        } else {
          log.info("Column Type not found for ID " + colTypeId);
        }
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method getColumnTypeById -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUpAll(con, stmt, rs);
      }
    } else {
      log.warn("Missing parameter -> colTypeId");
      throw new com.peldaro.sf.dao.DAOException("Column Type Id is Missing");
    }
    log.info("End of method getColumnTypeById -> SfColumnType = "
        + sfColumnType);
    return sfColumnType;
  }

  /**
   * Checks whether the user holds the ADMIN role, creating that role first
   * if it does not exist yet.
   */
  private static boolean isUserAdmin(com.peldaro.sf.dto.SfUser user)
      throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method isUserAdmin -> SfUser = " + user);
    boolean isAdmin = false;
    if (null != user && null != user.getUserId()) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");

        // Finds the ADMIN role id first, because the membership query below needs it as a literal.
        stmt = con
            .prepareStatement("select ROLE_ID from SF_ROLES where TITLE='ADMIN'");
        rs = stmt.executeQuery();
        String adminRoleId = null;
        if (rs.next()) {
          adminRoleId = rs.getString("ROLE_ID");
        } else {
          // The lookup statement is closed before the variable is reused for the sequence query.
          stmt.close();
          stmt = con
              .prepareStatement("select SF_ROLE_SEQ.nextVal AS ROLE_ID from DUAL");
          rs = stmt.executeQuery();
          if (rs.next()) {
            adminRoleId = rs.getString("ROLE_ID");
          }
          stmt.close();
          rs = null;
          stmt = null;
          StringBuffer query = new StringBuffer();
          query.append("insert into SF_ROLES(ROLE_ID, TITLE, ").append(
              "IS_DISABLED_FLAG, CREATED_BY, ").append(
              "CREATED_DATE, LAST_UPDATED_BY, ").append(
              "LAST_UDPATED_DATE) values (").append(adminRoleId).append(
              ",'ADMIN','N',?, ")
              .append("SYSDATE, ?, ")
              .append("SYSDATE)");
          log.info("Executing Query " + query.toString());
          stmt = con.prepareStatement(query.toString());
          stmt.setString(1, user.getSsoId());
          stmt.setString(2, user.getSsoId());
          stmt.execute();
        }
        // Closes whichever statement is current: the role lookup when the role existed, or the
        // insert when it was just created.
        stmt.close();
        rs = null;
        stmt = null;
        StringBuffer query = new StringBuffer();
        // Joins the user, cross-reference and role tables for this role id and user id. Any
        // returned row means admin. On the path that just created the role, no cross-reference
        // rows can point to it yet, so the result is false.
        query.append("select A.USER_ID from ")
            .append("SF_USER A, SF_USER_ROLE_XREF B, SF_ROLES C ").append(
                "where A.USER_ID = B.USER_ID ").append(
                "and C.ROLE_ID = B.ROLE_ID ").append("and C.ROLE_ID = ")
            .append(adminRoleId).append(" and A.USER_ID = ").append(
                user.getUserId().longValue());

        stmt = con.prepareStatement(query.toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          isAdmin = true;
        }
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method isUserAdmin -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUpAll(con, stmt, rs);
      }
    } else {
      log.warn("Missing parameter -> user");
      throw new com.peldaro.sf.dao.DAOException("User details is Missing");
    }
    log.info("End of method isUserAdmin -> isAdmin = " + isAdmin);
    return isAdmin;
  }

  /**
   * Builds and inserts a new SF_USER row from the incoming details and returns the populated
   * object. The argument must be non-null; createUser checks this before calling.
   */
  private static com.peldaro.sf.dto.SfUser createNewUser(
      com.peldaro.sf.dto.SfUser user) throws com.peldaro.sf.dao.DAOException {
    com.peldaro.sf.dto.SfUser sfUser = new com.peldaro.sf.dto.SfUser();
    sfUser.setSsoId(user.getSsoId());
    // Without a first name, both names default to the SSO id, the value createUser later
    // recognises as replaceable. With a first name, the last name is copied even when it is null.
    if (null == user.getFirstName()) {
      sfUser.setFirstName(user.getSsoId());
      sfUser.setLastName(user.getSsoId());
    } else {
      sfUser.setFirstName(user.getFirstName());
      sfUser.setLastName(user.getLastName());
    }
    sfUser.setAdmin(false);
    Calendar lastUpdatedCal = Calendar.getInstance();
    // The returned object's dates come from DateUtil.getDate(), while the inserted row gets
    // SYSDATE, so the two values may differ.
    lastUpdatedCal.setTime(DateUtil.getDate());
    sfUser.setCreatedBy(user.getSsoId());
    sfUser.setCreatedDate(lastUpdatedCal);
    // New users start with the default table XML document as their header and "APPLICATION" as
    // their view key.
    sfUser.setHeaderXml(SawfishUtil.getDefaultTableXMLDocument()
        .toString());
    sfUser.setLastUpdatedBy(user.getSsoId());
    sfUser.setLastUpdatedDate(lastUpdatedCal);
    sfUser.setViewKey("APPLICATION");

    Connection con = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      con = com.peldaro.sf.dao.DAOConnectionManager
          .getConnection("java:SawfishDS");
      // The id is drawn from SF_USER_SEQ before the insert, so the returned object carries the id
      // that was stored.
      stmt = con
          .prepareStatement("select SF_USER_SEQ.nextVal as USER_ID from DUAL");
      rs = stmt.executeQuery();
      if (rs.next()) {
        sfUser.setUserId(rs.getLong("USER_ID"));
      }
      stmt.close();
      rs = null;
      stmt = null;
      StringBuffer query = new StringBuffer();
      query.append("insert into SF_USER(USER_ID,SSO_ID,").append(
          "FIRST_NAME,LAST_NAME,VIEW_KEY,").append(
          "CREATED_BY,CREATED_DATE,LAST_UPDATED_BY,").append(
          "LAST_UPDATED_DATE,HEADER_XML) values (").append(sfUser.getUserId())
          .append(", ?, ?, ?, ?, ?, SYSDATE, ?, SYSDATE, ?)");
      log.info("Executing Query " + query.toString());
      stmt = con.prepareStatement(query.toString());
      stmt.setString(1, sfUser.getSsoId());
      stmt.setString(2, sfUser.getFirstName());
      stmt.setString(3, sfUser.getLastName());
      stmt.setString(4, sfUser.getViewKey());
      stmt.setString(5, sfUser.getCreatedBy());
      stmt.setString(6, sfUser.getLastUpdatedBy());
      stmt.setString(7, sfUser.getHeaderXml());
      stmt.execute();
    } catch (SQLException sqlex) {
      log.warn("SQLError occured in method createUser -> "
          + sqlex.getMessage());
      throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
    } finally {
      cleanUpAll(con, stmt, rs);
    }
    rs = null;
    stmt = null;
    return sfUser;
  }

  /**
   * Returns null when no SF_APP_COLUMN row matches. A found row has its application and column
   * type resolved through nested lookups, each of which opens its own connection.
   */
  private static com.peldaro.sf.dto.SfAppColumn getAppColById(Long appColId)
      throws com.peldaro.sf.dao.DAOException {
    log.info("Begin of method getAppColById -> appColId = " + appColId);
    com.peldaro.sf.dto.SfAppColumn sfAppCol = null;
    if (null != appColId) {
      Connection con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        con = com.peldaro.sf.dao.DAOConnectionManager
            .getConnection("java:SawfishDS");
        StringBuffer query = new StringBuffer();
        query.append("select APP_COL_ID, APP_ID, COLUMN_NAME, ").append(
            "COLUMN_TYPE_ID, COLUMN_DESC, ").append(
            "IS_DISABLED_FLAG, CREATED_BY, ").append(
            "CREATED_DATE, LAST_UPDATED_BY, ").append(
            "LAST_UPDATED_DATE from SF_APP_COLUMN ").append(
            "where APP_COL_ID =").append(appColId.longValue());
        log.info("Executing Query " + query.toString());
        stmt = con.prepareStatement(query.toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          sfAppCol = new com.peldaro.sf.dto.SfAppColumn();
          sfAppCol.setAppColId(appColId);
          sfAppCol.setSfApplication(getApplicationById(rs.getLong("APP_ID")));
          sfAppCol.setColumnName(rs.getString("COLUMN_NAME"));
          // COLUMN_TYPE_ID is read as text and parsed into a Long before the column-type lookup.
          sfAppCol.setSfColumnType(getColumnTypeById(new Long(rs
              .getString("COLUMN_TYPE_ID"))));
          sfAppCol.setColumnDesc(rs.getString("COLUMN_DESC"));
          sfAppCol.setIsDisabledFlag(rs.getString("IS_DISABLED_FLAG"));
          sfAppCol.setCreatedBy(rs.getString("CREATED_BY"));
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("CREATED_DATE"));
          sfAppCol.setCreatedDate(calendar);
          sfAppCol.setLastUpdatedBy(rs.getString("LAST_UPDATED_BY"));
          calendar = Calendar.getInstance();
          calendar.setTime(rs.getDate("LAST_UPDATED_DATE"));
          sfAppCol.setLastUpdatedDate(calendar);
        } else {
          log.info("User not found for APP_COL_ID " + appColId);
        }
      } catch (SQLException sqlex) {
        log.warn("SQLError occured in method getAppColById -> "
            + sqlex.getMessage());
        throw new com.peldaro.sf.dao.DAOException(sqlex.getMessage());
      } finally {
        cleanUpAll(con, stmt, rs);
      }
    } else {
      log.warn("Missing parameter -> appColId");
      throw new com.peldaro.sf.dao.DAOException("App Column Id is Missing");
    }
    log.info("End of method getAppColById -> SfAppColumn = " + sfAppCol);
    return sfAppCol;
  }

  /**
   * Closes only a non-null connection that is still open. Any SQLException is thrown to the
   * cleanup helpers, which log it.
   */
  private static void cleanUpCon(Connection con) throws SQLException {
    if (null != con && !con.isClosed()) {
      con.close();
    }
  }

  /**
   * Closes the statement before the connection. A failure is logged and swallowed, so it never
   * replaces the caller's result or exception.
   */
  private static void cleanUp(Connection con, PreparedStatement ps) {
    try {
      if (null != ps) {
        ps.close();
        ps = null;
      }
      cleanUpCon(con);
    } catch (SQLException _ignore) {
      log.warn("Not able to release resources", _ignore);
    }
  }

  /**
   * Closes the result set first and then delegates to cleanUp, giving the same logging and
   * swallowing of close failures.
   */
  private static void cleanUpAll(Connection con, PreparedStatement ps,
      ResultSet rs) {
    try {
      if (null != rs) {
        rs.close();
        rs = null;
      }
      cleanUp(con, ps);
    } catch (SQLException _ignore) {
      log.warn("Not able to release resources", _ignore);
    }
  }
}
