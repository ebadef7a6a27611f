/*
 * Shows and saves one inspection record in the table safe, keyed by the customer id and item id
 * passed in the intent extras. onCreate builds the whole screen in code. loadSpinner then fills
 * the seven spinners from the database in HoanMainActivity. Only after that does readData select
 * entries from MySafe.confAry, because its range checks use the adapter counts. Each spinner maps
 * position to stored code through a fixed base (300 for type, 200 for maker, 75 for the other
 * five), subtracted when reading and added when saving. Saving updates the matching row, inserts
 * one when none matched, and closes the screen.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public class RegSafe extends Activity implements View.OnClickListener{
public static SQLiteDatabase db;
	
	private Button btnClose,btnSave,btnSeizo,btnYuko;
	private Spinner spnrSyubetu,spnrMaker,spnrHusyoku,
	spnrWare,spnrLeak,spnrRokyuka,spnrHantei;
	
	private ArrayAdapter<String> adptSyubetu;
	private ArrayAdapter<String> adptMaker;
	private ArrayAdapter<String> adptHusyoku;
	private ArrayAdapter<String> adptWare;
	private ArrayAdapter<String> adptLeak;
	private ArrayAdapter<String> adptRokyuka;
	private ArrayAdapter<String> adptHantei;
	private float fsize=20;
	private float ksize=22;
	/**
	 * Read from the extras numcstm, cstmid and itemId; cid and itemId select the row in safe both
	 * when reading and when saving, and stay null when the intent carries no extras.
	 */
	private String cid,itemId,numcstm;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Labels take 30% and fields 60% of the screen width, so with wWidth 1000 each label is
		// 300 and each field 600 pixels wide.
		int lWidth = (int)(HoanMainActivity.wWidth*0.3); 
		int fWidth = (int)(HoanMainActivity.wWidth*0.6);
		// Overrides the default of 22 with the shared text size, so every label and button here
		// matches the main screen.
		ksize = HoanMainActivity.ksize;
		
		ScrollView sv=new ScrollView(this);
		
		LinearLayout baseLayout = new LinearLayout(this);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		setLLParams(baseLayout);

		LinearLayout detailLayout=new LinearLayout(this);
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		setLLParams(detailLayout);
        numcstm = "";
		Bundle extras = getIntent().getExtras();
		
		if(extras !=null){
 	        numcstm= extras.getString("numcstm");
	        cid   = extras.getString("cstmid");
	        itemId= extras.getString("itemId");
		}
		
        TextView tvCstm=new TextView(this);
        tvCstm.setText(numcstm);
		tvCstm.setTextSize(ksize);
/***********************************************************
* Spinner等　設定									 
***********************************************************/
		spnrSyubetu=new Spinner(this);
		setLLParamsW(spnrSyubetu,fWidth);
		// These adapters are never attached to a spinner; loadSpinner creates new ones and
		// attaches those.
		adptSyubetu = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrMaker=new Spinner(this);
		setLLParamsW(spnrMaker,fWidth);
		adptMaker = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		
		spnrHusyoku=new Spinner(this);
		// Unlike the two spinners above, these five get only a minimum width and take the row's
		// default layout params when added.
		spnrHusyoku.setMinimumWidth(fWidth);
		adptHusyoku = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrWare=new Spinner(this);
		spnrWare.setMinimumWidth(fWidth);
		adptWare = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrLeak=new Spinner(this);
		spnrLeak.setMinimumWidth(fWidth);
		adptLeak = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrRokyuka=new Spinner(this);
		spnrRokyuka.setMinimumWidth(fWidth);
		adptRokyuka = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptRokyuka.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrHantei=new Spinner(this);
		spnrHantei.setMinimumWidth(fWidth);
		adptHantei = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		TextView tvSyubetu=new TextView(this);
		tvSyubetu.setText("種　別");
		tvSyubetu.setTextSize(ksize);
		setLLParamsW(tvSyubetu,lWidth);
		
		TextView tvSeizo=new TextView(this);
		tvSeizo.setText("製造年月");
		tvSeizo.setTextSize(ksize);
		setLLParamsW(tvSeizo,lWidth);

		TextView tvYuko=new TextView(this);
		tvYuko.setText("有効年月");
		tvYuko.setTextSize(ksize);
		setLLParamsW(tvYuko,lWidth);

		TextView tvMaker=new TextView(this);
		tvMaker.setText("メーカー"); 
		tvMaker.setTextSize(ksize);
		setLLParamsW(tvMaker,lWidth);

		TextView tvHusyoku=new TextView(this);
		tvHusyoku.setText("腐　食");
		tvHusyoku.setTextSize(ksize);
		setLLParamsW(tvHusyoku,lWidth);
	
		TextView tvWare=new TextView(this);
		tvWare.setText("割　れ");
		tvWare.setTextSize(ksize);
		setLLParamsW(tvWare,lWidth);

		TextView tvLeak=new TextView(this);
		tvLeak.setText("漏　れ");
		tvLeak.setTextSize(ksize);
		setLLParamsW(tvLeak,lWidth);

		TextView tvRokyuka=new TextView(this);
		tvRokyuka.setText("老朽化");
		tvRokyuka.setTextSize(ksize);
		setLLParamsW(tvRokyuka,lWidth);

		TextView tvHantei=new TextView(this);
		tvHantei.setText("判　定");
		tvHantei.setTextSize(ksize);
		setLLParamsW(tvHantei,lWidth);

		btnClose=new Button(this);
		btnSave=new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉る");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");
		// The two date buttons start with no text; readData or the picker fills it, and save reads
		// the button text back as the stored value.
		btnSeizo=new Button(this);
		btnYuko=new Button(this);
		btnSeizo.setTextSize(ksize);
		btnYuko.setTextSize(ksize);

		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnSeizo.setOnClickListener(this);
		btnYuko.setOnClickListener(this);
		
		setLLParamsW(btnClose,lWidth);setLLParamsW(btnSave,lWidth);
		setLLParamsW(btnSeizo,fWidth);setLLParamsW(btnYuko,fWidth);
