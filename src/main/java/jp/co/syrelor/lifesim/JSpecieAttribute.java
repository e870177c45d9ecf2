/*
 * Integer-coded species attributes, plus initialAmount text with an integer validity flag.
 */
package jp.co.syrelor.lifesim;

public class JSpecieAttribute {

	public int specieClass;
	public int massBalance;
	public int totalAmount;
	public int decomposition;
	public String initialAmount;
	public int initialAmount_isValid;
}
