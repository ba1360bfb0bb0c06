package com.peldaro.sf.user.ejb;

import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.dto.SfUserAppColumn;

import javax.ejb.EJBLocalObject;

/**
 * In-process view of the user bean, with the same methods and SawfishException as UserManager but
 * no RemoteException. Arguments and results are passed by reference, not copied as they are for
 * remote calls.
 */
public interface UserManagerLocal extends EJBLocalObject 
{
    /**
     * Creates the user in the sawfish.tbl_sf_user table with
     * a unique ID.
     * @param user the user to create
     * @return created user object with the newly created user WID set
     */
    public SfUser createUser( final SfUser user) throws SawfishException;
     
    /**
     * Updates the user in the sawfish.tbl_sf_user table.
     * @param user the user to update
     */
    public void modifyUser( final SfUser user) throws SawfishException;

    /**
     * Updates the user columns preferences.
     * @param uac the user column preferences to update
     */
    public void modifyUserAppColumn( final SfUserAppColumn uac) throws SawfishException;

    /**
     * Gets the user columns preferences.
     * @param userId
     */
    public SfUserAppColumn getUserAppColumn( final long userId, final long appId) throws SawfishException;
     

    
    /**
     * Delete  the user in the sawfish.tbl_sf_user table.
     * @param user the user to delete
     */
    public void removeUser( final SfUser user)  throws SawfishException;
    
    /**
     * Get the user based on the sso User Id
     * @param ssoUserId the Sso User Id
     * @return a SAwfishUser bean
     * @throws SAwfishException
     */
    public SfUser getUserBySsoId( final String ssoUserId ) throws SawfishException;
    
    /**
     * Get the user based on the user id.
     * @param userId the user id
     * @return SAwfishUser bean
     * @throws SawfishException
     */
    public SfUser getUserById(final Long userId) throws SawfishException;

}
