/*
 * Remote interface of the task service: it creates a task from an XML string and archives a task
 * by foreign id and application id.
 */
package com.peldaro.sf.task.axis;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TaskManager extends Remote {
    public String createTask(String inputXML) throws RemoteException;

    public String archiveTask(String foreignId, Long appId) throws RemoteException;
}
