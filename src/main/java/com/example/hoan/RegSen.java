/*
 * Edits one record of the sen table for a customer. onCreate builds a scrolling form of label and
 * control rows in code. loadSpinner then fills the spinners from the code and maker tables, and
 * readData preselects them from the stored record. The customer id and item id arrive as intent
 * extras and key both the lookup in readData and the update-or-insert in onClick. A spinner
 * position becomes a stored code by adding a fixed base per field (600, 500, 15 or 75), and
 * readData subtracts that same base. For this to work, the order of spinner entries must follow
 * code order.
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
 * The activity is the click listener for all four buttons, so onClick tells them apart by
 * comparing the view with each button field.
 */
public class RegSen extends Activity implements View.OnClickListener{
	  /**
	   * Customer number shown as the form title; it stays empty when the intent has no extras.
	   */
	  private String numcstm;
	  /**
	   * Keys of the edited record; they stay null if the intent carries no extras, and then pass
	   * unchanged into readData and the save.
	   */
	  private String cid,itemId;
	  private Button btnClose,btnSave,btnKutisu,btnRyuryo;
	  private Spinner spnrSyubetu,spnrMisiyo,spnrSafe,spnrBasyo,spnrCap,spnrPlug,spnrHantei,spnrMaker;
		
	  private ArrayAdapter<String> adptSyubetu,adptMisiyo,adptSafe,adptBasyo,adptCap,adptPlug,adptHantei,adptMaker;
	  private EditText editTextModel;
	  private float fsize=20;
	  /**
	   * Text size for every widget; onCreate replaces it with HoanMainActivity.ksize before any
	   * view is built.
	   */
	  private float ksize=22;
	  
	  public static SQLiteDatabase db;


@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature( Window.FEATURE_NO_TITLE );
	    
	    // The label column takes 30% and the control column 60% of the screen width held by
	    // HoanMainActivity; for a width of 1000 that is 300 and 600.
	    int wWidth=(int)(HoanMainActivity.wWidth*0.3);
	    int wWidth2=(int)(HoanMainActivity.wWidth*0.6);
	    ksize=HoanMainActivity.ksize;
	    	    
	    ScrollView sv = new ScrollView(this);
	    LinearLayout llV = new LinearLayout(this);
	    llV.setOrientation(LinearLayout.VERTICAL);
	    setLLParams(llV);

		Bundle extras = getIntent().getExtras();
		numcstm="";
		// Without extras only numcstm gets a value, the empty string set above.
		if(extras != null){
			numcstm = extras.getString("numcstm");
			cid = extras.getString("cstmid");
			itemId = extras.getString("itemId");
		}	  
		
		TextView titleNum=new TextView(this);
		titleNum.setText(numcstm);
		titleNum.setTextSize(ksize);
		
		spnrSyubetu=new Spinner(this);
		 setLLParamsW(spnrSyubetu,wWidth2);
		adptSyubetu =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

		spnrMaker=new Spinner(this);
		 setLLParamsW(spnrMaker,wWidth2);
		adptMaker =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
				
