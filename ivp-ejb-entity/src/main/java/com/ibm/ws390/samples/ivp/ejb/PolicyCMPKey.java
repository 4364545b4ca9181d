package com.ibm.ws390.samples.ivp.ejb;

/**
 *
 * Bean implementation utility class for primary key
 * 
 */

public class PolicyCMPKey implements java.io.Serializable {

   /**
    * Keep this unchanged so serialized keys stay readable across builds of this class.
    */
   static final long serialVersionUID = 3206093459760846163L;

   public int pnumber;


   /**
    * Default constructor
    */
   public PolicyCMPKey() {
      super();
   }

   /**
    * Constructor method
    */
   public PolicyCMPKey(int pnumber) {
      super();
      this.pnumber = pnumber;
  } 

	/**
	 * Keys are equal when their policy numbers are equal.
	 */
	public boolean equals(Object otherKey) {
		// The instanceof check also makes null compare unequal.
		if (otherKey instanceof PolicyCMPKey) {
			PolicyCMPKey o = (PolicyCMPKey) otherKey;
			if (this.pnumber == o.pnumber)
				return true;		
			else
				return false;
		} else
			return false;
	
	}

	/**
	 * Equal keys share a pnumber, so hashing by pnumber keeps equals and hashCode consistent.
	 */
	public int hashCode() {
		// Return a hash value for this key
		return new java.lang.Integer(pnumber).hashCode();
	}
}