/*************************************************************
* Layout生成時のレイアウトパラメータ
*************************************************************/

		LinearLayout llCommand=new LinearLayout(this);
		llCommand.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llSyubetu=new LinearLayout(this);
		llSyubetu.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llMaker=new LinearLayout(this);
		llMaker.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout llSeizo=new LinearLayout(this);
		llSeizo.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llYuko=new LinearLayout(this);
		llYuko.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout llHusyoku=new LinearLayout(this);
		llHusyoku.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llWare=new LinearLayout(this);
		llWare.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llLeak=new LinearLayout(this);
		llLeak.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llRokyuka=new LinearLayout(this);
		llRokyuka.setOrientation(LinearLayout.HORIZONTAL);
	
		LinearLayout llHantei=new LinearLayout(this);
		llHantei.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView space=new TextView(this);
		// The spacer takes what the two command buttons leave, e.g. wWidth 1000 gives 1000-2*300 =
		// 400, so save sits at the left edge and close at the right.
		setLLParamsW(space,HoanMainActivity.wWidth-2*lWidth);
/*****************************************************************
* Layout Sub生成									 
 *****************************************************************/

		llCommand.addView(btnSave);
        llCommand.addView(space);
		llCommand.addView(btnClose);
		
		llSyubetu.addView(tvSyubetu);
		llSyubetu.addView(spnrSyubetu);

		llMaker.addView(tvMaker);
		llMaker.addView(spnrMaker);
		
		llSeizo.addView(tvSeizo);
		llSeizo.addView(btnSeizo);

		llYuko.addView(tvYuko);
		llYuko.addView(btnYuko);

		llHusyoku.addView(tvHusyoku);
		llHusyoku.addView(spnrHusyoku);

		llWare.addView(tvWare);
		llWare.addView(spnrWare);

		llLeak.addView(tvLeak);
		llLeak.addView(spnrLeak);

		llRokyuka.addView(tvRokyuka);
		llRokyuka.addView(spnrRokyuka);
		
		llHantei.addView(tvHantei);
		llHantei.addView(spnrHantei);

		detailLayout.addView(llSyubetu);
		detailLayout.addView(llMaker);
		detailLayout.addView(llSeizo);
		detailLayout.addView(llYuko);
		detailLayout.addView(llHusyoku);
		detailLayout.addView(llWare);
		detailLayout.addView(llLeak);
		detailLayout.addView(llRokyuka);
		detailLayout.addView(llHantei);

		// Only the detail rows scroll; the customer header and the command row stay fixed above
		// them.
		sv.addView(detailLayout);
	
		baseLayout.addView(tvCstm);
		baseLayout.addView(llCommand);
		baseLayout.addView(sv);

		// The screen has no text fields, so the soft keyboard is kept hidden.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(baseLayout);
		// loadSpinner must run before readData, since readData compares stored codes against the
		// adapter counts and selects positions in the filled spinners.
		loadSpinner();
		readData();
	}
    
	/**
	 * Builds fresh adapters for all seven spinners, fills them from mcodetbl and mmaker in
	 * ascending code order, and attaches them; each cursor is closed after its loop.
	 */
	private void loadSpinner() {
		
		int ucode=0;
		adptSyubetu = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHusyoku = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptWare    = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptLeak    = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptRokyuka = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHantei  = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptMaker  = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);

		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptLeak.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptRokyuka.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		// One query serves two groups: codes 75 to 79 feed the five check spinners and codes from
		// 300 feed the type spinner; order by code keeps the adapter position equal to code minus
		// base only while the codes run without gaps.
		String sql="select code,name from mcodetbl where (code between 75 and 79) or (code between 300 and 399) order by code";
		Cursor cursorC=HoanMainActivity.db.rawQuery(sql, null);
		if(cursorC.getCount()!=0){
			cursorC.moveToFirst();
			for(int i=0;i<cursorC.getCount();i++){
				ucode = cursorC.getInt(0);
			    // Rows with codes 300 to 398 go to the type list, and rows with codes 75 to 79 go
			    // to all five check lists, so those five always hold the same entries.
			    if(ucode >=300 && ucode<399){ 
			    	adptSyubetu.add(cursorC.getString(1));
			    }
				if(ucode>=75 && ucode < 80){ 
					adptHusyoku.add(cursorC.getString(1));
					adptWare.add(cursorC.getString(1));
					adptLeak.add(cursorC.getString(1));
					adptRokyuka.add(cursorC.getString(1));
					adptHantei.add(cursorC.getString(1));
				}
				cursorC.moveToNext();
			}	
		}
		cursorC.close();
		// Maker names come from their own table; position 0 stands for code 200 when the codes
		// have no gaps.
		sql="select code,name from mmaker where code between 200 and 299 order by code";
		cursorC=HoanMainActivity.db.rawQuery(sql,null);
		if(cursorC.getCount()!=0){
			cursorC.moveToFirst();
			for(int i=0;i<cursorC.getCount();i++){
				adptMaker.add(cursorC.getString(1));
				cursorC.moveToNext();
			}
		}
		cursorC.close();

		spnrSyubetu.setAdapter(adptSyubetu);
		spnrHusyoku.setAdapter(adptHusyoku);
		spnrWare.setAdapter(adptWare);
		spnrLeak.setAdapter(adptLeak);
		spnrRokyuka.setAdapter(adptRokyuka);
		spnrHantei.setAdapter(adptHantei);
		spnrMaker.setAdapter(adptMaker);
	}
	
	/**
	 * Selects the stored values of the record, or default positions when confAry reports none; a
	 * non-numeric code in conf makes Integer.parseInt throw.
	 */
	private void readData() {
        String nullStr="nothing";
        String[] conf=MySafe.confAry(cid,itemId,"raw");
        // The check uses ==, so it matches only when confAry returns the same interned "nothing"
        // literal.
        if (conf[0]==nullStr) {
        	// With no stored record the five check spinners start at position 1 (code 76), while
        	// type and maker stay at position 0.
        	spnrHusyoku.setSelection(1);
        	spnrWare.setSelection(1);
        	spnrLeak.setSelection(1);
        	spnrRokyuka.setSelection(1);
        	spnrHantei.setSelection(1);
        }
        else {
            // conf[3] and conf[4] are the manufacture and expiry texts, shown as is on the date
            // buttons.
            btnSeizo.setText(conf[3]);
        	btnYuko.setText(conf[4]);
        	// A stored type code becomes a position by subtracting 300, e.g. 302 selects position
        	// 2; a result outside the adapter falls back to position 0.
        	if (Integer.parseInt(conf[1])-300 < 0 || Integer.parseInt(conf[1])-300 >= adptSyubetu.getCount()) 
        		spnrSyubetu.setSelection(0);
        	else
        		spnrSyubetu.setSelection(Integer.parseInt(conf[1])-300);
        	// The check fields use base 75, e.g. 77 selects position 2, and an out-of-range code
        	// falls back to position 1 rather than 0.
        	if (Integer.parseInt(conf[5])-75 < 0 || Integer.parseInt(conf[5])-75 >= adptHusyoku.getCount()) 
        		spnrHusyoku.setSelection(1);
        	else
        		spnrHusyoku.setSelection(Integer.parseInt(conf[5])-75);
        	if (Integer.parseInt(conf[6])-75 < 0 || Integer.parseInt(conf[6])-75 >= adptWare.getCount()) 
        		spnrWare.setSelection(1);
        	else
        		spnrWare.setSelection(Integer.parseInt(conf[6])-75);
        	if (Integer.parseInt(conf[7])-75 < 0 || Integer.parseInt(conf[7])-75 >= adptLeak.getCount()) 
        		spnrLeak.setSelection(1);
        	else
        		spnrLeak.setSelection(Integer.parseInt(conf[7])-75);
        	if (Integer.parseInt(conf[8])-75 < 0 || Integer.parseInt(conf[8])-75 >= adptRokyuka.getCount()) 
        		spnrRokyuka.setSelection(1);
        	else
        		spnrRokyuka.setSelection(Integer.parseInt(conf[8])-75);
        	if (Integer.parseInt(conf[9])-75 < 0|| Integer.parseInt(conf[9])-75 >= adptHantei.getCount()) 
        		spnrHantei.setSelection(1);
        	else
        		spnrHantei.setSelection(Integer.parseInt(conf[9])-75);
        	// The maker uses base 200 and falls back to position 0.
        	if (Integer.parseInt(conf[2])-200 < 0|| Integer.parseInt(conf[2])-200 >= adptMaker.getCount()) 
        		spnrMaker.setSelection(0);
        	else
        		spnrMaker.setSelection(Integer.parseInt(conf[2])-200);
        }
	}

	@Override
	public void onClick(View v) {
		// Builds one set of values from the date buttons and the seven spinners.
		if(v==btnSave){
			ContentValues values=new ContentValues();
			
			String kd;
			kd = btnSeizo.getText().toString();
			// A date button whose text starts with 無効 is saved as an empty string.
			if(kd.startsWith("無効"))
			    kd="";
			// A 7-character year/month text such as YYYY/MM gets "/01" appended, giving
			// YYYY/MM/01; other lengths are stored unchanged.
			if(kd.length()==7) kd=kd+"/01";
			String k;
			k = btnYuko.getText().toString();
			if(k.startsWith("無効"))
			    k="";
			if(k.length()==7) k=k+"/01";
			values.put("cstmid",cid);
			values.put("_id",itemId);	
			// Each spinner is saved as getFirstVisiblePosition plus the same base readData
			// subtracts, e.g. position 2 in a check spinner stores 77.
			values.put("コード3",spnrSyubetu.getFirstVisiblePosition()+300);
			values.put("メーカー",spnrMaker.getFirstVisiblePosition()+200);
			values.put("腐食",spnrHusyoku.getFirstVisiblePosition()+75);
			values.put("割れ",spnrWare.getFirstVisiblePosition()+75);
			values.put("漏れ",spnrLeak.getFirstVisiblePosition()+75);
			values.put("老朽化",spnrRokyuka.getFirstVisiblePosition()+75);
			values.put("判定",spnrHantei.getFirstVisiblePosition()+75);
			values.put("製造年月",kd);
			values.put("有効年月",k);

			// An update that matches no row on cstmid and _id falls through to an insert with the
			// same values, so each pair keeps at most one row written from here.
			if(HoanMainActivity.db.update("safe",values,"cstmid=? and _id=?",
					new String[]{cid,itemId})==0) {
				HoanMainActivity.db.insert("safe","",values);
			}
			finish();
		}
		if(v==btnSeizo){
			// Passes the button and its current text to GetNumDL.dl in "ym" mode; whatever text
			// the button holds when save is pressed is what gets stored.
			String h=(String)btnSeizo.getText();
			GetNumDL.dl(this,btnSeizo,h,"ym");	 
		}
		if(v==btnYuko){
			String h=(String)btnYuko.getText();
			GetNumDL.dl(this,btnYuko,h,"ym");	 
		}
        if(v==btnClose){
            finish();
        }			
	}
	/**
	 * Gives a view FILL_PARENT width and height as LinearLayout params.
	 */
	private static void setLLParams(View v){
		v.setLayoutParams(new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
	/**
	 * Gives a view a fixed pixel width and FILL_PARENT height; used for labels, buttons, the
	 * spacer and the first two spinners.
	 */
	private static void setLLParamsW(View v,int w){
		v.setLayoutParams(new LayoutParams(
			w,LayoutParams.FILL_PARENT));
	}
	/**
	 * Nothing is released here; the cursors are closed in loadSpinner, and the database in use
	 * belongs to HoanMainActivity.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
    
}
