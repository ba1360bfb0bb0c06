/*
 * Implements AdminService by forwarding each call to a local AdminManagerLocal session bean. Every
 * method first obtains a bean through lookUpLocalSessionBean, which fetches the local home from
 * AdminManagerUtil and calls create on it. It then invokes the bean method of the same name with
 * its arguments in the order received. A SawfishException from the bean is rethrown as
 * ServiceException. Naming and creation failures during lookup are logged at error level and then
 * also rethrown as ServiceException. One shared instance is handed out by getInstance, and the
 * class keeps no other state besides its logger.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.admin.ejb.AdminManagerLocal;
import com.peldaro.sf.admin.ejb.AdminManagerLocalHome;
import com.peldaro.sf.admin.ejb.AdminManagerUtil;
import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfUser;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminLocalService implements AdminService {

    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static AdminLocalService instance = null;

    /**
     * Synchronized on the class so two simultaneous first calls cannot both see null and build
     * separate instances.
     */
    public static synchronized AdminLocalService getInstance() {
        if(instance == null)
            instance = new AdminLocalService();        
        return instance;
    }

    /**
     * Returns the bean's SfApplication rather than the argument, so callers should keep the
     * returned object.
     */
    public SfApplication createApp(SfApplication app) 
        throws ServiceException {

        // The lookup runs before the try; its failures are already ServiceExceptions and propagate
        // unchanged.
        AdminManagerLocal adm = lookUpLocalSessionBean();
        try{
            return adm.createApp(app);
        } catch(SawfishException se) {
            throw new ServiceException(se);
        }
    }

    public void modifyApp(SfApplication app) throws ServiceException{

      AdminManagerLocal adm = lookUpLocalSessionBean();
      try{
          adm.modifyApp(app);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } 
    }

    public SfApplication[] getApps() throws ServiceException {

       AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           return adm.getApps();
       } catch(SawfishException se) {
           throw new ServiceException(se);
       }
    }

    public SfApplication getAppDetails(Long id) throws ServiceException {

      AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           return adm.getAppDetails(id);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       }

    }

    public SfApplication[] getAppsForUser(SfUser user) throws ServiceException {

        AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           return adm.getAppsForUser(user);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       }

    }

    public SfAppColumn[] getColumnForApp(Long id) throws ServiceException {

       AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           return adm.getColumnForApp(id);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       }
    }

    public SfColumnType[] getColumnTypes() throws ServiceException {

      AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           return adm.getColumnTypes();
       } catch(SawfishException se) {
           throw new ServiceException(se);
       }
    }

    public void disableApp(Long id) throws ServiceException {

       AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           adm.disableApp(id);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       }  

    }

    public void enableApp(Long id) throws ServiceException {

       AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           adm.enableApp(id);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       } 

    }

    /**
     * The three arguments reach the bean in the order received; only their position matters to the
     * call.
     */
    public void addAppColumn(SfAppColumn sfAppColumn, String deafultValue, String parentAppName) throws ServiceException {

      AdminManagerLocal adm = lookUpLocalSessionBean();
       try{
           adm.addAppColumn(sfAppColumn, deafultValue, parentAppName);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       } 

    }

    public void disableAppColumn(Long id) throws ServiceException {

      AdminManagerLocal adm = lookUpLocalSessionBean();
      try{
          adm.disableAppColumn(id);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      }

    }

    public void enableAppColumn(Long id) throws ServiceException {

      AdminManagerLocal adm = lookUpLocalSessionBean();
      try{
          adm.enableAppColumn(id);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } 

    }

    /**
     * The Page for the requested page number comes straight from the bean; this class adds no
     * paging of its own.
     */
    public Page getTasksForApp(Long appId, int pageNumber) 
        throws ServiceException {

      AdminManagerLocal adm = lookUpLocalSessionBean();
      Page page = null;
      try{ 
          page = adm.getTasksForApp(appId, pageNumber);
          return page;
      } catch(SawfishException se) {
          throw new ServiceException(se);
      }
    }

    /**
     * The whole id array is handed to the bean in a single call.
     */
    public void deleteTaskForApp(Long[] ids) throws ServiceException {

    AdminManagerLocal adm = lookUpLocalSessionBean();
    try{
        adm.deleteTaskForApp(ids);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    }

    }

    /**
     * Returns the bean's raw Collection; its element type is decided by the bean.
     */
    public Collection getTableDetails(String tableName) 
        throws ServiceException {

  	AdminManagerLocal adm = lookUpLocalSessionBean();
    try{
        return adm.getTableDetails(tableName);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    }
	
    }

    public void addMasterRecord(String tableName, String displayValue, String description) 
        throws ServiceException {

    AdminManagerLocal adm = lookUpLocalSessionBean();
    try{
        adm.addMasterRecord(tableName, displayValue, description);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } 

    }

    /**
     * The four strings are forwarded positionally in the order received.
     */
    public void modifyMasterTable(String tableName, String displayValue, String description, String id) 
        throws ServiceException {
		
    AdminManagerLocal adm = lookUpLocalSessionBean();
    try{
        adm.modifyMasterTable(tableName, displayValue, description, id);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    }
	
    }

    public void enableMasterRecord(String tableName, String displayValue, String id) 
        throws ServiceException {

    AdminManagerLocal adm = lookUpLocalSessionBean();
    try{
        adm.enableMasterRecord(tableName, displayValue, id);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } 

    }

    public void disableMasterRecord(String tableName, String displayValue, String id) 
        throws ServiceException {
		
        AdminManagerLocal adm = lookUpLocalSessionBean();
        try{
            adm.disableMasterRecord(tableName, displayValue, id);
        } catch(SawfishException se) {
            throw new ServiceException(se);
        }
    }

    /**
     * A new bean is created on every call and nothing is cached between calls. Resolving the home
     * and calling create have separate handlers, so the logged error shows which of the two steps
     * failed.
     */
    private AdminManagerLocal lookUpLocalSessionBean() 
        throws ServiceException {
        AdminManagerLocalHome adminManagerLocalHome = null;
        /* AdminManagerUtil will always return local home instance. */
        try {
            adminManagerLocalHome = AdminManagerUtil.getLocalHome();
        } catch (NamingException ne) {
            debug(ne);
            throw new ServiceException(ne);
        }
        try{
            return adminManagerLocalHome.create();
        } catch(CreateException ce) {
            debug(ce);
            throw new ServiceException(ce);
        }
    }

    /**
     * Logs at error level despite the method's name, writing only the exception's toString and not
     * its stack trace.
     */
    private void debug(Exception ex){
        if(log.isErrorEnabled())
            log.error("<AdminLocalService> <ERROR_MSG> : " + ex);
    }

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private AdminLocalService() {
    }

    private static Log log = 
        LogFactory.getLog(AdminLocalService.class);
}
