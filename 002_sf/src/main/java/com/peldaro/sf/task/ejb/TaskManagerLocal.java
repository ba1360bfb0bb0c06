package com.peldaro.sf.task.ejb;

import javax.ejb.EJBLocalObject;

/**
 * In-process view of the same bean, with the same methods and no RemoteException. Failures still
 * come back as strings prefixed "error:".
 */
public interface TaskManagerLocal extends EJBLocalObject 
{
     /**
      * Creates the task in the sawfish.tbl_sf_task table with
      * a unique ID. Task name is not necessarily unique.
      * @param taskName the name of the task to be created
      * @return the newly created task ID
      */
     public String createTask(final String taskName);
    
    /**
     * Updates the archived_timestamp field in tbl_sf_task to the current
     * timestamp to mark the task as archived. If a non-null archivedBy field
     * is passed, this will also be updated.
     * @param taskId the id of the task to archive
     * @param archivedBy the transaction id of the user performing this action
     */
    public String archiveTask(final String taskId, final Long archivedBy);
}
