/*
 * Robolectric tests of HoanMainActivity in the unlicensed trial. They cover start-up contents,
 * importing tabletData.sql and tabletCode.sql, exporting customers with MkSql4PC and importing
 * them back, deleting all customers, the option file, the font and printer preferences, and
 * opening the inspection screen. Tests write files under 0FromTo/ through HoanTestBase and wait
 * for the dialogs posted by background work.
 */
package com.example.hoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** HoanMainActivity: start, data import and export, delete all, preferences, 定期点検調査. */
public class MainScreenTest extends HoanTestBase {

	static String kihon(int id, String name) {
		// Builds one kihon insert line in the import file form, where text values are wrapped in #
		// instead of single quotes; only the ID and the name vary.
		return "insert into kihon values(" + id + ",0,#03-07141-000#,#12321#,#" + name
				+ "#,##,#090-0000-0000#,#000-0000#,1,6,#1420-5#,10,20,##,##,##,101,121,1,141,161,#2012/07/24#,#3#,##);";
	}

	@Test
	public void startShowsTrialTitleSampleCustomerAndButtons() {
		start();
		List<TextView> texts = views(main, TextView.class);
		// This is the title the app shows while unlicensed, including the trial marker.
		assertEquals("LPガス定期点検調査(体験版) 2.03", text(texts.get(0)));
		Spinner cstm = views(main, Spinner.class).get(0);
		assertEquals("顧客を選択", cstm.getItemAtPosition(0));
		assertEquals("1030:サンプル商事", cstm.getItemAtPosition(1));
		// The main window holds nine buttons.
		assertEquals(9, views(main, Button.class).size());
		assertFalse(LicenceCheck.Ok);
	}

	@Test
	public void importReadsDataAndCodesSkipsBadLinesAndKeepsTrialLimit() throws Exception {
		start();
		StringBuilder data = new StringBuilder();
		for (int i = 1; i <= 6; i++) data.append(kihon(2000 + i, "顧客" + i)).append("\n");
		// A line cut off before its end, which the import has to skip.
		data.append("insert into kihon values(2100,#壊れた行\n");
		// A kihon4 line that the assertions below expect to leave that table empty.
		data.append("insert into kihon4 values(2001,1,1,1,1,1,1);\n");
		data.append("insert into reg values(2001,1,43,101,#AS6Z#,84,2.8,2.8,3,#2003/02/01#,#2013/02/01#,76,76,76,76,76,75,76,2.9);\n");
		write("tabletData.sql", data.toString());
		write("tabletCode.sql", "insert into mcodetbl values(9999,'新しいコード');\n");

		click(main, "データ取込");
		answer(AlertDialog.BUTTON_POSITIVE);
		waitMessage("取り込みました");

		// The six complete kihon lines plus the sample customer 1030 make seven rows.
		assertEquals(7, count("select count(*) from kihon"));
		assertEquals(0, count("select count(*) from kihon4"));
		assertEquals(1, count("select count(*) from reg where cstmid=2001"));
		assertEquals("新しいコード", ConfOption.dict.get("9999"));
		Spinner cstm = views(main, Spinner.class).get(0);
		// Seven customers are stored, but the trial list shows only five of them.
		assertEquals(6, cstm.getCount()); // 顧客を選択 and 5 while unlicensed
		assertEquals("2001:顧客1", cstm.getItemAtPosition(2));
	}

	@Test
	public void importWithoutFilesSaysSo() throws Exception {
		start();
		write("tabletData.sql", kihon(2001, "顧客1") + "\n");
		click(main, "データ取込");
		answer(AlertDialog.BUTTON_POSITIVE);
		// Only tabletCode.sql is missing here; the dialog says so, yet the data file is still
		// taken in.
		waitMessage("取込ファイルが\nありませんでした");
		// The list holds the placeholder, the sample and customer 2001.
		assertEquals(3, views(main, Spinner.class).get(0).getCount()); // data taken, list re-read
	}

	@Test
	public void exportWritesCustomersFromTheDateAndImportsBack() throws Exception {
		start();
		click(main, "PCへの転送データを作成"); // once before 終了: the next start has a new database
		click(opened(main, MkSql4PC.class), "閉じる");
		click(main, "終　了");
		start();
		// Customers 1031, dated before the chosen start date, and 1032, with no date, must stay
		// out of the export; 1033 has a date that is not in yyyy/MM/dd form.
		HoanMainActivity.db.execSQL("insert into sogohantei values(1031,'2011/01/31','1',9002,9022,9043,9062)");
		HoanMainActivity.db.execSQL("insert into sogohantei values(1032,'','1',9002,9022,9043,9062)"); // date left blank
		HoanMainActivity.db.execSQL("insert into sogohantei values(1033,'平成24年','1',9002,9022,9043,9062)");
		// A name containing an apostrophe checks that the exported SQL still parses when imported
		// back.
		HoanMainActivity.db.execSQL("update kihon set 氏名2=? where cstmid=1030", new Object[] { "O'Neil" });
		// Blanked fields in safe and meter must not change those tables' row counts after the
		// round trip.
		HoanMainActivity.db.execSQL("update safe set 腐食='',割れ='' where cstmid=1030 and _id=2");
		HoanMainActivity.db.execSQL("update meter set 種別='',メーカー='' where cstmid=1030");
		click(main, "PCへの転送データを作成");
		MkSql4PC mk = opened(main, MkSql4PC.class);
		// The second button in the export window is the start date field.
		Button date = views(mk, Button.class).get(1);
		enter(date, "2013/01/01");
		// With 2013/01/01 as the start date, no customer qualifies, so no file is written.
		click(mk, "転送データ作成");
		assertTrue(message().contains("該当するデータがありませんでした"));

		enter(date, "2012/01/01");
		assertEquals("2012/01/01", text(date));
		click(mk, "転送データ作成");
		waitMessage("転送ファイルを\n作成しました");
		String sql = read(file("tabletData.sql"));
		assertTrue(sql.contains("delete from kihon where cstmid=1030"));
		assertFalse(sql.contains("1031") || sql.contains("1032"));

		// Row counts are taken before deleting, to compare against after the import.
		int regs = count("select count(*) from reg where cstmid=1030");
		int safes = count("select count(*) from safe where cstmid=1030");
		int meters = count("select count(*) from meter where cstmid=1030");
		int kigus = count("select count(*) from kigu where cstmid=1030");
		click(main, "全顧客削除");
		answer(AlertDialog.BUTTON_POSITIVE);
		click(main, "データ取込");
		answer(AlertDialog.BUTTON_POSITIVE);
		waitMessage("ありませんでした"); // no tabletCode.sql: data taken all the same
		assertEquals(regs, count("select count(*) from reg where cstmid=1030"));
		assertEquals(kigus, count("select count(*) from kigu where cstmid=1030"));
		assertEquals(safes, count("select count(*) from safe where cstmid=1030"));
		assertEquals(meters, count("select count(*) from meter where cstmid=1030"));
		assertEquals(1, count("select count(*) from kihon where 氏名2=?", "O'Neil"));
		// The sample is back at index 1 after the round trip.
		assertEquals("1030:サンプル商事", views(main, Spinner.class).get(0).getItemAtPosition(1));
	}

