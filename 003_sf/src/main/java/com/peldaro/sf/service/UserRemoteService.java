/*
 * Gives the presentation layer a UserService that runs each user operation on the remote
 * UserManager session bean over RMI. Each public method calls lookUpSessionBean, which builds a
 * JNDI environment for the JNP naming provider, gets the remote home and creates a bean. It then
 * forwards its argument and returns the result. SawfishException and RemoteException from the
 * call, and naming, creation and remote failures during the lookup, all surface as
 * ServiceException. The lazily created singleton keeps no state beyond the shared logger.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.dto.SfUserAppColumn;
import com.peldaro.sf.user.ejb.UserManager;
import com.peldaro.sf.user.ejb.UserManagerHome;
import com.peldaro.sf.user.ejb.UserManagerUtil;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adapter between the Session layer and the Presentation layer. Delegates each call to the remote UserManager session
 * bean and wraps its failures in a ServiceException.
 * 
 */
public class UserRemoteService implements UserService {

    /**
     * Set on the first getInstance call and reused for the life of the class.
     */
    private static UserRemoteService instance = null;

    private static Log log = LogFactory.getLog(UserRemoteService.class);

    /**
     * Inhibit construction from other classes.
     */
    private UserRemoteService() {
    }

    /**
     * Method to get the singleton instance of the class
     * 
     * @return UserRemoteService
     */
    public synchronized static UserRemoteService getInstance() {

        // Because getInstance is synchronized, two threads racing on the first call cannot each
        // build an instance.
        if (instance == null) {
            instance = new UserRemoteService();
        }

        return instance;
    }

    public SfUser createUser(SfUser user) throws ServiceException {
        // The lookup is outside the try, so its ServiceException goes straight to the caller,
        // already logged.
        UserManager userManager = lookUpSessionBean();
        try {
            return userManager.createUser(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }
    }

    public void modifyUser(SfUser user) throws ServiceException {
        UserManager userManager = lookUpSessionBean();
        try {
            // The modification has no return value, so success is signalled only by the absence of
            // an exception.
            userManager.modifyUser(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }

    }

    public void modifyUserAppColumn(SfUserAppColumn userAppColumn) throws ServiceException {
        UserManager userManager = lookUpSessionBean();
        try {
            userManager.modifyUserAppColumn(userAppColumn);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }

    }

    public void removeUser(SfUser user) throws ServiceException {
        UserManager userManager = lookUpSessionBean();
        try {
            userManager.removeUser(user);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }

    }

    public SfUser getUserBySsoId(String ssoId) throws ServiceException {
        UserManager userManager = lookUpSessionBean();
        try {
            return userManager.getUserBySsoId(ssoId);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }

    }

    public SfUser getUserById(Long userId) throws ServiceException {
        UserManager userManager = lookUpSessionBean();
        try {
            return userManager.getUserById(userId);
        } catch (SawfishException sawfishException) {
            throw new ServiceException(sawfishException);
        } catch (RemoteException remoteException) {
            throw new ServiceException(remoteException);
        }

    }

    /**
     * Does all remote lookup work in one place: it builds the environment, finds the home and
     * creates a bean, with a new bean per call.
     */
    private UserManager lookUpSessionBean() throws ServiceException {
        // Builds a new environment on every lookup with three settings: the JNP
        // NamingContextFactory, a provider address on the local host at port 1099, and the package
        // prefix for jnp URLs. Pointing at another naming server means changing the provider URL
        // here.
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        env.put(Context.PROVIDER_URL, "jnp://localhost:1099");
        env.put(Context.URL_PKG_PREFIXES, "org.jnp.interfaces");

        UserManagerHome userManagerHome;
        try {
            userManagerHome = UserManagerUtil.getHome(env);
        } catch (NamingException namingException) {
            // Logged before wrapping so the failure is recorded even if the caller swallows the
            // ServiceException.
            debug(namingException);
            throw new ServiceException(namingException);
        }

        UserManager userManager;
        try {
            // create can fail in the container or on the wire, so CreateException and
            // RemoteException are each logged and wrapped.
            userManager = userManagerHome.create();
        } catch (CreateException ce) {
            debug(ce);
            throw new ServiceException(ce);
        } catch (RemoteException re) {
            debug(re);
            throw new ServiceException(re);
        }

        return userManager;
    }

    private void debug(Exception exception) {

        // Error-level log guarded by isErrorEnabled; the exception appears only through its
        // toString, with no stack trace.
        if (log.isErrorEnabled())
            log.error("<UserRemoteService> <ERROR_MSG> : " + exception);
    }

}
