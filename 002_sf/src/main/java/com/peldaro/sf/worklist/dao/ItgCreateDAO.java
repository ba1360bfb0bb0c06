/*
 * Creates Sawfish tasks for the ITG approval steps waiting on one user, until that user holds up
 * to 100 Sawfish tasks. getItgTasksForUser counts the user's tasks and fetches every active
 * approval request id from ITG. It then walks those ids in chunks of 500; for each chunk it
 * queries the steps the user may act on and keeps those whose foreign id the user does not already
 * have. The collected DTOs are then filled in, in a fixed order (status name, then type
 * description and comments, then owner logon), before createItgTasks builds task XML and passes it
 * to SawfishItgTaskDAO. Each method that runs SQL opens its own connection (ITGDS or SawfishDS)
 * and closes it in a finally block; the only shared state is the DTO list and the title-to-id maps
 * passed between methods.
 */
package com.peldaro.sf.worklist.dao;

import com.peldaro.sf.dao.DAOConnectionManager;
import com.peldaro.sf.dto.SawfishItgDto;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.util.SawfishUtil;
import com.peldaro.sf.xbean.worklist.TaskXMLDocument;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class polls ITG for pending approval requests and creates tasks in Sawfish.
 * 
 */

public class ItgCreateDAO {

	/**
	 * Class-wide logger; most failures in this class end up here at info or warn level instead of
	 * reaching the caller of getItgTasksForUser.
	 */
	private static Log log = LogFactory.getLog(ItgCreateDAO.class);

	
	/**
	 * This method creates Sawfish tasks for the ITG approval requests assigned to the given user
	 * that are not already among the user's tasks.
	 * 
	 * @param user - SfUser
	 */	
	public static void getItgTasksForUser(SfUser user) {
		
		/* 
		 * The active ITG requests are processed in lists of 500 records. Each list is checked
		 * against the user's existing tasks and the new ones are collected.
		 * Processing stops once enough new requests are found to fill the user's task count up to 100,
		 * after which tasks are created for the collected requests.
		 */
		
		log.info("Begin of method getItgTasksForUser");		
				
		// Any exception from the helpers, checked or not, lands in the catch below, so this method
		// never throws; work already done by then, such as inserted priority or status rows, stays
		// in place.
		try {
			
			// If the count query fails, no tasks are created in this run.
			int totalTasks = getMyTasksCount(user.getSsoId());
			// A user who already holds 100 or more Sawfish tasks, of any application (see
			// getMyTasksCount), gets nothing new in this run.
			if(totalTasks < 100) {
									
			    // Exclusive end index of the current chunk in completeList; it advances by 500 per
			    // chunk and is set to the list size for the last chunk.
			    int requestEndIndex = 500;
			    int requestsNeeded = 0;
			    boolean allListsDone = false;
			    
			    // newRequests accumulates across all chunks, so the duplicate check and the stop
			    // condition cover every chunk processed so far.
			    ArrayList newRequests = new ArrayList();
			    ArrayList completeList = getActiveRequestIds(user.getSsoId());
			    // Ceiling division: 1200 ids give 2 full chunks plus one of 200, so 3; exactly 500
			    // ids give 1; no ids give 0, which leads to the "No tasks in ITG" log.
			    int totalLists = completeList.size() / 500;
			    if(completeList.size()%500 > 0) {
			    	
			    	totalLists += 1;
			    }
			    if(totalLists > 0)
			    {
			    	// Always at least 1 here because totalTasks < 100; for example, 73 existing
			    	// tasks allow up to 27 new ones.
			    	requestsNeeded = 100 - totalTasks;
					log.info("Require number of requests:" + requestsNeeded);
					// The for header has no bound; the loop ends only on the last chunk or when
					// enough requests are collected.
					for(int listIndex = 0;;listIndex++) {
						
					    ArrayList activeRequestIds = new ArrayList();			
						int sizeRemain = totalLists - listIndex;
						// The last chunk runs to the end of the list instead of the next multiple
						// of 500. For 1200 ids: chunk 0 covers 0–499, chunk 1 covers 500–999, and
						// chunk 2 (sizeRemain 1) covers 1000–1199 and sets allListsDone.
						if(sizeRemain == 1) {
							
							requestEndIndex = completeList.size();
							allListsDone = true;
						} 
					   
						// Start of the chunk; together with requestEndIndex this copies at most
						// 500 entries.
						int k = listIndex * 500;
						while(k < requestEndIndex) { //Populating a List
							
							activeRequestIds.add(completeList.get(k));
							k++;
						}
						
						//Stop if we reach the required # of tasks
						if(newRequests.size() >= requestsNeeded) {
							
							break;
						}
											
						//Begin processing List
						setItgAssignedRequest(requestsNeeded, newRequests, activeRequestIds, user.getSsoId());										
						if(allListsDone)
							break;
						
						requestEndIndex += 500;
					}						
					
					//Process all requests
					setStatus(newRequests);
					log.info("After seting status");
					setCommentsAndTaskDesc(newRequests);
					log.info("After setting Task comment and description");
					setTaskOwner(newRequests);
					log.info("Starting task Creation");
					
					// Also runs when newRequests is empty; createItgTasks then only loads the
					// lookup tables.
					createItgTasks(newRequests, user.getSsoId());
					// Returning here skips the "No tasks in ITG" log, which is reached only when
					// no active request ids came back.
					return;
			    }
			    
				log.info("No tasks in ITG");
			}
			
		} catch(Exception e){
			
			// Only the message is logged, at info level; the caller gets no signal that the run
			// failed.
			log.info("Method getItgTasksForUser" + " : " + e.getMessage());
		}
	}
	
