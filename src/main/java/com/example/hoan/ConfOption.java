/*
 * Loads lookup tables and options from the app database into static fields, and reads two flags
 * from a text file. conf_dict refills dict, maker and the three code arrays on each call, sets
 * label and trade-name strings, and reads two options. A table with no rows leaves a one-element
 * array holding "". Values that conf_dict only overwrites when a row exists keep their earlier
 * contents otherwise: yago, cstm_keta, jpzip, and varLabel's defaults. conf_opt can only turn
 * noPref and hoanCenter on, never off.
 */
package com.example.hoan;

import android.database.Cursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/*
読み込むテーブル
オプション   moptions
項目名	  mlabel
メーカコード mmaker
機器コード  mcodetbl
機器種別   mkigusyubetu
機器種別２ mkigusyubetu2
設備仕様   msetubisi
屋号       myago

sd + "0FromTo/option.txt" から noPref, hoanCenter を読み込む
 */
public class ConfOption {
	/**
	 * Copies HoanMainActivity.sd when this class is first loaded; a later reassignment of that
	 * field is not seen here.
	 */
	public static String  sd = HoanMainActivity.sd;
	
	public static void conf_dict(){
		dict  = 	new HashMap<String,String>();
		maker = 	new HashMap<String,String>();
		int i;
				
		Cursor c1 = HoanMainActivity.db.rawQuery("select code,name from mcodetbl order by code" , null );
		if(c1.getCount() != 0) {      
		    c1.moveToFirst();
		    for(i=0;i<c1.getCount();i++){
		    	// Codes are keyed as strings, and a duplicate code keeps the later row's name.
		    	dict.put(c1.getString(0),c1.getString(1));
		    	c1.moveToNext();
		    }	
		}
		c1.close();

		Cursor c2 = HoanMainActivity.db.rawQuery("select code,name from mmaker order by code" , null );
		if(c2.getCount() != 0) {      
		    c2.moveToFirst();
		    for(i=0;i<c2.getCount();i++){
		    	maker.put(c2.getString(0),c2.getString(1));
		    	c2.moveToNext();
		    }	
		}
		c2.close();
		
		Cursor c3 = HoanMainActivity.db.rawQuery("select code,name from mkigusyubetu order by code" , null );
		kigusyubetu    = new String[]{""};
		if(c3.getCount() != 0) {      
		    kigusyubetu   = new String[c3.getCount()];
		    c3.moveToFirst();
		    for(i=0;i<c3.getCount();i++){
		    	// The array is indexed by the code value, so codes must run from 0 to count - 1.
		    	// For example, codes 0, 1, 2 fill a 3-slot array, while codes 1, 2, 3 would index
		    	// past its end.
		    	kigusyubetu[c3.getInt(0)] = c3.getString(1);
		    	c3.moveToNext();
		    }	
		}
		c3.close();
		
		Cursor c4 = HoanMainActivity.db.rawQuery("select code,name from mkigusyubetu2 order by code" , null );
		kigusyubetu2    = new String[]{""};
		if(c4.getCount() != 0) {      
		    kigusyubetu2   = new String[c4.getCount()];
		    c4.moveToFirst();
		    for(i=0;i<c4.getCount();i++){
		    	kigusyubetu2[c4.getInt(0)] = c4.getString(1);
		    	c4.moveToNext();
		    }	
		}
		c4.close();
		
		Cursor c5 = HoanMainActivity.db.rawQuery("select code,name from msetubisi order by code" , null );
		setubisi    = new String[]{""};
		if(c5.getCount() != 0) {      
		    setubisi   = new String[c5.getCount()];
		    c5.moveToFirst();
		    for(i=0;i<c5.getCount();i++){
		    	// Unlike the two arrays above, this one is indexed by row position, so slot i
		    	// holds the name of the i-th code in ascending order.
		    	setubisi[i] = c5.getString(1);
		    	c5.moveToNext();
		    }	
		}
		c5.close();
		
		// Slot 0 is always ""; slots 1 to 13 keep these defaults unless mlabel has a row, in which
		// case its columns label1 to label13 replace them.
		varLabel = new String[]{"",
				"保安センタコード","緊急連絡先",
				"図面番号","大家または管理会社",
				"供給用途","単独・集合",
				"自家・借家","家屋区分",
				"飲食店連絡者","選任日",
				"従業員数","集中監視","備考"};
		Cursor c6 = HoanMainActivity.db.rawQuery("select * from mlabel " , null);
		if(c6.getCount() != 0) {   
			c6.moveToFirst();
			varLabel[1] = c6.getString(c6.getColumnIndex("label1"));
			varLabel[2] = c6.getString(c6.getColumnIndex("label2"));
			varLabel[3] = c6.getString(c6.getColumnIndex("label3"));
			varLabel[4] = c6.getString(c6.getColumnIndex("label4"));
			varLabel[5] = c6.getString(c6.getColumnIndex("label5"));
			varLabel[6] = c6.getString(c6.getColumnIndex("label6"));
			varLabel[7] = c6.getString(c6.getColumnIndex("label7"));
			varLabel[8] = c6.getString(c6.getColumnIndex("label8"));
			varLabel[9] = c6.getString(c6.getColumnIndex("label9"));
			varLabel[10]= c6.getString(c6.getColumnIndex("label10"));
			varLabel[11]= c6.getString(c6.getColumnIndex("label11"));
			varLabel[12]= c6.getString(c6.getColumnIndex("label12"));
			varLabel[13]= c6.getString(c6.getColumnIndex("label13"));
		}
		c6.close();
		
		//オプションを取得
		Cursor c7 = HoanMainActivity.db.rawQuery("select * from moptions " , null);
		if(c7.getCount() != 0) {   
			c7.moveToFirst();
			// cstm_keta keeps its default of 4 when moptions has no row.
			cstm_keta = c7.getInt(c7.getColumnIndex("cstm_keta"));
			// jpzip is only ever set to true here, never reset to false.
			if(c7.getInt(c7.getColumnIndex("jpost")) == 1) jpzip = true;
		}
		c7.close();	
		
		// Only the row with _id 0 is read, and yago[0] stays "".
		Cursor c8 = HoanMainActivity.db.rawQuery("select * from myago where _id=0" , null);
		if(c8.getCount() != 0) {   
			c8.moveToFirst();
			yago[1] = c8.getString(c8.getColumnIndex("yago1"));
			yago[2] = c8.getString(c8.getColumnIndex("yago2"));
			yago[3] = c8.getString(c8.getColumnIndex("yago3"));
			yago[4] = c8.getString(c8.getColumnIndex("yago4"));
			yago[5] = c8.getString(c8.getColumnIndex("yago5"));
		}
		c8.close();
	}
	
	
	
