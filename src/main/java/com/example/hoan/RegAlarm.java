/*
 * A data-entry screen for one alarm record of one customer. It is built entirely in code and shows
 * labelled rows of spinners, buttons and a model text field inside a scroll view. On start it
 * fills the spinners from code tables in HoanMainActivity.db, then loads the stored record through
 * MyAlarm.confAry and turns each stored code into a spinner position. The count and date buttons
 * hand editing to GetNumDL.dl. Save turns the spinner positions back into codes and writes the row
 * to the alarm table, updating it or inserting it, and then closes the screen.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * One OnClickListener serves all seven buttons, and onClick tells them apart by comparing the view
 * against each button field.
 */
public class RegAlarm extends Activity implements View.OnClickListener {
	private Button btnClose, btnSave;
	private Button btnHituyo, btnSeizo, btnYuko, btnSettiSu, btnHusoku;
	private Spinner spnrSyubetu, spnrMaker, spnrSido, spnrKeitai, spnrBasyo, spnrKikaku, spnrHantei;
	private ArrayAdapter<String> adptKeitai, adptSido, adptSyubetu, adptBasyo, adptKikaku, adptHantei, adptMaker;
	private EditText editTextModel;
	/**
	 * Customer text shown as the first line of the screen; it stays empty when the intent carries
	 * no extras.
	 */
	private String numcstm;
	/**
	 * cid and itemId are the keys for both the confAry lookup in readData and the update
	 * where-clause in onClick; they stay null if the intent has no extras.
	 */
	private String cid;
	public static SQLiteDatabase db;
	// フォントサイズ
	private float fsize = 20;
	private String itemId;

	/**
	 * Only a default, because onCreate replaces it with HoanMainActivity.ksize before any view is
	 * sized.
	 */
	private float ksize = 22;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Labels take 30% of the screen width and inputs take 60%; for example, a width of 1000
		// gives w=300 and w2=600.
		int w = (int) (HoanMainActivity.wWidth * 0.3);
		int w2 = (int) (HoanMainActivity.wWidth * 0.6);
		ksize = HoanMainActivity.ksize;

		// レイアウトを準備する
		ScrollView sv = new ScrollView(this);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		setLLParams(ll);

		LinearLayout ll1 = new LinearLayout(this);
		ll1.setOrientation(LinearLayout.VERTICAL);
		setLLParams(ll1);

