/*
 * Builds the text for one pressure-test record read from the koji table for a customer id. confAry
 * reads the row's columns and formats the numeric ones to fixed decimals. Unless mode is "raw", it
 * maps codes through ConfOption and expands bit-flag columns into "/"-joined names. It then
 * returns either labelled lines for display or a positional array of values. mkArys wraps a single
 * confAry call in a two-dimensional array.
 */
package com.example.hoan;

import android.database.Cursor;

import java.util.Locale;

public class MyKoji {
    //点検項目の文字列へ変換
    public static String [][] mkArys(String cstmid, String whereId, String mode) {
        // Only the record with _id "4" is read here, so the result always holds exactly one row.
        String[][] returnArrays = {confAry(cstmid, "4", mode),};
        return returnArrays;
    }

    public static String [] confAry(String cstmid, String whereId, String mode) {
        //str[]は使用材料のビット展開用の項目

        String str1 = "配管用炭素鋼鋼管";
        String str2 = "圧力配管用炭素鋼鋼管";
        String str3 = "プラスチック被覆鋼管";
        String str4 = "ポリエチレン管";
        String str5 = "配管用フレキ管";
        String str6 = "その他";
        // Order matters: bit n of a material value, counted from the least significant bit,
        // selects str[n]. For example, 5 (binary 101) selects str1 and str3.
        String[] str = {str1, str2, str3, str4, str5, str6};

        String[] shisetu;
        String str21 = "集合装置";
        String str22 = "気化装置";
        String str23 = "供給管";
        String str24 = "配管";
        // The test-target value is expanded against these four entries, so its stored value must
        // stay within 0..15. A set bit 4 or higher has no entry and the expansion loop would index
        // past the array.
        shisetu = new String[]{str21, str22, str23, str24};

        String[] title;

        // These "0" defaults are what every field keeps when no matching row exists.
        String kyokyukan = "0";
        String haikan = "0";
        String test_taisho = "0";
        String sekou_kaisha = "0";
        String sekou_hyouji = "0";
        String more = "0";
        String hantei = "0";
        String test_naiyo = "0";
        String test_kiguu = "0";
        String setsubisi = "0";
        String kyokyuA = "0";
        String haikanA = "0";
        String kyokyuM = "0";
        String haikanM = "0";
        String test_jikan = "0";
        String test_atuyoku = "0";
        String end_atuyoku = "0";
        String sa_atuyoku = "0";
        String kyokyukan2;
        String haikan2;

        String cmd;
        Cursor c;
        //title(表題データ)を取得
        String tbl = "koji";
        cmd = "pragma table_info(" + tbl + ")";
        c = HoanMainActivity.db.rawQuery(cmd, null);
        int tCols = c.getCount();
        c.close();
        c = null;
        title = new String[tCols];

        //構文 SELECT * FROM テーブル名 WHERE カラム名 = 条件
        cmd = "select * from koji where  cstmid=? and _id=?";
        // cstmid and whereId are bound as parameters rather than concatenated into the SQL.
        c = HoanMainActivity.db.rawQuery(cmd, new String[]{cstmid, whereId});
        if (c.getCount()!=0) {
            c.moveToFirst();
            kyokyukan = MySub.null2zero(c.getString(c.getColumnIndex("供給管使用材料")));
            haikan = MySub.null2zero(c.getString(c.getColumnIndex("配管使用材料")));
            test_taisho = MySub.null2zero(c.getString(c.getColumnIndex("試験対象")));
            sekou_kaisha = MySub.null2zero(c.getString(c.getColumnIndex("施工会社")));
            sekou_hyouji = MySub.null2zero(c.getString(c.getColumnIndex("施工後の表示")));
            more = MySub.null2zero(c.getString(c.getColumnIndex("漏れ")));
            hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));
            test_naiyo = MySub.null2zero(c.getString(c.getColumnIndex("試験内容")));
            test_kiguu = MySub.null2zero(c.getString(c.getColumnIndex("試験器具")));
            setsubisi = MySub.null2zero(c.getString(c.getColumnIndex("設備士")));

            kyokyuA = MySub.null2zero(c.getString(c.getColumnIndex("A供給管")));
            haikanA = MySub.null2zero(c.getString(c.getColumnIndex("A配管")));
            kyokyuM = MySub.null2zero(c.getString(c.getColumnIndex("M供給管")));
            haikanM = MySub.null2zero(c.getString(c.getColumnIndex("M配管")));
            test_jikan = MySub.null2zero(c.getString(c.getColumnIndex("保持時間")));
            test_atuyoku = MySub.null2zero(c.getString(c.getColumnIndex("試験圧力")));
            end_atuyoku = MySub.null2zero(c.getString(c.getColumnIndex("終了圧力")));
            sa_atuyoku = MySub.null2zero(c.getString(c.getColumnIndex("差圧力")));
            MySub.null2spc(c.getString(c.getColumnIndex("施工年月日")));
            MySub.null2spc(c.getString(c.getColumnIndex("検査年月日")));

