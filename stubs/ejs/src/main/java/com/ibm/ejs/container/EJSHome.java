/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.container.EJSHome: the base of the generated home beans
 * (EJSCMP...HomeBean, EJSBMP...HomeBean, EJSStateless...HomeBean). It makes bean instances, activates
 * entities into the current transaction (CMP through the persister, BMP through the bean itself), turns
 * finder rows into EJBObjects, and hands out one remote wrapper per primary key.
 */
package com.ibm.ejs.container;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import com.ibm.ejs.persistence.EJSFinder;
import com.ibm.ejs.persistence.EJSJDBCPersister;
import com.ibm.ejs.persistence.EJSPersistenceException;

public class EJSHome {

	/** The CMP persister (null for BMP and session beans). */
	protected EJSJDBCPersister persister;

	public EJSContainer container;
	Class<?> beanClass;
	Class<?> wrapperClass;
	EJSWrapper homeWrapper;
	private final Map<Object, EJSWrapper> wrappers = new HashMap<>();
	private final Deque<Object> pool = new ArrayDeque<>();

	public EJSHome() throws RemoteException {
	}

	boolean isStateless() {
		return SessionBean.class.isAssignableFrom(beanClass);
	}

	Class<?> remoteInterface() {
		return wrapperClass.getInterfaces()[0];
	}

	/** A new entity bean instance with its context set. */
	public BeanO createBeanO() throws RemoteException {
		BeanO beanO = new BeanO(this, newBean());
		((EntityBean) beanO.bean).setEntityContext(beanO.context(EntityContext.class));
		return beanO;
	}

	/** After ejbCreate: a CMP entity is inserted here; the entity joins the transaction. */
	public EJBObject postCreate(BeanO beanO, Object key) throws CreateException, RemoteException {
		if (persister != null) {
			try {
				persister._create((EntityBean) beanO.bean);
			} catch (SQLException ex) {
				if ("23505".equals(ex.getSQLState())) // unique constraint violated
					throw new DuplicateKeyException(ex.getMessage());
				throw new EJSPersistenceException("create failed:", ex);
			} catch (Exception ex) {
				throw new EJSPersistenceException("create failed:", ex);
			}
		}
		beanO.primaryKey = key;
		container.transaction().enlist(beanO);
		return (EJBObject) createWrapper(key);
	}

	public void createFailure(BeanO beanO) {
		if (beanO != null)
			container.transaction().delist(beanO);
	}

	/** The EJBObject of the entity with this key, loaded into the transaction if it is not there yet. */
	public EJBObject activateBean(Object key) throws FinderException, RemoteException {
		activateBeanO(key);
		return (EJBObject) createWrapper(key);
	}

	BeanO activateBeanO(Object key) throws FinderException, RemoteException {
		EJSContainer.Transaction tx = container.transaction();
		BeanO beanO = tx.find(this, key);
		if (beanO != null)
			return beanO;
		beanO = createBeanO();
		beanO.primaryKey = key;
		EntityBean bean = (EntityBean) beanO.bean;
		try {
			if (persister != null)
				persister.load(bean, key, true);
			bean.ejbActivate();
			bean.ejbLoad();
		} catch (FinderException | RemoteException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new EJSPersistenceException("activate failed:", ex);
		}
		tx.enlist(beanO);
		return beanO;
	}

	/** The EJBObjects of a CMP finder's rows (rows of entities already in the transaction keep those). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Enumeration getEnumeration(EJSFinder finder) throws FinderException, RemoteException {
		EJSContainer.Transaction tx = container.transaction();
		Vector result = new Vector();
		try {
			try {
				while (finder.next()) {
					Object key = persister.getPrimaryKey(finder.getRow());
					if (tx.find(this, key) == null) {
						BeanO beanO = createBeanO();
						beanO.primaryKey = key;
						persister.hydrate((EntityBean) beanO.bean, finder.getRow(), key);
						((EntityBean) beanO.bean).ejbActivate();
						((EntityBean) beanO.bean).ejbLoad();
						tx.enlist(beanO);
					}
					result.add(createWrapper(key));
				}
			} finally {
				finder.close();
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new EJSPersistenceException("finder failed:", ex);
		}
		return new FinderEnumeration(result);
	}

	/** One wrapper per primary key (one in all for a stateless session bean), exported once. */
	public synchronized EJSWrapper createWrapper(Object key) throws RemoteException {
		EJSWrapper wrapper = wrappers.get(key);
		if (wrapper == null) {
			try {
				wrapper = (EJSWrapper) wrapperClass.getConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new RemoteException("cannot make the wrapper " + wrapperClass.getName(), ex);
			}
			wrapper.container = container;
			wrapper.home = this;
			wrapper.primaryKey = key;
			container.export(wrapper);
			wrappers.put(key, wrapper);
		}
		return wrapper;
	}

