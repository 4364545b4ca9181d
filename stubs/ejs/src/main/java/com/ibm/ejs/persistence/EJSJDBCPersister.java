/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.persistence.EJSJDBCPersister: the base of the generated JDBC
 * persisters of CMP entities (EJSJDBCPersister...Bean). The container calls the SQL methods a subclass
 * implements; the subclass runs its statements on the connection of the container's current transaction.
 */
package com.ibm.ejs.persistence;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.EntityBean;

import com.ibm.ejs.container.EJSHome;

public abstract class EJSJDBCPersister {

	/** The home bean of the persisted entity (set when the bean is deployed). */
	public EJSHome home;

	public EJSJDBCPersister() throws RemoteException {
	}

	public abstract void postInit();

	/** Inserts the entity's row. */
	public abstract void _create(EntityBean eb) throws Exception;

	/** Copies a row (of a finder or of load) into the bean. */
	public abstract void hydrate(EntityBean eb, Object data, Object pKey) throws Exception;

	/** Reads the row of the key into the bean; throws ObjectNotFoundException when there is none. */
	public abstract void load(EntityBean eb, Object pKey, boolean forUpdate) throws Exception;

	/** Updates the entity's row. */
	public abstract void store(EntityBean eb) throws Exception;

	/** Deletes the entity's row. */
	public abstract void remove(EntityBean eb) throws Exception;

	/** The primary key of a row. */
	public abstract Object getPrimaryKey(Object data) throws Exception;

	public PreparedStatement getPreparedStatement(String sql) throws SQLException {
		return home.container.getConnection().prepareStatement(sql);
	}

	public void returnPreparedStatement(PreparedStatement pstmt) throws SQLException {
		pstmt.close();
	}

	/** Before a finder's query: the entity's changes in the transaction go to the database. */
	public void preFind() throws RemoteException {
		home.container.flush(home);
	}
}
