package com.peldaro.sf.worklist.dao;

import com.peldaro.sf.dto.SawfishItgDto;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.task.dao.TaskDAO;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class archives the Sawfish tasks of ITG approval steps that no longer await the user.
 */
public class ItgArchiveDAO {

	private static Log log = LogFactory.getLog(ItgArchiveDAO.class);

	/**
	 * Archives the user's ITG tasks whose approval step is no longer open for the user in ITG.
	 * When ITG cannot be read nothing is archived.
	 * 
	 * @param user - SfUser
	 */
	public static void manageItgTasksForUser(SfUser user) {
		log.info("Begin of method manageItgTasksForUser");
		try {
			ArrayList myTasks = ItgCreateDAO.getMyTaskForeignIds(user.getSsoId());
			if (myTasks.size() > 0) {
				ArrayList requests = new ArrayList();
				for (int i = 0; i < myTasks.size(); i++) {
					String foreignId = ((SawfishItgDto) myTasks.get(i)).getForeignId();
					SawfishItgDto request = new SawfishItgDto();
					request.setRequestId(foreignId.split("-")[0]);
					requests.add(request);
				}
				ArrayList openSteps = ItgCreateDAO.getItgAssignedRequests(ItgCreateDAO.getRequestIds(requests), user.getSsoId());
				HashSet openForeignIds = new HashSet();
				for (int i = 0; i < openSteps.size(); i++) {
					openForeignIds.add(((SawfishItgDto) openSteps.get(i)).getForeignId());
				}
				for (int i = 0; i < myTasks.size(); i++) {
					SawfishItgDto task = (SawfishItgDto) myTasks.get(i);
					if (!openForeignIds.contains(task.getForeignId())) {
						log.info("Archiving ITG task -> foreignId = " + task.getForeignId());
						TaskDAO.archiveTask(task.getForeignId(), task.getAppId());
					}
				}
			}
		} catch (Exception e) {
			// ITG or Sawfish could not be read: the tasks stay as they are.
			log.warn("Method manageItgTasksForUser : " + e.getMessage());
		}
		log.info("End of method manageItgTasksForUser");
	}
}
