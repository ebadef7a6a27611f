/*
 * Helper screen for one basic-data field, identified by the integer varId from the intent: it
 * lists candidate names from mcodetbl and offers an edit box that starts with the caller's value
 * valstr. Picking a candidate copies its name into the edit box, where it can still be changed. OK
 * returns the edit box text and varId to the caller through setResult before finishing. Close
 * finishes without setting a result, which leaves the caller with RESULT_CANCELED.
 */
package com.example.hoan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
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

//基本データ入力時の補助入力画面。選択または直接入力した値を呼出し元へ返す
public class RegKihonSub  extends Activity implements OnClickListener {
    private Button btnClose, btnOK;
    private String valstr;
    /**
     * chcnt counts item-selection callbacks so the first one, which the spinner delivers for its
     * initial position, can be told apart from later picks.
     */
    private int varId, chcnt = 0;
    private Spinner spnrVarCode ;
    private EditText editText;
    private float fsize = 20.0f;
    public static SQLiteDatabase db;
    private float ksize = 22;
    private ArrayAdapter<String>  adptVarCode ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            valstr = extras.getString("valstr");
            // varId arrives as a string and is parsed here; without extras it stays 0 and valstr
            // stays null, and a non-numeric string makes parseInt throw.
            varId = Integer.parseInt(extras.getString("varId"));
        }

        int dh;
        // With wWidth 1000 the OK and Close buttons are 300 px each, and the spacer between them,
        // set below, gets the remaining 400 px.
        dh = (int) (HoanMainActivity.wWidth * 0.3);  // button width
        LinearLayout.LayoutParams lp;

        ksize = HoanMainActivity.ksize;
        ScrollView sclV = new ScrollView(this);
        LinearLayout topll = new LinearLayout(this);
        topll.setOrientation(LinearLayout.VERTICAL);
        setLLParams(topll);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        setLLParams(ll);
        spnrVarCode = new Spinner(this);
        setLLParams(spnrVarCode);
        adptVarCode = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
        adptVarCode.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        TextView txv1 = new TextView(this);
        txv1.setText("");
        txv1.setTextSize(ksize);
        setLLParams(txv1);

        TextView txvalert = new TextView(this);
        txvalert.setText("入力補助から選択して入力または");
        txvalert.setTextSize(ksize);
        setLLParams(txvalert);

        TextView txv3 = new TextView(this);
        txv3.setText("直接入力することもできます。");
        txv3.setTextSize(ksize);
        setLLParams(txv3);

        TextView txv4 = new TextView(this);
        txv4.setText("");
        txv4.setTextSize(ksize);
        setLLParams(txv4);

        TextView txv = new TextView(this);
        txv.setText("入力補助");
        txv.setTextSize(ksize);
        setLLParams(txv);

        TextView txvlabel = new TextView(this);
        // varId also indexes ConfOption.varLabel, so it must lie within that array's bounds.
        txvlabel.setText(ConfOption.varLabel[varId]);
        txvlabel.setTextSize(ksize);
        setLLParams(txvlabel);

        btnClose = new Button(this);
        btnOK = new Button(this);
        editText = new EditText(this);

        btnClose.setTextSize(ksize);
        btnClose.setText("閉る");
        btnOK.setTextSize(ksize);
        btnOK.setText("OK");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTextSize(ksize);
        setLLParams(editText);

        btnClose.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        setLLParamsW(btnClose, dh);
        setLLParamsW(btnOK, dh);

        LinearLayout lltop = new LinearLayout(this);
        lltop.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llv1 = new LinearLayout(this);
        llv1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llvalert = new LinearLayout(this);
        llvalert.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llvalert1 = new LinearLayout(this);
        llvalert1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llv2 = new LinearLayout(this);
        llv2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ll1 = new LinearLayout(this);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout lltxt = new LinearLayout(this);
        lltxt.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout lltxt1 = new LinearLayout(this);
        lltxt1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llvarcode = new LinearLayout(this);
        llvarcode.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llhojo = new LinearLayout(this);
        llhojo.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llval = new LinearLayout(this);
        llval.setOrientation(LinearLayout.HORIZONTAL);

        TextView  txv5 = new  TextView(this);
        lp = new LinearLayout.LayoutParams(HoanMainActivity.wWidth-2*dh, LinearLayout.LayoutParams.MATCH_PARENT);  // wwpixel in width
        txv5.setLayoutParams(lp);
        TextView txvblank1 = new TextView(this);
        TextView txvblank2 = new TextView(this);

        lltop.addView(btnOK);
        lltop.addView(txv5);
        lltop.addView(btnClose);
        llv1.addView(txv1);
        llvalert.addView(txvalert);
        llvalert1.addView(txv3);
        llv2.addView(txv4);
        ll1.addView(txv);
        llhojo.addView(spnrVarCode);
        lltxt.addView(txvblank1);
        lltxt1.addView(txvblank2);
        llvarcode.addView(txvlabel);
        llval.addView(editText);

        // set the layouts and views
        ll.addView(llv1);
        ll.addView(llvalert);
        ll.addView(llvalert1);
        ll.addView(llv2);
        ll.addView(ll1);
        ll.addView(llhojo);
        ll.addView(lltxt);
        ll.addView(lltxt1);
        ll.addView(llvarcode);
        ll.addView(llval);
        sclV.addView(ll);
        topll.addView(lltop);
        topll.addView(sclV);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(topll);

        loadSpinner();
        // The listener is attached after loadSpinner has bound the adapter. On the first callback
        // the candidate's name is written and then at once overwritten with valstr, so the screen
        // opens showing the passed value rather than the first candidate. From the second callback
        // on, the picked name replaces whatever was typed.
        spnrVarCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                // 各アイテム選択時（初回は渡された値を表示）
                String item = (String)parent.getAdapter().getItem(position);
                editText.setText(item);
                if (chcnt == 0) editText.setText(valstr);
                chcnt++;
             }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fills the spinner with the names from one block of ten codes chosen by varId: varId 1 to 4
     * map to 2050–2059 through 2080–2089, and 9 to 12 map to 2090–2099 through 2120–2129. For
     * example, varId 10 lists codes 2100–2109. Any other varId leaves the spinner empty. Rows
     * arrive ordered by code, so candidates appear in code order.
     */
    private void loadSpinner() {
        adptVarCode = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
         adptVarCode.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        Cursor c = HoanMainActivity.db.rawQuery("select code,name from mcodetbl where ( code between 2050 and 2130 ) order by code", null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                int icod = c.getInt(0);
                if (varId==1 && (icod>=2050 && icod<2060)) adptVarCode.add(c.getString(1));
                if (varId==2 && (icod>=2060 && icod<2070)) adptVarCode.add(c.getString(1));
                if (varId==3 && (icod>=2070 && icod<2080)) adptVarCode.add(c.getString(1));
                if (varId==4 && (icod>=2080 && icod<2090)) adptVarCode.add(c.getString(1));
                if (varId==9 && (icod>=2090 && icod<2100)) adptVarCode.add(c.getString(1));
                if (varId==10 && (icod>=2100 && icod<2110)) adptVarCode.add(c.getString(1));
                if (varId==11 && (icod>=2110 && icod<2120)) adptVarCode.add(c.getString(1));
                if (varId==12 && (icod>=2120 && icod<2130)) adptVarCode.add(c.getString(1));
                c.moveToNext();
            }
        }
        c.close();
        spnrVarCode.setAdapter(adptVarCode);
    }

        @Override
    public void onClick(View av) {
            if (av == btnOK) {
                Intent intent = new Intent();
                // The text goes back as typed or picked, with no check, and varId is echoed as a
                // string so the caller can tell which field the value belongs to.
                intent.putExtra("text", editText.getText().toString());
                intent.putExtra("varId", Integer.toString(varId));
                setResult(RESULT_OK, intent);
                finish();
            }
        if (av == btnClose) finish();
      }

    private static void setLLParams(View view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
    }

    /**
     * Sets a fixed pixel width with full parent height; it gives both buttons the same width dh.
     */
    private  static void setLLParamsW(View view, int w){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);  // w pixel in width
        view.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
