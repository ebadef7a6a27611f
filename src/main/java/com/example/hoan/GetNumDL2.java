package com.example.hoan;

import android.app.Activity;
import android.widget.Button;

/**
 * 整数・年月日の入力ダイアログ
 * mode : "num" 整数, "ymd" 年月日 (yyyy/MM/dd)
 */
public class GetNumDL2 {

	public static void dl(Activity act, Button btn, String val, String mode) {
		// decimal false: in "num" mode the keyboard has no decimal point.
		GetNumDL.show(act, btn, val, mode, false);
	}
}