	/**
	 * Fills each DTO's status name from KCRT_STATUSES by its status id, reusing one prepared
	 * statement for every lookup; a DTO with no matching row keeps whatever status it had.
	 */
	private static void setStatus(ArrayList requestList) throws Exception {
		log.info("Begin of method setStatus:" + requestList.size());
		
		Connection conn = null;
		// An empty list opens no connection and returns at once.
		if(requestList.size() > 0 ) {
		
			PreparedStatement preparedStmt = null;
			ResultSet rs = null;
			StringBuffer query = new StringBuffer();
			
			try {
				
				conn = DAOConnectionManager.getConnection("java:ITGDS");
				
				query.append("select STATUS_NAME ") 
				.append("from MITG.KCRT_STATUSES where STATUS_ID=?");
				
				preparedStmt = conn.prepareStatement(query.toString());
				
				for(int i=0; i < requestList.size(); i++)
				{
					SawfishItgDto dto = (SawfishItgDto)requestList.get(i);
					preparedStmt.setString(1, dto.getStatusId());
					rs = preparedStmt.executeQuery();
					if(rs.next()) {
						
						dto.setStatus(rs.getString("STATUS_NAME"));
						
					}
					rs = null;
				}
				
				log.info("Out of for loop : Query 2a = " + query.toString());
			
			} catch(SQLException e) {
	
				log.warn ("Method setStatus: " + e.getMessage());
				
				// The error is rethrown, so getItgTasksForUser abandons the whole batch before any
				// task is created.
				throw e;
	
			} finally {
				if (null != conn)
				{
					conn.close();	
				}
				rs = null;
				preparedStmt = null;
			}
		}
		log.info("End of method setStatus");
		
	}
	
	/**
	 * Looks up each DTO's creator id in KNTA_USERS and stores the logon identifier as a
	 * one-element owners array; when no user row matches, the array still has one element, and
	 * that element is null.
	 */
	private static void setTaskOwner (ArrayList requestList) throws Exception {
		log.info("Begin of method setTaskOwner");
		
		Connection conn = null; 
		StringBuffer query = new StringBuffer();
		ResultSet rs = null;
		PreparedStatement preparedStmt = null;
		if(requestList.size() > 0) {
			
			try {

				conn = DAOConnectionManager.getConnection("java:ITGDS");
				
				query.append("select LOGON_IDENTIFIER from ")
				     .append("MITG.KNTA_USERS where USER_ID = ?");

				log.info("Query 1a = " + query.toString());
				String[] taskOwners;
				for(int i=0 ; i < requestList.size(); i++)
				{
					// A new statement is prepared for each DTO here, whereas setStatus and
					// setCommentsAndTaskDesc reuse a single one.
					preparedStmt = conn.prepareStatement(query.toString());
					SawfishItgDto dto = (SawfishItgDto)requestList.get(i);
					taskOwners = new String[1];
					preparedStmt.setString(1, dto.getOwnerId());
					rs = preparedStmt.executeQuery();

					if (rs.next())
					{
						taskOwners[0] = rs.getString("LOGON_IDENTIFIER");
					}
					dto.setOwners(taskOwners);
					rs= null;
					preparedStmt = null;
				}

			} catch (SQLException e) {

				log.warn ("Method setTaskOwner: " + e.getMessage());
				
				// Rethrown like the other enrichment steps, so no task is created for the batch.
				throw e;

			} finally {
				if (null != conn)
				{
					conn.close();	
				}
				rs = null;
				preparedStmt = null;
				query = null;
			}
		}
		log.info("End of method setTaskOwner");
	}
	