		spnrMisiyo=new Spinner(this);
		// These spinners get only a minimum width and keep the default layout params that addView
		// gives them, so they can be wider than the 60% column.
		spnrMisiyo.setMinimumWidth(wWidth2);	
		adptMisiyo =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptMisiyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		
		spnrSafe=new Spinner(this);
		spnrSafe.setMinimumWidth(wWidth2);
		adptSafe =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptSafe.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		
		spnrBasyo=new Spinner(this);
		spnrBasyo.setMinimumWidth(wWidth2);	
		adptBasyo =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptBasyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);		

		spnrCap=new Spinner(this);
		spnrCap.setMinimumWidth(wWidth2);	
		adptCap =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptCap.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);		

		spnrPlug=new Spinner(this);
		spnrPlug.setMinimumWidth(wWidth2);	
		adptPlug =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptPlug.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);		

		spnrHantei=new Spinner(this);
		spnrHantei.setMinimumWidth(wWidth2);	
		adptHantei =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
		adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);		
		
		
		editTextModel = new EditText(this);
		// Asks the keyboard for capitals; save also upper-cases the text, so lowercase input is
		// stored in capitals either way.
		editTextModel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		 setLLParamsW(editTextModel,wWidth2);
		editTextModel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		editTextModel.setTextSize(ksize);

		   
		TextView textViewSyubetu=new TextView(this);
		textViewSyubetu.setText("種　別");
		textViewSyubetu.setTextSize(ksize);
		 setLLParamsW(textViewSyubetu,wWidth);
		   
		TextView textViewKutisu=new TextView(this);
		textViewKutisu.setText("口　数");
		textViewKutisu.setTextSize(ksize);
		 setLLParamsW(textViewKutisu,wWidth);
		   
		TextView textViewModel=new TextView(this);
		textViewModel.setText("型　式");
		textViewModel.setTextSize(ksize);
		 setLLParamsW(textViewModel,wWidth);

		TextView textViewRyuryo=new TextView(this);
		textViewRyuryo.setText("流　量");
		textViewRyuryo.setTextSize(ksize);
		 setLLParamsW(textViewRyuryo,wWidth);
		   
		TextView textViewMaker=new TextView(this);
		textViewMaker.setText("メーカー");
		textViewMaker.setTextSize(ksize);
		 setLLParamsW(textViewMaker,wWidth);
		   
		TextView textViewMisiyo=new TextView(this);
		TextView textViewSafe=new TextView(this);
		TextView textViewBasyo=new TextView(this);
		TextView textViewCap=new TextView(this);
		TextView textViewPlug=new TextView(this);

		textViewMisiyo.setText("未使用");
		textViewMisiyo.setTextSize(ksize);
		 setLLParamsW(textViewMisiyo,wWidth);

		textViewSafe.setText("安全装置");
		textViewSafe.setTextSize(ksize);
		 setLLParamsW(textViewSafe,wWidth);

		textViewBasyo.setText("設置場所");
		textViewBasyo.setTextSize(ksize);
		 setLLParamsW(textViewBasyo,wWidth);

		textViewCap.setText("ゴムCap");
		textViewCap.setTextSize(ksize);
		 setLLParamsW(textViewCap,wWidth);

		textViewPlug.setText("プラグ止");
		textViewPlug.setTextSize(ksize);
		 setLLParamsW(textViewPlug,wWidth);

		   
		TextView textViewHantei=new TextView(this);
		textViewHantei.setText("判　定");
		textViewHantei.setTextSize(ksize);
		 setLLParamsW(textViewHantei,wWidth);

		//----Button加工
		btnClose=new Button(this);
		btnSave =new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉る");
		btnSave.setTextSize(ksize);
		btnSave.setText("保存");

		// These two buttons carry numbers as their captions: readData sets the text, and onClick
		// edits it through GetNumDL.
		btnKutisu=new Button(this);
		btnRyuryo=new Button(this);
		btnKutisu.setTextSize(ksize);
		btnRyuryo.setTextSize(ksize);
	    
		btnClose.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	    btnKutisu.setOnClickListener(this);
	    btnRyuryo.setOnClickListener(this);
	    
	    setLLParamsW(btnClose,wWidth);
	    setLLParamsW(btnSave,wWidth);
		setLLParamsW(btnKutisu,wWidth2);
		setLLParamsW(btnRyuryo,wWidth2);
	   
		LinearLayout llButtons = new LinearLayout(this);
		llButtons.setOrientation(LinearLayout.HORIZONTAL);

	    LinearLayout llDummy1 = new LinearLayout(this);
		llDummy1.setOrientation(LinearLayout.HORIZONTAL);

	    LinearLayout llSyubetu = new LinearLayout(this);
	    llSyubetu.setOrientation(LinearLayout.HORIZONTAL);
	  
		LinearLayout llHantei = new LinearLayout(this);
		llHantei.setOrientation(LinearLayout.HORIZONTAL);
		
	    LinearLayout llBasyo = new LinearLayout(this);
	    llBasyo.setOrientation(LinearLayout.HORIZONTAL);

	    LinearLayout llKutisu = new LinearLayout(this);
	    llKutisu.setOrientation(LinearLayout.HORIZONTAL);
	    
	   LinearLayout llMaker = new LinearLayout(this);
	   llMaker.setOrientation(LinearLayout.HORIZONTAL);

	   LinearLayout llModel = new LinearLayout(this);
	   llModel.setOrientation(LinearLayout.HORIZONTAL);

	   LinearLayout llRyuryo = new LinearLayout(this);
	   llRyuryo.setOrientation(LinearLayout.HORIZONTAL);
	   
	  LinearLayout llMisiyo = new LinearLayout(this);
	   llMisiyo.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout llSafe = new LinearLayout(this);
		llSafe.setOrientation(LinearLayout.HORIZONTAL);
   		 
		LinearLayout llCap = new LinearLayout(this);
		llCap.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llPlug = new LinearLayout(this);
		llPlug.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout llDummy2 = new LinearLayout(this);
		llDummy2.setOrientation(LinearLayout.HORIZONTAL);

		// spacer between the save and close buttons
		TextView tvDummy=new TextView(this);
		 // With a width of 1000 this leaves 1000 - 2*300 = 400 between the two 300-wide buttons.
		 setLLParamsW(tvDummy,HoanMainActivity.wWidth-2*wWidth);

		llButtons.addView(btnSave);
		llButtons.addView(tvDummy);
		llButtons.addView(btnClose);
		
		
		   llSyubetu.addView(textViewSyubetu);
		   llSyubetu.addView(spnrSyubetu);
		   llBasyo.addView(textViewBasyo);
		   llBasyo.addView(spnrBasyo);
		   
		   llKutisu.addView(textViewKutisu);
		   llKutisu.addView(btnKutisu);
		 
		   llMaker.addView(textViewMaker);
		   llMaker.addView(spnrMaker);
		   llModel.addView(textViewModel);
		   llModel.addView(editTextModel);
		   llRyuryo.addView(textViewRyuryo);
		   llRyuryo.addView(btnRyuryo);
		   llMisiyo.addView(textViewMisiyo);
		   llMisiyo.addView(spnrMisiyo);

		   llSafe.addView(textViewSafe);
		   llSafe.addView(spnrSafe);

		   llCap.addView(textViewCap);
		   llCap.addView(spnrCap);
		   llPlug.addView(textViewPlug);
		   llPlug.addView(spnrPlug);
		   llHantei.addView(textViewHantei);
		   llHantei.addView(spnrHantei);
		   
		   // The order of these addView calls is the on-screen order of the form; the empty
		   // llDummy rows sit at the top and the bottom.
		   llV.addView(llDummy1);
		llV.addView(llSyubetu);   
		   llV.addView(llBasyo);
		   llV.addView(llKutisu);
		   llV.addView(llMaker);
		   llV.addView(llModel);
		   llV.addView(llRyuryo);
		   llV.addView(llMisiyo);
		   llV.addView(llSafe);
		   llV.addView(llCap);
		   llV.addView(llPlug);
		   llV.addView(llHantei);

		llV.addView(llDummy2);
		
		sv.addView(llV);
	    
	    LinearLayout llAll = new LinearLayout(this);
	    llAll.setOrientation(LinearLayout.VERTICAL);
	    setLLParams(llAll);
	    llAll.addView(titleNum);
	    llAll.addView(llButtons);
	    llAll.addView(sv);
	    // Keeps the soft keyboard hidden when the form opens, even though the model field can take
	    // focus.
	    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    setContentView(llAll);

		// Order matters: readData clamps positions against the adapter sizes, which are zero until
		// loadSpinner has filled them.
		loadSpinner();
		readData();

}

