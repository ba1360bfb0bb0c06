/*
 * Struts dispatch actions for an admin-only client page that creates and archives tasks through a
 * remote task web service. begin checks that the session user is an admin and builds the
 * application drop-down. getAppDetails loads the chosen application's columns, statuses and
 * priorities into the request and caches the columns in the session. createTask reads those cached
 * columns, turns the form fields into task XML and posts it. removeTask archives a task. Both end
 * by rerunning getAppDetails, so the page is redrawn with fresh lists and the service's reply in
 * the "info" request attribute.
 */
package com.peldaro.sf.control;

import com.peldaro.sf.admin.dao.AdminDAO;
import com.peldaro.sf.dao.DAOException;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfPriority;
import com.peldaro.sf.dto.SfStatus;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.task.axis.TaskManager;
import com.peldaro.sf.task.axis.TaskManagerServiceLocator;
import com.peldaro.sf.user.dao.UserDAO;
import com.peldaro.sf.util.ClientUtil;
import com.peldaro.sf.util.DateUtil;
import com.peldaro.sf.view.ClientForm;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

/**
 * Handles all requests
 */
public class ClientController extends ClientDispatchAction {

    /**
     * Shared by every instance; the two debug helpers write through it with a class-name prefix.
     */
    private static Log log = LogFactory.getLog(ClientController.class);

    public ClientController() {
        super();
    }

    /**
     * Entry action. With no USER in the session the admin check is skipped and success is returned
     * without APPLICATION_MAP. A blank SSO id or a non-admin user goes to the error forward with
     * an "info" message.
     */
    public ActionForward begin(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        debug("Begin of begin.do");
        try {
            String userSsoId = "";
            if (null != request.getSession().getAttribute("USER")) {
                userSsoId = ((SfUser) request.getSession().getAttribute("USER"))
                        .getSsoId();

                if (userSsoId.length() <= 0 || !checkIfAdmin(userSsoId)) {
                    request.setAttribute("info", "Not authorized to use this site");
                    return errorAction(mapping);
                } else {
                    // The first choice is a fixed placeholder whose value "DEFAULT_APP" makes
                    // getAppDetails send the user back here.
                    ArrayList allApps = new ArrayList();
                    allApps.add(new LabelValueBean("Default Application",
                            "DEFAULT_APP"));
                    // getApps may return null, in which case only the placeholder is offered.
                    SfApplication[] appList = AdminDAO.getApps();
                    if (null != appList) {
                        for (int cnt = 0; cnt < appList.length; cnt++) {
                            // Only applications whose disabled flag is exactly "N" are listed; the
                            // label is the name and the value is the id as text, so id 7 becomes
                            // "7".
                            if (appList[cnt].getIsDisabledFlag().equals("N")) {
                                allApps.add(new LabelValueBean(
                                                appList[cnt].getAppName(),
                                                appList[cnt].getAppId().toString()));
                            }
                        }
                    }
                    request.setAttribute("APPLICATION_MAP", allApps);
                }
            } // close if for userSsoId
        } catch (Exception e) {
            // Any failure, including a DAO error, puts the exception message in "info" and takes
            // the error forward.
            request.setAttribute("info", e.getMessage());
            return errorAction(mapping);
        }
        debug("End of begin.do");
        return successAction(mapping);
    }

    /**
     * Check if the user is an Admin.
     * 
     * @param ssoId
     * @return
     */
    private boolean checkIfAdmin(String ssoId) {
        // A new user holding only the SSO id is handed to UserDAO.createUser, and the user it
        // returns supplies the admin flag.
        SfUser user = new SfUser();
        user.setSsoId(ssoId);

        try {
            user = UserDAO.createUser(user);
        } catch (Exception e) {
            // If the DAO call fails, the error is logged and the admin flag is read from the bare
            // local object instead.
            debug(e);
        }

        return user.isAdmin();
    }

