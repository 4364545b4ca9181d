/*
 * Client-side proxy that carries PolicySession calls to the bean, either over IIOP or by calling
 * the servant directly when it lives in the same ORB. Each remote method first asks Util.isLocal;
 * the remote path builds a request named after the operation, writes the arguments, calls _invoke
 * and reads the reply. The local path gets the servant from _servant_preinvoke, calls it with
 * copied values and releases it in _servant_postinvoke. Failures are mapped the same way
 * throughout: a declared application exception is rebuilt, any other reply id becomes
 * UnexpectedException, ORB system errors become RemoteException, and a RemarshalException repeats
 * the whole call.
 */
package com.ibm.ws390.samples.ivp.ejb;

/**
 * Extending javax.rmi.CORBA.Stub supplies _request, _invoke, _releaseReply, _servant_preinvoke,
 * _servant_postinvoke and _orb, which every method below depends on, while the PolicySession
 * interface fixes the method set the stub must cover.
 */
public class _PolicySession_Stub extends javax.rmi.CORBA.Stub implements com.ibm.ws390.samples.ivp.ejb.PolicySession 
{  
    /**
     * Repository ids this reference claims to support, with the most specific interface first and
     * EJBObject after it; the ORB uses them when checking or narrowing the object's type.
     */
    private static final java.lang.String _type_ids [] = {        
    "RMI:com.ibm.ws390.samples.ivp.ejb.PolicySession:0000000000000000","RMI:javax.ejb.EJBObject:0000000000000000"    }; 

    /**
     * Returns the shared static array itself rather than a copy, so a caller that writes into the
     * result changes the ids seen by every stub instance.
     */
    public java.lang.String [] _ids ()
    {	
        return _type_ids;
    }

