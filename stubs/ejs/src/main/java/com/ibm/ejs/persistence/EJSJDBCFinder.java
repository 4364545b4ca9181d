/*
 * Stand-in for IBM WebSphere's com.ibm.ejs.persistence.EJSJDBCFinder: the rows of a finder's JDBC query;
 * closing it closes the result set and gives the statement back to the persister.
 */
package com.ibm.ejs.persistence;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EJSJDBCFinder implements EJSFinder {

	private final ResultSet resultSet;
	private final EJSJDBCPersister persister;
	private final PreparedStatement pstmt;

	public EJSJDBCFinder(ResultSet resultSet, EJSJDBCPersister persister, PreparedStatement pstmt) {
		this.resultSet = resultSet;
		this.persister = persister;
		this.pstmt = pstmt;
	}

	public boolean next() throws SQLException {
		return resultSet.next();
	}

	public Object getRow() {
		return resultSet;
	}

	public void close() throws SQLException {
		try {
			resultSet.close();
		} finally {
			persister.returnPreparedStatement(pstmt);
		}
	}
}