	/**
	 * Joins each DTO to its request type: the type description becomes the task description, and
	 * the type name goes in front of the request's own description with ". " between them. For
	 * example, type name "Change" and description "Add server" give the comments "Change. Add
	 * server".
	 */
	private static void setCommentsAndTaskDesc (ArrayList requestList) throws Exception {
		
		log.info("Begin of method setCommentsAndTaskDesc");
		Connection conn = null;
	
		if(requestList.size() > 0) {
			
			PreparedStatement preparedStmt = null;
			ResultSet rs = null;
			StringBuffer query = new StringBuffer();
			
			try {
				
				conn = DAOConnectionManager.getConnection("java:ITGDS");
				query.append("select DESCRIPTION, NVL(REQUEST_TYPE_NAME,'') AS COMMENTS ")
				.append("from MITG.KCRT_REQUEST_TYPES where REQUEST_TYPE_ID=?");
				log.info("Query 1a = " + query.toString());
				preparedStmt = conn.prepareStatement(query.toString());
				
				for(int i=0; i < requestList.size(); i++)
				{
					SawfishItgDto dto = (SawfishItgDto)requestList.get(i);				
					preparedStmt.setString(1, dto.getRequestTypeId());
					rs = preparedStmt.executeQuery();
				
					// With no matching type row, the task description stays unset and the comments
					// keep only the request description.
					if(rs.next()) {
						
						dto.setTaskDesc(rs.getString("DESCRIPTION"));
						dto.setComments(rs.getString("COMMENTS") + ". " + dto.getComments());
					}
					rs = null;
				}

			} catch(SQLException e) {
	
				log.warn ("Method setCommentsAndTaskDesc :" + e.getMessage());
	
				throw e;
	
			} finally {
				if (null != conn)
				{
					conn.close();
				}
				rs = null;
				preparedStmt = null;
			}
		}
		log.info("End of method setCommentsAndTaskDesc");
		
	}
	
	//Need To Send ArrayList which has a set of requests to create tasks
	private static void createItgTasks(ArrayList requestList, String ssoId) throws Exception {
		
		log.info("Begin of method createItgTask");
		SawfishItgDto dto;
		if(null != requestList){
			
			TaskXMLDocument xmlTaskDoc;
			Hashtable links;
			Hashtable requestParams;
			
			int requestListSize = requestList.size();	
			// Both maps are loaded once for the whole batch; getPriorityByTitle and
			// getStatusByTitle add to them when they insert a new title, so later DTOs with the
			// same title reuse that id.
			Hashtable allPriority = getPriorities();
			Hashtable allStatus = getAllStatus();
			
			for(int creationCounter = 0; creationCounter < requestListSize; creationCounter++) {
				
				dto = (SawfishItgDto)requestList.get(creationCounter);
				// Each task is assigned to the single user the batch was collected for, as a
				// one-element array holding that SSO id.
				String[] assignee = new String[1];
				assignee[0] = ssoId;
				dto.setAssignee(assignee);
				
				if(null != dto.getAssignee() && dto.getAssignee().length > 0)
				{					
					log.info("Getting application details");
					/*/// populate XML ///*/
					
					links = new Hashtable();
					// The link label points to the ITG request detail page for this request id;
					// requestParams carries the same id into the XML.
					links.put ("[View Request]", "http://requests.example/itg/web/knta/crt/RequestDetail.jsp?REQUEST_ID=" + dto.getRequestId());
					
					requestParams = new Hashtable();
					requestParams.put ("REQUEST_ID", dto.getRequestId ());
					
					// A failure for one DTO, including a missing status title, is logged, and the
					// loop moves on to the next DTO.
					try
					{
						log.info("Before geting xml");				
						
						xmlTaskDoc = SawfishUtil.createTaskXML(
								dto.getAppId(), dto.getForeignId(), dto.getTaskName(), dto.getOwners(), dto.getAssignee(), 
								links, dto.getTaskDesc(), dto.getComments(), 
								getStatusByTitle(allStatus, dto.getStatus()),
								getPriorityByTitle(allPriority, dto.getPriority()),
								dto.getDueDate(), requestParams );				
						
						log.info("TASK XML = " + xmlTaskDoc);
						// Only a non-null document is passed on; a null result means no task for
						// that DTO.
						if (null != xmlTaskDoc) {
						
							SawfishItgTaskDAO.createTask(xmlTaskDoc.toString ());	
						}	
					} catch(Exception e) {
						
						log.warn ("Method createItgTask : " + e.getMessage());
						
					}
				}
			}
		}			
		log.info("End of method createItgTask");
	}
	
	/**
	 * Loads all of SF_STATUS as a map from TITLE to STATUS_ID, both held as strings; if two rows
	 * share a title, the row read later wins.
	 */
	private static Hashtable getAllStatus() throws Exception{
		
		Hashtable allStatus = new Hashtable();
		Connection sawfishConnection = null;
		ResultSet rs = null;
		PreparedStatement preparedStmt = null;
		
		try {
			
			sawfishConnection = DAOConnectionManager.getConnection("java:SawfishDS");
			preparedStmt = sawfishConnection.prepareStatement("select STATUS_ID,TITLE from SF_STATUS");
			rs = preparedStmt.executeQuery();
			while(rs.next())
			{
				allStatus.put(rs.getString("TITLE"), rs.getString("STATUS_ID"));
						
			}
			rs = null;
			preparedStmt = null;
		} finally {
			
			if(null != sawfishConnection)
				sawfishConnection.close();
		}
		
		return allStatus;
	}
	
