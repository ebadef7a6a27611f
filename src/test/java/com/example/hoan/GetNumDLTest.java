/*
 * Robolectric tests that open section editors of the sample customer 1030 and type into the
 * GetNumDL dialogs through the HoanTestBase helpers. Each test saves the editor and reads the
 * stored row back with row. Between them the tests check the button text after each entry, that
 * cancel keeps the old text, the keyboard type chosen for each field, and how invalid dates are
 * stored.
 */
package com.example.hoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.text.InputType;
import android.widget.Button;

import org.junit.Test;

/** GetNumDL and GetNumDL2 as the section screens use them: typed values land on the button and in the table. */
public class GetNumDLTest extends HoanTestBase {

	/**
	 * Joins every column of the first result row with "|", and a null column shows as "null". The
	 * query must return at least one row.
	 */
	static String row(String sql) {
		Cursor c = HoanMainActivity.db.rawQuery(sql, null);
		c.moveToFirst();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? "" : "|").append(c.getString(i));
		c.close();
		return sb.toString();
	}

	@Test
	public void numberAndMonthsAreStoredAndImpossibleMonthIsInvalid() {
		openSample();
		RegReg reg = edit("調整器", RegReg.class);
		// Buttons are found by their current text, so the sample values stand for the fields: here
		// the flow field showing 84 becomes 2.5.
		enter(button(reg, "84"), "2.5");
		Button seizo = button(reg, "2003/02");
		enter(seizo, "2015/4");
		assertEquals("2015/04", text(seizo));
		Button yuko = button(reg, "2013/02");
		enter(yuko, "2015/13");
		assertEquals("無効", text(yuko));
		save(reg);
		// The month typed as 2015/4 is stored as 2015/04/01, and the 無効 entry is stored as an
		// empty value.
		assertEquals("2.5|2015/04/01|", row("select 流量,製造年月,有効年月 from reg where cstmid=1030 and _id=1"));
	}

	@Test
	public void blankDateIsInvalidAndStoredEmptyCancelKeepsTheButton() {
		openSample();
		RegSogo sogo = edit("総合判定", RegSogo.class);
		Button date = button(sogo, "2012/09/02");
		// The dialog is opened and edited but then cancelled, so the button should still show the
		// old date.
		click(date);
		dialogEdit().setText("2024/01/01");
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("2012/09/02", text(date));
		// An empty entry fails the date pattern, so the button shows 無効 and the saved date is
		// empty.
		enter(date, "");
		assertEquals("無効", text(date));
		save(sogo);
		assertEquals("", row("select 点検調査実施日 from sogohantei where cstmid=1030"));
	}

	@Test
	public void wholeNumbersAndPhoneNumbers() {
		openSample();
		RegKihon kihon = edit("基本１", RegKihon.class);
		click(button(kihon, "20"));
		// The input type equals TYPE_CLASS_NUMBER alone, with no decimal flag, which means show
		// was called with decimal false.
		assertEquals(InputType.TYPE_CLASS_NUMBER, dialogEdit().getInputType());
		dialogEdit().setText("35");
		answer(AlertDialog.BUTTON_POSITIVE);
		click(button(kihon, "090-0000-0000"));
		assertEquals(InputType.TYPE_CLASS_PHONE, dialogEdit().getInputType());
		dialogEdit().setText("0120-00-1111");
		answer(AlertDialog.BUTTON_POSITIVE);
		click(button(kihon, "10.0"));
		assertTrue((dialogEdit().getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);
		// Pressing OK on an unchanged field keeps "10.0".
		answer(AlertDialog.BUTTON_POSITIVE);
		save(kihon);
		assertEquals("35|0120-00-1111", row("select 緊急出動時間,電話番号 from kihon where cstmid=1030"));
	}
}
