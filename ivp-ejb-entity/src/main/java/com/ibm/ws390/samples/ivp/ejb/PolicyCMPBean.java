package com.ibm.ws390.samples.ivp.ejb;

//
// CMP entity bean implementation class for Entity Bean: Policy
//
public  class PolicyCMPBean implements javax.ejb.EntityBean
{
    //
    // Entity object specific persistent fields (visible to the bean only)
    //
    private javax.ejb.EntityContext myEntityCtx;

    //
    // Persistent fields from the deployment descriptor
    // (visible to container)
    //
    public double ppremium;	//Current value of Persistent Field ppremium 
    public double pamount;	//Current value of Persistent Field pamount 
    /**
     * keyFromBean reads this field directly, so ejbCreate must set it before the home builds the
     * key.
     */
    public int pnumber;	//Current value of (CMP) Primary Key pnumber 

	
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
        // Activate, create and load all reset the relationship variables whenever the instance
        // takes on an identity or fresh state.
        _initLinks();
    }

    //
    // Entity bean life cycle functions
    //
    public PolicyCMPKey ejbCreate
	(int pnumber) 
            throws javax.ejb.CreateException
    { 
	_initLinks(); 
        this.pnumber = pnumber;

	// Under CMP this returns null, and the home derives the key from pnumber instead.
	return null;
    }

    public void ejbLoad()
    {
        _initLinks(); 
    }

    public void ejbPassivate()
    {
    }

    public void ejbPostCreate
	(int pnumber) 
            throws javax.ejb.CreateException
    {
    }

    public void ejbRemove()
        throws javax.ejb.RemoveException
    {
        try
        {
            _removeLinks(); 
        }
        catch (java.rmi.RemoteException e)
        {
            // Only the message is carried over; the original exception is not attached as a cause.
            throw new javax.ejb.RemoveException(e.getMessage());
        } 
    }

    public void ejbStore()
    {
    }
 

    /* _initLinks
     *   Internal method to initialize the CMR variables
     */
    protected void _initLinks()
    {
    }

    /* _getLinks
     *   Internal method to get a vector of the non-null relationships
     */
    protected java.util.Vector _getLinks()
    {
	    java.util.Vector links = new java.util.Vector();

	    return links;
    }

    /* _removeLinks
     *   Internal method to remove all relationships
     */
    protected void _removeLinks()
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        java.util.List _links = _getLinks();
	    // _getLinks returns an empty list, so this loop has nothing to remove.
	    for (int i = 0; i < _links.size(); i++)
        {
            // A FinderException on one link is swallowed so the remaining links are still removed.
            try
            {
                ((com.ibm.ivj.ejb.associations.interfaces.Link)_links.get(i)).remove();
            }
            catch (javax.ejb.FinderException e)
            {
            }
        }
    }

    //
    // User defined methods
    //
    //Getter and setter methods for Persistent Fields, Java-style
    public double getPpremium ( ) 
    {
        return this.ppremium;
    }

    public void setPpremium ( double  newPpremium ) 
    {
        this.ppremium = newPpremium;
    } 
    public double getPamount ( ) 
    {
        return this.pamount;
    }

    public void setPamount ( double  newPamount ) 
    {
        this.pamount = newPamount;
    } 
    public int getPolicyNo ( ) 
    {
        // Exposed as PolicyNo but backed by the pnumber key field.
        return this.pnumber;
    }

}
