/*
 * Parse output: the model, a result code (1 accepted, 2 refused) and an error message.
 */
package jp.co.syrelor.lifesim;

public class JModelPack {

	public JModel model;
	public int result;
	public String errmsg;
}
