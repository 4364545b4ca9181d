/*
 * Stand-in for the profile engine's older defaulter base (IBM WebSphere profile engine).
 */
package com.ibm.ws.profile.defaulters;

public abstract class GenericDefaulter extends com.ibm.wsspi.profile.defaulters.GenericDefaulter {
}
