/*
 * Writes a text file of SQL delete and insert statements for each customer whose overall-judgement
 * date in sogohantei is on or after a date chosen on screen. onCreate builds the whole screen in
 * code. onClick turns the chosen date into a yyyymmdd integer, scans sogohantei and gathers the
 * matching cstmid values into the static sqlwhere filter. exportData copies that filter and, on a
 * background thread holding the class lock, walks a fixed list of tables, writing each table's
 * delete lines and then its insert lines to one file. A Runnable posted to the main-thread Handler
 * then closes the spinner and reports the result, and the sizes and database handle onCreate
 * copies into static fields must be set before the click handlers run.
 */
package com.example.hoan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * 得意先データをSQL文に変換
 */
public class MkSql4PC extends Activity implements View.OnClickListener {

    /**
     * Used as the dialog Context in places where this would mean an inner Runnable rather than the
     * activity.
     */
    final Context self = this;
    /**
     * Created while the activity object is constructed on the main thread, so Runnables posted to
     * it from the export thread run on the main thread, where the dialogs can be touched.
     */
    Handler handler = new Handler();
    /**
     * The value copied when the class loads is replaced in onCreate, and every query in this class
     * runs after onCreate.
     */
    private static SQLiteDatabase db = HoanMainActivity.db;

    /**
     * Static, so they hold the buttons of the most recently created instance; onClick matches the
     * clicked view against them by identity.
     */
    static Button btnCls;
    static Button btnDate, btnMake;

    /**
     * The button text is two units larger than the body text; both sizes are copied again in
     * onCreate.
     */
    static float fsize = HoanMainActivity.ksize + 2;	// button
    static float ksize = HoanMainActivity.ksize;		// body text
    /**
     * Placeholder sizes in pixels; onCreate replaces all three from the screen width before any
     * view is sized with them.
     */
    static int BH = 70;
    static int BW = 300;
    static int LW = 180;
    /**
     * Holds the date text read from btnDate on each click; the button text is the only place the
     * chosen date is kept.
     */
    static String YMD;
    /**
     * Built by onClick as " where (cstmid=A or cstmid=B) " and read by exportData; it stays empty
     * when no customer matches.
     */
    static String sqlwhere = "";
    /**
     * Reset by exportData, but the outcome that the final dialog reads is the worker Runnable's
     * own field of the same name, which hides this one inside that Runnable.
     */
    static int resultExport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        fsize = HoanMainActivity.ksize + 2;	// button
        ksize = HoanMainActivity.ksize;		// body text
        // Refreshes the shared handle so queries use the database the main activity holds at the
        // moment this screen opens.
        db = HoanMainActivity.db;
        // Row height scales with screen width: a width of 480 gives (int)(480 * 0.145) = 69
        // pixels.
        BH = (int) (HoanMainActivity.wWidth * 0.145);
        BW = HoanMainActivity.wWidth;
        LW = HoanMainActivity.wWidth;
        // Wider screens use a smaller factor: a width of 720 gives (int)(720 * 0.138) = 99 pixels
        // instead of 104.
        if (HoanMainActivity.wWidth > 640) BH = (int) (HoanMainActivity.wWidth * 0.138);

        // The outer vertical layout keeps the close button fixed at the top, and only the inner
        // layout sl, placed in the ScrollView, scrolls.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout sl = new LinearLayout(this);
        sl.setOrientation(LinearLayout.VERTICAL);
        ScrollView sv = new ScrollView(this);
        sv.addView(sl);
        btnCls = new Button(this);
        // Added before the ScrollView so it always sits above the scrolling content.
        ll.addView(btnCls);
        ll.addView(sv);
        setContentView(ll);

        btnDate = new Button(this);
        btnMake = new Button(this);
        TextView tv01 = new TextView(this);
        TextView tv02 = new TextView(this);
        TextView tv03 = new TextView(this);
        TextView tv04 = new TextView(this);

