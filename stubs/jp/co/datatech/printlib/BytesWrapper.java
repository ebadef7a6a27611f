/*
 * Stand-in for the SP650 printers' vendor library (jp.co.datatech.printlib), which can't be had
 * here: a byte array holder that PrintLib fills in. Written from the app's calls alone.
 */
package jp.co.datatech.printlib;

public class BytesWrapper {

	byte[] value;

	public Object getValue() {
		return value;
	}
}
