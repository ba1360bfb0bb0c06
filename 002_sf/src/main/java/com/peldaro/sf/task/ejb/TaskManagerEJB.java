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
     * Creates the task that the task XML describes.
     * @param inputXML the task XML document
     * @return "success", or the message that tells why the task was not created
     */
    public String createTask(final String inputXML)
    {
        try
        {
            return TaskDAO.createTask( inputXML );
        }
        catch ( DAOException dAOException )
        {
            // Failures are returned rather than thrown, so callers must check for the "error:"
            // prefix to tell a failure from a task ID.
            return "error:" + dAOException.getMessage();
        }
    }
    
    /**
     * Removes the application's tasks that carry this foreign id, with everything that refers
     * to them.
     * @param foreignId the id the application gave the task
     * @param appId the id of the application
     */
    public String archiveTask(final String foreignId, final Long appId) 
    {
       try 
       {
            return TaskDAO.archiveTask( foreignId, appId );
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
