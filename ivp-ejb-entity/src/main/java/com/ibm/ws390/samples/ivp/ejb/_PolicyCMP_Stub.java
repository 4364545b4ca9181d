/*
 * Acts as the client-side RMI-IIOP proxy for a PolicyCMP entity object, forwarding each EJBObject
 * method and each policy attribute accessor either across the ORB or straight to a servant in the
 * same process. Every method first asks Util.isLocal. When the target is remote, it marshals a
 * request named after the operation, invokes it, unmarshals the reply and releases it, turning
 * CORBA system exceptions into RemoteException and unknown application exceptions into
 * UnexpectedException. When the target is local, it obtains the servant through _servant_preinvoke
 * and copies object arguments, results and thrown exceptions through the ORB. Each such call is
 * paired with _servant_postinvoke. Class objects used for unmarshalling and servant lookup are
 * resolved lazily by name and cached in shared static fields.
 */
package com.ibm.ws390.samples.ivp.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Inherits the ORB delegate plumbing from javax.rmi.CORBA.Stub and implements every PolicyCMP
 * method with the same two-path pattern, so a change to one method's wire handling usually has to
 * be mirrored in the rest.
 */
public class _PolicyCMP_Stub extends Stub implements PolicyCMP
{

    /**
     * Repository IDs of the interfaces this object supports, listed with the PolicyCMP interface
     * before EJBObject; the ORB compares them when checking or narrowing the reference.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.ws390.samples.ivp.ejb.PolicyCMP:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };

    /**
     * Returns the shared static array itself, so callers that modify it change the IDs reported by
     * every instance.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    public javax.ejb.EJBHome getEJBHome()
        throws RemoteException
    {
        // A remote target takes the marshalling path; a colocated one skips it and goes to the
        // servant lookup below.
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    // Attribute getters travel under a "_get_" prefixed operation name; the true
                    // flag asks the ORB to wait for a reply.
                    OutputStream _output = this._request("_get_EJBHome", true);
                    _input = this._invoke(_output);
                    // The EJBHome class is loaded on first use and kept in ejbHomeClass, so later
                    // calls skip the lookup.
                    return (EJBHome) _input.read_Object(ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
                } catch (ApplicationException _exception) {
                    // getEJBHome declares no application exception, so whatever ID the reply
                    // carries is reported as an UnexpectedException holding that ID.
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // the ORB asks for the request to be sent again
                    return getEJBHome();
                } finally {
                    // Runs on every exit, including returns and throws, so the reply stream is
                    // handed back to the ORB before control leaves the method.
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                // CORBA system exceptions are not RemoteExceptions, so Util maps them into one the
                // method signature allows.
                throw Util.mapSystemException(ex);
            }
        }
        // colocated servant: call it directly, copying results and exceptions
        ServantObject _so = this._servant_preinvoke("_get_EJBHome", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        // A null servant means the ORB did not hand out a local servant; control then falls
        // through to the retry at the end of the method.
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                EJBHome _result = _self.getEJBHome();
                // The result is copied through the ORB so the caller does not share the object the
                // servant returned, matching what a remote caller would get.
                return (EJBHome) Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                // Exceptions are copied for the same reason, and wrapException converts the copy
                // into something this method may throw.
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                // Must follow every successful _servant_preinvoke, whether the servant call
                // returned or threw.
                this._servant_postinvoke(_so);
            }
        }
        // Retries the whole method, which evaluates Util.isLocal again and so may take the remote
        // path this time.
        return getEJBHome();
    }

    public javax.ejb.Handle getHandle()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                // Uses the CORBA 2.3 stream type because reading an abstract interface needs the
                // 2.3 API.
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_handle", true);
                    _input = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_output);
                    // A Handle is read as an abstract interface, so the reply may carry either an
                    // object reference or a value, and the stream decides which.
                    return (Handle) _input.read_abstract_interface(handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // On a remarshal request the call is repeated from the start with a fresh
                    // request.
                    return getHandle();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_handle", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                Handle _result = _self.getHandle();
                return (Handle) Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getHandle();
    }

    public Object getPrimaryKey()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_primaryKey", true);
                    _input = this._invoke(_output);
                    // The primary key is declared as Object, so it travels as a CORBA any and
                    // Util.readAny reconstructs whatever type was sent.
                    return Util.readAny(_input);
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return getPrimaryKey();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_primaryKey", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                Object _result = _self.getPrimaryKey();
                // Copying keeps the caller from holding the very key instance the servant owns.
                return Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getPrimaryKey();
    }

    public boolean isIdentical(javax.ejb.EJBObject ejbObject)
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("isIdentical", true);
                    // The argument is written as a remote object reference before the request is
                    // sent; the servant compares against that reference.
                    Util.writeRemoteObject(_output, ejbObject);
                    _input = this._invoke(_output);
                    boolean _result = _input.read_boolean();
                    return _result;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // Retries with the same argument when the ORB asks for remarshalling.
                    return isIdentical(ejbObject);
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("isIdentical", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                // The argument is copied before reaching the servant, so the servant never sees
                // the caller's own instance.
                EJBObject ejbObject_copy = (EJBObject) Util.copyObject(ejbObject, this._orb());
                boolean _result = _self.isIdentical(ejbObject_copy);
                return _result;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return isIdentical(ejbObject);
    }

    public void remove()
        throws RemoteException, RemoveException
    {
        if (!Util.isLocal(this)) {
            try {
                // Declared as a 2.3 stream because a RemoveException body has to be read with
                // read_value.
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    OutputStream _output = this._request("remove", true);
                    // A void operation: the reply has no body, so _input stays null unless an
                    // application exception arrives.
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    // remove declares RemoveException, so a reply carrying this ID is unmarshalled
                    // as a RemoveException value and rethrown; any other ID becomes
                    // UnexpectedException.
                    if (_exception_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                        throw (RemoveException) _input.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass);
                    }
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // The retry runs for its side effect only, then returns, since remove has no
                    // result.
                    remove();
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("remove", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                _self.remove();
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                // A copied RemoveException is rethrown as itself rather than wrapped, so local
                // callers see the same checked exception remote callers get.
                if (_exCopy instanceof RemoveException) {
                    throw (RemoveException) _exCopy;
                }
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        remove();
        return;
    }

    public double getPpremium()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    // The Ppremium attribute uses the "_get_ppremium" operation; the server must
                    // use the same spelling or the call fails.
                    OutputStream _output = this._request("_get_ppremium", true);
                    _input = this._invoke(_output);
                    // The double arrives as a primitive in the reply body and is returned as read.
                    double _result = _input.read_double();
                    return _result;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return getPpremium();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_ppremium", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                // Primitive results need no ORB copy, unlike the object results of getEJBHome and
                // getPrimaryKey.
                double _result = _self.getPpremium();
                return _result;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getPpremium();
    }

    public void setPpremium(double ppremium)
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    // The matching setter operation name; the value is written into the request
                    // body before it is invoked.
                    OutputStream _output = this._request("_set_ppremium", true);
                    _output.write_double(ppremium);
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // Re-sends the same ppremium value when the ORB asks for the request to be
                    // remarshalled.
                    setPpremium(ppremium);
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_set_ppremium", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                // The double argument is passed to the servant directly, because primitives cannot
                // be shared by reference.
                _self.setPpremium(ppremium);
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        setPpremium(ppremium);
        return;
    }

    public double getPamount()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    // Same getter pattern as Ppremium, under the "_get_pamount" operation.
                    OutputStream _output = this._request("_get_pamount", true);
                    _input = this._invoke(_output);
                    double _result = _input.read_double();
                    return _result;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return getPamount();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_pamount", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                double _result = _self.getPamount();
                return _result;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getPamount();
    }

    public void setPamount(double pamount)
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_set_pamount", true);
                    // The double is written before _invoke, so a remarshal retry writes it again
                    // into a fresh request.
                    _output.write_double(pamount);
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    setPamount(pamount);
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_set_pamount", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                // Local setter call; any exception from the servant is copied and wrapped below.
                _self.setPamount(pamount);
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        setPamount(pamount);
        return;
    }

    public int getPolicyNo()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    // The policy number is fetched as an attribute getter with no arguments.
                    OutputStream _output = this._request("_get_policyNo", true);
                    _input = this._invoke(_output);
                    // A Java int maps to the 32-bit IDL long, hence read_long rather than
                    // read_longlong.
                    int _result = _input.read_long();
                    return _result;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return getPolicyNo();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_policyNo", (policyCMPClass == null ? (policyCMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyCMP")) : policyCMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyCMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyCMP) _so.servant;
                // The int comes straight from the servant, with no copy needed.
                int _result = _self.getPolicyNo();
                return _result;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        // Falls back to a fresh attempt when no local servant was obtained.
        return getPolicyNo();
    }

    // resolves a class by name, reporting a missing one as NoClassDefFoundError
    private static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an Error lets loadClass sit inside the
            // conditional expressions above, in methods that declare only RemoteException or
            // RemoveException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached Class objects, each null until its first lookup; policyCMPClass is shared by every
     * servant lookup in this class.
     */
    static Class ejbHomeClass;
    static Class policyCMPClass;
    static Class handleClass;
    static Class removeExceptionClass;

    /**
     * Creates an unconnected stub; the ORB must attach a delegate before any method here can build
     * a request or find a servant.
     */
    public _PolicyCMP_Stub()
    {
    }
}
