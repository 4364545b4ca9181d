package com.ibm.ws390.samples.ivp.ejb;

/**
 *
 * Bean implementation utility class for primary key
 * 
 */

public class PolicyBMPKey implements java.io.Serializable {

   /**
    * Serialized keys must carry the same value on client and server; changing it makes keys
    * serialized earlier unreadable.
    */
   static final long serialVersionUID = 3206093459760846163L;

   public int policyNo;


   /**
    * Default constructor
    */
   public PolicyBMPKey() {
      super();
   }

   /**
    * Constructor method
    */
   public PolicyBMPKey(int policyNo) {
      super();
      this.policyNo = policyNo;
  } 

	/**
	 * Keys are equal when their policy numbers are equal.
	 */
	public boolean equals(Object otherKey) {
		if (otherKey instanceof PolicyBMPKey) {
			PolicyBMPKey o = (PolicyBMPKey) otherKey;
			if (this.policyNo == o.policyNo)
				return true;		
			else
				return false;
		} else
			return false;
	
	}

	/**
	 * Must agree with equals: equal policy numbers give equal hashes.
	 */
	public int hashCode() {
		// Return a hash value for this key
		return java.lang.Integer.hashCode(policyNo);
	}

	public String toString() {
		return java.lang.Integer.toString(policyNo);
	}
}
