/*
 * Drives the main screen through Robolectric to register Bluetooth printers and print the sample
 * customer's report on three printer families. A @Before step bonds two fake devices, so
 * DeviceList offers FIRST and then SECOND. register walks プリンタ登録 to store one of them in a named
 * slot, and printBt picks that slot and customer 1030 and confirms 印刷 BT. For socket printers,
 * printed reads what the app writes on a background thread, and decode turns the escape-coded
 * bytes into text. The SP650 tests instead read the print file that PrintLib appends to.
 */
package com.example.hoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** プリンタ登録 (DeviceList) and 印刷 BT on MPU-L465, PJ-663 (PrnCmd) and SP650 (Printcommon, vendor stand-in). */
public class PrinterTest extends HoanTestBase {

	static final String FIRST = "00:11:22:33:44:55";
	static final String SECOND = "66:77:88:99:AA:BB";

	@Before
	public void pairTwoPrinters() {
		// A LinkedHashSet keeps insertion order, and the tests rely on it: list position 0 is
		// FIRST and position 1 is SECOND.
		Set<BluetoothDevice> paired = new LinkedHashSet<BluetoothDevice>();
		for (String[] d : new String[][] { { FIRST, "MPU-L465" }, { SECOND, "SP650V" } }) {
			BluetoothDevice dev = ShadowBluetoothDevice.newInstance(d[0]);
			shadowOf(dev).setName(d[1]);
			paired.add(dev);
		}
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);
	}

	/** the slot button beside a label of プリンタ登録 */
	static Button slot(Activity toroku, String label) {
		for (TextView t : views(toroku, TextView.class)) {
			// The slot button is taken as the second child of the label's parent row. The match is
			// on exact text, so callers pass labels with their leading space, as in " MPU-L465 A".
			if (text(t).equals(label)) return (Button) ((ViewGroup) t.getParent()).getChildAt(1);
		}
		// No label matched, so the test fails with the label as its message.
		throw new AssertionError(label);
	}

	/** プリンタ登録 → slot → the paired device at position → 閉じる; position -1 is back */
	void register(String label, int position) {
		click(main, "プリンタ登録");
		TorokuPrn toroku = opened(main, TorokuPrn.class);
		click(slot(toroku, label));
		DeviceList list = opened(toroku, DeviceList.class);
		// A negative position backs out of DeviceList without choosing, so the slot must stay as
		// it was. Either way the list must be finishing before control returns to the registration
		// screen.
		if (position < 0) {
			list.onBackPressed();
		} else {
			ListView lv = views(list, ListView.class).get(0);
			lv.performItemClick(null, position, position);
		}
		assertTrue(list.isFinishing());
		back(toroku, list);
		click(toroku, "閉じる");
		back(main, toroku);
	}

	/**
	 * Spinner 2 holds the printer slot and spinner 0 the customer; the positive answer confirms
	 * the print dialog.
	 */
	void printBt(String printer) {
		List<Spinner> sp = views(main, Spinner.class);
		select(sp.get(2), printer);
		select(sp.get(0), "1030:サンプル商事");
		click(main, "印刷 BT");
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void registeredPrinterIsSavedAndChosen() {
		start();
		// Position 1 is SECOND, so slot A gets its address, while backing out of slot B leaves
		// that slot empty.
		register(" MPU-L465 A", 1);
		register(" MPU-L465 B", -1);
		assertEquals(SECOND, Bt.mpuAadr);
		assertEquals("", Bt.mpuBadr);
		click(main, "終　了");

		// Clearing the static and creating a new main activity shows that the address is read back
		// from stored settings on start, not kept only in memory.
		Bt.mpuAadr = "";
		main = Robolectric.buildActivity(HoanMainActivity.class).setup().get();
		assertEquals(SECOND, Bt.mpuAadr);
		select(views(main, Spinner.class).get(2), "MPU-L465 : A");
		// decide_pcmd copies the chosen slot's address into Bt.address.
		HoanMainActivity.decide_pcmd();
		assertEquals(SECOND, Bt.address);
	}

	@Test
	public void deviceListWithNoPairedDeviceSaysSo() {
		// An empty bonded set makes DeviceList show its notice as the first text and leave the
		// result as RESULT_CANCELED.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<BluetoothDevice>());
		DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
		assertEquals("ペアリングされた機器がありません", text(views(list, TextView.class).get(0)));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
	}

	/** prints on the socket's other end, read while the app writes */
	String printed(String printer) throws Exception {
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					while (Bt.socket == null) Thread.sleep(10);
					InputStream in = shadowOf(Bt.socket).getOutputStreamSink();
					byte[] b = new byte[4096];
					// Reads until the sink reports end of stream, which the OK on the second
					// dialog brings about; an exception just ends the thread with what was read so
					// far.
					for (int n; (n = in.read(b)) > 0;) got.write(b, 0, n);
				} catch (Exception e) {
				}
			}
		});
		reader.start();
		printBt(printer);
		answer(AlertDialog.BUTTON_POSITIVE); // 印刷が終わったら閉じてください → OK closes the stream
		// Waits at most 10 seconds, so a stream that never closes returns partial output instead
		// of hanging the test.
		reader.join(10000);
		return decode(got.toByteArray());
	}

	/** ESC $ n n positions are dropped; FS & … FS . is kanji mode (JIS) */
	static String decode(byte[] b) {
		ByteArrayOutputStream jis = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			// For ESC $ and its two position bytes, the += 3 plus the loop's own increment skip
			// all four bytes.
			if (b[i] == 0x1B && b[i + 1] == 0x24) {
				i += 3;
			} else if (b[i] == 0x1C) {
				jis.write(0x1B);
				jis.write(b[++i] == 0x26 ? 0x24 : 0x28);
				jis.write(0x42);
			} else {
				jis.write(b[i]);
			}
		}
		return new String(jis.toByteArray(), Charset.forName("ISO-2022-JP"));
	}

	@Test
	public void mpuL465PrintsThreePagesOfTheReport() throws Exception {
		start();
		register(" MPU-L465 A", 0);
		String text = printed("MPU-L465 : A");
		// Splitting on the page title gives one more piece than there are titles followed by text,
		// so three pages give four pieces.
		assertEquals(3, text.split("LPガス定期点検調査 ").length - 1);
		assertTrue(text.contains("顧客 : 1030 サンプル商事"));
		assertTrue(text.contains("体験版"));
		assertTrue(text.contains("型式 : AS6Z"));
		assertTrue(text.contains("型　式 : IC-E7000CF"));
		// Once printing ends, the button is enabled again and Bt.output is null.
		assertTrue(button(main, "印刷 BT").isEnabled());
		assertNull(Bt.output);
	}

	@Test
	public void pj663PrintsTheSameReportAsOneJob() throws Exception {
		start();
		register(" PJ-663  A", 0);
		String text = printed("PJ-663   : A");
		// Removing the form feeds shortens the text by their count, so three page ends go out in
		// one job.
		assertEquals(3, text.length() - text.replace("\f", "").length());
		assertTrue(text.contains("1/3") && text.contains("2/3") && text.contains("3/3"));
		assertTrue(text.contains("サンプル商事") && text.contains("体験版"));
	}

	@Test
	public void emptySlotSendsNothing() {
		start();
		// Slot C is never registered, so the app must refuse before any socket is opened.
		printBt("PJ-663   : C");
		assertTrue(message().contains("未登録のプリンタです"));
		assertNull(Bt.socket);
	}

	File sp650print() {
		return new File(HoanMainActivity.sd + "sp650v.print.txt");
	}

	@Test
	public void sp650PrintsThreeFormsThroughTheVendorLibrary() throws Exception {
		start();
		register(" sp650V  A", 1);
		printBt("SP650V 1 : A");
		// Printing finishes after printBt returns, so this polls up to 200 times at 25 ms, about 5
		// seconds, until the third form id appears in the file.
		for (int i = 0; i < 200 && !(sp650print().exists() && read(sp650print()).contains("form 070809")); i++) {
			Thread.sleep(25);
		}
		String out = read(sp650print());
		// Counts the form lines; all three form ids in this report begin with 0.
		assertEquals(3, out.split("form 0").length - 1);
		// The address is SECOND written without colons, and field 200 carries 体験版.
		assertTrue(out.contains("form 010203 type 5 to 66778899AABB\n200:体験版\n"));
		assertTrue(out, out.contains("\n20:1030\n") && out.contains("\n22:サンプル商事\n"));
		assertTrue(out.contains("\n300:不良箇所がありましたが、取替により修繕いたしました。"));
		assertTrue(out.contains("form 040506") && out.contains("\n501:1030\n"));
	}

	@Test
	public void sp650PrintFailureShowsTheErrorCode() throws Exception {
		start();
		register(" sp650V  A", 1);
		// A directory at the print file's path makes PrintLib's FileOutputStream fail, so printSP
		// returns its write error and the app must show the code.
		sp650print().mkdirs(); // the page can't be written
		try {
			printBt("SP650V 1 : A");
			waitMessage("エラーコード:");
		} finally {
			// Deleting the empty directory keeps later tests from finding it there.
			sp650print().delete();
		}
	}

	@Test
	public void connectionPacketKeepsSpeedAndSyncApart() {
		BP100Packet bp = new BP100Packet();
		// Byte 3 of the packet is pinned for two combinations of flags and speed.
		assertEquals((byte) 0xC0, bp.ConnectionControlPacket(false, false, BP100Packet.BAUD_38400)[3]);
		assertEquals((byte) 0x90, bp.ConnectionControlPacket(true, false, BP100Packet.BAUD_115200)[3]);
	}

	@Test
	public void sp650WithoutPrinterFailsToConnect() throws Exception {
		start();
		// Slot B was never registered, so connecting fails and no print file may be written.
		printBt("SP650V 1 : B");
		assertTrue(message().contains("接続失敗"));
		assertFalse(sp650print().exists());
	}

	@Test
	public void overlayIsRegisteredFromTheMenu() throws Exception {
		start();
		register(" sp650V  A", 1);
		select(views(main, Spinner.class).get(2), "SP650V 1 : A");
		RoboMenu menu = new RoboMenu(main);
		// With an SP650 slot chosen, the menu is prepared with OVL 強制登録 as its first item, and
		// choosing that item registers the overlay through PrintLib.
		assertTrue(main.onPrepareOptionsMenu(menu));
		assertEquals("OVL 強制登録", menu.getItem(0).getTitle());
		main.onOptionsItemSelected(menu.getItem(0));
		waitMessage("登録完了");

		select(views(main, Spinner.class).get(2), "MPU-L465 : A");
		// For an MPU slot, onPrepareOptionsMenu answers false, so no menu is shown.
		assertFalse(main.onPrepareOptionsMenu(new RoboMenu(main)));
	}
}
