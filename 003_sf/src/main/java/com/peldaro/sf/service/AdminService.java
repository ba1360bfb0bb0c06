/*
 * Contract for administrative operations, implemented by AdminLocalService over a local session
 * bean and by AdminRemoteService over a remote one; EJBService decides which implementation
 * callers get. It covers applications, their columns and column types, paged tasks, and rows of
 * named master tables. Every method reports failure only as ServiceException.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfUser;

import java.util.Collection;

/* Interface for Administrative Services. */
public interface AdminService {

    /**
     * Implementations return the bean's result, so callers should use the returned application
     * rather than the argument.
     */
    public SfApplication createApp(SfApplication app) 
        throws ServiceException;

    public void modifyApp(SfApplication app) throws ServiceException;

    public SfApplication[] getApps() throws ServiceException;

    public SfApplication getAppDetails(Long id) throws ServiceException;

    public SfApplication[] getAppsForUser(SfUser user) throws ServiceException; 

    public SfAppColumn[] getColumnForApp(Long id) throws ServiceException;

    public SfColumnType[] getColumnTypes() throws ServiceException;

    public void disableApp(Long appId) throws ServiceException;

    public void enableApp(Long appId) throws ServiceException;

    public void addAppColumn(SfAppColumn sfAppColumn, String parentAppName, String defaultString) throws ServiceException;

    public void disableAppColumn(Long appColumnId) throws ServiceException;

    public void enableAppColumn(Long appColumnId) throws ServiceException;

    /**
     * Returns one Page of tasks for the application at the given page number.
     */
    public Page getTasksForApp(Long applicationId, int pageNumber) 
        throws ServiceException;

    /**
     * Takes all task ids at once so the implementation can forward them in a single call.
     */
    public void deleteTaskForApp(Long[] taskIds) 
        throws ServiceException;

    /**
     * Returns a raw Collection whose element type depends on the implementation's bean.
     */
    public Collection getTableDetails(String tableName) 
        throws ServiceException;

    public void addMasterRecord(String tableName, String displayValue, String description) 
        throws ServiceException;

    public void modifyMasterTable(String tableName, String id, String displayValue, String description)
        throws ServiceException;
   
    public void enableMasterRecord(String tableName, String displayValue, String description) 
        throws ServiceException;

    public void disableMasterRecord(String tableName, String displayValue, String description) 
        throws ServiceException;
}
