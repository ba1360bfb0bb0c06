/*
 * Serves the task worklist pages as Struts dispatch actions. Each action resolves the session user
 * through getUser, fills the request with flat rows or grouped rows depending on the user's view
 * key, and forwards through worklistAction. On failure it forwards to errorAction with the
 * exception message under "info". Row data is cached in the session under "ROWS" with a
 * "TIME_OF_CREATION" stamp, and getUser drops that cache once it is stale, saving the view first
 * when the user's viewChanged flag is set. Refresh and ITG-task actions clear the cache before
 * loading, so their view type picks the service call. Column operations run through WorklistUtil
 * on the cached rows, and saveView persists them.
 */
package com.peldaro.sf.control;

import com.peldaro.sf.dto.Cell;
import com.peldaro.sf.dto.Group;
import com.peldaro.sf.dto.Row;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.service.EJBService;
import com.peldaro.sf.service.ServiceException;
import com.peldaro.sf.service.WorklistService;
import com.peldaro.sf.util.Constants;
import com.peldaro.sf.util.WorklistUtil;
import com.peldaro.sf.view.WorklistForm;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

public class WorklistController extends BaseDispatchAction
{
	private static Log log = LogFactory.getLog(WorklistController.class);

	/**
	 * Picks which service call fills an empty row cache: the worklist view, a refreshed view or
	 * the ITG task view. When rows are already cached, the view type has no effect.
	 */
	private static final int WORKLIST_VIEW  = 1;
	private static final int REFRESH_VIEW   = 2;
	private static final int ITG_TASK_VIEW  = 3;

