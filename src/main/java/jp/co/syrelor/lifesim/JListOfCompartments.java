/*
 * Pairs the parsed compartment array with a numberOfCompartments count.
 */
package jp.co.syrelor.lifesim;

public class JListOfCompartments {

	public int numberOfCompartments;
	public JCompartment[] compartment;
}
