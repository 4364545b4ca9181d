package com.ibm.ws390.samples.ivp.utilities;

/**
 * Application exception of PolicySession.verifyIVP: the IVP could not verify
 * the beans it updated.
 */
public class IVPVerificationException extends Exception {

   /**
    * Fixed so client and server agree on the serialized form sent over IIOP.
    */
   static final long serialVersionUID = 3206093459760846163L;

   /**
    * Default constructor
    */
   public IVPVerificationException() {
      super();
   }

   /**
    * Constructor method
    * @param message what failed
    */
   public IVPVerificationException(String message) {
      super(message);
   }
}
