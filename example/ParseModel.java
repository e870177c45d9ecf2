/*
 * Runs InputXML.parseXML on the path in args[0] and reports the outcome in the pack it fills. The
 * model is read only when result equals 1. Any other code prints errmsg and exits with status 1.
 * On success it prints one line per compartment, species and reaction, built by string
 * concatenation. ids supplies the specie IDs of each reference array.
 */
import jp.co.syrelor.lifesim.*;

/**
 * Does the simulator's part: parses the model file named by the first argument and prints the
 * result, then either the error message or the parsed model. Exits with 1 when the model is bad.
 */
public class ParseModel {

	public static void main(String[] args)
	{
		JModelPack pack = new JModelPack();
		// Running with no argument throws ArrayIndexOutOfBoundsException here, before any output.
		new InputXML().parseXML(args[0], 0, pack);
		System.out.println("result " + pack.result);
		if(pack.result != 1) {
			// If errmsg is null this prints "errmsg null". trim drops trailing whitespace from the
			// message so it adds no blank line.
			System.out.println(("errmsg " + pack.errmsg).trim());
			System.exit(1);
		}
		JModel m = pack.model;
		System.out.println("model " + m.name + ": " + m.modelInfo);
		for(JCompartment c : m.listOfCompartments.compartment) {
			System.out.println("compartment " + c.compartmentID + " " + c.name + " volume " + c.volume);
		}
		for(JSpecie s : m.listOfSpecies.specie) {
			JSpecieAttribute a = s.specieAttribute;
			String line = "specie " + s.specieID + " " + s.name + " compartment " + s.compartment
				+ " specieClass " + a.specieClass + " massBalance " + a.massBalance + " totalAmount " + a.totalAmount
				+ " decomposition " + a.decomposition + " initialAmount " + a.initialAmount + " (isValid " + a.initialAmount_isValid + ")";
			// This guard keeps index 0 in bounds. A species with no element lists prints no
			// "elements" label at all.
			if(s.listOfElements_n > 0) {
				line += " elements" + ids(s.listOfElements[0].specieReference);
			}
			System.out.println(line);
		}
		// The outer loop is bounded by the stored listOfReactions_n. The inner loops use the array
		// lengths.
		for(int i = 0; i < m.listOfReactions_n; i ++) {
			JListOfReactions lr = m.listOfReactions[i];
			for(JReaction r : lr.reaction) {
				String line = "reaction " + r.reactionID + " layer " + lr.layer + " groupID " + r.groupID
					+ " reactionType " + r.reactionType + " isConvertible " + r.isConvertible
					+ " equation " + r.modifierReactionEquation + " reactants";
				// Every reactant list is appended, and each ID carries its own leading space.
				for(int j = 0; j < r.listOfReactants_n; j ++) {
					line += ids(r.listOfReactants[j].specieReference);
				}
				// The "products" label always prints, but IDs come only from the first product
				// list.
				line += " products" + (r.listOfProducts_n > 0 ? ids(r.listOfProducts[0].specieReference) : "") + " modifiers";
				for(int j = 0; j < r.listOfModifiers_n; j ++) {
					for(JModifierSpecieReference ms : r.listOfModifiers[j].modifierSpecieReference) {
						line += " " + ms.specieID + " (modifierType " + ms.modifierType + ", isTotal " + ms.isTotal + ")";
					}
				}
				line += " modifierComplex" + (r.modifierComplex_n > 0 ? " " + r.modifierComplex[0].specieReference.specieID : "");
				System.out.println(line);
			}
		}
	}

	/**
	 * Gives each ID a leading space, for example IDs 2 and 3 give " 2 3". An empty array gives "".
	 */
	private static String ids(JSpecieReference[] refs)
	{
		String s = "";
		for(JSpecieReference r : refs) {
			s += " " + r.specieID;
		}
		return s;
	}
}
