/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.persistence.EJSFinder: the rows of a CMP finder's query, which
 * the container (EJSHome.getEnumeration) turns into EJBObjects.
 */
package com.ibm.ejs.persistence;

import java.sql.SQLException;

public interface EJSFinder {

	/** Moves to the next row; false when there is none. */
	boolean next() throws SQLException;

	/** The current row, as the persister's getPrimaryKey and hydrate read it. */
	Object getRow();

	/** Ends the query. */
	void close() throws SQLException;
}
