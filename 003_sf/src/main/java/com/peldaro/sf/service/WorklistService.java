/*
 * Declares the worklist operations the presentation layer calls: three per-user row views, saving
 * an edited view, and fetching one task's details by id.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.worklist.dao.TaskNotFoundException;

public interface WorklistService {

    /**
     * The three view methods declare TaskNotFoundException as well as ServiceException;
     * saveWorklistView and getTaskDetails declare only ServiceException.
     */
    public Row[] getRefreshedView(SfUser user) throws ServiceException, TaskNotFoundException;

    public Row[] getItgTaskView(SfUser user) throws ServiceException, TaskNotFoundException;

    public Row[] getWorklistView(SfUser user) throws ServiceException, TaskNotFoundException;

    public void saveWorklistView(Row[] rows, SfUser user) throws ServiceException;

    public SfTaskTrans getTaskDetails(Long taskId) throws ServiceException;
}
