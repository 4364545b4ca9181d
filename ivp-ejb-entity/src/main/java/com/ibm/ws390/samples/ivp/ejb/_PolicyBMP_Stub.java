/*
 * Acts as the client-side RMI-IIOP proxy for the PolicyBMP remote entity bean. Each remote method
 * first asks Util.isLocal whether the target is colocated. If it is not, the method marshals a
 * CORBA request that carries the operation name and the arguments, then unmarshals the reply. If
 * it is, the method calls the servant directly between _servant_preinvoke and _servant_postinvoke,
 * and uses Util.copyObject to keep pass-by-value semantics. In both paths a RemarshalException or
 * a null ServantObject makes the method call itself again, which repeats the locality test. The
 * lazily filled static Class fields cache the types handed to read_Object, read_value and
 * _servant_preinvoke.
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

public class _PolicyBMP_Stub extends Stub implements PolicyBMP
{

    /**
     * Repository ids of the interfaces this reference supports, most-derived first. The ORB
     * consults _ids to answer type queries about the reference, such as is_a.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.ws390.samples.ivp.ejb.PolicyBMP:0000000000000000",
        "RMI:javax.ejb.EJBObject:0000000000000000"
    };

    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Fetches the bean's home through "_get_EJBHome", the attribute-read operation name the
     * Java-to-IDL mapping gives a getter. The server dispatches on that exact string, and the
     * reply carries an object reference that read_Object turns into an EJBHome.
     */
    public javax.ejb.EJBHome getEJBHome()
        throws RemoteException
    {
        // If isLocal is false, the delegate points to another ORB and the request is marshalled.
        // If it is true, the servant may be colocated and is tried directly further down.
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    // The true flag asks for a reply. The operation takes no arguments, so the
                    // request is invoked right after it is created.
                    OutputStream _output = this._request("_get_EJBHome", true);
                    _input = this._invoke(_output);
                    // The ternary resolves javax.ejb.EJBHome on the first call only and reuses the
                    // cached Class afterwards.
                    return (EJBHome) _input.read_Object(ejbHomeClass == null ? (ejbHomeClass = loadClass("javax.ejb.EJBHome")) : ejbHomeClass);
                } catch (ApplicationException _exception) {
                    // The exception's stream starts with its repository id. getEJBHome declares no
                    // checked exception besides RemoteException, so any id read here ends up as an
                    // UnexpectedException.
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // the ORB asks for the request to be sent again
                    return getEJBHome();
                } finally {
                    // Runs on every exit from the remote attempt, including the retry and
                    // exception paths, so the ORB gets the reply stream back each time.
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                // A CORBA system exception that escapes the remote attempt is turned into a
                // RemoteException, the exception type this method declares.
                throw Util.mapSystemException(ex);
            }
        }
        // colocated servant: call it directly, copying results and exceptions
        ServantObject _so = this._servant_preinvoke("_get_EJBHome", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        // If the ORB does not hand out the servant, control skips this block and reaches the
        // recursive call at the end of the method.
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                EJBHome _result = _self.getEJBHome();
                // The home reference is copied through this stub's ORB so the caller does not
                // share the servant's own object.
                return (EJBHome) Util.copyObject(_result, this._orb());
            } catch (Throwable _ex) {
                // The Throwable is copied first so the caller gets its own instance.
                // Util.wrapException then returns the client-side exception that is thrown.
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                // Every successful _servant_preinvoke must be paired with a postinvoke, even when
                // the servant throws.
                this._servant_postinvoke(_so);
            }
        }
        return getEJBHome();
    }

    /**
     * A Handle maps to an IDL abstract interface, so the reply may hold either a value or an
     * object reference, and read_abstract_interface accepts both. That method exists only on the
     * CORBA_2_3 InputStream, which is why the reply and exception streams are cast.
     */
    public javax.ejb.Handle getHandle()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_handle", true);
                    _input = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_output);
                    return (Handle) _input.read_abstract_interface(handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass);
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return getHandle();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_handle", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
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

    /**
     * The key is declared as Object, which maps to the IDL any type. Util.readAny therefore
     * decodes whatever concrete type the server wrote, using the type code in the reply.
     */
    public Object getPrimaryKey()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_primaryKey", true);
                    _input = this._invoke(_output);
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
        ServantObject _so = this._servant_preinvoke("_get_primaryKey", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                Object _result = _self.getPrimaryKey();
                // Without this copy the caller would hold the same key instance as the servant,
                // and a change on either side would show up on the other.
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

    /**
     * Sends the other EJBObject as a remote reference and reads back one IDL boolean. The
     * comparison itself is done by the target object, not by this stub.
     */
    public boolean isIdentical(javax.ejb.EJBObject ejbObject)
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("isIdentical", true);
                    // Arguments must be written after _request and before _invoke, in declaration
                    // order, because that is the order the receiving side reads them.
                    Util.writeRemoteObject(_output, ejbObject);
                    _input = this._invoke(_output);
                    boolean _result = _input.read_boolean();
                    return _result;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return isIdentical(ejbObject);
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("isIdentical", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                // The argument is copied before the colocated call, so the servant works on its
                // own instance just as it would after remote marshalling.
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

    /**
     * Unlike the accessors, remove declares RemoveException. Both paths therefore single that
     * exception out and let every other failure surface as a RemoteException type.
     */
    public void remove()
        throws RemoteException, RemoveException
    {
        if (!Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream _input = null;
                try {
                    OutputStream _output = this._request("remove", true);
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    // The Java-to-IDL mapping gives javax.ejb.RemoveException the IDL name
                    // RemoveEx. When the id matches, the exception itself follows as a value type
                    // and is thrown unchanged; any other id becomes an UnexpectedException.
                    if (_exception_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                        throw (RemoveException) _input.read_value(removeExceptionClass == null ? (removeExceptionClass = loadClass("javax.ejb.RemoveException")) : removeExceptionClass);
                    }
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    // On the void retry path, remove is called again to rebuild and resend the
                    // request, and this frame then returns.
                    remove();
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("remove", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                _self.remove();
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                // The declared checked exception is thrown as is, because wrapping it would hide
                // it from callers that catch RemoveException.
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

    /**
     * Reads the premium attribute as an IDL float. In the colocated path the primitive result
     * needs no copy, since it is already passed by value.
     */
    public float getPremium()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_premium", true);
                    _input = this._invoke(_output);
                    float _result = _input.read_float();
                    return _result;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return getPremium();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_premium", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                float _result = _self.getPremium();
                return _result;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getPremium();
    }

    /**
     * Sends the new premium as an IDL float through the "_set_premium" attribute-write operation.
     * The reply stream is discarded, so _input stays null unless an ApplicationException arrives.
     */
    public void setPremium(float premium)
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_set_premium", true);
                    _output.write_float(premium);
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    setPremium(premium);
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_set_premium", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                _self.setPremium(premium);
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        setPremium(premium);
        return;
    }

    /**
     * Reads the amount attribute as an IDL double. Like the other primitive getters, it returns
     * the colocated result without copying.
     */
    public double getAmount()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_amount", true);
                    _input = this._invoke(_output);
                    double _result = _input.read_double();
                    return _result;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    return getAmount();
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_get_amount", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                double _result = _self.getAmount();
                return _result;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getAmount();
    }

    /**
     * Writes the new amount as an IDL double through "_set_amount". The flow matches setPremium,
     * including the retry that resends the same value.
     */
    public void setAmount(double amount)
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_set_amount", true);
                    _output.write_double(amount);
                    this._invoke(_output);
                    return;
                } catch (ApplicationException _exception) {
                    _input = _exception.getInputStream();
                    String _exception_id = _input.read_string();
                    throw new UnexpectedException(_exception_id);
                } catch (RemarshalException _exception) {
                    setAmount(amount);
                    return;
                } finally {
                    this._releaseReply(_input);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        }
        ServantObject _so = this._servant_preinvoke("_set_amount", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                _self.setAmount(amount);
                return;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        setAmount(amount);
        return;
    }

    /**
     * The policy number is a Java int, which maps to the 32-bit IDL long. That is why the reply is
     * read with read_long even though the Java type is not long.
     */
    public int getPolicyNo()
        throws RemoteException
    {
        if (!Util.isLocal(this)) {
            try {
                InputStream _input = null;
                try {
                    OutputStream _output = this._request("_get_policyNo", true);
                    _input = this._invoke(_output);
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
        ServantObject _so = this._servant_preinvoke("_get_policyNo", (policyBMPClass == null ? (policyBMPClass = loadClass("com.ibm.ws390.samples.ivp.ejb.PolicyBMP")) : policyBMPClass));
        if (_so != null) {
            try {
                com.ibm.ws390.samples.ivp.ejb.PolicyBMP _self = (com.ibm.ws390.samples.ivp.ejb.PolicyBMP) _so.servant;
                int _result = _self.getPolicyNo();
                return _result;
            } catch (Throwable _ex) {
                Throwable _exCopy = (Throwable) Util.copyObject(_ex, this._orb());
                throw Util.wrapException(_exCopy);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
        return getPolicyNo();
    }

    // resolves a class by name, reporting a missing one as NoClassDefFoundError
    private static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked and the stub methods do not declare it, so it is
            // rethrown as an Error that keeps the message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each of these caches stays null until the first call that needs its type. A call after that
     * reuses the Class that loadClass returned.
     */
    static Class ejbHomeClass;
    static Class policyBMPClass;
    static Class handleClass;
    static Class removeExceptionClass;

    /**
     * The stub keeps no connection state of its own. Every request goes through the delegate the
     * ORB sets on the inherited ObjectImpl.
     */
    public _PolicyBMP_Stub()
    {
    }
}
