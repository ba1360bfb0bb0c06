package com.peldaro.sf.user.ejb;

import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.dto.SfUserAppColumn;
import com.peldaro.sf.user.dao.UserDAO;
import com.peldaro.sf.user.dao.UserNotFoundException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * used to manage all types of user maintenance
 */
public class UserManagerEJB implements SessionBean {

    /**
     * Every method wraps DAOException in SawfishException, and the lookups also wrap
     * UserNotFoundException, so callers see one checked exception type.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Creates the user in the sawfish.tbl_sf_user table with
     * a unique ID.
     * @param user the user to create
     * @return created user object with the newly created user WID set
     */
    public SfUser createUser( final SfUser user)  throws SawfishException 
    {
        try 
        {
            return UserDAO.createUser( user );
        
        }
        catch (DAOException daoException )
        {
            throw new SawfishException( daoException );
        }
    }
    
    /**
     * Updates the user in the sawfish.tbl_sf_user table.
     * @param user the user to update
     */
    public void modifyUser( final SfUser user) throws SawfishException 
    {
        try 
        { 
          UserDAO.modifyUser(user);
        }
        catch (DAOException daoException )
        {
            throw new SawfishException( daoException );
        }
    }
    
    /**
     * Updates the user columns preferences.
     * @param uac the user column preferences to update
     */
    public void modifyUserAppColumn( final SfUserAppColumn uac) throws SawfishException 
    {
        try
        {
            UserDAO.modifyUserAppColumn( uac );
        }
        catch (DAOException daoException )
        {
            throw new SawfishException( daoException );
        }
      
    }
    
    /**
     * Gets the user columns preferences.
     * @param userId
     */
    public SfUserAppColumn getUserAppColumn( final long userId, final long appId) throws SawfishException 
    {
        try
        {
            // Both ids are primitive long, so a missing id cannot be passed as null here, unlike
            // getUserById.
            return UserDAO.getUserAppColumn(userId, appId);
        }
        catch (DAOException daoException )
        {
            throw new SawfishException( daoException );
        }
    }
    
    
    /**
     * Delete  the user in the sawfish.tbl_sf_user table.
     * @param user the user to delete
     */
    public void removeUser( final SfUser user) throws SawfishException 
    {
       try
       {
           // Removal takes the whole SfUser; which fields identify the row is up to UserDAO.
           UserDAO.removeUser( user );
       }
       catch (DAOException daoException )
       {
           throw new SawfishException( daoException );
       }
    }
    
    /**
     * Get the user based on the sso User Id
     * @param ssoUserId the Sso User Id
     * @return a SAwfishUser bean
     * @throws SAwfishException
     */
    public SfUser getUserBySsoId( final String ssoUserId )throws SawfishException
    {
       try
       {
         // A missing user is reported as a SawfishException, the same as a database failure,
         // rather than as a null result.
         return UserDAO.getUserBySsoId( ssoUserId );
       }
       catch (DAOException daoException )
       {
           throw new SawfishException( daoException );
       }
       catch (UserNotFoundException userNotFoundException )
       {
           throw new SawfishException( userNotFoundException );
       }
    }
    
    /**
     * Get the user based on the user id.
     * @param userId the user id
     * @return SAwfishUser bean
     * @throws SawfishException
     */
    public SfUser getUserById(final Long userId)throws SawfishException
    {
       try
       {
         // userId is a boxed Long and is passed on unchanged, null included.
         return UserDAO.getUserById( userId );
       }
       catch (DAOException daoException )
       {
           throw new SawfishException( daoException );
       }
       catch (UserNotFoundException userNotFoundException )
       {
           throw new SawfishException( userNotFoundException );
       }
    }

    
    /**
     * The lifecycle callbacks are empty because the bean holds no resources and does not keep its
     * context. There is nothing to set up, release or restore.
     */
    public void ejbCreate() throws CreateException {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void setSessionContext( final SessionContext sessionContext){}
    public void unsetSessionContext(){}
}
