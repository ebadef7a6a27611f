/*
 * Builds string arrays describing each kigu2 row of one customer, either for screen display or as
 * raw values. mkArys lists the customer's kigu2 _id values in ascending order and calls confAry
 * once per id, so the outer array has one entry per row in that order. confAry reads that single
 * row, normalises its fields and, depending on mode, maps codes through ConfOption tables and
 * prefixes labels. Both methods read through the shared HoanMainActivity.db handle.
 */
package com.example.hoan;

import android.database.Cursor;

import java.util.Locale;

/*
    mode "display"
         "raw"
 */

public class MyKigu2 {

    public static String[][]mkArys(String cstmid,String mode)
    {
        int i,n;
        String sql;
        // Returned unchanged when the customer has no kigu2 rows, so the caller still gets one
        // row: a one-element placeholder.
        String [][] str={{"データがありません"}};
        Cursor c;
        sql="select _id from kigu2 where cstmid="+cstmid+" order by _id;";
        c=HoanMainActivity.db.rawQuery(sql,null);
        n=c.getCount();
        if(0!=n){
            str=new String[n][];
            c.moveToFirst();
            for(i=0;i<n;i++){
                // Inner arrays can differ in length: 9 entries for a found row, 1 for the
                // "nothing" case.
                str[i]=confAry(cstmid,c.getString(0),mode);
                c.moveToNext();
            }
        }
        c.close();
        return str;
    }
    public static String[]confAry(String cstmid,String kigu2id,String mode)
    {
        Cursor c;
        String sql,str[];
        int i,k;
        String labelhyoji="",hantei="",coVal="",syubetu="",code10="",haikito="",kankisen="",kaikobu="";
        String values="";
        c=HoanMainActivity.db.rawQuery("pragma table_info(kigu2)",null);
        k=c.getCount();
        c.close();
        str=new String[k];
        sql="select * from kigu2 where " +
                " cstmid="+cstmid+
                " and _id="+kigu2id;
        c=HoanMainActivity.db.rawQuery(sql,null);
        k=c.getCount();
        if(0==k){
            c.close();
            String[]msg={"nothing"};
            return msg;
        }
        if(0!=k){
            c.moveToFirst();
            syubetu=MySub.null2zero(c.getString(c.getColumnIndex("種別")));
            code10=MySub.null2zero(c.getString(c.getColumnIndex("コード10")));
            haikito=MySub.null2zero(c.getString(c.getColumnIndex("排気筒")));
            kankisen=MySub.null2zero(c.getString(c.getColumnIndex("換気扇")));
            kaikobu=MySub.null2zero(c.getString(c.getColumnIndex("給排気開口部")));
            hantei=MySub.null2zero(c.getString(c.getColumnIndex("判定")));
            labelhyoji=MySub.null2zero(c.getString(c.getColumnIndex("ラベル表示")));
            coVal=MySub.null2spc(c.getString(c.getColumnIndex("coVal")));
            if(!(coVal.equals(""))) { //数値の場合は小数点3桁固定表示
                // Fixed three decimals with a dot separator whatever the device locale, e.g. "1.5"
                // becomes "1.500"; a non-numeric value makes parseFloat throw.
                coVal=String.format(Locale.US, "%.3f",Float.parseFloat(coVal));
            }
            if(mode!="raw") { //画面表示値に変換
                // syubetu must be a decimal index inside kigusyubetu2, otherwise parseInt or the
                // array access throws.
                syubetu=ConfOption.kigusyubetu2[Integer.parseInt(syubetu)];
                code10=ConfOption.dict.get(code10);
                haikito=ConfOption.dict.get(haikito);
                kankisen=ConfOption.dict.get(kankisen);
                kaikobu=ConfOption.dict.get(kaikobu);
                hantei=ConfOption.dict.get(hantei);
                labelhyoji=ConfOption.dict.get(labelhyoji);
            }
        }
        c.close();
        values=kigu2id;
        String []ary;
        if(mode=="display")
        {
            String[] kigu2mode={
                    "　　種　別 : "+syubetu,
                    "　燃焼区分 : "+code10,
                    "　　排気筒 : "+haikito,
                    "　　換気扇 : "+kankisen,
                    "　　開口部 : "+kaikobu,
                    "　　ラベル : "+labelhyoji,
                    "ＣＯ測定値 : "+coVal,
                    "　　判　定 : "+hantei };
            // Slot 0 carries the row id, followed by eight labelled lines, nine entries in all.
            ary=new String[kigu2mode.length+1];
            ary[0]=values;
            for (i=0;i<kigu2mode.length;i++) ary[i+1]=kigu2mode[i];
        }
        else
        {
            // Raw order differs from display: hantei is at index 7 and coVal at index 8. A mode
            // that is neither raw nor display also lands here, with converted values.
            ary=new String[]{
                    values,
                    syubetu,
                    code10,
                    haikito,
                    kankisen,
                    kaikobu,
                    labelhyoji,
                    hantei,
                    coVal
            };
        }
        return ary;
    }
}
