package com.peldaro.sf.control;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.RequestProcessor;

public class NewRequestProcessor extends RequestProcessor {

    private static final String METHOD_TO_CALL = "method";

    private static final String ERROR_PATH = "/error.jsp";

    public void process(HttpServletRequest req, HttpServletResponse resp)
                    throws IOException, ServletException {

        String contentType = req.getContentType();

        // this indicates a file upload
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            super.process(req, resp);
        } // close if for file upload
        else {
            if (null == req.getParameter(METHOD_TO_CALL)) {
                // a method has not been passed!!
                resp.sendRedirect(req.getContextPath());
            } // close if for method null
            else {
                // method to call has been sent. Make sure it's not sent as part of the
                // query string
                if (null != req.getQueryString()
                                && req.getQueryString().indexOf(METHOD_TO_CALL) != -1) {
                    resp.sendRedirect(req.getContextPath());
                } // close if for method in query string
                else {
                    // Check if the session has timed out
                    if (null == req.getSession().getAttribute("USER")) {
                        req.setAttribute("info", "Session timed out");
                        RequestDispatcher rd = req.getRequestDispatcher(ERROR_PATH);
                        rd.forward(req, resp);
                    } // close if for invalid session
                    else {
                        // Perform the operation as normal
                        super.process(req, resp);
                    } // close else for invalid session
                } // close else for method in query string

            } // close else for method invalid
        } // close else for multipart
    }

}
