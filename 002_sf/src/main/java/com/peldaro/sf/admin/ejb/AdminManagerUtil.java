/*
 * Locates the AdminManager home interfaces through JNDI and caches them in static fields, so
 * repeated lookups are skipped. getHome() and getLocalHome() each look up once with the default
 * environment and then return the stored home. getHome(Hashtable) looks up afresh on every call
 * and never touches the cache. All three paths share lookupHome, which narrows remote homes and
 * returns local homes unchanged.
 */
package com.peldaro.sf.admin.ejb;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AdminManagerUtil {
    /**
     * Filled by the first successful getHome() call. It stays null until then, or if the lookup
     * throws.
     */
    private static AdminManagerHome cachedRemoteHome = null;

    private static AdminManagerLocalHome cachedLocalHome = null;

    /**
     * We define this method to keep common logic for performing raw JNDI
     * lookup.
     * 
     */
    private static Object lookupHome(Hashtable env, String jndiName,
            Class homeClass) throws NamingException {
        javax.naming.Context ic = new InitialContext(env);
        try {
            Object objRef = ic.lookup(jndiName);
            // Remote homes have to be narrowed, local homes are returned as is
            if (Remote.class.isAssignableFrom(homeClass)) {
                return PortableRemoteObject.narrow(objRef, homeClass);
            }
            return objRef;
        } finally {
            // Closed in finally, so the context is released whether the lookup succeeds, fails, or
            // narrowing throws.
            ic.close();
        }
    }

    /**
     * Obtain remote home interface.
     */
    public static AdminManagerHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (AdminManagerHome) lookupHome(null,
                    AdminManagerHome.jndiName, AdminManagerHome.class);
        }
        return cachedRemoteHome;
    }

    /**
     * Obtain remote home interface.
     */
    public static AdminManagerHome getHome(Hashtable env) throws NamingException {

        // Bypasses cachedRemoteHome, so a home found through a caller-specific environment is
        // never handed to default-environment callers.
        return (AdminManagerHome) lookupHome(env, AdminManagerHome.jndiName,
                AdminManagerHome.class);
    }

    /**
     * Obtain local home interface.
     */
    public static com.peldaro.sf.admin.ejb.AdminManagerLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (AdminManagerLocalHome) lookupHome(null,
                    AdminManagerLocalHome.jndiName,
                    AdminManagerLocalHome.class);
        }
        return cachedLocalHome;
    }
}