/**
 * Builds eight fresh adapters and fills them from HoanMainActivity.db in code order, so an entry's
 * position is its rank within its code range.
 */
private void loadSpinner(){

	adptSyubetu =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptMisiyo =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptSafe =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptBasyo =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptCap =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptPlug =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptHantei =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptMaker =new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
	adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	adptMisiyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	adptSafe.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	adptBasyo.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	adptCap.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	adptPlug.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	adptMaker.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
// code table entries, sorted into the spinners by code range
String query = "select code,name from mcodetbl where ( code between 15 and 79 ) or ( code between 500 and 700) order by code";
Cursor	cr =HoanMainActivity.db.rawQuery(query, null);
int rows = cr.getCount();
// An empty result leaves these adapters empty; readData's clamps then fall back to position 0 or
// 1.
if(rows!=0) {
	cr.moveToFirst();
	for (int i = 0; i< cr.getCount(); i++) {
		int cod=cr.getInt(0);
	  // The ranges do not overlap, so a row lands in at most one group; rows from 20 to 74 and
	  // code 700 are returned by the query but match no branch.
	  if(cod>=600 && cod<700) adptSyubetu.add(cr.getString(1));
	  
	  if(cod>=500 && cod<600) adptBasyo.add(cr.getString(1));

	  // Codes 15 to 19 feed four spinners at once, so those four share one choice list and the
	  // base 15.
	  if(cod>=15 && cod<20) {
		adptMisiyo.add(cr.getString(1));
		adptSafe.add(cr.getString(1));
		adptCap.add(cr.getString(1));
		adptPlug.add(cr.getString(1));
	  }

	  if(cod>=75 && cod<80) adptHantei.add(cr.getString(1));

	  cr.moveToNext();
	}
}
cr.close();
//メーカーテーブル
query="select code,name from mmaker where code between 500 and 599 order by code";
// Makers 500 to 599 fill the maker spinner in code order; the save adds 500 back to the position.
cr =HoanMainActivity.db.rawQuery(query, null);
if(cr.getCount()!=0) {
	cr.moveToFirst();
	for (int i = 0; i< cr.getCount(); i++) {
		adptMaker.add(cr.getString(1));
		cr.moveToNext();
	}
}
cr.close();

	spnrSyubetu.setAdapter(adptSyubetu);
	spnrMisiyo.setAdapter(adptMisiyo);
	spnrSafe.setAdapter(adptSafe);
	spnrBasyo.setAdapter(adptBasyo);
	spnrCap.setAdapter(adptCap);
	spnrPlug.setAdapter(adptPlug);
	spnrHantei.setAdapter(adptHantei);
	spnrMaker.setAdapter(adptMaker);
}


