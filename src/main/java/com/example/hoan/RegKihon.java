/*
 * Edits one customer's basic record in the kihon table, on a screen whose views are all built in
 * code. onCreate reads the customer number and id from the intent extras and builds the rows. It
 * fills the spinners from lookup tables through loadSpinner, then fills the fields from
 * MyKihon.confAry through readData. Picking an entry in the first address spinner reloads the
 * second through resetAddr2. Buttons open number dialogs, open RegKihonSub (whose answer returns
 * in onActivityResult), fill the address from a postal code, or save the form back to kihon keyed
 * by cstmid.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Holds the whole form in its fields and acts as its own click listener, so every button lands in
 * onClick, which tells them apart by comparing references.
 */
public class RegKihon extends Activity
    implements Button.OnClickListener {

    /**
     * Each of these buttons shows its field's value as its caption, and Save writes that caption
     * text, so the label is the value being edited.
     */
    private Button     btnClose,
            btnCode1_3,
            btnTel,
            btnJikan,
            btnKyori,
            btnSave,
            btnJpzip,
            btnJpzipAddr12;

    /**
     * Indexed 1 to 4 to match the varId strings and request codes used with RegKihonSub; slot 0 is
     * never filled.
     */
    private Button[] btnVar;

    private EditText  eName,
            eAddr3,
            eAddr12;

    /**
     * The two address spinners are shown only when ConfOption.jpzip is off; Var5 to Var8 pick
     * codes from mcodetbl.
     */
    private Spinner spnrAddr1,
            spnrAddr2,
            spnrVar5,
            spnrVar6,
            spnrVar7,
            spnrVar8;

    private ArrayAdapter<String> adptAddr1,
            adptAddr2,
            adptVar5,
            adptVar6,
            adptVar7,
            adptVar8;
    /**
     * The customer id from extra cstmid; it keys both the read in readData and the update or
     * insert on Save.
     */
    private String cid;
    private String numcstm;
    /**
     * Raw record from MyKihon.confAry, read by fixed index in readData and resetAddr2; indexes 23
     * and 24 hold the saved positions of the two address spinners.
     */
    String[] dAry;
    public static SQLiteDatabase db=null;
    /**
     * Counts calls to resetAddr2; only the call made while it is still 0 restores the saved Addr2
     * position.
     */
    private int chcnt=0;
    private float fsize=20,ksize=22;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Widths are fractions of the screen width kept by HoanMainActivity: on a 1080-pixel
        // screen Save and Close get 324 each, while labels, value buttons and code spinners get
        // 540.
        int btnWd6 = (int)(HoanMainActivity.wWidth*0.3);
        int wWidth  = HoanMainActivity.wWidth;
        int btnWd1 = (int)(HoanMainActivity.wWidth*0.5);
        int txtWd1 = (int)(HoanMainActivity.wWidth*0.5);
        wWidth = HoanMainActivity.wWidth;

        // Text size is taken from the main activity, replacing the field's initial 22.
        ksize=HoanMainActivity.ksize;
        ScrollView scrollView;
        LinearLayout linearLayout;
        LinearLayout layout;

        scrollView = new ScrollView(this);
        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        numcstm="";
        // Without extras numcstm stays empty and cid stays null.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            numcstm = extras.getString("numcstm");
            cid     = extras.getString("cstmid");
        }

        TextView tviewId = new TextView(this);
        tviewId.setText(numcstm);
        tviewId.setTextSize(ksize);

        // These adapters are replaced in loadSpinner before any item is added, so only the later
        // ones ever reach a spinner.
        spnrAddr1 = new Spinner(this);
        spnrAddr1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        adptAddr1 = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptAddr1.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        spnrAddr2 = new Spinner(this);
        spnrAddr2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        adptAddr2 = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptAddr2.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        spnrVar5  = new Spinner(this);
        spnrVar5.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        adptVar5  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar5.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        spnrVar6  = new Spinner(this);
        spnrVar6.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        adptVar6  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar6.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        spnrVar7  = new Spinner(this);
        spnrVar7.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        adptVar7  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar7.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        spnrVar8  = new Spinner(this);
        spnrVar8.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        adptVar8  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar8.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


        eName = new EditText(this);
        eName.setInputType(InputType.TYPE_CLASS_TEXT);
        eName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        eName.setTextSize(ksize);
        eAddr3 = new EditText(this);
        eAddr3.setInputType(InputType.TYPE_CLASS_TEXT);
        eAddr3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        eAddr3.setTextSize(ksize);
        eAddr12 = new EditText(this);
        eAddr12.setInputType(InputType.TYPE_CLASS_TEXT);
        eAddr12.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        eAddr12.setTextSize(ksize);

        TextView txtview4 = new TextView(this);
        txtview4.setText("氏　名");
        txtview4.setTextSize(ksize);
        TextView txtview6a = new TextView(this);
        txtview6a.setText("電話番号");
        txtview6a.setTextSize(ksize);
        txtview6a.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        TextView txtview6 = new TextView(this);
        txtview6.setText("郵便番号");
        txtview6.setTextSize(ksize);
        txtview6.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        TextView txtview7 = new TextView(this);
        txtview7.setText("住所１");
        txtview7.setTextSize(ksize);
        txtview7.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        TextView txtview7b = new TextView(this);
        txtview7b.setText("住所１");
        txtview7b.setTextSize(ksize);
        TextView txtview8 = new TextView(this);
        txtview8.setText("住所２");
        txtview8.setTextSize(ksize);
        TextView txtview9 = new TextView(this);
        txtview9.setText("住所３");
        txtview9.setTextSize(ksize);
        // In postal-code mode the Addr1 and Addr2 rows are hidden, so the third address line is
        // labelled as the second.
        if( ConfOption.jpzip ){
            txtview9.setText("住所２");
        }

        TextView txtview4a = new TextView(this);
        txtview4a.setText("販売店からの距離");
        txtview4a.setTextSize(ksize);
        txtview4a.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        TextView txtview5 = new TextView(this);
        txtview5.setText("緊急出動時間");
        txtview5.setTextSize(ksize);
        txtview5.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));

        TextView[] txtviewAry = new TextView[9];
        TextView txtViewV13 = new TextView(this);
        txtViewV13.setTextSize(ksize);
        txtViewV13.setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        String tstr;

        // Labels come from ConfOption.varLabel slots 1 to 8 and are cut to their first 8
        // characters, so a 10-character label shows only its first 8. Slot 0 of the array stays
        // empty.
        for(int i=1; i<9; i++){
            txtviewAry[i] = new TextView(this);
            tstr = ConfOption.varLabel[i];
            if(tstr.length() > 8){
                tstr = tstr.substring(0,8);
            }
            txtviewAry[i].setText(tstr);
            txtviewAry[i].setTextSize(ksize);
            txtviewAry[i].setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
            // Label 6 is also shown in parentheses beside btnCode1_3, on the row placed right
            // after the Var6 spinner row.
            if(i==6){
                txtViewV13.setText("(" + tstr + ")");
            }
        }

        btnClose = new Button(this);
        btnSave  = new Button(this);
        btnClose.setTextSize(ksize);
        btnClose.setText("閉る");
        btnSave.setTextSize(ksize);
        btnSave.setText("保存");
        btnTel = new Button(this);
        btnJpzip = new Button(this);
        btnJpzipAddr12 = new Button(this);
        btnKyori = new Button(this);
        btnJikan = new Button(this);
        btnCode1_3 = new Button(this);

        // Only the four Var buttons get their listener here; the other buttons are registered
        // below.
        btnVar = new Button[5];
        for(int i=1; i<5; i++){
            btnVar[i] = new Button(this);
            btnVar[i].setTextSize(ksize);
            btnVar[i].setOnClickListener(this);
            btnVar[i].setLayoutParams(new LinearLayout.LayoutParams(txtWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        btnTel.setTextSize(ksize);
        btnJpzip.setTextSize(ksize);
        btnJpzipAddr12.setTextSize(ksize);
        btnKyori.setTextSize(ksize);
        btnJikan.setTextSize(ksize);
        btnCode1_3.setTextSize(ksize);
        // The other value buttons get no fixed caption; readData puts the stored values on them.
        btnJpzipAddr12.setText("住所自動入力");

        btnClose.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnTel.setOnClickListener(this);
        btnJpzip.setOnClickListener(this);
        btnJpzipAddr12.setOnClickListener(this);
        btnKyori.setOnClickListener(this);
        btnJikan.setOnClickListener(this);
        btnCode1_3.setOnClickListener(this);

        btnClose.setLayoutParams(new LinearLayout.LayoutParams(btnWd6,ViewGroup.LayoutParams.MATCH_PARENT));
        btnSave.setLayoutParams(new LinearLayout.LayoutParams(btnWd6,ViewGroup.LayoutParams.MATCH_PARENT));
        btnTel.setLayoutParams(new LinearLayout.LayoutParams(btnWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        btnJpzip.setLayoutParams(new LinearLayout.LayoutParams(btnWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        btnJpzipAddr12.setLayoutParams(new LinearLayout.LayoutParams(btnWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        btnKyori.setLayoutParams(new LinearLayout.LayoutParams(btnWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        btnJikan.setLayoutParams(new LinearLayout.LayoutParams(btnWd1,ViewGroup.LayoutParams.MATCH_PARENT));
        btnCode1_3.setLayoutParams(new LinearLayout.LayoutParams(btnWd1,ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bnlyt;
        bnlyt  = new LinearLayout(this);
        bnlyt.setOrientation(LinearLayout.HORIZONTAL);

        // rows of the form; the "b" rows without views serve as spacers
        LinearLayout lyt1a,lyt1b,lyt2a,lyt2b,lyt3a,lyt3b,lyt4a,lyt4b,
                lyt5a,lyt5b,lyt6a,lyt6b,lyt7a,lyt7b,
                lyt12a,lyt12b,lyt12c,lyt12d,lytb1,lytb2,lytb1_3,lytb10,lytb11,lytb12,lytb13,lytb14,lytb15,lytb16,lytb17,
        lytb20_1,lytb20_2,lytb20_3,lytb20_4,lytb20_5,lytbF1;
        lyt1a  = new LinearLayout(this);
        lyt1a.setOrientation(LinearLayout.HORIZONTAL);
        lyt1b  = new LinearLayout(this);
        lyt1b.setOrientation(LinearLayout.HORIZONTAL);
        lyt2a  = new LinearLayout(this);
        lyt2a.setOrientation(LinearLayout.HORIZONTAL);
        lyt2b  = new LinearLayout(this);
        lyt2b.setOrientation(LinearLayout.HORIZONTAL);
        lyt3a  = new LinearLayout(this);
        lyt3a.setOrientation(LinearLayout.HORIZONTAL);
        lyt3b  = new LinearLayout(this);
        lyt3b.setOrientation(LinearLayout.HORIZONTAL);
        lyt4a  = new LinearLayout(this);
        lyt4a.setOrientation(LinearLayout.HORIZONTAL);
        lyt4b  = new LinearLayout(this);
        lyt4b.setOrientation(LinearLayout.HORIZONTAL);
        lyt5a  = new LinearLayout(this);
        lyt5a.setOrientation(LinearLayout.HORIZONTAL);
        lyt5b  = new LinearLayout(this);
        lyt5b.setOrientation(LinearLayout.HORIZONTAL);

        lyt12a  = new LinearLayout(this);
        lyt12a.setOrientation(LinearLayout.HORIZONTAL);
        lyt12b  = new LinearLayout(this);
        lyt12b.setOrientation(LinearLayout.HORIZONTAL);
        lyt12c  = new LinearLayout(this);
        lyt12c.setOrientation(LinearLayout.HORIZONTAL);
        lyt12d  = new LinearLayout(this);
        lyt12d.setOrientation(LinearLayout.HORIZONTAL);

        lyt6a  = new LinearLayout(this);
        lyt6a.setOrientation(LinearLayout.HORIZONTAL);
        lyt6b  = new LinearLayout(this);
        lyt6b.setOrientation(LinearLayout.HORIZONTAL);
        lyt7a  = new LinearLayout(this);
        lyt7a.setOrientation(LinearLayout.HORIZONTAL);
        lyt7b  = new LinearLayout(this);
        lyt7b.setOrientation(LinearLayout.HORIZONTAL);

        lytb1  = new LinearLayout(this);
        lytb1.setOrientation(LinearLayout.HORIZONTAL);
        lytb15  = new LinearLayout(this);
        lytb15.setOrientation(LinearLayout.HORIZONTAL);

        TextView txtviewB = new TextView(this);
        // The spacer between Save and Close takes the width left over: 1080 - 2 * 324 = 432 on a
        // 1080-pixel screen.
        txtviewB.setLayoutParams(new LinearLayout.LayoutParams(HoanMainActivity.wWidth-btnWd6*2,ViewGroup.LayoutParams.MATCH_PARENT ));

        TextView txtviewD = new TextView(this);

        lytb2  = new LinearLayout(this);
        lytb2.setOrientation(LinearLayout.HORIZONTAL);
        lytb16  = new LinearLayout(this);
        lytb16.setOrientation(LinearLayout.HORIZONTAL);
        lytb1_3  = new LinearLayout(this);
        lytb1_3.setOrientation(LinearLayout.HORIZONTAL);
        lytb17  = new LinearLayout(this);
        lytb17.setOrientation(LinearLayout.HORIZONTAL);
        lytb10  = new LinearLayout(this);
        lytb10.setOrientation(LinearLayout.HORIZONTAL);
        lytb20_1  = new LinearLayout(this);
        lytb20_1.setOrientation(LinearLayout.HORIZONTAL);
        lytb11  = new LinearLayout(this);
        lytb11.setOrientation(LinearLayout.HORIZONTAL);
        lytb20_2  = new LinearLayout(this);
        lytb20_2.setOrientation(LinearLayout.HORIZONTAL);
        lytb12  = new LinearLayout(this);
        lytb12.setOrientation(LinearLayout.HORIZONTAL);
        lytb20_3  = new LinearLayout(this);
        lytb20_3.setOrientation(LinearLayout.HORIZONTAL);
        lytb13  = new LinearLayout(this);
        lytb13.setOrientation(LinearLayout.HORIZONTAL);
        lytb20_4  = new LinearLayout(this);
        lytb20_4.setOrientation(LinearLayout.HORIZONTAL);
        lytb14  = new LinearLayout(this);
        lytb14.setOrientation(LinearLayout.HORIZONTAL);
        lytb20_5  = new LinearLayout(this);
        lytb20_5.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout lytbnB = new LinearLayout(this);
        lytbnB.setOrientation(LinearLayout.HORIZONTAL);
        lytbF1  = new LinearLayout(this);
        lytbF1.setOrientation(LinearLayout.HORIZONTAL);

        // Save, spacer and Close form a bar that sits above the scroll view, so it stays in place
        // while the form scrolls.
        bnlyt.addView(btnSave);
        bnlyt.addView(txtviewB);
        bnlyt.addView(btnClose);

        lyt1a.addView(txtview4);
        lyt1b.addView(eName);
        lyt2a.addView(txtview6a);
        lyt2a.addView(btnTel);
        lyt3a.addView(txtview6);
        lyt3a.addView(btnJpzip);

        lyt4a.addView(txtview7b);
        lyt4b.addView(spnrAddr1);
        lyt5a.addView(txtview8);
        lyt5b.addView(spnrAddr2);

        lyt12a.addView(txtview7);
        lyt12a.addView(btnJpzipAddr12);
        lyt12b.addView(eAddr12);

        lyt12c.addView(txtview9);
        lyt12d.addView(eAddr3);

        lyt6a.addView(txtview4a);
        lyt6a.addView(btnKyori);
        lyt7a.addView(txtview5);
        lyt7a.addView(btnJikan);

        lytb1.addView(txtviewAry[1]);
        lytb1.addView(btnVar[1]);
        lytb2.addView(txtviewAry[2]);
        lytb2.addView(btnVar[2]);
        lytb1_3.addView(txtviewAry[3]);
        lytb1_3.addView(btnVar[3]);
        lytb10.addView(txtviewAry[4]);
        lytb10.addView(btnVar[4]);
        lytb11.addView(txtviewAry[5]);
        lytb11.addView(spnrVar5);
        lytb12.addView(txtviewAry[6]);
        lytb12.addView(spnrVar6);
        lytb13.addView(txtviewAry[7]);
        lytb13.addView(spnrVar7);
        lytb14.addView(txtviewAry[8]);
        lytb14.addView(spnrVar8);
        lytbF1.addView(txtViewV13);
        lytbF1.addView(btnCode1_3);

        lytbnB.addView(txtviewD);

        linearLayout.addView(lyt1a);
        linearLayout.addView(lyt1b);
        linearLayout.addView(lyt2a);
        linearLayout.addView(lyt2b);
        linearLayout.addView(lyt3a);
        linearLayout.addView(lyt3b);

        // Exactly one address block is added: the two spinner rows when jpzip is off, or the
        // free-text row with the auto-fill button when it is on. Save writes the columns of the
        // same mode.
        if( ! ConfOption.jpzip ){
            linearLayout.addView(lyt4a);
            linearLayout.addView(lyt4b);
            linearLayout.addView(lyt5a);
            linearLayout.addView(lyt5b);
        }else{
            linearLayout.addView(lyt12a);
            linearLayout.addView(lyt12b);
        }

        // The third address line and everything below it appear in both modes.
        linearLayout.addView(lyt12c);
        linearLayout.addView(lyt12d);
        linearLayout.addView(lyt6a);
        linearLayout.addView(lyt6b);
        linearLayout.addView(lyt7a);
        linearLayout.addView(lyt7b);

        linearLayout.addView(lytb1);
        linearLayout.addView(lytb15);
        linearLayout.addView(lytb2);
        linearLayout.addView(lytb16);
        linearLayout.addView(lytb1_3);
        linearLayout.addView(lytb17);
        linearLayout.addView(lytb10);

        linearLayout.addView(lytb20_1);
        linearLayout.addView(lytb11);
        linearLayout.addView(lytb20_2);
        linearLayout.addView(lytb12);
        linearLayout.addView(lytbF1);
        linearLayout.addView(lytb20_3);
        linearLayout.addView(lytb13);
        linearLayout.addView(lytb20_4);
        linearLayout.addView(lytb14);
        linearLayout.addView(lytb20_5);
        linearLayout.addView(lytbnB);

        scrollView.addView(linearLayout);

        // Outer column order is customer number, button bar, then the scrolling form.
        layout.addView(tviewId);
        layout.addView(bnlyt);
        layout.addView(scrollView);

        // Keeps the soft keyboard hidden when the screen opens, even though an edit field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(layout);


        // Addr2
        adptAddr2 = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptAddr2.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        // Every selection in Addr1 reloads Addr2 for that position. This includes the first one
        // the spinner reports once the views are laid out, which happens after onCreate returns.
        spnrAddr1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent,View view,int position,long id){
                int city = position;
                resetAddr2(city);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent){
            }
        });
        // loadSpinner must run before readData. readData clamps saved positions against adapter
        // counts, and with the empty adapters created above every count is 0, so each position
        // would fall back to 0.
        loadSpinner();

        // Besides filling the fields, this sets dAry, which resetAddr2 reads when the first Addr1
        // selection is delivered.
        readData();

    }

    // Result (from RegKihonSub)
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Any other result, such as leaving RegKihonSub with Back, leaves the button caption
        // unchanged.
        if(resultCode==Activity.RESULT_OK){
            String valstr="";
            String valId="0";
            Bundle extras=data.getExtras();
            if( extras != null ){
                valstr=extras.getString("text");
                // varId echoes the slot sent from onClick ("1" to "4"), so it picks the same Var
                // button that opened RegKihonSub.
                valId =extras.getString("varId");
            }
            // The returned text becomes the caption, and Save writes it from there.
            btnVar[ Integer.parseInt(valId) ].setText(valstr);
        }
    }

    /**
     * Reloads Addr2 with the pre_jusyo2 rows whose city equals the Addr1 position, in code order.
     * Position 0 fetches city 0, so the code order of pre_jusyo1 decides which city each position
     * stands for.
     */
    private void resetAddr2(int city){
        // Clearing first stops entries from an earlier Addr1 choice from piling up in the list.
        adptAddr2.clear();
        String sql=	"select code,jusyo from pre_jusyo2 where city="
                + city +
                " order by code";
        Cursor cursor= HoanMainActivity.db.rawQuery(sql,null);
        int nrow=cursor.getCount();
        if(nrow != 0){
            cursor.moveToFirst();
            // Each pass reads the name in column 1 and then advances; moveToFirst above puts the
            // cursor on the first row before the loop.
            for(int j=0;j<cursor.getCount();j++){
                adptAddr2.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        spnrAddr2.setAdapter(adptAddr2);

        // The saved Addr2 position in dAry[24] is restored only on the first load. Later loads
        // follow a change of Addr1 by the user and set no position. A saved 7 with only 5 entries
        // falls back to 0.
        int pos = 0;
        if( chcnt==0 ){
            pos = Integer.parseInt( dAry[24] );  // Addr2pos
            if(pos<0 || pos >= adptAddr2.getCount())pos=0;
            spnrAddr2.setSelection(pos);
        }
        chcnt++;
    }

    /**
     * Fills Addr1 from pre_jusyo1 and the four code spinners from mcodetbl, each in code order,
     * and attaches the fresh adapters.
     */
    private void loadSpinner(){
        String sql;

        adptAddr1 = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptAddr1.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptVar5  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar5.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptVar6  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar6.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptVar7  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar7.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptVar8  = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
        adptVar8.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        sql = "select code,jusyo from pre_jusyo1 order by code";
        Cursor  cursor =HoanMainActivity.db.rawQuery(sql,null);
        if(cursor.getCount() != 0){
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount(); i++){
                adptAddr1.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }
        cursor.close();
        spnrAddr1.setAdapter(adptAddr1);

        // Codes 100 to 179 are split into four bands of 20: 100-119 to Var5, 120-139 to Var6,
        // 140-159 to Var7 and 160-179 to Var8, so code 125 lands in Var6. Code 180 passes the
        // query but falls in no band. readData and Save work with positions measured from each
        // band's start.
        sql = "select code,name from mcodetbl where ( code between 100 and 180 ) order by code";
        cursor =HoanMainActivity.db.rawQuery(sql,null);
        if(cursor.getCount() != 0){
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount(); i++){
                int g = cursor.getInt(0);
                if( g >= 100 && g < 120 ){
                    adptVar5.add(cursor.getString(1));
                }
                if( g >= 120 && g < 140 ){
                    adptVar6.add(cursor.getString(1));
                }
                if( g >= 140 && g < 160 ){
                    adptVar7.add(cursor.getString(1));
                }
                if( g >= 160 && g < 180 ){
                    adptVar8.add(cursor.getString(1));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        spnrVar5.setAdapter(adptVar5);
        spnrVar6.setAdapter(adptVar6);
        spnrVar7.setAdapter(adptVar7);
        spnrVar8.setAdapter(adptVar8);
    }

    /**
     * Copies the stored record into the form by fixed index. Index 3 holds the name, 5 the phone,
     * 6 the postal code, 9 the third address, 10 the distance, 11 the response time, 17 code 1_3
     * and 22 the free-text address.
     */
    private void readData(){
        dAry = MyKihon.confAry(cid,"raw");
        if( dAry[0]=="nothing" )return;

        eName.setText( dAry[3] );
        btnTel.setText( dAry[5] );
        btnJpzip.setText( dAry[6] );
        btnCode1_3.setText( dAry[17] );
        // parseInt throws NumberFormatException if the stored value is not numeric. A position
        // outside the list falls back to 0: with 47 entries, a stored 50 gives 0.
        int pos = Integer.parseInt( dAry[23] );  // Addr1pos
        if(pos<0 || pos > adptAddr1.getCount()-1)pos=0;
        spnrAddr1.setSelection(pos);
        eAddr12.setText( dAry[22] );
        eAddr3.setText( dAry[9] );
        btnKyori.setText( dAry[10] );
        btnJikan.setText( dAry[11] );


        // Var buttons 1 to 4 read indexes 1, 13, 2 and 12, and are saved as 顧客コード, 緊急連絡先, 地図番号 and
        // 大家または管理会社.
        btnVar[1].setText( dAry[1] );
        btnVar[2].setText( dAry[13] );
        btnVar[3].setText( dAry[2] );
        btnVar[4].setText( dAry[12] );

        // A stored code becomes a position by subtracting its band start. A stored 105 selects
        // position 5 of Var5 if that list has at least 6 entries, otherwise position 0.
        pos = Integer.parseInt( dAry[15] )-100;  // Var5
        if( pos<0 || pos > adptVar5.getCount()-1 )pos=0;
        spnrVar5.setSelection(pos);
        pos = Integer.parseInt( dAry[16] )-120;  // Var6
        if( pos<0 || pos > adptVar6.getCount()-1 )pos=0;
        spnrVar6.setSelection(pos);
        pos = Integer.parseInt( dAry[18] )-140;  // Var7
        if( pos<0 || pos > adptVar7.getCount()-1 )pos=0;
        spnrVar7.setSelection(pos);
        pos = Integer.parseInt( dAry[19] )-160;  // Var8
        if( pos<0 || pos > adptVar8.getCount()-1 )pos=0;
        spnrVar8.setSelection(pos);

    }

    @Override
    public void onClick(View view){

        String sp;
        String valstr;

        // Collects the form into one set of kihon columns, updates the row with this cstmid,
        // inserts it if no row was updated, then closes the screen.
        if(view==btnSave){
            String upText,uid,selection;
            ContentValues val=new ContentValues();
            uid=cid;
            String insText="";

            val.put("cstmid",uid);
            upText=eName.getText().toString();
            val.put("氏名",upText);

            // Only the columns of the address mode in use are written; on update the other mode's
            // columns keep their stored values.
            if( !ConfOption.jpzip ){
                val.put("住所1",spnrAddr1.getFirstVisiblePosition());
                val.put("住所2",spnrAddr2.getFirstVisiblePosition());
            }else{
                val.put("addr12",eAddr12.getText().toString());
            }

            // An empty code 1_3 is stored as the four-character text NULL, not as an SQL null.
            if( !btnCode1_3.getText().toString().equals("") ){
                insText=btnCode1_3.getText().toString();
            }else{
                insText="NULL";
            }
            val.put("住所3",eAddr3.getText().toString());

            val.put("電話番号",btnTel.getText().toString());
            val.put("郵便番号",btnJpzip.getText().toString());
            val.put("販売店からの距離",btnKyori.getText().toString());
            val.put("緊急出動時間",btnJikan.getText().toString());

            val.put("顧客コード",btnVar[1].getText().toString());
            val.put("緊急連絡先",btnVar[2].getText().toString());
            val.put("地図番号",btnVar[3].getText().toString());
            val.put("大家または管理会社",btnVar[4].getText().toString());

            // The band bases 100, 120, 140 and 160 added here are the same ones readData
            // subtracts.
            val.put("コード1",spnrVar5.getFirstVisiblePosition()+100);
            val.put("コード1_2",spnrVar6.getFirstVisiblePosition()+120);
            val.put("コード1_3",insText);
            val.put("家屋区分1",spnrVar7.getFirstVisiblePosition()+140);
            val.put("家屋区分2",spnrVar8.getFirstVisiblePosition()+160);

            selection="cstmid=? ";
            String[]wArry={ uid };

            // update returns the number of rows changed. 0 means no kihon row has this cstmid yet,
            // so the same values, cstmid included, are inserted instead.
            int num=HoanMainActivity.db.update("kihon",val,selection,wArry);
            if(num==0) HoanMainActivity.db.insert("kihon","",val);

            finish();
        }

        // Phone and postal code both call GetNumDL.dl in tel mode, passing the button itself along
        // with its current caption.
        if(view==btnTel){
            sp=(String)btnTel.getText();
            GetNumDL.dl(this,btnTel,sp,"tel");
        }
        if(view==btnJpzip){
            sp=(String)btnJpzip.getText();
            GetNumDL.dl(this,btnJpzip,sp,"tel");
        }
        // Runs only in postal-code mode, and returns at once when no postal code has been entered.
        if(view==btnJpzipAddr12 && ConfOption.jpzip ){

            sp=(String)btnJpzip.getText();
            if(sp.equals(""))return;

            String sql = "select Addr1,Addr2,Addr3 from jzip where jzip=?";

            try{
                // Hyphens are removed before the lookup, so 123-4567 is queried as 1234567. The
                // query goes to the separate postal database db4jzip, not the main db.
                Cursor cursor = HoanMainActivity.db4jzip.rawQuery(sql,new String[]{ sp.replaceAll("-","") });
                int nrow = cursor.getCount();
                if(nrow != 0){
                    cursor.moveToFirst();
                    // With noPref, column 0 is dropped and only columns 1 and 2 are joined.
                    // Otherwise all three are joined with no separator between them.
                    if( ConfOption.noPref ){             // No '北海道','東京都','大阪府'......
                        valstr = cursor.getString(1) + cursor.getString(2);
                    }else{
                        valstr = cursor.getString(0) + cursor.getString(1) + cursor.getString(2);
                    }
                    eAddr12.setText(valstr);
                }else{
                    // No matching row shows an invalid-postal-code message and leaves the address
                    // field as it was.
                    HoanMainActivity.showDialog(this,"\n\n郵便番号が正しくありません\n\n");
                }
                cursor.close();
            }catch(SQLiteException e){
                HoanMainActivity.showDialog(this,"\n\n郵便番号が正しいのに\n住所１が入力されない場合は\n住所のデータがないからです。\n方法はお問い合わせください\n\n");
            }
        }

        // Distance uses GetNumDL in num mode, while response time and code 1_3 below use GetNumDL2
        // in num mode.
        if(view==btnKyori){
            sp=(String)btnKyori.getText();
            GetNumDL.dl(this,btnKyori,sp,"num");
        }
        if(view==btnJikan){
            sp=(String)btnJikan.getText();
            GetNumDL2.dl(this,btnJikan,sp,"num");
        }

        if(view==btnCode1_3){
            sp=(String)btnCode1_3.getText();
            GetNumDL2.dl(this,btnCode1_3,sp,"num");
        }

        // Each Var button opens RegKihonSub with its caption and its slot as varId, and the
        // request code equals the slot. onActivityResult then uses the returned varId to put the
        // edited text back on the same button.
        if(view==btnVar[1]){
            valstr=(String)btnVar[1].getText();
            Intent intent = new Intent(this,RegKihonSub.class);
            intent.putExtra("valstr",valstr);
            intent.putExtra("varId","1");
            startActivityForResult(intent,1);
        }
        if(view==btnVar[2]){
            valstr=(String)btnVar[2].getText();
            Intent intent = new Intent(this,RegKihonSub.class);
            intent.putExtra("valstr",valstr);
            intent.putExtra("varId","2");
            startActivityForResult(intent,2);
        }
        if(view==btnVar[3]){
            valstr=(String)btnVar[3].getText();
            Intent intent = new Intent(this,RegKihonSub.class);
            intent.putExtra("valstr",valstr);
            intent.putExtra("varId","3");
            startActivityForResult(intent,3);
        }
        if(view==btnVar[4]){
            valstr=(String)btnVar[4].getText();
            Intent intent = new Intent(this,RegKihonSub.class);
            intent.putExtra("valstr",valstr);
            intent.putExtra("varId","4");
            startActivityForResult(intent,4);
        }

        // Close finishes without writing, so any edits not saved are dropped.
        if(view==btnClose){
            finish();
        }
    }


    /**
     * Only the default teardown runs; the databases held by HoanMainActivity are not closed here.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

}
