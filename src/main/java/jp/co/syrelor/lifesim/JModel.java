/*
 * Root of a parsed model: name, info text, compartments, species, and reaction lists counted by
 * listOfReactions_n.
 */
package jp.co.syrelor.lifesim;

public class JModel {

	public String name;
	public String modelInfo;
	public JListOfCompartments listOfCompartments;
	public JListOfSpecies listOfSpecies;
	public int listOfReactions_n;
	public JListOfReactions[] listOfReactions;
}