    /**
     * EJBHome is exposed over IIOP as a read-only attribute, so the operation sent is the
     * attribute getter name rather than the Java method name.
     */
    public javax.ejb.EJBHome getEJBHome () throws java.rmi.RemoteException
    {	
        // isLocal is checked again on every call, so one stub can take the remote path on one call
        // and the direct servant path on the next.
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                // Starts as null so the finally block can call _releaseReply even when _invoke
                // fails before any reply stream exists.
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    // The second argument true marks the request as expecting a reply; oneway
                    // calls would pass false.
                    org.omg.CORBA.portable.OutputStream $out = _request("_get_EJBHome", true);
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
                    
                    // Passing EJBHome.class lets the stream narrow the incoming object reference
                    // to a home stub before the cast.
                    return (javax.ejb.EJBHome)
                    $in.read_Object(javax.ejb.EJBHome.class);
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    // An application exception reply starts with the exception's repository id, so
                    // the id has to be read before anything else in the stream.
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    // getEJBHome declares no checked application exception, so whatever id arrives
                    // here is reported as unexpected.
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // RemarshalException asks the stub to build and send the request again; the
                    // retry is a fresh recursive call with no limit on how many times it repeats.
                    return getEJBHome();
                } 
                finally 
                {                    
                    // Runs on every exit from the inner try, including returns and thrown
                    // exceptions, so the reply buffer is always handed back to the ORB.
                    _releaseReply($in);
                }
            } 
            catch (org.omg.CORBA.SystemException $ex) 
            {                
                // Turns CORBA system errors such as communication or object-not-exist failures
                // into the RemoteException subclasses the interface declares.
                throw javax.rmi.CORBA.Util.mapSystemException($ex);
            }
        } 
        else 
        {            
            // optimized _get invocation. We use servant directly.
            
            org.omg.CORBA.portable.ServantObject $so = 
            _servant_preinvoke("_get_EJBHome", policySessionClass);
            
            // A null servant means the ORB cannot dispatch locally right now, so the call restarts
            // and isLocal is evaluated again.
            if ($so == null) 
            {                
                return getEJBHome();
            }
            
            try 
            {		
                // The result is copied through the ORB so the caller receives the same
                // pass-by-value semantics as a remote call and cannot share state with the
                // servant.
                return (javax.ejb.EJBHome) javax.rmi.CORBA.Util.copyObject(
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).getEJBHome(),
                _orb());
            } 
            catch (java.lang.Throwable ex) 
            {		
                // The thrown object is copied for the same reason as a result: the caller must not
                // hold a reference into the servant's objects.
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                
                // Util.wrapException returns the client-side exception for the copied throwable,
                // and the throw keeps that as the method's only failure signal.
                throw javax.rmi.CORBA.Util.wrapException(ex);
            } 
            finally 
            {                
                // Releases the servant obtained by _servant_preinvoke whether the call returned or
                // threw.
                _servant_postinvoke($so);
            }
        }
    }

    /**
     * Reads the primaryKey attribute through its getter operation; the declared return type is
     * Object, which shapes how the reply is decoded.
     */
    public java.lang.Object getPrimaryKey () throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("_get_primaryKey", true);
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
                    
                    // Because the result is typed as Object, it travels as a CORBA any and is
                    // decoded with readAny instead of a typed read.
                    return javax.rmi.CORBA.Util.readAny($in);
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Same unbounded retry on remarshal as the other methods, with no arguments to
                    // resend.
                    return getPrimaryKey();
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
            _servant_preinvoke("_get_primaryKey", policySessionClass);
            
            if ($so == null) 
            {                
                // Falls back to a fresh call when no local servant is available.
                return getPrimaryKey();
            }
            
            try 
            {		
                // The key is copied before it is returned, so later changes on either side stay
                // separate.
                return javax.rmi.CORBA.Util.copyObject(
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).getPrimaryKey(),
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
     * remove is the only inherited EJBObject method here that declares a checked exception besides
     * RemoteException, so its error handling differs from the getters.
     */
    public void remove () throws java.rmi.RemoteException , javax.ejb.RemoveException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("remove", true);
                    
                    // No result is read for a void operation, so $in stays null on success and
                    // _releaseReply receives null.
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    // exception
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    // The id decides whether the reply holds a RemoveException value or an
                    // exception the interface does not declare.
                    java.lang.String _id = $in.read_string();
                    
                    // When the id names RemoveException, the value that follows is read with the
                    // resolved class and thrown as itself; every other id falls through to
                    // UnexpectedException.
                    if (_id.equals("IDL:javax/ejb/RemoveEx:1.0"))
                        throw (javax.ejb.RemoveException) $in.read_value(removeExceptionClass);
                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // After the retried call returns, control leaves the catch and the method ends
                    // normally.
                    remove();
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
            _servant_preinvoke("remove", policySessionClass);
            
            if ($so == null) 
            {                
                // The retry handles the whole call, and the return that follows keeps execution
                // out of the try block, which would otherwise use the null servant.
                remove();
                return;
            }
            
            try 
            {		
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).remove();
            } 
            catch (java.lang.Throwable ex) 
            {		
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                
                // A RemoveException from the servant is declared, so after copying it is rethrown
                // unchanged; all other throwables go through wrapException.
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
     * The handle is read through an abstract interface because a Handle may arrive either as an
     * object reference or as a serialized value.
     */
    public javax.ejb.Handle getHandle () throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("_get_handle", true);
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
                    
                    // read_abstract_interface uses handleClass to rebuild whichever form the
                    // server sent.
                    return (javax.ejb.Handle) $in.read_abstract_interface(handleClass);
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Retries the getter from the start when the ORB asks for remarshalling.
                    return getHandle();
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
            _servant_preinvoke("_get_handle", policySessionClass);
            
            if ($so == null) 
            {                
                return getHandle();
            }
            
            try 
            {		
                // The returned handle is copied so the caller gets its own instance, as it would
                // from a remote reply.
                return (javax.ejb.Handle) javax.rmi.CORBA.Util.copyObject(
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).getHandle(),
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
     * Compares this reference with another EJBObject on the server side; the argument has to be
     * sent as a remote reference, not as a value.
     */
    public boolean isIdentical (javax.ejb.EJBObject arg0) throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("isIdentical", true);
                    
                    // writeRemoteObject writes arg0 as an object reference, and it must go into
                    // the request before _invoke sends it.
                    javax.rmi.CORBA.Util.writeRemoteObject($out,arg0);
                    $in = (org.omg.CORBA_2_3.portable.InputStream) _invoke($out);
                    
                    // The boolean answer is the only content of a normal reply.
                    return $in.read_boolean();
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // The retry resends the same arg0 reference.
                    return isIdentical(arg0);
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
            _servant_preinvoke("isIdentical", policySessionClass);
            
            if ($so == null) 
            {                
                return isIdentical(arg0);
            }
            
            try 
            {		
                
                // The argument is copied inside the try so a copy failure is caught and wrapped
                // like a servant exception, and the servant never gets the caller's own object.
                javax.ejb.EJBObject copy_arg0 = (javax.ejb.EJBObject) javax.rmi.CORBA.Util.copyObject(arg0,_orb());
                
                return ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).isIdentical(copy_arg0);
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
     * Sends a bean type name and two policy numbers; the order of the writes below is the order
     * the receiving side must read them.
     */
    public void tran1 (java.lang.String beanType, int policyNoA, int policyNoB) throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    // The cast to the CORBA 2.3 stream is needed because write_value, used for the
                    // String, exists only there.
                    org.omg.CORBA_2_3.portable.OutputStream $out = 
                    (org.omg.CORBA_2_3.portable.OutputStream) _request("tran1", true);
                    
                    // The String is written as a value type, which allows a null beanType, unlike
                    // a plain CORBA string.
                    $out.write_value(beanType, java.lang.String.class);
                    // Java int maps to a 32-bit IDL long, so write_long carries the full int range
                    // without loss.
                    $out.write_long(policyNoA);
                    $out.write_long(policyNoB);
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Resends all three arguments; a void method then returns normally.
                    tran1(beanType, policyNoA, policyNoB);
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
            _servant_preinvoke("tran1", policySessionClass);
            
            if ($so == null) 
            {                
                // Retries the complete call and returns at once so the null servant is never cast.
                tran1(beanType, policyNoA, policyNoB);
                return;
            }
            
            // Arguments reach the servant without copyObject: the String cannot be changed and the
            // ints are primitives, so nothing is shared that either side could modify.
            try 
            {		
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).tran1(beanType, policyNoA, policyNoB);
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
     * Same request shape as tran1 but with a single policy number, written after the bean type.
     */
    public void tran2 (java.lang.String beanType, int policyNo) throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA_2_3.portable.OutputStream $out = 
                    (org.omg.CORBA_2_3.portable.OutputStream) _request("tran2", true);
                    
                    // Written as a value type, as in tran1, so the receiver must read a value
                    // first and then the int.
                    $out.write_value(beanType, java.lang.String.class);
                    $out.write_long(policyNo);
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Repeats the call with the same two arguments on a remarshal request.
                    tran2(beanType, policyNo);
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
            _servant_preinvoke("tran2", policySessionClass);
            
            if ($so == null) 
            {                
                // No local servant, so the call is restarted and the path chosen again.
                tran2(beanType, policyNo);
                return;
            }
            
            try 
            {		
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).tran2(beanType, policyNo);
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
     * The only application method with a declared checked exception, IVPVerificationException,
     * which both paths pass to the caller as that type.
     */
    public void verifyIVP (java.lang.String beanType, int policyNoA, int policyNoB) throws java.rmi.RemoteException , com.ibm.ws390.samples.ivp.utilities.IVPVerificationException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA_2_3.portable.OutputStream $out = 
                    (org.omg.CORBA_2_3.portable.OutputStream) _request("verifyIVP", true);
                    
                    // The bean type goes first as a value type, followed by the two policy numbers
                    // as 32-bit longs.
                    $out.write_value(beanType, java.lang.String.class);
                    $out.write_long(policyNoA);
                    $out.write_long(policyNoB);
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    // exception
                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    // The id is read first to decide whether the body holds a declared
                    // verification exception.
                    java.lang.String _id = $in.read_string();
                    
                    // Only an exact match of this repository id rebuilds an
                    // IVPVerificationException from the stream; any other id ends as
                    // UnexpectedException.
                    if (_id.equals("IDL:com/ibm/ws390/samples/ivp/utilities/IVPVerificationEx:1.0"))
                        throw (com.ibm.ws390.samples.ivp.utilities.IVPVerificationException) $in.read_value(ivpVerificationExceptionClass);
                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Retries the call from the start, including the local-or-remote check.
                    verifyIVP(beanType, policyNoA, policyNoB);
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
            _servant_preinvoke("verifyIVP", policySessionClass);
            
            if ($so == null) 
            {                
                // Restarts the call when the servant cannot be used directly.
                verifyIVP(beanType, policyNoA, policyNoB);
                return;
            }
            
            try 
            {		
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).verifyIVP(beanType, policyNoA, policyNoB);
            } 
            catch (java.lang.Throwable ex) 
            {		
                // The exception is copied first so the caller never holds the servant's own
                // exception object.
                ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                
                // The declared verification exception is rethrown unchanged after copying;
                // anything else is converted by wrapException.
                if(ex instanceof com.ibm.ws390.samples.ivp.utilities.IVPVerificationException) 
                {                    
                    throw (com.ibm.ws390.samples.ivp.utilities.IVPVerificationException)ex;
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
     * Sends an int and a double with no result returned, so success is reported only by the
     * absence of an exception.
     */
    public void finderForIVP (int minNo, double minValue) throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    // The plain OutputStream is enough here because only primitives are written;
                    // no value type needs the CORBA 2.3 stream.
                    org.omg.CORBA.portable.OutputStream $out = _request("finderForIVP", true);
                    
                    // minNo goes out as a 32-bit long and minValue as an IDL double, in that
                    // order.
                    $out.write_long(minNo);
                    $out.write_double(minValue);
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Repeats the call with the same two primitive arguments.
                    finderForIVP(minNo, minValue);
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
            _servant_preinvoke("finderForIVP", policySessionClass);
            
            if ($so == null) 
            {                
                // Restarts the call and returns so the try block is skipped.
                finderForIVP(minNo, minValue);
                return;
            }
            
            try 
            {		
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).finderForIVP(minNo, minValue);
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
     * Carries no arguments and no result; a normal return shows the bean was reached, and failures
     * arrive as RemoteException.
     */
    public void ping () throws java.rmi.RemoteException
    {	
        if (!javax.rmi.CORBA.Util.isLocal(this)) 
        {            
            try 
            {
                org.omg.CORBA_2_3.portable.InputStream $in = null;
                
                try 
                {                    
                    org.omg.CORBA.portable.OutputStream $out = _request("ping", true);
                    
                    // Only the request and reply round trip matters, so the reply stream is not
                    // kept.
                    _invoke($out);
                    
                } 
                catch (org.omg.CORBA.portable.ApplicationException $ex) 
                {                    
                    $in = (org.omg.CORBA_2_3.portable.InputStream) $ex.getInputStream();                    
                    java.lang.String _id = $in.read_string();                    
                    throw new java.rmi.UnexpectedException(_id);
                } 
                catch (org.omg.CORBA.portable.RemarshalException $rm) 
                {                    
                    // Retries the ping when the ORB asks for remarshalling.
                    ping();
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
            _servant_preinvoke("ping", policySessionClass);
            
            if ($so == null) 
            {                
                // No local servant, so the call restarts and picks its path again.
                ping();
                return;
            }
            
            try 
            {		
                ((com.ibm.ws390.samples.ivp.ejb.PolicySession)$so.servant).ping();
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
	     * Class objects resolved once in the static block below; they stay null only until the
	     * class has finished initializing.
	     */
	    private static java.lang.Class handleClass = null;
	    /**
	     * Used only when reading a RemoveException value out of an application exception reply.
	     */
	    private static java.lang.Class removeExceptionClass = null;
	    /**
	     * Used to rebuild an IVPVerificationException from a verifyIVP reply.
	     */
	    private static java.lang.Class ivpVerificationExceptionClass = null;
	    /**
	     * Passed to every _servant_preinvoke call as the type the local servant must implement.
	     */
	    private static java.lang.Class policySessionClass = null;

	    // resolve the classes used for unmarshalling and local dispatch
	    static 
	    {		

            // Each lookup has its own try, so the error message names the one class that could not
            // be found.
            try 
            {
                handleClass = java.lang.Class.forName("javax.ejb.Handle");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                // Turning the lookup failure into NoClassDefFoundError makes class initialization
                // fail, so the stub cannot be used with any of these classes unresolved.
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
                // The application's own exception class has to be on the class path, or loading
                // the stub fails right here.
                ivpVerificationExceptionClass = java.lang.Class.forName("com.ibm.ws390.samples.ivp.utilities.IVPVerificationException");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                throw new java.lang.NoClassDefFoundError( ex.getMessage());
            }
            try 
            {
                // Resolved the same way as the others; a missing PolicySession interface stops the
                // stub class from initializing.
                policySessionClass = java.lang.Class.forName("com.ibm.ws390.samples.ivp.ejb.PolicySession");
            }
            catch (java.lang.ClassNotFoundException ex) 
            {
                throw new java.lang.NoClassDefFoundError( ex.getMessage());
            }
        }
    
    } // end of stub for EJBObject PolicySession
