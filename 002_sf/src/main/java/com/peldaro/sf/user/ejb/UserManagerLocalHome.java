/*
 * Local home for the user bean. UserManagerUtil.getLocalHome caches it after a single lookup under
 * jndiName that does not narrow it.
 */
package com.peldaro.sf.user.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UserManagerLocalHome extends EJBLocalHome {
    public static final String compName = "java:comp/env/ejb/UserManagerLocal";
    public static final String jndiName = "UserManagerLocal";
    public UserManagerLocal create() throws CreateException;    
}