//既存データからの入力
private void readData(){
	//固有のダタかどうか
	String[] conf=MySen.confAry( cid, itemId, "raw");
	// When MySen.confAry yields this marker, only the judgement is preselected, at its second
	// entry, and the other controls keep the defaults from loadSpinner.
	if (conf[0]=="nothing"){
	  spnrHantei.setSelection(1);
	  return;
	}
		
	//種別
	int cod=Integer.parseInt(conf[1])-600;
	// The stored code minus the range base gives the spinner position, e.g. 603 gives 3. Any value
	// outside the adapter, including every value when the adapter is empty, falls back to 0. The
	// mapping matches only while the table's codes run from the base without gaps.
	if(cod<0 || cod>=adptSyubetu.getCount())	cod=0;
	spnrSyubetu.setSelection(cod);

	//設置場所
	cod=Integer.parseInt(conf[2])-500;
	if(cod<0 || cod>=adptBasyo.getCount())	cod=0;
	spnrBasyo.setSelection(cod);

	// Count and flow rate are used directly as button captions, with no parsing.
	btnKutisu.setText(conf[3]);
	
	//ﾒｰｶｰ
	cod=Integer.parseInt(conf[4])-500;
	if(cod<0 || cod>=adptMaker.getCount())	cod=0;
	spnrMaker.setSelection(cod);

	editTextModel.setText(conf[5]);

	btnRyuryo.setText(conf[6]);

	//未使用
	cod=Integer.parseInt(conf[7])-15;
	// Fields 7 to 10 all use the base 15 and the same list of entries from codes 15 to 19.
	if(cod<0 || cod>=adptMisiyo.getCount())	cod=0;
	spnrMisiyo.setSelection(cod);
	//安全装置
	cod=Integer.parseInt(conf[8])-15;
	if(cod<0 || cod>=adptSafe.getCount())	cod=0;
	spnrSafe.setSelection(cod);

	//CAP
	cod=Integer.parseInt(conf[9])-15;
	if(cod<0 || cod>=adptCap.getCount())	cod=0;
	spnrCap.setSelection(cod);
	
	//Plug
	cod=Integer.parseInt(conf[10])-15;
	if(cod<0 || cod>=adptPlug.getCount())	cod=0;
	spnrPlug.setSelection(cod);

	//判定
	cod=Integer.parseInt(conf[11])-75;
	// Unlike the other fields, an out-of-range judgement falls back to position 1, the same
	// default as the no-record case above.
	if(cod<0 || cod>=adptHantei.getCount())	cod=1;
	spnrHantei.setSelection(cod);
}

