/*
 * Client-side proxy that carries the EJBHome operations of PolicySessionHome over RMI-IIOP. Each
 * public method first asks Util.isLocal whether the target servant lives in this ORB. If it does
 * not, the method marshals its arguments into a request, invokes it, and unmarshals the reply or a
 * user exception. If it does, the method borrows the servant through _servant_preinvoke, calls it
 * directly with ORB-copied arguments and results, and releases it with _servant_postinvoke. The
 * static Class fields are shared by all methods for unmarshalling and local dispatch, and the
 * static initializer at the end of the class fills them once.
 */
package com.ibm.ws390.samples.ivp.ejb;

public class _PolicySessionHome_Stub extends javax.rmi.CORBA.Stub implements com.ibm.ws390.samples.ivp.ejb.PolicySessionHome 
{  
    /**
     * Repository IDs this proxy reports, the home interface first and then its EJBHome parent; the
     * ORB uses them to answer type queries on the reference.
     */
    private static final java.lang.String _type_ids [] = {        
    "RMI:com.ibm.ws390.samples.ivp.ejb.PolicySessionHome:0000000000000000","RMI:javax.ejb.EJBHome:0000000000000000"    }; 

    public java.lang.String [] _ids ()
    {	
        // Returns the shared static array itself rather than a copy, so callers must not modify
        // it.
        return _type_ids;
    }

