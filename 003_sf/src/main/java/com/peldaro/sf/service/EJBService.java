/*
 * Abstract factory for the three service interfaces, with a static selector that maps an int
 * constant to the local or remote singleton family.
 */
package com.peldaro.sf.service;

import com.peldaro.sf.util.Constants;

public abstract class EJBService {

  public abstract AdminService getAdminService();

  public abstract UserService getUserService();

  public abstract WorklistService getWorklistService();
  
  /**
   * Returns null for any value other than LOCAL_EJB_SERVICE or REMOTE_EJB_SERVICE, since
   * ejbService then keeps its initial value.
   */
  public static EJBService getEJBService(int bean) {
    EJBService ejbService = null;
    switch (bean) {
      case Constants.LOCAL_EJB_SERVICE:
        ejbService = EJBLocalService.getInstance();
        break;
      case Constants.REMOTE_EJB_SERVICE:
        ejbService = EJBRemoteService.getInstance();
        break;
    } // switch
    return ejbService;
  } // getEJBService(int)

} // class EJBService