	/**
	 * Loads all of SF_PRIORITY as a map from TITLE to PRIORITY_ID as strings, with the same
	 * later-row-wins rule for repeated titles.
	 */
	private static Hashtable getPriorities() throws Exception{
		
		Hashtable allPriority = new Hashtable();
		Connection sawfishConnection = null;
		ResultSet rs = null;
		PreparedStatement preparedStmt = null;
		
		try {
			
			sawfishConnection = DAOConnectionManager.getConnection("java:SawfishDS");
			preparedStmt = sawfishConnection.prepareStatement("select PRIORITY_ID,TITLE from SF_PRIORITY");
			rs = preparedStmt.executeQuery();
			while(rs.next())	
			{
				allPriority.put(rs.getString("TITLE"), rs.getString("PRIORITY_ID"));
				
			}
			rs = null;
			preparedStmt = null;
		} finally {
			
			if(null != sawfishConnection)
				sawfishConnection.close();
		}
		
		return allPriority;
		
	}
	
	/**
	 * This method returns a priority id for the given title. The method first checks if the title is already in the priority list.
	 * If not, it will save this title as a new priority in sawfish.
	 * 
	 * @param allPriority - Hashtable
	 * @param title - String
	 * @return id - Long
	 * @throws Exception
	 */
	private static Long getPriorityByTitle (Hashtable allPriority, String title) throws Exception
	{
		log.info("Begin of method getPriorityByTitle -> title = " + title);
		
		Long id = null;
		long lId = 0;
		
		if (null != title)
		{
			String upperTitle = title.toUpperCase();
			// Titles longer than 32 characters are cut to their first 29 characters plus "...",
			// which keeps them at 32: a 40-character title becomes 29 + 3 = 32 characters, and a
			// 32-character title stays whole. The same form is used for both the lookup and the
			// insert.
			if (upperTitle.length() > 32)
			{
				upperTitle = (upperTitle.substring (0, 29) + "...");
			}	
			
			
			// A hit needs the stored TITLE to match this uppercased form exactly. An inserted
			// title is added to the map.
			if (allPriority.containsKey (upperTitle))
			{
				// Map values are strings, whether from getPriorities or from an earlier insert, so
				// they are parsed into a Long here.
				id = new Long ((allPriority.get (upperTitle)).toString());
			}
			else
			{
				log.info ("Priority not found for title " + upperTitle.toUpperCase ());
				Connection sawfishConnection = null;
				ResultSet rs = null;
				PreparedStatement preparedStmt = null;
				StringBuffer query = new StringBuffer();
				try
				{
					log.info ("Adding new Priority record for ITG");
					sawfishConnection = DAOConnectionManager.getConnection ("java:SawfishDS");
					
					// The new id is read from SF_PRIORITY_SEQ through DUAL before the insert and
					// is written into the SQL text; only the title is bound as a parameter.
					preparedStmt = sawfishConnection.prepareStatement ("select SF_PRIORITY_SEQ.nextVal as ID from DUAL");
					rs = preparedStmt.executeQuery ();
					
					if (rs.next ())
					{
						lId = rs.getLong ("ID");
					}
					
					rs = null;
					preparedStmt = null;
					
					query.append ("insert into SF_PRIORITY( ")
						 .append ("PRIORITY_ID, TITLE, IS_DISABLED_FLAG, CREATED_BY, ")
						 .append ("CREATED_DATE, LAST_UPDATED_BY, LAST_UPDATED_DATE) ")
						 .append ("values (").append (lId)
						 .append (",?, 'N', 'ITG-TIMER-CODE', SYSDATE, 'ITG-TIMER-CODE', SYSDATE)");
					
					preparedStmt = sawfishConnection.prepareStatement (query.toString ());
					preparedStmt.setString (1, upperTitle.toUpperCase ());
					
					log.info ("Executing Query " + query.toString ());
					
					preparedStmt.execute ();
					preparedStmt = null;
					rs = null;
					query = null;
					
				}
				finally
				{
					if (null != sawfishConnection) {
						
						sawfishConnection.close ();
					}
				}
												
				// lId stays 0 only when the sequence query returned no row; in that case null is
				// returned and the map is not updated.
				if (0 != lId)
				{
					id = new Long (lId);
					allPriority.put(upperTitle, id.toString());
				}
			}
			
			
			log.info("End of method getPriorityByTitle -> id = " + lId);
			return id;
		}
		else
		{
			log.warn ("Missing parameter -> title");
			
			// A null title throws; in createItgTasks this skips the DTO. The ITG query defaults
			// priority to 'NORMAL', so priority titles are normally present.
			throw new Exception ("Title is missing");
		}		
	}
	

