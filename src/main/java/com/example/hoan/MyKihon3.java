/*
 * Turns one customer's kihon3 record into a string array, either as labelled display lines or as a
 * fixed-position raw array. confAry reads the row from HoanMainActivity.db, or fills fixed
 * defaults when there is none, then optionally maps the coded fields through ConfOption.dict. It
 * also computes a total storage figure from two container sizes and counts. mkArys wraps the
 * result as a one-row table.
 */
package com.example.hoan;

import android.database.Cursor;

public class MyKihon3 {
    /**
     * Always returns one row, since confAry supplies defaults when no kihon3 record exists.
     */
    public static String[][]mkArys(String cstmid,String mode)
    {
        String [][] str;
        String[]ary=confAry(cstmid,mode);
        str=new String[1][];
        str[0]=ary;
        return str;
    }

    public static String[]confAry(String cstmid,String mode){
        String sql;
        Cursor c;
        String[]ary;
        int k;
        int vol1,vol2,num1,num2,total;
        String kind,watch,place,wall,cover,top_cover,m_valve,t_valve,vapor,corrosion,fall,drain,cutoff,sign,fire,supply;
        String yoki1,yoki2,yoki1_num,yoki2_num,horen,senin,employee,notice_year,check_year,fire_dist;
        // deta load
        c=HoanMainActivity.db.rawQuery("pragma table_info(kihon3)",null);
        k=c.getCount();
        c.close();
        ary =new String[k];
        sql="select * from kihon3 where "
                +" cstmid="+cstmid;
        c=HoanMainActivity.db.rawQuery(sql,null);
        k=c.getCount();
        // Only the first row is used if several match.
        if(0!=k) { //exist data
            c.moveToFirst();
            senin=MySub.null2spc(c.getString(c.getColumnIndex("選任日")));
            horen=MySub.null2spc(c.getString(c.getColumnIndex("保連担当")));
            fire_dist=MySub.null2spc(c.getString(c.getColumnIndex("火気距離")));
            yoki1=MySub.null2zero(c.getString(c.getColumnIndex("容器1")));
            yoki2=MySub.null2zero(c.getString(c.getColumnIndex("容器2")));
            yoki1_num=MySub.null2zero(c.getString(c.getColumnIndex("容器1数")));
            yoki2_num=MySub.null2zero(c.getString(c.getColumnIndex("容器2数")));
            notice_year=MySub.null2spc(c.getString(c.getColumnIndex("周知年")));
            check_year=MySub.null2spc(c.getString(c.getColumnIndex("点検年")));
            employee=MySub.null2spc(c.getString(c.getColumnIndex("従業員")));
            kind=MySub.null2zero(c.getString(c.getColumnIndex("容器種別")));
            watch=MySub.null2zero(c.getString(c.getColumnIndex("集中監視")));
            place=MySub.null2zero(c.getString(c.getColumnIndex("設置場所")));
            wall=MySub.null2zero(c.getString(c.getColumnIndex("隔壁")));
            cover=MySub.null2zero(c.getString(c.getColumnIndex("収納覆")));
            top_cover=MySub.null2zero(c.getString(c.getColumnIndex("上部覆")));
            m_valve=MySub.null2zero(c.getString(c.getColumnIndex("Mガス栓")));
            t_valve=MySub.null2zero(c.getString(c.getColumnIndex("Tガス栓")));
            vapor=MySub.null2zero(c.getString(c.getColumnIndex("気化")));
            corrosion=MySub.null2zero(c.getString(c.getColumnIndex("腐食")));
            fall=MySub.null2zero(c.getString(c.getColumnIndex("転倒")));
            drain=MySub.null2zero(c.getString(c.getColumnIndex("ドレン")));
            cutoff=MySub.null2zero(c.getString(c.getColumnIndex("中断設備")));
            sign=MySub.null2zero(c.getString(c.getColumnIndex("標識")));
            fire=MySub.null2zero(c.getString(c.getColumnIndex("火気")));
            supply=MySub.null2zero(c.getString(c.getColumnIndex("供給能力")));
        }
        else
        { // no data
            // No-record defaults are not all zero: fire_dist starts at "2", notice_year at "2" and
            // check_year at "4", so these show as values even for a customer with no record.
            senin="";// 選任日
            horen="";// 保連担当
            fire_dist="2";// 火気距離
            yoki1="0";// 容器1
            yoki2="0";// 容器2
            yoki1_num="0";// 容器1数
            yoki2_num="0";// 容器2数
            notice_year="2";// 周知年
            check_year="4";// 点検年
            employee="";// 従業員
            kind="0";// 容器種別
            watch="0";// 集中監視
            place="0";// 設置場所
            wall="0";// 隔壁
            cover="0";// 収納覆
            top_cover="0";// 上部覆
            m_valve="0";// Mガス栓
            t_valve="0";// Tガス栓
            vapor="0";// 気化
            corrosion="0";// 腐食
            fall="0";// 転倒
            drain="0";// ドレン
            cutoff="0";// 中断設備
            sign="0";// 標識
            fire="0";// 火気
            supply="0";// 供給能力
        }
        c.close();
        if(mode!="raw"){
            // Only these 16 coded fields go through the dictionary; the container sizes and counts
            // are left as stored and are parsed below in every mode.
            kind=ConfOption.dict.get(kind);
            watch=ConfOption.dict.get(watch);
            place=ConfOption.dict.get(place);
            wall=ConfOption.dict.get(wall);
            cover=ConfOption.dict.get(cover);
            top_cover=ConfOption.dict.get(top_cover);
            m_valve=ConfOption.dict.get(m_valve);
            t_valve=ConfOption.dict.get(t_valve);
            vapor=ConfOption.dict.get(vapor);
            corrosion=ConfOption.dict.get(corrosion);
            fall=ConfOption.dict.get(fall);
            drain=ConfOption.dict.get(drain);
            cutoff=ConfOption.dict.get(cutoff);
            sign=ConfOption.dict.get(sign);
            fire=ConfOption.dict.get(fire);
            supply=ConfOption.dict.get(supply);

            // In converted modes a stored "0" for employee or fire_dist shows blank; raw mode
            // keeps "0".
            employee="0".equals(employee)?"":employee;
            fire_dist="0".equals(fire_dist)?"":fire_dist;
        }
        // total storage: size x count for both containers
        vol1=0;
        // Each parse failure leaves its value at 0 rather than throwing, so a bad field just drops
        // that container's share from the total.
        try{vol1=Integer.parseInt(yoki1);}catch(Exception e){}
        vol2=0;
        try{ vol2=Integer.parseInt(yoki2);}catch(Exception e){}
        num1=0;
        try{ num1=Integer.parseInt(yoki1_num);}catch(Exception e){}
        num2=0;
        try{ num2=Integer.parseInt(yoki2_num);}catch(Exception e){}
        // E.g. sizes 50 and 20 with counts 2 and 3 give 50*2+20*3 = 160; the no-record defaults
        // give 0.
        total=vol1*num1+vol2*num2;
        // supply is read and converted but has no display line; only the raw array carries it.
        if(mode=="display"){
            ary=new String[20];
            // Entry 0 holds two lines joined by a newline: the kind, then both size/count pairs
            // and the total in kg.
            ary[0]=String.format("合計貯蔵量 : %s\n　　%skg %s本 ,%skg %s本 合計 %d kg",
                    kind, yoki1, yoki1_num, yoki2, yoki2_num, total);
            ary[1]=ConfOption.varLabel[9]+" : "+horen;
            ary[2]=ConfOption.varLabel[10]+" : "+senin;
            // Labels 9 to 12 come from ConfOption.varLabel; the other lines use fixed text.
            ary[3]=ConfOption.varLabel[11]+" : "+employee;
            ary[4]=ConfOption.varLabel[12]+" : "+watch;
            ary[5]="周知配布周期 : "+notice_year+" 年";
            ary[6]="定期点検周期 : "+check_year+" 年";
            ary[7]="　　設置場所 : "+place;
            ary[8]="　　　隔　壁 : "+wall;
            ary[9]="　収　納　覆 : "+cover;
            ary[10]="　上　部　覆 : "+top_cover;
            ary[11]="メータガス栓 : "+m_valve;
            ary[12]="　中間ガス栓 : "+t_valve;
            ary[13]="　　気化装置 : "+vapor;
            ary[14]="　　腐食防止 : "+corrosion;
            ary[15]="転倒転落防止 : "+fall;
            // The fire_dist value sits inside the label text, so a blank fire_dist leaves a double
            // space before the unit.
            ary[16]="火気 "+fire_dist+" ｍ以上 : "+fire;
            ary[17]="　ドレン抜き : "+drain;
            ary[18]="供給中断なし : "+cutoff;
            ary[19]="　　危険標識 : "+sign;
        }
        else{
            // 27 fixed positions whose order differs from display: fire at 20 precedes drain at
            // 21, fire_dist is at 24, supply at 25 and the computed total at 26.
            ary=new String[27];
            int n=0;
            ary[n]=kind;n++; // 容器種別
            ary[n]=yoki1;n++; // 容器1
            ary[n]=yoki1_num;n++; // 容器1数
            ary[n]=yoki2;n++; // 容器2
            ary[n]=yoki2_num;n++; // 容器2数
            ary[n]=horen;n++; // 保連担当
            ary[n]=senin;n++; // 選任日
            ary[n]=employee;n++; // 従業員
            ary[n]=notice_year;n++; // 周知年
            ary[n]=check_year;n++; // 点検年
            ary[n]=watch;n++; // 集中監視
            ary[n]=place;n++; // 設置場所
            ary[n]=wall;n++; // 隔壁
            ary[n]=cover;n++; // 収納覆
            ary[n]=top_cover;n++; // 上部覆
            ary[n]=m_valve;n++; // Mガス栓
            ary[n]=t_valve;n++; // Tガス栓
            ary[n]=vapor;n++; // 気化
            ary[n]=corrosion;n++; // 腐食
            ary[n]=fall;n++; // 転倒
            ary[n]=fire;n++; // 火気
            ary[n]=drain;n++; // ドレン
            ary[n]=cutoff;n++; // 中断設備
            ary[n]=sign;n++; // 標識
            ary[n]=fire_dist;n++; // 火気距離
            ary[n]=supply;n++; // 供給能力
            // The total is the only derived value here, written as a plain decimal integer.
            ary[n]=Integer.toString(total);n++; // 合計貯蔵量
        }
        return ary;
    }
}
