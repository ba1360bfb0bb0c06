package com.peldaro.sf.task.ejb;

import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.task.dao.TaskDAO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Delegates each call to TaskDAO and keeps no per-client state besides the SessionContext set by
 * the container.
 */
public class TaskManagerEJB implements SessionBean 
{

    private static final long serialVersionUID = 1L;
    
    public SessionContext context;
  
    /**
     * Creates the task in the sawfish.tbl_sf_task table with
     * a unique ID. Task name is not necessarily unique.
     * @param taskName the name of the task to be created
     * @return the newly created task ID
     */
    public String createTask(final String taskName)
    {
        try
        {
            return TaskDAO.createTask( taskName );
        }
        catch ( DAOException dAOException )
        {
            // Failures are returned rather than thrown, so callers must check for the "error:"
            // prefix to tell a failure from a task ID.
            return "error:" + dAOException.getMessage();
        }
    }
    
    /**
     * Updates the archived_timestamp field in tbl_sf_task to the current
     * timestamp to mark the task as archived. If a non-null archivedBy field
     * is passed, this will also be updated.
     * @param taskId the id of the task to archive
     * @param archivedBy the transaction id of the user performing this action
     */
    public String archiveTask(final String taskId, final Long archivedBy) 
    {
       try 
       {
            return TaskDAO.archiveTask( taskId, archivedBy );
       }
       catch ( DAOException dAOException )
       {
           // Same "error:" convention as createTask; a DAOException never reaches the caller.
           return "error:" + dAOException.getMessage();
       }
    }
    
    public void ejbCreate() throws CreateException 
    {
       // nothing to do here
    }
    
    public void ejbRemove() 
    {
       // nothing to do here
    }
    
    public void ejbActivate() 
    {
       //nothing to do here 
    }
    
    public void ejbPassivate() 
    {
        //nothing to do here
    }
    
    public void setSessionContext( final SessionContext context) 
    {
        this.context = context;
    }
    
    public void unsetSessionContext() 
    {
        context = null;
    }

}
