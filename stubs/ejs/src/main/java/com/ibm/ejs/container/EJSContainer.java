/*
 * Stand-in for IBM WebSphere's EJB container, com.ibm.ejs.container.EJSContainer, for the IVP beans.
 * Deploys a bean (home bean, home wrapper, bean class, EJBObject wrapper class, CMP persister) and serves
 * every call of a generated wrapper between preInvoke and postInvoke. Transactions are container-managed,
 * "Required" for every method, over the one JDBC connection of the container: a call that finds no
 * transaction on its thread begins one (calls made from it join), and the call that began it commits
 * (entities stored first: ejbStore, then the CMP persister's store) or rolls back after an unchecked
 * exception. One transaction runs at a time. With an ORB, every wrapper is exported to it (RMI-IIOP).
 */
package com.ibm.ejs.container;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Util;
import javax.sql.DataSource;
import javax.transaction.TransactionRolledbackException;

import org.omg.CORBA.ORB;

import com.ibm.ejs.persistence.EJSJDBCPersister;

public class EJSContainer {

	private final Connection connection;
	private final ORB orb;
	private final ReentrantLock oneTransaction = new ReentrantLock(true);
	private final ThreadLocal<Transaction> current = new ThreadLocal<>();

	/**
	 * @param jdbcUrl the database of the beans
	 * @param orb the ORB remote clients call through, or null for callers in this JVM only
	 */
	public EJSContainer(String jdbcUrl, ORB orb) throws SQLException {
		connection = DriverManager.getConnection(jdbcUrl);
		connection.setAutoCommit(false);
		this.orb = orb;
	}

	/**
	 * Deploys one bean and returns its home wrapper (exported when there is an ORB).
	 *
	 * @param persister the CMP persister, or null for a BMP entity or a session bean
	 */
	public EJSWrapper deploy(EJSHome home, EJSWrapper homeWrapper, Class<?> beanClass, Class<? extends EJSWrapper> wrapperClass,
			EJSJDBCPersister persister) throws RemoteException {
		home.container = this;
		home.beanClass = beanClass;
		home.wrapperClass = wrapperClass;
		home.homeWrapper = homeWrapper;
		home.persister = persister;
		if (persister != null) {
			persister.home = home;
			persister.postInit();
		}
		homeWrapper.container = this;
		homeWrapper.home = home;
		export(homeWrapper);
		return homeWrapper;
	}

	/** Joins or begins the transaction, and returns the bean (home bean, session bean or entity) the call runs on. */
	public Object preInvoke(EJSWrapper wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
		if (current.get() == null) {
			oneTransaction.lock();
			current.set(new Transaction());
			s.beganTransaction = true;
		}
		s.transaction = current.get();
		EJSHome home = wrapper.home;
		if (wrapper == home.homeWrapper)
			return home;
		if (home.isStateless())
			return s.pooledBean = home.takePooledBean();
		try {
			return home.activateBeanO(wrapper.primaryKey).bean;
		} catch (FinderException ex) {
			throw new NoSuchObjectException("no entity " + wrapper.primaryKey + ": " + ex);
		}
	}

	/** Ends the call: the call that began the transaction commits it, or rolls it back after an unchecked exception. */
	public void postInvoke(EJSWrapper wrapper, int methodId, EJSDeployedSupport s) throws RemoteException {
		Transaction tx = s.transaction;
		if (s.pooledBean != null && s.uncheckedException == null)
			wrapper.home.returnPooledBean(s.pooledBean);
		if (tx == null)
			return;
		if (s.uncheckedException != null)
			tx.rollbackOnly = true;
		if (!s.beganTransaction)
			return;
		try {
			if (tx.rollbackOnly)
				connection.rollback();
			else
				commit(tx);
		} catch (SQLException ex) {
			throw new RemoteException("the transaction did not end", ex);
		} finally {
			current.remove();
			oneTransaction.unlock();
		}
	}

	private void commit(Transaction tx) throws SQLException, RemoteException {
		try {
			for (BeanO beanO : new ArrayList<>(tx.entities.values()))
				store(beanO);
			connection.commit();
		} catch (Exception ex) {
			connection.rollback();
			TransactionRolledbackException rolledBack = new TransactionRolledbackException("commit failed: " + ex);
			rolledBack.detail = ex;
			throw rolledBack;
		}
	}

	private void store(BeanO beanO) throws Exception {
		((EntityBean) beanO.bean).ejbStore();
		if (beanO.home.persister != null)
			beanO.home.persister.store((EntityBean) beanO.bean);
	}

	/** Stores this home's entities of the transaction, so that a finder's query sees their changes. */
	public void flush(EJSHome home) throws RemoteException {
		try {
			for (BeanO beanO : transaction().entities.values())
				if (beanO.home == home)
					store(beanO);
		} catch (Exception ex) {
			throw new RemoteException("store failed", ex);
		}
	}

	/** The connection of the current transaction. */
	public Connection getConnection() {
		transaction();
		return connection;
	}

	/**
	 * A DataSource for BMP beans: its connections are the current transaction's, and closing one leaves the
	 * connection to the container.
	 */
	public DataSource getDataSource() {
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (proxy instanceof DataSource) {
					if (!method.getName().equals("getConnection"))
						throw new UnsupportedOperationException(method.getName());
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, this);
				}
				if (method.getName().equals("close"))
					return null;
				try {
					return method.invoke(getConnection(), args);
				} catch (InvocationTargetException ex) {
					throw ex.getCause();
				}
			}
		};
		return (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataSource.class }, handler);
	}

	Transaction transaction() {
		Transaction tx = current.get();
		if (tx == null)
			throw new IllegalStateException("no transaction on this thread");
		return tx;
	}

	void export(EJSWrapper wrapper) throws RemoteException {
		if (orb == null)
			return;
		PortableRemoteObject.exportObject((Remote) wrapper);
		Util.getTie((Remote) wrapper).orb(orb);
	}

	/** The entities of one transaction, by home and primary key. */
	static class Transaction {
		final Map<List<Object>, BeanO> entities = new LinkedHashMap<>();
		boolean rollbackOnly;

		BeanO find(EJSHome home, Object key) {
			return entities.get(List.of(home, key));
		}

		void enlist(BeanO beanO) {
			entities.put(List.of(beanO.home, beanO.primaryKey), beanO);
		}

		void delist(BeanO beanO) {
			if (beanO.primaryKey != null)
				entities.remove(List.of(beanO.home, beanO.primaryKey));
		}
	}
}
