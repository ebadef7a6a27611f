/*
 * Turns the buried-pipe inspection records in maisetu2 for a customer into string arrays. mkArys
 * calls confAry for _id 1 and 2 in that order, so row 0 carries the 供給管 header and row 1 the 配管
 * header in display mode. confAry reads one row and, unless mode is "raw", translates codes
 * through ConfOption.dict and expands the 埋設部 bit flags into names. It returns labelled lines for
 * display, or a positional array otherwise.
 */
package com.example.hoan;

import android.database.Cursor;

public class MyMaisetu2 {

    public static String [][] mkArys(String cstmid, String mode) {
        String[][] myArys = new String[2][];
        // Ids are 1-based: j = 0 reads _id 1.
        for (int j=0; j<2; j++) {
            myArys[j] = confAry(cstmid, j + 1, mode);
        }
        return myArys;
    }

    public static String [] confAry(String cstmid, int whereId, String mode) {
        String [] myArys;
        Cursor c;
        //titleを取得
        String tbl = "maisetu2";
        String[] title;
        String cmd = "pragma table_info(" + tbl + ")";
        c = HoanMainActivity.db.rawQuery(cmd, null);
        int tCols = c.getCount();
        c.close();
        c = null;
        title = new String[tCols];

        String str1 = "無";
        String str2 = "土中";
        String str3 = "基礎";
        String str4 = "床下";
        String str5 = "隠ぺい";
        String str6 = "犬走り";
        String str7 = "その他";
        // Bit n of 埋設部, counted from the least significant bit, selects str[n]; seven positions
        // are available.
        String[] str = {str1, str2, str3, str4, str5, str6, str7};

        String maisetubu = "0";
        String jiban = "0";
        String tikapit = "0";
        String dojo = "0";
        String husyoku = "0";
        String ware = "0";
        String bosyoku = "0";
        String hantei = "0";
        //sxxは埋設部を"/"区切りにした文字列
        String sxx = "";

        String gasukan = "0";

        //構文 SELECT * FROM テーブル名 WHERE カラム名 = 条件
        cmd = "select * from "+tbl+" where  cstmid=? and _id=?";
        c = HoanMainActivity.db.rawQuery(cmd, new String[]{cstmid, String.valueOf(whereId)});
        // With no matching row, all fields keep their "0" defaults and sxx stays empty.
        if (c.getCount()!=0) {
            c.moveToFirst();
            maisetubu = MySub.null2zero(c.getString(c.getColumnIndex("埋設部")));
            jiban = MySub.null2zero(c.getString(c.getColumnIndex("地盤沈下")));
            tikapit = MySub.null2zero(c.getString(c.getColumnIndex("地下ピット")));
            dojo = MySub.null2zero(c.getString(c.getColumnIndex("土壌影響")));
            husyoku = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
            ware = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
            bosyoku = MySub.null2zero(c.getString(c.getColumnIndex("防食")));
            hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));
            gasukan = MySub.null2zero(c.getString(c.getColumnIndex("ガス管")));
        }
        c.close();
        c = null;

        if (mode != "raw") {
            jiban = ConfOption.dict.get(jiban);
            tikapit = ConfOption.dict.get(tikapit);
            dojo = ConfOption.dict.get(dojo);
            husyoku = ConfOption.dict.get(husyoku);
            ware = ConfOption.dict.get(ware);
            bosyoku = ConfOption.dict.get(bosyoku);
            hantei = ConfOption.dict.get(hantei);
            gasukan = ConfOption.dict.get(gasukan);

            //----------------埋設部----------------------
            cmd = Integer.toBinaryString(Integer.parseInt(maisetubu));
            int cnt = 0;
            sxx = "";
            for (int i = cmd.length() - 1; i >= 0; i--) {
                if (cmd.substring(i, i + 1).startsWith("1")) {
                    sxx += " " + str[cnt];
                }
                // Stopping after seven positions ignores any higher bits and keeps cnt inside
                // str's bounds.
                if (++cnt == 7) break;
            }
            // maisetubu keeps the space-separated form with a leading space. sxx becomes the "/"
            // form. In raw mode sxx stays "" and maisetubu keeps the numeric code.
            maisetubu = sxx;
            sxx = sxx.trim().replaceAll(" ", "/");
        }

        if (mode == "display") {
            // Every branch puts the id first, so callers can tell rows apart by element 0.
            if (whereId == 1) {
                myArys = new String[]{String.valueOf(whereId),
                        "*** 供給管（埋設管） ***",
                        "　　ガス管 : " + gasukan,
                        "　　埋設部 : " + sxx,
                        "　地盤沈下 : " + jiban,
                        "地下ピット : " + tikapit,
                        "　土壌影響 : " + dojo,
                        "　　腐　食 : " + husyoku,
                        "　　割　れ : " + ware,
                        "　　防　食 : " + bosyoku,
                        "　　判　定 : " + hantei,
                };
            } else if (whereId == 2) {
                myArys = new String[]{String.valueOf(whereId),
                        "*** 配　管（埋設管） ***",
                        "　　ガス管 : " + gasukan,
                        "　　埋設部 : " + sxx,
                        "　地盤沈下 : " + jiban,
                        "地下ピット : " + tikapit,
                        "　土壌影響 : " + dojo,
                        "　　腐　食 : " + husyoku,
                        "　　割　れ : " + ware,
                        "　　防　食 : " + bosyoku,
                        "　　判　定 : " + hantei,
                };
            } else {
                // Any other id gets null for the header and gas-pipe lines, keeping the array the
                // same length as in the branches above.
                myArys = new String[]{String.valueOf(whereId),
                        null, null,
                        "　　埋設部 : " + sxx,
                        "　地盤沈下 : " + jiban,
                        "地下ピット : " + tikapit,
                        "　土壌影響 : " + dojo,
                        "　　腐　食 : " + husyoku,
                        "　　割　れ : " + ware,
                        "　　防　食 : " + bosyoku,
                        "　　判　定 : " + hantei,
                };
            }
        } else {
            // Twelve positional values: index 1 is an empty placeholder in the header slot. Index
            // 3 holds the space-separated names and the last holds the "/" form.
            myArys = new String[]{String.valueOf(whereId),
                    "", gasukan, maisetubu, jiban, tikapit, dojo, husyoku, ware, bosyoku, hantei, sxx,
            };
        }
        return myArys;
    }
}
