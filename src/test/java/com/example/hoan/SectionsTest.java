/*
 * Checks the customer-information screen and each section's edit screen on sample customer 1030.
 * Most tests follow one pattern: open the sample, open a section's editor, change one value, save,
 * then look for the result in the list text or in the database. editNumber and editSpinner carry
 * that pattern for number dialogs and spinners. The other tests cover blanks for zero values,
 * locale-dependent saving, adding and long-press deleting rows, the すべて view, the code pickers,
 * and the postal-code lookup, which needs a jzip.db and an imported option row.
 */
package com.example.hoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Locale;

/** CstmInfo and the section screens on the sample customer 1030. */
public class SectionsTest extends HoanTestBase {

	/** types a value into the button's number dialog, saves, and finds it in the list */
	void editNumber(String section, Class<? extends Activity> cls, String shown, String typed, String listed) {
		openSample();
		Activity reg = edit(section, cls);
		// The button is found by its current text, so shown must match the sample's stored value
		// exactly.
		enter(button(reg, shown), typed);
		save(reg);
		// The list text doubles as the failure message, showing what was listed instead.
		assertTrue(listText(), listText().contains(listed));
	}

	/** picks another entry in one of the screen's spinners, saves, and finds it in the list */
	void editSpinner(String section, Class<? extends Activity> cls, int spinner) {
		openSample();
		String before = listText();
		Activity reg = edit(section, cls);
		Spinner s = views(reg, Spinner.class).get(spinner);
		// Takes item 1 when item 0 is selected and item 0 otherwise, so the pick always differs
		// from the current one; the spinner needs at least two items.
		String item = (String) s.getItemAtPosition(s.getSelectedItemPosition() == 0 ? 1 : 0);
		select(s, item);
		save(reg);
		// Both checks are needed: the list must change, and it must show the picked item after " :
		// ".
		assertNotEquals(before, listText());
		assertTrue(listText(), listText().contains(" : " + item));
	}

	@Test
	public void kihon1() {
		editNumber("基本１", RegKihon.class, "090-0000-0000", "03-1234-5678", "電話番号 : 03-1234-5678");
	}

	@Test
	public void kihon2() {
		editNumber("基本２", RegKihon3.class, "20", "50", "50kg 2本");
	}

	@Test
	public void gaikan() {
		editSpinner("外観検査", RegGaikan.class, 1);
	}

	@Test
	public void maisetu() {
		editSpinner("埋設管", RegMaisetu2.class, 1);
	}

	@Test
	public void koji() {
		editNumber("圧力検査", RegKoji.class, "4.04", "5.5", "試験圧力 : 5.5");
	}

	@Test
	public void kojiZeroPipesAndPressuresShowBlank() {
		openSample();
		// Zeroes every pipe length and pressure of the sample's koji row directly in the database,
		// then reselects the section to relist it.
		HoanMainActivity.db.execSQL("update koji set M供給管=0,A配管=0,試験圧力=0,保持時間=0,終了圧力=0 where cstmid=1030");
		select(views(info, Spinner.class).get(0), "圧力検査");
		String list = listText();
		// Zero must show as nothing: no "0.0 ｍ" and no " 0 分", and the pressure labels end their
		// line with nothing after them.
		assertTrue(list, !list.contains("0.0 ｍ") && !list.contains(" 0 分"));
		assertTrue(list, list.contains("試験圧力 : \n") && list.contains("終了圧力 : \n"));
	}

	@Test
	public void maisetuWithoutItemIdOpensEmpty() {
		openSample();
		// The intent carries only cstmid and no item id, so the editor opens without a record and
		// with its first spinner disabled.
		Intent i = new Intent(info, RegMaisetu2.class).putExtra("cstmid", "1030");
		RegMaisetu2 reg = Robolectric.buildActivity(RegMaisetu2.class, i).setup().get();
		assertTrue(!views(reg, Spinner.class).get(0).isEnabled());
	}

	@Test
	public void reg() {
		editNumber("調整器", RegReg.class, "84", "2.5", "流量 : 2.5");
	}

	@Test
	public void stzk() {
		editNumber("接続管", RegStzk.class, "0.75", "1.5", "長　さ : 1.5");
	}

	@Test
	public void safe() {
		// Six typed digits are stored and listed as year/month, so 201504 becomes 2015/04.
		editNumber("安全機器", RegSafe.class, "2012/05", "201504", "製造年月 : 2015/04");
	}