	/**
	 * This method returns the status id for the given title. 
	 * The method first checks if the title is already in the status list. 
	 * If not, it stores the title in the status table in sawfish.
	 *  
	 * @param allStatus - Hashtable
	 * @param title - String
	 * @return id - Long
	 * @throws Exception
	 */
	private static Long getStatusByTitle (Hashtable allStatus, String title) throws Exception {
		
		log.info("Begin of method getStatusByTitle -> title = " + title);
		
		Long id = null;
		long lId = 0;
		
		if (null != title)
		{
			String upperTitle = title.toUpperCase();
			if (upperTitle.length() > 32)
			{
				upperTitle = upperTitle.substring (0, 29) + "...";
			}

			// As with priorities, a hit needs an exact match between the uppercased, possibly cut
			// ITG status name and an SF_STATUS TITLE.
			if (allStatus.containsKey (upperTitle))
			{
				id = new Long ((allStatus.get (upperTitle)).toString ());
			}
			else
			{
				log.info ("Status not found for title " + upperTitle);
				Connection sawfishConnection = null;
				ResultSet rs = null;
				PreparedStatement preparedStmt = null;
				StringBuffer query = new StringBuffer ();
				try
				{
					sawfishConnection = DAOConnectionManager.getConnection("java:SawfishDS");
					// The new status id comes from SF_STATUS_SEQ and is placed in the insert text;
					// the title is the only bound value.
					preparedStmt = sawfishConnection.prepareStatement ("select SF_STATUS_SEQ.nextVal as ID from DUAL");
					rs = preparedStmt.executeQuery ();
					if (rs.next ())
					{
						lId = rs.getLong ("ID");
					}
					rs = null;
					preparedStmt = null;
					query.append ("insert into SF_STATUS( ")
						 .append ("STATUS_ID, TITLE, IS_DISABLED_FLAG, CREATED_BY, ")
						 .append ("CREATED_DATE, LAST_UPDATED_BY, LAST_UPDATED_DATE) ")
						 .append ("values (").append (lId)
						 .append (",?, 'N', 'ITG-TIMER-CODE', SYSDATE, 'ITG-TIMER-CODE', SYSDATE)");
					
					preparedStmt = sawfishConnection.prepareStatement (query.toString ());
					preparedStmt.setString (1, upperTitle.toUpperCase ());
					
					log.info ("Executing Query " + query.toString ());
						 
					preparedStmt.execute ();
					preparedStmt = null;		
					rs = null;
					query = null;
				}
				finally
				{
					if (null != sawfishConnection) {
						sawfishConnection.close();
					}
				}

				// When the sequence returned no row, lId is still 0, so null is returned and the
				// map is left unchanged.
				if (0 != lId) {
					id = new Long(lId);
					allStatus.put(upperTitle, id.toString());
				}
			}
		}
		else
		{
			log.warn ("Missing parameter -> title");
			// The title is null when setStatus found no status row for the DTO; the exception
			// makes createItgTasks skip that DTO.
			throw new Exception ("Title is missing");
		}
		
		log.info("End of method getStatusByTitle -> id = " + lId);				
		return id;
	}
	
		
	/**
	 * Processes one chunk: builds an IN list of its request ids, fetches the approval steps
	 * waiting on the user for those requests and, if any come back, merges the ones the user has
	 * no task for into newRequests.
	 */
	private static void setItgAssignedRequest(int requestsNeeded, ArrayList newRequests, ArrayList activeRequestIds, String ssoId) throws Exception {
		
		log.info("Begin of method setItgAssignedRequest");
		
		String requestIds = getRequestIds(activeRequestIds);
		
		log.info("After we got the required requestIds");
		// An empty chunk yields "''", which has length 2, so this check skips it; a single id such
		// as 7 gives "'7'", which has length 3.
		if(requestIds.length() > 2) {
			
			ArrayList myItgTasks = new ArrayList();
			// An SQLException here is logged and treated as no steps for this chunk; any other
			// exception propagates to getItgTasksForUser.
			try {
				
				myItgTasks = getItgAssignedRequests(requestIds, ssoId);
				
			} catch ( SQLException e ) {
				
				log.info (e.getMessage());
				
			}
			
			log.info("Before matching #: " + myItgTasks.size());
			if(myItgTasks.size() > 0)
			{
				// Reloaded for each chunk that has candidates, so it reflects the user's current
				// Sawfish tasks.
				ArrayList myTaskForeignIds = getMyTaskForeignIds(ssoId);
				matchForeignIds(requestsNeeded, newRequests, myTaskForeignIds, myItgTasks);
				log.info("After matching #: " + newRequests.size());
			}			
			
		} else {
			
			log.info("No request in ITG");
		}
	}
	
