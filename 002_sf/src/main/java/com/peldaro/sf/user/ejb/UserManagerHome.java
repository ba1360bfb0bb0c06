/*
 * Remote home for the user bean: UserManagerUtil looks it up under jndiName, narrows it, and
 * create returns a UserManager.
 */
package com.peldaro.sf.user.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UserManagerHome extends EJBHome 
{
    public static final String compName = "java:comp/env/ejb/UserManager";
    public static final String jndiName = "ejb/UserManager";
    
    public UserManager create() throws CreateException, RemoteException;
}
