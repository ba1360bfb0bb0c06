package com.peldaro.sf.worklist.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the worklist mananger ejb.
 *
 */
public interface WorklistManagerLocalHome extends EJBLocalHome {

	/**
	 * WorklistManagerUtil.getLocalHome looks up jndiName, not compName.
	 */
	public static final String compName = "java:comp/env/ejb/WorklistManagerLocal"; //$NON-NLS-1$
	public static final String jndiName = "WorklistManagerLocal";  //$NON-NLS-1$


	public WorklistManagerLocal create () throws CreateException;
}
