package com.peldaro.sf.worklist.ejb;

import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SawfishException;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the worklist mananger ejb.
 *
 */
public interface WorklistManagerLocal extends EJBLocalObject {

	/**
	 * In-process view of the same bean: the same methods as WorklistManager but without
	 * RemoteException, and arguments are passed by reference rather than copied.
	 */
	Row[] getMyItgTasks ( SfUser user ) throws SawfishException;


	/**
	 * This method is responsible for managing the worklist.
	 * It gets the worklist for a user. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @return Row[] worklist to be displayed.
	 * @throws SawfishException
	 */
	Row[] getRefreshedView ( SfUser user ) throws SawfishException;


	/**
	 * This method is responsible for managing the worklist.
	 * It gets the worklist for a user. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @return Row[] worklist to be displayed.
	 * @throws SawfishException
	 */
	Row[] getWorklistView ( SfUser user ) throws SawfishException;


	/**
	 * The worklist is re-organized as required by the user.
	 * The new display order of the worklist elements (rows)
	 * is saved for subsequent display. <br>
	 * @param rows worklist elements. <br>
	 * @param user The user for which the worklist is required. <br>
	 * @throws SawfishException
	 */
	void saveWorklistView ( Row[] rows, SfUser user ) throws SawfishException;


	/**
	 * This method is responsible for retrieving the task details
	 *  for the given <code>sf_task_trans_id</code><br>
	 * @param sf_task_trans_id task transaction Id
	 * @return task transaction details as <code>com.peldaro.sf.dto.SfTaskTrans</code>
	 * @throws SawfishException
	 */
	SfTaskTrans getTaskDetails ( Long sf_task_trans_id ) throws SawfishException;
}
