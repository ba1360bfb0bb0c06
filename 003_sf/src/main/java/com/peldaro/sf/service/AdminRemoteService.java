/*
 * Implements AdminService against a remote AdminManager session bean reached over JNDI. Each
 * method looks up a fresh bean with lookUpSessionBean and calls the matching bean method with its
 * arguments in order. It rethrows both SawfishException and RemoteException as ServiceException,
 * so callers see one exception type whether the bean or the remote call failed. The lookup builds
 * a JNP naming environment, obtains the home from AdminManagerUtil.getHome and calls create.
 * Failures during lookup are logged at error level before being wrapped. Like the local variant,
 * it is a lazily created singleton with no other state.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.admin.ejb.AdminManager;
import com.peldaro.sf.admin.ejb.AdminManagerHome;
import com.peldaro.sf.admin.ejb.AdminManagerUtil;
import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfUser;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminRemoteService implements AdminService {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static AdminRemoteService instance = null;

    /**
     * Synchronized so concurrent first calls still produce a single instance.
     */
    public static synchronized AdminRemoteService getInstance() {
        if(instance == null)
            instance = new AdminRemoteService();        
        return instance;
    }

    /**
     * Returns the bean's result, not the argument.
     */
    public SfApplication createApp(SfApplication app) 
        throws ServiceException {
        // Lookup failures are already ServiceExceptions and leave from here, before the try.
        AdminManager adm = lookUpSessionBean();
        try{
            return adm.createApp(app);
        } catch(SawfishException se) {
            throw new ServiceException(se);
        } catch(RemoteException re) {
            throw new ServiceException(re);
        }
    }

    public void modifyApp(SfApplication app) throws ServiceException{

       AdminManager adm = lookUpSessionBean();
       try{
           adm.modifyApp(app);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       } catch(RemoteException re) {
           throw new ServiceException(re);
       }
    }

    /**
     * Read-only calls also perform a full lookup and create before the remote call.
     */
    public SfApplication[] getApps() throws ServiceException {

        AdminManager adm = lookUpSessionBean();
        try{
            return adm.getApps();
        } catch(SawfishException se) {
            throw new ServiceException(se);
        } catch(RemoteException re) {
            throw new ServiceException(re);
        }
    }

    public SfApplication getAppDetails(Long id) throws ServiceException {

        AdminManager adm = lookUpSessionBean();
        try{
            return adm.getAppDetails(id);
        } catch(SawfishException se) {
            throw new ServiceException(se);
        } catch(RemoteException re) {
            throw new ServiceException(re);
        }
    }

    public SfApplication[] getAppsForUser(SfUser user) throws ServiceException {

       AdminManager adm = lookUpSessionBean();
       try{
           return adm.getAppsForUser(user);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       } catch(RemoteException re) {
           throw new ServiceException(re);
       }
    }

    public SfAppColumn[] getColumnForApp(Long id) throws ServiceException {

        AdminManager adm = lookUpSessionBean();
       try{ 
           return adm.getColumnForApp(id);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       } catch(RemoteException re) {
           throw new ServiceException(re);
       }
    }

    public SfColumnType[] getColumnTypes() throws ServiceException {

      AdminManager adm = lookUpSessionBean();
      try{
          return adm.getColumnTypes();
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } catch(RemoteException re) {
          throw new ServiceException(re);
      }    
    }

    public void disableApp(Long id) throws ServiceException {

       AdminManager adm = lookUpSessionBean();
       try{
           adm.disableApp(id);
       } catch(SawfishException se) {
           throw new ServiceException(se);
       } catch(RemoteException re) {
           throw new ServiceException(re);
       } 
    }

    public void enableApp(Long id) throws ServiceException {

      AdminManager adm = lookUpSessionBean();
      try{
          adm.enableApp(id);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } catch(RemoteException re) {
          throw new ServiceException(re);
      }
    }

    /**
     * The three arguments are forwarded to the bean positionally, whatever their names here.
     */
    public void addAppColumn(SfAppColumn sfAppColumn, String parentAppName, String columnName) throws ServiceException {

      AdminManager adm = lookUpSessionBean();
      try{
          adm.addAppColumn(sfAppColumn, parentAppName, columnName);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } catch(RemoteException re) {
          throw new ServiceException(re);
      }

    }

    public void disableAppColumn(Long id) throws ServiceException {


      AdminManager adm = lookUpSessionBean();
      try{
          adm.disableAppColumn(id);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } catch(RemoteException re) {
          throw new ServiceException(re);
      }

    }

    public void enableAppColumn(Long id) throws ServiceException {

      AdminManager adm = lookUpSessionBean();
      try{
          adm.enableAppColumn(id);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } catch(RemoteException re) {
          throw new ServiceException(re);
      }

    }

    /**
     * The page number is passed through without checks; its range is handled by the bean.
     */
    public Page getTasksForApp(Long appId, int pageNumber) 
        throws ServiceException {

      AdminManager adm = lookUpSessionBean();
      try{
          return adm.getTasksForApp(appId, pageNumber);
      } catch(SawfishException se) {
          throw new ServiceException(se);
      } catch(RemoteException re) {
          throw new ServiceException(re);
      }

    }

    /**
     * All ids go to the bean in one remote call.
     */
    public void deleteTaskForApp(Long[] ids) throws ServiceException {

    AdminManager adm = lookUpSessionBean();
    try{
        adm.deleteTaskForApp(ids);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } catch(RemoteException re) {
        throw new ServiceException(re);
    }
    }

    public Collection getTableDetails(String tableName) 
        throws ServiceException {

    AdminManager adm = lookUpSessionBean();
    try{
        return adm.getTableDetails(tableName);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } catch(RemoteException re) {
        throw new ServiceException(re);
    }
    }

    public void addMasterRecord(String tableName, String displayValue, String description) 
        throws ServiceException {

    AdminManager adm = lookUpSessionBean();
    try{
        adm.addMasterRecord(tableName, displayValue, description);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } catch(RemoteException re) {
        throw new ServiceException(re);
    }
    }

    /**
     * The four strings reach the bean in the order received.
     */
    public void modifyMasterTable(String tableName, String displayValue, String description, String id) 
        throws ServiceException {
		
    AdminManager adm = lookUpSessionBean();
    try{
        adm.modifyMasterTable(tableName, displayValue, description, id);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } catch(RemoteException re) {
        throw new ServiceException(re);
    }	
    }

    /**
     * The three strings are forwarded positionally to the bean.
     */
    public void enableMasterRecord(String tableName, String displayValue, String description) 
        throws ServiceException {

    AdminManager adm = lookUpSessionBean();
    try{
        adm.enableMasterRecord(tableName, displayValue, description);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } catch(RemoteException re) {
        throw new ServiceException(re);
    }
    }

    public void disableMasterRecord(String tableName, String displayValue, String description) 
        throws ServiceException {

    AdminManager adm = lookUpSessionBean();
    try{
        adm.disableMasterRecord(tableName, displayValue, description);
    } catch(SawfishException se) {
        throw new ServiceException(se);
    } catch(RemoteException re) {
        throw new ServiceException(re);
    }

    }

    /**
     * Rebuilds the naming environment and creates a new bean on every call; nothing is reused
     * between calls.
     */
    private AdminManager lookUpSessionBean() 
        throws ServiceException {
        AdminManagerHome adminManagerHome = null;

        // JNDI takes its environment as a Hashtable. The factory and URL package entries select
        // the JNP naming classes, and the provider URL points at port 1099 on the same host.
        Hashtable parameters = new Hashtable();
            parameters.put("java.naming.factory.initial","org.jnp.interfaces.NamingContextFactory");
            parameters.put("java.naming.provider.url","jnp://localhost:1099");
            parameters.put("java.naming.factory.url.pkgs","org.jnp.interfaces");

           try {
                // Failing to reach the naming service or resolve the home surfaces as
                // NamingException, which is logged and wrapped.
                adminManagerHome = AdminManagerUtil.getHome(parameters);
           } catch(NamingException ne) {
               debug(ne);
               throw new ServiceException(ne);
           }  
        try{
            // create can fail in the container with CreateException or in transport with
            // RemoteException. Each is logged before being wrapped, so the error log shows the
            // cause.
            return adminManagerHome.create();
        } catch(CreateException ce) {
            debug(ce);
            throw new ServiceException(ce);
        } catch(RemoteException re) {
            debug(re);
            throw new ServiceException(re);
           }
    }

    /**
     * Logs at error level despite its name, writing only the exception's toString.
     */
    private void debug(Exception ex){
        if(log.isErrorEnabled())
            log.error("<AdminRemoteService> <ERROR_MSG> : " + ex);
    }

    /**
     * Private so instances come only from getInstance.
     */
    private AdminRemoteService() {
    }

    private static Log log = 
        LogFactory.getLog(AdminRemoteService.class);
}
