/*
 * Refers to a species by ID, with name, compartment ID and stoichiometry text.
 */
package jp.co.syrelor.lifesim;

public class JSpecieReference {

	public int specieID;
	public String name;
	public int compartment;
	public String stoichiometry;
}
