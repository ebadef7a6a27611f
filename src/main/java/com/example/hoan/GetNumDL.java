/*
 * Opens a dialog with one text field and writes the entry into the given Button's text when OK is
 * pressed. The calling screen reads the value back from that text. The mode chooses the keyboard
 * and the title. show holds the shared work for dl and GetNumDL2, which differ only in whether
 * decimals are allowed. format returns year-month and full dates in zero-padded form, or the
 * marker 無効 when the date is not valid.
 */
package com.example.hoan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数値・電話番号・年月の入力ダイアログ
 * 入力した値をボタンの文字に書き込む。キャンセルではボタンはそのまま。
 * mode : "num" 数値(小数あり), "tel" 電話番号・郵便番号, "ym" 年月 (yyyy/MM)
 */
public class GetNumDL {

	public static void dl(Activity act, Button btn, String val, String mode) {
		show(act, btn, val, mode, true);
	}

	/**
	 * GetNumDL と GetNumDL2 の共通部分。decimal が false なら整数のみ。
	 */
	static void show(Activity act, final Button btn, String val, final String mode, boolean decimal) {
		final EditText edit = new EditText(act);
		edit.setTextSize(HoanMainActivity.ksize);
		edit.setGravity(Gravity.CENTER);
		edit.setSingleLine(true);
		// The phone keypad is used for tel, and digits for num, with a decimal point only when
		// decimal is true. Every other mode, including ym and ymd, gets the date keypad.
		if (mode.equals("tel")) {
			edit.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (mode.equals("num")) {
			edit.setInputType(InputType.TYPE_CLASS_NUMBER
					| (decimal ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
		} else { // ym, ymd : 数字と /
			edit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
		}
		// A button that shows nothing or the 無効 marker opens with an empty field rather than the
		// marker text.
		if (val == null || val.startsWith("無効")) {
			val = "";
		}
		edit.setText(val);

		String title = "数値入力";
		if (mode.equals("tel")) title = "番号入力";
		if (mode.equals("ym")) title = "年月入力 (例 2015/04)";
		if (mode.equals("ymd")) title = "年月日入力 (例 2015/04/01)";

		AlertDialog.Builder ad = new AlertDialog.Builder(act);
		ad.setTitle(title);
		ad.setView(edit);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				btn.setText(format(edit.getText().toString(), mode));
			}
		});
		// The cancel listener does nothing, so the button keeps its previous text.
		ad.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ad.create();
		ad.show();
	}

	/**
	 * 入力をボタンに書く形にする。年月・年月日は正しい日付でなければ "無効"。
	 */
	static String format(String s, String mode) {
		// Leading and trailing spaces are removed first; num and tel entries are returned as typed
		// after that.
		s = s.trim();
		if (mode.equals("ym")) {
			// The slash is optional and the month may have one or two digits, so "2015/4" and
			// "20154" both become "2015/04". The result is returned only if MyDate.checkDate
			// accepts the first day of that month.
			Matcher m = Pattern.compile("(\\d{4})/?(\\d{1,2})").matcher(s);
			if (m.matches()) {
				String ym = String.format("%s/%02d", m.group(1), Integer.parseInt(m.group(2)));
				if (MyDate.checkDate(ym + "/01")) return ym;
			}
			// Entries that fail the pattern or the date check give 無効, and so does an empty entry.
			return "無効";
		}
		if (mode.equals("ymd")) {
			// Same rules with a day added: for example "2015/4/1" becomes "2015/04/01" if
			// MyDate.checkDate accepts it.
			Matcher m = Pattern.compile("(\\d{4})/?(\\d{1,2})/?(\\d{1,2})").matcher(s);
			if (m.matches()) {
				String ymd = String.format("%s/%02d/%02d", m.group(1),
						Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
				if (MyDate.checkDate(ymd)) return ymd;
			}
			return "無効";
		}
		return s;
	}
}
