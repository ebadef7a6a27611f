/*
 * Shows a scrollable form for one item of a customer record, fills it from the database and writes
 * it back to the stzk table. onCreate builds every view in code, then calls loadSpinner to fill
 * the six drop-down lists from mcodetbl and readData to preset the controls from MyStzk.confAry.
 * readData must run after loadSpinner because its range checks use the adapter counts. Numeric and
 * year-month fields are buttons whose text is handed to GetNumDL and read back on save. Save
 * stores each list choice as a position plus a code offset (200 for the type list, 75 for the
 * others), updating the row for the customer and item ids or inserting it when no row matched.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The activity is the click listener for all six of its buttons, and onClick tells them apart by
 * comparing the view reference.
 */
public class RegStzk extends Activity implements View.OnClickListener{
	static public SQLiteDatabase db;

	private float fsize=20f;
	/**
	 * The default of 22 is replaced in onCreate by HoanMainActivity.ksize, which then sizes the
	 * text of every label and button.
	 */
	private float ksize=22f;	
	private Button btnSave;
	private Button btnClose;
	/**
	 * Customer id and item id come from the intent extras and together key the stzk row that
	 * readData loads and save updates; both stay null when the intent has no extras.
	 */
	private String cid;			// cstm id
	private String itemId;
	private String numcstm;
	private Spinner spnrSyubetu;
	private Spinner spnrHusyoku;
	private Spinner spnrWare;
	private Spinner spnrLeak;
	private Spinner spnrRokyuka;
	private Spinner spnrHantei;
	private ArrayAdapter<String> adptSyubetu;
	private ArrayAdapter<String> adptHusyoku;
	private ArrayAdapter<String> adptWare;
	private ArrayAdapter<String> adptLeak;
	private ArrayAdapter<String> adptRokyuka;
	private ArrayAdapter<String> adptHantei;
	/**
	 * These buttons act as value fields: their text holds length, manufacture month, expiry month
	 * and count, and save reads that text directly.
	 */
	private Button btnNagasa;
	private Button btnSeizo;
	private Button btnYuko;
	private Button btnHonsu;

	@Override
	public void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Labels take 30% and value controls 60% of the screen width, e.g. a width of 1080 gives
		// 324 and 648.
		int iWidth=(int)(HoanMainActivity.wWidth*0.3);
		int iWidth2=(int)(HoanMainActivity.wWidth*0.6);
		ksize=HoanMainActivity.ksize;

		ScrollView scrl=new ScrollView(this);
		LinearLayout llayout0=new LinearLayout(this);
			llayout0.setOrientation(LinearLayout.VERTICAL);
			setLLParams(llayout0);
		LinearLayout llayout=new LinearLayout(this);
			llayout.setOrientation(LinearLayout.VERTICAL);
			setLLParams(llayout);
		
		// Defaults to empty so the header has text when the intent carries no extras.
		numcstm="";
		Bundle ext=getIntent().getExtras();
		if (ext!=null) {
			 numcstm=ext.getString("numcstm");
			 cid=ext.getString("cstmid");
			 itemId=ext.getString("itemId");
		}

		TextView tvNumCstm=new TextView(this);
			tvNumCstm.setText(numcstm);
			tvNumCstm.setTextSize(ksize);

		spnrSyubetu=new Spinner(this);
		setLLParamsW(spnrSyubetu,iWidth2);
		adptSyubetu=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrHusyoku=new Spinner(this);
		spnrHusyoku.setMinimumWidth(iWidth2);
		adptHusyoku=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrWare=new Spinner(this);
		spnrWare.setMinimumWidth(iWidth2);
		adptWare=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrLeak=new Spinner(this);
		spnrLeak.setMinimumWidth(iWidth2);
		adptLeak=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrRokyuka=new Spinner(this);
		spnrRokyuka.setMinimumWidth(iWidth2);
		adptRokyuka=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptRokyuka.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrHantei=new Spinner(this);
		spnrHantei.setMinimumWidth(iWidth2);
		adptHantei=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		TextView tvSyubetu=new TextView(this);
			tvSyubetu.setText("種　別");
			tvSyubetu.setTextSize(ksize);
			setLLParamsW(tvSyubetu,iWidth);
		TextView tvNagasa=new TextView(this);
			tvNagasa.setText("長　さ");			
			tvNagasa.setTextSize(ksize);
			setLLParamsW(tvNagasa,iWidth);
		TextView tvSeizo=new TextView(this);
			tvSeizo.setText("製造年月");
			tvSeizo.setTextSize(ksize);
			setLLParamsW(tvSeizo,iWidth);
		TextView tvYuko=new TextView(this);
			tvYuko.setText("有効年月");
			tvYuko.setTextSize(ksize);
			setLLParamsW(tvYuko,iWidth);
		TextView tvHonsu=new TextView(this);
			tvHonsu.setText("本　数");
			tvHonsu.setTextSize(ksize);
			setLLParamsW(tvHonsu,iWidth);