	public EJBMetaData getEJBMetaData() throws RemoteException {
		return new MetaData(this);
	}

	public HomeHandle getHomeHandle() throws RemoteException {
		return new HomeHandleImpl((EJBHome) homeWrapper);
	}

	public void remove(Object key) throws RemoteException, RemoveException {
		if (isStateless())
			throw new RemoveException("a session bean has no primary key");
		BeanO beanO;
		try {
			beanO = activateBeanO(key);
		} catch (FinderException ex) {
			throw new RemoveException(ex.toString());
		}
		((EntityBean) beanO.bean).ejbRemove();
		if (persister != null) {
			try {
				persister.remove((EntityBean) beanO.bean);
			} catch (Exception ex) {
				throw new EJSPersistenceException("remove failed:", ex);
			}
		}
		container.transaction().delist(beanO);
	}

	public void remove(Handle handle) throws RemoteException, RemoveException {
		handle.getEJBObject().remove();
	}

	/** A stateless session bean instance from the pool, or a new one with setSessionContext and ejbCreate done. */
	synchronized Object takePooledBean() throws RemoteException {
		if (!pool.isEmpty())
			return pool.pop();
		BeanO beanO = new BeanO(this, newBean());
		try {
			((SessionBean) beanO.bean).setSessionContext(beanO.context(SessionContext.class));
			beanClass.getMethod("ejbCreate").invoke(beanO.bean);
		} catch (ReflectiveOperationException ex) {
			throw new RemoteException("ejbCreate failed", ex);
		}
		return beanO.bean;
	}

	synchronized void returnPooledBean(Object bean) {
		pool.push(bean);
	}

	private EnterpriseBean newBean() throws RemoteException {
		try {
			return (EnterpriseBean) beanClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new RemoteException("cannot make the bean " + beanClass.getName(), ex);
		}
	}

	/** A finder's result: it goes to remote clients by value, its EJBObjects as references. */
	@SuppressWarnings({ "serial", "rawtypes" })
	static class FinderEnumeration implements Enumeration, Serializable {
		private final Vector elements;
		private int next;

		FinderEnumeration(Vector elements) {
			this.elements = elements;
		}

		public boolean hasMoreElements() {
			return next < elements.size();
		}

		public Object nextElement() {
			return elements.get(next++);
		}
	}

	@SuppressWarnings("serial")
	static class MetaData implements EJBMetaData, Serializable {
		private final EJBHome home;
		private final Class<?> homeInterface;
		private final Class<?> remoteInterface;
		private final boolean session;

		MetaData(EJSHome home) {
			this.home = (EJBHome) home.homeWrapper;
			this.homeInterface = home.homeWrapper.getClass().getInterfaces()[0];
			this.remoteInterface = home.remoteInterface();
			this.session = home.isStateless();
		}

		public EJBHome getEJBHome() {
			return home;
		}

		public Class<?> getHomeInterfaceClass() {
			return homeInterface;
		}

		public Class<?> getRemoteInterfaceClass() {
			return remoteInterface;
		}

		/** The parameter of the home's findByPrimaryKey; a session bean has none. */
		public Class<?> getPrimaryKeyClass() {
			for (java.lang.reflect.Method m : homeInterface.getMethods())
				if (m.getName().equals("findByPrimaryKey"))
					return m.getParameterTypes()[0];
			return null;
		}

		public boolean isSession() {
			return session;
		}

		public boolean isStatelessSession() {
			return session;
		}
	}

	@SuppressWarnings("serial")
	static class HomeHandleImpl implements HomeHandle, Serializable {
		private final EJBHome home;

		HomeHandleImpl(EJBHome home) {
			this.home = home;
		}

		public EJBHome getEJBHome() {
			return home;
		}
	}

	@SuppressWarnings("serial")
	static class ObjectHandle implements Handle, Serializable {
		private final EJBObject object;

		ObjectHandle(EJBObject object) {
			this.object = object;
		}

		public EJBObject getEJBObject() {
			return object;
		}
	}
}