    /**
     * Fills the request with the selected application, its columns, the column types, and the
     * enabled statuses and priorities, then picks the view from the form's usecase. It is also the
     * last step of createTask and removeTask.
     */
    public ActionForward getAppDetails(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            String selectedAppId = ((ClientForm) form).getAppId();
            debug(new StringBuffer().append("Selected Id = ").append(
                            selectedAppId).toString());
            // The placeholder carries no numeric id, so it returns to the start page. Any other
            // non-numeric id fails in new Long below and ends at the error forward.
            if (selectedAppId.equals("DEFAULT_APP"))
                return (begin(mapping, form, request, response));

            //Set the app column table
            setAppColumnForApp(request, new Long(selectedAppId));
            // get all the Statuses
            List statusList = (List) AdminDAO.getTableDetails("SF_STATUS");
            // Status rows come back as a List and are copied into a typed array for the filter
            // loop.
            SfStatus[] statusArr = (SfStatus[]) statusList.toArray(new SfStatus[statusList.size()]);
            ArrayList status = new ArrayList();
            if (null != statusArr) {
                for (int cnt = 0; cnt < statusArr.length; cnt++) {
                    // Disabled statuses are dropped with the same "N" rule as applications: the
                    // label is the title and the value is the id.
                    if (statusArr[cnt].getIsDisabledFlag().equals("N")) {
                        status.add(new LabelValueBean(statusArr[cnt].getTitle(),
                                        statusArr[cnt].getStatusId().toString()));
                    }
                }
            }
            request.setAttribute("STATUS", status);

            // get all the priorities
            List priorityList = (List) AdminDAO.getTableDetails("SF_PRIORITY");
            SfPriority[] priorityArr = (SfPriority[]) priorityList.toArray(new SfPriority[priorityList.size()]);
            ArrayList priority = new ArrayList();
            if (null != priorityArr) {
                for (int cnt = 0; cnt < priorityArr.length; cnt++) {
                    // Priorities use the same "N" filter and label/value pairing.
                    if (priorityArr[cnt].getIsDisabledFlag().equals("N")) {
                        priority.add(new LabelValueBean(priorityArr[cnt].getTitle(),
                                        priorityArr[cnt].getPriorityId().toString()));
                    }
                }
            }
            request.setAttribute("PRIORITY", priority);
        } catch (Exception e) {
            // On failure the error forward replaces the usecase-based view.
            request.setAttribute("info", e.getMessage());
            return errorAction(mapping);
        }