		TextView tvHusyoku=new TextView(this);
			tvHusyoku.setText("腐　食");
			tvHusyoku.setTextSize(ksize);
			setLLParamsW(tvHusyoku,iWidth);
		TextView tvWare=new TextView(this);
			tvWare.setText("割　れ");
			tvWare.setTextSize(ksize);
			setLLParamsW(tvWare,iWidth);
		TextView tvLeak=new TextView(this);
			tvLeak.setText("漏　れ");
			tvLeak.setTextSize(ksize);
			setLLParamsW(tvLeak,iWidth);
		TextView tvRokyuka=new TextView(this);
			tvRokyuka.setText("老朽化");
			tvRokyuka.setTextSize(ksize);
			setLLParamsW(tvRokyuka,iWidth);
		TextView tvHantei=new TextView(this);
			tvHantei.setText("判　定");
			tvHantei.setTextSize(ksize);
			setLLParamsW(tvHantei,iWidth);

		btnClose=new Button(this);
		btnSave=new Button(this);
			btnClose.setTextSize(ksize);
			btnClose.setText("閉る");
			btnSave.setTextSize(ksize);
			btnSave.setText("保存");
		btnNagasa=new Button(this);
		btnSeizo=new Button(this);
		btnYuko=new Button(this);
		btnHonsu=new Button(this);
			btnNagasa.setTextSize(ksize);
			btnSeizo.setTextSize(ksize);
			btnYuko.setTextSize(ksize);
			btnHonsu.setTextSize(ksize);

		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnNagasa.setOnClickListener(this);
		btnSeizo.setOnClickListener(this);
		btnYuko.setOnClickListener(this);
		btnHonsu.setOnClickListener(this);

			setLLParamsW(btnClose,iWidth);
			setLLParamsW(btnSave,iWidth);
			setLLParamsW(btnNagasa,iWidth2);
			setLLParamsW(btnSeizo,iWidth2);
			setLLParamsW(btnYuko,iWidth2);
			setLLParamsW(btnHonsu,iWidth2);

		LinearLayout buttons=new LinearLayout(this);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt0=new LinearLayout(this);
			llyt0.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt1=new LinearLayout(this);
			llyt1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt2=new LinearLayout(this);
			llyt2.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt3=new LinearLayout(this);
			llyt3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt4=new LinearLayout(this);
			llyt4.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt5=new LinearLayout(this);
			llyt5.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt6=new LinearLayout(this);
			llyt6.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt7=new LinearLayout(this);
			llyt7.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt8=new LinearLayout(this);
			llyt8.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout llyt9=new LinearLayout(this);
			llyt9.setOrientation(LinearLayout.HORIZONTAL);

