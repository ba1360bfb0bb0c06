/*
 * Servlet filter that, on each request, either passes URIs matching a configured skip pattern
 * straight down the chain or first resolves the current user and records it in the HTTP session.
 * The user's SSO id and names come from the sso_uid, sso_firstname and sso_lastname request
 * headers. When the sso_uid header is absent, they come from the sso_uid init parameter instead.
 * The resulting SfUser goes through UserService.createUser, and the returned object is stored as
 * the session attribute USER. The config set by init is required: until init runs, and after
 * destroy, doFilter returns without passing the request on.
 */
package com.peldaro.sf.filter;

import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.service.EJBService;
import com.peldaro.sf.service.ServiceException;
import com.peldaro.sf.service.UserService;
import com.peldaro.sf.util.Constants;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoginFilter implements Filter {

    /**
     * Null before init and after destroy; doFilter checks it before doing anything else.
     */
    private FilterConfig config = null;

    /**
     * Regex built from the skipRequestPattern init parameter. It stays null when that parameter is
     * absent, and later rebuilds overwrite it but never clear it.
     */
    private String skipRequestPattern = null;

    
    public void init(FilterConfig filterConfig) 
        throws ServletException {
        this.config = filterConfig;
    }

    public void destroy() {
        this.config = null;
    }


    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) 
        throws IOException, ServletException {
        // Returns without calling chain.doFilter, so the request goes no further down the chain.
        if (config == null)
            return;
        setSkipRequests();
        HttpServletRequest httpRequest = (HttpServletRequest)request;
        if (skipRequestPattern != null && Pattern.matches(skipRequestPattern,httpRequest.getRequestURI())) {
            chain.doFilter(request, response);
            return;
        }
        try { 
            setLoginUser(httpRequest);
        } catch (ServiceException se) {
            // Wrapping lets the service failure leave through doFilter's declared
            // ServletException; the chain is then not invoked.
            throw new ServletException(se);
        }
        chain.doFilter(request, response);
    }

    /* Builds an alternation regex from the comma-separated wildcard patterns. */
    private void setSkipRequests() {
        // With the parameter missing, the skip pattern built earlier, if any, is left as it was.
        String str = config.getInitParameter("skipRequestPattern");
        if (str == null)
            return;
        StringTokenizer strtok = new StringTokenizer(str, ",");

        StringBuffer buff = new StringBuffer();
        while(strtok.hasMoreTokens()) {
            try {
                str = strtok.nextToken().trim();
                // Each literal asterisk becomes ".*"; other regex characters in the token are kept
                // as written.
                str = str.replaceAll("\\x2A", ".*");
                str = "(" + str + ")" + "|";
                buff.append(str);
            } catch (NoSuchElementException e) {
                str = e.getMessage();
            } 
        }
        String regex = buff.toString();
        if (regex.length() > 0)
            skipRequestPattern = regex.substring(0,regex.length()-1);
    }

    private void setLoginUser(HttpServletRequest req) 
        throws ServiceException {

        SfUser user = new SfUser();       
        String ssoId = null;

        logRequestHeaders(req);

        ssoId = req.getHeader("sso_uid");

        debug("User's SSO ID from request headers = " + ssoId);
        if (ssoId != null) {
            user.setSsoId(ssoId);
            String tmpFirstName = req.getHeader("sso_firstname");
            if (null == tmpFirstName) {
              tmpFirstName = "First Name";
            }
            String tmpLastName = req.getHeader("sso_lastname");
            if (null == tmpLastName) {
              tmpLastName = "Last Name";
            }
            user.setFirstName(tmpFirstName);
            user.setLastName(tmpLastName);
            tmpFirstName = null;
            tmpLastName = null;
        } else {
            // Without the header, the init parameter supplies the id and both name fields; it may
            // itself be null.
            ssoId = config.getInitParameter("sso_uid");
            user.setSsoId(ssoId);
            user.setFirstName(ssoId);
            user.setLastName(ssoId);             
        }

        UserService userService = 
            EJBService.getEJBService(Constants.EJB_SERVICE).
            getUserService();
        // The returned user replaces the local one, so the stored id and the admin flag come from
        // the service's result.
        user = userService.createUser(user);       
        SfUser sessionUser = (SfUser)req.getSession().getAttribute("USER");
        // When the SSO id differs from the previous session user's, ROWS and TIME_OF_CREATION are
        // dropped so values stored under that user are not carried over.
        if (sessionUser != null && !user.getSsoId().equals(sessionUser.getSsoId())) {
            req.getSession().removeAttribute("ROWS");
            req.getSession().removeAttribute("TIME_OF_CREATION");
        }
        req.getSession().setAttribute("USER", user);
        // IS_ADMIN is set or removed on every non-skipped request, so it tracks the user just
        // stored.
        if(user.isAdmin())
            req.getSession().setAttribute("IS_ADMIN", "true");
        else
            req.getSession().removeAttribute("IS_ADMIN");
    }

    /**
     * Sends each request header name and value through debug, so nothing is written unless debug
     * logging is enabled.
     */
    public void logRequestHeaders(HttpServletRequest request) {
        Enumeration headerNames = request.getHeaderNames();
        while(headerNames.hasMoreElements()){
            String headerName = (String)headerNames.nextElement();
            String headerValue = request.getHeader(headerName);
            debug("Request_Header: " + headerName + "Value: " + headerValue);
        }
    }

    private void debug(String m) {
        if(log.isDebugEnabled())
            log.debug(" <LoginFilter> <DEBUG> : " + m);
    }

   private static Log log = LogFactory.getLog(LoginFilter.class);
}
