/*
 * Tests InputXML.parseXML through parse, which fills a fresh JModelPack per call. A valid model
 * gives result 1 and a model. A refused one gives result 2 and an errmsg naming the reason.
 * parseChanged copies example/model.xml with one text substitution into a temporary file and
 * parses that. Each refusal test therefore changes a single thing in an otherwise valid model.
 */
package jp.co.syrelor.lifesim;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InputXMLTest {

	/**
	 * This is a relative path, resolved against the working directory, so the tests must run from
	 * the directory holding example/.
	 */
	private static final String EXAMPLE = "example/model.xml";

	/**
	 * JUnit gives each test a new folder and deletes it afterwards, so changed copies never reach
	 * a later test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JModelPack parse(String path)
	{
		JModelPack pack = new JModelPack();
		new InputXML().parseXML(path, 0, pack);
		return pack;
	}

	/** Parses a copy of example/model.xml with every `from` replaced by `to`. */
	private JModelPack parseChanged(String from, String to)
		throws Exception
	{
		String text = new String(Files.readAllBytes(Paths.get(EXAMPLE)), StandardCharsets.UTF_8);
		// Without this check, a string absent from the example would leave the valid model
		// unchanged. The later refusal assertion would then fail with a misleading message.
		assertTrue("not in the example: " + from, text.contains(from));
		File f = tmp.newFile();
		Files.write(f.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		return parse(f.getPath());
	}

	private void assertRefused(JModelPack pack, String reason)
	{
		// Only a substring of errmsg is checked, so wording around the reason can change without
		// breaking tests.
		assertEquals(2, pack.result);
		assertTrue(pack.errmsg, pack.errmsg.contains(reason));
	}

	@Test
	public void parsesTheExampleModel()
	{
		JModelPack pack = parse(EXAMPLE);
		// errmsg serves as the failure message, showing why the example was refused.
		assertEquals(pack.errmsg, 1, pack.result);
		JModel m = pack.model;
		assertEquals("complex_formation", m.name);
		assertEquals(2, m.listOfCompartments.compartment.length);
		assertEquals(2, m.listOfCompartments.compartment[1].compartmentID);
		assertEquals("nucleus", m.listOfCompartments.compartment[1].name);

		JSpecie[] sp = m.listOfSpecies.specie;
		assertEquals(4, sp.length);
		assertEquals(4, sp[3].specieID);
		assertEquals(2, sp[3].compartment);
		// Attributes arrive as integer codes. An absent initialAmount gives null with flag 2,
		// while a given one keeps its text "10.0" with flag 1.
		JSpecieAttribute ab = sp[0].specieAttribute;
		assertEquals(10, ab.specieClass);
		assertEquals(1, ab.massBalance);
		assertEquals(2, ab.totalAmount);
		assertEquals(2, ab.decomposition);
		assertNull(ab.initialAmount);
		assertEquals(2, ab.initialAmount_isValid);
		assertEquals("10.0", sp[1].specieAttribute.initialAmount);
		assertEquals(1, sp[1].specieAttribute.initialAmount_isValid);
		assertEquals(1, sp[0].listOfElements_n);
		JSpecieReference element = sp[0].listOfElements[0].specieReference[1];
		assertEquals(3, element.specieID);
		assertEquals(1, element.compartment);
		assertEquals("1", element.stoichiometry);
		assertEquals(0, sp[1].listOfElements_n);

		assertEquals(1, m.listOfReactions_n);
		assertEquals(2, m.listOfReactions[0].layer);
		JReaction r = m.listOfReactions[0].reaction[0];
		assertEquals(1, r.reactionID);
		assertEquals(1, r.reactionType);
		assertEquals(2, r.isConvertible);
		assertEquals("k1*A*B*E", r.modifierReactionEquation);
		assertEquals(3, r.listOfReactants[0].specieReference[1].specieID);
		assertEquals(1, r.listOfProducts[0].specieReference[0].specieID);
		JModifierSpecieReference mod = r.listOfModifiers[0].modifierSpecieReference[0];
		assertEquals(4, mod.specieID);
		assertEquals(2, mod.compartment);
		assertEquals(1, mod.modifierType);
		assertEquals(1, mod.isTotal);
		assertEquals(1, r.modifierComplex_n);
		assertEquals(1, r.modifierComplex[0].specieReference.specieID);
	}

	@Test
	public void refusesAMissingFile()
	{
		// The message names the missing file, and no model is produced.
		JModelPack pack = parse("example/no-such-model.xml");
		assertRefused(pack, "no-such-model.xml");
		assertNull(pack.model);
	}

	@Test
	public void refusesACountThatDiffersFromTheChildren()
		throws Exception
	{
		assertRefused(parseChanged("numberOfReactants=\"2\"", "numberOfReactants=\"3\""), "numberOfReactants is not equal");
	}

	@Test
	public void checksSpecieReferencesAgainstTheSpecies()
		throws Exception
	{
		// References to species declared later are accepted: the example's complex AB (specie 1)
		// lists A and B, and parsesTheExampleModel reads them. Unknown IDs are refused, in the
		// deferred check of listOfElements and in the immediate one of reactions.
		assertRefused(parseChanged("numberOfElements=\"2\">", "numberOfElements=\"3\"><specieReference specieID=\"9\" name=\"X\" compartment=\"cytosol\" stoichiometry=\"1\"/>"),
			"[9] is not defined");
		// Only the ID changes, so the count checks still pass and the refusal comes from the
		// undefined specie.
		assertRefused(parseChanged("modifierSpecieReference specieID=\"4\"", "modifierSpecieReference specieID=\"9\""), "[9] is not defined");
	}

	@Test
	public void refusesAValueOutsideACodeList()
		throws Exception
	{
		assertRefused(parseChanged("specieClass=\"complex\"", "specieClass=\"virus\""), "invalid specieClass value 'virus'");
		assertRefused(parseChanged("layer=\"protein\"", "layer=\"cell\""), "invalid layer value 'cell'");
		assertRefused(parseChanged("isTotal=\"true\"", "isTotal=\"yes\""), "invalid isTotal value 'yes'");
		// The trailing > limits the match to a compartment attribute that ends an opening tag.
		assertRefused(parseChanged("compartment=\"nucleus\">", "compartment=\"golgi\">"), "invalid compartment value 'golgi'");
	}

	@Test
	public void refusesAMissingRequiredAttribute()
		throws Exception
	{
		// The leading space goes with the attribute, so the tag stays well formed.
		assertRefused(parseChanged(" groupID=\"1\"", ""), "attribute 'groupID' in 'reaction' not found");
	}

	@Test
	public void needsASanacRootWithOneModel()
		throws Exception
	{
		// replace renames both the opening and the closing tag, so the file stays well formed and
		// only the root name is wrong.
		assertRefused(parseChanged("sanac>", "sbml>"), "element SANAC not found");
		// The second model sits after the first inside the same root, so the model count is 2.
		assertRefused(parseChanged("</model>", "</model><model name=\"second\"/>"), "node 'model' found 2 times");
	}
}
