/*
 * Local client view of the admin session bean. It has the same operations as the remote
 * AdminManager but is called in-process, so its methods declare only SawfishException and no
 * RemoteException. Callers in the same container obtain it from AdminManagerLocalHome.create.
 */
package com.peldaro.sf.admin.ejb;

import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfUser;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface AdminManagerLocal extends EJBLocalObject {
	
	/**
	 * Returns the application produced by the DAO layer, not the argument passed in.
	 */
	public SfApplication createApp(SfApplication app)
	throws SawfishException;

public void modifyApp(SfApplication app) throws SawfishException;

public SfApplication[] getApps() throws SawfishException;

public SfApplication getAppDetails(Long appId) throws SawfishException;

public SfApplication[] getAppsForUser(SfUser user) throws SawfishException;

public SfAppColumn[] getColumnForApp(Long appID) throws SawfishException;

public SfColumnType[] getColumnTypes() throws SawfishException;

public void disableApp(Long appId) throws SawfishException;

public void enableApp(Long appId) throws SawfishException;

/**
 * tableName and appDescCol go with the column definition to AdminDAO.addAppColumn through the
 * bean.
 */
public void addAppColumn(SfAppColumn sfAppColumn, String tableName, String appDescCol) throws SawfishException;

public void disableAppColumn(Long appColId) throws SawfishException;

public void enableAppColumn(Long appColId) throws SawfishException;

/**
 * intPage picks which page of tasks the returned Page carries.
 */
public Page getTasksForApp(Long appId, int intPage) throws SawfishException;

/**
 * Several task ids are handed over together in one call.
 */
public void deleteTaskForApp(Long[] taskId) throws SawfishException;

public Collection getTableDetails(String tableName)
     throws SawfishException;

public void addMasterRecord(String tableName, String desc, String lovTable)
     throws SawfishException;

public void modifyMasterTable(String tableName, String modifyValue,
     String oldValue, String pkName) throws SawfishException;

public void enableMasterRecord(String tableName, String pkValue,
     String pkName) throws SawfishException;

public void disableMasterRecord(String tableName, String pkValue,
     String pkName) throws SawfishException;
	
}
