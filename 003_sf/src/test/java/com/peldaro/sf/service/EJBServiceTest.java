/*
 * Checks that the local and the remote lookups of the session beans reach the same data. A user
 * created through the local view is read back through the remote view with the same id. An
 * application disabled through the remote view reads as disabled through the local one.
 */
package com.peldaro.sf.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldaro.sf.dao.TestData;
import com.peldaro.sf.dto.SfUser;
import com.peldaro.sf.util.Constants;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The local and remote service views of the session beans.
 */
public class EJBServiceTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestData.start();
	}

	@Test
	public void bothViewsReachTheSameBeans() throws Exception {
		SfUser user = new SfUser();
		user.setSsoId("service-user");
		user.setFirstName("Service");
		user.setLastName("User");
		SfUser local = EJBService.getEJBService(Constants.LOCAL_EJB_SERVICE).getUserService().createUser(user);
		SfUser remote = EJBService.getEJBService(Constants.REMOTE_EJB_SERVICE).getUserService().getUserBySsoId("service-user");
		assertEquals(local.getUserId(), remote.getUserId());

		assertTrue(EJBService.getEJBService(Constants.LOCAL_EJB_SERVICE).getAdminService().getColumnTypes().length > 0);
		long appId = TestData.application("Service app", null);
		// The write goes through the remote view and the read through the local view, so a "Y"
		// shows that both act on one store.
		EJBService.getEJBService(Constants.REMOTE_EJB_SERVICE).getAdminService().disableApp(Long.valueOf(appId));
		assertEquals("Y", EJBService.getEJBService(Constants.LOCAL_EJB_SERVICE).getAdminService().getAppDetails(Long.valueOf(appId)).getIsDisabledFlag());
	}
}
