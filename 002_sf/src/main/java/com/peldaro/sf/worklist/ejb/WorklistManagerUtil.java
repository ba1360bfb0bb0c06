package com.peldaro.sf.worklist.ejb;

import java.rmi.Remote;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class WorklistManagerUtil {

	/**
	 * Each cache is filled on the first successful lookup and then reused; a failed lookup leaves
	 * it null, so the next call retries.
	 */
	private static WorklistManagerHome cachedRemoteHome = null;
	private static WorklistManagerLocalHome cachedLocalHome = null;


	public WorklistManagerUtil () {

	}

	private static Object lookupHome ( Hashtable environment, String jndiName, Class narrowTo ) throws NamingException {
		// A null environment means the default InitialContext settings.
		InitialContext jndiContext = new InitialContext( environment );
		try {
			Object ref = jndiContext.lookup( jndiName );
			if ( ! Remote.class.isAssignableFrom( narrowTo ) ) {
				return ref;
			} else {
				return ( PortableRemoteObject.narrow( ref, narrowTo ) );
			}
		} finally {
			// Closed in every case, even when the lookup throws.
			jndiContext.close();
		}
	}


	/**
	 * Returns a cached reference to the home object.
	 * @return WorklistManagerHome
	 * @throws NamingException
	 */
	public static WorklistManagerHome getHome () throws NamingException {
		if ( cachedRemoteHome == null ) {
			cachedRemoteHome = ( WorklistManagerHome ) lookupHome( null, WorklistManagerHome.jndiName,
					WorklistManagerHome.class );
		}
		return cachedRemoteHome;
	}


	/**
	 * Has the same functionality as getHome() except that the
	 * JNDI environment may be passed in.
	 * @param environment
	 * @return WorklistManagerHome
	 * @throws NamingException
	 */
	public static WorklistManagerHome getHome ( Hashtable environment ) throws NamingException {
		// Never cached: each call does a new lookup with the given environment and leaves
		// cachedRemoteHome untouched.
		return ( WorklistManagerHome ) lookupHome( environment, WorklistManagerHome.jndiName,
				WorklistManagerHome.class );
	}


	/**
	 * Returns a cached reference to the local home object.
	 * @return WorklistManagerLocalHome
	 * @throws NamingException
	 */
	public static WorklistManagerLocalHome getLocalHome () throws NamingException {
		if ( cachedLocalHome == null ) {
			cachedLocalHome = ( WorklistManagerLocalHome ) lookupHome( null, WorklistManagerLocalHome.jndiName,
					WorklistManagerLocalHome.class );
		}
		return cachedLocalHome;
	}
}
