/*
 * Builds a scrolling form in code for one appliance record belonging to one customer, with a label
 * column and an input column on each row. The customer, the record and the heading text come from
 * intent extras. After the layout is set, loadSpinner fills every dropdown from the shared
 * database, and readData then places the stored values into the widgets. Numbers, the manufacture
 * date and consumption are picked through GetNumDL dialogs opened from buttons. Saving writes the
 * form to the kigu table and the serial number to kigu_seizoNo, updating the row for the customer
 * and record id or inserting it when no row matches, and then closes the screen.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public class RegKigu extends Activity implements OnClickListener{

	private float fsize = 20;
	/**
	 * Default text size; onCreate replaces it with HoanMainActivity.ksize before any widget uses
	 * it.
	 */
	private float ksize = 22;

	private Button
	btnSave,
	btnClose,
	btnDaisu,
	btnSeizo,
	btnSyohi;
	private Spinner
	spnrMaker,
	spnrSyubetu,
	spnrCode5,
	spnrCode6,
	spnrCode7,
	spnrCode91,
	spnrCode92,
	spnrCode10,
	spnrJotai,
	spnrLeak,
	spnrKikaku,
	spnrHantei;
	/**
	 * Backing lists for the spinners; loadSpinner creates new ones and attaches them, so the ones
	 * built in onCreate are never shown.
	 */
	private ArrayAdapter<String> adptMaker,
	adptSyubetu,
	adptCode5,adptCode6,adptCode7,adptCode91,adptCode92,adptCode10,
	adptJotai,adptLeak,adptKikaku,adptHantei;
	/**
	 * Heading text, customer id and record id from the intent; these ids are the key for reading
	 * and saving. If no extras arrive, cid and itemId stay null.
	 */
	private String numcstm,cid,itemId;
	private EditText
	  editTextModel,
	  editTextSeizoNo;

	public SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Label cells get 30% of the screen width and input cells 60%; for a width of 1000 that is
		// 300 and 600.
		int firstwidth = (int)(HoanMainActivity.wWidth * 0.3);
		int secondwidth = (int)(HoanMainActivity.wWidth * 0.6);
		ksize = HoanMainActivity.ksize;
		
		ScrollView scv = new ScrollView(this);
		LinearLayout llall = new LinearLayout(this);
		llall.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llall);
		LinearLayout llscroll = new LinearLayout(this);
		llscroll.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llscroll);
		
		// Empty by default, so the heading stays blank when the intent carries no extras.
		numcstm = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getString returns null for a missing key, so a missing extra leaves the field
			// null.
			numcstm = extras.getString("numcstm");
			cid = extras.getString("cstmid");
			itemId = extras.getString("itemId");
		}
		TextView tvw = new TextView(this);
		tvw.setText(numcstm);
		tvw.setTextSize(ksize);
		spnrSyubetu = new Spinner(this);
		setLLParamsW(spnrSyubetu,secondwidth);
		adptSyubetu = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptSyubetu
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		spnrMaker = new Spinner(this);
		setLLParamsW(spnrMaker,secondwidth);
		adptMaker = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptMaker
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrCode5 = new Spinner(this);
		setLLParamsW(spnrCode5,secondwidth);
		adptCode5 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode5
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrCode6 = new Spinner(this);
		setLLParamsW(spnrCode6,secondwidth);
		adptCode6 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode6
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrCode7 = new Spinner(this);
		setLLParamsW(spnrCode7,secondwidth);
		adptCode7 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode7
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrCode91 = new Spinner(this);
		setLLParamsW(spnrCode91,secondwidth);
		adptCode91 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode91
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrCode92 = new Spinner(this);
		setLLParamsW(spnrCode92,secondwidth);
		adptCode92 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode92
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrCode10 = new Spinner(this);
		setLLParamsW(spnrCode10,secondwidth);
		adptCode10 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode10
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrJotai = new Spinner(this);
		spnrJotai.setMinimumWidth(secondwidth);
		adptJotai = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptJotai
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrLeak = new Spinner(this);
		spnrLeak.setMinimumWidth(secondwidth);
		adptLeak = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptLeak
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrKikaku = new Spinner(this);
		spnrKikaku.setMinimumWidth(secondwidth);
		adptKikaku = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptKikaku
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrHantei = new Spinner(this);
		spnrHantei.setMinimumWidth(secondwidth);
		adptHantei = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptHantei
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		
		editTextModel = new EditText(this);
		// Typing is forced to capitals; save also upper-cases the text, which covers pasted
		// lowercase.
		editTextModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		setLLParamsW(editTextModel,secondwidth);
		editTextModel.setGravity(Gravity.CENTER);
		editTextModel.setTextSize(ksize);
		editTextSeizoNo = new EditText(this);
		editTextSeizoNo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		setLLParamsW(editTextSeizoNo,secondwidth);
		editTextSeizoNo.setGravity(Gravity.CENTER);
		editTextSeizoNo.setTextSize(ksize);

		TextView tv;

		tv = new TextView(this);
		tv.setText("種　別");
		tv.setTextSize(ksize);
		setLLParamsW(tv, firstwidth);
		TextView tv1 = new TextView(this);
		tv1.setText("メーカー");
		tv1.setTextSize(ksize);
		setLLParamsW(tv1, firstwidth);
		TextView tv2 = new TextView(this);
		tv2.setText("型　式");
		tv2.setTextSize(ksize);
		setLLParamsW(tv2, firstwidth);
		TextView tv4 = new TextView(this);
		tv4.setText("台　数");
		tv4.setTextSize(ksize);
		setLLParamsW(tv4, firstwidth);
		TextView tv5 = new TextView(this);
		tv5.setText("設置場所");
		tv5.setTextSize(ksize);
		setLLParamsW(tv5, firstwidth);
		TextView tv6 = new TextView(this);
		tv6.setText("ガス栓");
		tv6.setTextSize(ksize);
		setLLParamsW(tv6, firstwidth);
		TextView tv7 = new TextView(this);
		tv7.setText("接続管");
		tv7.setTextSize(ksize);
		setLLParamsW(tv7, firstwidth);
		TextView tv91 = new TextView(this);
		tv91.setText("安全装置");
		tv91.setTextSize(ksize);
		setLLParamsW(tv91, firstwidth);
		TextView tv92 = new TextView(this);
		// Both safety-device rows carry the same label and are filled from the same code range.
		tv92.setText("安全装置");
		tv92.setTextSize(ksize);
		setLLParamsW(tv92, firstwidth);
		TextView tv10 = new TextView(this);
		tv10.setText("燃焼区分");
		tv10.setTextSize(ksize);
		setLLParamsW(tv10, firstwidth);
		TextView tv11 = new TextView(this);
		tv11.setText("消費量");
		tv11.setTextSize(ksize);
		setLLParamsW(tv11, firstwidth);
		TextView tv12 = new TextView(this);
		tv12.setText("製造年月");
		tv12.setTextSize(ksize);
		setLLParamsW(tv12, firstwidth);
		TextView tv12No = new TextView(this);
		tv12No.setText("製造番号");
		tv12No.setTextSize(ksize);
		setLLParamsW(tv12No, firstwidth);
		TextView tv13 = new TextView(this);
		tv13.setText("燃焼状態");
		tv13.setTextSize(ksize);
		setLLParamsW(tv13, firstwidth);
		TextView tv14 = new TextView(this);
		tv14.setText("ガス漏れ");
		tv14.setTextSize(ksize);
		setLLParamsW(tv14, firstwidth);
		TextView tv15 = new TextView(this);
		tv15.setText("規　格");
		tv15.setTextSize(ksize);
		setLLParamsW(tv15, firstwidth);
		TextView tv16 = new TextView(this);
		tv16.setText("判　定");
		tv16.setTextSize(ksize);
		setLLParamsW(tv16, firstwidth);
		btnClose = new Button(this);
		btnSave = new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉じる");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");
		// These three values are not typed but picked in dialogs, so they are buttons whose text
		// holds the current value.
		btnDaisu = new Button(this);
		btnSeizo = new Button(this);
		btnSyohi = new Button(this);
		btnDaisu.setTextSize(ksize);
		btnSeizo.setTextSize(ksize);
		btnSyohi.setTextSize(ksize);
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnDaisu.setOnClickListener(this);
		btnSeizo.setOnClickListener(this);
		btnSyohi.setOnClickListener(this);
		setLLParamsW(btnClose, firstwidth);
		setLLParamsW(btnSave, firstwidth);
		setLLParamsW(btnDaisu, secondwidth);
		setLLParamsW(btnSeizo, secondwidth);
		setLLParamsW(btnSyohi, secondwidth);

		LinearLayout llb = new LinearLayout(this);
		llb.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll1 = new LinearLayout(this);
		ll1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llsyubetu = new LinearLayout(this);
		llsyubetu.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llmaker = new LinearLayout(this);
		llmaker.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llmodel = new LinearLayout(this);
		llmodel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llseizono = new LinearLayout(this);
		llseizono.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout lldaisu = new LinearLayout(this);
		lldaisu.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llcode5 = new LinearLayout(this);
		llcode5.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llcode6 = new LinearLayout(this);
		llcode6.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llcode7 = new LinearLayout(this);
		llcode7.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llcode91 = new LinearLayout(this);
		llcode91.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llcode92 = new LinearLayout(this);
		llcode92.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llcode10 = new LinearLayout(this);
		llcode10.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llsyohi = new LinearLayout(this);
		llsyohi.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llseizo = new LinearLayout(this);
		llseizo.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout lljotai = new LinearLayout(this);
		lljotai.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llleak = new LinearLayout(this);
		llleak.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llkikaku = new LinearLayout(this);
		llkikaku.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llhantei = new LinearLayout(this);
		llhantei.setOrientation(LinearLayout.HORIZONTAL);

		// 保存・閉じるボタンの間隔用
		TextView dmyTxt = new TextView(this);
		// Spacer width is what is left after the two buttons; for a width of 1000 it is 1000 - 2 *
		// 300 = 400, so save sits at the left edge and close at the right.
		setLLParamsW(dmyTxt, HoanMainActivity.wWidth - firstwidth * 2);

		llb.addView(btnSave);
		llb.addView(dmyTxt);
		llb.addView(btnClose);
		llsyubetu.addView(tv);
		llsyubetu.addView(spnrSyubetu);
		llmaker.addView(tv1);
		llmaker.addView(spnrMaker);
		llmodel.addView(tv2);
		llmodel.addView(editTextModel);
		llseizono.addView(tv12No);
		llseizono.addView(editTextSeizoNo);
		lldaisu.addView(tv4);
		lldaisu.addView(btnDaisu);
		llcode5.addView(tv5);
		llcode5.addView(spnrCode5);
		llcode6.addView(tv6);
		llcode6.addView(spnrCode6);
		llcode7.addView(tv7);
		llcode7.addView(spnrCode7);
		llcode91.addView(tv91);
		llcode91.addView(spnrCode91);
		llcode92.addView(tv92);
		llcode92.addView(spnrCode92);
		llcode10.addView(tv10);
		llcode10.addView(spnrCode10);
		llsyohi.addView(tv11);
		llsyohi.addView(btnSyohi);
		llseizo.addView(tv12);
		llseizo.addView(btnSeizo);
		lljotai.addView(tv13);
		lljotai.addView(spnrJotai);
		llleak.addView(tv14);
		llleak.addView(spnrLeak);
		llkikaku.addView(tv15);
		llkikaku.addView(spnrKikaku);
		llhantei.addView(tv16);
		llhantei.addView(spnrHantei);

		// Row order here sets the order on screen; ll1 has no children.
		llscroll.addView(ll1);
		llscroll.addView(llsyubetu);
		llscroll.addView(llmaker);
		llscroll.addView(llmodel);
		llscroll.addView(llseizono);
		llscroll.addView(lldaisu);
		llscroll.addView(llcode5);
		llscroll.addView(llcode6);
		llscroll.addView(llcode7);
		llscroll.addView(llcode91);
		llscroll.addView(llcode92);
		llscroll.addView(llcode10);
		llscroll.addView(llsyohi);
		llscroll.addView(llseizo);
		llscroll.addView(lljotai);
		llscroll.addView(llleak);
		llscroll.addView(llkikaku);
		llscroll.addView(llhantei);

		// Only the field rows scroll; the heading and the save/close bar are added outside the
		// ScrollView and stay in place.
		scv.addView(llscroll);
		llall.addView(tvw);
		llall.addView(llb);
		llall.addView(scv);

		// ソフトキーボード非表示
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(llall);

		// Order matters: readData bounds-checks positions against the adapter counts, so running
		// it before loadSpinner would find empty lists and choose the fallback entry every time.
		loadSpinner();
		readData();
	}

	/**
	 * Fills each spinner's list from code tables in HoanMainActivity.db, sorted by code, so a list
	 * position follows code order within its range.
	 */
	private void loadSpinner() {
		int id;
		
		// New adapters replace the ones made in onCreate; they are attached to the spinners at the
		// end of this method.
		adptSyubetu = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptLeak = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode10 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode5 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode6 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode7 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode91 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptCode92 = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptKikaku = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptJotai = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptHantei = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);
		adptMaker = new ArrayAdapter<String>(this,
				R.layout.mysimple_spinner_item);

		adptSyubetu
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptCode10
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptCode5.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptCode6.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptCode7.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptCode91.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptCode92.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptKikaku
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptJotai
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptMaker
				.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		// A single query fetches every code the spinners need, and the loop sorts each row into
		// lists by its numeric range.
		String sql = "select code,name from mcodetbl where ( code between 15 and 80 ) or ( code between 500 and 1100) order by code";
		Cursor c1 = HoanMainActivity.db.rawQuery(sql, null);

		// An empty result skips the loop, leaving those spinners empty; the cursor is still closed
		// below.
		if (c1.getCount() != 0) {
			c1.moveToFirst();
			for (int j = 0; j < c1.getCount(); j++) {
				id = c1.getInt(0);
				// The hundreds digit selects the list: 500s for location, 600s for gas valve, 700s
				// for connecting pipe, 900s for both safety-device spinners, and 1000s for
				// combustion class. Rows from 20 to 74 and from 800 to 899, and code 1100, match
				// no branch and are not added.
				if (id >= 500 && id < 600) {
					adptCode5.add(c1.getString(1));
				}
				if (id >= 600 && id < 700) {
					adptCode6.add(c1.getString(1));
				}
				if (id >= 700 && id < 800) {
					adptCode7.add(c1.getString(1));
				}
				if (id >= 900 && id < 1000) {
					adptCode91.add(c1.getString(1));
					adptCode92.add(c1.getString(1));
				}
				if (id >= 1000 && id < 1100) {
					adptCode10.add(c1.getString(1));
				}
				// Codes 15 to 19 go to the leak list, so list position plus 15 gives the code,
				// e.g. position 1 is code 16.
				if (id >= 15 && id < 20) {
					adptLeak.add(c1.getString(1));
				}
				// Codes 75 to 79 feed the condition, standard and judgement lists alike, so
				// position plus 75 gives the code for each of them.
				if (id >= 75 && id < 80) {
					adptJotai.add(c1.getString(1));
					adptKikaku.add(c1.getString(1));
					adptHantei.add(c1.getString(1));
				}
				c1.moveToNext();
			}
		}
		c1.close();

		sql = "select code,name from mkigusyubetu order by code";
		c1 = HoanMainActivity.db.rawQuery(sql, null);

		if (c1.getCount() != 0) {
			c1.moveToFirst();
			for (int j = 0; j < c1.getCount(); j++) {
				adptSyubetu.add(c1.getString(1));
				c1.moveToNext();
			}
		}
		c1.close();

		// Only manufacturer codes 600 to 699 are listed, which matches the +600 and -600 offsets
		// used when saving and reading.
		sql = "select code,name from mmaker where code between 600 and 699 order by code";
		c1 = HoanMainActivity.db.rawQuery(sql, null);

		if (c1.getCount() != 0) {
			c1.moveToFirst();
			for (int j = 0; j < c1.getCount(); j++) {
				adptMaker.add(c1.getString(1));
				c1.moveToNext();
			}
		}
		c1.close();

		spnrSyubetu.setAdapter(adptSyubetu);
		spnrCode5.setAdapter(adptCode5);
		spnrCode6.setAdapter(adptCode6);
		spnrCode7.setAdapter(adptCode7);
		spnrCode91.setAdapter(adptCode91);
		spnrCode92.setAdapter(adptCode92);
		spnrCode10.setAdapter(adptCode10);
		spnrJotai.setAdapter(adptJotai);
		spnrLeak.setAdapter(adptLeak);
		spnrKikaku.setAdapter(adptKikaku);
		spnrHantei.setAdapter(adptHantei);
		spnrMaker.setAdapter(adptMaker);
	}

	/**
	 * Reads the stored record as a string array from MyKigu.confAry and turns its codes into
	 * spinner positions, falling back to a default when a position is out of range.
	 */
	private void readData() {
		String[] aryDate;
		int id;
		
		aryDate = MyKigu.confAry(cid, itemId,"raw");
		
		// When no record is returned, the four condition spinners start at their second entry, and
		// the other fields keep their defaults.
		if ( aryDate[0] == "nothing" ) {
			spnrJotai.setSelection(1);
			spnrLeak.setSelection(1);
			spnrKikaku.setSelection(1);
			spnrHantei.setSelection(1);
			return;
		}

		// The type is stored as a plain position; a value outside the list, such as -1 or a count
		// past the end, selects the first entry.
		id = Integer.parseInt(aryDate[1]);
		if (id >= 0 && id < adptSyubetu.getCount()) {
			spnrSyubetu.setSelection(id);
		} else {
			spnrSyubetu.setSelection(0);
		}
		
		// The stored manufacturer is a code, so 600 is subtracted: code 603 gives position 3,
		// while 599 gives -1 and falls back to position 0.
		id = Integer.parseInt(aryDate[2]) - 600;
		if (id >= 0 && id < adptMaker.getCount()) {
			spnrMaker.setSelection(id);
		} else {
			spnrMaker.setSelection(0);
		}
		editTextModel.setText(aryDate[3]);
		// The serial number is in slot 19 of the array, although it is saved in a separate table.
		editTextSeizoNo.setText(aryDate[19]);
		btnDaisu.setText(aryDate[4]);
		
		// Slots 5, 6, 7, 9, 10 and 11 hold positions for the code spinners, with no offset
		// applied.
		id = Integer.parseInt(aryDate[5]);
		if (id >= 0 && id < adptCode5.getCount()) {
			spnrCode5.setSelection(id);
		} else {
			spnrCode5.setSelection(0);
		}
		
		id = Integer.parseInt(aryDate[6]);
		if (id >= 0 && id < adptCode6.getCount()) {
			spnrCode6.setSelection(id);
		} else {
			spnrCode6.setSelection(0);
		}
		
		id = Integer.parseInt(aryDate[7]);
		if (id >= 0 && id < adptCode7.getCount()) {
			spnrCode7.setSelection(id);
		} else {
			spnrCode7.setSelection(0);
		}
		
		id = Integer.parseInt(aryDate[9]);
		if (id >= 0 && id < adptCode91.getCount()) {
			spnrCode91.setSelection(id);
		} else {
			spnrCode91.setSelection(0);
		}
		
		id = Integer.parseInt(aryDate[10]);
		if (id >= 0 && id < adptCode92.getCount()) {
			spnrCode92.setSelection(id);
		} else {
			spnrCode92.setSelection(0);
		}
		
		id = Integer.parseInt(aryDate[11]);
		if (id >= 0 && id < adptCode10.getCount()) {
			spnrCode10.setSelection(id);
		} else {
			spnrCode10.setSelection(0);
		}
		
		btnSyohi.setText(aryDate[12]);
		btnSeizo.setText(aryDate[14]);
		
		// These four use an offset and fall back to position 1, not 0: a stored 77 selects
		// position 2, and 80 gives 5, which selects position 1 only when the list has five or
		// fewer entries.
		id = Integer.parseInt(aryDate[15]) - 75;
		if (id >= 0 && id < adptJotai.getCount()) {
			spnrJotai.setSelection(id);
		} else {
			spnrJotai.setSelection(1);
		}
		
		// Leak uses an offset of 15, so a stored 16 selects position 1.
		id = Integer.parseInt(aryDate[16]) - 15;
		if (id >= 0 && id < adptLeak.getCount()) {
			spnrLeak.setSelection(id);
		} else {
			spnrLeak.setSelection(1);
		}
		
		id = Integer.parseInt(aryDate[17]) - 75;
		if (id >= 0 && id < adptKikaku.getCount()) {
			spnrKikaku.setSelection(id);
		} else {
			spnrKikaku.setSelection(1);
		}
		
		id = Integer.parseInt(aryDate[18]) - 75;
		if (id >= 0 && id < adptHantei.getCount()) {
			spnrHantei.setSelection(id);
		} else {
			spnrHantei.setSelection(1);
		}		
	}

	/**
	 * Save builds the row from the widgets, writes it, then closes the screen. The three picker
	 * buttons pass themselves, their current text and a mode string to GetNumDL; close just
	 * finishes.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnSave) {
			ContentValues values = new ContentValues();
			// Turns the date button text into the stored form: text starting with 無効 becomes
			// empty, text starting with 不明 becomes 3000/12/01, and a 7-character year/month such
			// as 2015/04 gets a day added, giving 2015/04/01.
			String tmpstr = btnSeizo.getText().toString();
			if ( tmpstr.startsWith("無効") ) {
				tmpstr = "";
			}
			if ( tmpstr.startsWith("不明") ) {
				tmpstr = "3000/12/01";
			}
			if (tmpstr.length() == 7) {
				tmpstr+="/01";
			}
			values.put("cstmid", cid);
			values.put("_id", itemId); 
			// Each spinner is saved as its getFirstVisiblePosition value, with the same offsets
			// that readData removes: +600 for maker, +75 for condition, standard and judgement,
			// and +15 for leak.
			values.put("種別", spnrSyubetu.getFirstVisiblePosition());
			values.put("メーカー", spnrMaker.getFirstVisiblePosition() + 600);
			values.put("コード5", spnrCode5.getFirstVisiblePosition());
			values.put("コード6", spnrCode6.getFirstVisiblePosition());
			values.put("コード7", spnrCode7.getFirstVisiblePosition());
			values.put("コード91", spnrCode91.getFirstVisiblePosition());
			values.put("コード92", spnrCode92.getFirstVisiblePosition());
			values.put("コード10", spnrCode10.getFirstVisiblePosition());
			values.put("燃焼状態", spnrJotai.getFirstVisiblePosition() + 75);
			values.put("ガス漏れ", spnrLeak.getFirstVisiblePosition() + 15);
			values.put("規格", spnrKikaku.getFirstVisiblePosition() + 75);
			values.put("判定", spnrHantei.getFirstVisiblePosition() + 75);
			values.put("型式", editTextModel.getText().toString().toUpperCase());
			values.put("台数", btnDaisu.getText().toString());
			values.put("製造年月", tmpstr);
			values.put("消費量", btnSyohi.getText().toString());
			
			// The row is updated by customer id and record id; when no row matches, it is inserted
			// with the same values, so one screen both creates and edits.
			if (HoanMainActivity.db.update("kigu", values, "cstmid=? and _id=?", new String[] {
				cid, itemId }) == 0) {
				HoanMainActivity.db.insert("kigu", "", values);
			}
			// The serial number goes into its own table using the same key and the same
			// update-then-insert step.
			ContentValues values2 = new ContentValues();
			values2.put("cstmid", cid);
			values2.put("_id", itemId); 
			values2.put("seizoNo", editTextSeizoNo.getText().toString().toUpperCase());
			if (HoanMainActivity.db.update("kigu_seizoNo", values2, "cstmid=? and _id=?", new String[] {
				cid, itemId }) == 0) {
				HoanMainActivity.db.insert("kigu_seizoNo", "", values2);
			}
			// The screen closes right after both writes, whatever the update and insert calls
			// return.
			finish();
		}
		if (v == btnDaisu) {
			// Each picker gets the button and its current text, so the dialog can start from the
			// value already shown.
			String lab = (String) btnDaisu.getText();
			GetNumDL.dl(this,btnDaisu,lab,"num");
		}
		if (v == btnSeizo) {
			String lab = (String) btnSeizo.getText();
			// The date button uses the ym mode, while count and consumption use num.
			GetNumDL.dl(this,btnSeizo,lab,"ym");
		}
		if (v == btnSyohi) {
			String lab = (String) btnSyohi.getText();
			GetNumDL.dl(this,btnSyohi,lab,"num");
		}
		if (v == btnClose) {
			finish();
		}
	}

	/**
	 * Makes the view fill its parent in both directions; used for the outer and scrolling
	 * containers.
	 */
	private void setLLParams(View tv) {
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Sets a fixed pixel width and fills the parent's height; this gives every row its label/input
	 * column split.
	 */
	private void setLLParamsW(View tv, int wd) {
		tv.setLayoutParams(new LinearLayout.LayoutParams(wd,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
