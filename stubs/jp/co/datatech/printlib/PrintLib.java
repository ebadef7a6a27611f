/*
 * Stand-in for the SP650V / SP650F printers' vendor library (jp.co.datatech.printlib), which can't
 * be had here. It is no printer: it keeps the driver's state (shared by every instance, as a
 * driver's is), builds the page that the app draws, and "prints" it by appending the form id and
 * every field with its text to <driver file>.print.txt, beside the file given to prnInit.
 * Written from the app's calls alone. Every method answers 0 on success.
 */
package jp.co.datatech.printlib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PrintLib {

	/** getErrInfo codes */
	private static final int ERR_NOT_INIT = 1;
	private static final int ERR_NO_ADDRESS = 2;
	private static final int ERR_NOT_CONNECTED = 3;
	private static final int ERR_WRITE = 4;

	private static String comFile;
	private static int printerType;
	private static String address;
	private static int errInfo;
	private static int state;
	private static String format = "";
	private static final List<String> fields = new ArrayList<String>();

	private static synchronized int fail(int err) {
		errInfo = err;
		state = 0;
		return 1;
	}

	public synchronized int prnInit(String comFilePath) {
		comFile = comFilePath;
		return 0;
	}

	public synchronized int setPrinterType(int type) {
		printerType = type;
		return 0;
	}

	public synchronized int setSPParameterEx(int mode, int imark, int resolutionHeight,
			int rollback, int lineFeedHeight, int coolTime) {
		return comFile == null ? fail(ERR_NOT_INIT) : 0;
	}

	public synchronized int getErrInfo() {
		return errInfo;
	}

	public synchronized int openCom(String addr) {
		if (comFile == null) return fail(ERR_NOT_INIT);
		if (addr == null || addr.equals("")) return fail(ERR_NO_ADDRESS);
		address = addr;
		return 0;
	}

	public synchronized int closeCom() {
		address = null;
		return 0;
	}

	public synchronized int prnDeInit() {
		address = null;
		comFile = null;
		return 0;
	}

	public synchronized int clearData() {
		format = "";
		fields.clear();
		return 0;
	}

	public synchronized int selectFormat(String formId, int option) {
		format = formId;
		return 0;
	}

	/** text: Shift-JIS ending in 0 */
	public synchronized int drawVCharacter(int field, byte[] text, int option) {
		int len = 0;
		while (text != null && len < text.length && text[len] != 0) len++;
		fields.add(field + ":" + new String(text, 0, len, Charset.forName("Shift_JIS")));
		return 0;
	}

	public synchronized int printSP(int copies) {
		if (address == null) return fail(ERR_NOT_CONNECTED);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(comFile + ".print.txt", true), "UTF-8")) {
			w.write("form " + format + " type " + printerType + " to " + address + "\n");
			for (String f : fields) w.write(f + "\n");
		} catch (IOException e) {
			return fail(ERR_WRITE);
		}
		state = 3;
		return 0;
	}

	public synchronized int registOverlay(int option) {
		if (address == null) return fail(ERR_NOT_CONNECTED);
		state = 3;
		return 0;
	}

	public synchronized int getPRLibStatus(IntWrapper st, IntWrapper total, IntWrapper fin) {
		st.value = state;
		total.value = 1;
		fin.value = state == 3 ? 1 : 0;
		return 0;
	}

	/** sense: byte 4 bit 0x20 is the PC mark, never set here */
	public synchronized int requestSP(BytesWrapper sense) {
		if (address == null) return fail(ERR_NOT_CONNECTED);
		sense.value = new byte[8];
		return 0;
	}
}
