/*
 * Pairs one species' element references with a numberOfElements count.
 */
package jp.co.syrelor.lifesim;

public class JListOfElements {

	public int numberOfElements;
	public JSpecieReference[] specieReference;
}
