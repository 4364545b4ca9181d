/*
 * RMI-IIOP client stub for PolicyBMPHome. Every method first asks Util.isLocal whether the object
 * can be served in this process. If not, it marshals the arguments into a request, invokes it, and
 * unmarshals either the result or a declared exception. Otherwise it calls the colocated servant
 * directly, copying arguments, results and exceptions through Util.copyObject so the call keeps
 * pass-by-value behaviour. The static Class fields are filled lazily by loadClass the first time a
 * method needs a type for marshalling.
 */
package com.ibm.ws390.samples.ivp.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _PolicyBMPHome_Stub extends Stub implements PolicyBMPHome
{

    /**
     * Repository IDs the stub reports for the remote type and its EJBHome base, most derived
     * first.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000"
    };

    public String[] _ids()
    {
        // Returns the shared static array itself, not a copy.
        return _type_ids;
    }

    public javax.ejb.EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        // Remote path, taken when the servant is not in this process.
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    // Reading the metadata maps to an attribute getter, hence the _get_ operation
                    // name. The true argument asks the ORB for a reply.
                    OutputStream _output = this._request("_get_EJBMetaData", true);
                    _input = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_output);
                    // The metadata comes back as a value type. Its Class is loaded once and then
                    // kept in ejbMetaDataClass.
                    return (EJBMetaData) _input.read_value(ejbMetaDataClass == null ? (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")) : ejbMetaDataClass);
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    // An application-exception reply starts with the exception's repository ID.
                    // getEJBMetaData declares no exception of its own, so any ID becomes an
                    // UnexpectedException.
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // the ORB asks for the request to be sent again
                    return getEJBMetaData();
                } finally {
                    // Runs on success and on every failure. _input is still null if the call
                    // failed before any reply stream was obtained.
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                // CORBA system exceptions are mapped to the corresponding RemoteException for the
                // caller.
                throw Util.mapSystemException(ex);
            }
        }
        // colocated servant: call it directly, copying results and exceptions
        ServantObject _so = this._servant_preinvoke("_get_EJBMetaData", (policyBMPHomeClass == null ? (policyBMPHomeClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome")) : policyBMPHomeClass));
        // _servant_preinvoke returns null when the servant cannot be used directly. In that case
        // the method calls itself again at the end and decides once more between the two paths.
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome) _so.servant;
                EJBMetaData _result = _self.getEJBMetaData();
                // The result is copied so the caller does not share an object with the servant,
                // matching what a call over the wire would give.
                return (EJBMetaData) Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                // Util.wrapException maps the copied throwable to the exception the client sees.
                // No checked exception is declared here, so nothing is tested first.
                throw Util.wrapException(_exCopy);
            } finally {
                // Always pairs with _servant_preinvoke, even after an exception.
                this._servant_postinvoke(_so);
            }
        }
        // Reached only when no servant object was obtained. The repeated call checks isLocal
        // again.
        return getEJBMetaData();
    }

    public javax.ejb.HomeHandle getHomeHandle()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_homeHandle", true);
                    _input = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_output);
                    // HomeHandle is read as an abstract interface, so it can arrive either as an
                    // object reference or as a serialized value.
                    return (HomeHandle) _input.read_abstract_interface(homeHandleClass == null ? (homeHandleClass = loadClass("javax.ejb.HomeHandle")) : homeHandleClass);
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // A remarshal request resends the whole call by invoking this method again.
                    return getHomeHandle();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_homeHandle", (policyBMPHomeClass == null ? (policyBMPHomeClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome")) : policyBMPHomeClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome) _so.servant;
                HomeHandle _result = _self.getHomeHandle();
                return (HomeHandle) Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getHomeHandle();
    }

    public void remove(Object primaryKey)
        throws RemoteException, RemoveException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    // The overloaded remove methods get distinct operation names built from the
                    // parameter type.
                    OutputStream _output = this._request("remove__java_lang_Object", true);
                    // The key's static type is Object, so it is written as a CORBA any that
                    // carries its own type description.
                    Util.writeAny(_output, primaryKey);
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    // Only the RemoveException ID is declared by remove. Its value is read and
                    // thrown as a RemoveException; any other ID becomes an UnexpectedException.
                    if (_exception_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                        throw (RemoveException) _input.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass);
                    }
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // Retries by calling remove again. The return then ends this attempt without
                    // touching the old reply.
                    remove(primaryKey);
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("remove__java_lang_Object", (policyBMPHomeClass == null ? (policyBMPHomeClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome")) : policyBMPHomeClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome) _so.servant;
                // The key is copied before the servant sees it, so changes the servant makes do
                // not reach the caller's object.
                Object primaryKey_copy = Util.copyObject(primaryKey, this._orb());
                _self.remove(primaryKey_copy);
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                // RemoveException is declared, so its copy is rethrown as it is. Anything else
                // goes through Util.wrapException.
                if (_exCopy instanceof RemoveException) {
                    throw (RemoveException) _exCopy;
                }
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        remove(primaryKey);
        return;
    }

    public void remove(javax.ejb.Handle handle)
        throws RemoteException, RemoveException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    OutputStream _output = this._request("remove__javax_ejb_Handle", true);
                    // A Handle may be a remote reference or a serialized value, so it is written
                    // as an abstract object.
                    Util.writeAbstractObject(_output, handle);
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    if (_exception_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                        throw (RemoveException) _input.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass);
                    }
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    remove(handle);
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("remove__javax_ejb_Handle", (policyBMPHomeClass == null ? (policyBMPHomeClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome")) : policyBMPHomeClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome) _so.servant;
                // As with the key overload, the handle is copied so the servant works on its own
                // instance.
                Handle handle_copy = (Handle) Util.copyObject(handle, this._orb());
                _self.remove(handle_copy);
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                if (_exCopy instanceof RemoveException) {
                    throw (RemoveException) _exCopy;
                }
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        remove(handle);
        return;
    }

    public PolicyBMP create(int policyNo)
        throws RemoteException, CreateException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    OutputStream _output = this._request("create", true);
                    // write_long writes the Java int as a 32-bit IDL long, so policy 42 goes out
                    // as four bytes in the stream's byte order.
                    _output.write_long(policyNo);
                    _input = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_output);
                    // The reply holds an object reference, which read_Object returns as an
                    // instance of the loaded PolicyBMP class.
                    return (PolicyBMP) _input.read_Object(policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass);
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    // Only the CreateException repository ID is recognized here. Its value is
                    // unmarshalled and thrown as declared.
                    if (_exception_id.equals("IDL:javax/ejb/CreateEx:1.0")) {
                        throw (CreateException) _input.read_value(createExceptionClass == null ? (createExceptionClass = loadClass("javax.ejb.CreateException")) : createExceptionClass);
                    }
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return create(policyNo);
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("create", (policyBMPHomeClass == null ? (policyBMPHomeClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome")) : policyBMPHomeClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome) _so.servant;
                // Only an int is passed here, so unlike the key and handle arguments elsewhere,
                // nothing needs copying before the call. The result is still copied.
                PolicyBMP _result = _self.create(policyNo);
                return (PolicyBMP) Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                if (_exCopy instanceof CreateException) {
                    throw (CreateException) _exCopy;
                }
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return create(policyNo);
    }

    public PolicyBMP findByPrimaryKey(PolicyBMPKey key)
        throws RemoteException, FinderException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    // The CORBA 2.3 output stream is needed for write_value, which sends the
                    // serializable key by value.
                    org.omg.CORBA_2_3.portable.OutputStream _output = (org.omg.CORBA_2_3.portable.OutputStream) this._request("findByPrimaryKey", true);
                    _output.write_value(key, policyBMPKeyClass == null ? (policyBMPKeyClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMPKey")) : policyBMPKeyClass);
                    _input = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_output);
                    return (PolicyBMP) _input.read_Object(policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass);
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    if (_exception_id.equals("IDL:javax/ejb/FinderEx:1.0")) {
                        throw (FinderException) _input.read_value(finderExceptionClass == null ? (finderExceptionClass = loadClass("javax.ejb.FinderException")) : finderExceptionClass);
                    }
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // A remarshal request repeats the lookup by calling findByPrimaryKey again
                    // with the same key.
                    return findByPrimaryKey(key);
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("findByPrimaryKey", (policyBMPHomeClass == null ? (policyBMPHomeClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome")) : policyBMPHomeClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMPHome) _so.servant;
                // The key is copied before the finder sees it, and the returned reference is
                // copied as well.
                PolicyBMPKey key_copy = (PolicyBMPKey) Util.copyObject(key, this._orb());
                PolicyBMP _result = _self.findByPrimaryKey(key_copy);
                return (PolicyBMP) Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                if (_exCopy instanceof FinderException) {
                    throw (FinderException) _exCopy;
                }
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return findByPrimaryKey(key);
    }

    // resolves a class by name, reporting a missing one as NoClassDefFoundError
    private static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is reported as an Error rather than a checked exception, keeping the
            // original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each Class field starts null and is set on first use by the conditional expressions in the
     * methods, then reused.
     */
    static Class ejbMetaDataClass;
    static Class policyBMPHomeClass;
    static Class homeHandleClass;
    static Class removeExceptionClass;
    static Class policyBMPClass;
    static Class createExceptionClass;
    static Class policyBMPKeyClass;
    static Class finderExceptionClass;

    /**
     * Takes no arguments. The ORB delegate that _request and _invoke rely on is attached to the
     * stub after construction.
     */
    public _PolicyBMPHome_Stub()
    {
    }
}
