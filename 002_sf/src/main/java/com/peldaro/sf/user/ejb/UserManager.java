package com.peldaro.sf.user.ejb;

import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.dto.SfUserAppColumn;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view of the user session bean. Unlike TaskManager, failures arrive as SawfishException.
 * This includes a user that is not found.
 */
public interface UserManager extends EJBObject 
{
    /**
     * Creates the user in the sawfish.tbl_sf_user table with
     * a unique ID.
     * @param user the user to create
     * @return created user object with the newly created user WID set
     */
    public SfUser createUser(final SfUser user) throws SawfishException, RemoteException;
     
    /**
     * Updates the user in the sawfish.tbl_sf_user table.
     * @param user the user to update
     */
    public void modifyUser(final SfUser user) throws SawfishException, RemoteException;

    /**
     * Updates the user columns preferences.
     * @param uac the user column preferences to update
     */
    public void modifyUserAppColumn(final SfUserAppColumn uac) throws SawfishException, RemoteException;

    /**
     * Gets the user columns preferences.
     * @param userId
     */
    public SfUserAppColumn getUserAppColumn(final long userId, final long appId) throws SawfishException, RemoteException;

    
    /**
     * Delete  the user in the sawfish.tbl_sf_user table.
     * @param user the user to delete
     */
    public void removeUser(final SfUser user)throws SawfishException, RemoteException; 
    
    /**
     * Get the user based on the sso User Id
     * @param ssoUserId the Sso User Id
     * @return a SAwfishUser bean
     * @throws SAwfishException
     */
    public SfUser getUserBySsoId(final String ssoUserId)throws SawfishException, RemoteException;
    
    /**
     * Get the user based on the user id.
     * @param userId the user id
     * @return SAwfishUser bean
     * @throws RemoteException
     * @throws SawfishException
     */
    public SfUser getUserById(final Long userId) throws SawfishException, RemoteException;
}
