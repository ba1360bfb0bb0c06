package com.peldaro.sf.task.ejb;

import javax.ejb.EJBLocalObject;

/**
 * In-process view of the same bean, with the same methods and no RemoteException. Failures still
 * come back as strings prefixed "error:".
 */
public interface TaskManagerLocal extends EJBLocalObject 
{
     /**
      * Creates the task that the task XML describes.
      * @param inputXML the task XML document
      * @return "success", or the message that tells why the task was not created
      */
     public String createTask(final String inputXML);
    
    /**
     * Removes the application's tasks that carry this foreign id, with everything that refers
     * to them.
     * @param foreignId the id the application gave the task
     * @param appId the id of the application
     */
    public String archiveTask(final String foreignId, final Long appId);
}
