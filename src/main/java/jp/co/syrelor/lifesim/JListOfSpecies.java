/*
 * Pairs the parsed species array with a numberOfSpecies count.
 */
package jp.co.syrelor.lifesim;

public class JListOfSpecies {

	public int numberOfSpecies;
	public JSpecie[] specie;
}