	/**
	 * Returns the approval steps of the given requests (an IN list from getRequestIds) that are
	 * open and await the user in ITG.
	 */
	static ArrayList getItgAssignedRequests(String requestIds, String ssoId) throws Exception {
			
			PreparedStatement preparedStmt = null;    
			ResultSet rs = null;
			
			Connection conn = null;
			SawfishItgDto dto;		
			ArrayList myItgTasks = new ArrayList();
			
			// A step is kept if the user is one of its users, directly or through an enabled
			// security group, unless its approval requires all recipients; or if the user is a
			// recipient of the current transaction who has neither voted nor delegated. The
			// TRANSLATE filter keeps only requests whose creator's logon identifier consists
			// solely of digits, '+' and '.', because TRANSLATE strips those characters and
			// anything left over gives a positive length.
			StringBuffer query = new StringBuffer();
			// foreign_id joins the request id and the workflow step id with '-', so request 1234
			// at step 56 gives "1234-56"; this is the key compared with sf_task_trans.foreign_id.
			// Rows come with the highest request ids first.
			query.append("SELECT r.request_id, ").append("ws.workflow_step_id, ")
			 .append("r.request_id||'-'||ws.workflow_step_id ")
			 .append("as foreign_id, r.description as comments, ")
			 .append("nvl(r.priority_code, 'NORMAL') as priority, ").append("r.release_date as due_date, ")
			 .append("r.request_type_id, ").append("r.status_id, ").append("r.created_by as owner_id, ")
			 .append("ws.step_name as task_name ").append("FROM mitg.kwfl_workflow_steps ws, ")
			 .append("mitg.kcrt_requests r,").append("mitg.kwfl_workflow_instance_steps cwis, ")
			 .append("mitg.kwfl_workflow_instances cwi, ").append("mitg.knta_users u ")
			 .append("WHERE cwi.status = 'OPEN' ").append("AND cwi.current_flag = 'Y' ")
			 .append("AND ws.step_type_code = 'APPROVAL' ")
			 .append("AND cwi.top_instance_source_type_code = 'IR' ")
			 .append("AND cwis.workflow_instance_id = cwi.workflow_instance_id ")
			 .append("AND cwis.active_flag || '' = 'Y' ")
			 .append("AND ws.workflow_step_id = cwis.workflow_step_id ").append("AND u.logon_identifier = ? ")
			 .append("and cwi.top_instance_source_set_id = r.request_id ")
			 .append("and r.created_by not in ").append("(select user_id from mitg.knta_users ")
			 .append("where length(translate(LOGON_IDENTIFIER,' +.0123456789',' ')) > 0) ")
			 .append("and cwi.top_instance_source_set_id in (").append(requestIds).append(") ")
			 .append("AND (EXISTS (SELECT 'user has security(dynamic and non-dynamic)' ")
			 .append("FROM mitg.kwfl_instance_step_users_v isuv, ").append("mitg.knta_security_groups sg, ")
			 .append("mitg.knta_user_security us ")
			 .append("WHERE isuv.workflow_step_id = cwis.workflow_step_id ")
			 .append("AND isuv.top_instance_source_id = cwi.top_instance_source_id ")
			 .append("AND isuv.top_instance_source_type_code = cwi.top_instance_source_type_code ")
			 .append("AND isuv.security_group_id = sg.security_group_id (+) ")
			 .append("AND isuv.security_group_id = us.security_group_id (+) ")
			 .append("AND DECODE(isuv.security_group_id, NULL, 'Y', sg.enabled_flag) = 'Y' ")
			 .append("AND NVL(isuv.user_id, us.user_id)  = u.user_id ")
			 .append("AND NOT EXISTS(SELECT 'voting approval' ").append("FROM mitg.kwfl_workflow_steps ws, ")
			 .append("mitg.kwfl_approvals a ").append("WHERE ws.workflow_step_id = cwis.workflow_step_id ")
			 .append("AND ws.step_type_code = 'APPROVAL' ").append("AND ws.step_source_id = a.approval_id ")
			 .append("AND a.approvals_required_code = 'ALL') ) ")
			 .append("OR EXISTS (SELECT 'user has not voted' ").append("FROM mitg.kwfl_approval_recipients ar ")
			 .append("WHERE ar.step_transaction_id = cwis.current_step_transaction_id ")
			 .append("AND ar.user_id = u.user_id ").append("AND ar.result_value IS NULL ")
			 .append("AND ar.delegated_to_recipient_id IS NULL) ) ")
			 .append("ORDER BY cwi.top_instance_source_set_id DESC ");
			
			try {
				
				conn = DAOConnectionManager.getConnection("java:ITGDS");
				preparedStmt = conn.prepareStatement(query.toString());
				// The only bound value is the user's logon identifier; the request ids are already
				// written into the text by getRequestIds.
				preparedStmt.setString(1, ssoId);

				rs = preparedStmt.executeQuery ();
				
				while( rs.next() )  {
					
					dto = new SawfishItgDto();
					dto.setRequestId(rs.getString("request_id"));
					dto.setWorkflowStepId(rs.getString("workflow_step_id"));
					dto.setForeignId(rs.getString("foreign_id"));
					dto.setComments(rs.getString("comments"));
					dto.setPriority(rs.getString("priority"));
					dto.setDueDate(rs.getDate("due_date"));
					dto.setRequestTypeId(rs.getString("request_type_id"));
					dto.setStatusId(rs.getString("status_id"));
					dto.setOwnerId(rs.getString("owner_id"));
					dto.setTaskName(rs.getString("task_name"));
					
					myItgTasks.add(dto);	
					
				}
			
			} finally {
				
				if ( null != conn )
				{
					conn.close();
				}
				preparedStmt = null;
				rs = null;						
			}
			return myItgTasks;
	}
	
