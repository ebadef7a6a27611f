/*
 * Builds, in code, a form for one kigu2 record: a fixed button row above a scrolling column of
 * label and spinner rows, plus a button that carries the CO reading. onCreate lays out the views.
 * loadSpinner then fills each spinner from mcodetbl and mkigusyubetu2, and readData, which needs
 * the filled adapters, selects the stored entries. Most stored values are codes that map to a
 * spinner position by subtracting the base of their code block, and onClick adds the base back
 * when saving. Saving updates the kigu2 row keyed by cstmid and _id, or inserts it when no row
 * matched, then closes the screen.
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

import java.util.Locale;

//器具2 の種別・排気筒・換気扇・CO測定値等を登録する
public class RegKigu2 extends Activity implements OnClickListener{
    private Button btnClose, btnSave , btnCoVal;
    /**
     * cid and itemId come from the launching intent and are the key of the kigu2 row that is read
     * and written; numcstm is only shown as the heading text.
     */
    private String cid, itemId, numcstm;
    private Spinner spnrLabelhyoji, spnrHaikito, spnrHantei, spnrKankisen,
            spnrKaikobu, spnrSyubetu, spnrCode10;
    private float fsize = 20.0f;    //fontSize;
    public SQLiteDatabase db;
    private float ksize = 22;

    private ArrayAdapter<String> adptLabelhyoji, adptHaikito, adptHantei,
            adptKankisen, adptKaikobu, adptSyubetu, adptCode10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dh1,  dh2,  lo;
        // Row widths split the screen width: with wWidth 1000, labels and the two top buttons get
        // 400 px and spinners and the CO button get 600 px, so each label row fills one screen
        // width.
        dh1 = (int) (HoanMainActivity.wWidth * 0.4);  // label and button width
        dh2 = (int) (HoanMainActivity.wWidth * 0.6);  // spinner width
        ksize = HoanMainActivity.ksize;
        ScrollView sclV = new ScrollView(this);
        LinearLayout topll = new LinearLayout(this);
        topll.setOrientation(LinearLayout.VERTICAL);
        setLLParams(topll);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        setLLParams(ll);
        numcstm = "";

        // Without extras, cid and itemId stay null, and both the read and the save use them as the
        // record key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            numcstm = extras.getString("numcstm");
            cid = extras.getString("cstmid");
            itemId = extras.getString("itemId");
        }
        TextView tvnum = new TextView(this);
        tvnum.setText(numcstm);
        tvnum.setTextSize(ksize);
        spnrSyubetu = new Spinner(this);
        setLLParamsW(spnrSyubetu, dh2);
        adptSyubetu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


        spnrLabelhyoji = new Spinner(this);
        spnrLabelhyoji.setMinimumWidth(dh2);
        adptLabelhyoji = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptLabelhyoji.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrCode10 = new Spinner(this);
        setLLParamsW(spnrCode10, dh2);
        adptCode10 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptCode10.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        spnrKankisen = new Spinner(this);
        spnrKankisen.setMinimumWidth(dh2);
        adptKankisen = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptKankisen.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


        spnrHaikito = new Spinner(this);
        spnrHaikito.setMinimumWidth(dh2);
        adptHaikito = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptHaikito.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


        spnrKaikobu = new Spinner(this);
        spnrKaikobu.setMinimumWidth(dh2);
        adptKaikobu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptKaikobu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


        spnrHantei = new Spinner(this);
        spnrHantei.setMinimumWidth(dh2);
        adptHantei = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);


        TextView txvsyubetu = new TextView(this);
        txvsyubetu.setText("種　別");
        txvsyubetu.setTextSize(ksize);
        setLLParamsW(txvsyubetu, dh1);

        TextView txvhaikito = new TextView(this);
        txvhaikito.setText("燃焼区分");
        txvhaikito.setTextSize(ksize);
        setLLParamsW(txvhaikito, dh1);

        TextView txvhaikitu = new TextView(this);
        txvhaikitu.setText("排気筒");
        txvhaikitu.setTextSize(ksize);
        setLLParamsW(txvhaikitu, dh1);

        TextView txvkankisen = new TextView(this);
        txvkankisen.setText("換気扇");
        txvkankisen.setTextSize(ksize);
        setLLParamsW(txvkankisen, dh1);

        TextView txvkaikobu = new TextView(this);
        txvkaikobu.setText("開口部");
        txvkaikobu.setTextSize(ksize);
        setLLParamsW(txvkaikobu, dh1);

        TextView txvlabelhyoji = new TextView(this);
        txvlabelhyoji.setText("ラベル表示");
        txvlabelhyoji.setTextSize(ksize);
        setLLParamsW(txvlabelhyoji, dh1);

        TextView txvcoval = new TextView(this);
        txvcoval.setText("CO測定値(％)");
        txvcoval.setTextSize(ksize);
        setLLParamsW(txvcoval, dh1);

        TextView txvhantei = new TextView(this);
        txvhantei.setText("判　定");
        txvhantei.setTextSize(ksize);
        setLLParamsW(txvhantei, dh1);

        btnClose = new Button(this);
        btnSave = new Button(this);
        btnCoVal = new Button(this);

        btnClose.setTextSize(ksize);
        btnClose.setText("閉る");
        btnSave.setTextSize(ksize);
        btnSave.setText("保存");
        btnCoVal.setTextSize(ksize);
        setLLParamsW(btnCoVal,dh2);

        btnClose.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCoVal.setOnClickListener(this);
        setLLParamsW(btnClose, dh1);
        setLLParamsW(btnSave, dh1);

        LinearLayout lltop = new LinearLayout(this);                           //button row
        lltop.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llsyubetu = new LinearLayout(this);
        llsyubetu.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llhaikito = new LinearLayout(this);
        llhaikito.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llhaikitu = new LinearLayout(this);
        llhaikitu.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llkankisen = new LinearLayout(this);
        llkankisen.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llkaikobu = new LinearLayout(this);
        llkaikobu.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llcoval = new LinearLayout(this);
        llcoval.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llhanntei = new LinearLayout(this);
        llhanntei.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout lllabelhyoji = new LinearLayout(this);
        lllabelhyoji.setOrientation(LinearLayout.HORIZONTAL);

        TextView txv2 = new TextView(this);
        // The spacer takes what the two buttons leave: with wWidth 1000 it is 200 px, which puts
        // Save at the left edge and Close at the right.
        lo = HoanMainActivity.wWidth - 2*dh1;
        setLLParamsW(txv2, lo);

        lltop.addView(btnSave);
        lltop.addView(txv2);
        lltop.addView(btnClose);

        llsyubetu.addView(txvsyubetu);
        llsyubetu.addView(spnrSyubetu);

        llhaikito.addView(txvhaikito);
        llhaikito.addView(spnrCode10);

        llhaikitu.addView(txvhaikitu);
        llhaikitu.addView(spnrHaikito);

        llkankisen.addView(txvkankisen);
        llkankisen.addView(spnrKankisen);


        llkaikobu.addView(txvkaikobu);
        llkaikobu.addView(spnrKaikobu);

        lllabelhyoji.addView(txvlabelhyoji);
        lllabelhyoji.addView(spnrLabelhyoji);

        llcoval.addView(txvcoval);
        llcoval.addView(btnCoVal);

        llhanntei.addView(txvhantei);
        llhanntei.addView(spnrHantei);

        // set the layouts and views
        ll.addView(llsyubetu);
        ll.addView(llhaikito);
        ll.addView(llhaikitu);
        ll.addView(llkankisen);
        ll.addView(llkaikobu);
        ll.addView(lllabelhyoji);
        ll.addView(llcoval);
        ll.addView(llhanntei);

        sclV.addView(ll);
        topll.addView(tvnum);
        topll.addView(lltop);
        topll.addView(sclV);

        // Keeps the soft keyboard hidden, since every field here is chosen rather than typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(topll);
        // loadSpinner must run before readData, because readData checks each stored index against
        // its adapter's count, and an empty adapter would send every spinner to position 0.
        loadSpinner();
        readData();

    }

    /**
     * Replaces the adapters with fresh ones, fills them from two queries and binds each one to its
     * spinner. The mcodetbl query feeds six spinners by code block: 15–19 go to both the fan and
     * label spinners, 75–79 to the judgement spinner, 80–84 to both the exhaust-pipe and opening
     * spinners, and 1000–1099 to the combustion-type spinner. Other returned codes, such as 20–74,
     * 85 or 1100, are read but added nowhere. Rows come ordered by code, so position n in a
     * gap-free block holds base+n.
     */
    private void loadSpinner() {
        adptSyubetu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptHaikito = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptCode10 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptLabelhyoji = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptKaikobu = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptKankisen = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptHantei = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);

        adptSyubetu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptHaikito.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptCode10.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptLabelhyoji.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptKaikobu.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptKankisen.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        adptHantei.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        Cursor c = HoanMainActivity.db.rawQuery("select code,name from mcodetbl where ( code between 15 and 85 ) or ( code between 1000 and 1100) order by code", null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                int icod = c.getInt(0);
                if (icod>=15 && icod<20){
                    adptKankisen.add(c.getString(1));
                    adptLabelhyoji.add(c.getString(1));
                }
                if (icod>=75 && icod<80) adptHantei.add(c.getString(1));
                if (icod>=80 && icod<85) {
                    adptHaikito.add(c.getString(1));
                    adptKaikobu.add(c.getString(1));
                }
                if (icod>=1000 && icod<1100) adptCode10.add(c.getString(1));

                c.moveToNext();
            }
        }
        c.close();
        // The type spinner takes every mkigusyubetu2 name in code order, and its stored value is
        // the bare position, not a code.
        c = HoanMainActivity.db.rawQuery("select code,name from mkigusyubetu2 order by code", null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                adptSyubetu.add(c.getString(1));
                c.moveToNext();
            }
        }
        c.close();
        spnrSyubetu.setAdapter(adptSyubetu);
        spnrLabelhyoji.setAdapter(adptLabelhyoji);
        spnrCode10.setAdapter(adptCode10);
        spnrKankisen.setAdapter(adptKankisen);
        spnrHaikito.setAdapter(adptHaikito);
        spnrKaikobu.setAdapter(adptKaikobu);
        spnrHantei.setAdapter(adptHantei);
   }

    /**
     * Loads the stored record through MyKigu2.confAry with the "raw" option and selects each
     * spinner from it. Elements 1 to 8 hold the type position, five stored codes, the judgement
     * code and the CO text. An index outside the adapter falls back to position 0, and a
     * non-numeric element makes Integer.parseInt throw NumberFormatException.
     */
    private void readData() {
        String[] data = MyKigu2.confAry(cid, itemId,"raw");
        if (data[0]=="nothing") return;
        int i = Integer.parseInt(data[1]);
        if (i>=0 && i<adptSyubetu.getCount())
            spnrSyubetu.setSelection(i); else     spnrSyubetu.setSelection(0);
        i = Integer.parseInt(data[2])-1000;
        if (i>=0 && i<adptCode10.getCount())
            spnrCode10.setSelection(i); else     spnrCode10.setSelection(0);
        // The stored code minus the block base gives the position: exhaust-pipe code 82 selects
        // position 2, while 79 gives -1 and falls back to position 0.
        i = Integer.parseInt(data[3]) - 80;
        if (i >= 0 && i < adptHaikito.getCount())
            spnrHaikito.setSelection(i); else     spnrHaikito.setSelection(0);
        // The fan and label fields share the 15-based block, so code 17 selects position 2 in
        // either spinner.
        i = Integer.parseInt(data[4]) - 15;
        if (i >= 0 && i < adptKankisen.getCount())
            spnrKankisen.setSelection(i); else    spnrKankisen.setSelection(0);
        i = Integer.parseInt(data[5]) - 80;
        if (i >= 0 && i < adptKaikobu.getCount())
            spnrKaikobu.setSelection(i); else      spnrKaikobu.setSelection(0);
        i = Integer.parseInt(data[6]) - 15;
        if (i >= 0 && i < adptLabelhyoji.getCount())
            spnrLabelhyoji.setSelection(i); else      spnrLabelhyoji.setSelection(0);
        i = Integer.parseInt(data[7]) - 75;
        if (i >= 0 && i < adptHantei.getCount())
            spnrHantei.setSelection(i);  else    spnrHantei.setSelection(0);
        // The CO reading is shown as the button's text, and onClick reads it back from there on
        // save.
        btnCoVal.setText(data[8]);
   }

    @Override
    public void onClick(View av) {
        // On save, non-empty CO text is normalized to three decimals with a US locale so the
        // separator is a dot, e.g. "0.05" becomes "0.050". Empty text is stored as empty, and text
        // that isn't a number makes Float.parseFloat throw.
        if (av == btnSave) {
            String coValstr = btnCoVal.getText().toString();
            if (!(coValstr.equals("")))
                  coValstr = String.format(Locale.US, "%.3f",Float.parseFloat(coValstr));
            // save data
            ContentValues cv = new ContentValues();
            cv.put("cstmid",cid);
            cv.put("_id",itemId);
            // Each spinner's value is written as its first visible position plus the same block
            // base that readData subtracts: position 2 of the exhaust-pipe spinner stores 82, and
            // position 0 of the combustion-type spinner stores 1000. The type field stores the
            // position alone.
            cv.put("種別",spnrSyubetu.getFirstVisiblePosition());
            cv.put("コード10",spnrCode10.getFirstVisiblePosition()+1000);
            cv.put("排気筒",spnrHaikito.getFirstVisiblePosition()+80);
            cv.put("給排気開口部", spnrKaikobu.getFirstVisiblePosition()+80);
            cv.put("換気扇",spnrKankisen.getFirstVisiblePosition()+15);
            cv.put("ラベル表示",spnrLabelhyoji.getFirstVisiblePosition()+15);
            cv.put("判定",spnrHantei.getFirstVisiblePosition()+75);
            cv.put("coVal", coValstr);

            // update returns the number of changed rows; 0 means no kigu2 row exists yet for this
            // cstmid and _id, so the same values, key included, are inserted as a new row.
            int upn = HoanMainActivity.db.update("kigu2", cv, "cstmid=? and _id=?", new String[]{cid,itemId});
            if (upn == 0) HoanMainActivity.db.insert("kigu2", "", cv);
            finish();
        }
        if (av == btnClose) finish();
        // The CO button passes itself and its current text to GetNumDL.dl with the "num" option;
        // whatever text the button holds afterward is what the save path parses.
        if (av == btnCoVal){ String str = (String) btnCoVal.getText();
            GetNumDL.dl(this, btnCoVal, str, "num");}
    }

    /**
     * Fills the parent in both directions; used for the outer and column layouts.
     */
    private  void setLLParams(View view){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
    }

    /**
     * Sets a fixed width in pixels with full parent height; callers pass widths derived from
     * HoanMainActivity.wWidth, so rows scale with that value.
     */
    private void setLLParamsW(View view, int ww){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ww,LinearLayout.LayoutParams.MATCH_PARENT);  // ww pixel in width
        view.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
