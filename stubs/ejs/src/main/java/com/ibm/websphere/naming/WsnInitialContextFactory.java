/*
 * Stand-in for IBM WebSphere's naming, com.ibm.websphere.naming.WsnInitialContextFactory: the initial
 * context of the beans in the server. One name space per JVM, held in a map: a name is found as the very
 * string it was bound under ("java:comp/env/ejb/ivp/policycmp", "ivp.policycmp", ...); there are no
 * subcontexts. Select it with java.naming.factory.initial.
 */
package com.ibm.websphere.naming;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory, InvocationHandler {

	private static final Map<String, Object> BOUND = new ConcurrentHashMap<>();

	public Context getInitialContext(Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class }, this);
	}

	/** lookup, bind, rebind, unbind and close of javax.naming.Context. */
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		String name = args != null && args.length > 0 ? String.valueOf(args[0]) : null;
		switch (method.getName()) {
		case "lookup":
			Object bound = BOUND.get(name);
			if (bound == null)
				throw new NameNotFoundException(name);
			return bound;
		case "bind":
			if (BOUND.putIfAbsent(name, args[1]) != null)
				throw new NameAlreadyBoundException(name);
			return null;
		case "rebind":
			BOUND.put(name, args[1]);
			return null;
		case "unbind":
			BOUND.remove(name);
			return null;
		case "close":
			return null;
		default:
			throw new OperationNotSupportedException(method.getName());
		}
	}
}
