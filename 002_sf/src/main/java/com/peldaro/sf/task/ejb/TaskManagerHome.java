/*
 * Remote home for the task bean: TaskManagerUtil looks it up under jndiName, narrows it, and calls
 * create for a TaskManager.
 */
package com.peldaro.sf.task.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TaskManagerHome extends EJBHome 
{
    public static final String compName = "java:comp/env/ejb/TaskManager";
    public static final String jndiName = "ejb/TaskManager";
    
    public TaskManager create() throws CreateException, RemoteException;
}
