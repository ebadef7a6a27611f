/*
 * Lets the user view and edit one record of the gaikan table through eight label-and-spinner rows,
 * with the record picked by customer id and item id from the launching intent. onCreate builds the
 * whole view tree in code. It then calls loadSpinner to fill the spinners from mcodetbl, and after
 * that readData to preselect each spinner from MyGaikan.confAry. Each spinner position maps to a
 * stored code by adding a fixed base: 1100 for the gas pipe row and 75 for the other seven. Save
 * writes the codes back by update-then-insert and closes the screen, while Close just finishes.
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

public class RegGaikan extends Activity implements View.OnClickListener {
    public static SQLiteDatabase db;
    private float fsize=20;
    private float ksize=22;
	private Button btnSave;
	private Button btnClose;
	private Spinner spnrGasukan;
	private Spinner spnrHusyoku;
	private Spinner spnrWare;
	private Spinner spnrTubure;
	private Spinner spnrBosyoku;
	private Spinner spnrBulb;
	private Spinner spnrKotei;
	private Spinner spnrHantei;
	private ArrayAdapter<String> adptGasukan;
	private ArrayAdapter<String> adptHusyoku;
	private ArrayAdapter<String> adptWare;
	private ArrayAdapter<String> adptTubure;
	private ArrayAdapter<String> adptBosyoku;
	private ArrayAdapter<String> adptBulb;
	private ArrayAdapter<String> adptKotei;
	private ArrayAdapter<String> adptHantei;
	private String numcstm;
	private String cid;
	private String itemId;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Widths are fractions of the screen width held by HoanMainActivity: with wWidth 1000,
        // labels and buttons get 300 and spinners get 600.
        int wdt= (int) (HoanMainActivity.wWidth*0.3);
        int swdt= (int) (HoanMainActivity.wWidth*0.6);
        ksize = HoanMainActivity.ksize;
         ScrollView sv;
         sv = new ScrollView(this);
		LinearLayout llv = new LinearLayout(this);	//全体用レイヤ
		llv.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llv);
		// llvi holds only the eight item rows and goes inside the ScrollView, so the rows scroll
		// while the name label and button row above them stay fixed.
		LinearLayout llvi = new LinearLayout(this);	//全体用レイヤ
		llvi.setOrientation(LinearLayout.VERTICAL);
		setLLParams(llvi);

		// numcstm defaults to empty so the name label has text when no extras arrive; cid and
		// itemId stay null in that case.
		numcstm="";
		
		//bundle:numcstm,cid
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			numcstm = extras.getString("numcstm");			
			cid= extras.getString("cstmid");
			itemId= extras.getString("itemId");
		}
		
		//次は、顧客の情報レイヤへ
		TextView tvCstmName=new TextView(this);
		tvCstmName.setText(numcstm);
		tvCstmName.setTextSize(ksize);

		// loadSpinner builds fresh adapters and attaches those, so the adapter instances created
		// in this method are never shown.
		spnrGasukan = new Spinner(this);
		// Only the gas pipe spinner gets a fixed layout width of swdt; the spinners below set a
		// minimum width of swdt and take the row's default layout params.
		setLLParamsW(spnrGasukan,swdt);
		adptGasukan = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptGasukan.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrHusyoku = new Spinner(this);
        spnrHusyoku.setMinimumWidth(swdt);
		adptHusyoku = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrWare = new Spinner(this);
        spnrWare.setMinimumWidth(swdt);
		adptWare = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrTubure = new Spinner(this);
        spnrTubure.setMinimumWidth(swdt);
		adptTubure = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptTubure.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrBosyoku = new Spinner(this);
        spnrBosyoku.setMinimumWidth(swdt);
		adptBosyoku = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptBosyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrBulb = new Spinner(this);
        spnrBulb.setMinimumWidth(swdt);
		adptBulb = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptBulb.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrKotei = new Spinner(this);
        spnrKotei.setMinimumWidth(swdt);
		adptKotei = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptKotei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrHantei = new Spinner(this);
        spnrHantei.setMinimumWidth(swdt);
		adptHantei = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


		TextView tvText1=new TextView(this);
		tvText1.setText("ガス管");
		tvText1.setTextSize(ksize);
		setLLParamsW(tvText1,wdt);

		TextView tvText2=new TextView(this);
		tvText2.setText("腐　食");
		tvText2.setTextSize(ksize);
		setLLParamsW(tvText2,wdt);

		TextView tvText3=new TextView(this);
		tvText3.setText("割　れ");
		tvText3.setTextSize(ksize);
		setLLParamsW(tvText3,wdt);

		TextView tvText4=new TextView(this);
		tvText4.setText("つぶれ");
		tvText4.setTextSize(ksize);
		setLLParamsW(tvText4,wdt);

		TextView tvText5=new TextView(this);
		tvText5.setText("防　食");
		tvText5.setTextSize(ksize);
		setLLParamsW(tvText5,wdt);

		TextView tvText6=new TextView(this);
		tvText6.setText("バルブ");
		tvText6.setTextSize(ksize);
		setLLParamsW(tvText6,wdt);//itemlayout's width

		TextView tvText7=new TextView(this);
		tvText7.setText("固　定");
		tvText7.setTextSize(ksize);
		setLLParamsW(tvText7,wdt);//itemlayout's width

		TextView tvText8=new TextView(this);
		tvText8.setText("判　定");
		tvText8.setTextSize(ksize);
		setLLParamsW(tvText8,wdt);

		btnClose = new Button(this);
		btnSave = new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉る");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		setLLParamsW(btnClose,wdt);
		setLLParamsW(btnSave,wdt);
		LinearLayout liLl = new LinearLayout(this);
		liLl.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl1 = new LinearLayout(this);
		liLl1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl2 = new LinearLayout(this);
		liLl2.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl3 = new LinearLayout(this);
		liLl3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl4 = new LinearLayout(this);
		liLl4.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl5 = new LinearLayout(this);
		liLl5.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl6 = new LinearLayout(this);
		liLl6.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl7 = new LinearLayout(this);
		liLl7.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout liLl8 = new LinearLayout(this);
		liLl8.setOrientation(LinearLayout.HORIZONTAL);

		// Spacer between Save and Close: its width wWidth - 2*wdt fills what the two buttons
		// leave, e.g. 1000 - 600 = 400, which pushes Close to the right edge.
		TextView tvText9=new TextView(this);
		setLLParamsW(tvText9,HoanMainActivity.wWidth-wdt*2);

		liLl.addView(btnSave);
		liLl.addView(tvText9);
		liLl.addView(btnClose);
		liLl1.addView(tvText1);
		liLl1.addView(spnrGasukan);
		liLl2.addView(tvText2);
		liLl2.addView(spnrHusyoku);
		liLl3.addView(tvText3);
		liLl3.addView(spnrWare);
		liLl4.addView(tvText4);
		liLl4.addView(spnrTubure);
		liLl5.addView(tvText5);
		liLl5.addView(spnrBosyoku);
		liLl6.addView(tvText6);
		liLl6.addView(spnrBulb);
		liLl7.addView(tvText7);
		liLl7.addView(spnrKotei);
		liLl8.addView(tvText8);
		liLl8.addView(spnrHantei);
        llvi.addView(liLl1);
        llvi.addView(liLl2);
        llvi.addView(liLl3);
        llvi.addView(liLl4);
        llvi.addView(liLl5);
        llvi.addView(liLl6);
        llvi.addView(liLl7);
        llvi.addView(liLl8);
		sv.addView(llvi);
        llv.addView(tvCstmName);
		llv.addView(liLl);
		llv.addView(sv);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(llv);
		// loadSpinner must run before readData, because readData bounds each preselection by the
		// adapter's item count.
		loadSpinner();
		readData();
    }
    
    /**
     * Rebuilds all eight adapters from one query on mcodetbl and attaches them, so calling it
     * again replaces the lists rather than appending to them.
     */
    private void loadSpinner(){
		adptGasukan = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHusyoku = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptWare = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptTubure = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptBosyoku = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptBulb = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptKotei = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHantei = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptGasukan.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHusyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptWare.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptTubure.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptBosyoku.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptBulb.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptKotei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		// Rows come ordered by code, so adapter position i holds the i-th code found in a range.
		// readData and onClick treat that position as code minus base, which matches only when the
		// codes in the range run from the base without gaps.
		Cursor cs = HoanMainActivity.db.rawQuery("select code,name from mcodetbl where ( code between 75 and 80 ) or ( code between 1100 and 1200 ) order by code", null);
		// With no rows, every spinner gets an empty adapter.
		if (cs.getCount() != 0) { // レコードなしは処理しない
			cs.moveToFirst();
			for (int i = 0; i < cs.getCount(); i++) {
				int code=cs.getInt(0);
				// The loop bounds are half-open, so rows with code 1200 or 80 are returned by the
				// query but go into no adapter.
				if(code >= 1100 && code < 1200){
		 			adptGasukan.add(cs.getString(1));
				}
				// All seven condition rows share the same list of names, taken from codes 75 to
				// 79.
				if(code >= 75 && code < 80){
		 			adptHusyoku.add(cs.getString(1));
		 			adptWare.add(cs.getString(1));
		 			adptTubure.add(cs.getString(1));
		 			adptBosyoku.add(cs.getString(1));
		 			adptBulb.add(cs.getString(1));
		 			adptKotei.add(cs.getString(1));
		 			adptHantei.add(cs.getString(1));
				}
				cs.moveToNext();
			}
		}
		cs.close();
		spnrGasukan.setAdapter(adptGasukan);
		spnrHusyoku.setAdapter(adptHusyoku);
		spnrWare.setAdapter(adptWare);
		spnrTubure.setAdapter(adptTubure);
		spnrBosyoku.setAdapter(adptBosyoku);
		spnrBulb.setAdapter(adptBulb);
		spnrKotei.setAdapter(adptKotei);
		spnrHantei.setAdapter(adptHantei);
    }

    /**
     * Reads the stored record as strings, where index 2 is the gas pipe code and indexes 3 to 9
     * are the seven condition codes in row order, and turns each code into a spinner position.
     */
    private void readData(){
    	// Integer.parseInt throws NumberFormatException if itemId is null, as when the activity
    	// starts without extras, or if it is not numeric.
    	String[] str = MyGaikan.confAry(cid, Integer.parseInt(itemId), "raw");
    	int ix;
    	// Item id 0 leaves the gas pipe spinner at its default position and disables it; its
    	// stored code is not read.
    	if(Integer.parseInt(itemId)==0){
    		spnrGasukan.setEnabled(false);
    	}else{
    		// Example: a stored 1102 gives position 2, and a code outside the list falls back to
    		// position 0.
    		ix=Integer.parseInt(str[2])-1100;
    		if(ix >=0 && ix < adptGasukan.getCount()){
    	    	spnrGasukan.setSelection(ix);
    		}else{
    	    	spnrGasukan.setSelection(0);
    		}
    	}
    	// Example: a stored 77 gives position 2, while 0 or any code past the list falls back to
    	// position 1, unlike the gas pipe row's fallback of 0.
    	ix=Integer.parseInt(str[3])-75;	//腐食
		if(ix >=0 && ix < adptHusyoku.getCount()){
	    	spnrHusyoku.setSelection(ix);
		}else{
	    	spnrHusyoku.setSelection(1);
		}
    	ix=Integer.parseInt(str[4])-75;	//割れ
		if(ix >=0 && ix < adptWare.getCount()){
	    	spnrWare.setSelection(ix);
		}else{
	    	spnrWare.setSelection(1);
		}
    	ix=Integer.parseInt(str[5])-75;	//つぶれ
		if(ix >=0 && ix < adptTubure.getCount()){
	    	spnrTubure.setSelection(ix);
		}else{
	    	spnrTubure.setSelection(1);
		}
    	ix=Integer.parseInt(str[6])-75;	//防食
		if(ix >=0 && ix < adptBosyoku.getCount()){
	    	spnrBosyoku.setSelection(ix);
		}else{
	    	spnrBosyoku.setSelection(1);
		}
    	ix=Integer.parseInt(str[7])-75;	//ﾊﾞﾙﾌﾞ
		if(ix >=0 && ix < adptBulb.getCount()){
	    	spnrBulb.setSelection(ix);
		}else{
	    	spnrBulb.setSelection(1);
		}
    	ix=Integer.parseInt(str[8])-75;	//固定
		if(ix >=0 && ix < adptKotei.getCount()){
	    	spnrKotei.setSelection(ix);
		}else{
	    	spnrKotei.setSelection(1);
		}
    	ix=Integer.parseInt(str[9])-75;	//判定
		if(ix >=0 && ix < adptHantei.getCount()){
	    	spnrHantei.setSelection(ix);
		}else{
	    	spnrHantei.setSelection(1);
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
		// Each code is the spinner's getFirstVisiblePosition plus the base that readData
		// subtracts, so position 2 is written as 77 in a condition row and as 1102 in the gas pipe
		// row. The gas pipe value is written even when its spinner is disabled.
		if (v == btnSave) {
			ContentValues val = new ContentValues();
			val.put("cstmid", cid);
			val.put("_id", itemId);
			val.put("ガス管", spnrGasukan.getFirstVisiblePosition()+1100);
			val.put("腐食", spnrHusyoku.getFirstVisiblePosition()+75);
			val.put("割れ", spnrWare.getFirstVisiblePosition()+75);
			val.put("つぶれ", spnrTubure.getFirstVisiblePosition()+75);
			val.put("防食", spnrBosyoku.getFirstVisiblePosition()+75);
			val.put("バルブ", spnrBulb.getFirstVisiblePosition()+75);
			val.put("固定", spnrKotei.getFirstVisiblePosition()+75);
			val.put("判定", spnrHantei.getFirstVisiblePosition()+75);

			// 既存行がなければ新規に追加する
			int count=HoanMainActivity.db.update("gaikan", val,
					"cstmid=? and _id=?", new String[] { cid, itemId });
			// update returns the number of rows changed. Zero means no row matches this customer
			// and item, so the same values, including both keys, are inserted as a new row.
			if (count == 0) {
				HoanMainActivity.db.insert("gaikan", "", val);
			}
			// The activity closes right after the write and returns to the caller.
			finish();
		}
		if (v == btnClose) {
			finish();
		}
	}
	/**
	 * Fills the parent in both directions; used for the two vertical containers.
	 */
	private static void setLLParams(View v){
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
	/**
	 * Fixed width w with height matching the parent; used for the labels, buttons, spacer and gas
	 * pipe spinner.
	 */
	private static void setLLParamsW(View v,int w){
		v.setLayoutParams(new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
