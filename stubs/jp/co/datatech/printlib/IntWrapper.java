/*
 * Stand-in for the SP650 printers' vendor library (jp.co.datatech.printlib), which can't be had
 * here: an int holder that PrintLib fills in. Written from the app's calls alone.
 */
package jp.co.datatech.printlib;

public class IntWrapper {

	int value;

	public IntWrapper(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