@Override
public void onClick(View v) {
	// Collects every control into one row keyed by cid and itemId; the column names must match the
	// sen table.
	if (v==btnSave) {
	  ContentValues values = new ContentValues();
	  values.put("cstmid", cid);
	  values.put("_id", itemId);
	  // Each code is the value of getFirstVisiblePosition plus the same base that readData
	  // subtracts.
	  values.put("コード6",spnrSyubetu.getFirstVisiblePosition()+600);
	  values.put("コード5",spnrBasyo.getFirstVisiblePosition()+500);
	  values.put("メーカー",spnrMaker.getFirstVisiblePosition()+500);

	  values.put("未使用",spnrMisiyo.getFirstVisiblePosition()+15);
	  values.put("安全装置",spnrSafe.getFirstVisiblePosition()+15);
	  values.put("ゴムキャップ等",spnrCap.getFirstVisiblePosition()+15);
	  values.put("プラグ止",spnrPlug.getFirstVisiblePosition()+15);
	  values.put("判定",spnrHantei.getFirstVisiblePosition()+75);

	  // Upper-cased again here, so text pasted past the capitals input flag is still stored in
	  // capitals.
	  values.put("型式",editTextModel.getText().toString().toUpperCase());

	  // Stored as the caption text, whatever readData or GetNumDL last put on the button.
	  values.put("口数",btnKutisu.getText().toString());
	  values.put("流量",btnRyuryo.getText().toString());
	  
	   // insert when no existing row was updated
	   int rec=HoanMainActivity.db.update ("sen", values,"cstmid=? and _id=?", new String[] {cid,itemId});
	    // update returns the number of changed rows; 0 means no row has this cstmid and _id, so
	    // the same values, which already hold both keys, are inserted instead.
	    if(rec==0)	    	
	    	HoanMainActivity.db.insert ("sen", "", values);
	    // Closing after the write returns to the caller; the close button finishes without
	    // writing, so unsaved edits are dropped.
	    this.finish();
	}
	
	if (v==btnKutisu) {
		// Passes the button and its current text to GetNumDL.dl with mode "num"; the button's
		// caption is what the save later stores as 口数.
		String str=(String) btnKutisu.getText();
		GetNumDL.dl(this, btnKutisu,str,"num");    
	}
	
	if (v==btnRyuryo) {
		String str=(String) btnRyuryo.getText();
		// Same as the count button, but the caption is stored as 流量.
		GetNumDL.dl(this, btnRyuryo,str,"num");    
	}

	if(v==btnClose) this.finish();

}

/**
 * Fills the parent in both directions; used for the inner and outer vertical layouts.
 */
private static void setLLParams(View v){
	 android.widget.LinearLayout.LayoutParams lp=new android.widget.LinearLayout.LayoutParams(
			 android.view.ViewGroup.LayoutParams.FILL_PARENT,
			 android.view.ViewGroup.LayoutParams.FILL_PARENT);
	   v.setLayoutParams(lp);
}

/**
 * Fixed width with full parent height; this sets the column widths of each form row and of the
 * button bar.
 */
private static void setLLParamsW(View v,int w){
	 android.widget.LinearLayout.LayoutParams lp=new android.widget.LinearLayout.LayoutParams(w,
			 android.view.ViewGroup.LayoutParams.FILL_PARENT);
	   v.setLayoutParams(lp);
}


@Override
protected void onDestroy() {
	super.onDestroy();
}
}
