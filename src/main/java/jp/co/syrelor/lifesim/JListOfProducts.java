/*
 * Pairs a reaction's product references with a numberOfProducts count.
 */
package jp.co.syrelor.lifesim;

public class JListOfProducts {

	public int numberOfProducts;
	public JSpecieReference[] specieReference;
}
