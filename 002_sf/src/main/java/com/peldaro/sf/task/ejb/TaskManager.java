package com.peldaro.sf.task.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of the task session bean. A DAO failure comes back as a returned string starting
 * with "error:", not as an exception.
 */
public interface TaskManager extends EJBObject 
{
	 /**
     * Creates the task that the task XML describes.
     * @param inputXML the task XML document
     * @return "success", or the message that tells why the task was not created
     */
   public String createTask(final String inputXML) throws RemoteException;
    
    /**
     * Removes the application's tasks that carry this foreign id, with everything that refers
     * to them.
     * @param foreignId the id the application gave the task
     * @param appId the id of the application
     */
    public String archiveTask(final String foreignId, final Long appId) throws RemoteException;
}