        // The "CREATE" usecase returns to the task creation view; any other value, including null,
        // goes to the remove-task view.
        if ("CREATE".equals(((ClientForm) form).getUsecase())) {
            return (mapping.findForward("appsdetail"));
        } else {
            return (mapping.findForward("removetask"));
        }
    }

    /**
     * Builds a task from the form and the columns cached in the session by getAppDetails, sends it
     * to the service and redraws the page in create mode. When there is no owner, no assignee or
     * no cached columns, nothing is sent and no "info" is set, but the page is still redrawn.
     */
    public ActionForward createTask(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        ClientForm taskForm = (ClientForm) form;
        try {
            String selectedAppId = taskForm.getAppId();
            debug(new StringBuffer().append("Selected app Id = ").append(
                            selectedAppId).toString());

            String[] ownersArr = null;
            boolean proceed = true;
            // Two non-blank owner fields give a two-element array, one gives a single element, and
            // none clears proceed. Blank means null or only whitespace; the values themselves are
            // kept untrimmed.
            if ((null != taskForm.getOwner1() && taskForm.getOwner1().trim().length() > 0)
                            && (null != taskForm.getOwner2() && taskForm.getOwner2().trim().length() > 0)) {
                ownersArr = new String[2];
                ownersArr[0] = taskForm.getOwner1();
                ownersArr[1] = taskForm.getOwner2();
            } else if (null != taskForm.getOwner1() && taskForm.getOwner1().trim().length() > 0) {
                ownersArr = new String[1];
                ownersArr[0] = taskForm.getOwner1();
            } else if (null != taskForm.getOwner2() && taskForm.getOwner2().trim().length() > 0) {
                ownersArr = new String[1];
                ownersArr[0] = taskForm.getOwner2();
            } else {
                proceed = false;
            }
            debug(new StringBuffer().append("Selected app Id2 = ").append(
                            selectedAppId).toString());

            String[] assignedToArr = null;
            // Assignees follow the same one-or-two rule as owners.
            if ((null != taskForm.getAssignedTo1() && taskForm.getAssignedTo1().trim().length() > 0)
                            && (null != taskForm.getAssignedTo2() && taskForm.getAssignedTo2().trim().length() > 0)) {
                assignedToArr = new String[2];
                assignedToArr[0] = taskForm.getAssignedTo1();
                assignedToArr[1] = taskForm.getAssignedTo2();
            } else if (null != taskForm.getAssignedTo1() && taskForm.getAssignedTo1().trim().length() > 0) {
                assignedToArr = new String[1];
                assignedToArr[0] = taskForm.getAssignedTo1();
            } else if (null != taskForm.getAssignedTo2()
                            && taskForm.getAssignedTo2().trim().length() > 0) {
                assignedToArr = new String[1];
                assignedToArr[0] = taskForm.getAssignedTo2();
            } else {
                proceed = false;
            }
            debug(new StringBuffer().append("Selected app Id 3 = ").append(
                            selectedAppId).toString());

            // Action names map to URLs. A named action with an empty URL gets "blank_url", an
            // action with a blank name is dropped, and a repeated name keeps only the later URL.
            Hashtable actions = new Hashtable();
            // Now add the actions
            if (null != taskForm.getActionName1() && taskForm.getActionName1().trim().length() > 0) {
                if (null == taskForm.getAction1() || taskForm.getAction1().trim().length() == 0) {
                    taskForm.setAction1("blank_url");
                }
                actions.put(taskForm.getActionName1(), taskForm.getAction1());
            }
            if (null != taskForm.getActionName2() && taskForm.getActionName2().trim().length() > 0) {
                if (null == taskForm.getAction2() || taskForm.getAction2().trim().length() == 0) {
                    taskForm.setAction2("blank_url");
                }
                actions.put(taskForm.getActionName2(), taskForm.getAction2());
            }
            if (null != taskForm.getActionName3() && taskForm.getActionName3().trim().length() > 0) {
                if (null == taskForm.getAction3() || taskForm.getAction3().trim().length() == 0) {
                    taskForm.setAction3("blank_url");
                }
                actions.put(taskForm.getActionName3(), taskForm.getAction3());
            }

            debug(new StringBuffer().append("Selected app Id 4 = ").append(
                            selectedAppId).toString());

            SfAppColumn[] appCols = null;
            Hashtable propsHash = null;

            // The columns come from the session, so they belong to the application last shown by
            // getAppDetails in this session, which need not be the app id in this form.
            Object obj = request.getSession().getAttribute("APP_COLS");
            if (null != obj) {
                //go with this hashtable
                propsHash = new Hashtable();
                appCols = (SfAppColumn[]) obj;
                for (int cnt = 0; cnt < appCols.length; cnt++) {
                    if (appCols[cnt].getIsDisabledFlag().equals("N")) {
                        // Each enabled column is keyed by its name, with the request parameter of
                        // the same name as its value. Hashtable rejects null values, so a missing
                        // parameter throws and ends at the error forward.
                        propsHash.put(appCols[cnt].getColumnName(),
                                        request.getParameter(appCols[cnt].getColumnName()));
                    }
                }
            } else {
                // No cached columns means the application had none, so creation is skipped.
                proceed = false;
            }
            debug(new StringBuffer().append("Selected app Id 5 = ").append(
                            selectedAppId).toString());
            if (proceed) {

                // Without a due date, the current time is used.
                Date finalDueDate = new Date();
                if (null != taskForm.getDueDate()) {
                    finalDueDate = DateUtil.getDate(taskForm.getDueDate());
                }

                // The foreign id defaults to "1" when the form sends none.
                String foreignId = "1";
                if (null != taskForm.getForeignId()) {
                    foreignId = taskForm.getForeignId();
                }
                debug(new StringBuffer().append("Selected app Id 5 = ").append(
                                selectedAppId).toString());

                //create the xml
                String taskXml = ClientUtil.createTaskXML(new Long(selectedAppId),
                                foreignId, taskForm.getTaskName(), ownersArr,
                                assignedToArr, actions, taskForm.getTaskDesc(),
                                taskForm.getComments(), new Long(taskForm.getStatusId()),
                                new Long(taskForm.getPriorityId()), finalDueDate,
                                propsHash).toString();
                log.info(new StringBuffer().append("TASK XML = ").append(
                                taskXml).toString());
                // The service reply becomes the "info" shown after the redraw.
                String info = creatTask(taskXml, request);
                log.info(new StringBuffer().append("return string = ").append(
                                info).toString());
                request.setAttribute("info", info);
            }
        } catch (Exception e) {
            // Errors, including non-numeric status or priority ids, are logged and shown through
            // the error forward, and the redraw is skipped.
            debug(e);
            log.info(new StringBuffer().append("Exception caught in createTask: ").append(
                            e).toString());
            request.setAttribute("info", e.getMessage());
            return errorAction(mapping);
        }
        log.info("End of method createTask");
        // Forcing "CREATE" makes getAppDetails choose the create view and reload the lists and
        // session columns for the form's app id.
        taskForm.setUsecase("CREATE");
        return getAppDetails(mapping, taskForm, request, response);
    }

    /**
     * Archives the task identified by the form's foreign id and app id through the service. It
     * then redraws via getAppDetails with the form's own usecase, so anything other than "CREATE"
     * lands on the remove-task view.
     */
    public ActionForward removeTask(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        ClientForm taskForm = (ClientForm) form;
        try {
            log.info("start of method removeTask");
            TaskManagerServiceLocator locator = new TaskManagerServiceLocator();
            // The service address is built from this request, so the service is reached on the
            // same scheme, host and port as the page.
            String serviceUrl = new StringBuffer().append(request.getScheme()).append(
                            "://").append(request.getServerName()).append(":").append(
                            request.getServerPort()).append(
                            "/axis/services/SawfishCreateTaskService").toString();
            log.info(new StringBuffer().append("Task service URL = ").append(
                            serviceUrl).toString());
            TaskManager taskManager = locator.getSawfishCreateTaskService(new URL(
                            serviceUrl));
            log.info("Start of archiveTask");
            String info = taskManager.archiveTask(taskForm.getForeignId(),
                            new Long(taskForm.getAppId()));
            log.info("End of archiveTask");
            // The archive reply is shown as "info"; getAppDetails can still switch to the error
            // forward if its lookups fail.
            request.setAttribute("info", info);
        } catch (Exception e) {
            debug(e);
            request.setAttribute("info", e.getMessage());
            return errorAction(mapping);
        }
        log.info("End of method removeTask");
        return (getAppDetails(mapping, taskForm, request, response));
    }

    /**
     * Locates the service at the same address removeTask builds and returns the createTask reply
     * string. Exceptions from the URL or the call pass to the caller.
     */
    private String creatTask(String taskXml, HttpServletRequest request)
                    throws Exception {
        TaskManagerServiceLocator locator = new TaskManagerServiceLocator();
        String serviceUrl = new StringBuffer().append(request.getScheme()).append(
                        "://").append(request.getServerName()).append(":").append(
                        request.getServerPort()).append(
                        "/axis/services/SawfishCreateTaskService").toString();

        log.info(new StringBuffer().append("Task service URL = ").append(
                        serviceUrl).toString());
        TaskManager taskManager = locator.getSawfishCreateTaskService(new URL(
                        serviceUrl));
        return (taskManager.createTask(taskXml));
    }

    /**
     * Loads the columns of one application and publishes them; COLUMN_TYPES is set in both
     * branches.
     */
    private void setAppColumnForApp(HttpServletRequest request, Long appId)
                    throws DAOException {
        SfAppColumn[] appCols = AdminDAO.getColumnForApp(appId);
        //set the available columnTypes only
        request.setAttribute("COLUMN_TYPES", AdminDAO.getColumnTypes());

        // With columns present, the application comes from the first column, and the columns are
        // stored in both the request and the session for createTask.
        if (appCols != null && appCols.length > 0) {
            // The app details are taken from the first app column
            request.setAttribute("APPLICATION", appCols[0].getSfApplication());
            request.setAttribute("APP_COLS", appCols);
            request.getSession().setAttribute("APP_COLS", appCols);
        } else {
            // No columns, so the app details are loaded separately
            request.setAttribute("APPLICATION", AdminDAO.getAppDetails(appId));
            // Removing the old session columns makes a later createTask skip creation instead of
            // using another application's columns.
            request.getSession().removeAttribute("APP_COLS");
        }
    }

    /**
     * The message is built only when debug logging is on, which saves the string work otherwise.
     */
    private void debug(String msg) {
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer().append("<ClientController> <DEBUG> : ").append(
                            msg).toString());
        }
    }

    /**
     * Logs at error level and records only the exception's string, without its stack trace.
     */
    private void debug(Exception e) {
        if (log.isErrorEnabled()) {
            log
                    .error(new StringBuffer().append(
                            "<ClientController> <ERROR_MSG> : ").append(e).toString());
        }
    }

}