	@Test
	public void meter() {
		editNumber("ガスメータ", RegMeter.class, "0017983", "1234567", "製造番号 : 1234567");
	}

	@Test
	public void alarm() {
		// A one-digit month is padded, so 2016/7 is listed as 2016/07.
		editNumber("警報器", RegAlarm.class, "2010/03", "2016/7", "製造年月 : 2016/07");
		EditText model = views(edit("警報器", RegAlarm.class), EditText.class).get(0);
		// The model field must take general text; only the class bits of the input type are
		// compared.
		assertEquals(InputType.TYPE_CLASS_TEXT, model.getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void sen() {
		editNumber("ガス栓", RegSen.class, "15.4", "16.5", "流　量 : 16.5");
	}

	@Test
	public void kigu() {
		editNumber("燃焼器具", RegKigu.class, "8.8", "12.5", "消費量 : 12.5");
	}

	@Test
	public void kigu2() {
		openSample();
		select(views(info, Spinner.class).get(0), "給排気設備");
		click(info, "追加");
		RegKigu2 reg = opened(info, RegKigu2.class);
		// Saves a fresh row first so that edit has a row to open.
		save(reg);
		reg = edit("給排気設備", RegKigu2.class);
		Spinner s = views(reg, Spinner.class).get(0);
		select(s, s.getItemAtPosition(1));
		save(reg);
		assertTrue(listText(), listText().contains(" : " + s.getItemAtPosition(1)));
	}

	@Test
	public void kigu2CoValueSavedTwiceWhereTheLocaleWritesCommas() {
		Locale locale = Locale.getDefault();
		// A German default locale formats 0.5 as 0,5, yet the row must still hold 0.5 after it is
		// added and then saved a second time through the editor.
		Locale.setDefault(Locale.GERMANY);
		try {
			openSample();
			select(views(info, Spinner.class).get(0), "給排気設備");
			click(info, "追加");
			RegKigu2 reg = opened(info, RegKigu2.class);
			// The third button opens the number dialog for the value stored as coVal.
			enter(views(reg, Button.class).get(2), "0.5");
			save(reg);
			save(edit("給排気設備", RegKigu2.class));
			// Exactly one row with coVal=0.5 shows that both saves kept the number.
			assertEquals(1, count("select count(*) from kigu2 where cstmid=1030 and coVal=0.5"));
		} finally {
			// Restores the locale so later tests format numbers as before.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void sogo() {
		openSample();
		RegSogo reg = edit("総合判定", RegSogo.class);
		enter(button(reg, "2012/09/02"), "2024/05/31");
		save(reg);
		assertTrue(listText().contains("点検調査日 : 2024/05/31"));
		// Saving 総合判定 also writes the date into koji row _id 4.
		assertEquals(1, count("select count(*) from koji where cstmid=1030 and _id=4 and 検査年月日='2024/05/31'"));
	}

	@Test
	public void addAndLongPressDeleteInEveryMultiRecordSection() {
		openSample();
		// ガスメータ first: it comes straight from 基本１, whose add button is blank
		String[][] sections = { { "ガスメータ", "meter" }, { "調整器", "reg" }, { "接続管", "stzk" },
				{ "安全機器", "safe" }, { "警報器", "alarm" }, { "ガス栓", "sen" }, { "燃焼器具", "kigu" },
				{ "給排気設備", "kigu2" } };
		for (String[] s : sections) {
			int n = count("select count(*) from " + s[1] + " where cstmid=1030");
			select(views(info, Spinner.class).get(0), s[0]);
			click(info, "追加");
			Activity reg = opened(info, Activity.class);
			save(reg);
			// The section name is the assertion message, so a failure tells which section broke.
			assertEquals(s[0], n + 1, count("select count(*) from " + s[1] + " where cstmid=1030"));
			assertEquals(s[0], n + 1, list().getCount());

			int last = list().getCount() - 1;
			// Long-presses the last row, the one just added, and then confirms the delete dialog.
			list().getOnItemLongClickListener().onItemLongClick(list(), null, last, last);
			answer(AlertDialog.BUTTON_POSITIVE);
			assertEquals(s[0], n, count("select count(*) from " + s[1] + " where cstmid=1030"));
			// The list never shrinks below one row: with n = 0 it still holds one entry after the
			// delete.
			assertEquals(s[0], Math.max(n, 1), list().getCount());
		}
	}

	@Test
	public void allListsEverySection() {
		openSample();
		select(views(info, Spinner.class).get(0), "すべて");
		String all = listText();
		for (String s : new String[] { "基本１", "基本２", "外観検査", "埋設管", "圧力検査", "調整器", "接続管",
				"安全機器", "ガスメータ", "警報器", "ガス栓", "燃焼器具", "給排気設備", "総合判定" }) {
			// Each section appears under a header of the form " name =".
			assertTrue(s, all.contains(" " + s + " ="));
		}
		assertTrue(all.contains("調整圧 : 2.80 kPa"));
		// In the すべて view the 編集 button is disabled.
		assertTrue(!button(info, "編集").isEnabled());
	}

	@Test
	public void pickersReturnTheChosenCode() {
		openSample();
		RegKihon kihon = edit("基本１", RegKihon.class);
		click(button(kihon, "03-07141-000"));
		RegKihonSub sub = opened(kihon, RegKihonSub.class);
		// Types a new name into the sub screen; OK hands it back to the editor, which saves it.
		views(sub, EditText.class).get(0).setText("センター9");
		click(sub, "OK");
		back(kihon, sub);
		save(kihon);
		assertTrue(listText().contains("センター9"));

		// With code 9021 deleted there is a gap, and the second choice is stored as 9022, so the
		// stored value must come from the entry's code, not its position.
		HoanMainActivity.db.execSQL("delete from mcodetbl where code=9021"); // a gap in the list
		RegSogo sogo = edit("総合判定", RegSogo.class);
		click(button(sogo, "上記で判定が否の項目が不良です。すみやかに取替が必要です。"));
		RegSogoSub pick = opened(sogo, RegSogoSub.class);
		ListView choices = views(pick, ListView.class).get(0);
		String chosen = (String) choices.getItemAtPosition(1);
		choices.performItemClick(null, 1, 1);
		back(sogo, pick);
		save(sogo);
		// Entries show their code, a newline and then the text, and the list shows only the text
		// part.
		assertTrue(listText().contains(chosen.substring(chosen.indexOf('\n') + 1)));
		assertEquals(9022, count("select 改善通知事項1 from sogohantei where cstmid=1030"));
	}

	@Test
	public void postalCodeFillsTheAddress() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "0FromTo");
		dir.mkdirs();
		// Builds a one-row jzip.db in the 0FromTo folder on external storage.
		SQLiteDatabase z = SQLiteDatabase.openOrCreateDatabase(new File(dir, "jzip.db"), null);
		z.execSQL("create table jzip (jzip text, Addr1 text, Addr2 text, Addr3 text)");
		z.execSQL("insert into jzip values('1234567','東京都','千代田区','丸の内')");
		z.close();
		RegKihon kihon = kihonWithPostalCodes();
		enter(button(kihon, "000-0000"), "123-4567");
		click(kihon, "住所自動入力");
		EditText addr = null;
		// The filled field is the one ending in 丸の内, where Addr1, Addr2 and Addr3 are joined with
		// nothing between them.
		for (EditText e : views(kihon, EditText.class)) if (text(e).endsWith("丸の内")) addr = e;
		assertEquals("東京都千代田区丸の内", text(addr));

		enter(button(kihon, "123-4567"), "999-9999");
		click(kihon, "住所自動入力");
		// A code that is not in jzip is reported rather than filled.
		assertTrue(message().contains("郵便番号が正しくありません"));
	}

	@Test
	public void postalCodeWithoutTheDatabaseSaysSo() throws Exception {
		RegKihon kihon = kihonWithPostalCodes();
		// No jzip.db exists in this test, so the lookup reports the missing data.
		click(kihon, "住所自動入力");
		assertTrue(message().contains("住所のデータがないからです"));
	}

	/** moptions.jpost = 1 comes with the PC's tabletCode.sql */
	RegKihon kihonWithPostalCodes() throws Exception {
		start();
		// データ取込 reads this file and inserts the moptions row before the sample is opened.
		write("tabletCode.sql", "insert into moptions (_id,cstm_keta,jpost) values(0,4,1);\n");
		click(main, "データ取込");
		answer(AlertDialog.BUTTON_POSITIVE);
		waitMessage("ありませんでした"); // no tabletData.sql: the codes are read all the same
		openSample();
		return edit("基本１", RegKihon.class);
	}
}
