/*
 * Shows an edit form for one row of the koji table, picked by the customer id and item id passed
 * in the launching Intent. onCreate builds the whole layout in code: a customer label, a fixed
 * save/close row, and scrolling rows that each pair a label with a number button or a spinner.
 * loadSpinner must run before readData, because readData picks spinner positions by checking them
 * against the adapter sizes. readData fills the controls from MyKoji.confAry, and the number
 * buttons open GetNumDL dialogs. Save writes every value back through HoanMainActivity.db,
 * updating the matching row or inserting one when none matched.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * One onClick serves all ten buttons, and each branch compares the clicked view against a field.
 */
public class RegKoji extends Activity implements OnClickListener{
	private Button btnClose;
	private Button btnSave;
	private Spinner spnrTestNaiyo;
	private Spinner spnrLeak;
	private Spinner spnrTestKigu;
	private Spinner spnrHantei;
	private Button btnK_A;
	private Button btnK_M;
	private Button btnH_A;
	private Button btnH_M;
	private Button btnKPa1;
	private Button btnKPa2;
	private Button btnKPa3;
	private Button btnHun;
	public static SQLiteDatabase db;

	/**
	 * numcstm is only shown as the header text, while cid and itemId together key the koji row in
	 * readData and on save; without extras, cid and itemId stay null.
	 */
	private String numcstm;
	private String cid;
	private String itemId;
	/**
	 * The adapters made in onCreate are replaced by fresh ones in loadSpinner, and only those
	 * replacements are attached to the spinners.
	 */
	private ArrayAdapter<String> adptTestNaiyo;
	private ArrayAdapter<String> adptLeak;
	private ArrayAdapter<String> adptTestKigu;
	private ArrayAdapter<String> adptHantei;
	private float fsize = 20;
	/**
	 * This default is overwritten in onCreate with HoanMainActivity.ksize, so every text on this
	 * screen uses the app-wide size.
	 */
	private float ksize = 22;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, which happens near the end
		// of this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトル非表示
		// Labels and the save/close buttons take 30% of the screen width and input controls take
		// 60%; for a 1000 px width that gives 300 and 600.
		int wname = (int)(HoanMainActivity.wWidth * 0.30);
		int wold = (int)(HoanMainActivity.wWidth * 0.60);

		ksize = HoanMainActivity.ksize;

		ScrollView scrl = new ScrollView(this);
		LinearLayout mainLinear = new LinearLayout(this);
		mainLinear.setOrientation(LinearLayout.VERTICAL);
		setLLParams(mainLinear);
		LinearLayout mainLinear2 = new LinearLayout(this);
		mainLinear2.setOrientation(LinearLayout.VERTICAL);
		setLLParams(mainLinear2);

