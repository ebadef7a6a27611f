/*
 * Builds string arrays for every meter inspection record of a customer. mkArys lists the
 * customer's meter _ids in ascending order and calls confAry for each, producing one array per
 * meter. confAry reads one row and, unless mode is "raw", maps codes through ConfOption.dict, or
 * ConfOption.maker for the maker. It returns fourteen entries with the id first, as labelled lines
 * for display or as raw values.
 */
package com.example.hoan;

import android.database.Cursor;

public class MyMeter {
    public static String[][] mkArys(String cstmid, String mode) {
        String[][] dbArys;
        int rows;
        Cursor c;
        String sql;

        sql = "select _id from meter where cstmid=? order by _id;";
        c = HoanMainActivity.db.rawQuery(sql, new String[]{cstmid});
        rows = c.getCount();
        // With no meters, callers get a single one-element row holding a message instead of record
        // arrays, so they must handle that shape.
        if (rows == 0) {
            c.close();
            String[][] noData = {{"データがありません"},};
            return noData;
        }

        dbArys = new String[rows][];
        // The cursor stays open while confAry opens its own cursors. Each pass reads the current
        // _id before advancing, so rows keep ascending _id order.
        c.moveToFirst();

        for (int j=0; j<rows; j++) {
            //dbArys[j]を求める
            String whereId = c.getString(0);
            dbArys[j] = confAry(cstmid, whereId, mode);
            c.moveToNext();
        }
        c.close();
        c = null;

        return dbArys;

    }

    public static String [] confAry(String cstmid, String whereId, String mode) {
        String [] myArys;

        Cursor c;

        String[] title;
        String tbl = "meter";
        String cmd = "pragma table_info(" + tbl + ")";
        c = HoanMainActivity.db.rawQuery(cmd, null);
        int tCols = c.getCount();
        c.close();
        c = null;
        title = new String[tCols];

        //構文 SELECT * FROM テーブル名 WHERE カラム名 = 条件
        cmd = "select * from " + tbl + " where  cstmid=? and _id=?";
        c = HoanMainActivity.db.rawQuery(cmd, new String[]{cstmid, whereId});
        // A missing record yields a one-element array, unlike the fourteen entries returned
        // otherwise.
        if (c.getCount() ==0) {
            c.close();
            c = null;
            return  new String[]{"nothing",};
        }

        String syubetu = "";
        String maker = "";
        String iriguti = "";
        String maxM3 = "";
        String bango = "";
        String model = "";
        String kigen = "";
        String husyoku = "";
        String ware = "";
        String leak = "";
        String yurumi = "";
        String keiho = "";
        String hantei = "";

        // Always true here, because an empty cursor has already returned above.
        if (c.getCount()!=0) {
            c.moveToFirst();
            syubetu = MySub.null2zero(c.getString(c.getColumnIndex("種別")));
            maker = MySub.null2zero(c.getString(c.getColumnIndex("メーカー")));
            husyoku = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
            ware = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
            leak = MySub.null2zero(c.getString(c.getColumnIndex("漏れ")));
            yurumi = MySub.null2zero(c.getString(c.getColumnIndex("緩み")));
            keiho = MySub.null2zero(c.getString(c.getColumnIndex("警報表示")));
            hantei = MySub.null2zero(c.getString(c.getColumnIndex("判定")));

            iriguti = MySub.null2zero(c.getString(c.getColumnIndex("入口")));
            maxM3 = MySub.null2spc(c.getString(c.getColumnIndex("最大流量")));
            bango = MySub.null2spc(c.getString(c.getColumnIndex("製造番号")));
            model = MySub.null2spc(c.getString(c.getColumnIndex("型式")));
            kigen = MySub.null2spc(c.getString(c.getColumnIndex("交換期限")));

            //最大流量が"0"なら空欄にする
            if (maxM3.equals("0")) maxM3 = "";

            // Replacement dates longer than seven characters keep only their first seven; for
            // example, a ten-character value loses its last three.
            if (kigen.length()>7) {
                //先頭7文字に切り詰める
                kigen = kigen.substring(0, 7);
            }
            if (mode != "raw") syubetu = ConfOption.dict.get(syubetu);
            // Maker codes use their own ConfOption.maker table, not the shared dict.
            if (mode != "raw") maker = ConfOption.maker.get(maker);

            if (mode != "raw") iriguti = ConfOption.dict.get(iriguti);

            if (mode != "raw") husyoku = ConfOption.dict.get(husyoku);
            if (mode != "raw") ware = ConfOption.dict.get(ware);
            if (mode != "raw") leak = ConfOption.dict.get(leak);
            if (mode != "raw") yurumi = ConfOption.dict.get(yurumi);
            if (mode != "raw") keiho = ConfOption.dict.get(keiho);
            if (mode != "raw") hantei = ConfOption.dict.get(hantei);

        }
        c.close();
        c = null;

        if (mode =="display") {
            myArys = new String[]{
                    whereId,
                    "　種　別 : " + syubetu,
                    "メーカー : " + maker,
                    "製造番号 : " + bango,
                    "　型　式 : " + model,
                    "　入　口 : " + iriguti,
                    "最大流量 : " + maxM3,
                    "交換期限 : " + kigen,
                    "　腐　食 : " + husyoku,
                    "　割　れ : " + ware,
                    "　漏　れ : " + leak,
                    "　緩　み : " + yurumi,
                    "警報表示 : " + keiho,
                    "　判　定 : " + hantei
            };
        } else {
            // Positional order matches the display lines above, so index n holds the same field in
            // both modes.
            myArys = new String[]{whereId,
                    syubetu, maker, bango, model,
                    iriguti, maxM3, kigen,
                    husyoku, ware, leak, yurumi, keiho, hantei
            };
        }
        return myArys;
    }
}
