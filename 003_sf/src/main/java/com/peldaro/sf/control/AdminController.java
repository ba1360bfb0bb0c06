/*
 * Backs the admin screens as a Struts dispatch action. Each public method reads the AdminForm,
 * calls the AdminService looked up through EJBService, puts results on the request as attributes
 * and returns a named forward. Most application and column actions end in setAppColumnForApp,
 * which reloads the chosen application, its columns and the column types into the request and
 * mirrors the columns into the session under APP_COLS. addAppColumn later reads that session copy
 * to reject duplicate names, so an application's detail page must be loaded before columns are
 * added to it. Several actions chain into others so the page redraws with fresh data. Failures put
 * the exception message on the request under "info" and mostly forward to the error mapping.
 */
package com.peldaro.sf.control;

import com.peldaro.sf.dto.Page;
import com.peldaro.sf.dto.SfAppColumn;
import com.peldaro.sf.dto.SfApplication;
import com.peldaro.sf.dto.SfColumnType;
import com.peldaro.sf.dto.SfPriority;
import com.peldaro.sf.dto.SfRequestState;
import com.peldaro.sf.dto.SfRoles;
import com.peldaro.sf.dto.SfStatus;
import com.peldaro.sf.dto.SfTaskTrans;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.service.AdminService;
import com.peldaro.sf.service.EJBService;
import com.peldaro.sf.service.ServiceException;
import com.peldaro.sf.util.Constants;
import com.peldaro.sf.view.AdminForm;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

/**
 * Admin Controller class in which admin actions are handled 
 */