		// 顧客名を受け取る---------------------------------
		numcstm = "";
		// The extras carry the keys "numcstm", "cstmid" and "itemId"; a missing key leaves the
		// field null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			numcstm = extras.getString("numcstm");
			cid = extras.getString("cstmid");
			itemId = extras.getString("itemId");
		}
		// ---------------------------------------------------
		TextView tvNmCstm = new TextView(this);
		tvNmCstm.setText(numcstm);
		tvNmCstm.setTextSize(ksize);

		//種別
		spnrSyubetu = new Spinner(this);
		setLLParamsW(spnrSyubetu, w2);
		// The adapters made here are never attached: loadSpinner builds fresh ones and only those
		// are set on the spinners.
		adptSyubetu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


		//メーカー
		spnrMaker = new Spinner(this);
		setLLParamsW(spnrMaker, w2);
		adptMaker = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		//法定
		spnrSido = new Spinner(this);
		spnrSido.setMinimumWidth(w2);
		adptSido = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptSido.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		//形態
		spnrKeitai = new Spinner(this);
		spnrKeitai.setMinimumWidth(w2);
		adptKeitai = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptKeitai.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		//場所
		spnrBasyo = new Spinner(this);
		spnrBasyo.setMinimumWidth(w2);
		adptBasyo = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptBasyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		//規格
		spnrKikaku = new Spinner(this);
		spnrKikaku.setMinimumWidth(w2);
		adptKikaku = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptKikaku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		//判定
		spnrHantei = new Spinner(this);
		spnrHantei.setMinimumWidth(w2);
		adptHantei = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		editTextModel = new EditText(this);
		// Typing is forced to capitals, and save upper-cases the text again, so the stored model
		// is upper-case either way.
		editTextModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		setLLParamsW(editTextModel, w2);
		editTextModel.setGravity(Gravity.CENTER);
		editTextModel.setTextSize(ksize);
		TextView tvSyubetu = new TextView(this);
		tvSyubetu.setText("種　別");
		tvSyubetu.setTextSize(ksize);
		setLLParamsW(tvSyubetu, w);
		TextView tvHituyo = new TextView(this);
		tvHituyo.setText("必要数");
		tvHituyo.setTextSize(ksize);
		setLLParamsW(tvHituyo, w);
		TextView tvKeishiki = new TextView(this);
		tvKeishiki.setText("型　式");
		tvKeishiki.setTextSize(ksize);
		setLLParamsW(tvKeishiki, w);
		TextView tvSeizo = new TextView(this);
		tvSeizo.setText("製造年月");
		tvSeizo.setTextSize(ksize);
		setLLParamsW(tvSeizo, w);
		TextView tvYu = new TextView(this);
		tvYu.setText("有効年月");
		tvYu.setTextSize(ksize);
		setLLParamsW(tvYu, w);
		TextView tvSettiSu = new TextView(this);
		tvSettiSu.setText("設置数");
		tvSettiSu.setTextSize(ksize);
		setLLParamsW(tvSettiSu, w);
		TextView tvHusoku = new TextView(this);
		tvHusoku.setText("不足数");
		tvHusoku.setTextSize(ksize);
		setLLParamsW(tvHusoku, w);
		TextView tvMaker = new TextView(this);
		tvMaker.setText("メーカー");
		tvMaker.setTextSize(ksize);
		setLLParamsW(tvMaker, w);
		TextView tvHoutei = new TextView(this);
		tvHoutei.setText("指導/法定");
		tvHoutei.setTextSize(ksize);
		setLLParamsW(tvHoutei, w);
		TextView tvKeitai = new TextView(this);
		tvKeitai.setText("形　態");
		tvKeitai.setTextSize(ksize);
		setLLParamsW(tvKeitai, w);
		TextView tvBasyo = new TextView(this);
		tvBasyo.setText("設置場所");
		tvBasyo.setTextSize(ksize);
		setLLParamsW(tvBasyo, w);
		TextView tvKikaku = new TextView(this);
		tvKikaku.setText("規　格");
		tvKikaku.setTextSize(ksize);
		setLLParamsW(tvKikaku, w);
		TextView tvHantei = new TextView(this);
		tvHantei.setText("判　定");
		tvHantei.setTextSize(ksize);
		setLLParamsW(tvHantei, w);
		// クローズボタン
		btnClose = new Button(this);
		// 保存ボタン
		btnSave = new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉じる");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");

		btnHituyo = new Button(this);
		btnSeizo = new Button(this);
		btnYuko = new Button(this);
		btnSettiSu = new Button(this);
		btnHusoku = new Button(this);

		btnHituyo.setTextSize(ksize);
		btnSeizo.setTextSize(ksize);
		btnYuko.setTextSize(ksize);
		btnSettiSu.setTextSize(ksize);
		btnHusoku.setTextSize(ksize);
		
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnHituyo.setOnClickListener(this);
		btnSeizo.setOnClickListener(this);
		btnYuko.setOnClickListener(this);
		btnSettiSu.setOnClickListener(this);
		btnHusoku.setOnClickListener(this);

		setLLParamsW(btnClose, w);
		setLLParamsW(btnSave, w);
		setLLParamsW(btnHituyo, w2);
		setLLParamsW(btnSeizo, w2);
		setLLParamsW(btnYuko, w2);
		setLLParamsW(btnSettiSu, w2);
		setLLParamsW(btnHusoku, w2);

		LinearLayout ll2 = new LinearLayout(this);
		ll2.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout ll_HOUTEI = new LinearLayout(this);
		ll_HOUTEI.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_SYUBETU = new LinearLayout(this);
		ll_SYUBETU.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_MAKER = new LinearLayout(this);
		ll_MAKER.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_MODEL = new LinearLayout(this);
		ll_MODEL.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_KEISHIKI = new LinearLayout(this);
		ll_KEISHIKI.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_SEIZO = new LinearLayout(this);
		ll_SEIZO.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_YUKO = new LinearLayout(this);
		ll_YUKO.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_HITUYO = new LinearLayout(this);
		ll_HITUYO.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_SETTISU = new LinearLayout(this);
		ll_SETTISU.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_HUSOKU = new LinearLayout(this);
		ll_HUSOKU.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_BASYO = new LinearLayout(this);
		ll_BASYO.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_KIKAKU = new LinearLayout(this);
		ll_KIKAKU.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout ll_HANTEI = new LinearLayout(this);
		ll_HANTEI.setOrientation(LinearLayout.HORIZONTAL);

		TextView tvSpace = new TextView(this);
		// The spacer gets the width left after the two 30% buttons, which puts Save at the left
		// and Close at the right (1000 - 300 - 300 = 400).
		setLLParamsW(tvSpace, HoanMainActivity.wWidth - w - w);
		ll2.addView(btnSave);
		ll2.addView(tvSpace);
		ll2.addView(btnClose);

		ll_HOUTEI.addView(tvHoutei);
		ll_HOUTEI.addView(spnrSido);
		ll_SYUBETU.addView(tvSyubetu);
		ll_SYUBETU.addView(spnrSyubetu);
		ll_MAKER.addView(tvMaker);
		ll_MAKER.addView(spnrMaker);
		ll_MODEL.addView(tvKeishiki);
		ll_MODEL.addView(editTextModel);
		ll_KEISHIKI.addView(tvKeitai);
		ll_KEISHIKI.addView(spnrKeitai);
		ll_SEIZO.addView(tvSeizo);
		ll_SEIZO.addView(btnSeizo);
		ll_YUKO.addView(tvYu);
		ll_YUKO.addView(btnYuko);
		ll_HITUYO.addView(tvHituyo);
		ll_HITUYO.addView(btnHituyo);
		ll_SETTISU.addView(tvSettiSu);
		ll_SETTISU.addView(btnSettiSu);
		ll_HUSOKU.addView(tvHusoku);
		ll_HUSOKU.addView(btnHusoku);
		ll_BASYO.addView(tvBasyo);
		ll_BASYO.addView(spnrBasyo);
		ll_KIKAKU.addView(tvKikaku);
		ll_KIKAKU.addView(spnrKikaku);
		ll_HANTEI.addView(tvHantei);
		ll_HANTEI.addView(spnrHantei);

		// scrollViewに貼り付け-----------------------------------
		ll1.addView(ll_HOUTEI);
		ll1.addView(ll_SYUBETU);
		ll1.addView(ll_MAKER);
		ll1.addView(ll_MODEL);
		ll1.addView(ll_KEISHIKI);
		ll1.addView(ll_SEIZO);
		ll1.addView(ll_YUKO);
		ll1.addView(ll_HITUYO);
		ll1.addView(ll_SETTISU);
		ll1.addView(ll_HUSOKU);
		ll1.addView(ll_BASYO);
		ll1.addView(ll_KIKAKU);
		ll1.addView(ll_HANTEI);

		sv.addView(ll1);

		//llに--------------------------------------
		ll.addView(tvNmCstm);
		ll.addView(ll2);
		// The customer name and the Save/Close row sit outside the scroll view, so they stay
		// visible while the field rows scroll.
		ll.addView(sv);

		// softkeyboard = off
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(ll);

		// The order matters: readData bounds each stored position by its adapter count and selects
		// items, so the spinners must already be filled by loadSpinner.
		loadSpinner();
		// 各種ボタンにデータをセットする
		readData();

	}

	//「スピナー」のロード　最初に行う----------------------------------------
	private void loadSpinner() {
		// 種別
		adptSyubetu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptSido = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptKeitai = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptBasyo = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptKikaku = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptMaker = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);

		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptSido.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptKeitai.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptBasyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptKikaku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		// One query fetches every code range the spinners need, ordered by code so that the list
		// position equals the code minus its range base.
		Cursor c = HoanMainActivity.db.rawQuery(
				"select code,name from mcodetbl where ( code between 45 and 79 ) or ( code between 400 and 499) order by code",
				null);
		// コード表から各スピナーの項目を用意する
		if (c.getCount() != 0) {
			int iCode;
			// The cursor starts before the first row, so reading without moveToFirst would fail.
			c.moveToFirst(); // ここ大事！
			for (int i = 0; i < c.getCount(); i++) {
				iCode = c.getInt(0);
				// Rows go to a spinner by code range. Codes 50 to 64 and 70 to 74 are fetched but
				// land in no bucket and are skipped.
				if (iCode >= 45 && iCode < 50) { // 法定
					adptSido.add(c.getString(1));
				}
				if (iCode >= 65 && iCode < 70) { // 形態
					adptKeitai.add(c.getString(1));
				}
				// The same names go into all three adapters, so location, standard and judgement
				// share one list and one mapping (position = code - 75).
				if (iCode >= 75 && iCode < 80) { // 場所・規格・判定
					adptBasyo.add(c.getString(1));
					adptKikaku.add(c.getString(1));
					adptHantei.add(c.getString(1));
				}
				if (iCode >= 400 && iCode < 499) { // 種別
					adptSyubetu.add(c.getString(1));
				}

				c.moveToNext();
			}
		} // if (c.getCount() != 0) {
		// The cursor is reused for the maker query, so it is closed first.
		c.close();

		// Makers come from their own table. Because they are ordered by code, position 0 is the
		// lowest maker code, which readData and save treat as code 400.
		c = HoanMainActivity.db
				.rawQuery("select code,name from mmaker where code between 400 and 499 order by code", null);
		// メーカーの項目を用意する
		if (c.getCount() != 0) {

			c.moveToFirst(); // ここ大事！
			for (int i = 0; i < c.getCount(); i++) {

				adptMaker.add(c.getString(1));
				c.moveToNext();
			}
		} // if (c.getCount() != 0) {
		c.close();

		// Adapter を設定する
		spnrSyubetu.setAdapter(adptSyubetu);
		spnrSido.setAdapter(adptSido);

		spnrKeitai.setAdapter(adptKeitai);
		spnrBasyo.setAdapter(adptBasyo);

		spnrKikaku.setAdapter(adptKikaku);
		spnrHantei.setAdapter(adptHantei);
		spnrMaker.setAdapter(adptMaker);

	}

	// 各種ボタンにデータをセットする
	private void readData() {
		String[] tbl;

		// The "raw" array holds codes and texts at fixed indexes: 1 guidance/legal, 2 type, 3
		// maker, 4 model, 5 form, 6 and 7 dates, 8 to 10 counts, and 11 to 13 location, standard
		// and judgement.
		tbl = MyAlarm.confAry(cid, itemId, "raw");
		// A "nothing" marker means no stored record. Four spinners jump to their second entry, and
		// everything else keeps its empty or first-entry default.
		if(tbl[0] == "nothing"){
			spnrSido.setSelection(1);
			spnrBasyo.setSelection(1);
			spnrKikaku.setSelection(1);
			spnrHantei.setSelection(1);
			return;
		}

		editTextModel.setText(tbl[4]);
		btnSeizo.setText(tbl[6]);
		btnYuko.setText(tbl[7]);
		btnHituyo.setText(tbl[8]);
		btnSettiSu.setText(tbl[9]);
		btnHusoku.setText(tbl[10]);

		// Stored code minus range base gives the position, for example "46" - 45 = 1. A
		// non-numeric value makes parseInt throw NumberFormatException.
		int p = Integer.parseInt(tbl[1]) - 45;
		if (p >= 0 && p < adptSido.getCount()) {
			spnrSido.setSelection(p);
		} else {
			// Codes outside the loaded list fall back to the second entry for this spinner and for
			// the three 75-based spinners, and to the first entry for type, form and maker.
			spnrSido.setSelection(1);
		}

		// Type codes use base 400, so "402" selects position 2.
		p = Integer.parseInt(tbl[2]) - 400;
		if (p >= 0 && p < adptSyubetu.getCount()) {
			spnrSyubetu.setSelection(p);
		} else {
			spnrSyubetu.setSelection(0);
		}

		p = Integer.parseInt(tbl[5]) - 65;
		if (p >= 0 && p < adptKeitai.getCount()) {
			spnrKeitai.setSelection(p);
		} else {
			spnrKeitai.setSelection(0);
		}

		// Location, standard and judgement each subtract 75 but are read from their own indexes
		// 11, 12 and 13.
		p = Integer.parseInt(tbl[11]) - 75;
		if (p >= 0 && p < adptBasyo.getCount()) {
			spnrBasyo.setSelection(p);
		} else {
			spnrBasyo.setSelection(1);
		}

		p = Integer.parseInt(tbl[12]) - 75;
		if (p >= 0 && p < adptKikaku.getCount()) {
			spnrKikaku.setSelection(p);
		} else {
			spnrKikaku.setSelection(1);
		}

		p = Integer.parseInt(tbl[13]) - 75;
		if (p >= 0 && p < adptHantei.getCount()) {
			spnrHantei.setSelection(p);
		} else {
			spnrHantei.setSelection(1);
		}

		// Maker uses base 400 like type, but its bound comes from the maker adapter's own count.
		p = Integer.parseInt(tbl[3]) - 400;
		if (p >= 0 && p < adptMaker.getCount()) {
			spnrMaker.setSelection(p);
		} else {
			spnrMaker.setSelection(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// -------------------------------------------------------------------------//
	// 各ボタンのイベントはここに書く//
	// -------------------------------------------------------------------------//
	@Override
	public void onClick(View v) {
		// Save builds one ContentValues holding both keys and all fields, so the same object
		// serves either the update or the insert.
		if (v == btnSave) {
			String s, sYuko;
			ContentValues values = new ContentValues();
			s = btnSeizo.getText().toString();
			// Date texts starting with "無効" are stored as empty strings.
			if (s.startsWith("無効"))
				s = "";
			// A seven-character year/month such as "yyyy/MM" gets "/01" appended, giving a full
			// "yyyy/MM/dd" date; other lengths are stored as they are.
			if (s.length() == 7)
				s = s + "/01";
			sYuko = btnYuko.getText().toString();
			if (sYuko.startsWith("無効"))
				sYuko = "";
			if (sYuko.length() == 7)
				sYuko = sYuko + "/01";
			values.put("cstmid", cid);
			values.put("_id", itemId);
			// Each code is the spinner's getFirstVisiblePosition plus the same base that readData
			// subtracts, for example 2 + 400 = 402.
			values.put("コード4", spnrSyubetu.getFirstVisiblePosition()+400);
			values.put("メーカー", spnrMaker.getFirstVisiblePosition()+400);
			values.put("指導法定", spnrSido.getFirstVisiblePosition() + 45);
			values.put("形態", spnrKeitai.getFirstVisiblePosition() + 65);
			values.put("設置場所", spnrBasyo.getFirstVisiblePosition() + 75);
			values.put("規格", spnrKikaku.getFirstVisiblePosition() + 75);
			values.put("判定", spnrHantei.getFirstVisiblePosition() + 75);
			values.put("型式", editTextModel.getText().toString().toUpperCase());
			// Counts are stored as the button's current text, whatever GetNumDL.dl last put there.
			values.put("必要数", btnHituyo.getText().toString());
			values.put("製造年月", s);
			values.put("有効年月", sYuko);
			values.put("数量", btnSettiSu.getText().toString());
			values.put("不足数", btnHusoku.getText().toString());

			// Update first and insert only when no row matched cstmid and _id, so saving an
			// existing item never adds a duplicate row.
			int aa = HoanMainActivity.db.update("alarm", values, "cstmid=? and _id=?", new String[] { cid, itemId });
			if (aa == 0) {
				HoanMainActivity.db.insert("alarm", "", values);
			}
			// The screen closes right after writing, and nothing in this screen re-reads the row.
			RegAlarm.this.finish();
		}
		
		if (v == btnHituyo) {
			// GetNumDL.dl gets this activity, the button to update and its current text; mode
			// "num" is used for the three count buttons.
			String s = (String) btnHituyo.getText();
			GetNumDL.dl(this,btnHituyo, s, "num");
		}

		if (v == btnSeizo) {
			String s = (String) btnSeizo.getText();
			// Mode "ym" is used only for the manufacture and expiry buttons, whose text save later
			// normalises.
			GetNumDL.dl(this,btnSeizo, s, "ym");
		}

		if (v == btnYuko) {
			String s = (String) btnYuko.getText();
			GetNumDL.dl(this,btnYuko, s, "ym");
		}

		if (v == btnSettiSu) {
			String s = (String) btnSettiSu.getText();
			GetNumDL.dl(this,btnSettiSu, s, "num");
		}

		if (v == btnHusoku) {
			String s = (String) btnHusoku.getText();
			GetNumDL.dl(this,btnHusoku, s, "num");
		}

		if (v == btnClose) {
			// Closes without writing anything, so unsaved edits are lost.
			RegAlarm.this.finish();
		}
	}

	// スクリーン/dialog のパラメータリセットの呼び出し
	private static void setLLParams(View obj) {
		// Makes the view fill its parent in both directions; it is used for the two vertical
		// containers.
		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		obj.setLayoutParams(param);
	}

	// スクリーン/dialog のパラメータリセットの呼び出し
	private static void setLLParamsW(View obj, int width) {
		// Gives a view a fixed pixel width (w, w2 or the spacer width) and full parent height
		// inside a LinearLayout row.
		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		obj.setLayoutParams(param);
	}

}