	/**
	 * Quotes and comma-joins the DTOs' request ids for the IN clause: ids 10 and 11 give
	 * "'10','11'". An empty list gives "''", which setItgAssignedRequest treats as nothing to
	 * query.
	 */
	static String getRequestIds(ArrayList activeRequestIds) {
		log.info("Begin of method getRequestIds:" + activeRequestIds.size());
		
		String requestIds = "''";
		SawfishItgDto dto;
		if(null != activeRequestIds) {
			StringBuffer requestId = null;
			requestId = new StringBuffer();
			for(int i=0; i < activeRequestIds.size(); i++) {
				dto = (SawfishItgDto)activeRequestIds.get(i);
				requestId.append("'").append(dto.getRequestId()).append("'")
				.append(",");
			}
			// Removes the trailing comma left by the loop.
			if(requestId.length() > 0) {
				requestId.deleteCharAt(requestId.length() - 1);
				requestIds = requestId.toString();
			}
		}
		return requestIds;
	}
	
	/**
	 * Each candidate is matched by foreign id against the user's existing ITG tasks and the ones
	 * already collected. New ones are added until newRequests holds requestsNeeded.
	 */
	private static void matchForeignIds(int requestsNeeded, ArrayList newRequests, ArrayList myTaskForeignIds, ArrayList myItgTasks) throws Exception {
		SawfishItgDto dto;
		boolean isNew;
		Long appId = null;
		SawfishItgDto itgTask;
		
		for(int i = 0; i < myItgTasks.size(); i++) {
			
			itgTask = (SawfishItgDto)myItgTasks.get(i);
			
			isNew = true;
			
			for(int j = 0; j < myTaskForeignIds.size(); j++)
			{
				dto = (SawfishItgDto)myTaskForeignIds.get(j);
				
				// The application id is taken from the first of the user's existing ITG tasks; the
				// query for them only returns applications whose itg_app_id is 1.
				if(null == appId)
				{
					appId = dto.getAppId();
				}
				
				if(dto.getForeignId().equals(itgTask.getForeignId())) {
					
					isNew = false;
					break;
				}
			}
			
			// When the user has no existing ITG tasks, the id is looked up in SF_APPLICATION; as
			// long as that lookup returns null, it is repeated for each candidate.
			if(null == appId)
			{
				appId = getApplicationByItgId();					
			}
			log.info ("APPLICATION ID : " + appId);
			// Every candidate gets the application id, whether or not it ends up being added.
			itgTask.setAppId(appId);
		
			// Also drops a foreign id that is already collected, for example from an earlier chunk
			// or a repeated row in this result.
			for(int j = 0; isNew && j < newRequests.size(); j++)
				isNew = !((SawfishItgDto)newRequests.get(j)).getForeignId().equals(itgTask.getForeignId());
			if(isNew)
				newRequests.add(itgTask);
			
			// Example: with requestsNeeded 27 and 25 already collected, two more additions end the
			// scan even if this chunk has further candidates.
			if(newRequests.size() >= requestsNeeded)
				break;	
		}
		log.info("# of Matches found:" + newRequests.size());
	}
	
	/**
	 * This method returns the application id of the enabled ITG application.
	 * 
	 * @return id - Long
	 * @throws Exception
	 */
	private static Long getApplicationByItgId() throws Exception {
		// Reads only the first row: with several enabled applications marked ITG_APP_ID 1, the one
		// returned depends on row order. Returns null when there is no row or the APP_ID is 0.
		log.info("Begin of method getApplicationByItgId");	
		Long id = null;
		long lId = 0;
		Connection sawfishConnection = null;
		ResultSet rs = null;
		PreparedStatement preparedStmt = null;
		StringBuffer query = new StringBuffer();
		
		query.append("select APP_ID from SF_APPLICATION ")
			 .append("where IS_DISABLED_FLAG ='N' and ITG_APP_ID=1");				
		log.info("Executing Query " + query.toString());
		try
		{				
			sawfishConnection = DAOConnectionManager.getConnection("java:SawfishDS");
			preparedStmt = sawfishConnection.prepareStatement(query.toString());						
			rs = preparedStmt.executeQuery ();				
			if (rs.next ())
			{
				lId = rs.getLong ("APP_ID");
			}
			rs = null;
			preparedStmt = null;
			query = null;						
			if (0 != lId)
			{
				id = new Long (lId);
			}
		}
		finally
		{
			if (null != sawfishConnection) {
				
				sawfishConnection.close();
			}
		}			
		log.info("End of method getApplicationByItgId -> appId = " + lId);	
		return id;
	}	
	
