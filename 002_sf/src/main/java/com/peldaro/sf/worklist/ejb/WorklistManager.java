package com.peldaro.sf.worklist.ejb;

import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for the worklist mananger ejb.
 *
 */
public interface WorklistManager extends EJBObject {

	/**
	 * Remote view of the bean; a TaskNotFoundException or DAOException from the data layer reaches
	 * callers wrapped in SawfishException, while RemoteException signals only a failed remote
	 * call.
	 */
	Row[] getMyItgTasks ( SfUser user ) throws SawfishException, RemoteException;


	/**
	 * This method is responsible for managing the worklist.
	 * It gets the worklist for a user. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @return Row[] worklist to be displayed.
	 * @throws RemoteException
	 */
	Row[] getRefreshedView ( SfUser user ) throws SawfishException, RemoteException;


	/**
	 * This method is responsible for managing the worklist.
	 * It gets the worklist for a user. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @return Row[] worklist to be displayed.
	 * @throws RemoteException
	 */
	Row[] getWorklistView ( SfUser user ) throws SawfishException, RemoteException;


	/**
	 * The worklist is re-organized as required by the user.
	 * The new display order of the worklist elements (rows)
	 * is saved for subsequent display. <br>
	 * @param rows worklist elements. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @throws RemoteException
	 */
	void saveWorklistView ( Row[] rows, SfUser user ) throws SawfishException, RemoteException;


	/**
	 * This method is responsible for retrieving the task details
	 *  for the given <code>sf_task_trans_id</code><br>
	 * @param sf_task_trans_id task transaction Id
	 * @return task transaction details as <code>com.peldaro.sf.dto.SfTaskTrans</code>
	 * @throws RemoteException
	 */
	SfTaskTrans getTaskDetails ( Long sf_task_trans_id ) throws SawfishException, RemoteException;
}