			TextView text0=new TextView(this);
				// The spacer takes the width left after the two buttons, e.g. 1080 - 2*324 = 432,
				// so Save and Close sit at opposite edges and the row fills the screen.
				setLLParamsW(text0, HoanMainActivity.wWidth-2*iWidth);
			buttons.addView(btnSave);
			buttons.addView(text0);
			buttons.addView(btnClose);
			llyt0.addView(tvSyubetu);
			llyt0.addView(spnrSyubetu);
			llyt1.addView(tvNagasa);
			llyt1.addView(btnNagasa);
			llyt2.addView(tvHonsu);
			llyt2.addView(btnHonsu);
			llyt3.addView(tvSeizo);
			llyt3.addView(btnSeizo);
			llyt4.addView(tvYuko);
			llyt4.addView(btnYuko);
			llyt5.addView(tvHusyoku);
			llyt5.addView(spnrHusyoku);
			llyt6.addView(tvWare);
			llyt6.addView(spnrWare);
			llyt7.addView(tvLeak);
			llyt7.addView(spnrLeak);
			llyt8.addView(tvRokyuka);
			llyt8.addView(spnrRokyuka);
			llyt9.addView(tvHantei);
			llyt9.addView(spnrHantei);
			llayout.addView(llyt0);
			llayout.addView(llyt1);
			llayout.addView(llyt2);
			llayout.addView(llyt3);
			llayout.addView(llyt4);
			llayout.addView(llyt5);
			llayout.addView(llyt6);
			llayout.addView(llyt7);
			llayout.addView(llyt8);
			llayout.addView(llyt9);
			scrl.addView(llayout);
			llayout0.addView(tvNumCstm);
			llayout0.addView(buttons);
			llayout0.addView(scrl);
			// No control here takes typed text directly, so the soft keyboard is kept hidden when
			// the screen opens.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(llayout0);
		// loadSpinner must come before readData, which selects positions only when they are below
		// each adapter's count.
		loadSpinner();
		readData();
	}	

	/**
	 * Builds fresh adapters, fills them from one query and attaches them to the six spinners; the
	 * type list and the five check lists draw from separate code ranges.
	 */
	private void loadSpinner(){
		adptSyubetu=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHusyoku=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptWare=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptLeak=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptRokyuka=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
		adptHantei=new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);

		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptRokyuka.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		// Ordering by code makes list position follow code order, which the offset arithmetic in
		// readData and save depends on.
		String sql="select code,name from mcodetbl where"
				+" ( code between 75 and 79 ) or"
				+" ( code between 200 and 299 ) order by code";
		Cursor cursor=HoanMainActivity.db.rawQuery(sql, null);
		// An empty result leaves every adapter empty, so the spinners show no choices.
		if (cursor.getCount()!=0){
			cursor.moveToFirst();
			int code;
			for (int i=0;i<cursor.getCount();i++){
				code=cursor.getInt(0);
				if (code>=200 && code<300){
					adptSyubetu.add(cursor.getString(1));
				}
				// The same name goes into all five check adapters, so those lists always offer
				// identical choices in identical order.
				if (code>=75 && code<80){
					String name=cursor.getString(1);
					adptHusyoku.add(name);
					adptWare.add(name);
					adptLeak.add(name);
					adptRokyuka.add(name);
					adptHantei.add(name);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();

		spnrSyubetu.setAdapter(adptSyubetu);
		spnrHusyoku.setAdapter(adptHusyoku);
		spnrWare.setAdapter(adptWare);
		spnrLeak.setAdapter(adptLeak);
		spnrRokyuka.setAdapter(adptRokyuka);
		spnrHantei.setAdapter(adptHantei);
	}

	/**
	 * Presets the form from the stored item; index 1 is the type code, 2 and 3 length and count
	 * with units, 4 and 5 the two months, 6 to 10 the five check codes.
	 */
	private void readData(){
		String [] ss=MyStzk.confAry(cid, itemId, "raw");
		if (ss[0]=="nothing"){
			// With no stored item each check list starts at position 1 and the type list stays at
			// its initial position 0.
			spnrHusyoku.setSelection(1);
			spnrWare.setSelection(1);
			spnrLeak.setSelection(1);
			spnrRokyuka.setSelection(1);
			spnrHantei.setSelection(1);
		}else{
			// Strips the unit suffixes so the buttons hold bare numbers, the same form save writes
			// back.
			btnNagasa.setText(ss[2].replace(" ｍ", ""));
			btnHonsu.setText(ss[3].replace(" 本", ""));
			btnSeizo.setText(ss[4]);
			btnYuko.setText(ss[5]);
			int j;
			// codes are stored as list position plus a base offset
			j=Integer.parseInt(ss[1])-200;
			// Example: a stored 203 gives j=3; if the type list has fewer than four entries the
			// first entry is chosen instead.
			if (j>=0 && j<adptSyubetu.getCount()){
				spnrSyubetu.setSelection(j);
			} else{
				spnrSyubetu.setSelection(0);
			}
			// Check codes use base 75, so a stored 77 selects position 2; out-of-range values fall
			// back to position 1, the same default as a new item. Position equals code minus 75
			// only when codes 75 through 79 all exist in mcodetbl.
			j=Integer.parseInt(ss[6])-75;
			if (j>=0 && j<adptHusyoku.getCount()){
				spnrHusyoku.setSelection(j);
			} else{
				spnrHusyoku.setSelection(1);
			}

			j=Integer.parseInt(ss[7])-75;
			if (j>=0 && j<adptWare.getCount()){
				spnrWare.setSelection(j);
			} else{
				spnrWare.setSelection(1);
			}

			j=Integer.parseInt(ss[8])-75;
			if (j>=0 && j<adptLeak.getCount()){
				spnrLeak.setSelection(j);
			} else{
				spnrLeak.setSelection(1);
			}

			j=Integer.parseInt(ss[9])-75;
			if (j>=0 && j<adptRokyuka.getCount()){
				spnrRokyuka.setSelection(j);
			} else{
				spnrRokyuka.setSelection(1);
			}

			j=Integer.parseInt(ss[10])-75;
			if (j>=0 && j<adptHantei.getCount()){
				spnrHantei.setSelection(j);
			} else{
				spnrHantei.setSelection(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Save builds one row from every control, writes it and closes the screen.
		if (v==btnSave){
			ContentValues cv=new ContentValues();
			String seizo=btnSeizo.getText().toString();
			// A month text beginning with 無効 is saved as an empty string.
			if (seizo.startsWith("無効")){
				seizo="";
			}
			// A 7-character year/month text such as yyyy/mm becomes the 10-character yyyy/mm/01 by
			// adding day 01.
			if (seizo.length()==7){
				seizo+="/01";
			}

			String yuko=btnYuko.getText().toString();
			if (yuko.startsWith("無効")){
				yuko="";
			}
			if (yuko.length()==7){
				yuko+="/01";
			}

			cv.put("cstmid",cid);
			cv.put("_id",itemId);
			// Each code is the value from getFirstVisiblePosition plus the base offset, the
			// reverse of the subtraction readData applies, e.g. 2 in a check list saves 77.
			cv.put("コード2",spnrSyubetu.getFirstVisiblePosition()+200);
			cv.put("腐食",spnrHusyoku.getFirstVisiblePosition()+75);
			cv.put("割れ",spnrWare.getFirstVisiblePosition()+75);
			cv.put("漏れ",spnrLeak.getFirstVisiblePosition()+75);
			cv.put("老朽化",spnrRokyuka.getFirstVisiblePosition()+75);
			cv.put("判定",spnrHantei.getFirstVisiblePosition()+75);
			cv.put("長さ",btnNagasa.getText().toString());
			cv.put("製造年月",seizo);
			cv.put("有効年月",yuko);
			cv.put("本数",btnHonsu.getText().toString());
			// Update first keyed by customer and item id; only when no row matched is the same row
			// inserted, so repeated saves never duplicate an item.
			int result=HoanMainActivity.db.update("stzk", cv, "cstmid=?"
					+" and _id=?", new String[]{cid,itemId});
			if(result==0){
				HoanMainActivity.db.insert("stzk", "", cv);
			}
			// Execution continues past finish, but the remaining branches compare v with other
			// buttons and do not match.
			finish();
		}

		if (v==btnNagasa){
			// Passes the button, its current text and a mode ("num" for length and count, "ym" for
			// the months) to GetNumDL.dl; the button's text is what save later stores.
			String vorg=(String)btnNagasa.getText();
			GetNumDL.dl(RegStzk.this,btnNagasa,vorg,"num");
		}
		if (v==btnSeizo){
			String vorg=(String)btnSeizo.getText();
			GetNumDL.dl(RegStzk.this,btnSeizo,vorg,"ym");
		}
		if (v==btnYuko){
			String vorg=(String)btnYuko.getText();
			GetNumDL.dl(RegStzk.this,btnYuko,vorg,"ym");
		}
		if (v==btnHonsu){
			String vorg=(String)btnHonsu.getText();
			GetNumDL.dl(RegStzk.this,btnHonsu,vorg,"num");
		}
		// Closes without writing, discarding any changes on the form.
		if (v==btnClose){
			finish();
		}
	}	

	/**
	 * Fills the parent in both directions; used for the two outer vertical layouts.
	 */
	private static void setLLParams(View v){
		v.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Fixed width w with full parent height, so each row lines up its label column and value
	 * column.
	 */
	private static void setLLParamsW(View v,int w){
        v.setLayoutParams(new LinearLayout.LayoutParams(
                w,LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

}
