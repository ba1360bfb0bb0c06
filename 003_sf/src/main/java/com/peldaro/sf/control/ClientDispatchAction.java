/*
 * Base dispatch action giving subclasses shortcuts to the mapping's "success" and "error"
 * forwards.
 */
package com.peldaro.sf.control;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class ClientDispatchAction extends DispatchAction {

    public ClientDispatchAction() {
        super();
    }

    public ActionForward successAction(ActionMapping mapping) {
        return (mapping.findForward("success"));
    }

    /**
     * Returns null if the mapping defines no such forward.
     */
    public ActionForward errorAction(ActionMapping mapping) {
        return (mapping.findForward("error"));
    }

}
