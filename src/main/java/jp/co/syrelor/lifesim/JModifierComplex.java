/*
 * Wraps the single species reference a reaction names as its modifier complex.
 */
package jp.co.syrelor.lifesim;

public class JModifierComplex {

	public JSpecieReference specieReference;
}