	@Test
	public void exportScreenClosedBeforeTheFileIsWrittenShowsNoDialog() throws Exception {
		start();
		// Sets the sample's inspection date to today so the export has a row to write.
		HoanMainActivity.db.execSQL("update sogohantei set 点検調査実施日=? where cstmid=1030", new Object[] { MyDate.getToday() });
		file("tabletData.sql").delete();
		click(main, "PCへの転送データを作成");
		MkSql4PC mk = opened(main, MkSql4PC.class);
		button(mk, "転送データ作成").performClick(); // its result is posted to the main thread
		// The screen is closed right after the export starts, while the worker thread keeps
		// writing the file.
		button(mk, "閉じる").performClick();
		// Waits up to about 10 seconds for the file to contain customer 1030's summary row.
		for (int i = 0; i < 400 && !(file("tabletData.sql").exists() && read(file("tabletData.sql")).contains("sogohantei values(1030")); i++) Thread.sleep(25);
		for (int i = 0; i < 40; i++, Thread.sleep(25)) idle();
		// The latest dialog is still the progress dialog, which shows that no result dialog opened
		// on the closed screen.
		assertTrue(dialog() instanceof ProgressDialog); // no result dialog on the closed screen
	}

	@Test
	public void optionLineWithoutValueIsSkipped() throws Exception {
		start();
		// The first line has no comma and no value; it must be skipped without stopping the line
		// after it.
		write("option.txt", "noPref\nhoanCenter,True\n");
		ConfOption.hoanCenter = false;
		try {
			// A second start reads option.txt again.
			start();
			assertTrue(ConfOption.hoanCenter);
		} finally {
			file("option.txt").delete();
			ConfOption.hoanCenter = false;
		}
	}

	@Test
	public void deleteAllEmptiesEveryTableAndTheList() {
		start();
		click(main, "全顧客削除");
		answer(AlertDialog.BUTTON_POSITIVE);
		for (String t : new String[] { "kihon", "kihon3", "gaikan", "maisetu2", "reg", "stzk", "safe",
				"meter", "alarm", "sen", "kigu", "kigu2", "koji", "sogohantei" }) {
			assertEquals(t, 0, count("select count(*) from " + t));
		}
		Spinner cstm = views(main, Spinner.class).get(0);
		// Only the placeholder entry remains, and it is selected.
		assertEquals(1, cstm.getCount());
		assertEquals("顧客を選択", cstm.getSelectedItem());
	}

	@Test
	public void fontAndPrinterAreAppliedSavedOnCloseAndRestored() {
		start();
		List<Spinner> sp = views(main, Spinner.class);
		// Spinner 1 sets the font size and spinner 2 the printer.
		select(sp.get(1), "30");
		select(sp.get(2), "PJ-663   : B");
		// Choosing a size takes effect at once in the static HoanMainActivity.ksize.
		assertEquals(30f, HoanMainActivity.ksize, 0);
		float px = button(main, "定期点検調査").getTextSize();
		Bt.pj663Badr = "00:11:22:33:44:55";
		click(main, "終　了");
		assertTrue(main.isFinishing());
		assertEquals("00:11:22:33:44:55", main.getSharedPreferences("Hoan", Context.MODE_PRIVATE).getString("pj663Badr", ""));

		Bt.pj663Badr = "";
		// Built directly rather than through start, so the restored values can only come from the
		// saved preferences.
		HoanMainActivity again = Robolectric.buildActivity(HoanMainActivity.class).setup().get();
		sp = views(again, Spinner.class);
		assertEquals("30", sp.get(1).getSelectedItem());
		assertEquals("PJ-663   : B", sp.get(2).getSelectedItem());
		assertEquals(px, button(again, "定期点検調査").getTextSize(), 0);
		assertEquals("00:11:22:33:44:55", Bt.pj663Badr);
	}

	@Test
	public void inspectionOpensTheChosenCustomerOnly() {
		start();
		click(main, "定期点検調査");
		// While the placeholder is selected, the button opens nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		select(views(main, Spinner.class).get(0), "1030:サンプル商事");
		click(main, "定期点検調査");
		CstmInfo info = opened(main, CstmInfo.class);
		// The first text on CstmInfo shows the chosen customer.
		assertEquals("1030:サンプル商事", text(views(info, TextView.class).get(0)));
	}
}
