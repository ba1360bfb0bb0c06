package com.peldaro.sf.task.ejb;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TaskManagerUtil {
    
    /**
     * Each is filled on first use and kept for the life of the class; nothing here resets them.
     */
    private static TaskManagerHome cachedRemoteHome = null; 
    private static TaskManagerLocalHome cachedLocalHome = null;
    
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
     * @return A cached TaskManagerHome bean
     * @throws NamingException
     */
    public static TaskManagerHome getHome() throws NamingException {
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (TaskManagerHome) TaskManagerUtil.lookupHome(null, TaskManagerHome.jndiName, TaskManagerHome.class);
        }
        return cachedRemoteHome;
    }
    
    /**
     * Looks up with the given environment on every call and bypasses the cache, so this home never
     * replaces the default one.
     */
    public static TaskManagerHome getHome(Hashtable env) throws NamingException {
        return (TaskManagerHome) TaskManagerUtil.lookupHome(env, TaskManagerHome.jndiName, TaskManagerHome.class);
    }
    
    public static TaskManagerLocalHome getLocalHome() throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (TaskManagerLocalHome) TaskManagerUtil.lookupHome(null, TaskManagerLocalHome.jndiName, TaskManagerLocalHome.class);
        }
        return cachedLocalHome;
    }
}