    /**
     * Fetches the home metadata through the attribute-style operation name used for getters and
     * decodes the reply as a value of ejbMetaDataClass.
     */
    public javax.ejb.EJBMetaData getEJBMetaData () throws java.rmi.RemoteException
    {	
        // Remote path, taken whenever the ORB reports that the target is not colocated with this
        // caller.
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    // The true flag asks for a reply; _invoke then sends the request and hands
                    // back the reply stream.
                    org.omg.CORBA.portable.OutputStream $out = _request("_get_EJBMetaData", true);
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
                    
                    return (javax.ejb.EJBMetaData) $in.read_value(ejbMetaDataClass);
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    // A user exception's stream starts with its repository ID; this getter
                    // declares nothing beyond RemoteException, so any ID is reported as an
                    // UnexpectedException.
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // The ORB asked for the request to be rebuilt, so the whole method starts
                    // over, re-running the isLocal check.
                    return getEJBMetaData();
                } 
                finally 
                {                    
                    // Returns the reply stream to the ORB on every exit, including the retry; $in
                    // is still null if no reply stream was obtained.
                    _releaseReply($in);
                }
            } 
            catch (org.omg.CORBA.SystemException $ex) 
            {                
                // Maps an ORB system exception from any step above onto the RemoteException this
                // method declares.
                throw javax.rmi.CORBA.Util.mapSystemException($ex);
            }
        } 
        else 
        {            
            // optimized _get invocation. We use servant directly.
            
            org.omg.CORBA.portable.ServantObject $so = 
            _servant_preinvoke("_get_EJBMetaData", policySessionHomeClass);
            
            // No servant is available for a direct call, so the method starts over, re-running the
            // isLocal check instead of dereferencing a null ServantObject.
            if ($so == null) 
            {                
                return getEJBMetaData();
            }
            
            try 
            {                
                // The result is copied through the ORB so the caller receives a by-value copy, as
                // a remote reply would give, not an object shared with the servant.
                return (javax.ejb.EJBMetaData) javax.rmi.CORBA.Util.copyObject(
                ((com.ibm.ws390.samples.ivp.ejb.PolicySessionHome)$so.servant).getEJBMetaData(),
                _orb());
            } 
            catch (java.lang.Throwable ex) 
            {                
                // The exception is copied for the same reason; since only RemoteException is
                // declared, it is then wrapped for the caller.
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());                
                throw javax.rmi.CORBA.Util.wrapException(ex);
            } 
            finally 
            {                
                // Runs in finally, so every successful _servant_preinvoke is paired with a release
                // even when the servant call throws.
                _servant_postinvoke($so);
            }
        }
    }
	    /**
	     * The static initializer appears after this null initializer in the text, so it runs later
	     * and its assignment is not overwritten.
	     */
	    private static java.lang.Class ejbMetaDataClass = null;

    /**
     * Same flow as getEJBMetaData, but the handle is read with read_abstract_interface because
     * HomeHandle maps to an abstract interface, which may arrive as either a value or an object
     * reference.
     */
    public javax.ejb.HomeHandle getHomeHandle () throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("_get_homeHandle", true);
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
                    
                    return (javax.ejb.HomeHandle) $in.read_abstract_interface(homeHandleClass);
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    return getHomeHandle();
                } 
                finally 
                {                    
                    _releaseReply($in);
                }
            } 
            catch (org.omg.CORBA.SystemException $ex) 
            {                
                throw javax.rmi.CORBA.Util.mapSystemException($ex);
            }
        } 
        else 
        {            
            // optimized _get invocation. We use servant directly.
            
            org.omg.CORBA.portable.ServantObject $so = 
            _servant_preinvoke("_get_homeHandle", policySessionHomeClass);
            
            if ($so == null) 
            {                
                return getHomeHandle();
            }
            
            try 
            {                
                return (javax.ejb.HomeHandle) javax.rmi.CORBA.Util.copyObject(
                ((com.ibm.ws390.samples.ivp.ejb.PolicySessionHome)$so.servant).getHomeHandle(),
                _orb());
            } 
            catch (java.lang.Throwable ex) 
            {                
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());                
                throw javax.rmi.CORBA.Util.wrapException(ex);
            } 
            finally 
            {                
                _servant_postinvoke($so);
            }
        }
    }

	    /**
	     * Expected servant type passed to _servant_preinvoke in every local branch; set by the
	     * static initializer.
	     */
	    private static java.lang.Class policySessionHomeClass = null;

    /**
     * Removes a bean by its primary key. The operation name carries the parameter type because
     * remove is overloaded, and the key is written with writeAny because its static type is
     * Object.
     */
    public void remove (java.lang.Object arg0) throws java.rmi.RemoteException , javax.ejb.RemoveException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("remove__java_lang_Object", true);
                    
                    javax.rmi.CORBA.Util.writeAny($out,arg0);
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    // exception
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();
                    
                    // RemoveException is the only declared application exception, so only that ID
                    // is decoded into the real exception; any other ID becomes an
                    // UnexpectedException.
                    if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                        throw (javax.ejb.RemoveException) $in.read_value(removeExceptionClass);
                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Retries the full call; because the method returns nothing, control simply
                    // falls out of the try after the retry finishes.
                    remove(arg0);
                } 
                finally 
                {                    
                    _releaseReply($in);
                }
            } 
            catch (org.omg.CORBA.SystemException $ex) 
            {                
                throw javax.rmi.CORBA.Util.mapSystemException($ex);
            }
        } 
        else 
        {            
            // optimized shortcut (no marshalling)
            
            org.omg.CORBA.portable.ServantObject $so = 
            _servant_preinvoke("remove__java_lang_Object", policySessionHomeClass);
            
            if ($so == null) 
            {                
                remove(arg0);
                // Without this return, execution would go on to use the null ServantObject after
                // the retried call.
                return;
            }
            
            try 
            {		
                
                // The key is copied before the servant sees it, so neither side can change an
                // object the other still holds, as with remote by-value passing.
                java.lang.Object copy_arg0 = javax.rmi.CORBA.Util.copyObject(arg0,_orb());
                
                ((com.ibm.ws390.samples.ivp.ejb.PolicySessionHome)$so.servant).remove(copy_arg0);
            } 
            catch (java.lang.Throwable ex) 
            {                
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                
                // The declared RemoveException passes through unchanged after copying; anything
                // else is wrapped.
                if(ex instanceof javax.ejb.RemoveException) 
                {                    
                    throw (javax.ejb.RemoveException)ex;
                }                      
                throw javax.rmi.CORBA.Util.wrapException(ex);
            } 
            finally 
            {                
                _servant_postinvoke($so);
            }
        }
    }

    /**
     * Same flow as the key-based remove, but the handle is marshalled with writeAbstractObject
     * because Handle maps to an abstract interface.
     */
    public void remove (javax.ejb.Handle arg0) throws java.rmi.RemoteException , javax.ejb.RemoveException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("remove__javax_ejb_Handle", true);
                    
                    javax.rmi.CORBA.Util.writeAbstractObject($out,arg0);
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    // exception
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();
                    
                    if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                        throw (javax.ejb.RemoveException) $in.read_value(removeExceptionClass);
                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    remove(arg0);
                } 
                finally 
                {                    
                    _releaseReply($in);
                }
            } 
            catch (org.omg.CORBA.SystemException $ex) 
            {                
                throw javax.rmi.CORBA.Util.mapSystemException($ex);
            }
        } 
        else 
        {            
            // optimized shortcut (no marshalling)
            
            org.omg.CORBA.portable.ServantObject $so = 
            _servant_preinvoke("remove__javax_ejb_Handle", policySessionHomeClass);
            
            if ($so == null) 
            {                
                remove(arg0);
                return;
            }
            
            try 
            {		
                
                // The cast is needed because copyObject returns Object; the copy keeps the same
                // by-value rule as the key-based remove.
                javax.ejb.Handle copy_arg0 = (javax.ejb.Handle) javax.rmi.CORBA.Util.copyObject(arg0,_orb());
                
                ((com.ibm.ws390.samples.ivp.ejb.PolicySessionHome)$so.servant).remove(copy_arg0);
            } 
            catch (java.lang.Throwable ex) 
            {                
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                
                if(ex instanceof javax.ejb.RemoveException) 
                {                    
                    throw (javax.ejb.RemoveException)ex;
                }                      
                throw javax.rmi.CORBA.Util.wrapException(ex);
            } 
            finally 
            {                
                _servant_postinvoke($so);
            }
        }
    }

    /**
     * Asks the home for a new session bean and returns it typed as PolicySession; CreateException
     * is the declared failure.
     */
    public com.ibm.ws390.samples.ivp.ejb.PolicySession create () throws javax.ejb.CreateException, java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("create", true);
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
                    
                    // Reads an object reference from the reply; passing the PolicySession class
                    // lets the ORB return it typed to that interface.
                    return (com.ibm.ws390.samples.ivp.ejb.PolicySession)
                    $in.read_Object(com.ibm.ws390.samples.ivp.ejb.PolicySession.class);
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    // exception
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();
                    
                    // CreateException is the one declared application exception, so only its ID is
                    // rebuilt from the stream; other IDs become UnexpectedException.
                    if (_id.equals("IDL:javax/ejb/CreateEx:1.0"))
                        throw (javax.ejb.CreateException) $in.read_value(createExceptionClass);
                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    return create();
                } 
                finally 
                {                    
                    _releaseReply($in);
                }
            } 
            catch (org.omg.CORBA.SystemException $ex) 
            {                
                throw javax.rmi.CORBA.Util.mapSystemException($ex);
            }
        } 
        else 
        {            
            // optimized shortcut (no marshalling)
            
            org.omg.CORBA.portable.ServantObject $so = 
            _servant_preinvoke("create", policySessionHomeClass);
            
            if ($so == null) 
            {                
                // Restarts the call when direct dispatch is unavailable, as in the other local
                // branches.
                return create();
            }
            
            try 
            {		
                // The servant's result is copied through the ORB before it is returned, as in the
                // getters.
                return (com.ibm.ws390.samples.ivp.ejb.PolicySession) javax.rmi.CORBA.Util.copyObject(
                ((com.ibm.ws390.samples.ivp.ejb.PolicySessionHome)$so.servant).create(), 
                _orb());
            } 
            catch (java.lang.Throwable ex) 
            {		
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                
                if(ex instanceof javax.ejb.CreateException) 
                {                    
                    throw (javax.ejb.CreateException)ex;
                }                      
                throw javax.rmi.CORBA.Util.wrapException(ex);
            } 
            finally 
            {                
                _servant_postinvoke($so);
            }
        }
    }

	    /**
	     * These three Class objects are used by read_value for decoded exceptions and by
	     * read_abstract_interface for the home handle; the static initializer below sets them
	     * once.
	     */
	    private static java.lang.Class removeExceptionClass = null;
	    private static java.lang.Class homeHandleClass = null;
	    private static java.lang.Class createExceptionClass = null;

	    // resolve the classes used for unmarshalling and local dispatch
	    static 
	    {		

            try 
            {
                // Each lookup turns a missing class into NoClassDefFoundError, so class
                // initialization fails at once rather than leaving a null Class for later
                // unmarshalling.
                ejbMetaDataClass = java.lang.Class.forName("javax.ejb.EJBMetaData");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                throw new java.lang.NoClassDefFoundError( ex.getMessage());
            }
            try 
            {
                homeHandleClass = java.lang.Class.forName("javax.ejb.HomeHandle");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                throw new java.lang.NoClassDefFoundError( ex.getMessage());
            }
            try 
            {
                removeExceptionClass = java.lang.Class.forName("javax.ejb.RemoveException");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                throw new java.lang.NoClassDefFoundError( ex.getMessage());
            }
            try 
            {
                createExceptionClass = java.lang.Class.forName("javax.ejb.CreateException");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                throw new java.lang.NoClassDefFoundError( ex.getMessage());
            }
            try 
            {
                // Each local branch depends on this lookup; it fails class initialization in the
                // same way if the interface cannot be loaded.
                policySessionHomeClass = 
                java.lang.Class.forName("com.ibm.ws390.samples.ivp.ejb.PolicySessionHome");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                throw new java.lang.NoClassDefFoundError( ex.getMessage());
            }
        }
    
    } // end of stub for EJBHome PolicySessionHome
