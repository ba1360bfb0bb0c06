/*
 * Gives Struts dispatch actions shared helpers that turn an outcome into a forward looked up by
 * name in the action mapping: "success", "error" or a grouping-based choice.
 */
package com.peldaro.sf.control;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Base DispatchAction class
 */
public class BaseDispatchAction extends DispatchAction{	
	
	public BaseDispatchAction(){
		super();
	}
	/**
	 * success mapping. 
	 */
	public ActionForward successAction(ActionMapping mapping){
		return mapping.findForward("success");
	}
	/**
	 * error mapping
	 */
	public ActionForward errorAction(ActionMapping mapping){
		return mapping.findForward("error");
	}
	/**
	 * worklist action; picks the forward for the given grouping
	 */
	public ActionForward worklistAction(ActionMapping mapping,String sGroupBy){
		// "NORMAL" maps to "success", "APPLICATION" to "groupbyapp", and any other value, null
		// included, to "groupby".
		if("NORMAL".equals(sGroupBy)){			
			return mapping.findForward("success");
		}else if("APPLICATION".equals(sGroupBy)){
			return mapping.findForward("groupbyapp");
		}else {
			return mapping.findForward("groupby");
		}	
	}
}
