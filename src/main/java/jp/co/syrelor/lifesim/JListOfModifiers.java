/*
 * Pairs a reaction's modifier references with a numberOfModifiers count.
 */
package jp.co.syrelor.lifesim;

public class JListOfModifiers {

	public int numberOfModifiers;
	public JModifierSpecieReference[] modifierSpecieReference;
}
