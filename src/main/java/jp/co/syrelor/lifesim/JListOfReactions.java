/*
 * Groups reactions under one integer layer code, with a reaction count.
 */
package jp.co.syrelor.lifesim;

public class JListOfReactions {

	public int numberOfReactions;
	public int layer;
	public JReaction[] reaction;
}