            try {
                // Locale.US forces "." as the decimal separator, so "12" becomes "12.0" and "0"
                // becomes "0.0", the form checked before building kyokyukan2. Unparsable text
                // becomes "".
                kyokyuM = String.format(Locale.US, "%.1f", Double.parseDouble(kyokyuM));
            } catch (Exception e) {
                kyokyuM = "";
            }
            try {
                haikanM = String.format(Locale.US, "%.1f", Double.parseDouble(haikanM));
            } catch (Exception e) {
                haikanM = "";
            }
            try {
                // Pressures get two decimals, so "0" becomes "0.00", which the zero checks further
                // down rely on.
                test_atuyoku = String.format(Locale.US, "%.2f", Double.parseDouble(test_atuyoku));
            } catch (Exception e) {
                test_atuyoku = "";
            }
            try {
                end_atuyoku = String.format(Locale.US, "%.2f", Double.parseDouble(end_atuyoku));
            } catch (Exception e) {
                end_atuyoku = "";
            }
            try {
                sa_atuyoku = String.format(Locale.US, "%.2f", Double.parseDouble(sa_atuyoku));
            } catch (Exception e) {
                sa_atuyoku = "";
            }
        } else {
            //初期設定
            kyokyukan = "0";
            haikan = "0";
            test_taisho = "0";
            sekou_kaisha = "0";
            more = "0";
            hantei = "0";
            setsubisi = "0";
            kyokyuA = "0";
            haikanA = "0";
            haikanM = "0";
            test_jikan = "0";
            end_atuyoku = "0";
            sa_atuyoku = "0";
        }
        c.close();
        c = null;

        // Beyond this block every coded field holds display text instead of its stored code.
        if (mode!="raw") {
            sekou_kaisha = ConfOption.dict.get(sekou_kaisha);
            sekou_hyouji = ConfOption.dict.get(sekou_hyouji);
            more = ConfOption.dict.get(more);
            hantei = ConfOption.dict.get(hantei);
            test_naiyo = ConfOption.dict.get(test_naiyo);
            test_kiguu = ConfOption.dict.get(test_kiguu);
            // The 設備士 code is used directly as an index into ConfOption.setubisi. Non-numeric text
            // throws NumberFormatException here.
            setsubisi = ConfOption.setubisi[Integer.parseInt(setsubisi)];

            //ビットフラグの展開*************************************************
            //----------------供給管----------------------
            cmd = Integer.toBinaryString(Integer.parseInt(kyokyukan));
            String sxx = "";
            int cnt = 0;
            for (int i = cmd.length() - 1; i >= 0; i--) {
                if (cmd.substring(i, i + 1).startsWith("1")) {
                    sxx += " " + str[cnt];
                }
                cnt ++;
            }
            // trim drops the leading space the loop adds; the names contain no spaces, so each
            // remaining space is a separator that becomes "/".
            kyokyukan = sxx.trim().replaceAll(" ", "/");
            //----------------配管----------------------
            cmd = Integer.toBinaryString(Integer.parseInt(haikan));
            sxx = "";
            cnt = 0;
            for (int i = cmd.length() - 1; i >= 0; i--) {
                if (cmd.substring(i, i + 1).startsWith("1")) {
                    sxx += " " + str[cnt];
                }
                cnt ++;
            }
            haikan = sxx.trim().replaceAll(" ", "/");
            //----------------試験対象----------------------
            cmd = Integer.toBinaryString(Integer.parseInt(test_taisho));
            sxx = "";
            cnt = 0;
            for (int i = cmd.length() - 1; i >= 0; i--) {
                if (cmd.substring(i, i + 1).startsWith("1")) {
                    sxx += " " + shisetu[cnt];
                }
                cnt ++;
            }
            test_taisho = sxx.trim().replaceAll(" ", "/");

            //供給管
            if (!kyokyuA.equals("0") && !kyokyuM.equals("0.0")) {
                kyokyukan2 = String.format("%s A %s ｍ", kyokyuA, kyokyuM);
            } else {
                kyokyukan2 = "";
            }
            //配管
            if (!haikanA.equals("0") && !haikanM.equals("0.0")) {
                haikan2 = String.format("%s A %s ｍ", haikanA, haikanM);
            } else {
                haikan2 = "";
            }
            // Both "0" (the no-record default) and "0.00" (a formatted zero) count as unset and
            // are blanked instead of getting a unit.
            if (test_atuyoku.equals("0") || test_atuyoku.equals("0.00")) {test_atuyoku = "";
            } else {
                test_atuyoku +=" kPa";
            }
            if (test_jikan.equals("0")) {test_jikan = "";
            } else {
                test_jikan +=" 分";
            }
            if (end_atuyoku.equals("0") || end_atuyoku.equals("0.00")) {end_atuyoku = "";
            } else {
                end_atuyoku +=" kPa";
            }
            // Unlike the other pressures, the pressure difference always gets " kPa", even when it
            // is zero or empty.
            sa_atuyoku +=" kPa";
        } else {
            // In raw mode the codes and bit values stay numeric and the combined size strings are
            // empty.
            kyokyukan2 = "";
            haikan2 = "";
        }

        //*************************************
        String[] aret;
        // Display output is ten labelled lines in a fixed order.
        if (mode =="display") {
            aret = new String[]{
                    "　　供給管 : " + kyokyukan2,
                    "　　配　管 : " + haikan2,
                    "　試験内容 : " + test_naiyo,
                    "　試験器具 : " + test_kiguu,
                    "　試験圧力 : " + test_atuyoku,
                    "　終了圧力 : " + end_atuyoku,
                    "　　圧力差 : " + sa_atuyoku,
                    "　保持時間 : " + test_jikan,
                    "　　漏　れ : " + more,
                    "　　判　定 : " + hantei,
            };
        } else {
            // Fourteen positional values; callers read them by index, so this order must not
            // change.
            aret = new String[]{kyokyuA, haikanA, test_naiyo,
                    test_kiguu, test_atuyoku, end_atuyoku, sa_atuyoku, test_jikan,
                    more, hantei, kyokyuM, haikanM, kyokyukan2, haikan2};
        }
        return aret;
    }

}
