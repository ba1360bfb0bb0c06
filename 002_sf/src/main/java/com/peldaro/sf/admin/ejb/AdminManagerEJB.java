/*
 * Implements the admin session bean as a thin facade over static AdminDAO methods. Each business
 * method forwards its arguments unchanged, returns the DAO result as is, and rewraps any
 * DAOException as a SawfishException, so clients see a single checked exception type. The bean
 * holds no business state. Its only field is the container-supplied SessionContext, set in
 * setSessionContext and cleared in unsetSessionContext. The lifecycle callbacks ejbCreate,
 * ejbActivate, ejbPassivate and ejbRemove do nothing, so instances need no setup or teardown.
 */
package com.peldaro.sf.admin.ejb;

import com.peldaro.sf.admin.dao.AdminDAO;
import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfUser;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class AdminManagerEJB implements SessionBean{

	private static final long serialVersionUID = 1L;

	/**
	 * Set by the container through setSessionContext and nulled in unsetSessionContext. No
	 * business method here reads it.
	 */
	public SessionContext context;
	
	/**
	 * Nothing needs opening at creation, because every business call delegates to static AdminDAO
	 * methods.
	 */
	public void ejbCreate() throws CreateException{
		
	}
	
	/**
	 * Returns the object produced by AdminDAO.createApp, not the argument itself.
	 */
	public SfApplication createApp(SfApplication app) throws SawfishException{
		
		SfApplication sfapp;
		try {
			
			sfapp = AdminDAO.createApp(app);
			
		} catch (DAOException e) {
			// Wrapping keeps the DAO-layer exception type out of the bean's declared interface.
			throw new SawfishException(e);
		}		
		return sfapp;
	}
	
	public void modifyApp(SfApplication app) throws SawfishException{
		
		try {
			
			AdminDAO.modifyApp(app);
		} catch (DAOException e) {
			
			throw new SawfishException(e);
		}		
	}
	
	public SfApplication[] getApps() throws SawfishException
    {
		// The null start value is never returned: success overwrites it, and failure throws
		// instead.
		SfApplication[] sfApp = null;
		 try
	        {
	            sfApp = AdminDAO.getApps();
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	        return sfApp;
    }
	
	public SfApplication getAppDetails(Long appId) throws SawfishException
	{
		SfApplication sfApp = null;
		 try
	        {
			 // appId is passed through unchecked, so a null id reaches AdminDAO as is.
			 sfApp = AdminDAO.getAppDetails(appId);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	        return sfApp;
	}
	
	public SfApplication[] getAppsForUser(SfUser user) throws SawfishException
	{
		SfApplication[] sfApp = null;
		 try
	        {
	            sfApp = AdminDAO.getAppsForUser(user);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	        return sfApp;
	}

	public SfAppColumn[] getColumnForApp(Long appID) throws SawfishException {
		
		SfAppColumn[] sfAppColumn = null;
		 try
	        {
	            sfAppColumn = AdminDAO.getColumnForApp(appID);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	        return sfAppColumn;
	}

	public SfColumnType[] getColumnTypes() throws SawfishException {
		
		SfColumnType[] sfColumnType = null;
		 try
	        {
	            sfColumnType = AdminDAO.getColumnTypes();
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	        return sfColumnType;
	}

	public void disableApp(Long appId) throws SawfishException {

		 try
	        {
	             AdminDAO.disableApp(appId);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	}

	public void enableApp(Long appId) throws SawfishException {
	
		 try
	        {
	             AdminDAO.enableApp(appId);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	}

	public void addAppColumn(SfAppColumn sfAppColumn, String tableName, String appDescCol) throws SawfishException {
	
		 try
	        {
	             // tableName and appDescCol travel to AdminDAO alongside the column definition,
	             // with no validation added by the bean.
	             AdminDAO.addAppColumn(sfAppColumn, tableName, appDescCol);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	}

	public void disableAppColumn(Long appColId) throws SawfishException {
		
		 try
	        {
	             AdminDAO.disableAppColumn(appColId);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	}

	public void enableAppColumn(Long appColId) throws SawfishException {

		 try
	        {
	             AdminDAO.enableAppColumn(appColId);
	        }
	        catch (DAOException de)
	        {
	            throw new SawfishException(de);
	        }
	}

	public Page getTasksForApp(Long appId, int intPage) throws SawfishException {
		
		Page pages = null;
		try
		{
			// intPage is forwarded unchanged. No range check happens here, so any page-numbering
			// rules are left to AdminDAO.
			pages = AdminDAO.getTasksForApp(appId,intPage);
		}
		catch (DAOException de)
		{
			throw new SawfishException(de);
		}
		return pages;
	}

	public void deleteTaskForApp(Long[] taskId) throws SawfishException {

		try
		{
			// The whole id array goes to AdminDAO in one call. A null or empty array is not
			// screened here.
			AdminDAO.deleteTaskForApp(taskId);
		}
		catch (DAOException de)
		{
			throw new SawfishException(de);
		}
	}

	public Collection getTableDetails(String tableName)	throws SawfishException {

		Collection collTable = null;
		try
		{
			collTable = AdminDAO.getTableDetails(tableName);
		}
		catch (DAOException de)
		{
			throw new SawfishException(de);
		}
		return collTable;
	}

	public void addMasterRecord(String tableName, String desc, String lovTable)
			throws SawfishException {
		
		
		try
		{
			// The bean does not check that tableName names an existing table before forwarding.
			AdminDAO.addMasterRecord(tableName, desc, lovTable);
		}
		catch (DAOException de)
		{
			throw new SawfishException(de);
		}
	}

	public void modifyMasterTable(String tableName, String modifyValue,
			String oldValue, String pkName) throws SawfishException {
		
		
		try
		{
			// Argument order is preserved exactly: table, new value, old value, then primary-key
			// column name.
			AdminDAO.modifyMasterTable(tableName, modifyValue, oldValue, pkName);
		}
		catch (DAOException de)
		{
			throw new SawfishException(de);
		}
	}

	public void enableMasterRecord(String tableName, String pkValue,
			String pkName) throws SawfishException {

		
		try
		{
			AdminDAO.enableMasterRecord(tableName, pkValue, pkName);
		}
		catch (DAOException de)
		{
			throw new SawfishException(de);
		}	
	}

	public void disableMasterRecord(String tableName, String pkValue,
			String pkName) throws SawfishException {

		try
		{
			AdminDAO.disableMasterRecord(tableName, pkValue, pkName);
		}
		catch (DAOException de)
		{
			throw new SawfishException(de);
		}
	}

	/**
	 * Passivation and activation need no work, because the bean keeps no state besides the
	 * context.
	 */
	public void ejbActivate() {
		// Do nothing
		
	}

	public void ejbPassivate() {
		// Do nothing
		
	}

	public void ejbRemove() {
		// Do nothing
		
	}

	public void setSessionContext(SessionContext arg) {
		this.context = arg;
	}
	
	public void unsetSessionContext() {
        context = null;
    }

}
