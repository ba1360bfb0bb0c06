package com.peldaro.sf.service;

public abstract class EJBService {

  public abstract AdminService getAdminService();

  public abstract UserService getUserService();

  public abstract WorklistService getWorklistService();
  
  public static EJBService getEJBService(int bean) {
    EJBService ejbService = null;
    switch (bean) {
      case 1: // local EJB interface
        ejbService = EJBLocalService.getInstance();
        break;
      case 2: // remote EJB interface
        ejbService = EJBRemoteService.getInstance();
        break;
    } // switch
    return ejbService;
  } // getEJBService(int)

} // class EJBService
