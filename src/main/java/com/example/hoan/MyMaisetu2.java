package com.example.hoan;

import android.database.Cursor;

public class MyMaisetu2 {

    public static String [][] mkArys(String cstmid, String mode) {
        // Always reads rows _id 1 and 2. Slot 0 comes from row 1 and slot 1 from row 2.
        String[][] myArys = new String[2][];
        for (int j=0; j<2; j++) {
            myArys[j] = confAry(cstmid, j + 1, mode);
        }
        return myArys;
    }

    /**
     * Reads one maisetu2 row. The output's first element is always whereId.
     */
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
        // The 埋設部 bits map to this list in bit order, with bit 0 being 無.
        String[] str = {str1, str2, str3, str4, str5, str6, str7};

        String whereId1 = "0";
        String whereId2 = "0";
        String whereId3 = "0";
        String whereId4 = "0";
        String whereId5 = "0";
        String whereId6 = "0";
        String whereId7 = "0";
        String whereId8 = "0";
        //sxxは埋設部を"/"区切りにした文字列
        String sxx = "";

        String provider = "0";

        //構文 SELECT * FROM テーブル名 WHERE カラム名 = 条件
        cmd = "select * from "+tbl+" where  cstmid=? and _id=?";
        c = HoanMainActivity.db.rawQuery(cmd, new String[]{cstmid, String.valueOf(whereId)});
        // No matching row leaves the codes at "0", and they are still translated below.
        if (c.getCount()!=0) {
            c.moveToFirst();
            whereId1 = MySub.null2zero(c.getString(c.getColumnIndex("埋設部")));
            whereId2 = MySub.null2zero(c.getString(c.getColumnIndex("地盤沈下")));
            whereId3 = MySub.null2zero(c.getString(c.getColumnIndex("地下ピット")));
            whereId4 = MySub.null2zero(c.getString(c.getColumnIndex("土壌影響")));
            whereId5 = MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
            whereId6 = MySub.null2zero(c.getString(c.getColumnIndex("割れ")));
            whereId7 = MySub.null2zero(c.getString(c.getColumnIndex("防食")));
            whereId8 = MySub.null2zero(c.getString(c.getColumnIndex("判定")));
            provider = MySub.null2zero(c.getString(c.getColumnIndex("ガス管")));
        }
        c.close();
        c = null;

        if (mode != "raw") {
            whereId2 = ConfOption.dict.get(whereId2);
            whereId3 = ConfOption.dict.get(whereId3);
            whereId4 = ConfOption.dict.get(whereId4);
            whereId5 = ConfOption.dict.get(whereId5);
            whereId6 = ConfOption.dict.get(whereId6);
            whereId7 = ConfOption.dict.get(whereId7);
            whereId8 = ConfOption.dict.get(whereId8);
            provider = ConfOption.dict.get(provider);

            //----------------埋設部----------------------
            cmd = Integer.toBinaryString(Integer.parseInt(whereId1));
            int cnt = 0;
            sxx = "";
            for (int i = cmd.length() - 1; i >= 0; i--) {
                if (cmd.substring(i, i + 1).startsWith("1")) {
                    sxx += " " + str[cnt];
                }
                if (++cnt == 7) break;
            }
            // whereId1 keeps the space-separated form with a leading space. sxx becomes the "/"
            // form. In raw mode sxx stays "" and whereId1 keeps the numeric code.
            whereId1 = sxx;
            sxx = sxx.trim().replaceAll(" ", "/");
        }

        if (mode == "display") {
            // Rows 1 and 2 differ only in their header. Any other id gets nulls in the header and
            // ガス管 slots.
            if (whereId == 1) {
                myArys = new String[]{String.valueOf(whereId),
                        "*** 供給管（埋設管） ***",
                        "　　ガス管 : " + provider,
                        "　　埋設部 : " + sxx,
                        "　地盤沈下 : " + whereId2,
                        "地下ピット : " + whereId3,
                        "　土壌影響 : " + whereId4,
                        "　　腐　食 : " + whereId5,
                        "　　割　れ : " + whereId6,
                        "　　防　食 : " + whereId7,
                        "　　判　定 : " + whereId8,
                };
            } else if (whereId == 2) {
                myArys = new String[]{String.valueOf(whereId),
                        "*** 配　管（埋設管） ***",
                        "　　ガス管 : " + provider,
                        "　　埋設部 : " + sxx,
                        "　地盤沈下 : " + whereId2,
                        "地下ピット : " + whereId3,
                        "　土壌影響 : " + whereId4,
                        "　　腐　食 : " + whereId5,
                        "　　割　れ : " + whereId6,
                        "　　防　食 : " + whereId7,
                        "　　判　定 : " + whereId8,
                };
            } else {
                myArys = new String[]{String.valueOf(whereId),
                        null, null,
                        "　　埋設部 : " + sxx,
                        "　地盤沈下 : " + whereId2,
                        "地下ピット : " + whereId3,
                        "　土壌影響 : " + whereId4,
                        "　　腐　食 : " + whereId5,
                        "　　割　れ : " + whereId6,
                        "　　防　食 : " + whereId7,
                        "　　判　定 : " + whereId8,
                };
            }
        } else {
            // The fixed slot order other callers index by, with index 1 kept as "".
            myArys = new String[]{String.valueOf(whereId),
                    "", provider, whereId1, whereId2, whereId3, whereId4, whereId5, whereId6, whereId7, whereId8, sxx,
            };
        }
        return myArys;
    }
}
