/*
 * JAX-RPC service interface that exposes the create-task endpoint address and returns TaskManager
 * proxies, either for the default address or for a given URL.
 */
package com.peldaro.sf.task.axis;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface TaskManagerService extends Service {
	public String getSawfishCreateTaskServiceAddress();

	public TaskManager getSawfishCreateTaskService() throws ServiceException;
	public TaskManager getSawfishCreateTaskService(URL portAddress) throws ServiceException ;
}