        btnCls.setText("閉じる");
        // Today's date is the default filter value; onClick later reads this exact text back and
        // parses it.
        btnDate.setText(MyDate.getToday());
        btnMake.setText("転送データ作成");

        tv01.setText("総合判定の日付が下の日付以降の顧客の転送データを作成します");
        // Full-width spaces keep these TextViews one line tall so they act as blank spacer rows.
        tv02.setText("　");
        tv03.setText("　");
        tv04.setText("　");

        btnCls.setTextSize(ksize);
        btnDate.setTextSize(fsize);
        btnMake.setTextSize(fsize);

        tv01.setTextSize(ksize);
        tv02.setTextSize(ksize);
        tv03.setTextSize(ksize);
        tv04.setTextSize(ksize);

        // onCreate sets LW and BW both to the screen width, so both helpers give full-width views
        // that are BH pixels tall.
        setLLParamsLW(btnCls);
        setLLParamsBW(btnDate);
        setLLParamsBW(btnMake);

        // Each label or button gets its own horizontal row, and the rows are stacked in sl in the
        // order they are added.
        LinearLayout rlcl = new LinearLayout(this);
        LinearLayout rl = new LinearLayout(this);
        LinearLayout rl2 = new LinearLayout(this);
        LinearLayout rl3 = new LinearLayout(this);
        LinearLayout rl4 = new LinearLayout(this);
        LinearLayout rl5 = new LinearLayout(this);
        LinearLayout rl6 = new LinearLayout(this);

        rlcl.setOrientation(LinearLayout.HORIZONTAL);
        rl.setOrientation(LinearLayout.HORIZONTAL);
        rl2.setOrientation(LinearLayout.HORIZONTAL);
        rl3.setOrientation(LinearLayout.HORIZONTAL);
        rl4.setOrientation(LinearLayout.HORIZONTAL);
        rl5.setOrientation(LinearLayout.HORIZONTAL);
        rl6.setOrientation(LinearLayout.HORIZONTAL);

        rlcl.addView(tv02);
        rl.addView(tv01);
        rl2.addView(tv03);
        rl3.addView(btnDate);

        rl4.addView(tv04);
        rl5.addView(btnMake);

        sl.addView(rlcl);
        sl.addView(rl);
        sl.addView(rl2);
        sl.addView(rl3);

        sl.addView(rl4);
        sl.addView(rl5);

