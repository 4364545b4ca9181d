/*
 * Bean-managed-persistence entity bean for a policy row in BBO.POLICYBMP. The container calls
 * ejbCreate to insert the row, ejbFindByPrimaryKey to check that it exists, ejbLoad to read
 * premium and amount into the public fields, ejbStore to write them back, and ejbRemove to delete
 * the row. Every database step looks up the IVP data source and opens its own connection, then
 * closes the statement and connection in finally blocks, so no connection is held between calls.
 * Between ejbLoad and ejbStore the fields are the bean's working copy of the row.
 */
package com.ibm.ws390.samples.ivp.ejb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

//
// BMP entity bean implementation class for Entity Bean: Policy
// (the bean reads and writes its row of BBO.POLICYBMP itself, through the IVP data source)
//
public  class PolicyBMPBean implements javax.ejb.EntityBean
{
    //
    // Entity object specific persistent fields (visible to the bean only)
    //
    private javax.ejb.EntityContext myEntityCtx;

    //
    // Persistent fields, kept by the bean
    //
    public float premium;	//Current value of field premium 
    public double amount;	//Current value of field amount 
    public int policyNo;	//Current value of Primary Key policyNo 

    /**
     * JNDI name in the component's own environment, looked up in getConnection for every database
     * call.
     */
    private static final String _dataSourceName = "java:comp/env/jdbc/ivp";
    private static final String _createString =
        "INSERT INTO BBO.POLICYBMP (PNUMBER, PPREMIUM, PAMOUNT) VALUES (?, ?, ?)";
    private static final String _findString =
        "SELECT T1.PNUMBER FROM BBO.POLICYBMP  T1 WHERE T1.PNUMBER = ?";
    /**
     * FOR UPDATE asks the database to lock the selected row as it is read, ahead of the UPDATE
     * that ejbStore issues.
     */
    private static final String _loadForUpdateString =
        "SELECT T1.PPREMIUM, T1.PAMOUNT FROM BBO.POLICYBMP  T1 WHERE T1.PNUMBER = ? FOR UPDATE";
    /**
     * Parameter order is premium, amount, then the key, which is the order update binds them in
     * when withFields is true.
     */
    private static final String _storeString =
        "UPDATE BBO.POLICYBMP  SET PPREMIUM = ?, PAMOUNT = ? WHERE PNUMBER = ?";
    /**
     * Only the key is bound, which is the case where update is called with withFields false.
     */
    private static final String _removeString =
        "DELETE FROM BBO.POLICYBMP  WHERE PNUMBER = ?";

    //
    // Entity Context interface management routines
    //
    public javax.ejb.EntityContext getEntityContext()
    {
        return myEntityCtx;
    }

    public void setEntityContext(javax.ejb.EntityContext context)
    {
        myEntityCtx = context;
    }

    public void unsetEntityContext()
    {
        myEntityCtx = null;
    }

    public void ejbActivate()
    {
    }

    //
    // Entity bean life cycle functions
    //
    public PolicyBMPKey ejbCreate
	(int policyNo) 
            throws javax.ejb.CreateException
    { 
        // New policies start with premium and amount at zero. The fields are set before the
        // INSERT, so the row and the bean hold the same values.
        this.policyNo = policyNo;
        this.premium = 0.0f;
        this.amount = 0.0;

        Connection con = getConnection();
        try
        {
            PreparedStatement pstmt = con.prepareStatement(_createString);
            try
            {
                pstmt.setInt(1, policyNo);
                pstmt.setFloat(2, premium);
                pstmt.setDouble(3, amount);
                pstmt.executeUpdate();
            }
            finally
            {
                pstmt.close();
            }
        }
        catch (SQLException ex)
        {
            if ("23505".equals(ex.getSQLState()))	// unique constraint: the policy exists
                throw new javax.ejb.DuplicateKeyException("Policy " + policyNo + " already exists");
            // Any other SQL failure becomes an EJBException, which is unchecked, so the caller
            // sees a system error rather than a CreateException.
            throw new javax.ejb.EJBException(ex);
        }
        finally
        {
            close(con);
        }
	// The home bean passes this key to the container's postCreate to build the client's reference.
	return new PolicyBMPKey(policyNo);
    }

    public void ejbPostCreate
	(int policyNo) 
            throws javax.ejb.CreateException
    {
    }

