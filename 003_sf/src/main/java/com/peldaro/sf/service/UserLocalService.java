/*
 * Gives the presentation layer a UserService that runs each user operation on the local
 * UserManager session bean. Each public method first calls lookUpLocalSessionBean, which finds the
 * local home and creates a bean reference. It then forwards its argument and returns the bean's
 * result unchanged. A SawfishException from the bean and a naming or creation failure during the
 * lookup all reach the caller as ServiceException. The single shared instance keeps no per-call
 * state, and only the class logger is shared.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.dto.SfUserAppColumn;
import com.peldaro.sf.user.ejb.UserManagerLocal;
import com.peldaro.sf.user.ejb.UserManagerLocalHome;
import com.peldaro.sf.user.ejb.UserManagerUtil;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Adapter between the Session layer and the Presentation layer. Delegates each call to the local UserManager session
 * bean and wraps its failures in a ServiceException.
 * 
 */
public class UserLocalService implements UserService {

    /**
     * Created lazily by getInstance and null until the first call; afterwards the same object is
     * handed to every caller.
     */
    private static UserLocalService instance = null;

    private static Log log = LogFactory.getLog(UserLocalService.class);

    private UserLocalService() {
        super();
    }

    /**
     * Method to get the singleton instance of the class
     * 
     * @return UserLocalService
     */
    public synchronized static UserLocalService getInstance() {

        // getInstance is synchronized on the class, so the null check and the assignment happen
        // together and concurrent first calls still yield one instance.
        if (instance == null) {
            instance = new UserLocalService();
        }

        return instance;
    }

    public SfUser createUser(SfUser user) throws ServiceException {
        // The lookup sits outside the try, so a lookup failure leaves as the ServiceException
        // built and logged by lookUpLocalSessionBean, not through this catch.
        UserManagerLocal userManagerLocal = lookUpLocalSessionBean();
        try {
            // The bean's result is returned as is, so whatever the bean returns for the created
            // user is what the caller receives.
            return userManagerLocal.createUser(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public void modifyUser(SfUser user) throws ServiceException {
        UserManagerLocal userManagerLocal = lookUpLocalSessionBean();
        try {
            userManagerLocal.modifyUser(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public void modifyUserAppColumn(SfUserAppColumn userAppColumn) throws ServiceException {
        UserManagerLocal userManagerLocal = lookUpLocalSessionBean();
        try {
            userManagerLocal.modifyUserAppColumn(userAppColumn);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public void removeUser(SfUser user) throws ServiceException {
        UserManagerLocal userManagerLocal = lookUpLocalSessionBean();
        try {
            userManagerLocal.removeUser(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public SfUser getUserBySsoId(String ssoId) throws ServiceException {
        UserManagerLocal userManagerLocal = lookUpLocalSessionBean();
        try {
            return userManagerLocal.getUserBySsoId(ssoId);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    public SfUser getUserById(Long userId) throws ServiceException {
        UserManagerLocal userManagerLocal = lookUpLocalSessionBean();
        try {
            return userManagerLocal.getUserById(userId);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        }
    }

    /**
     * Resolves a new bean reference on every call and caches nothing between calls, so each user
     * operation costs one naming lookup and one create.
     */
    private UserManagerLocal lookUpLocalSessionBean() throws ServiceException {

        UserManagerLocalHome userManagerLocalHome;
        try {
            userManagerLocalHome = UserManagerUtil.getLocalHome();
        } catch (NamingException namingException) {
            // Logged before wrapping so the naming failure is recorded even if the caller handles
            // the ServiceException quietly.
            debug(namingException);
            throw new ServiceException(namingException);
        }

        UserManagerLocal userManagerLocal;
        try {
            userManagerLocal = userManagerLocalHome.create();
        } catch (CreateException createException) {
            // The same log-then-wrap rule applies when the home cannot create a bean.
            debug(createException);
            throw new ServiceException(createException);
        }

        return userManagerLocal;
    }

    private void debug(Exception exception) {

        // Writes at error level, and the guard builds the message string only when that level is
        // on; concatenation records the exception's toString (class name and message), not its
        // stack trace.
        if (log.isErrorEnabled())
            log.error("<UserLocalService> <ERROR_MSG> : " + exception);
    }
}