        // All three buttons share this activity as their listener, and onClick tells them apart by
        // reference.
        btnCls.setOnClickListener(this);
        btnDate.setOnClickListener(this);
        btnMake.setOnClickListener(this);
    }

    /**
     * Handles all three buttons: close, pick a date, or build the filter and start the export,
     * with the database work beginning only from btnMake.
     */
    public void onClick(View v) {

        if ( v == btnCls ) {
            // finish does not return from onClick; the later checks simply fail because v is a
            // different button.
            finish();
        }
        if ( v == btnDate ) {
            // The current text is passed along with the button itself; the make handler reads the
            // date back from btnDate, not from YMD.
            YMD = (String)btnDate.getText();
            // 選択画面の表示
            GetNumDL2.dl(this, btnDate, YMD, "ymd");
        }
        if ( v == btnMake ) {
            // Read again here, so whatever text the button shows at the moment of the tap becomes
            // the filter date.
            YMD = (String)btnDate.getText();
            int ymd50 = 0;
            try {
                String ymd = YMD;
                // Removing the slashes turns yyyy/mm/dd into the integer yyyymmdd, whose numeric
                // order matches date order only when month and day are zero-padded.
                ymd = ymd.replace("/", "");
                ymd50 = Integer.parseInt(ymd);
            } catch (java.lang.Exception e) {}
            // A zero date ends the tap silently, with no dialog.
            if (ymd50 == 0) return;

            // 総合判定が入力されている得意先のリスト
            String sql = "select cstmid,点検調査実施日 from sogohantei where 点検調査実施日 IS NOT NULL order by cstmid ;";
            // Only rows that have a date are read, so getString(1) below is never null.
            Cursor c = db.rawQuery(sql ,null);
            sqlwhere = "";
            int count = c.getCount();
            // With no dated rows the cursor is closed and nothing else happens; the no-match
            // dialog below is not shown on this path.
            if (count == 0) c.close();	// nothing to read
            if (count != 0) {
                c.moveToFirst();
                for (int i=0; i<count; i++){
                    // The id is later pasted into SQL text without quotes, so this code relies on
                    // cstmid holding a number.
                    String id = c.getString(0);
                    int ymd = 0;
                    // Applies the same slash-stripping rule to each stored date, so both sides of
                    // the >= comparison use the yyyymmdd integer form. A date in any other form
                    // leaves ymd at 0, and the customer is not exported.
                    try {
                        if (!c.getString(1).isEmpty()) ymd = Integer.parseInt(c.getString(1).replace("/", ""));
                    } catch (NumberFormatException e) {}
                    // The comparison is >=, so a customer judged on the chosen day itself is
                    // included; each match adds a term with a leading " or".
                    if (ymd >= ymd50) sqlwhere += " or cstmid=" + id;
                    c.moveToNext();
                }
                c.close();
                // Worked example: ids 3 and 8 give " or cstmid=3 or cstmid=8"; substring(3) drops
                // " or", leaving " where ( cstmid=3 or cstmid=8) ".
                if (sqlwhere.length()>3) {
                    // The parentheses keep the OR list together, so a condition appended later
                    // with and, as in the koji query, applies to every listed customer.
                    sqlwhere = " where (" + sqlwhere.substring(3) + ") ";
                } else {
                    showDialog(self, "\n該当するデータがありませんでした。\n");
                    return;
                }
                // Runs on the main thread, after sqlwhere is final for this tap.
                exportData();
            }
        }
    }

    /**
     * Full width is LW and height is BH; both come from the static fields as they stand when this
     * is called.
     */
    static void setLLParamsLW(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LW, BH
        ));
    }

    static void setLLParamsBW(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(
                BW, BH
        ));
    }

    /**
     * Static, taking a Context, so it can be called from the posted Runnable as well as from
     * onClick; the OK button's listener does nothing, and pressing it closes the dialog.
     */
    static void showDialog(Context cntxt, String msg) {
        AlertDialog.Builder ad = new AlertDialog.Builder(cntxt);
        ad.setMessage(msg);
        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ad.create();
        ad.show();
    }

    /**
     * Text values are written between single quotes, so a quote inside one is doubled.
     */
    static Cursor quoted(Cursor c) {
        // Only getString is overridden, so every column read through it, numeric ones included,
        // has each single quote doubled: the text it's becomes it''s and fits inside '...'; a null
        // stays null.
        return new CursorWrapper(c) {
            @Override
            public String getString(int i) {
                String s = super.getString(i);
                return (s == null) ? null : s.replace("'", "''");
            }
        };
    }

    private void exportData() {
        // Sets the static field only; the thread below reports through its own field.
        resultExport = 0;
        // This export's filter: a new tap may set the field while the thread still runs.
        final String sqlwhere = MkSql4PC.sqlwhere;

        // プログレスダイアログの準備
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("作成中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("\nしばらくお待ちください\n");
        // Cancelling only closes the spinner; nothing here stops the thread, which still posts its
        // result when done.
        progressDialog.setCancelable(true);
        progressDialog.show();

        Thread thread = new Thread(new Runnable() {
            int resultExport = 0;	// this export's outcome, read by the runnable posted below
            public void run() {
                // SQLファイルへエクスポート
                // One export at a time writes the file, even when the spinner was cancelled and
                // the button pressed again.
                synchronized(MkSql4PC.class){
                    String sql="";

                    // FileWriter truncates an existing file, so each run replaces the previous
                    // output; a missing directory makes the constructor throw, and the run ends
                    // with resultExport set to 1.
                    File outFile = new File(HoanMainActivity.sd + "0FromTo/tabletData.sql");
                    // Any exception from here to writer.close() skips the remaining tables and
                    // sets resultExport to 1. The writer is closed on either path.
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(outFile))) {

                        // kihon
                        sql="select cstmid from kihon " + sqlwhere;
                        // First pass for each table: one delete line per matching row is written
                        // before any insert for that table, so replaying the file in order clears
                        // a customer's old rows before adding the current ones.
                        Cursor c=db.rawQuery(sql,null);
                        int count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++) {
                                String cid = c.getString(0);
                                // %s takes the id as read, unquoted, which gives for example
                                // delete from kihon where cstmid=3.
                                String s="delete from kihon where cstmid=%s\n";
                                s=String.format(s,cid);
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // Second pass for each table: every column of every matching row becomes
                        // one insert statement with no column list, so the values must line up
                        // with the target table's column order, taken here from select *.
                        sql="select * from kihon " + sqlwhere;
                        // Wrapping the cursor doubles quotes in every value before it is placed
                        // inside the statement.
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                // Each value's wrapping marks its kind: bare values are numbers,
                                // values inside single quotes are text, and values between # signs
                                // are dates.
                                s = s+"insert into kihon values("+ c.getString(0);
                                s = s+ ","+ c.getString(1);s = s+ ",'"+ c.getString(2)+ "'";
                                s = s+ ",'"+ c.getString(3)+ "'";s = s+ ",'"+ c.getString(4)+ "'";
                                s = s+ ",'"+ c.getString(5)+ "'";s = s+ ",'"+ c.getString(6)+ "'";
                                s = s+ ",'"+ c.getString(7)+ "'";s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9);s = s+ ",'"+ c.getString(10)+ "'";
                                s = s+ ","+ c.getString(11);s = s+ ","+ c.getString(12);
                                s = s+ ",'"+ c.getString(13)+ "'";s = s+ ",'"+ c.getString(14)+ "'";
                                s = s+ ",'"+ c.getString(15)+ "'";s = s+ ","+ c.getString(16);
                                s = s+ ","+ c.getString(17);s = s+ ","+ c.getString(18);
                                s = s+ ","+ c.getString(19);s = s+ ","+ c.getString(20);
                                // Column 21 is the only date in kihon; a null reads as the text
                                // null and gives #null#, and an empty value gives ##.
                                s = s+ ",#"+ c.getString(21)+ "#";s = s+ ",'"+ c.getString(22)+ "'";
                                s = s+ ",'"+ c.getString(23)+ "'";
                                s = s + ")\n";
                                // Both date forms become the bare word NULL: ",#null#," turns into
                                // ",NULL,", and ",##," into ",NULL,".
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                // String.replace does not rescan what it has inserted, so ",,,"
                                // becomes ",NULL,," after one pass. The second call turns that
                                // into ",NULL,NULL,".
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                // Each statement ends in a newline, so the file holds one
                                // statement per line.
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();


                        // k3
                        sql="select cstmid from kihon3 " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++) {
                                String cid = c.getString(0);
                                String s="delete from kihon3 where cstmid=%s\n";
                                s=String.format(s,cid);
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // kihon3 has no date columns, so only the empty-value rewrite is applied;
                        // columns 1, 3 and 22 are the text values.
                        sql="select * from kihon3 " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into kihon3 values("+ c.getString(0);
                                s = s+ ",'"+ c.getString(1)+ "'";s = s+ ","+ c.getString(2);
                                s = s+ ",'"+ c.getString(3)+ "'";s = s+ ","+ c.getString(4);
                                s = s+ ","+ c.getString(5);s = s+ ","+ c.getString(6);
                                s = s+ ","+ c.getString(7);s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9);s = s+ ","+ c.getString(10);
                                s = s+ ","+ c.getString(11);s = s+ ","+ c.getString(12);
                                s = s+ ","+ c.getString(13);s = s+ ","+ c.getString(14);
                                s = s+ ","+ c.getString(15);s = s+ ","+ c.getString(16);
                                s = s+ ","+ c.getString(17);s = s+ ","+ c.getString(18);
                                s = s+ ","+ c.getString(19);s = s+ ","+ c.getString(20);
                                s = s+ ","+ c.getString(21);s = s+ ",'"+ c.getString(22)+ "'";
                                s = s+ ","+ c.getString(23);s = s+ ","+ c.getString(24);
                                s = s+ ","+ c.getString(25);s = s+ ","+ c.getString(26);
                                s = s + ")\n";
                                // An empty numeric value leaves two commas side by side, which the
                                // two passes turn into NULL.
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // gaikan
                        sql="select cstmid from gaikan " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            // cid2 holds the previous row's id so a customer with several rows
                            // gets one delete line; it starts empty, so the first row always
                            // writes one, and only adjacent repeats are skipped.
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from gaikan where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // Every gaikan column is written bare, and no NULL rewriting is applied
                        // here, so values appear exactly as read.
                        sql="select * from gaikan " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into gaikan values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ","+ c.getString(5); s = s+ ","+ c.getString(6);
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9);
                                s = s + ")\n";
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // maisetu2
                        sql="select cstmid from maisetu2 " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from maisetu2 where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // maisetu2 follows the gaikan pattern: eleven bare values with no
                        // rewriting.
                        sql="select * from maisetu2 " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into maisetu2 values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ","+ c.getString(5); s = s+ ","+ c.getString(6);
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9); s = s+ ","+ c.getString(10);
                                s = s + ")\n";
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // koji _id=4
                        sql="select cstmid from koji " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from koji where id=4 and cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // The filter ends with its closing parenthesis and a space, so " and
                        // _id=4" narrows every listed customer to rows whose _id is 4.
                        sql="select * from koji " + sqlwhere + " and _id=4";
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into koji values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ","+ c.getString(5); s = s+ ","+ c.getString(6);
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                // Columns 9 and 10 are dates and go through the # rewrite below.
                                s = s+ ",#"+ c.getString(9) + "#";
                                s = s+ ",#"+ c.getString(10) + "#";
                                s = s+ ","+ c.getString(11); s = s+ ","+ c.getString(12);
                                s = s+ ","+ c.getString(13); s = s+ ","+ c.getString(14);
                                s = s+ ","+ c.getString(15); s = s+ ","+ c.getString(16);
                                s = s+ ","+ c.getString(17); s = s+ ","+ c.getString(18);
                                s = s+ ","+ c.getString(19); s = s+ ","+ c.getString(20);
                                s = s+ ","+ c.getString(21);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                // Catches an empty last column, which leaves a comma right before
                                // the closing parenthesis: "...,7,)" becomes "...,7,NULL)".
                                s = s.replace(",)",",NULL)");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // reg
                        sql="select cstmid from reg " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from reg where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // reg mixes kinds: column 4 is text, columns 9 and 10 are dates, and the
                        // rest are bare; the rewrites match koji's, including the last-column
                        // case.
                        sql="select * from reg " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into reg values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ",'"+ c.getString(4) + "'";
                                s = s+ ","+ c.getString(5); s = s+ ","+ c.getString(6);
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                s = s+ ",#"+ c.getString(9) + "#";
                                s = s+ ",#"+ c.getString(10) + "#";
                                s = s+ ","+ c.getString(11); s = s+ ","+ c.getString(12);
                                s = s+ ","+ c.getString(13); s = s+ ","+ c.getString(14);
                                s = s+ ","+ c.getString(15); s = s+ ","+ c.getString(16);
                                s = s+ ","+ c.getString(17); s = s+ ","+ c.getString(18);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",)",",NULL)");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // stzk
                        sql="select cstmid from stzk " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from stzk where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // In stzk, columns 5 and 6 are dates and the rest are bare; there is no
                        // last-column rewrite.
                        sql="select * from stzk " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into stzk values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ",#"+ c.getString(5) + "#";
                                s = s+ ",#"+ c.getString(6) + "#";
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9); s = s+ ","+ c.getString(10);
                                s = s+ ","+ c.getString(11);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // safe
                        sql="select cstmid from safe " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from safe where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // Same delete-then-insert pattern; twelve columns are read, with the kinds
                        // marked as the comment below describes.
                        sql="select * from safe " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into safe values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                // In safe, columns 4 and 5 are dates and column 6 is text.
                                s = s+ ","+ c.getString(3); s = s+ ",#"+ c.getString(4) + "#";
                                s = s+ ",#"+ c.getString(5) + "#";
                                s = s+ ",'"+ c.getString(6) + "'";
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9); s = s+ ","+ c.getString(10);
                                s = s+ ","+ c.getString(11);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // meter
                        sql="select cstmid from meter " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from meter where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // In meter, columns 4, 5 and 9 are text, column 8 is a date, and the rest
                        // are bare.
                        sql="select * from meter " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into meter values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ",'"+ c.getString(4) + "'";
                                s = s+ ",'"+ c.getString(5) + "'";
                                s = s+ ","+ c.getString(6); s = s+ ","+ c.getString(7);
                                s = s+ ",#"+ c.getString(8) + "#";
                                s = s+ ",'"+ c.getString(9) + "'";
                                s = s+ ","+ c.getString(10); s = s+ ","+ c.getString(11);
                                s = s+ ","+ c.getString(12); s = s+ ","+ c.getString(13);
                                s = s+ ","+ c.getString(14); s = s+ ","+ c.getString(15);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // alarm
                        sql="select cstmid from alarm " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from alarm where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // In alarm, column 5 is text, columns 8 and 9 are dates, and the rest are
                        // bare.
                        sql="select * from alarm " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into alarm values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ",'"+ c.getString(5) + "'";
                                s = s+ ","+ c.getString(6); s = s+ ","+ c.getString(7);
                                s = s+ ",#"+ c.getString(8) + "#";
                                s = s+ ",#"+ c.getString(9) + "#";
                                s = s+ ","+ c.getString(10); s = s+ ","+ c.getString(11);
                                s = s+ ","+ c.getString(12); s = s+ ","+ c.getString(13);
                                s = s+ ","+ c.getString(14);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // sen
                        sql="select cstmid from sen" + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from sen where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // In sen, column 6 is the only text value; there are no dates, so only the
                        // empty-value passes run.
                        sql="select * from sen" + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into sen values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ","+ c.getString(5); s = s+ ",'"+ c.getString(6) + "'";
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9); s = s+ ","+ c.getString(10);
                                s = s+ ","+ c.getString(11); s = s+ ","+ c.getString(12);
                                s = s + ")\n";
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // kigu
                        sql="select cstmid from kigu" + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from kigu where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // In kigu, column 4 is text and columns 14 and 15 are dates; the query
                        // text relies on the leading space of sqlwhere, as in sen.
                        sql="select * from kigu" + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into kigu values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ",'"+ c.getString(4) + "'";
                                s = s+ ","+ c.getString(5);
                                s = s+ ","+ c.getString(6); s = s+ ","+ c.getString(7);
                                s = s+ ","+ c.getString(8); s = s+ ","+ c.getString(9);
                                s = s+ ","+ c.getString(10); s = s+ ","+ c.getString(11);
                                s = s+ ","+ c.getString(12); s = s+ ","+ c.getString(13);
                                s = s+ ",#"+ c.getString(14) + "#";
                                s = s+ ",#"+ c.getString(15) + "#";
                                s = s+ ","+ c.getString(16); s = s+ ","+ c.getString(17);
                                s = s+ ","+ c.getString(18); s = s+ ","+ c.getString(19);
                                s = s+ ","+ c.getString(20); s = s+ ","+ c.getString(21);
                                s = s+ ","+ c.getString(22);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                // A date column holding the marker text 不明 is rewritten to the
                                // fixed date literal shown, so the value between the # signs is a
                                // date in slash form instead of that text.
                                s = s.replace("#不明#","#3000/12/01#");
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // kigu_seizoNo
                        sql="select cstmid from kigu_seizoNo " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from kigu_seizoNo  where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // Three columns: two bare values and one text value.
                        sql="select * from kigu_seizoNo " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into kigu_seizoNo  values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ",'"+ c.getString(2) + "'";
                                s = s + ")\n";
                                // A single pass is enough for the one bare middle value:
                                // "(7,,'x')" becomes "(7,NULL,'x')".
                                s = s.replace(",,",",NULL,");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // kigu2
                        sql="select cstmid from kigu2 " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            String cid2 = "";
                            for (int i=0; i<count; i++) {
                                if (!cid2.equals(c.getString(0))) {
                                    String cid = c.getString(0);
                                    String s="delete from kigu2 where cstmid=%s\n";
                                    s=String.format(s,cid);
                                    writer.write(s);
                                }
                                // 重複チェック用の変数
                                cid2 = c.getString(0);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // All ten kigu2 columns are written bare.
                        sql="select * from kigu2 " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into kigu2 values("+ c.getString(0);
                                s = s+ ","+ c.getString(1); s = s+ ","+ c.getString(2);
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ","+ c.getString(5); s = s+ ","+ c.getString(6);
                                s = s+ ","+ c.getString(7); s = s+ ","+ c.getString(8);
                                s = s+ ","+ c.getString(9);
                                s = s + ")\n";
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",,",",NULL,");
                                // Only an empty last column is given the ",)" treatment.
                                s = s.replace(",)",",NULL)");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();


                        // sogohantei
                        sql="select cstmid from sogohantei " + sqlwhere;
                        c=db.rawQuery(sql,null);
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++) {
                                String cid = c.getString(0);
                                String s="delete from sogohantei where cstmid=%s\n";
                                s=String.format(s,cid);
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // Column 1 is the judgement date and is written as a # date, and column 2
                        // is text.
                        sql="select * from sogohantei " + sqlwhere;
                        c=quoted(db.rawQuery(sql,null));
                        count = c.getCount();
                        if (count != 0) {
                            c.moveToFirst();
                            for (int i=0; i<count; i++){
                                String s="";
                                s = s+"insert into sogohantei values("+ c.getString(0);
                                s = s+ ",#"+ c.getString(1) + "#";
                                s = s+ ",'"+ c.getString(2) + "'";
                                s = s+ ","+ c.getString(3); s = s+ ","+ c.getString(4);
                                s = s+ ","+ c.getString(5); s = s+ ","+ c.getString(6);
                                s = s + ")\n";
                                s = s.replace("#null#","NULL");
                                s = s.replace("##","NULL");
                                // One comma pass, followed by the last-column case: an empty
                                // column 6 gives "...,5,)" and then "...,5,NULL)".
                                s = s.replace(",,",",NULL,");
                                s = s.replace(",)",",NULL)");
                                writer.write(s);
                                c.moveToNext();
                            }
                        }
                        c.close();

                        // Flushes and closes the file before the block ends; the automatic close
                        // that follows then has no effect.
                        writer.close();
                    } catch (Exception e) {
                        // The file keeps whatever lines were written before the failure.
                        resultExport = 1;
                    }
                }
                // Posted after the lock is released, so the result is shown on the main thread
                // once this export's file is finished or has failed.
                handler.post(new Runnable() {
                    public void run() {
                        // A closed screen has no window left for the dialogs.
                        if (isFinishing()) return;
                        progressDialog.dismiss();

                        // Zero means every table was written and the file closed without an
                        // exception.
                        if (0 != resultExport) {
                            // 失敗
                            showDialog(self, "\n転送ファイル作成に\n失敗しました。\n");
                        } else {
                            // 成功
                            showDialog(self, "\n転送ファイルを\n作成しました。\n");
                        }
                    }
                });
            }
        });

        // start returns at once, so onClick finishes while the thread is still writing and the
        // spinner stays up until the posted Runnable runs.
        thread.start();
    }
}
