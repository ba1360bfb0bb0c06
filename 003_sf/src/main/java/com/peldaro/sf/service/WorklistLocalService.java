/*
 * Gives the presentation layer a WorklistService that runs worklist reads, saves and task lookups
 * on the local WorklistManager session bean. Each public method calls lookUpLocalSessionBean for a
 * new bean reference, forwards its arguments and returns the bean's result as is. A
 * SawfishException from the bean and a naming or creation failure during the lookup reach the
 * caller as ServiceException. The three view methods also declare TaskNotFoundException. The
 * singleton carries no per-call state.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.worklist.dao.TaskNotFoundException;
import com.peldaro.sf.worklist.ejb.WorklistManagerLocal;
import com.peldaro.sf.worklist.ejb.WorklistManagerLocalHome;
import com.peldaro.sf.worklist.ejb.WorklistManagerUtil;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adapter between the Session layer and the Presentation layer. Delegates each call to the local WorklistManager
 * session bean and wraps its failures in a ServiceException.
 * 
 */
public class WorklistLocalService implements WorklistService {

    /**
     * Filled by the first getInstance call and null before that.
     */
    private static WorklistLocalService instance = null;

    private static Log log = LogFactory.getLog(WorklistLocalService.class);

    private WorklistLocalService() {
        super();
    }

    /**
     * Method to get the singleton instance of the class
     * 
     * @return WorklistLocalService
     */
    public synchronized static WorklistLocalService getInstance() {

        // Runs inside the synchronized getInstance, so the assignment happens once even under
        // concurrent first calls.
        if (instance == null) {
            instance = new WorklistLocalService();
        }

        return instance;
    }

    public Row[] getRefreshedView(SfUser user) throws ServiceException, TaskNotFoundException {
        // The lookup is outside the try, so its ServiceException, already logged, reaches the
        // caller directly.
        WorklistManagerLocal worklistManagerLocal = lookUpLocalSessionBean();
        try {
            return worklistManagerLocal.getRefreshedView(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public Row[] getItgTaskView(SfUser user) throws ServiceException, TaskNotFoundException {
        WorklistManagerLocal worklistManagerLocal = lookUpLocalSessionBean();
        try {
            // The ITG view maps to the bean's getMyItgTasks, so the method names differ between
            // the two layers.
            return worklistManagerLocal.getMyItgTasks(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public Row[] getWorklistView(SfUser user) throws ServiceException, TaskNotFoundException {
        WorklistManagerLocal worklistManagerLocal = lookUpLocalSessionBean();
        try {
            return worklistManagerLocal.getWorklistView(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public void saveWorklistView(Row[] rows, SfUser user) throws ServiceException {
        WorklistManagerLocal worklistManagerLocal = lookUpLocalSessionBean();
        try {
            // Passes the rows and the user to the bean in that order; this method makes no copy of
            // the array.
            worklistManagerLocal.saveWorklistView(rows, user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public SfTaskTrans getTaskDetails(Long taskId) throws ServiceException {
        WorklistManagerLocal worklistManagerLocal = lookUpLocalSessionBean();
        try {
            return worklistManagerLocal.getTaskDetails(taskId);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    /**
     * Looks up the local home and creates a bean on every call, keeping no reference, so each
     * worklist operation uses its own bean reference.
     */
    private WorklistManagerLocal lookUpLocalSessionBean() throws ServiceException {

        WorklistManagerLocalHome worklistManagerLocalHome;
        try {
            worklistManagerLocalHome = WorklistManagerUtil.getLocalHome();
        } catch (NamingException namingException) {
            // Logged before wrapping so the naming failure appears in the log even if the caller
            // handles the ServiceException quietly.
            debug(namingException);
            throw new ServiceException(namingException);
        }

        WorklistManagerLocal worklistManagerLocal;
        try {
            worklistManagerLocal = worklistManagerLocalHome.create();
        } catch (CreateException createException) {
            // A creation failure is logged and wrapped the same way.
            debug(createException);
            throw new ServiceException(createException);
        }

        return worklistManagerLocal;
    }

    private void debug(Exception exception) {

        // Error-level log guarded by isErrorEnabled, recording only the exception's toString.
        if (log.isErrorEnabled())
            log.error("<WorklistLocalService> <ERROR_MSG> : " + exception);
    }
}
