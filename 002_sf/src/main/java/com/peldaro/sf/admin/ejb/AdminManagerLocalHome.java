/*
 * Local home for AdminManager. create() returns an in-process AdminManagerLocal, and
 * AdminManagerUtil looks it up under jndiName.
 */
package com.peldaro.sf.admin.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AdminManagerLocalHome extends EJBLocalHome {
	static final String compName = "java:comp/env/ejb/AdminManagerLocal";

    static final String jndiName = "AdminManagerLocal";

    AdminManagerLocal create() throws CreateException;

}
