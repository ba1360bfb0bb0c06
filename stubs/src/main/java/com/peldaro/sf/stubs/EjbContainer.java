package com.peldaro.sf.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jboss.util.naming.NonSerializableFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the EJB container of JBoss 4 (it cannot be had here): binds the stateless session
 * beans of META-INF/ejb-jar.xml. The remote home, exported through RMI, goes under its home
 * interface's jndiName, the local home under its local home interface's jndiName. Each create()
 * makes a bean instance, calls setSessionContext and ejbCreate, and hands each business method to
 * the bean method of the same name and parameter types.
 */
public class EjbContainer {

	/**
	 * The exported remote homes, held so that RMI keeps them while only their stubs are bound.
	 */
	private static final List HOMES = new ArrayList();

	public static void deploy(Context context) throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		NodeList sessions = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(loader.getResourceAsStream("META-INF/ejb-jar.xml")).getElementsByTagName("session");
		for (int i = 0; i < sessions.getLength(); i++) {
			Element session = (Element) sessions.item(i);
			Class beanClass = loader.loadClass(text(session, "ejb-class"));
			Class home = loader.loadClass(text(session, "home"));
			Class localHome = loader.loadClass(text(session, "local-home"));
			Remote remoteHome = (Remote) Proxy.newProxyInstance(loader, new Class[] {home},
					new Home(beanClass, loader.loadClass(text(session, "remote")), true));
			String jndiName = (String) home.getField("jndiName").get(null);
			if (jndiName.indexOf('/') > 0) {
				String subcontext = jndiName.substring(0, jndiName.indexOf('/'));
				try {
					context.lookup(subcontext);
				} catch (NameNotFoundException e) {
					context.createSubcontext(subcontext);
				}
			}
			HOMES.add(remoteHome);
			context.rebind(jndiName, UnicastRemoteObject.exportObject(remoteHome, 0));
			NonSerializableFactory.rebind(context, (String) localHome.getField("jndiName").get(null),
					Proxy.newProxyInstance(loader, new Class[] {localHome},
							new Home(beanClass, loader.loadClass(text(session, "local")), false)));
		}
	}

	private static String text(Element element, String tag) {
		return element.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/**
	 * Invokes the method, throwing what it throws rather than its reflective wrapper.
	 */
	static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * A home: create() hands out a new bean behind its component interface.
	 */
	private static class Home implements InvocationHandler {
		private final Class beanClass;
		private final Class component;
		private final boolean remote;

		Home(Class beanClass, Class component, boolean remote) {
			this.beanClass = beanClass;
			this.component = component;
			this.remote = remote;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class) {
				return call(this, method, args);
			}
			if (!"create".equals(method.getName())) {
				throw new UnsupportedOperationException(method.getName());
			}
			Object bean = beanClass.getDeclaredConstructor().newInstance();
			SessionContext sessionContext = (SessionContext) Proxy.newProxyInstance(beanClass.getClassLoader(),
					new Class[] {SessionContext.class}, new InvocationHandler() {
						public Object invoke(Object proxy, Method method, Object[] args) {
							return null;
						}
					});
			call(bean, beanClass.getMethod("setSessionContext", new Class[] {SessionContext.class}), new Object[] {sessionContext});
			call(bean, beanClass.getMethod("ejbCreate", new Class[0]), null);
			Object instance = Proxy.newProxyInstance(beanClass.getClassLoader(), new Class[] {component}, new Bean(bean));
			if (remote) {
				UnicastRemoteObject.exportObject((Remote) instance, 0);
			}
			return instance;
		}
	}

	/**
	 * A bean instance behind its remote or local interface.
	 */
	private static class Bean implements InvocationHandler {
		private final Object bean;

		Bean(Object bean) {
			this.bean = bean;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class) {
				return call(this, method, args);
			}
			return call(bean, bean.getClass().getMethod(method.getName(), method.getParameterTypes()), args);
		}
	}
}
