package com.peldaro.sf.worklist.ejb;

import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.worklist.dao.TaskNotFoundException;
import com.peldaro.sf.worklist.dao.WorklistDAO;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stateless session bean<br>
 * <br>
 * Implementing class for the worklist mananger ejb.
 *
 */
public class WorklistManagerEJB implements SessionBean {

	/**
	 * Fixed so the serialized form stays stable across recompiles; SessionBean is Serializable
	 * through EnterpriseBean.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the container in setSessionContext and cleared by unsetSessionContext, so it is null
	 * outside that window.
	 */
	public SessionContext context;


	public WorklistManagerEJB () {
		super();
	}	


	/**
	 * This method is responsible for managing the worklist.
	 * It gets the worklist for a user. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @return Row[] worklist to be displayed.
	 * @throws SawfishException
	 */
	public Row[] getRefreshedView ( SfUser user ) throws SawfishException {
		// Both data-layer failures are wrapped with their cause, so callers only ever see
		// SawfishException; no field is read or written, which keeps the bean stateless.
		try {
			return WorklistDAO.getRefreshedView( user );
		} catch ( TaskNotFoundException e ) {
			throw new	SawfishException(e);
		} catch ( DAOException e ) {
			throw new	SawfishException(e);
		}
	}


	/**
	 * @param sfUser SfUser
	 * @return Row[] Row[]
	 * @throws com.peldaro.sf.dto.SawfishException SawfishException
	 */
	public Row[] getMyItgTasks ( SfUser sfUser ) throws SawfishException {
		// Same translation as getRefreshedView: the DAO result is returned unchanged.
		try {
			return WorklistDAO.getMyItgTasks( sfUser );
		} catch ( TaskNotFoundException e ) {
			throw new	SawfishException(e);
		} catch ( DAOException e ) {
			throw new	SawfishException(e);
		}
	}


	/**
	 * This method is responsible for managing the worklist.
	 * It gets the worklist for a user. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @return Row[] worklist to be displayed.
	 * @throws SawfishException
	 */
	public Row[] getWorklistView ( SfUser user ) throws SawfishException {
		try {
			return WorklistDAO.getWorklistView( user );
		} catch ( TaskNotFoundException e ) {
			throw new	SawfishException(e);
		} catch ( DAOException e ) {
			throw new	SawfishException(e);
		}
	}


	/**
	 * The worklist is re-organized as required by the user.
	 * The new display order of the worklist elements (rows)
	 * is saved for subsequent display. <br>
	 * @param rows worklist elements. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @throws SawfishException
	 */
	public void saveWorklistView ( Row[] rows, SfUser user ) throws SawfishException {
		// Only DAOException is translated here; the rows are handed over in the caller's order,
		// which is the display order to be saved.
		try {
			WorklistDAO.saveWorklistView( rows, user );
		} catch ( DAOException e ) {
			throw new	SawfishException(e);
		}
	}


	/**
	 * This method is responsible for retrieving the task details
	 * for the given <code>sf_task_trans_id</code>
	 * @param sf_task_trans_id
	 * @return SfTaskTrans
	 * @throws com.peldaro.sf.dto.SawfishException
	 */
	public SfTaskTrans getTaskDetails ( Long sf_task_trans_id ) throws SawfishException {
		// Looks up by transaction id; any DAOException reaches the caller as SawfishException.
		try {
			return WorklistDAO.getTaskDetails( sf_task_trans_id );
		} catch ( DAOException e ) {
			throw new	SawfishException(e);
		}
	}


	/**
	 * Create the worklist managing EJB for Sawfish.
	 * <br>
	 * <p>
	 * No initialization required for the Worklist Manager EJB.
	 * </p>
	 * @throws CreateException
	 */
	public void ejbCreate () throws CreateException {}


	/**
	 * Implementation not needed. Just here to satisfy the session bean interface
	 * contract.
	 */
	public void ejbRemove () {}


	/**
	 * Implementation not needed. Just here to satisfy the session bean interface
	 * contract.
	 */
	public void ejbActivate () {}


	/**
	 * Implementation not needed. Just here to satisfy the session bean interface
	 * contract.
	 */
	public void ejbPassivate () {}

	/**
	 * Set the passed <code>SessionContext</code> into the <code>SessionBean</code>
	 *
	 * @param context Sets the session context.
	 */
	public void setSessionContext ( SessionContext context ) {
		this.context = context;
	}


	/**
	 * Unset the <code>SessionContext</code> of the <code>SessionBean</code>.
	 **/
	public void unsetSessionContext () {
		this.context = null;
	}
}
