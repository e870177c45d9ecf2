/*
 * Holds one parsed compartment: its integer ID, name and volume text.
 */
package jp.co.syrelor.lifesim;

public class JCompartment {

	public int compartmentID;
	public String name;
	public String volume;
}
