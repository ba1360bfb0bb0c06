/*
 * Remote client view of the admin session bean. Every method declares RemoteException for the
 * remote call, along with SawfishException for application failures. The operations cover
 * applications (create, modify, list, enable and disable), their columns and column types, paged
 * task listing and bulk task deletion, and generic master tables addressed by table name plus
 * primary-key column name. AdminManagerEJB supplies the implementations, and
 * AdminManagerHome.create hands out instances.
 */
package com.peldaro.sf.admin.ejb;

import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfUser;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface AdminManager extends EJBObject {

    public SfApplication createApp(SfApplication app)
            throws SawfishException, RemoteException;

    public void modifyApp(SfApplication app) throws SawfishException,
            RemoteException;

    public SfApplication[] getApps() throws SawfishException, RemoteException;

    public SfApplication getAppDetails(Long appId) throws SawfishException,
            RemoteException;

    public SfApplication[] getAppsForUser(SfUser user) throws SawfishException,
            RemoteException;

    public SfAppColumn[] getColumnForApp(Long appID) throws SawfishException,
            RemoteException;

    public SfColumnType[] getColumnTypes() throws SawfishException,
            RemoteException;

    public void disableApp(Long appId) throws SawfishException, RemoteException;

    public void enableApp(Long appId) throws SawfishException, RemoteException;

    public void addAppColumn(SfAppColumn sfAppColumn, String tableName, String appDescCol) throws SawfishException, RemoteException;

    public void disableAppColumn(Long appColId) throws SawfishException,
            RemoteException;

    public void enableAppColumn(Long appColId) throws SawfishException,
            RemoteException;

    /**
     * intPage selects which page of the application's tasks the returned Page holds.
     */
    public Page getTasksForApp(Long appId, int intPage) throws SawfishException,
            RemoteException;

    /**
     * Takes an array so several tasks are deleted in one remote call.
     */
    public void deleteTaskForApp(Long[] taskId) throws SawfishException,
            RemoteException;

    public Collection getTableDetails(String tableName)
            throws SawfishException, RemoteException;

    public void addMasterRecord(String tableName, String desc, String lovTable)
            throws SawfishException, RemoteException;

    /**
     * Table and column names arrive as plain strings, so the caller chooses at run time which
     * master table these calls touch.
     */
    public void modifyMasterTable(String tableName, String modifyValue,
            String oldValue, String pkName) throws SawfishException,
            RemoteException;

    public void enableMasterRecord(String tableName, String pkValue,
            String pkName) throws SawfishException, RemoteException;

    public void disableMasterRecord(String tableName, String pkValue,
            String pkName) throws SawfishException, RemoteException;

}