	/**
	 * Returns one DTO holding only a request id for each open, current approval step instance
	 * across all users; ssoId is only checked for null and is not part of the query. A request
	 * with several active steps appears once per step, with the highest ids first.
	 */
	private static ArrayList getActiveRequestIds(String ssoId) throws Exception {
		
		ArrayList requestIds = new ArrayList();
		
		if(null != ssoId) {
			
			PreparedStatement preparedStmt = null;    
			ResultSet rs = null;
			Connection conn = null;
			
			StringBuffer query = new StringBuffer();		
			
			query.append("select CWI.TOP_INSTANCE_SOURCE_SET_ID REQUEST_ID ")
				 .append("from ")
				 .append("MITG.KWFL_WORKFLOW_STEPS WS, ")
				 .append("MITG.KWFL_WORKFLOW_INSTANCE_STEPS CWIS, ")
				 .append("MITG.KWFL_WORKFLOW_INSTANCES CWI ")
				 .append("where ")
				 .append("CWI.STATUS = 'OPEN' ")
				 .append("AND WS.ACTION_BUTTON_LABEL <> 'Action Complete' ")
				 .append("AND CWI.CURRENT_FLAG = 'Y' ")
				 .append("AND WS.STEP_TYPE_CODE = 'APPROVAL' ")
				 .append("AND CWIS.ACTIVE_FLAG = 'Y' ")
				 .append("AND CWI.TOP_INSTANCE_SOURCE_TYPE_CODE = 'IR' ")
				 .append("AND WS.SOURCE_TYPE_CODE IS NOT NULL ")
				 .append("AND CWIS.WORKFLOW_INSTANCE_ID = CWI.WORKFLOW_INSTANCE_ID ")
				 .append("AND WS.WORKFLOW_STEP_ID = CWIS.WORKFLOW_STEP_ID ")
				 .append("ORDER BY CWI.TOP_INSTANCE_SOURCE_SET_ID DESC");
			
			try{
				
				conn = DAOConnectionManager.getConnection("java:ITGDS");
				preparedStmt = conn.prepareStatement((query.toString()));
				log.info("Executing query: " + query.toString());
				rs = preparedStmt.executeQuery ();
				while( rs.next() ){
					
					SawfishItgDto dto = new SawfishItgDto();
					dto.setRequestId(rs.getString("REQUEST_ID"));
					requestIds.add(dto);
				}
				
			} catch ( SQLException e ) {
				
				log.info ("Method getActiveRequestIds: " + e.getMessage());		
				
			} finally {
				
				if  (null != conn) {
					
					conn.close();						
				}
				
				preparedStmt = null;
			}
			
			log.info("End of method getActiveRequestIds: " + requestIds.size());						
		}		
		return requestIds;
	}
	
	/**
	 * Counts every task assigned to the user in Sawfish, of any application, and a null ssoId
	 * gives 0. SQL errors are rethrown, which stops getItgTasksForUser before anything is fetched
	 * from ITG.
	 */
	private static int getMyTasksCount(String ssoId) throws Exception {		
		int count = 0;
		
		if(null != ssoId) {
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = null;
			StringBuffer query = new StringBuffer();		
			query.append("SELECT count(tt.task_id) AS count FROM ")
				 .append("sf_task_trans tt, sf_task_assign_xref tax, sf_user u ")
				 .append("WHERE tt.task_id = tax.task_id ")
				 .append("AND tax.user_id = u.user_id ")
				 .append("AND u.sso_id = ?");
				
			try {
				
				conn = DAOConnectionManager.getConnection("java:SawfishDS");
				ps = conn.prepareStatement(query.toString());				
				ps.setString(1, ssoId);
				log.info("Executing query in getMyTasksCount =" + query.toString());				
				rs = ps.executeQuery ();
				if ( rs.next() )  {
					
					count = rs.getInt("count");
				}		
				
				rs = null;
				ps = null;
				query = null;
				
			} catch ( SQLException e ) {
				
				log.info ("Method getMyTasksCount : " + e.getMessage());
				throw e;
				
			} finally {
				
				if  ( null != conn ) {
					conn.close ();	
				}
			}
		}
		return  count;	
	}
	
	/**
	 * Returns the foreign id and application id of each task the user holds in applications whose
	 * itg_app_id is 1; matchForeignIds uses these to skip steps that already have a task.
	 */
	static ArrayList getMyTaskForeignIds(String ssoId) throws Exception {
		
		log.info("Begin of method getMyTaskForeignIds");
		ArrayList foreignIds = new ArrayList();		
		if(null != ssoId) {			
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = null;
			StringBuffer query = new StringBuffer();		
			query.append("SELECT tt.foreign_id, a.app_id FROM sf_application a,")
				 .append("sf_task_trans tt, sf_task_assign_xref tax, sf_user u ")
				 .append("WHERE tt.task_id = tax.task_id ")
				 .append("AND tt.app_id = a.app_id ")
				 .append("AND a.itg_app_id = 1 ")
				 .append("AND tax.user_id = u.user_id ")
				 .append("AND u.sso_id = ?");
				
			try {
				
				conn = DAOConnectionManager.getConnection("java:SawfishDS");
				ps = conn.prepareStatement(query.toString());				
				ps.setString(1, ssoId);
				log.info("Executing query in getMyTaskForeignIds =" + query.toString());				
				rs = ps.executeQuery ();
				while ( rs.next() )  {
					
					SawfishItgDto dto = new SawfishItgDto();
					dto.setForeignId(rs.getString("foreign_id"));
					dto.setAppId(new Long (rs.getLong("app_id")));
					
					foreignIds.add(dto);
		
				}
		
				rs = null;
				ps = null;
				query = null;
			} catch ( SQLException e ) {
		
				log.info ("Method getMyTaskForeignIds: " + e.getMessage());
				throw e;
		
			} finally {
		
				if (null != conn ) {
					conn.close();
				}
					
			}				
		}
		
		log.info("End of the method getMyTaskForeignIds:" + foreignIds.size ());		
		return foreignIds;
	}
}
