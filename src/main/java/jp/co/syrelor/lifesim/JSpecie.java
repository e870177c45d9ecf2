/*
 * One species: ID, name, compartment ID, attributes, and element lists with their count.
 */
package jp.co.syrelor.lifesim;

public class JSpecie {

	public int specieID;
	public String name;
	public int compartment;
	public JSpecieAttribute specieAttribute;
	public int listOfElements_n;
	public JListOfElements[] listOfElements;
}