		// Starting from an empty string means the header label shows nothing when the Intent
		// carries no extras.
		numcstm = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			numcstm = extras.getString("numcstm");
			cid = extras.getString("cstmid");
			itemId = extras.getString("itemId");
		}
		TextView txvCstm = new TextView(this);
		txvCstm.setText(numcstm);
		txvCstm.setTextSize(ksize);

		// The test content and equipment spinners get a fixed width through layout params, while
		// the leak and judgement spinners only get a minimum width.
		spnrTestNaiyo = new Spinner(this);
		setLLParamsW(spnrTestNaiyo, wold);
		adptTestNaiyo = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTestNaiyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrLeak = new Spinner(this);
		spnrLeak.setMinimumWidth(wold);
		adptLeak = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrTestKigu = new Spinner(this);
		setLLParamsW(spnrTestKigu, wold);
		adptTestKigu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTestKigu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrHantei = new Spinner(this);
		spnrHantei.setMinimumWidth(wold);
		adptHantei = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		TextView txvName01 = new TextView(this);
		txvName01.setText("供給管口径");
		txvName01.setTextSize(ksize);
		setLLParamsW(txvName01, wname);

		TextView txvName02 = new TextView(this);
		txvName02.setText("供給管長さ");
		txvName02.setTextSize(ksize);
		setLLParamsW(txvName02, wname);

		TextView txvName09 = new TextView(this);
		txvName09.setText("配管口径");
		txvName09.setTextSize(ksize);
		setLLParamsW(txvName09, wname);

		TextView txvName10 = new TextView(this);
		txvName10.setText("配管長さ");
		txvName10.setTextSize(ksize);
		setLLParamsW(txvName10, wname);

		TextView txvName03 = new TextView(this);
		txvName03.setText("試験内容");
		txvName03.setTextSize(ksize);
		setLLParamsW(txvName03, wname);

		TextView txvName04 = new TextView(this);
		txvName04.setText("試験器具");
		txvName04.setTextSize(ksize);
		setLLParamsW(txvName04, wname);

		TextView txvName05 = new TextView(this);
		txvName05.setText("試験圧力");
		txvName05.setTextSize(ksize);
		setLLParamsW(txvName05, wname);

		TextView txvName06 = new TextView(this);
		txvName06.setText("終了圧力");
		txvName06.setTextSize(ksize);
		setLLParamsW(txvName06,	wname);

		TextView txvName07 = new TextView(this);
		txvName07.setText("差圧力");
		txvName07.setTextSize(ksize);
		setLLParamsW(txvName07, wname);

		TextView txvName08 = new TextView(this);
		txvName08.setText("保持時間");
		txvName08.setTextSize(ksize);
		setLLParamsW(txvName08, wname);

		TextView txvName11 = new TextView(this);
		txvName11.setText("漏　れ");
		txvName11.setTextSize(ksize);
		setLLParamsW(txvName11, wname);

		TextView txvName12 = new TextView(this);
		txvName12.setText("判　定");
		txvName12.setTextSize(ksize);
		setLLParamsW(txvName12, wname);

		btnClose = new Button(this);
		btnSave = new Button(this);

		btnClose.setTextSize(ksize);
		btnClose.setText("閉る");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");

		btnK_A = new Button(this);
		btnK_M = new Button(this);
		btnH_A = new Button(this);
		btnH_M = new Button(this);
		btnKPa1 = new Button(this);
		btnKPa2 = new Button(this);
		btnKPa3 = new Button(this);
		btnHun = new Button(this);
		
		btnK_A.setTextSize(ksize);
		btnK_M.setTextSize(ksize);
		btnH_A.setTextSize(ksize);
		btnH_M.setTextSize(ksize);
		btnKPa1.setTextSize(ksize);
		btnKPa2.setTextSize(ksize);
		btnKPa3.setTextSize(ksize);
		btnHun.setTextSize(ksize);
		
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnK_A.setOnClickListener(this);
		btnK_M.setOnClickListener(this);
		btnH_A.setOnClickListener(this);
		btnH_M.setOnClickListener(this);
		btnKPa1.setOnClickListener(this);
		btnKPa2.setOnClickListener(this);
		btnKPa3.setOnClickListener(this);
		btnHun.setOnClickListener(this);

		setLLParamsW(btnClose, wname);
		setLLParamsW(btnSave, wname);
		setLLParamsW(btnK_A, wold);
		setLLParamsW(btnK_M, wold);
		setLLParamsW(btnH_A, wold);
		setLLParamsW(btnH_M, wold);
		setLLParamsW(btnKPa1, wold);
		setLLParamsW(btnKPa2, wold);
		setLLParamsW(btnKPa3, wold);
		setLLParamsW(btnHun, wold);

		LinearLayout linear00 = new LinearLayout(this);
		linear00.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear01 = new LinearLayout(this);
		linear01.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear02 = new LinearLayout(this);
		linear02.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear03 = new LinearLayout(this);
		linear03.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear04 = new LinearLayout(this);
		linear04.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear05 = new LinearLayout(this);
		linear05.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear06 = new LinearLayout(this);
		linear06.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear07 = new LinearLayout(this);
		linear07.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear08 = new LinearLayout(this);
		linear08.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear09 = new LinearLayout(this);
		linear09.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear10 = new LinearLayout(this);
		linear10.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear11 = new LinearLayout(this);
		linear11.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout linear12 = new LinearLayout(this);
		linear12.setOrientation(LinearLayout.HORIZONTAL);

		TextView txvSpaceH = new TextView(this);
		// The spacer takes whatever the two buttons leave, so save sits at the left and close at
		// the right; with 1000 px and wname 300 the spacer is 400.
		setLLParamsW(txvSpaceH, HoanMainActivity.wWidth - wname * 2);
		linear00.addView(btnSave);
		linear00.addView(txvSpaceH);
		linear00.addView(btnClose);
		linear01.addView(txvName01);
		linear01.addView(btnK_A);
		linear02.addView(txvName02);
		linear02.addView(btnK_M);
		
		linear09.addView(txvName09);
		linear09.addView(btnH_A);
		linear10.addView(txvName10);
		linear10.addView(btnH_M);
		
		linear03.addView(txvName03);
		linear03.addView(spnrTestNaiyo);
		linear04.addView(txvName04);
		linear04.addView(spnrTestKigu);
		linear05.addView(txvName05);
		linear05.addView(btnKPa1);
		linear06.addView(txvName06);
		linear06.addView(btnKPa2);
		linear07.addView(txvName07);
		linear07.addView(btnKPa3);
		linear08.addView(txvName08);
		linear08.addView(btnHun);
		linear11.addView(txvName11);
		linear11.addView(spnrLeak);
		linear12.addView(txvName12);
		linear12.addView(spnrHantei);

		// Rows are added in display order, not in name order, so the two piping rows 09 and 10
		// come right after the supply pipe rows 01 and 02.
		mainLinear2.addView(linear01);
		mainLinear2.addView(linear02);
		mainLinear2.addView(linear09);
		mainLinear2.addView(linear10);
		mainLinear2.addView(linear03);
		mainLinear2.addView(linear04);
		mainLinear2.addView(linear05);
		mainLinear2.addView(linear06);
		mainLinear2.addView(linear07);
		mainLinear2.addView(linear08);
		mainLinear2.addView(linear11);
		mainLinear2.addView(linear12);
		
		// Only the field rows scroll; the customer label and the save/close row stay fixed above
		// them.
		scrl.addView(mainLinear2);
		mainLinear.addView(txvCstm);
		mainLinear.addView(linear00);
		mainLinear.addView(scrl);

		// The soft keyboard is kept hidden because every value is entered through dialogs or
		// spinners.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(mainLinear);
		// loadSpinner has to come first, because readData compares codes against adapter counts
		// and sets spinner positions.
		loadSpinner();
		readData();
	}

	private void loadSpinner() {
		adptTestNaiyo = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptLeak = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptTestKigu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);

		adptTestNaiyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptTestKigu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		// One query fetches every code the four spinners use, ordered by code. The loop sorts each
		// row by sub-range: 15–19 leak, 75–79 judgement, 5100–5199 test content, 5200–5299
		// equipment. Codes 20–74 and 5300 are fetched but go into no list.
		Cursor cc = HoanMainActivity.db.rawQuery("select code,name from mcodetbl where ( code between 15 and 79 ) or ( code between 5100 and 5300 ) order by code", null);
	    // With no rows, all four adapters stay empty, but they are still attached below.
	    if (cc.getCount() == 0) {
	    }else{
	    	cc.moveToFirst();
			int code9;
	    	for(int i=0; i < cc.getCount(); i++) {
	    		code9 = cc.getInt(0);
	    		if ( code9 >= 15 && code9 < 20 ) {
	    			adptLeak.add(cc.getString(1));
	    		}
	    		if ( code9 >= 75 && code9 < 80 ) {
	    			adptHantei.add(cc.getString(1));
	    		}
	    		if ( code9 >= 5100 && code9 < 5200 ) {
	    			adptTestNaiyo.add(cc.getString(1));
	    		}
	    		if ( code9 >= 5200 && code9 < 5300 ) {
	    			adptTestKigu.add(cc.getString(1));
	    		}
	    		cc.moveToNext();
	        }
	    }
	    // The cursor is closed once its names have been copied into the adapters; only after that
	    // are the adapters attached.
	    cc.close();
		spnrTestNaiyo.setAdapter(adptTestNaiyo);
		spnrLeak.setAdapter(adptLeak);
		spnrTestKigu.setAdapter(adptTestKigu);
		spnrHantei.setAdapter(adptHantei);
	}

	private void readData() {
		String[] dd;
		// When the first element is the marker "nothing", the whole block is skipped and the
		// controls keep their empty defaults.
		dd = MyKoji.confAry(cid, itemId, "raw");
		if (dd[0] == "nothing") {
		} else {
			// Array layout: 0 A supply pipe, 1 A piping, 2 test content code, 3 equipment code,
			// 4–6 test, end and difference pressure, 7 hold time, 8 leak code, 9 judgement code,
			// 10 M supply pipe, 11 M piping.
			btnK_A.setText(dd[0]);
			btnH_A.setText(dd[1]);
			// A stored code becomes a spinner position by subtracting its range base, so 5103
			// selects position 3. That only lines up when the codes in the range run on from the
			// base with no gaps. Integer.parseInt throws NumberFormatException if the stored value
			// is not an integer.
			int n5100 = Integer.parseInt(dd[2]) - 5100;
			// A code below the base, or past the end of the list, falls back to position 1; the
			// equipment spinner below falls back to 2 instead.
			if ( n5100 < 0 || n5100 >= adptTestNaiyo.getCount() ) {
				spnrTestNaiyo.setSelection(1);
			} else {
				spnrTestNaiyo.setSelection(n5100);
			}
			int n5200 = Integer.parseInt(dd[3]) - 5200;
			if ( n5200 < 0 || n5200 >= adptTestKigu.getCount() ) {
				spnrTestKigu.setSelection(2);
			} else {
				spnrTestKigu.setSelection(n5200);
			}
			btnKPa1.setText(dd[4]);
			btnKPa2.setText(dd[5]);
			btnKPa3.setText(dd[6]);
			btnHun.setText(dd[7]);

			// Leak and judgement follow the same rule with bases 15 and 75, so code 17 selects
			// leak position 2.
			int n15 = Integer.parseInt(dd[8]) - 15;
			if ( n15 < 0 || n15 >= adptLeak.getCount() ) {
				spnrLeak.setSelection(1);
			} else {
				spnrLeak.setSelection(n15);
			}
			int n75 = Integer.parseInt(dd[9]) - 75;
			if ( n75 < 0 || n75 >= adptHantei.getCount() ) {
				spnrHantei.setSelection(1);
			} else {
				spnrHantei.setSelection(n75);
			}

			btnK_M.setText(dd[10]);
			btnH_M.setText(dd[11]);
		}
	}

	@Override
	public void onClick(View v) {
		// Save keys the row by cstmid and _id and stores each spinner's first visible position
		// plus the base that readData subtracts, for example position 3 saved as 5103.
		if (v == btnSave) {
            ContentValues cv = new ContentValues();
    		cv.put("cstmid",cid);
    		cv.put("_id",itemId);
            cv.put("試験内容", spnrTestNaiyo.getFirstVisiblePosition()+5100);
            cv.put("試験器具", spnrTestKigu.getFirstVisiblePosition()+5200);
            cv.put("漏れ", spnrLeak.getFirstVisiblePosition()+15);
            cv.put("判定", spnrHantei.getFirstVisiblePosition()+75);
            // The button texts are saved unchanged as strings, with the same field-to-column
            // pairing that readData uses in reverse.
            cv.put("A供給管", btnK_A.getText().toString());
            cv.put("A配管", btnH_A.getText().toString());
            cv.put("M供給管", btnK_M.getText().toString());
            cv.put("M配管", btnH_M.getText().toString());
            cv.put("試験圧力", btnKPa1.getText().toString());
            cv.put("終了圧力", btnKPa2.getText().toString());
            cv.put("差圧力", btnKPa3.getText().toString());
            cv.put("保持時間", btnHun.getText().toString());
	    	// Update touches the row matching both keys. When no row changed (ires 0), the same
	    	// values, keys included, are inserted as a new row. The activity then closes in either
	    	// case.
	    	int ires = HoanMainActivity.db.update("koji", cv, "cstmid=? and _id=?", new String[]{cid,itemId});
	    	if ( ires == 0) {
	    		HoanMainActivity.db.insert("koji", "", cv);
	    	}
	    	finish();
		}
		// Each number button passes itself, its current text and the type "num" to GetNumDL.dl.
		// The cast assumes getText returns a String and would throw ClassCastException otherwise.
		if (v == btnK_A) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnK_A.getText();
			GetNumDL.dl(this, btnK_A, str0, typ);
		}
		if (v == btnK_M) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnK_M.getText();
			GetNumDL.dl(this, btnK_M, str0, typ);
		}
		if (v == btnH_A) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnH_A.getText();
			GetNumDL.dl(this, btnH_A, str0, typ);
		}
		if (v == btnH_M) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnH_M.getText();
			GetNumDL.dl(this, btnH_M, str0, typ);
		}
		
	    // The three pressure buttons and the hold-time button below use the same dialog call as
	    // the pipe buttons above.
	    if (v == btnKPa1) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnKPa1.getText();
			GetNumDL.dl(this, btnKPa1, str0, typ);
		}
	    if (v == btnKPa2) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnKPa2.getText();
			GetNumDL.dl(this, btnKPa2, str0, typ);
		}
	    if (v == btnKPa3) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnKPa3.getText();
			GetNumDL.dl(this, btnKPa3, str0, typ);
		}
	    if (v == btnHun) {
			String str0, typ;
			typ = "num";
			str0 = (String)btnHun.getText();
			GetNumDL.dl(this, btnHun, str0, typ);
		}
	    // Close finishes without writing anything, so unsaved edits are dropped.
	    if (v == btnClose) {
			finish();
		}
	}

	/**
	 * Fills the parent in both directions; used for the two vertical containers.
	 */
	private static void setLLParams(View v) {
		v.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT
				)
		);
	}
	/**
	 * Gives a fixed pixel width with full parent height, so labels and controls line up in columns
	 * across rows.
	 */
	private static void setLLParamsW(View v, int wd) {
		v.setLayoutParams(
				new LinearLayout.LayoutParams(
						wd,
						LinearLayout.LayoutParams.MATCH_PARENT
				)
		);
	}
	
	/**
	 * Only calls super; the activity holds no cursor or other resource that would need releasing
	 * here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
