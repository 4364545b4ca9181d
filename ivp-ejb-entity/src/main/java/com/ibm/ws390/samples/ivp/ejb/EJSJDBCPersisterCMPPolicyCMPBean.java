/*
 * Maps PolicyCMP bean fields to rows of the BBO.POLICYDO table over JDBC, one row per policy
 * number. Each create, load, store and remove borrows a prepared statement from the inherited pool
 * and returns it in a finally block. load and refresh read a row and pass it to hydrate, which
 * fills the bean. The two premium finders run a query and hand the open result set and statement
 * to an EJSJDBCFinder, and getPrimaryKey pulls each row's key.
 */
package com.ibm.ws390.samples.ivp.ejb;

import com.ibm.ejs.persistence.EJSFinder;
import com.ibm.ejs.persistence.EJSJDBCFinder;
import com.ibm.ejs.persistence.EJSPersistenceException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class EJSJDBCPersisterCMPPolicyCMPBean extends com.ibm.ejs.persistence.EJSJDBCPersister implements EJSFinderPolicyCMPBean
{

	/**
	 * Both load queries select columns in the order PNUMBER, PPREMIUM, PAMOUNT, which hydrate and
	 * getPrimaryKey rely on when reading by column index; the second variant adds FOR UPDATE to
	 * lock the row.
	 */
	private static final String _loadString =
		"SELECT T1.PNUMBER, T1.PPREMIUM, T1.PAMOUNT FROM BBO.POLICYDO  " +
		"T1 WHERE T1.PNUMBER = ?";
	private static final String _loadForUpdateString =
		"SELECT T1.PNUMBER, T1.PPREMIUM, T1.PAMOUNT FROM BBO.POLICYDO  " +
		"T1 WHERE T1.PNUMBER = ? FOR UPDATE";
	private byte [] serObj;
	private static final String _createString =
		"INSERT INTO BBO.POLICYDO (PNUMBER, PPREMIUM, PAMOUNT) VALUES (?, ?, ?)";
	private static final String _storeString =
		"UPDATE BBO.POLICYDO  SET PPREMIUM = ?, PAMOUNT = ? WHERE " +
		"PNUMBER = ?";
	private static final String _removeString =
		"DELETE FROM BBO.POLICYDO  WHERE PNUMBER = ?";

	public void postInit()
	{
	}

	public EJSJDBCPersisterCMPPolicyCMPBean () throws java.rmi.RemoteException
	{
		serObj= null;
	}

	public void _create(javax.ejb.EntityBean eb) throws Exception
	{
		Object objectTemp =	null;

		PolicyCMPBean b =	(PolicyCMPBean)eb;
		PreparedStatement pstmt =	this.getPreparedStatement(_createString);
		try
		{
			// Parameter positions follow the INSERT column list: number, premium, amount.
			pstmt.setInt(1, b.pnumber);
			pstmt.setDouble(2, b.ppremium);
			pstmt.setDouble(3, b.pamount);
			pstmt.executeUpdate();
		}
		finally
		{
			this.returnPreparedStatement(pstmt);
		}
	}

	public void hydrate(javax.ejb.EntityBean eb, Object data, Object pKey) throws Exception
	{
		Object objectTemp = null;

		PolicyCMPBean b = (PolicyCMPBean) eb;
		PolicyCMPKey	_primaryKey =	(PolicyCMPKey)pKey;
		ResultSet resultSet = (ResultSet) data;

		// The key field is taken from the supplied key rather than from column 1; premium and
		// amount come from columns 2 and 3.
		b.pnumber = _primaryKey.pnumber;
		 b.ppremium = resultSet.getDouble(2);
		 b.pamount = resultSet.getDouble(3);

	}

	public void load(javax.ejb.EntityBean eb, Object pKey, boolean forUpdate) throws Exception
	{
		Object objectTemp =	null;

		PolicyCMPBean b =	(PolicyCMPBean)eb;
		PolicyCMPKey	_primaryKey =	(PolicyCMPKey)pKey;

		ResultSet resultSet=null;
		PreparedStatement pstmt = forUpdate ?	this.getPreparedStatement(_loadForUpdateString) : this.getPreparedStatement(_loadString);
		try
		{
			pstmt.setInt(1, _primaryKey.pnumber);
			resultSet =	pstmt.executeQuery();

			// No matching row means the policy does not exist, so the caller gets
			// ObjectNotFoundException before hydrate would read from an empty cursor.
			if (!resultSet.next())
			{
				throw new javax.ejb.ObjectNotFoundException();
			}
			this.hydrate(eb,resultSet,pKey);
		}
		finally
		{
			// close the cursor
			if (resultSet != null)
			{
				// The result set is closed before the statement goes back to the pool.
				resultSet.close();
			}

			this.returnPreparedStatement(pstmt);
		}
	}


	public void refresh(javax.ejb.EntityBean eb, boolean forUpdate) throws Exception
	{
		PolicyCMPBean b =	(PolicyCMPBean)eb;
		PolicyCMPKey	_primaryKey =	new	PolicyCMPKey();

		_primaryKey.pnumber = b.pnumber;

		// Reloads the bean's row using a key rebuilt from its current pnumber, optionally locking
		// it.
		this.load(b,_primaryKey, forUpdate);
	}

	public void store(javax.ejb.EntityBean eb) throws Exception
	{
		Object objectTemp =	null;

		PolicyCMPBean b =	(PolicyCMPBean)eb;
		PolicyCMPKey	_primaryKey =	new	PolicyCMPKey();

		_primaryKey.pnumber = b.pnumber;

		PreparedStatement pstmt = this.getPreparedStatement(_storeString);
		try
		{
			// The UPDATE binds premium and amount first and the key last, so indexes 3, 1, 2 here
			// match its placeholders.
			pstmt.setInt(3, _primaryKey.pnumber);
			pstmt.setDouble(1, b.ppremium);
			pstmt.setDouble(2, b.pamount);
			pstmt.executeUpdate();
		}
		finally
		{
			this.returnPreparedStatement(pstmt);
		}

	}

	public void remove(javax.ejb.EntityBean eb) throws Exception
	{
		Object objectTemp =	null;

		PolicyCMPBean b =	(PolicyCMPBean)eb;
		PolicyCMPKey	_primaryKey =	new	PolicyCMPKey();

		_primaryKey.pnumber = b.pnumber;
		PreparedStatement pstmt = this.getPreparedStatement(_removeString);
		try
		{
			pstmt.setInt(1, _primaryKey.pnumber);
			pstmt.executeUpdate();
		}
		finally
		{
			this.returnPreparedStatement(pstmt);
		}
	}

	public Object getPrimaryKey(Object data) throws Exception
	{	
		PolicyCMPKey key = new PolicyCMPKey();

		ResultSet resultSet = (ResultSet)data;
		// A null cursor yields a null key instead of an error.
		if (resultSet != null) {
			Object objectTemp =	null;

			key.pnumber = resultSet.getInt(1);
			return	key;
		}	
		else
			return	null;	//no resultset available to hydrate from
	}

	public EJSFinder findPremiumGreaterThan(double ppremium) throws javax.ejb.FinderException, java.rmi.RemoteException
	{
		ResultSet resultSet = null;
		PreparedStatement pstmt = null;
		
		try
		{
		  
		  this.preFind();

	      pstmt = this.getPreparedStatement("SELECT T1.PNUMBER, T1.PPREMIUM, " +
   "T1.PAMOUNT FROM BBO.POLICYDO  T1 WHERE PPREMIUM > ?"

  );
	      // Strict comparison: with 100.0, a row with premium 150.0 matches but one at exactly
	      // 100.0 does not.
	      pstmt.setDouble(1,ppremium);
	      resultSet = pstmt.executeQuery();

	      // On success the statement is not returned here; it travels with the result set inside
	      // the finder.
	      return new EJSJDBCFinder(resultSet, this, pstmt);
      }
	  catch(Exception ex)
	  {
	  	// A failure while returning the statement is ignored, so the original find error is the
	  	// one wrapped and thrown.
	  	try { if (pstmt != null) this.returnPreparedStatement(pstmt); } catch (Exception returnEx) { }
	  	throw new EJSPersistenceException("find failed:",ex);
  	  }
	  
	}

	public EJSFinder findPremiumEqualTo(double ppremium) throws javax.ejb.FinderException, java.rmi.RemoteException
	{
		ResultSet resultSet = null;
		PreparedStatement pstmt = null;
		
		try
		{
		  
		  this.preFind();

	      pstmt = this.getPreparedStatement("SELECT T1.PNUMBER, T1.PPREMIUM, " +
   "T1.PAMOUNT FROM BBO.POLICYDO  T1 WHERE PPREMIUM = ?"

  );
	      // Uses SQL equality on PPREMIUM, so only rows whose stored premium equals the argument
	      // are returned.
	      pstmt.setDouble(1,ppremium);
	      resultSet = pstmt.executeQuery();

	      return new EJSJDBCFinder(resultSet, this, pstmt);
      }
	  catch(Exception ex)
	  {
	  	try { if (pstmt != null) this.returnPreparedStatement(pstmt); } catch (Exception returnEx) { }
	  	throw new EJSPersistenceException("find failed:",ex);
  	  }
	  
	}

	public PolicyCMP findByPrimaryKey(PolicyCMPKey key) throws java.rmi.RemoteException, javax.ejb.FinderException
	{
		// Lookup by key goes through the home's activateBean rather than a query issued here.
		return (PolicyCMP)super.home.activateBean(key);
	}
}
