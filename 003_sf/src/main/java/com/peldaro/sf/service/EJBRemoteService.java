/*
 * Lazily created singleton whose getters hand out the remote-bean implementations of the admin,
 * user and worklist services. Each of those is itself a singleton from its own getInstance.
 */
package com.peldaro.sf.service;

public class EJBRemoteService extends EJBService {

    private static EJBRemoteService instance = null;

    public static synchronized EJBRemoteService getInstance() {
        if(instance == null)
            instance = new EJBRemoteService();        
        return instance;
    }

  public AdminService getAdminService() {
    return AdminRemoteService.getInstance();
  } // getAdminService()

  public UserService getUserService() {
    return UserRemoteService.getInstance();
  } // getUserService()

  public WorklistService getWorklistService() {
    return WorklistRemoteService.getInstance();
  } // getWorklistService()

  /**
   * Private so EJBService.getEJBService reaches it only through getInstance.
   */
  private EJBRemoteService() { } // <ctor>

} // class EJBRemoteService