    public PolicyBMPKey ejbFindByPrimaryKey(PolicyBMPKey key)
            throws javax.ejb.FinderException
    {
        Connection con = getConnection();
        try
        {
            PreparedStatement pstmt = con.prepareStatement(_findString);
            try
            {
                pstmt.setInt(1, key.policyNo);
                // Only existence matters: the query selects just the key column, and an empty
                // result becomes ObjectNotFoundException. Closing the statement in the finally
                // block also closes its result set.
                if (!pstmt.executeQuery().next())
                    throw new javax.ejb.ObjectNotFoundException("Policy " + key + " not found");
                // Returns the caller's key object itself once the row is found. Returning inside
                // try still runs both finally blocks, closing the statement and then the
                // connection.
                return key;
            }
            finally
            {
                pstmt.close();
            }
        }
        catch (SQLException ex)
        {
            throw new javax.ejb.EJBException(ex);
        }
        finally
        {
            close(con);
        }
    }

    public void ejbLoad()
    {
        // The key is taken from the entity context. The policyNo field is set from it only after
        // the row is found.
        PolicyBMPKey key = (PolicyBMPKey)myEntityCtx.getPrimaryKey();
        Connection con = getConnection();
        try
        {
            PreparedStatement pstmt = con.prepareStatement(_loadForUpdateString);
            try
            {
                pstmt.setInt(1, key.policyNo);
                ResultSet resultSet = pstmt.executeQuery();
                if (!resultSet.next())
                    throw new javax.ejb.NoSuchEntityException("Policy " + key + " not found");
                this.policyNo = key.policyNo;
                // Columns are read by position in SELECT order: 1 is PPREMIUM and 2 is PAMOUNT.
                this.premium = resultSet.getFloat(1);
                this.amount = resultSet.getDouble(2);
            }
            finally
            {
                pstmt.close();
            }
        }
        catch (SQLException ex)
        {
            throw new javax.ejb.EJBException(ex);
        }
        finally
        {
            close(con);
        }
    }

    public void ejbPassivate()
    {
    }

    public void ejbRemove()
        throws javax.ejb.RemoveException
    {
        // Deletes the row whose key is in the policyNo field, so that field must hold this
        // entity's key when the container removes the bean.
        update(_removeString, false);
    }

    public void ejbStore()
    {
        update(_storeString, true);
    }

    //
    // Runs the UPDATE (with the fields) or the DELETE of this bean's row
    //
    private void update(String sql, boolean withFields)
    {
        Connection con = getConnection();
        try
        {
            PreparedStatement pstmt = con.prepareStatement(sql);
            try
            {
                // Placeholder numbers follow the SQL. For the UPDATE, premium is 1, amount is 2,
                // and after the two i++ the key is 3. For the DELETE nothing is bound first, so
                // the key is 1.
                int i = 1;
                if (withFields)
                {
                    pstmt.setFloat(i++, premium);
                    pstmt.setDouble(i++, amount);
                }
                pstmt.setInt(i, policyNo);
                pstmt.executeUpdate();
            }
            finally
            {
                pstmt.close();
            }
        }
        catch (SQLException ex)
        {
            throw new javax.ejb.EJBException(ex);
        }
        finally
        {
            close(con);
        }
    }

    //
    // A connection of the IVP data source (in the container's transaction)
    //
    private Connection getConnection()
    {
        try
        {
            // A new InitialContext is created per call. Any naming or SQL failure is wrapped in an
            // EJBException in the catch below.
            javax.sql.DataSource ds = (javax.sql.DataSource)new javax.naming.InitialContext().lookup(_dataSourceName);
            return ds.getConnection();
        }
        catch (Exception ex)
        {
            throw new javax.ejb.EJBException(ex);
        }
    }

    private void close(Connection con)
    {
        try
        {
            // A failure to close is also turned into an EJBException, so callers see only
            // unchecked exceptions from this helper.
            con.close();
        }
        catch (SQLException ex)
        {
            throw new javax.ejb.EJBException(ex);
        }
    }

    //
    // User defined methods
    //
    //Getter and setter methods for fields, Java-style
    public float getPremium ( ) 
    {
        return this.premium;
    }

    public void setPremium ( float  newPremium ) 
    {
        this.premium = newPremium;
    } 
    public double getAmount ( ) 
    {
        return this.amount;
    }

    public void setAmount ( double  newAmount ) 
    {
        this.amount = newAmount;
    } 
    /**
     * Within this class, policyNo is assigned only by ejbCreate and ejbLoad, and there is no
     * setter for it.
     */
    public int getPolicyNo ( ) 
    {
        return this.policyNo;
    }

}
