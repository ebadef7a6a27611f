package com.example.hoan;

import android.database.Cursor;

public class MyMeter {
    /**
     * Builds one section per meter row for the customer, in ascending _id order.
     */
    public static String[][] mkArys(String cstmid, String mode) {
        String[][] dbArys;
        int rows;
        Cursor c;
        String ccc;

        ccc = "select _id from meter where cstmid=? order by _id;";
        c = HoanMainActivity.db.rawQuery(ccc, new String[]{cstmid});
        rows = c.getCount();
        // With no rows, a single one-element message row is returned instead of sections. Callers
        // must not expect the 14-slot layout in that case.
        if (rows == 0) {
            c.close();
            String[][] kkk = {{"データがありません"},};
            return kkk;
        }

        dbArys = new String[rows][];
        c.moveToFirst();

        for (int j=0; j<rows; j++) {
            //dbArys[j]を求める
            String whereId = c.getString(0);
            // confAry opens its own queries for each row while this cursor stays open.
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
        // A vanished row gives {"nothing"}, not the usual 14-element layout.
        if (c.getCount() ==0) {
            c.close();
            c = null;
            return  new String[]{"nothing",};
        }

        String whereId1 = "";
        String whereId2 = "";
        String whereId3 = "";
        String whereId4 = "";
        String whereId5 = "";
        String whereId6 = "";
        String whereId7 = "";
        String whereId9 = "";
        String whereId10 = "";
        String whereId11 = "";
        String whereId12 = "";
        String whereId13 = "";
        String whereId14 = "";

        if (c.getCount()!=0) {
            c.moveToFirst();
            whereId1 = MySub.null2zero(c.getString(c.getColumnIndex("種別")));
            whereId2 = MySub.null2zero(c.getString(c.getColumnIndex("メーカー")));
            whereId9 = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
            whereId10 = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
            whereId11 = MySub.null2zero(c.getString(c.getColumnIndex("漏れ")));
            whereId12 = MySub.null2zero(c.getString(c.getColumnIndex("緩み")));
            whereId13 = MySub.null2zero(c.getString(c.getColumnIndex("警報表示")));
            whereId14 = MySub.null2zero(c.getString(c.getColumnIndex("判定")));

            whereId3 = MySub.null2zero(c.getString(c.getColumnIndex("入口")));
            // null2spc is used for free-text fields, while the coded fields above use null2zero.
            whereId4 = MySub.null2spc(c.getString(c.getColumnIndex("最大流量")));
            whereId5 = MySub.null2spc(c.getString(c.getColumnIndex("製造番号")));
            whereId6 = MySub.null2spc(c.getString(c.getColumnIndex("型式")));
            whereId7 = MySub.null2spc(c.getString(c.getColumnIndex("交換期限")));

            //最大流量が"0"なら空欄にする
            if (whereId4.equals("0")) whereId4 = "";

            // 交換期限 is cut to its first 7 characters, so any text past that is dropped.
            if (whereId7.length()>7) {
                //先頭7文字に切り詰める
                whereId7 = whereId7.substring(0, 7);
            }
            if (mode != "raw") whereId1 = ConfOption.dict.get(whereId1);
            // The maker code is resolved through ConfOption.maker, while every other coded field
            // goes through dict.
            if (mode != "raw") whereId2 = ConfOption.maker.get(whereId2);

            if (mode != "raw") whereId3 = ConfOption.dict.get(whereId3);

            if (mode != "raw") whereId9 = ConfOption.dict.get(whereId9);
            if (mode != "raw") whereId10 = ConfOption.dict.get(whereId10);
            if (mode != "raw") whereId11 = ConfOption.dict.get(whereId11);
            if (mode != "raw") whereId12 = ConfOption.dict.get(whereId12);
            if (mode != "raw") whereId13 = ConfOption.dict.get(whereId13);
            if (mode != "raw") whereId14 = ConfOption.dict.get(whereId14);

        }
        c.close();
        c = null;

        if (mode =="display") {
            myArys = new String[]{
                    whereId,
                    "　種　別 : " + whereId1,
                    "メーカー : " + whereId2,
                    "製造番号 : " + whereId5,
                    "　型　式 : " + whereId6,
                    "　入　口 : " + whereId3,
                    "最大流量 : " + whereId4,
                    "交換期限 : " + whereId7,
                    "　腐　食 : " + whereId9,
                    "　割　れ : " + whereId10,
                    "　漏　れ : " + whereId11,
                    "　緩　み : " + whereId12,
                    "警報表示 : " + whereId13,
                    "　判　定 : " + whereId14
            };
        } else {
            // Same order as the display lines, without the labels. Callers index by this order.
            myArys = new String[]{whereId,
                    whereId1, whereId2, whereId5, whereId6,
                    whereId3, whereId4, whereId7,
                    whereId9, whereId10, whereId11, whereId12, whereId13, whereId14
            };
        }
        return myArys;
    }
}
