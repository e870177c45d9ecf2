/*
 * A species reference plus the integer modifierType and isTotal codes of a modifier.
 */
package jp.co.syrelor.lifesim;

public class JModifierSpecieReference {

	public int specieID;
	public String name;
	public int compartment;
	public String stoichiometry;
	public int modifierType;
	public int isTotal;
}