	public static HashMap<String,String> dict = new HashMap<String,String>();
	public static HashMap<String,String> maker = new HashMap<String,String>();
	public static String[] yago = {"","","","","",""};
	public static int cstm_keta = 4;
	public static String[] varLabel;
	public static String[] kigusyubetu;
	public static String[] kigusyubetu2;
	public static String[] setubisi;
	public static boolean jpzip=false;
	
	public static boolean noPref=false;
	public static boolean hoanCenter=false;
	
	/**
	 * Each line is "key,value" with extra fields ignored. Only the exact value "True" sets a flag;
	 * for example, "noPref,true" leaves noPref unchanged. If the file is missing, the method
	 * returns at once and no flag changes.
	 */
	public static void conf_opt(){
		File file=new File(sd+"0FromTo/option.txt");
		if(file.exists()==false)return;
		
		BufferedReader br;
		String[] buf;
		
		String linea;
		try{
			br = new BufferedReader(new FileReader(file));	
			for(;;){				
				linea = br.readLine();

				if(linea==null)break;
				
				if(linea.equals(""))continue;
				
				buf=linea.split(",");
				// Blank lines and lines without a comma are skipped.
				if(buf.length<2)continue;
				if(buf[0].equals("noPref")){
					if(buf[1].equals("True")){noPref=true;}
				}
				if(buf[0].equals("hoanCenter")){
					if(buf[1].equals("True")){hoanCenter=true;}
				}
			}
			br.close();
		}catch (IOException e){   
			// A read error ends the method quietly; flags already set stay set.
			return;
		}       
		
		return;
	}
}
