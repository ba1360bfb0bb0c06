package com.peldaro.sf.user.ejb;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UserManagerUtil 
{
    
    /**
     * Each is filled on first use and kept for the life of the class; nothing here resets them.
     */
    private static UserManagerHome cachedRemoteHome = null; 
    private static UserManagerLocalHome cachedLocalHome = null;
    
    /**
     * Returns an EJB home object for anyone looking to look one up
     * @param env for InitialContext
     * @param jndiName for InitialContext lookup
     * @param narrowHomeClass the Home interface class this will narrow to.
     * @return an Object can be a local or remote home interface
     * @throws NamingException
     */
    private static Object lookupHome(Hashtable env, String jndiName, Class narrowHomeClass) throws NamingException {
        InitialContext initialContext = new InitialContext(env);
        try {
            Object objRef = initialContext.lookup(jndiName);
            // A remote home may arrive as a stub of another type and must be narrowed through
            // RMI-IIOP. A local home is returned as looked up.
            if(Remote.class.isAssignableFrom(narrowHomeClass)) 
                return PortableRemoteObject.narrow(objRef, narrowHomeClass);
            else 
                return objRef;
        }
        finally {
            // Closed in finally so the context is released whether the lookup succeeds or throws.
            initialContext.close();
        }
    }
    
    /**
     * Returns a cached remote home interface, creating and looking it up if it
     * hasn't been previously looked up.
     * @return A cached UserManagerHome bean
     * @throws NamingException
     */
    public static UserManagerHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (UserManagerHome) lookupHome(null, UserManagerHome.jndiName, UserManagerHome.class);
        }
        return cachedRemoteHome;
    }
    
    /**
     * Looks up with the given environment on every call and bypasses the cache, so this home never
     * replaces the default one.
     */
    public static UserManagerHome getHome( final Hashtable env ) throws NamingException {
        return (UserManagerHome) lookupHome(env, UserManagerHome.jndiName, UserManagerHome.class);
    }
    
    public static UserManagerLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (UserManagerLocalHome) lookupHome(null, UserManagerLocalHome.jndiName, UserManagerLocalHome.class);
        }
        return cachedLocalHome;
    }
}