	public ActionForward begin(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		debug("Begin of begin.do with session "+request.getSession());
		WorklistForm worklistForm = (WorklistForm)form ;
		String viewKey = worklistForm.getViewKey();
		try {
			// Passing false means a view key defaulted here is not flagged as changed, so expiry
			// will not save it.
			SfUser user = getUser(request,false);

			viewKey = user.getViewKey();

			// Any key other than NORMAL, including the APPLICATION default set by getUser, renders
			// grouped rows.
			if ( "NORMAL".equals(viewKey) )
			{
				setRowsInRequest(request,user,WORKLIST_VIEW);
			}
			else
			{
				setGroupsInRequest(request,user,WORKLIST_VIEW);
			}
			// Exposed so the rendered page can tell whether ROWS or GROUPS was filled.
			request.setAttribute("VIEW_KEY",viewKey);
			user = null;

		}catch(Exception e)
		{
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		debug("End of begin.do");
		return worklistAction(mapping,viewKey);
	}
	
	public ActionForward refresh(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{ 
		debug("Begin of refresh.do");
		WorklistForm worklistForm = (WorklistForm)form ;
		String viewKey = worklistForm.getViewKey();
		try {
			SfUser user = getUser(request,false);

			viewKey = user.getViewKey();
			// Dropping the cache first makes the fetch below use REFRESH_VIEW. Without this step,
			// the cached rows would be shown again unchanged.
			request.getSession().removeAttribute("ROWS");
			request.getSession().removeAttribute("TIME_OF_CREATION");
			
			if ( "NORMAL".equals(viewKey) )
			{
				setRowsInRequest(request,user,REFRESH_VIEW);
			}
			else
			{
				setGroupsInRequest(request,user,REFRESH_VIEW);
			}
			request.setAttribute("VIEW_KEY",viewKey);
			user = null;

		}catch(Exception e)
		{
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		debug("End of refresh.do");
        return worklistAction(mapping,viewKey);
	}

	public ActionForward itgTasks(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{ 
		debug("Begin of itgTasks.do");
		WorklistForm worklistForm = (WorklistForm)form ;
		String viewKey = worklistForm.getViewKey();
		try {
			SfUser user = getUser(request,false);

			viewKey = user.getViewKey();
			// Clearing the cache is what lets ITG_TASK_VIEW reach the service. A cached worklist
			// would otherwise be reused.
			request.getSession().removeAttribute("ROWS");
			request.getSession().removeAttribute("TIME_OF_CREATION");
			
			if ( "NORMAL".equals(viewKey) )
			{
				setRowsInRequest(request,user,ITG_TASK_VIEW);
			}
			else
			{
				setGroupsInRequest(request,user,ITG_TASK_VIEW);
			}
			request.setAttribute("VIEW_KEY",viewKey);
			user = null;

		}catch(Exception e)
		{
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		debug("End of itgTasks.do");
        return worklistAction(mapping,viewKey);
	}
	public ActionForward addColumn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{ 
		debug("Begin of addColumn.do");
		WorklistForm worklistForm = (WorklistForm)form ;
		String viewKey = worklistForm.getViewKey();
		try {
			Row[] rows = null;
			
			String addColumnCode = request.getParameter("addColumnCode");
			String appId = request.getParameter("appId");

			// The true flag only matters when getUser has to default the view key. It then flags
			// the view as changed, so expiry or saveView persists the added column.
			SfUser user = getUser(request,true);

			viewKey = user.getViewKey();
			// The column operation needs rows, so an empty cache is filled from the worklist view
			// first. The render below then reads these same cached rows back.
			rows = getCachedRows(request.getSession());
			if ( null == rows )
			{
				rows = getWorklistService().getWorklistView(user);
				cacheRows(request.getSession(),rows);
			}

			WorklistUtil.doOperation(Constants.ADD_COLUMN,appId,addColumnCode,rows);

			if ( "NORMAL".equals(viewKey) )
			{
			   setRowsInRequest(request,user,WORKLIST_VIEW);
			}
			else
			{
				setGroupsInRequest(request,user,WORKLIST_VIEW);
			}
			request.setAttribute("VIEW_KEY",viewKey);
			user = null;
			rows = null;
			addColumnCode = null;

		}catch(Exception e)
		{
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}

		debug("End of addColumn.do");
		return worklistAction(mapping,viewKey);
	}
	public ActionForward doOperation(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{ 
		debug("Begin of doOperation.do");
		WorklistForm worklistForm = (WorklistForm)form ;
		String viewKey = worklistForm.getViewKey();
		try {
			int operation = Constants.DEFAULT_CASE;
			Row[] rows = null;
			
			// A missing operation parameter leaves DEFAULT_CASE. A non-numeric one throws
			// NumberFormatException, which the catch turns into the error forward.
			if ( null != request.getParameter("operation") ) operation = Integer.parseInt(request.getParameter("operation"));
			String columnCode = request.getParameter("columnCode");
			String appId = request.getParameter("appId");

			SfUser user = getUser(request,true);

			viewKey = user.getViewKey();
			rows = getCachedRows(request.getSession());
			if ( null == rows )
			{
				rows = getWorklistService().getWorklistView(user);
				cacheRows(request.getSession(),rows);
			}
			debug(operation+","+appId+","+columnCode);
			WorklistUtil.doOperation(operation,appId,columnCode,rows);
			if ( "NORMAL".equals(viewKey) )
			{
			   setRowsInRequest(request,user,WORKLIST_VIEW);
			}
			else
			{
				setGroupsInRequest(request,user,WORKLIST_VIEW);
			}
			request.setAttribute("VIEW_KEY",viewKey);
			user = null;
			rows = null;
			columnCode = null;

		}catch(Exception e)
		{
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}

		debug("End of doOperation.do");
        return worklistAction(mapping,viewKey);
	}
	public ActionForward taskDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{ 
		debug("Begin of taskDetails.do");
		try {
			String taskId = null;

			if ( null != request.getParameter("taskId") ) taskId = request.getParameter("taskId");
			SfUser user = getUser(request,false);
			// Without a taskId no TASK attribute is set, yet the details forward is still
			// returned.
			if ( null != user && null != taskId )
			{
				// A non-numeric taskId makes new Long throw, which sends the request to the error
				// forward.
				request.setAttribute("TASK",getWorklistService().getTaskDetails(new Long(taskId)));
			}
			user = null;

		}catch(Exception e)
		{
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		debug("End of taskDetails.do");
        return mapping.findForward("taskdetails");
	}
	public ActionForward saveView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{ 
		debug("Begin of saveView.do ");
		WorklistForm worklistForm = (WorklistForm)form ;
		String viewKey = worklistForm.getViewKey();
		try {
			SfUser user = getUser(request,true);
			viewKey = user.getViewKey();
			// Persists whatever rows are cached. This is null when nothing is cached or when
			// getUser has just expired the cache.
			getWorklistService().saveWorklistView(getCachedRows(request.getSession()),user);
			if ( "NORMAL".equals(viewKey) )
			{
				setRowsInRequest(request,user,WORKLIST_VIEW);
			}
			else
			{
				setGroupsInRequest(request,user,WORKLIST_VIEW);
			}
			request.setAttribute("VIEW_KEY",viewKey);
			user = null;

		}catch(Exception e)
		{
			request.setAttribute("info",e.getMessage());
			return errorAction(mapping);
		}
		debug("End of saveView.do");
		return worklistAction(mapping,viewKey);
	}
	
	/**
	 * Loads the session user, lets an admin switch to another user by ssoId, settles the view key
	 * and expires stale cached rows. It throws when the session attribute or the user is missing,
	 * and the callers show that message.
	 */
	private SfUser getUser(HttpServletRequest request,boolean viewChanged) throws Exception
	{
		debug("Begin of getUser");
		SfUser user = null;
		String viewKey = null;
		if ( null != request.getParameter("viewKey") ) viewKey = request.getParameter("viewKey");
		HttpSession session = request.getSession();
		if ( null != session && null != session.getAttribute("USER") )
		{
			user = (SfUser)session.getAttribute("USER");
			if ( null != user )
			{
				// An admin's ssoId parameter replaces the session user, and the cached rows belong
				// to the previous user, so they are removed. Any lookup failure becomes User Not
				// Found.
				if ( null != request.getParameter("ssoId") && user.isAdmin() )
				{
					try {
						user = EJBService.getEJBService(Constants.EJB_SERVICE).getUserService().getUserBySsoId(request.getParameter("ssoId"));
					}catch(Exception e)
					{
						throw new Exception("User Not Found");
					}
					session.setAttribute("USER",user);
					session.removeAttribute("ROWS");
					session.removeAttribute("TIME_OF_CREATION");
				}
				// Precedence: a viewKey request parameter wins, otherwise the stored key is kept.
				// Only when both are null is APPLICATION set and the viewChanged flag taken from
				// the caller.
				if ( null == viewKey && null == user.getViewKey() )
				{
					user.setViewKey("APPLICATION");
					user.setViewChanged(viewChanged);
				}
				else if ( null != viewKey )
				{
					user.setViewKey(viewKey);
				}
				else if ( null != user.getViewKey() )
				{
					viewKey = user.getViewKey();
				}
				// cached rows expire after about ten minutes
				if ( null != session.getAttribute("TIME_OF_CREATION") && 
                     (System.currentTimeMillis() - ((Long)session.getAttribute("TIME_OF_CREATION")).longValue()) > 599999L )
        		{
					// Example: a cache stamped 600000 ms ago exceeds 599999 and is cleared, with
					// the view saved first if it was flagged changed.
					clearCachedRows(session,user);
				}
				viewKey = null;
			}
			else
			{
				throw new Exception("User Not Found");
			}
		}
		else
		{
			throw new Exception("Session Expired, Please login to use my task list.");
		}
		debug("End of getUserId : SfUser = "+user);
		return user;
	}
	/**
	 * Fills ROWS from the cache or, when the cache is empty, from the service chosen by viewType,
	 * then builds the toolbar. Any failure is rethrown as ServiceException "Task(s) not found", so
	 * callers see that text rather than the cause.
	 */
	private void setRowsInRequest(HttpServletRequest request,SfUser user,int viewType) throws ServiceException
	{
		try {
			Row[] rows = getCachedRows(request.getSession());
			if ( null == rows )
			{
				if ( WORKLIST_VIEW == viewType )
				{
					rows = getWorklistService().getWorklistView(user);
				}
				else if ( REFRESH_VIEW == viewType )
				{
					rows = getWorklistService().getRefreshedView(user);
				}
				else if ( ITG_TASK_VIEW == viewType )
				{
					rows = getWorklistService().getItgTaskView(user);
				}
				// cacheRows skips null and empty arrays, so an empty result is fetched again on
				// the next request.
				cacheRows(request.getSession(),rows);
			}

			request.setAttribute("ROWS",rows);
			if ( null != rows && rows.length > 0 )
			{
				// The add-column list is built from the first row's cells alone.
				setToolbarMaps(rows[0].getCellArray(),request);
			}
			rows = null;
		}catch(Exception e)
		{
			throw new ServiceException("Task(s) not found");
		}
	}
	/**
	 * Fetches and caches exactly as setRowsInRequest does, but the rows are grouped by
	 * WorklistUtil for the user and exposed as GROUPS instead of ROWS.
	 */
	private void setGroupsInRequest(HttpServletRequest request,SfUser user,int viewType) throws ServiceException
	{
		try {
			Group[] groups = null;
			Row[] rows = getCachedRows(request.getSession());
			if ( null == rows )
			{
				if ( WORKLIST_VIEW == viewType )
				{
					rows = getWorklistService().getWorklistView(user);
				}
				else if ( REFRESH_VIEW == viewType )
				{
					rows = getWorklistService().getRefreshedView(user);
				}
				else if ( ITG_TASK_VIEW == viewType )
				{
					rows = getWorklistService().getItgTaskView(user);
				}
				cacheRows(request.getSession(),rows);
			}
			groups = WorklistUtil.getGroupArray(rows,user);
			if ( null != rows && rows.length > 0 )
			{
				setToolbarMaps(rows[0].getCellArray(),request);
			}
			request.setAttribute("GROUPS",groups);
			rows = null ;
			groups = null;
		}catch(Exception e)
		{
			throw new ServiceException("Task(s) not found");
		}


	}

	/**
	 * Builds the add-column dropdown from hidden cells, after a placeholder whose value is -1.
	 * Example: hidden cells A and B plus shown cell C give three entries. With no hidden cells
	 * only the placeholder remains, and ADD_BUTTON_STATE is set to true.
	 */
	private void setToolbarMaps(Cell[] cells,HttpServletRequest request)
	{
		ArrayList<LabelValueBean> addColumnMap = new ArrayList<LabelValueBean>();
		addColumnMap.add(new LabelValueBean(" -- Select to add column -- ","-1"));
		if ( null != cells )
		{
			for (int i=0;i < cells.length;i++ )
			{
				if ( cells[i].isHide() )
				{
					addColumnMap.add(new LabelValueBean(cells[i].getName(),cells[i].getCode()));
				}
			}
		}
		if ( addColumnMap.size() == 1 ) request.setAttribute("ADD_BUTTON_STATE","true");
		request.setAttribute("ADD_COLUMN_MAP",addColumnMap);
		addColumnMap = null ;
	}
	/**
	 * Returns null when nothing is cached.
	 */
	private Row[] getCachedRows(HttpSession session)
	{
		Row[] rows = null;
		if ( null != session.getAttribute("ROWS") )
		{
		    rows = (Row[])session.getAttribute("ROWS");
		}
		return rows;
	}
	/**
	 * Null or empty results are not stored and leave any existing TIME_OF_CREATION untouched, so
	 * the expiry clock starts only when rows are stored.
	 */
	private void cacheRows(HttpSession session,Row[] rows)
	{
		if ( null != rows && rows.length > 0 )
		{
			session.setAttribute("ROWS",rows);
			session.setAttribute("TIME_OF_CREATION",new Long(System.currentTimeMillis()));
		}
	}

	/**
	 * Saves the cached rows as the user's view only when the view is flagged changed, then removes
	 * rows and timestamp. If the save throws, the cache is left in place.
	 */
	private void clearCachedRows(HttpSession session,SfUser user) throws ServiceException
	{
		if ( user.isViewChanged() )
		{
		   getWorklistService().saveWorklistView(getCachedRows(session),user);
		}
		session.removeAttribute("ROWS");
		session.removeAttribute("TIME_OF_CREATION");
	}
	/**
	 * Looked up on each call rather than held in a field.
	 */
	private WorklistService getWorklistService()
	{
		return EJBService.getEJBService(Constants.EJB_SERVICE).getWorklistService();
	}
	/**
	 * The isDebugEnabled check skips building the prefixed string when debug logging is off.
	 */
	private void debug(String message)
	{
		if ( log.isDebugEnabled() )
		{
			log.debug(" <WorklistController> <DEBUG> : "+message);
		}
	}
}
