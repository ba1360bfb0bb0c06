/*
 * Declares the user operations the presentation layer calls, implemented here by a local and a
 * remote adapter, with every failure reported as ServiceException.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.dto.SfUserAppColumn;

public interface UserService {

    public SfUser createUser(SfUser user) throws ServiceException;

    public void modifyUser(SfUser user) throws ServiceException;

    public void modifyUserAppColumn(SfUserAppColumn userAppColumn) throws ServiceException;

    public void removeUser(SfUser user) throws ServiceException;

    public SfUser getUserBySsoId(String ssoId) throws ServiceException;

    public SfUser getUserById(Long userId) throws ServiceException;

}
