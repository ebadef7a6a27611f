/*
 * Collects one customer's kihon record, plus address names looked up from code tables, into a
 * single string array. confAry runs three queries on HoanMainActivity.db: the full kihon row, a
 * join of kihon with pre_jusyo1 and pre_jusyo2 for address names, and the raw 住所1/住所2 codes.
 * Fields are then cleaned, optionally mapped through ConfOption.dict, and returned either as
 * labelled display lines or as a fixed-position raw array. mkArys wraps that single array as a
 * one-row table.
 */
package com.example.hoan;

import android.database.Cursor;

import java.util.Locale;

public class MyKihon {
    /**
     * Always returns exactly one row, even when the customer has no kihon record, because confAry
     * then fills defaults.
     */
    public static String[][]mkArys(String cstmid,String mode)
    {
        String [][] str;
        String []ary=confAry(cstmid,mode);
        str=new String[1][];
        str[0]=ary;
        return str;
    }

    public static String[]confAry(String cstmid,String mode)
    {
        String sql;
        Cursor c;
        int k;
        String code1="",code1_2="",code1_3;
        String heisen="",jusyo1="0",jusyo2="0",tel,yubin,house1="",house2="";
        String map,name,name2,kinkyu,kinkyu2,company,cstm_cd;
        String jusyo3,kyori,syutudo,tenkenbi="";
        String addr1,addr2,addr12,addr;
        String ret[];
        // deta load
        c=HoanMainActivity.db.rawQuery("pragma table_info(kihon)",null);
        k=c.getCount();
        c.close();
        // Only the first matching row is read if several share the cstmid.
        sql="select * from kihon where  cstmid="+cstmid;
        c=HoanMainActivity.db.rawQuery(sql,null);
        k=c.getCount();
        if(0!=k){ // exist data
            c.moveToFirst();
            heisen=MySub.null2spc(c.getString(c.getColumnIndex("閉栓")));
            cstm_cd=MySub.null2spc(c.getString(c.getColumnIndex("顧客コード")));
            map=MySub.null2spc(c.getString(c.getColumnIndex("地図番号")));
            name=MySub.null2spc(c.getString(c.getColumnIndex("氏名")));
            name2=MySub.null2spc(c.getString(c.getColumnIndex("氏名2")));
            tel=MySub.null2spc(c.getString(c.getColumnIndex("電話番号")));
            yubin=MySub.null2spc(c.getString(c.getColumnIndex("郵便番号")));
            kinkyu=MySub.null2spc(c.getString(c.getColumnIndex("緊急連絡先")));
            kinkyu2=MySub.null2spc(c.getString(c.getColumnIndex("緊急連絡先2")));
            company=MySub.null2spc(c.getString(c.getColumnIndex("大家または管理会社")));
            tenkenbi=MySub.null2spc(c.getString(c.getColumnIndex("点検調査日")));
            jusyo3=MySub.null2spc(c.getString(c.getColumnIndex("住所3")));
            addr12=MySub.null2spc(c.getString(c.getColumnIndex("addr12")));
            kyori=MySub.null2spc(c.getString(c.getColumnIndex("販売店からの距離")));
            syutudo=MySub.null2spc(c.getString(c.getColumnIndex("緊急出動時間")));
            code1=MySub.null2zero(c.getString(c.getColumnIndex("コード1")));
            code1_2=MySub.null2zero(c.getString(c.getColumnIndex("コード1_2")));
            code1_3=MySub.null2zero(c.getString(c.getColumnIndex("コード1_3")));
            house1=MySub.null2zero(c.getString(c.getColumnIndex("家屋区分1")));
            house2=MySub.null2zero(c.getString(c.getColumnIndex("家屋区分2")));
            // One decimal, locale-independent: "12.34" becomes "12.3"; text that does not parse,
            // including an empty value, becomes "" instead of throwing.
            try {
                kyori=String.format(Locale.US, "%.1f",Double.parseDouble(kyori));
            }
            catch(Exception e){
                kyori="";
            }
            // Keeps only the first 10 characters, e.g. a 19-character value is cut to its first
            // 10.
            if(tenkenbi.length()>10) tenkenbi=tenkenbi.substring(0,10);
        }
        else
        {
            // With no record, code1, code1_2, house1, house2, heisen and tenkenbi keep their
            // initial "" values.
            company=jusyo3=addr12=kyori=kinkyu=kinkyu2=tel=map=name=name2=yubin="";
            syutudo=cstm_cd=code1_3="";
        }
        c.close();
        // address names from the code tables
        sql="SELECT ad1.jusyo as addr1, ad2.jusyo as addr2 "+
                " from kihon k , pre_jusyo1 ad1, pre_jusyo2 ad2 ";
        sql+=" where cstmid="+cstmid;
        sql+=" and k.住所1=ad1.code ";
        // The ad2.city=ad1.code condition means a 住所2 row whose city differs from the matched 住所1
        // code gives no row, and both names then fall back to "".
        sql+=" and k.住所2=ad2.code and ad2.city=ad1.code;";

        c=HoanMainActivity.db.rawQuery(sql,null);
        if(0!=c.getCount())
        {
            c.moveToFirst();
            addr1=MySub.null2spc(c.getString(c.getColumnIndex("addr1")));
            addr2=MySub.null2spc(c.getString(c.getColumnIndex("addr2")));
        }
        else
        {
            addr1=addr2="";
        }
        c.close();

        // value mode change
        if(mode!="raw"){
            // code1_3 is left out of this mapping, so it keeps its stored value.
            code1=ConfOption.dict.get(code1);
            code1_2=ConfOption.dict.get(code1_2);
            house1=ConfOption.dict.get(house1);
            house2=ConfOption.dict.get(house2);
        }
        // addr
        sql="SELECT 住所1,住所2 from kihon  where cstmid="+cstmid;
        c=HoanMainActivity.db.rawQuery(sql,null);
        if(0!=c.getCount())
        {
            c.moveToFirst();
            // Both codes stay "0" when the customer has no kihon row.
            jusyo1=MySub.null2zero(c.getString(c.getColumnIndex("住所1")));
            jusyo2=MySub.null2zero(c.getString(c.getColumnIndex("住所2")));
        }
        c.close();
        // make ret[]
        if(ConfOption.jpzip==true){
            addr=addr12+jusyo3;
        }
        else
        {
            addr=addr1+addr2+jusyo3;
        }
        // Zero placeholders become blank: a stored distance of 0 formats as "0.0" above and is
        // cleared here.
        if(kyori.equals("0.0")) kyori="";
        if(syutudo.equals("0")) syutudo="";
        if(code1_3.equals("0")) code1_3="";
        if(code1_3.equals("NULL")) code1_3="";

        // Display output is 13 lines, with labels 1 to 8 taken from ConfOption.varLabel.
        if(mode=="display") {
            ret=new String[]{
                    "電話番号 : "+tel,
                    "郵便番号 : "+yubin,
                    "住所 : "+addr,
                    "販売店からの距離 : "+ kyori+" km",
                    "緊急出動時間 : "+ syutudo +" 分",
                    ConfOption.varLabel[1]+" : "+ cstm_cd,
                    ConfOption.varLabel[2]+" : "+kinkyu,
                    ConfOption.varLabel[3]+" : "+map,
                    ConfOption.varLabel[4]+" : "+ company,
                    ConfOption.varLabel[5]+" : "+ code1,
                    ConfOption.varLabel[6]+" : "+code1_2+" "+code1_3,
                    ConfOption.varLabel[7]+" : "+ house1,
                    ConfOption.varLabel[8]+" : "+ house2
            };
        }
        else
        {
            // Positions are fixed, 26 entries: heisen at 0, cstmid at 20, tenkenbi at 21, addr12
            // at 22, the two address codes at 23 and 24 and the composed addr at 25.
            ret=new String[]{
                    heisen,
                    cstm_cd,
                    map,
                    name,
                    name2,
                    tel,
                    yubin,
                    addr1,
                    addr2,
                    jusyo3,
                    kyori,
                    syutudo,
                    company,
                    kinkyu,
                    kinkyu2,
                    code1,
                    code1_2,
                    code1_3,
                    house1,
                    house2,
                    cstmid,
                    tenkenbi,
                    addr12,
                    jusyo1,// 住所1 code
                    jusyo2,// 住所2 code
                    addr
            };
        }
        return ret;
    }
}
