/*
 * Lazily created singleton whose getters hand out the local-bean implementations of the admin,
 * user and worklist services. Each of those is itself a singleton obtained from its own
 * getInstance.
 */
package com.peldaro.sf.service;

public class EJBLocalService extends EJBService {

    private static EJBLocalService instance = null;

    public static synchronized EJBLocalService getInstance() {
        if(instance == null)
            instance = new EJBLocalService();        
        return instance;
    }

  public AdminService getAdminService() {
    return AdminLocalService.getInstance();
  } // getAdminService()

  public UserService getUserService() {
    return UserLocalService.getInstance();
  } // getUserService()

  public WorklistService getWorklistService() {
    return WorklistLocalService.getInstance();
  } // getWorklistService()

  /**
   * Private so EJBService.getEJBService reaches it only through getInstance.
   */
  private EJBLocalService() { } // <ctor>

} // class EJBLocalService
