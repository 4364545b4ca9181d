/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.container.BeanO: one bean instance with its home and (for an
 * entity) its primary key. It also answers the bean's EJBContext (SessionContext or EntityContext).
 */
package com.ibm.ejs.container;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EnterpriseBean;

public class BeanO implements InvocationHandler {

	final EJSHome home;
	final EnterpriseBean bean;
	Object primaryKey;

	BeanO(EJSHome home, EnterpriseBean bean) {
		this.home = home;
		this.bean = bean;
	}

	public EnterpriseBean getEnterpriseBean() {
		return bean;
	}

	/** The bean's context, of the given EJBContext type. */
	<T> T context(Class<T> contextType) {
		return contextType.cast(Proxy.newProxyInstance(contextType.getClassLoader(), new Class<?>[] { contextType }, this));
	}

	/** The context methods the beans call; the others are outside this stand-in. */
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		switch (method.getName()) {
		case "getPrimaryKey":
			return primaryKey;
		case "getEJBObject":
			return home.createWrapper(primaryKey);
		case "getEJBHome":
			return home.homeWrapper;
		default:
			throw new IllegalStateException(method.getName() + " is not supported by this container");
		}
	}
}
