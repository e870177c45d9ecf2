/*
 * Reads a biochemical model description from an XML file into a JModel tree and reports the
 * outcome through a JModelPack. parseXML parses the file with the Xerces DOM parser, requires a
 * root named sanac with exactly one model child, and then descends: compartments first, then
 * species, then one or more reaction lists. Each get helper builds one object from its node's
 * attributes and children. Keyword attributes become int codes and compartment names become
 * 1-based IDs. Species references are checked against the declared specieIDs through instance
 * fields shared between the helpers, so the order of parsing matters. Any failure throws an
 * Exception, which parseXML turns into result 2 and an error message.
 */
package jp.co.syrelor.lifesim;

import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InputXML {

	/**
	 * parseXML builds its own local parser and document, so these fields stay as the constructor
	 * sets them.
	 */
	Document document;
	DOMParser parser;

	/**
	 * Gates debugPrint; while it is false nothing is printed.
	 */
	private boolean debug = false;

	/**
	 * getModel sets this before any species is read, and getCompartmentNumberByName resolves
	 * compartment names against it. It must therefore be filled before any specie or reference is
	 * parsed.
	 */
	private JListOfCompartments listOfCompartments;
	/**
	 * Holds the specieID of every Specie in document order. getListOfSpecies fills it and
	 * checkSpecieID scans it, so reactions parsed later are validated against the complete set.
	 */
	private int[] specieID;
	/**
	 * Collects the Integer specieIDs found in listOfElements while species are still being read.
	 * They are checked only after all species are known, so an element may name a species declared
	 * later. The field is set to null once checked.
	 */
	private Vector refID;

	public InputXML()
	{
		this.document = null;
		this.parser = new DOMParser();
	}

	/**
	 * Parses the document named by path into pack.model. Xerces treats the string as a system
	 * identifier (URI or path), not as XML text. The return value is always 0. The outcome is in
	 * pack.result: 1 on success, 2 on any exception, with the message in pack.errmsg.
	 */
	public int parseXML(String path, int level, JModelPack pack)
	{
		// Preset to success, so only the catch block below changes it; the method's own return
		// value carries no information.
		pack.result = 1;
		try
			{
				DOMParser parser = new DOMParser();
				/* do not resolve external entities */
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parser.parse(path);
				Document document = parser.getDocument();
				/* sanac */
				Element sanacNode = document.getDocumentElement();
				// The root element must be named exactly sanac; any other name aborts through the
				// catch with this message.
				if(!sanacNode.getNodeName().equals("sanac")) {
					throw new Exception("element SANAC not found.");
				}
				/* model */
				/* model node */
				NodeList l = sanacNode.getChildNodes();
				Node modelNode = null;
				// Scans only the direct children of the root. Whitespace and comment nodes have
				// names such as #text, so they never match, and a second model child aborts.
				for(int i = 0; i < l.getLength(); i ++)
					{
						Node n = l.item(i);
						if(n.getNodeName().equals("model")) {
							if(modelNode != null) {
								throw new Exception("node 'model' found 2 times.\n");
							}
							else {
								modelNode = n;
							}
						}
					}
				if(modelNode != null) {
					pack.model = getModel(modelNode);
				}
				else {
					throw new Exception("node 'model' not found.\n");
				}
			}
		catch(Exception e)
			{
				// Every failure from below lands here, including a missing required attribute or a
				// NumberFormatException from a non-numeric count. pack.model is assigned only on
				// the success path, so it is left untouched.
				pack.errmsg = e.getMessage();
				pack.result = 2;
			}
		return 0;
	}

	/**
	 * Builds the model from one model element. Compartments are parsed and stored in the
	 * listOfCompartments field before species, because specie and reference parsing resolves
	 * compartment names through that field. listOfCompartments and listOfSpecies must each appear
	 * exactly once. listOfReactions must appear at least once and may repeat, and each occurrence
	 * becomes one array entry in document order.
	 */
	private JModel getModel(Node n)
		throws Exception
	{
		String nodeStr = "model";
		JModel d = new JModel();
		NamedNodeMap m = n.getAttributes();
		d.name = getAttrStrByName(m, "name", true, nodeStr);
		d.modelInfo = getAttrStrByName(m, "modelInfo");
		NodeList l = n.getChildNodes();
		Node lc = getNodeByName(l, "listOfCompartments");
		Node ls = getNodeByName(l, "listOfSpecies");
		Vector lr = getNodesByName(l, "listOfReactions");
		d.listOfCompartments = getListOfCompartments(lc);
		listOfCompartments = d.listOfCompartments;
		d.listOfSpecies = getListOfSpecies(ls);
		int lr_n = lr.size();
		if(lr_n > 0) {
			JListOfReactions[] listOfReactions = new JListOfReactions[lr_n];
			for(int i = 0; i < lr_n; i ++) {
				listOfReactions[i] = getListOfReactions((Node)lr.elementAt(i));
			}
			d.listOfReactions_n = lr_n;
			d.listOfReactions = listOfReactions;
		}
		else {
			throw new Exception("node 'listOfReactions' not found.\n");
		}
		return d;
	}

	
	/**
	 * The numberOfCompartments attribute must equal the count of compartment children, and a count
	 * of zero is rejected. Example: numberOfCompartments="2" with three compartment elements
	 * throws; with two elements, they receive IDs 1 and 2 by position.
	 */
	private JListOfCompartments getListOfCompartments(Node n)
		throws Exception
	{
		String nodeStr = "listOfCompartments";
		JListOfCompartments d = new JListOfCompartments();

		NamedNodeMap m = n.getAttributes();
		int number = getAttrIntByName(m, "numberOfCompartments", true, nodeStr);
		d.numberOfCompartments = number;

		NodeList l = n.getChildNodes();
		Vector node = getNodesByName(l, "compartment");
		int node_n = node.size();

		if(number != node_n) {
			throw new Exception("ListOfCompartments.numberOfCompartments is not equal to actual number of compartments.\n");
		}

		if(node_n > 0) {
			JCompartment[] compartment = new JCompartment[node_n];
			for(int i = 0; i < node_n; i ++) {
				compartment[i] = getCompartment((Node)node.elementAt(i), i+1);
			}
			d.compartment = compartment;
		}
		else {
			throw new Exception("node 'compartment' not found.\n");
		}
		return d;
	}
	

	/**
	 * The ID is the 1-based position passed in, not a value read from the document. Name and
	 * volume are optional, kept as raw strings and null when absent. A compartment without a name
	 * can never be matched by getCompartmentNumberByName.
	 */
	private JCompartment getCompartment(Node n, int compartmentID)
		throws Exception
	{
		JCompartment c = new JCompartment();
		NamedNodeMap m = n.getAttributes();
		c.compartmentID = compartmentID;
		c.name = getAttrStrByName(m, "name");
		c.volume = getAttrStrByName(m, "volume");
		return c;
	}

	/**
	 * Linear scan in which the loop index reaches the array length only when no entry matched.
	 * Example: with specieID {3, 5}, checking 5 breaks at index 1, while checking 7 ends at index
	 * 2 and throws.
	 */
	private void checkSpecieID(int specieID)
		throws Exception
	{
		int i = 0;
		for(i = 0; i < this.specieID.length; i ++)
			{
				if(this.specieID[i] == specieID) {
					break;
				}
			}
		if(i == this.specieID.length) {
			throw new Exception("specieReference.specieID ["
													+ specieID + "] is not defined in ListOfSpecies.\n");
		}

	}

	/**
	 * Counts children named exactly Specie, case-sensitive, against numberOfSpecies. It resets
	 * specieID and refID for this document and records each species' ID as it goes. It then
	 * validates every element reference gathered in refID, so those references are checked against
	 * the complete species set rather than only the species seen so far.
	 */
	private JListOfSpecies getListOfSpecies(Node n)
		throws Exception
	{
		String nodeStr = "listOfSpecies";
		JListOfSpecies d = new JListOfSpecies();

		NamedNodeMap m = n.getAttributes();
		int number = getAttrIntByName(m, "numberOfSpecies", true, nodeStr);
		d.numberOfSpecies = number;

		NodeList l = n.getChildNodes();
		Vector node = getNodesByName(l, "Specie");
		int node_n = node.size();

		if(number != node_n) {
			throw new Exception("ListOfSpecies.numberOfSpecies is not equal to actual number of species.\n");
		}
		
		specieID = new int[node_n];
		refID = new Vector();
		if(node_n > 0) {
			JSpecie[] specie = new JSpecie[node_n];
			for(int i = 0; i < node_n; i ++) {
				specie[i] = getSpecie((Node)node.elementAt(i));
				this.specieID[i] = specie[i].specieID;
			}
			for(int i = 0; i < refID.size(); i ++)
				{
					checkSpecieID(((Integer)refID.elementAt(i)).intValue());
				}
			d.specie = specie;
			refID = null;
		}
		else {
			throw new Exception("node 'specie' not found.\n");
		}

		return d;
	}

	/**
	 * specieID, name and compartment are required, and compartment is converted to a compartment
	 * ID, so an unknown name throws. Exactly one specieAttribute child is required. listOfElements
	 * is optional: zero occurrences give a count of 0 and a null array, one is parsed, and more
	 * than one throws.
	 */
	private JSpecie getSpecie(Node n)
		throws Exception
	{
		String nodeStr = "specie";

		JSpecie d = new JSpecie();
		NamedNodeMap m = n.getAttributes();

		d.specieID = getAttrIntByName(m, "specieID", true, nodeStr);
		d.name = getAttrStrByName(m, "name", true, nodeStr);
		d.compartment = getCompartmentNumberByName(m, "compartment",true, nodeStr);

		NodeList l = n.getChildNodes();
		Node speA = getNodeByName(l, "specieAttribute");
		Vector eleL = getNodesByName(l, "listOfElements");

		d.specieAttribute = getSpecieAttribute(speA);

		int eleL_n = eleL.size();
		if(eleL_n == 1) {
			JListOfElements[] listOfElements = new JListOfElements[1];
			listOfElements[0] = getListOfElements((Node)eleL.elementAt(0));
			d.listOfElements_n = eleL_n;
			d.listOfElements = listOfElements;
		}
		else if(eleL_n == 0) {
			d.listOfElements_n= 0;
			d.listOfElements= null;
		}
		else {
			throw new Exception("node 'listOfElements' found 2 or more times.\n");
		}

		return d;
	}

	/**
	 * The four keyword attributes are required and become int codes. initialAmount is optional and
	 * stays a string, with initialAmount_isValid set to 1 when it is present and 2 when it is
	 * absent.
	 */
	private JSpecieAttribute getSpecieAttribute(Node n)
		throws Exception
	{
		String nodeStr = "specieAttribute";

		JSpecieAttribute d = new JSpecieAttribute();
		NamedNodeMap m = n.getAttributes();

		d.specieClass = getSpecieClassNumberByName(m, "specieClass", true, nodeStr);
		d.massBalance = getMassBalanceNumberByName(m, "massBalance", true, nodeStr);
		d.totalAmount = getTotalAmountNumberByName(m, "totalAmount", true, nodeStr);
		d.decomposition = getDecompositionNumberByName(m, "decomposition", true, nodeStr);
		d.initialAmount = getAttrStrByName(m, "initialAmount");
		if(d.initialAmount == null) {
			d.initialAmount_isValid = 2;
		}
		else {
			d.initialAmount_isValid = 1;
		}

		return d;
	}

	/**
	 * Unlike the reaction lists, these specieReference IDs are not checked at once. They are
	 * appended to refID, which getListOfSpecies checks after every species is read. The count must
	 * match numberOfElements and be at least one.
	 */
	private JListOfElements getListOfElements(Node n)
		throws Exception
	{
		String nodeStr = "listOfElements";

		JListOfElements d = new JListOfElements();

		NamedNodeMap m = n.getAttributes();
		int number = getAttrIntByName(m, "numberOfElements", true, nodeStr);

		d.numberOfElements = number;

		NodeList l = n.getChildNodes();
		Vector node = getNodesByName(l, "specieReference");
		int node_n = node.size();

		if(number != node_n) {
			throw new Exception("ListOfElements.numberOfElements is not equal to actual number of elements.\n");
		}

		if(node_n > 0) {
			JSpecieReference[] specieRef = new JSpecieReference[node_n];
			for(int i = 0; i < node_n; i ++) {
				specieRef[i] = getSpecieReference((Node)node.elementAt(i));
				refID.add(new Integer(specieRef[i].specieID));
			}
			d.specieReference = specieRef;
		}
		else {
			throw new Exception("node 'specieReference' not found.\n");
		}

		return d;
	}

	/**
	 * All four attributes are required; compartment is resolved to its ID, and stoichiometry is
	 * kept as a string. The specieID is not validated here, so each caller decides when to check
	 * it.
	 */
	private JSpecieReference getSpecieReference(Node n)
		throws Exception
	{
		String nodeStr = "specieReference";
		JSpecieReference d = new JSpecieReference();

		NamedNodeMap m = n.getAttributes();

		d.specieID = getAttrIntByName(m, "specieID", true, nodeStr);
		d.name = getAttrStrByName(m, "name",true, nodeStr);
		d.compartment = getCompartmentNumberByName(m, "compartment", true, nodeStr);
		d.stoichiometry = getAttrStrByName(m, "stoichiometry", true, nodeStr);
		return d;
	}

	/**
	 * layer is required and mapped to a code. The count of children named exactly Reaction must
	 * equal numberOfReactions and be nonzero.
	 */
	private JListOfReactions getListOfReactions(Node n)
		throws Exception
	{
		String nodeStr = "listOfReactions";
		JListOfReactions d = new JListOfReactions();

		NamedNodeMap m = n.getAttributes();

		int number = getAttrIntByName(m, "numberOfReactions", true, nodeStr);
		d.numberOfReactions = number;
		d.layer = getLayerNumberByName(m, "layer", true, nodeStr);

		NodeList l = n.getChildNodes();
		Vector node = getNodesByName(l, "Reaction");
		int node_n = node.size();

		if(number != node_n) {
			throw new Exception("ListOfReactions.numberOfReactions is not equal to actual number of reactions.\n");
		}

		if(node_n > 0) {
			JReaction[] reaction = new JReaction[node_n];
			for(int i = 0; i < node_n; i ++) {
				reaction[i] = getReaction((Node)node.elementAt(i));
			}
			d.reaction = reaction;
		}
		else {
			throw new Exception("node 'reaction' not found.\n");
		}

		return d;
	}

	/**
	 * Five attributes are required, and isConvertible becomes 1 or 2. Among the children,
	 * listOfReactants may appear any number of times, each becoming an array entry.
	 * listOfProducts, listOfModifiers and modifierComplex may each appear at most once. An absent
	 * list leaves its count at 0 and its array null, so the count tells whether the array exists.
	 */
	private JReaction getReaction(Node n)
		throws Exception
	{
		String nodeStr = "reaction";
		JReaction d = new JReaction();

		NamedNodeMap m = n.getAttributes();
		d.reactionID = getAttrIntByName(m, "reactionID", true, nodeStr);
		d.groupID = getAttrIntByName(m, "groupID", true, nodeStr);
		d.reactionType = getReactionTypeNumberByName(m, "reactionType", true, nodeStr);
		d.isConvertible = getAttrBoolByName(m, "isConvertible", true, nodeStr);
		d.modifierReactionEquation = getAttrStrByName(m, "modifierReactionEquation", true, nodeStr);

		NodeList l = n.getChildNodes();
		Vector listOfReactants = getNodesByName(l, "listOfReactants");
		Vector listOfProducts = getNodesByName(l, "listOfProducts");
		Vector listOfModifiers = getNodesByName(l, "listOfModifiers");
		Vector modifierComplex = getNodesByName(l, "modifierComplex");

		int listOfReactants_n = listOfReactants.size();
		if(listOfReactants_n > 0) {
			JListOfReactants[] listOfReactants_new = new JListOfReactants[listOfReactants_n];
			for(int i = 0; i < listOfReactants_n; i ++) {
				listOfReactants_new[i] = getListOfReactants((Node)listOfReactants.elementAt(i));
			}
			d.listOfReactants_n = listOfReactants_n;
			d.listOfReactants = listOfReactants_new;
		}
		else {
			d.listOfReactants_n = 0;
			d.listOfReactants = null;
		}
		int listOfProducts_n = listOfProducts.size();
		if(listOfProducts_n == 1) {
			JListOfProducts[] listOfProducts_new = new JListOfProducts[1];
			listOfProducts_new[0] = getListOfProducts((Node)listOfProducts.elementAt(0));
			d.listOfProducts_n = listOfProducts_n;
			d.listOfProducts = listOfProducts_new;
		}
		else if(listOfProducts_n == 0) {
			d.listOfProducts_n = 0;
			d.listOfProducts= null;
		}
		else {
			throw new Exception("node 'listOfProducts' found 2 or more times.\n");
		}
		int listOfModifiers_n = listOfModifiers.size();
		if(listOfModifiers_n == 1) {
			JListOfModifiers[] listOfModifiers_new = new JListOfModifiers[1];
			listOfModifiers_new[0] = getListOfModifiers((Node)listOfModifiers.elementAt(0));
			d.listOfModifiers_n = listOfModifiers_n;
			d.listOfModifiers = listOfModifiers_new;
		}
		else if(listOfModifiers_n == 0) {
			d.listOfModifiers_n = 0;
			d.listOfModifiers= null;
		}
		else {
			throw new Exception("node 'listOfModifiers' found 2 or more times.\n");
		}
		int modifierComplex_n = modifierComplex.size();
		if(modifierComplex_n == 1) {
			JModifierComplex[] modifierComplex_new = new JModifierComplex[1];
			modifierComplex_new[0] = getModifierComplex((Node)modifierComplex.elementAt(0));
			d.modifierComplex_n = modifierComplex_n;
			d.modifierComplex = modifierComplex_new;
		}
		else if(modifierComplex_n == 0) {
			d.modifierComplex_n = 0;
			d.modifierComplex = null;
		}
		else {
			throw new Exception("node 'modifierComplex' found 2 or more times.\n");
		}

		return d;
	}

	/**
	 * All species are known by now, so each reference is checked with checkSpecieID immediately.
	 * The count must match numberOfReactants and be nonzero.
	 */
	private JListOfReactants getListOfReactants(Node n)
		throws Exception
	{
		String nodeStr = "listOfReactants";
		JListOfReactants d = new JListOfReactants();

		NamedNodeMap m = n.getAttributes();
		d.numberOfReactants = getAttrIntByName(m, "numberOfReactants", true, nodeStr);

		NodeList l = n.getChildNodes();
		Vector node = getNodesByName(l, "specieReference");

		int node_n = node.size();
		
		if(d.numberOfReactants != node_n) {
			throw new Exception("ListOfReactants.numberOfReactants is not equal to actual number of reactants.\n");
		}

		if(node_n > 0) {
			JSpecieReference[] specieRef = new JSpecieReference[node_n];
			for(int i = 0; i < node_n; i ++) {
				specieRef[i] = getSpecieReference((Node)node.elementAt(i));
				checkSpecieID(specieRef[i].specieID);
			}
			d.specieReference = specieRef;
		}	
		else {
			throw new Exception("node 'specieReference' not found.\n");
		}

		return d;
	}

	/**
	 * Applies the same immediate species checks as getListOfReactants, with numberOfProducts as
	 * the count that must match a nonzero number of children.
	 */
	private JListOfProducts getListOfProducts(Node n)
		throws Exception
	{
		String nodeStr = "listOfProducts";
		JListOfProducts d = new JListOfProducts();

		NamedNodeMap m = n.getAttributes();
		d.numberOfProducts = getAttrIntByName(m, "numberOfProducts", true, nodeStr);

		NodeList l = n.getChildNodes();
		Vector node = getNodesByName(l, "specieReference");

		int node_n = node.size();

		if(d.numberOfProducts != node_n) {
			throw new Exception("ListOfProducts.numberOfProducts is not equal to actual number of products.\n");
		}

		if(node_n > 0) {
			JSpecieReference[] specieRef = new JSpecieReference[node_n];
			for(int i = 0; i < node_n; i ++) {
				specieRef[i] = getSpecieReference((Node)node.elementAt(i));
				checkSpecieID(specieRef[i].specieID);
			}
			d.specieReference = specieRef;
		}	
		else {
			throw new Exception("node 'specieReference' not found.\n");
		}
		return d;
	}

	/**
	 * Reads modifierSpecieReference children instead of specieReference and checks each one
	 * against the known species at once. numberOfModifiers must match a nonzero count.
	 */
	private JListOfModifiers getListOfModifiers(Node n)
		throws Exception
	{
		String nodeStr = "listOfModifiers";
		JListOfModifiers d = new JListOfModifiers();

		NamedNodeMap m = n.getAttributes();
		d.numberOfModifiers = getAttrIntByName(m, "numberOfModifiers", true, nodeStr);

		NodeList l = n.getChildNodes();
		Vector node = getNodesByName(l, "modifierSpecieReference");

		int node_n = node.size();

		if(d.numberOfModifiers != node_n) {
			throw new Exception("ListOfModifiers.numberOfModifiers is not equal to actual number of modifiers.\n");
		}

		if(node_n > 0) {
			JModifierSpecieReference[] modifierSpecieRef = new JModifierSpecieReference[node_n];
			for(int i = 0; i < node_n; i ++) {
				modifierSpecieRef[i] = getModifierSpecieReference((Node)node.elementAt(i));
				checkSpecieID(modifierSpecieRef[i].specieID);
			}
			d.modifierSpecieReference = modifierSpecieRef;
		}	
		else {
			throw new Exception("node 'modifierSpecieReference' not found.\n");
		}
		return d;
	}

	/**
	 * Reads the same four attributes as getSpecieReference plus modifierType (enzyme 1, activator
	 * 2, inhibitor 3) and isTotal (1 for true, 2 for false); all six are required.
	 */
	private JModifierSpecieReference getModifierSpecieReference(Node n)
		throws Exception
	{
		String nodeStr = "modifierSpecieReference";
		JModifierSpecieReference d = new JModifierSpecieReference();

		NamedNodeMap m = n.getAttributes();

		d.specieID = getAttrIntByName(m, "specieID", true, nodeStr);
		d.name = getAttrStrByName(m, "name", true, nodeStr);
		d.compartment = getCompartmentNumberByName(m, "compartment", true, nodeStr);
		d.stoichiometry = getAttrStrByName(m, "stoichiometry", true, nodeStr);
		d.modifierType = getModifierTypeNumberByName(m, "modifierType", true, nodeStr);
		d.isTotal = getAttrBoolByName(m, "isTotal", true, nodeStr);
		return d;
	}

	/**
	 * Requires exactly one specieReference child, found through getNodeByName, and checks its ID
	 * against the known species. The complex element's own attributes are not read.
	 */
	private JModifierComplex getModifierComplex(Node n)
		throws Exception
	{
		JModifierComplex d = new JModifierComplex();

		NodeList l = n.getChildNodes();
		d.specieReference = getSpecieReference(getNodeByName(l, "specieReference"));
		checkSpecieID(d.specieReference.specieID);

		return d;
	}

	///////////////////////////////////////////////////////////

	private Vector getNodesByName(NodeList l, String str)
		throws Exception
	{
		// Collects direct children whose node name equals str exactly, in document order;
		// descendants are not searched. An empty vector means nothing matched.
		Vector v = new Vector();
		if(l == null || str == null) {
			return null;
		}
		for(int i = 0; i < l.getLength(); i ++)
			{
				Node n = l.item(i);
				if(str.equals(n.getNodeName()))
					{
						v.add(n);
					}
			}
		return v;
	}

	/**
	 * Enforces exactly one match: zero matches or several matches both throw, with the node name
	 * in the message.
	 */
	private Node getNodeByName(NodeList l, String str)
		throws Exception
	{
		Vector v = getNodesByName(l, str);
		if(v == null) {
			return null;
		}
		int size = v.size();
		if(size < 1) {
			throw new Exception("node '"+str+"' not found.\n");
		}
		else if(size > 1) {
			throw new Exception("node '"+str+"' found 2 or more times.\n");
		}
		else {
			return (Node)v.elementAt(0);
		}
	}

	/**
	 * Returns the attribute's text. A missing attribute throws only when it is required and
	 * nodeStr is given; otherwise the result is null, which the two-argument overload relies on
	 * for optional attributes.
	 */
	private String getAttrStrByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		if(m == null || attrStr == null) {
			return null;
		}
		Node attr = m.getNamedItem(attrStr);
		if(attr == null) {
			if(isRequired == true && nodeStr != null) {
				throw new Exception("attribute '"+attrStr+"' in '"+nodeStr+"' not found.\n");
			}
			else {
				return null;
			}
		}
		else {
			return attr.getNodeValue();
		}
	}
	
	private String getAttrStrByName(NamedNodeMap m, String attrStr)
		throws Exception
	{
		return getAttrStrByName(m, attrStr, false, null);
	}

	/**
	 * Integer.valueOf accepts only a signed decimal integer. Text such as "2.0" or " 2" throws
	 * NumberFormatException, which parseXML reports like any other failure.
	 */
	private int getAttrIntByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String valueStr = getAttrStrByName(m, attrStr, isRequired, nodeStr);

		return Integer.valueOf(valueStr).intValue();
	}

	/**
	 * Maps the keyword to codes 1 to 14 by exact, case-sensitive match. complex and
	 * modifier_complex share code 10, and any other value throws with that value in the message.
	 */
	private int getSpecieClassNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;

		if(attr.equals("DNA_gene") == true) {
			ret = 1;
		}
		else if(attr.equals("DNA_promoter")) {
			ret = 2;
		}
		else if(attr.equals("DNA_enhancer")) {
			ret = 3;
		}
		else if(attr.equals("DNA_others")) {
			ret = 4;
		}
		else if(attr.equals("RNA")) {
			ret = 5;
		}
		else if(attr.equals("protein")) {
			ret = 6;
		}
		else if(attr.equals("metabolite")) {
			ret = 7;
		}
		else if(attr.equals("environmental_factor")) {
			ret = 8;
		}
		else if(attr.equals("ion_signal")) {
			ret = 9;
		}
		else if(attr.equals("complex")) {
			ret = 10;
		}
		else if(attr.equals("modifier_complex")) {
			ret = 10;
		}
		else if(attr.equals("modified")) {
			ret = 11;
		}
		else if(attr.equals("small_molecule")) {
			ret = 12;
		}
		else if(attr.equals("text_option")) {
			ret = 13;
		}
		else if(attr.equals("others")) {
			ret = 14;
		}
		else {
			throw new Exception("invalid specieClass value '"+attr+"'.\n");
		}
		return ret;
	}
	
	/**
	 * Maps on to 1 and off to 2; any other text, including a different case, throws.
	 */
	private int getMassBalanceNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;

		if(attr.equals("on") == true) {
			ret = 1;
		}
		else if(attr.equals("off") == true) {
			ret = 2;
		}
		else {
			throw new Exception("invalid massBalance value '"+attr+"'.\n");
		}
		return ret;
	}

	/**
	 * Maps constant to 1 and variable to 2; other values throw.
	 */
	private int getTotalAmountNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;

		if(attr.equals("constant") == true) {
			ret = 1;
		}
		else if(attr.equals("variable") == true) {
			ret = 2;
		}
		else {
			throw new Exception("invalid totalAmount value '"+attr+"'.\n");
		}
		return ret;
	}

	/**
	 * Uses the same on/off coding as massBalance: on is 1, off is 2.
	 */
	private int getDecompositionNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;

		if(attr.equals("on") == true) {
			ret = 1;
		}
		else if(attr.equals("off") == true) {
			ret = 2;
		}
		else {
			throw new Exception("invalid decomposition value '"+attr+"'.\n");
		}
		return ret;
	}

	/**
	 * gene0, gene1, gene_other and gene all collapse to 1; protein is 2 and metabolic is 3.
	 */
	private int getLayerNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;

		if(attr.equals("gene0") == true) {
			ret = 1;
		}
		else if(attr.equals("gene1") == true) {
			ret = 1;
		}
		else if(attr.equals("gene_other") == true) {
			ret = 1;
		}
		else if(attr.equals("gene") == true) {
			ret = 1;
		}
		else if(attr.equals("protein") == true) {
			ret = 2;
		}
		else if(attr.equals("metabolic") == true) {
			ret = 3;
		}
		else {
			throw new Exception("invalid layer value '"+attr+"'.\n");
		}
		return ret;
	}

	/**
	 * Maps fifteen keywords to codes 1 to 15 in the order tested. Each with_stoichiometric_changes
	 * variant gets the code after its base form, for example binding 1 and
	 * binding_with_stoichiometric_changes 2.
	 */
	private int getReactionTypeNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;

		if(attr.equals("binding") == true) {
			ret = 1;
		}
		else if(attr.equals("binding_with_stoichiometric_changes") == true) {
			ret = 2;
		}
		else if(attr.equals("homo_association_or_modification") == true) {
			ret = 3;
		}
		else if(attr.equals("homo_association_or_modification_with_stoichiometric_changes") == true) {
			ret = 4;
		}
		else if(attr.equals("elimination") == true) {
			ret = 5;
		}
		else if(attr.equals("elimination_with_stoichiometric_changes") == true) {
			ret = 6;
		}
		else if(attr.equals("reversible_conversion") == true) {
			ret = 7;
		}
		else if(attr.equals("irreversible_conversion") == true) {
			ret = 8;
		}
		else if(attr.equals("reversible_conversion_regarding_multicomponent") == true) {
			ret = 9;
		}
		else if(attr.equals("irreversible_conversion_regarding_multicomponent") == true) {
			ret = 10;
		}
		else if(attr.equals("transport") == true) {
			ret = 11;
		}
		else if(attr.equals("option_transport") == true) {
			ret = 12;
		}
		else if(attr.equals("transcription") == true) {
			ret = 13;
		}
		else if(attr.equals("translation") == true) {
			ret = 14;
		}
		else if(attr.equals("degradation") == true) {
			ret = 15;
		}
		else {
			throw new Exception("invalid reactionType value '"+attr+"'.\n");
		}
		return ret;
	}

	private int getModifierTypeNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;

		if(attr.equals("enzyme") == true) {
			ret = 1;
		}
		else if(attr.equals("activator") == true) {
			ret = 2;
		}
		else if(attr.equals("inhibitor") == true) {
			ret = 3;
		}
		else {
			throw new Exception("invalid modifierType value '"+attr+"'.\n");
		}
		return ret;
	}

	/**
	 * Returns 1 for true and 2 for false rather than a Java boolean, and accepts only those exact
	 * lowercase words. The initial 2 is always overwritten, or else the method throws.
	 */
	private int getAttrBoolByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 2;

		if(attr.equals("true") == true) {
			ret = 1;
		}
		else if(attr.equals("false") == true) {
			ret = 2;
		}
		else {
			throw new Exception("invalid "+attrStr+" value '"+attr+"'.\n");
		}
		return ret;
	}

	/**
	 * Finds the compartment whose name equals the attribute and returns its 1-based ID, so ret
	 * staying 0 means no match. Example: compartments named cytosol and nucleus get IDs 1 and 2,
	 * so nucleus yields 2 and membrane throws. With duplicate names the first match wins.
	 */
	private int getCompartmentNumberByName(NamedNodeMap m, String attrStr, boolean isRequired, String nodeStr)
		throws Exception
	{
		String attr = getAttrStrByName(m, attrStr, isRequired, nodeStr);
		int ret = 0;
		JCompartment[] comp = listOfCompartments.compartment;
		for(int i = 0; i < comp.length; i ++)
			{
				if(attr.equals(comp[i].name) == true) {
					ret = comp[i].compartmentID;
					break;
				}
			}
		if(ret == 0) {
			throw new Exception("invalid compartment value '"+attr+"'.\n");
		}
		return ret;
	}

	///////////////////////////////////////////////////////////
	//////////// デバッグ
	///////////////////////////////////////////////////////////
	private void debugPrint(String str)
	{
		// Writes to standard output only while debug is true.
		if(debug == true) {
			System.out.println(str);
		}
	}
}
