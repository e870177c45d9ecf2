/*
 * Pairs a reaction's reactant references with a numberOfReactants count.
 */
package jp.co.syrelor.lifesim;

public class JListOfReactants {

	public int numberOfReactants;
	public JSpecieReference[] specieReference;
}