public class AdminController extends BaseDispatchAction{
	private static Log log = LogFactory.getLog(AdminController.class);
	/**
	 * Option value for the "Default Application" entry that begin adds; getAppDetails and
	 * getAppTasks compare the form's appId against it and send the user back to begin instead of
	 * parsing it as a Long.
	 */
	private static final String DEFAULT_APP = "DEFAULT_APP";
	/**
	 * Rows per page assumed when turning the task total into page links in getAppTasks.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 *  <b>Method name: begin()</b>
	 *  <p>Description: entry point to admin section; lists the applications available to the user</p>
	 */
	public ActionForward begin(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		debug("Begin of begin.do");
		log.info("Begin of begin.do in AdminController");
		try{
			SfUser user = getUser(request);
			log.info("user: "+user);
			// The first entry is always the default application, so the dropdown has an option
			// even when the service returns null or an empty array.
			ArrayList list = new ArrayList();
			log.info("list: "+list);
			list.add(new LabelValueBean("Default Application",DEFAULT_APP));
			SfApplication[] apps = null;
			// Admins get every application; other users get only those the service returns for
			// them.
			if (user.isAdmin()){
				 apps = getAdminService().getApps();
				 log.info("I am admin, apps: "+apps);
			}
			else {
				apps = getAdminService().getAppsForUser(user);
				log.info("I am not admin, apps: "+apps);
			}
			if (null != apps){
				for (int i = 0; i < apps.length; i++) {
					// The option value is the numeric appId as text, which later actions turn back
					// into a Long.
					list.add(new LabelValueBean(apps[i].getAppName(),apps[i].getAppId().toString()));
				}
			}
			log.info("list: "+list);
			request.setAttribute("APPLICATION_MAP",list);
			list = null;
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		debug("End of begin.do");
		return successAction(mapping);
	}
	/**
	 *  <b>Method Name: addNewAppLink()</b>
	 *  <p>Description: sets application map to request object</p>
	 */
	public ActionForward addNewAppLink(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try{
			// Unlike begin, this stores the SfApplication array from the service under
			// APPLICATION_MAP, not a list of LabelValueBean entries.
			request.setAttribute("APPLICATION_MAP",getAdminService().getApps());
		}catch(ServiceException e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("appadd");
	}
	/**
	 *  <b>Method name: createApp()</b>
	 *  <p>Description: creates a new application</p>
	 */
	public ActionForward createApp(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		SfApplication app = null;
		log.info("-->AdminController.createApp() ");
		// Checks run in order and only the first failure sets "info"; any failure falls through to
		// the "appadd" form.
		if (null == aform.getAppName() || "".equals(aform.getAppName().trim())){
			request.setAttribute("info","Enter Application Name");
		}else if("DEFAULT APPLICATION".equalsIgnoreCase(aform.getAppName())){
			request.setAttribute("info","Entered Application exists");
		}
		else if (null == aform.getAppURL() || "".equals(aform.getAppURL().trim())){
			request.setAttribute("info","Enter Application Url");
		}
		else{
			try{
				SfUser user = getUser(request);
				log.info("user: "+user);
				app = new SfApplication();
				log.info("app inside AdminController.createApp() : "+app);
				app.setItgAppId(aform.getAppItgId());
				app.setAppName(aform.getAppName());
				app.setAppUrl(aform.getAppURL());
				// New applications start with the disabled flag at "N", and both creator and last
				// updater are the current user's SSO id.
				app.setIsDisabledFlag("N");
				app.setCreatedBy(user.getSsoId());
				app.setLastUpdatedBy(user.getSsoId());
				app.setSfUser(user);
				log.info("just before getAdminService().createApp(app): ");
				// The object the service returns is kept, because its appId is needed next and the
				// local object never had one set.
				app = getAdminService().createApp(app);
				log.info("App created :: app.getAppId(): "+app.getAppId());
				// On success the detail page is filled and shown; if anything in the try fails,
				// the message is set and the add form is shown again.
				setAppColumnForApp(request,app.getAppId());
				request.setAttribute("APPLICATION",app);
				user=null;
				return mapping.findForward("appdetail");
			}catch(Exception e){
				request.setAttribute("info",e.getMessage());
			}
		}
		return mapping.findForward("appadd");
	} 
	/** 
	 * <b>Method: modifyApplication()</b>
	 * <p>Description: This method used to update the application details</p>
	 */
	public ActionForward modifyApplication(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		SfApplication app = null;
		// Same checks as createApp, with different messages.
		if (null == aform.getAppName() || "".equals(aform.getAppName().trim())){
			request.setAttribute("info","Application name is required");
		}else if("DEFAULT APPLICATION".equalsIgnoreCase(aform.getAppName())){
			request.setAttribute("info","Entered Application already exists");
		}else if (null == aform.getAppURL() || "".equals(aform.getAppURL().trim())){
			request.setAttribute("info","Application URL is required");
		}
		else{
			try{
				SfUser user = getUser(request);
				app = new SfApplication();
				// A non-numeric appId throws NumberFormatException, which the catch below turns
				// into an "info" message.
				app.setAppId(new Long(aform.getAppId()));
				app.setAppName(aform.getAppName());
				app.setAppUrl(aform.getAppURL());
				app.setLastUpdatedBy(user.getSsoId());
				// The owner is sent as a bare SfUser carrying only the SSO id typed into the form.
				SfUser owner = new SfUser();
				owner.setSsoId(aform.getAppOwnerId());
				app.setSfUser(owner);
				getAdminService().modifyApp(app);
				setAppColumnForApp(request,app.getAppId());
				user= null;
			}catch(Exception e){
				request.setAttribute("info",e.getMessage());
			}
		}
		// Runs on every path, so validation and update messages appear on the detail page, which
		// getAppDetails reloads.
		return getAppDetails(mapping, form, request,response);
	}
	/**
	 *  <b>Method name: getAppDetails()</b>
	 *  <p>Description: gets the details of selected application</p>
	 */
	public ActionForward getAppDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request,HttpServletResponse response){
		try{
			AdminForm aform = (AdminForm)form;
			String sSelAppId  = aform.getAppId();
			debug("Selected Id = "+sSelAppId);
			// A null appId throws here and ends in the error forward.
			if(sSelAppId.equals(DEFAULT_APP)){
				return begin(mapping, form, request, response);
			}
			// For example "42" becomes Long 42 and loads that application's columns.
			setAppColumnForApp(request,new Long(sSelAppId));
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("appdetail");
	}
	/**
	 * <b>Method: addAppColumn()</b>
	 * <p>Description: This method used to create an application column</p>
	 */
	public ActionForward addAppColumn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		try{
			// Column type is checked first; only then is the name checked.
			if(null != aform.getColumnTypeId() && aform.getColumnTypeId().length() > 0){				
				SfUser user = getUser(request); 
				// A false result covers a blank name, a reserved built-in heading and a duplicate
				// of a cached column, and all three show "Enter Column Name".
				if(aform !=null && validateColumnName(aform.getColumnName(),getCacheAppColumns(request))){
					SfAppColumn column = new SfAppColumn();	   
					column.setColumnDesc(aform.getColumnDescription());
					debug("col = "+column.getColumnDesc());
					column.setColumnName(aform.getColumnName());			
					column.setCreatedBy(user.getSsoId());
					column.setIsDisabledFlag("N");
					column.setLastUpdatedBy(user.getSsoId());
					// The appId and column type id go to the service as the raw form strings.
					getAdminService().addAppColumn(column,aform.getAppId(),aform.getColumnTypeId());	
				}
				else{
					request.setAttribute("APP_COL_INFO_KEY","Enter Column Name");	
				}
			}
			else{
				request.setAttribute("APP_COL_INFO_KEY","Column Type is required");				
			}
			// Runs after success and after validation failures alike, so the detail page and the
			// session column cache are refreshed either way.
			setAppColumnForApp(request,new Long(aform.getAppId()));
			
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("appdetail");
	}
	/**
	 *  <b>Method name: disableAppColumn()</b>
	 *  <p>Description: disables the selected app column</p> 
	 */
	public ActionForward disableAppColumn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		String sColId = aform.getSelectedColId();
		debug("selectedColId = "+sColId);
		try{
			// The selected column id must parse as a Long; the page is then redrawn for the appId
			// in the form.
			getAdminService().disableAppColumn(new Long(sColId));
			setAppColumnForApp(request,new Long(aform.getAppId()));
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("appdetail");
	}
	/**
	 *  <b>Method name: enableAppColumn()</b>
	 *  <p>Description: enables the selected app column</p>
	 */
	public ActionForward enableAppColumn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		String sColId = aform.getSelectedColId();
		try{
			// Mirrors disableAppColumn with the enable call.
			getAdminService().enableAppColumn(new Long(sColId));
			setAppColumnForApp(request,new Long(aform.getAppId()));
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("appdetail");
	}
	/**
	 *  <b>Method name: disableApplication()</b>
	 *  <p>Desctiption: disable selected application</p>
	 */
	public ActionForward disableApplication(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		String sAppId = aform.getAppId();
		debug("sAppId = "+sAppId);
		try{
			// The same appId drives both the state change and the redraw of the detail page.
			getAdminService().disableApp(new Long(sAppId));
			setAppColumnForApp(request,new Long(sAppId));
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("appdetail");
	}
	/**
	 *  <b>Method name: enableApplication()</b>
	 *  <p>Description: enables the selected application</p>
	 */
	public ActionForward enableApplication(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		String sAppId = aform.getAppId();
		try{
			// Mirrors disableApplication with the enable call.
			getAdminService().enableApp(new Long(sAppId));
			setAppColumnForApp(request,new Long(sAppId));
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("appdetail");
	}
	/**
	 *  <b>Method name getAppTasks()</b>
	 *  <p>Description: get the tasks for selected application</p>
	 */
	public ActionForward getAppTasks(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try{
			AdminForm aform = (AdminForm)form;
			String sAppId = aform.getAppId();
			String sPageNo = aform.getPageNo();
			// With no page number in the form the first page is requested.
			if(null == sPageNo){
				sPageNo = "1";
			}
			debug("AppId = "+sAppId+" and pageNo = "+sPageNo);
			if(sAppId.equals(DEFAULT_APP)){
				return begin(mapping, form, request, response);
			}
			// getSize is used as the total task count for the application, while getList holds the
			// rows of the requested page.
			Page page = getAdminService().getTasksForApp(new Long(sAppId),Integer.parseInt(sPageNo));
			int size = page.getSize();
			debug("Total task = "+size);
			if(size > 0){
				ArrayList list = new ArrayList();
				// Page count rounds up: 25 tasks gives 25/10 = 2 with remainder 5, so 3 pages
				// labelled "1" to "3"; 20 tasks gives exactly 2.
				int noOfPage  = size/PAGE_SIZE;
				if(size%PAGE_SIZE != 0){
					noOfPage = size/PAGE_SIZE+1;
				}
				for(int i=0;i<noOfPage;i++){
					list.add(new LabelValueBean(String.valueOf(i+1),String.valueOf(i+1)));
				}
				request.setAttribute("PAGE_LIST",list);
				// The cast needs the service to return the page rows as an SfTaskTrans array.
				request.setAttribute("TASK",(SfTaskTrans[])page.getList());
			}
			// APP_ID is set even when there are no tasks; PAGE_LIST and TASK are set only when
			// some exist.
			request.setAttribute("APP_ID",sAppId);
			page = null;
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());			
			return errorAction(mapping);
		}
		debug("End of method getAppTasks");
		return mapping.findForward("apptasks");
	}

	/**
	 *  <b>Method name: deleteAppTasks()</b>
	 *  <p>Description: deletes task for application</p>
	 */
	public ActionForward deleteAppTasks(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		AdminForm aform = (AdminForm)form;
		String[] tasks = aform.getTaskIds();
		try{
			// With no tasks selected nothing is deleted and the list is simply redrawn.
			if(null != tasks && tasks.length > 0){
				Long[] lTaskId = new Long[tasks.length];
				for (int i = 0; i < tasks.length; i++) {
					// Each selected id string is parsed into a Long before the service deletes the
					// whole batch.
					lTaskId[i] = new Long(tasks[i]);
				}
				getAdminService().deleteTaskForApp(lTaskId);				
				tasks = null;
				lTaskId = null;
			}
		}catch(ServiceException e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		// Redraws the task list using the same form, so its appId and pageNo pick the page shown
		// after deletion.
		return getAppTasks(mapping, form, request, response);		
	}
	/**
	 *  <b>Method name: adminTables()</b>
	 *  <p>Description: forwards to the master tables page</p>
	 */
	public ActionForward adminTables(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		return mapping.findForward("masters");
	}
	/**
	 *  <b>Method name: getTableDetails()</b>
	 *  <p>Description: gets the details of table master</p>
	 */
	public ActionForward getTableDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try{
			AdminForm aform = (AdminForm)form;
			String sTableName = aform.getTableName();
			List list = (List)getAdminService().getTableDetails(sTableName);
			// The table name picks the element type of the TABLE_DETAILS array; any other name
			// leaves TABLE_DETAILS unset while TABLE_NAME is still set.
			if("SF_COLUMN_TYPE".equals(sTableName)){
				request.setAttribute("TABLE_DETAILS",(SfColumnType[])list.toArray(new SfColumnType[list.size()]));
			}else if("SF_STATUS".equals(sTableName)){
				request.setAttribute("TABLE_DETAILS",(SfStatus[])list.toArray(new SfStatus[list.size()]));
			}else if("SF_PRIORITY".equals(sTableName)){
				request.setAttribute("TABLE_DETAILS",(SfPriority[])list.toArray(new SfPriority[list.size()]));
			}else if("SF_REQUEST_STATE".equals(sTableName)){
				request.setAttribute("TABLE_DETAILS",(SfRequestState[])list.toArray(new SfRequestState[list.size()]));
			}else if("SF_ROLES".equals(sTableName)){
				request.setAttribute("TABLE_DETAILS",(SfRoles[])list.toArray(new SfRoles[list.size()]));
			}
			request.setAttribute("TABLE_NAME",sTableName);
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return mapping.findForward("masters");
	}
	/**
	 *  <b>Method name: modifyMasterRecord()</b>
	 *  <p>Description: modifies master table record</p>
	 */
	public ActionForward modifyMasterRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try{
			SfUser user = getUser(request);
			AdminForm aform = (AdminForm)form;
			String sRowTitle = aform.getTableRowTitle();
			String sTableName = aform.getTableName();
			// A blank title only sets "info"; the table is still redrawn rather than going to the
			// error page.
			if(null == sRowTitle || "".equals(sRowTitle.trim())){
				request.setAttribute("info","Enter title");
			}else{
				// Sends the row id, new title, updater SSO id and table name so the service knows
				// which master table to change.
				getAdminService().modifyMasterTable(aform.getTableRowId(), aform.getTableRowTitle(),user.getSsoId(),sTableName);
			}
			sRowTitle = null;
			sTableName = null;
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return getTableDetails(mapping, form, request, response);
	}
	/**
	 *  <b>Method name: enableMasterRecord()</b>
	 *  <p>Description: enables master record</p>
	 */
	public ActionForward enableMasterRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try{
			SfUser user = getUser(request);
			AdminForm aform = (AdminForm)form;
			String sTableName = aform.getTableName();
			// No title is needed here, only the row id, the user and the table name.
			getAdminService().enableMasterRecord(aform.getTableRowId(),user.getSsoId(),sTableName);
			sTableName = null;		
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return getTableDetails(mapping, form, request, response);
	}
	/**
	 *  <b>Method name: disableMasterRecord()</b>
	 *  <p>Description: disables master table record<p>
	 */
	public ActionForward disableMasterRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try{
			SfUser user = getUser(request);
			AdminForm aform = (AdminForm)form;
			String sTableName = aform.getTableName();
			getAdminService().disableMasterRecord(aform.getTableRowId(),user.getSsoId(),sTableName);
			sTableName = null;		
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		return getTableDetails(mapping, form, request, response);
	}
	/**
	 *  <b>Method name: addMasterRecord()</b>
	 *  <p>Description: adds master record <p>
	 */
	public ActionForward addMasterRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try{
			String sTableName = ((AdminForm)form).getTableName();			
			String sRowTitle = ((AdminForm)form).getTableRowTitle();
			SfUser user = getUser(request);
			// Same blank-title rule as modifyMasterRecord.
			if(null == sRowTitle || "".equals(sRowTitle.trim())){
				request.setAttribute("info","Enter title");
			}
			else{				
				getAdminService().addMasterRecord(((AdminForm)form).getTableRowTitle(),user.getSsoId(),sTableName);
			}
			user = null;
			sTableName = null;
			sRowTitle = null;
			// getTableDetails handles its own failures, so this redraw returns its own error
			// forward if it fails.
			return getTableDetails(mapping, form, request, response);			
		}catch(Exception e){
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
	}
	/**
	 * <b>Method: clearCache()</b>
	 * <p>Description: currently performs no action and returns no forward</p>
	 */
	public ActionForward clearCache(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){		
		// In Struts a null forward means the framework forwards nowhere and leaves the response as
		// it is.
		return null;
	}
	/**
	 * Returns the column array that setAppColumnForApp last stored in the session, or null when
	 * none is cached.
	 */
	private SfAppColumn[] getCacheAppColumns(HttpServletRequest request){
		SfAppColumn[] lColumns  = null;
		if(request.getSession() != null){
			lColumns = (SfAppColumn[])request.getSession().getAttribute("APP_COLS");
		}
		return lColumns;
	}
	/**
	 * sets the application columns for given appid -> application
	 */
	private void setAppColumnForApp(HttpServletRequest request,Long appId) throws ServiceException{
		// Column types are always set so the add-column form has its choices.
		SfAppColumn[] columns  = getAdminService().getColumnForApp(appId);
		request.setAttribute("COLUMN_TYPES",getAdminService().getColumnTypes());
		// With columns present, the application comes from the first column and no extra lookup is
		// made; otherwise it is fetched by id and the cache is cleared.
		if(null != columns && columns.length > 0){
			request.setAttribute("APPLICATION",columns[0].getSfApplication());			
			request.setAttribute("APP_COLS",columns);
			request.getSession().setAttribute("APP_COLS",columns);			
		}else{
			request.setAttribute("APPLICATION",getAdminService().getAppDetails(appId));
			// Removing the cache keeps another application's columns from being used in
			// addAppColumn's duplicate check.
			request.getSession().removeAttribute("APP_COLS");
		}
	}
	private boolean validateColumnName(String sColName,SfAppColumn[] columns){
		debug("Column Name = "+sColName);
		// Null or whitespace-only names are rejected before any other check.
		if(null == sColName || sColName.trim().length() <= 0 ){
			return false;
		}
		// Upper-casing makes the reserved-name check ignore case, e.g. "Status" becomes "STATUS"
		// and is refused.
		sColName = sColName.toUpperCase();
		if("ACTIONS".equals(sColName) || "APPLICATION".equals(sColName) || "ASSIGNED TO".equals(sColName) || 
		   "COMMENTS".equals(sColName) || "COMMENTS".equals(sColName) || "CREATED ON".equals(sColName) || 
		   "DESCRIPTION".equals(sColName) || "DUE DATE".equals(sColName)  || "NAME".equals(sColName) 
		   || "CREATED_BY".equals(sColName) || "PRIORITY".equals(sColName) || "STATUS".equals(sColName)){
			return false;
		}
		// With no cached columns only the reserved-name check applies.
		if(null != columns){
			for (int i = 0; i < columns.length; i++) {
				// A match against an existing column name in any case is treated as a duplicate.
				if(sColName.equalsIgnoreCase(columns[i].getColumnName())){
					return false;
				}
			}
		}
		return true;
	}	
	
	/**
	 * Reads the SfUser stored under USER in the session; callers show its exception text as the
	 * "info" message.
	 */
	private SfUser getUser(HttpServletRequest request) throws Exception{
		debug("Begin of getUserId");
		SfUser user = null;
		HttpSession session  = request.getSession();
		if(null != session && null != session.getAttribute("USER")){			
			user = (SfUser)session.getAttribute("USER");
			if(null == user){
				throw new Exception("User Not Found");
			}
		}else{
			// Thrown when the session has no USER attribute.
			throw new Exception("Session Expired, Please login to use My Worklist.");
		}
		debug("End of getUserId : SfUser = "+user);
		return user;
	}
	/**
	 * returns the AdminService obtained from EJBService
	 * @return instance of AdminService interface
	 */
	private AdminService getAdminService(){
		// Looked up on every call; this class keeps no reference of its own.
		return EJBService.getEJBService(Constants.EJB_SERVICE).getAdminService();
	}
	/**
	 * prints debug statements
	 */
	private void debug(String message){
		// Every message gets the class prefix and is written only when debug logging is enabled.
		if(log.isDebugEnabled()){
			log.debug("<AdminController> <DEBUG> : "+message);
		}
	}
}
