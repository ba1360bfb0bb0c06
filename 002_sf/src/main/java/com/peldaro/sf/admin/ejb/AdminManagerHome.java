/*
 * Remote home for AdminManager. create() yields a remote reference, and AdminManagerUtil finds
 * this home under jndiName.
 */
package com.peldaro.sf.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdminManagerHome extends EJBHome {
	static final String compName = "java:comp/env/ejb/AdminManager";
	static final String jndiName = "ejb/AdminManager";
	AdminManager create()throws CreateException, RemoteException;
}
