/*
 * One reaction: integer ID, group, type and convertibility codes, and its equation text. Its
 * reactant, product, modifier and complex arrays are each paired with an _n count.
 */
package jp.co.syrelor.lifesim;

public class JReaction {

	public int reactionID;
	public int groupID;
	public int reactionType;
	public int isConvertible;
	public String modifierReactionEquation;
	public int listOfReactants_n;
	public JListOfReactants[] listOfReactants;
	public int listOfProducts_n;
	public JListOfProducts[] listOfProducts;
	public int listOfModifiers_n;
	public JListOfModifiers[] listOfModifiers;
	public int modifierComplex_n;
	public JModifierComplex[] modifierComplex;
}
