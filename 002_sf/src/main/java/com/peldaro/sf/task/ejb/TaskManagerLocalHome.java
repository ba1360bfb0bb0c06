/*
 * Local home for the task bean. TaskManagerUtil.getLocalHome looks it up once under jndiName
 * without narrowing, because it is not Remote.
 */
package com.peldaro.sf.task.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TaskManagerLocalHome extends EJBLocalHome {
    public static final String compName = "java:comp/env/ejb/TaskManagerLocal";
    public static final String jndiName = "TaskManagerLocal";
    
    public TaskManagerLocal create() throws CreateException;
}
