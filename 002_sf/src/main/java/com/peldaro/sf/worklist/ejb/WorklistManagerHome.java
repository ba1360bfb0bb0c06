package com.peldaro.sf.worklist.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home interface for the worklist mananger ejb.
 *
 */
public interface WorklistManagerHome extends EJBHome {

	/**
	 * compName is the component-scoped reference; WorklistManagerUtil looks up the global jndiName
	 * instead.
	 */
	public static final String compName = "java:comp/env/ejb/WorklistManager"; //$NON-NLS-1$
	public static final String jndiName = "ejb/WorklistManager";  //$NON-NLS-1$



	/**
	 * Creates a Worklist Manager for Sawfish.
	 *
	 * @throws CreateException
	 * @throws RemoteException
	 */
	WorklistManager create () throws CreateException, RemoteException;
}
