/*
 * Gives the presentation layer a WorklistService that runs worklist reads, saves and task lookups
 * on the remote WorklistManager session bean over RMI. Each public method calls lookUpSessionBean,
 * which builds a JNDI environment for the JNP naming provider, gets the remote home and creates a
 * bean. It then forwards its arguments and returns the result. Application, remote, naming and
 * creation failures all reach the caller as ServiceException. Lookup failures are wrapped without
 * being logged here.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.worklist.dao.TaskNotFoundException;
import com.peldaro.sf.worklist.ejb.WorklistManager;
import com.peldaro.sf.worklist.ejb.WorklistManagerHome;
import com.peldaro.sf.worklist.ejb.WorklistManagerUtil;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Adapter between the Session layer and the Presentation layer. Delegates each call to the remote WorklistManager
 * session bean and wraps its failures in a ServiceException.
 * 
 */
public class WorklistRemoteService implements WorklistService {

    /**
     * Set on the first getInstance call and shared for the life of the class.
     */
    private static WorklistRemoteService instance = null;

    /**
     * Inhibit construction from other classes.
     */
    private WorklistRemoteService() {
    }

    /**
     * Method to get the singleton instance of the class
     * 
     * @return WorklistRemoteService
     */
    public synchronized static WorklistRemoteService getInstance() {

        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new WorklistRemoteService();
        }

        return instance;
    }

    public Row[] getRefreshedView(SfUser user) throws ServiceException, TaskNotFoundException {
        // The lookup is outside the try, so a lookup failure reaches the caller as the
        // ServiceException built there.
        WorklistManager worklistManager = lookUpSessionBean();
        try {
            return worklistManager.getRefreshedView(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }
    }

    public Row[] getItgTaskView(SfUser user) throws ServiceException, TaskNotFoundException {
        WorklistManager worklistManager = lookUpSessionBean();
        try {
            // The ITG view maps to the bean's getMyItgTasks.
            return worklistManager.getMyItgTasks(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }
    }

    public Row[] getWorklistView(SfUser user) throws ServiceException, TaskNotFoundException {
        WorklistManager worklistManager = lookUpSessionBean();
        try {
            return worklistManager.getWorklistView(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }
    }

    public void saveWorklistView(Row[] rows, SfUser user) throws ServiceException {
        WorklistManager worklistManager = lookUpSessionBean();
        try {
            // The rows array travels to the bean as a remote call argument; success is signalled
            // only by the absence of an exception.
            worklistManager.saveWorklistView(rows, user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }
    }

    public SfTaskTrans getTaskDetails(Long taskId) throws ServiceException {
        WorklistManager worklistManager = lookUpSessionBean();
        try {
            return worklistManager.getTaskDetails(taskId);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }
    }

    private WorklistManager lookUpSessionBean() throws ServiceException {
        // Builds a new environment on each lookup: the JNP NamingContextFactory, a provider on the
        // local host at port 1099, and the jnp URL package prefix.
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "jnp://localhost:1099");
        env.put(Context.URL_PKG_PREFIXES, "org.jnp.interfaces");

        WorklistManagerHome worklistManagerHome;
        try {
            worklistManagerHome = WorklistManagerUtil.getHome(env);
        } catch (NamingException namingException) {
            throw new ServiceException(namingException);
        } catch (Exception exception) {
            throw new ServiceException(exception);
        }

        WorklistManager worklistManager;
        try {
            // create may fail in the container or over the wire, so both CreateException and
            // RemoteException are wrapped.
            worklistManager = worklistManagerHome.create();
        } catch (CreateException createException) {
            throw new ServiceException(createException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }

        return worklistManager;
    }
}
