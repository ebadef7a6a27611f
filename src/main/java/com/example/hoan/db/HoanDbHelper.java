/*
 * Builds and seeds a local SQLite database of gas-equipment inspection records through Android's
 * SQLiteOpenHelper. When the database is first opened, onCreate runs CREATE TABLE statements for
 * customer, equipment, inspection and lookup tables. It then calls insCode to fill the lookup
 * tables, and insSampleData to add one demo customer whose integer columns point at those lookup
 * codes. Each of these three methods stores SQL text in a fixed-size String array with a running
 * count, then passes the first count entries to execSQL in array order. onUpgrade runs one CREATE
 * TABLE statement for a move from version 1 to 2. Two static fields hold the external storage root
 * path.
 */
package com.example.hoan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * The helper holds no connection until getReadableDatabase or getWritableDatabase is called.
 * SQLiteOpenHelper then opens cshoan.db and compares the file's stored version with DB_VERSION to
 * choose onCreate or onUpgrade. onCreate runs only when the stored version is 0, so edits to its
 * statements or seed rows reach only newly created databases. Existing installs see a change only
 * if DB_VERSION is raised and onUpgrade handles that step.
 */
public class HoanDbHelper extends SQLiteOpenHelper {

	//データファイル名
	static final String DB_NAME = "cshoan.db";
    //データベースバージョン
    static final int DB_VERSION = 1;
	
    //コンストラクタ
    public HoanDbHelper(Context context) {
		// A null cursor factory makes queries return the platform's default cursor. Constructing
		// the helper does no disk work. Because the file name has no directory part, the file is
		// placed in the app's private databases folder.
		super(context, DB_NAME, null, DB_VERSION);
	}

    //外部ストレージのパス
    static File file = Environment.getExternalStorageDirectory();
    /**
     * Computed once, when the class loads, by appending a slash to the external storage root so a
     * file name can be concatenated directly: a root of /sdcard gives /sdcard/. Both fields are
     * static, so every helper instance shares them. Whether the path can be read or written
     * depends on the storage permissions the app holds.
     */
    static String sd = file.getPath() + "/";


    /**
     * SQLiteOpenHelper calls onCreate inside a transaction it opened. If any execSQL below throws,
     * for example on a malformed statement or a repeated primary key in the seed rows, the whole
     * creation is rolled back, the stored version stays 0, and creation runs again on the next
     * open. All tables are created before insCode and insSampleData run, because both methods
     * insert into tables made here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	
		// Only slots 0 to c-1 are filled and the rest stay null. The execution loop therefore
		// stops at c rather than at str.length, since passing a null entry to execSQL would throw.
		String[] str;
		 
		// c is both the next free slot and, after the last assignment, the number of statements.
		// Thirty-six CREATE TABLE strings are stored, so c ends at 36. With 100 slots, a 101st
		// statement would throw ArrayIndexOutOfBoundsException at the str[c++] that overruns the
		// array.
		int c = 0; //値設定用カーソル
		// Index for the execution loop only; it takes no part in building the statements.
		int i = 0; //文作成用変数

		 //テーブル作成
		 str = new String[100];	//文作成用配列

         //kigu_seizoNo 	機器製造番号テーブル
         str[c++] = "CREATE TABLE kigu_seizoNo ( cstmid integer NOT NULL, _id integer NOT NULL, seizoNo text, PRIMARY KEY  (cstmid,_id)) ;";

         //alarm 	警報器テーブル
		str[c++] = "CREATE TABLE alarm ( cstmid integer NOT NULL, _id integer NOT NULL,指導法定 integer ,コード4 integer ,メーカー integer ,型式 text ,数量 integer ,形態 integer ,製造年月 text ,有効年月 text ,判定 integer ,必要数 integer ,不足数 integer ,設置場所 integer ,規格 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//gaikan 	外観テーブル
		str[c++] = "CREATE TABLE gaikan ( cstmid integer NOT NULL, _id integer NOT NULL,腐食 integer ,割れ integer ,つぶれ integer ,防食 integer ,バルブ integer ,固定 integer ,判定 integer ,ガス管 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//itaku_each 	委託契約Eテーブル
		str[c++] = "CREATE TABLE itaku_each ( cstmid integer NOT NULL, a保業1 integer , a保業2 integer , a保業3 integer , a保業4 integer , a保業5 integer , a保業6 integer , a保業7 integer , b保業1 integer , b保業2 integer , b保業3 integer , b保業4 integer , b保業5 integer , b保業6 integer , b保業7 integer , PRIMARY KEY  (cstmid)) ;";
		//kigu 	機器○テーブル
		str[c++] = "CREATE TABLE kigu ( cstmid integer NOT NULL, _id integer NOT NULL,種別 integer ,メーカー integer ,型式 text ,台数 integer ,コード5 integer ,コード6 integer ,コード7 integer ,コード8 integer ,コード91 integer ,コード92 integer ,コード10 integer ,消費量 real ,設置年月 text ,製造年月 text ,判定 integer ,排気筒 integer ,換気扇 integer ,開口部 integer ,燃焼状態 integer ,ガス漏れ integer ,規格 integer, PRIMARY KEY  (cstmid,_id)) ;";
		//kigu2 	機器○の2
		str[c++] = "CREATE TABLE kigu2 ( cstmid integer NOT NULL, _id integer NOT NULL,種別 integer ,コード10 integer ,排気筒 integer ,換気扇 integer ,給排気開口部 integer ,判定 integer ,ラベル表示 integer ,coVal real, PRIMARY KEY  (cstmid,_id)) ;"; 
		//kihon 	基本テーブル
		str[c++] = "CREATE TABLE kihon ( cstmid integer NOT NULL,閉栓 integer ,顧客コード text ,地図番号 text ,氏名 text ,氏名2 text ,電話番号 text ,郵便番号 text ,住所1 integer ,住所2 integer ,住所3 text ,販売店からの距離 real ,緊急出動時間 integer ,大家または管理会社 text ,緊急連絡先 text ,緊急連絡先2 text ,コード1 integer ,コード1_2 integer ,コード1_3 integer ,家屋区分1 integer ,家屋区分2 integer ,点検調査日 text ,保安業務実施者 text , addr12 text , PRIMARY KEY  (cstmid)) ;";
		//kihon3 	基本テーブル続き
		str[c++] = "CREATE TABLE kihon3 ( cstmid integer NOT NULL,選任日 text ,容器種別 integer ,保連担当 text ,集中監視 integer ,設置場所 integer ,隔壁 integer ,収納覆 integer ,上部覆 integer , Mガス栓 integer , Tガス栓 integer ,気化 integer ,腐食 integer ,転倒 integer ,ドレン integer ,中断設備 integer ,標識 integer ,火気距離 integer ,容器1 integer ,容器2 integer ,容器1数 integer ,容器2数 integer ,従業員 text ,周知年 integer ,点検年 integer ,火気 integer ,供給能力 integer , PRIMARY KEY  (cstmid)) ;";
		//kihon4 	基本テーブル続き2
		str[c++] = "CREATE TABLE kihon4 ( cstmid integer NOT NULL,保安距離 integer ,換気口 integer ,柵へい integer ,警戒標 integer ,消火器 integer ,屋根 integer , PRIMARY KEY  (cstmid)) ;";
		//koji 	工事テーブル
		str[c++] = "CREATE TABLE koji ( cstmid integer NOT NULL, _id integer NOT NULL,施工会社 integer , A供給管 integer , A配管 integer , M配管 real ,保持時間 integer , M供給管 real ,試験圧力 real ,施工年月日 text ,検査年月日 text ,設備士 integer ,試験内容 integer ,試験器具 integer ,漏れ integer ,判定 integer ,施工後の表示 integer ,試験対象 integer ,供給管使用材料 integer ,配管使用材料 integer ,終了圧力 real ,差圧力 real , PRIMARY KEY  (cstmid,_id)) ;";
		//koji3 	工事テーブル続き
		str[c++] = "CREATE TABLE koji3 ( cstmid integer NOT NULL, A1 integer , A2 integer , M2 real ,分 integer , M1 real , P real ,試験器具 integer ,漏れ integer ,判定 integer , PRIMARY KEY  (cstmid)) ;";
		//leaktest 	漏れ検査テーブル
		str[c++] = "CREATE TABLE leaktest ( cstmid integer NOT NULL, _id integer NOT NULL,検査日 text ,検査方法 integer ,結果 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//maisetu 	埋設テーブル
		str[c++] = "CREATE TABLE maisetu ( cstmid integer NOT NULL,区分 integer ,材料 integer ,状態 integer ,建築物構造 integer ,安全器具 integer ,設置日 text ,工事年月日 text ,図面番号 text , PRIMARY KEY  (cstmid)) ;";
		//maisetu2 	埋設テーブル続き その2
		str[c++] = "CREATE TABLE maisetu2 ( cstmid integer NOT NULL, _id integer NOT NULL,埋設部 integer ,地盤沈下 integer ,地下ピット integer ,土壌影響 integer ,腐食 integer ,割れ integer ,防食 integer ,判定 integer ,ガス管 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//mcenter 	センターコードテーブル
		str[c++] = "CREATE TABLE mcenter ( code integer NOT NULL, name text , num text , jusyo text , PRIMARY KEY  (code)) ;";
		//mcodetbl 	コードテーブル
		str[c++] = "CREATE TABLE mcodetbl ( code integer NOT NULL, name text , PRIMARY KEY  (code)) ;";
		//meter 	ガスメーターテーブル
		str[c++] = "CREATE TABLE meter ( cstmid integer NOT NULL, _id integer NOT NULL,種別 integer ,メーカー integer ,製造番号 text ,型式 text ,入口 integer ,最大流量 real ,交換期限 text ,交換期限年号 text ,腐食 integer ,割れ integer ,漏れ integer ,緩み integer ,警報表示 integer ,判定 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//mitaku 	委託テーブル
		str[c++] = "CREATE TABLE mitaku ( a保業1 integer , a保業2 integer , a保業3 integer , a保業4 integer , a保業5 integer , a保業6 integer , a保業7 integer , b保業1 integer , b保業2 integer , b保業3 integer , b保業4 integer , b保業5 integer , b保業6 integer , b保業7 integer ) ;";
		//mjuryosya 	受領者テーブル
		str[c++] = "CREATE TABLE mjuryosya ( code integer NOT NULL, name text , PRIMARY KEY  (code)) ;";
		//mkigusyubetu 	機器種別テーブル
		str[c++] = "CREATE TABLE mkigusyubetu ( code integer NOT NULL, name text , jun integer , PRIMARY KEY  (code)) ;";
		//mkigusyubetu2 	機器種別2テーブル
		str[c++] = "CREATE TABLE mkigusyubetu2 ( code integer NOT NULL, name text , jun integer , PRIMARY KEY  (code)) ;";
		//mlabel 	ラベルテーブル
		str[c++] = "CREATE TABLE mlabel ( _id integer , label1 text , label2 text , label3 text , label4 text , label5 text , label6 text , label7 text , label8 text , label9 text , label10 text , label11 text , label12 text , label13 text , label14 text , label15 text , label16 text , label17 text , label18 text , label19 text , label20 text , budrive text , btprintegerer integer , comNum integer , PRIMARY KEY  (_id)) ;";
		//mmaker 	メーカーテーブル
		str[c++] = "CREATE TABLE mmaker ( code integer NOT NULL, name text , PRIMARY KEY  (code)) ;";
		//moptions 	各種オプションテーブル
		str[c++] = "CREATE TABLE moptions ( _id integer unsigned NOT NULL, cstm_keta integer , bu_drive text , zdrive text , tax real , bill_trns_omit text , jpost integer , printeger_point text , calc_pointeger text , per_pointeger integer , yobi_zan_of_ippon real , plan_days integer , nengo_kanzan integer , pre_syohi_prn text , printeger_other text , nyukin_plan_month text , winfontindex integer unsigned , holdDataYear integer unsigned , holdHisYear integer unsigned , genryo_tyosei integer unsigned , tyosei_prn integer unsigned , tyosei_gaku real , tyosei_yokoku real , smpl_deleted integer unsigned , PRIMARY KEY  (_id)) ;";
		//msetubisi 	設備士テーブル
		str[c++] = "CREATE TABLE msetubisi ( code integer NOT NULL, name text , jun integer , PRIMARY KEY  (code)) ;";
		//msyuti_bunsyo 	周知文章テーブル
		str[c++] = "CREATE TABLE msyuti_bunsyo ( code integer NOT NULL, name text , jun integer , PRIMARY KEY  (code)) ;";
		//myago 	屋号テーブル
		str[c++] = "CREATE TABLE myago ( _id integer unsigned NOT NULL, yago1 text , yago2 text , yago3 text , yago4 text , yago5 text , PRIMARY KEY  (_id)) ;";
		//pre_jusyo1 	住所マスター１テーブル
		str[c++] = "CREATE TABLE pre_jusyo1 ( code integer NOT NULL, jusyo text , PRIMARY KEY  (code)) ;";
		//pre_jusyo2 	住所マスター２テーブル
		str[c++] = "CREATE TABLE pre_jusyo2 ( city integer NOT NULL, code integer NOT NULL, jusyo text , jun integer , PRIMARY KEY  (city,code)) ;";
		//reg 	調整器テーブル
		str[c++] = "CREATE TABLE reg ( cstmid integer NOT NULL, _id integer NOT NULL,種別 integer ,メーカー integer ,型式 text ,流量 real ,燃焼器入口 real ,調整圧力 real ,閉塞圧 real ,製造年月 text ,有効年月 text ,腐食 integer ,割れ integer ,漏れ integer ,緩み integer ,老朽化 integer ,容量不足 integer ,判定 integer ,調整器出口 real, PRIMARY KEY  (cstmid,_id)) ;";
		//safe 	安全器具テーブル
		str[c++] = "CREATE TABLE safe ( cstmid integer NOT NULL, _id integer NOT NULL,コード3 integer ,メーカー integer ,製造年月 text ,有効年月 text ,有効年月年号 text ,腐食 integer ,割れ integer ,漏れ integer ,老朽化 integer ,判定 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//sen 	ガス栓テーブル
		str[c++] = "CREATE TABLE sen ( cstmid integer NOT NULL, _id integer NOT NULL,コード5 integer ,コード6 integer ,口数 integer ,メーカー integer ,型式 text ,流量 real ,未使用 integer ,安全装置 integer ,ゴムキャップ等 integer ,プラグ止 integer ,判定 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//sogohantei 	総合判定テーブル
		str[c++] = "CREATE TABLE sogohantei ( cstmid integer NOT NULL,点検調査実施日 text ,点検調査員名 text ,総合判定 integer ,改善通知事項1 integer ,改善通知事項2 integer ,改善通知事項3 integer , PRIMARY KEY  (cstmid)) ;";
		//stzk 	接続具テーブル
		str[c++] = "CREATE TABLE stzk ( cstmid integer NOT NULL, _id integer NOT NULL,コード2 integer ,長さ real ,本数 integer ,製造年月 text ,有効年月 text ,腐食 integer ,割れ integer ,漏れ integer ,老朽化 integer ,判定 integer , PRIMARY KEY  (cstmid,_id)) ;";
		//syuti 	周知テーブル
		str[c++] = "CREATE TABLE syuti ( cstmid integer NOT NULL, _id integer NOT NULL,日付 text NOT NULL,区分 integer ,内容 text ,実施者 integer ,受領者 integer , PRIMARY KEY  (cstmid,_id,日付)) ;";
		//zairyo 	配管材料テーブル
		str[c++] = "CREATE TABLE zairyo ( cstmid integer NOT NULL, _id integer NOT NULL,コード11a integer ,コード11b integer ,口径11a integer ,口径11b integer ,長さ11a real ,長さ11b real ,コード12a integer ,コード12b integer ,口径12a integer ,口径12b integer ,数量12a integer ,数量12b integer ,所有関係 integer , PRIMARY KEY  (cstmid,_id)) ;";
		
		// No table declares a foreign key, so the CREATE TABLE strings could run in any order.
		// SQLite accepts the Japanese column names as plain identifiers. It maps declared types by
		// affinity, so the integer unsigned columns in moptions and myago act as ordinary INTEGER
		// columns with no sign check. Tables keyed on cstmid alone hold one row per customer,
		// while tables keyed on (cstmid,_id) hold numbered rows under one customer. syuti adds 日付
		// to its key, and mitaku declares no key, leaving only SQLite's implicit rowid.
		for(i = 0; i < c; i++){
			// execSQL runs one statement and returns no result. Any SQL error surfaces as an
			// exception that ends onCreate and triggers the rollback described above.
			db.execSQL(str[i]);
		}


		//コードＤＢの作成
		insCode(db);

        //サンプルデータの作成
        insSampleData(db);

    }

    //データベースのバージョンが上がったときに呼ばれる
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this method only when the stored version is lower than
        // DB_VERSION, so it is not reached while DB_VERSION is 1. The test matches exactly the
        // step from 1 to 2. A database moving from 1 straight to 3, or from 2 to 3, skips this
        // branch. The call runs inside the helper's transaction, so a throw here rolls back and
        // leaves the stored version unchanged.
        if(oldVersion == 1 && newVersion == 2){
            // The statement text matches the kigu_seizoNo definition in onCreate, so a database
            // upgraded by this branch and one created fresh have the same columns and key for that
            // table.
            db.execSQL("CREATE TABLE kigu_seizoNo ( cstmid integer NOT NULL, _id integer NOT NULL, seizoNo text, PRIMARY KEY  (cstmid,_id)) ;");
        }
    }

    /**
     * Inserts one demo customer, cstmid 1030, into the customer and equipment tables; onCreate
     * calls it after insCode. The inserts give no column list, so SQLite matches each VALUES tuple
     * to the columns by position in CREATE TABLE order, and the tuple must hold exactly as many
     * values as the table has columns. For example, kihon has 24 columns and its tuple has 24
     * values. Adding, removing or reordering a column in onCreate means editing the matching
     * tuples here, or execSQL throws during creation.
     */
    public void insSampleData(SQLiteDatabase db){
        String[] str;
        // Ends at 26 after the last insert, well within the 100 slots of str.
        int c = 0; //値設定用カーソル
        int i = 0; //文作成用変数

        //文作成用配列
        str = new String[100];

        // The numeric codes in kihon refer to Mcodetbl rows written by insCode, though no
        // constraint enforces this. 101 falls in the block based at 100, 121 in the block at 120,
        // and 141 and 161 in the blocks at 140 and 160. Text columns take quoted values, and ''
        // stores an empty string rather than NULL.
        str[c++] = "insert into kihon values(1030,0,'03-07141-000','12321','サンプル商事','','090-0000-0000','000-0000',1,6,'1420-5',10,20,'','サンプル振興局 0000-00-0000','',101,121,1,141,161,'2012/07/24','3','サンプル市サンプル町');";
        // kihon3 is keyed on cstmid alone, so this is the single continuation row for customer
        // 1030. Its 27 values follow the 27 declared columns. Codes 21, 16 and 17 come from the
        // Mcodetbl blocks at 20 and 15, and the final 76 comes from the block at 75.
        str[c++] = "insert into kihon3 values(1030,'',21,'',1,7,11,16,16,16,16,16,17,17,17,17,11,2,20,0,2,0,'',2,4,17,76);";
        // The three gaikan rows use _id 2, 1 and 0 under one customer, keeping each (cstmid,_id)
        // pair distinct. Reusing an _id would raise a constraint error and abort onCreate. The
        // last value fills ガス管 with 1105 or 1101 from the piping block at 1100. The 76 in the
        // check columns is the block-75 code named 良.
        str[c++] = "insert into gaikan values(1030,2,76,76,76,76,76,76,76,1105);";
        str[c++] = "insert into gaikan values(1030,1,76,76,76,76,76,76,76,1101);";
        // _id 0 is an accepted key value, because the key columns are only declared NOT NULL
        // integers with no lower bound.
        str[c++] = "insert into gaikan values(1030,0,76,76,76,76,76,76,76,1101);";
        // In this maisetu2 row, 腐食 and 防食 hold 77 while the other checks hold 76. The sample
        // therefore contains both named codes of the block at 75. 1103 and 1105 in ガス管 come from
        // the piping block.
        str[c++] = "insert into maisetu2 values(1030,2,28,18,17,16,77,76,77,76,1103);";
        str[c++] = "insert into maisetu2 values(1030,1,54,16,16,16,76,76,76,76,1105);";

        // reg has 19 columns and this tuple 19 values. Real-typed pressure columns take decimals
        // such as 2.8 and 2.9. The 75 in 容量不足 is the empty-named base row of its block, not one of
        // the named codes. 43 in 種別 comes from the block at 40, and 101 in メーカー is a key of
        // Mmaker.
        str[c++] = "insert into reg values(1030,1,43,101,'AS6Z',84,2.8,2.8,3,'2003/02/01','2013/02/01',76,76,76,76,76,75,76,2.9);";
        // コード2 values 205 and 201 come from the Mcodetbl block at 200. 長さ is a real column, so
        // 0.60 is stored as the number 0.6.
        str[c++] = "insert into stzk values(1030,2,205,0.60,1,'2002/04/01','2012/04/01',76,76,76,76,76);";
        str[c++] = "insert into stzk values(1030,1,201,0.75,1,'2003/02/01','2013/02/01',76,76,76,76,76);";
        // NULL is accepted in the four check columns because only cstmid and _id are declared NOT
        // NULL. Code reading safe must therefore handle NULL as well as codes. 301 and 305 come
        // from the block at 300.
        str[c++] = "insert into safe values(1030,2,301,201,'2012/03/01','2022/03/01','',NULL,NULL,NULL,NULL,76);";
        str[c++] = "insert into safe values(1030,1,305,201,'2012/05/01','2022/05/01','',76,76,76,76,76);";
        // meter's 16 values fill its 16 columns. The serial number is quoted, so its leading zeros
        // survive. An unquoted literal would first be parsed as a number, losing the zeros before
        // the text column stored it.
        str[c++] = "insert into meter values(1030,1,53,301,'0017983','SY25MT',62,2.5,'2019/03/01','(平 24)',76,76,76,76,16,76);";
        // alarm rows take 46 from the block at 45, and 66 or 67 from the block at 65. 必要数 and 不足数
        // hold plain counts (2 and 1 here, 1 and 0 in the next row), not codes.
        str[c++] = "insert into alarm values(1030,2,46,408,406,'RCHO',0,66,'2012/05/01','2017/05/01',76,2,1,76,77);";
        str[c++] = "insert into alarm values(1030,1,46,401,404,'YA-F67',1,67,'2010/03/01','2015/03/01',76,1,0,76,76);";
        // In sen, コード5 501 comes from the block at 500 and コード6 601 or 602 from the block at 600.
        // 口数 holds a count of 1 or 2, and 流量 is a real value.
        str[c++] = "insert into sen values(1030,2,501,601,1,501,'AKB',15.4,16,16,16,16,76);";
        str[c++] = "insert into sen values(1030,1,501,602,2,500,'KCO-11K',15.4,17,17,17,16,76);";
        // This kigu row leaves 排気筒, 換気扇 and 開口部 NULL, while the next row stores 0 in them. Code
        // reading kigu sees NULL and 0 as different stored values. 種別 8 and 3 are keys of
        // Mkigusyubetu, and 消費量 is a real column.
        str[c++] = "insert into kigu values(1030,2,8,611,'PH-55BW',1,1,6,5,2,3,0,1,11.3,'2010/03/01','2010/01/01',76,NULL,NULL,NULL,76,16,76);";
        str[c++] = "insert into kigu values(1030,1,3,603,'IC-E7000CF',1,1,2,1,0,2,0,1,8.8,'2002/05/01','2001/12/01',76,0,0,0,76,16,76);";
        // Four koji rows for one customer use _id 4 down to 1. 試験内容 takes 5101 or 5102 from the
        // block at 5100, and 試験器具 takes 5202 or 5204 from the block at 5200. 施工年月日 is NULL in two
        // rows, and the two trailing pressure columns are NULL in all four.
        str[c++] = "insert into koji values(1030,4,0,15,15,0.3,5,2.5,4.04,NULL,'2012/05/04',1,5101,5202,16,76,11,13,21,1,NULL,NULL);";
        str[c++] = "insert into koji values(1030,3,0,15,15,0.3,5,2.5,8.03,NULL,'2012/05/03',5,5102,5204,16,76,11,13,21,1,NULL,NULL);";
        // Date columns hold text in yyyy/MM/dd form. Such values compare correctly as strings only
        // while every value keeps that zero-padded width.
        str[c++] = "insert into koji values(1030,2,4,15,15,0.3,5,2.5,4.01,'2012/03/03','2012/05/05',1,5101,5204,16,76,11,8,21,1,NULL,NULL);";
        str[c++] = "insert into koji values(1030,1,3,15,15,0.3,5,2.5,8.5,'2000/04/01','2000/04/01',3,5102,5202,16,76,11,13,21,1,NULL,NULL);";
        // sogohantei points at the sentence rows of Mcodetbl: 9002 from the block at 9000, and
        // 9022, 9043 and 9062 from the blocks at 9020, 9040 and 9060, one per notice column.
        str[c++] = "insert into sogohantei values(1030,'2012/09/02','1',9002,9022,9043,9062);";

        //サンプル用の製造番号
        str[c++] = "insert into kigu_seizoNo values(1030,1,'12345');";
        // These rows share (cstmid,_id) with the two kigu rows, 1030 with _id 1 and 2. Equal key
        // values are the only link between a serial number and its device row.
        str[c++] = "insert into kigu_seizoNo values(1030,2,'67890');";


        // Runs the 26 inserts inside the onCreate transaction. A second call to insSampleData on
        // the same database would throw at the first insert, because kihon already holds cstmid
        // 1030.
        for(i = 0; i < c; i++){
            db.execSQL(str[i]);
        }


    }






    /**
     * Fills the lookup tables that the other tables' integer columns refer to: Mcodetbl first,
     * then Mkigusyubetu, Mkigusyubetu2, Mmaker, Msetubisi, Myago, pre_jusyo1 and pre_jusyo2.
     * SQLite matches table names case-insensitively, so Mcodetbl and the other capitalised names
     * reach the lowercase tables made in onCreate. Each code is a primary key, so a new code must
     * be unused across the whole table, not just within its block; a repeat makes execSQL throw
     * and rolls back onCreate.
     */
    public void insCode(SQLiteDatabase db){

        String[] str;

        int c = 0; //値設定用カーソル
        int i = 0; //文作成用変数
        // 331 statements are stored, 280 of them into Mcodetbl. That leaves 69 free slots before
        // str[c++] throws ArrayIndexOutOfBoundsException.
        str = new String[400];

        // Mcodetbl groups codes in blocks. Each block opens with a row at a round base code whose
        // name is empty, followed by the named choices; for example, 75 is empty, then 76 and 77.
        // A lookup of a base code therefore returns an empty name, and -1 and 0 behave the same
        // way. Rows are found by key, so the order of blocks in this method, such as 120, 140 and
        // 160 coming after 9060, does not affect the table.
        str[c++] = "insert into Mcodetbl values(-1,'');";
        str[c++] = "insert into Mcodetbl values(0,'');";
        str[c++] = "insert into Mcodetbl values(1,'無');";
        str[c++] = "insert into Mcodetbl values(2,'有（片方向）');";
        str[c++] = "insert into Mcodetbl values(3,'有（双方向）');";

        str[c++] = "insert into Mcodetbl values(5,'');";
        str[c++] = "insert into Mcodetbl values(6,'屋内');";
        str[c++] = "insert into Mcodetbl values(7,'屋外');";

        str[c++] = "insert into Mcodetbl values(10,'');";
        str[c++] = "insert into Mcodetbl values(11,'不要');";
        str[c++] = "insert into Mcodetbl values(12,'要(良)');";
        str[c++] = "insert into Mcodetbl values(13,'要(否)');";

        str[c++] = "insert into Mcodetbl values(15,'');";
        str[c++] = "insert into Mcodetbl values(16,'無');";
        str[c++] = "insert into Mcodetbl values(17,'有');";
        str[c++] = "insert into Mcodetbl values(18,'有(良)');";
        str[c++] = "insert into Mcodetbl values(19,'有(否)');";

        str[c++] = "insert into Mcodetbl values(20,'');";
        str[c++] = "insert into Mcodetbl values(21,'容器');";
        str[c++] = "insert into Mcodetbl values(22,'貯槽');";
        str[c++] = "insert into Mcodetbl values(23,'バルク');";

        str[c++] = "insert into Mcodetbl values(25,'');";
        str[c++] = "insert into Mcodetbl values(26,'単独');";
        str[c++] = "insert into Mcodetbl values(27,'集合');";

        str[c++] = "insert into Mcodetbl values(30,'');";
        str[c++] = "insert into Mcodetbl values(31,'自家');";
        str[c++] = "insert into Mcodetbl values(32,'借家');";

        str[c++] = "insert into Mcodetbl values(35,'');";
        str[c++] = "insert into Mcodetbl values(36,'戸建');";
        str[c++] = "insert into Mcodetbl values(37,'アパート');";
        str[c++] = "insert into Mcodetbl values(38,'マンション');";
        str[c++] = "insert into Mcodetbl values(39,'その他');";

        str[c++] = "insert into Mcodetbl values(40,'');";
        str[c++] = "insert into Mcodetbl values(41,'単体');";
        str[c++] = "insert into Mcodetbl values(42,'手動');";
        str[c++] = "insert into Mcodetbl values(43,'自動');";

        str[c++] = "insert into Mcodetbl values(45,'');";
        str[c++] = "insert into Mcodetbl values(46,'指導');";
        str[c++] = "insert into Mcodetbl values(47,'法定');";

        str[c++] = "insert into Mcodetbl values(50,'');";
        str[c++] = "insert into Mcodetbl values(51,'B');";
        str[c++] = "insert into Mcodetbl values(52,'H');";
        str[c++] = "insert into Mcodetbl values(53,'S');";
        str[c++] = "insert into Mcodetbl values(54,'SB');";
        str[c++] = "insert into Mcodetbl values(55,'E');";
        str[c++] = "insert into Mcodetbl values(56,'EB');";
        str[c++] = "insert into Mcodetbl values(57,'N');";
        str[c++] = "insert into Mcodetbl values(58,'中圧');";
        str[c++] = "insert into Mcodetbl values(59,'その他');";

        str[c++] = "insert into Mcodetbl values(60,'');";
        str[c++] = "insert into Mcodetbl values(61,'右');";
        str[c++] = "insert into Mcodetbl values(62,'左');";

        str[c++] = "insert into Mcodetbl values(65,'');";
        str[c++] = "insert into Mcodetbl values(66,'単体');";
        str[c++] = "insert into Mcodetbl values(67,'連動');";
        str[c++] = "insert into Mcodetbl values(68,'併用');";

        str[c++] = "insert into Mcodetbl values(70,'');";
        str[c++] = "insert into Mcodetbl values(71,'当社');";

        //良否
        str[c++] = "insert into Mcodetbl values(75,'');";
        // 76 and 77 are the codes the sample rows store in their per-item check columns, so these
        // two names are what those columns resolve to through Mcodetbl.
        str[c++] = "insert into Mcodetbl values(76,'良');";
        str[c++] = "insert into Mcodetbl values(77,'否');";

        //有無不要良否
        str[c++] = "insert into Mcodetbl values(80,'');";
        str[c++] = "insert into Mcodetbl values(81,'無');";
        str[c++] = "insert into Mcodetbl values(82,'有（良）');";
        str[c++] = "insert into Mcodetbl values(83,'有（否）');";
        str[c++] = "insert into Mcodetbl values(84,'不要');";

        //場所
        str[c++] = "insert into Mcodetbl values(100,'');";
        str[c++] = "insert into Mcodetbl values(101,'一般住宅');";
        str[c++] = "insert into Mcodetbl values(102,'共同住宅');";
        str[c++] = "insert into Mcodetbl values(103,'業務用');";
        str[c++] = "insert into Mcodetbl values(104,'小型容器');";
        str[c++] = "insert into Mcodetbl values(105,'移動用');";
        str[c++] = "insert into Mcodetbl values(106,'事務所');";
        str[c++] = "insert into Mcodetbl values(107,'その他');";
        str[c++] = "insert into Mcodetbl values(108,'テスト');";

        //接続具
        str[c++] = "insert into Mcodetbl values(200,'');";
        str[c++] = "insert into Mcodetbl values(201,'高圧ホース');";
        str[c++] = "insert into Mcodetbl values(202,'連結管');";
        str[c++] = "insert into Mcodetbl values(203,'高圧用金属フレキ');";
        str[c++] = "insert into Mcodetbl values(204,'ピグテール');";
        str[c++] = "insert into Mcodetbl values(205,'低圧ホース');";
        str[c++] = "insert into Mcodetbl values(206,'迅速継手付低圧ホース');";
        str[c++] = "insert into Mcodetbl values(207,'低圧用金属フレキ');";
        str[c++] = "insert into Mcodetbl values(208,'その他');";
        str[c++] = "insert into Mcodetbl values(209,'接続管の名前');";

        //安全装置
        str[c++] = "insert into Mcodetbl values(300,'');";
        str[c++] = "insert into Mcodetbl values(301,'ガス漏れ警報遮断装置');";
        str[c++] = "insert into Mcodetbl values(302,'耐震自動ガス遮断器');";
        str[c++] = "insert into Mcodetbl values(303,'ガス放出防止器');";
        str[c++] = "insert into Mcodetbl values(304,'流量検知式漏えい検知装置');";
        str[c++] = "insert into Mcodetbl values(305,'流量検知式圧力監視型漏えい検知装置');";
        str[c++] = "insert into Mcodetbl values(306,'その他');";

        //警報器
        str[c++] = "insert into Mcodetbl values(400,'');";
        str[c++] = "insert into Mcodetbl values(401,'ガス漏れ警報器(一体型)');";
        str[c++] = "insert into Mcodetbl values(402,'ガス漏れ警報器(分離型)');";
        str[c++] = "insert into Mcodetbl values(403,'ガス漏れ警報器(戸外警報型)');";
        str[c++] = "insert into Mcodetbl values(404,'ガス漏れ警報器(集中監視型)');";
        str[c++] = "insert into Mcodetbl values(405,'CO警報器(一体型)');";
        str[c++] = "insert into Mcodetbl values(406,'CO警報器(分離型)');";
        str[c++] = "insert into Mcodetbl values(407,'複合型警報器');";
        str[c++] = "insert into Mcodetbl values(408,'その他');";

        //機器設置場所
        str[c++] = "insert into Mcodetbl values(500,'');";
        str[c++] = "insert into Mcodetbl values(501,'台所');";
        str[c++] = "insert into Mcodetbl values(502,'浴室');";
        str[c++] = "insert into Mcodetbl values(503,'その他屋内');";
        str[c++] = "insert into Mcodetbl values(504,'屋外');";
        str[c++] = "insert into Mcodetbl values(505,'その他');";

        //機器（ガス栓）
        str[c++] = "insert into Mcodetbl values(600,'');";
        str[c++] = "insert into Mcodetbl values(601,'ホースエンドガス栓');";
        str[c++] = "insert into Mcodetbl values(602,'ホースエンド型ヒューズガス栓');";
        str[c++] = "insert into Mcodetbl values(603,'コンセントガス栓');";
        str[c++] = "insert into Mcodetbl values(604,'コンセント型ヒューズガス栓');";
        str[c++] = "insert into Mcodetbl values(605,'ボックス型ガス栓');";
        str[c++] = "insert into Mcodetbl values(606,'フレキガス栓');";
        str[c++] = "insert into Mcodetbl values(607,'ねじガス栓');";
        str[c++] = "insert into Mcodetbl values(608,'フレキ＆ヒューズガス栓');";
        str[c++] = "insert into Mcodetbl values(609,'その他');";

        //機器（接続具）
        str[c++] = "insert into Mcodetbl values(700,'');";
        str[c++] = "insert into Mcodetbl values(701,'ゴム管');";
        str[c++] = "insert into Mcodetbl values(702,'迅速継手付ゴム管');";
        str[c++] = "insert into Mcodetbl values(703,'ゴム継手付ビニールホース');";
        str[c++] = "insert into Mcodetbl values(704,'迅速継手付ビニールホース');";
        str[c++] = "insert into Mcodetbl values(705,'低圧ホース');";
        str[c++] = "insert into Mcodetbl values(706,'迅速継手付低圧ホース');";
        str[c++] = "insert into Mcodetbl values(707,'低圧用金属フレキ');";
        str[c++] = "insert into Mcodetbl values(708,'金属管');";
        str[c++] = "insert into Mcodetbl values(709,'その他');";

        //店社
        str[c++] = "insert into Mcodetbl values(800,'');";
        str[c++] = "insert into Mcodetbl values(801,'当社(店)');";
        str[c++] = "insert into Mcodetbl values(802,'他社(店)');";

        //機器安全装置
        str[c++] = "insert into Mcodetbl values(900,'');";
        str[c++] = "insert into Mcodetbl values(901,'なし');";
        str[c++] = "insert into Mcodetbl values(902,'立消え安全装置');";
        str[c++] = "insert into Mcodetbl values(903,'不完全燃焼防止装置');";
        str[c++] = "insert into Mcodetbl values(904,'加熱防止装置');";
        str[c++] = "insert into Mcodetbl values(905,'空炊防止装置');";
        str[c++] = "insert into Mcodetbl values(906,'燃焼排ガス流出安全装置');";
        str[c++] = "insert into Mcodetbl values(907,'過大風圧安全装置');";
        str[c++] = "insert into Mcodetbl values(908,'その他');";

        //種類
        str[c++] = "insert into Mcodetbl values(1000,'');";
        str[c++] = "insert into Mcodetbl values(1001,'開放式');";
        str[c++] = "insert into Mcodetbl values(1002,'CF式');";
        str[c++] = "insert into Mcodetbl values(1003,'FE式');";
        str[c++] = "insert into Mcodetbl values(1004,'FF式');";
        str[c++] = "insert into Mcodetbl values(1005,'BF式');";
        str[c++] = "insert into Mcodetbl values(1006,'RF式(屋外式)');";

        //配管
        //配管	配管用炭素鋼鋼管
        //配管	圧力配管用炭素鋼鋼管
        //配管	プラスチック被覆鋼管
        //配管	ポリエチレン管
        //配管	配管用フレキ管
        //配管	その他
        str[c++] = "insert into Mcodetbl values(1100,'');";
        str[c++] = "insert into Mcodetbl values(1101,'配管用炭素鋼鋼管');";
        str[c++] = "insert into Mcodetbl values(1102,'圧力配管用炭素鋼鋼管');";
        str[c++] = "insert into Mcodetbl values(1103,'プラスチック被覆鋼管');";
        str[c++] = "insert into Mcodetbl values(1104,'ポリエチレン管');";
        str[c++] = "insert into Mcodetbl values(1105,'配管用フレキ管');";
        str[c++] = "insert into Mcodetbl values(1106,'その他');";

        //配管_管継手
        //配管_管継手	ねじ込み継手(鋼管用)
        //配管_管継手	フランジ継手(鋼管用)
        //配管_管継手	溶接継手(鋼管用)
        //配管_管継手	メカニカル(鋼管用)
        //配管_管継手	伸縮継手(鋼管用)
        //配管_管継手	被覆鋼管継手
        //配管_管継手	ポリエチレン管継手
        //配管_管継手	メカニカル(ポリ管用)
        //配管_管継手	配管用フレキ管継手
        //配管_管継手	その他
        str[c++] = "insert into Mcodetbl values(1200,'');";
        str[c++] = "insert into Mcodetbl values(1201,'ねじ込み継手(鋼管用)');";
        str[c++] = "insert into Mcodetbl values(1202,'フランジ継手(鋼管用)');";
        str[c++] = "insert into Mcodetbl values(1203,'溶接継手(鋼管用)');";
        str[c++] = "insert into Mcodetbl values(1204,'メカニカル(鋼管用)');";
        str[c++] = "insert into Mcodetbl values(1205,'伸縮継手(鋼管用)');";
        str[c++] = "insert into Mcodetbl values(1206,'被覆鋼管継手');";
        str[c++] = "insert into Mcodetbl values(1207,'ポリエチレン管継手');";
        str[c++] = "insert into Mcodetbl values(1208,'メカニカル(ポリ管用)');";
        str[c++] = "insert into Mcodetbl values(1209,'配管用フレキ管継手');";
        str[c++] = "insert into Mcodetbl values(1210,'その他');";

        //配管_管更管路
        //配管_管更管路	機器設置
        //配管_管更管路	機器交換
        //配管_管更管路	給排気部設置
        //配管_管更管路	給排気交換
        //配管_管更管路	排気筒設置
        //配管_管更管路	排気筒交換
        //配管_管更管路	その他
        str[c++] = "insert into Mcodetbl values(1300,'');";
        str[c++] = "insert into Mcodetbl values(1301,'機器設置');";
        str[c++] = "insert into Mcodetbl values(1302,'機器交換');";
        str[c++] = "insert into Mcodetbl values(1303,'給排気部設置');";
        str[c++] = "insert into Mcodetbl values(1304,'給排気交換');";
        str[c++] = "insert into Mcodetbl values(1305,'排気筒設置');";
        str[c++] = "insert into Mcodetbl values(1306,'排気筒交換');";
        str[c++] = "insert into Mcodetbl values(1307,'その他');";

        //配管 設置場所
        str[c++] = "insert into Mcodetbl values(1400,'');";
        str[c++] = "insert into Mcodetbl values(1401,'台所');";
        str[c++] = "insert into Mcodetbl values(1402,'浴室');";
        str[c++] = "insert into Mcodetbl values(1404,'屋外');";
        str[c++] = "insert into Mcodetbl values(1405,'その他');";

        //建物用途
        str[c++] = "insert into Mcodetbl values(5000,'');";
        str[c++] = "insert into Mcodetbl values(5001,'幼稚園,保育所,小中高等学校');";
        str[c++] = "insert into Mcodetbl values(5002,'病院,診療所');";
        str[c++] = "insert into Mcodetbl values(5003,'公会堂,図書館,博物館,美術館');";
        str[c++] = "insert into Mcodetbl values(5004,'旅館,飲食店');";
        str[c++] = "insert into Mcodetbl values(5005,'共同住宅');";
        str[c++] = "insert into Mcodetbl values(5006,'一般住宅');";

        //埋設	状況
        str[c++] = "insert into Mcodetbl values(5010,'');";
        str[c++] = "insert into Mcodetbl values(5011,'土中');";
        str[c++] = "insert into Mcodetbl values(5012,'基礎');";
        str[c++] = "insert into Mcodetbl values(5013,'床下');";
        str[c++] = "insert into Mcodetbl values(5014,'隠ぺい');";
        str[c++] = "insert into Mcodetbl values(5015,'犬走り');";
        str[c++] = "insert into Mcodetbl values(5016,'無');";

        //建築物構造
        str[c++] = "insert into Mcodetbl values(5020,'');";
        str[c++] = "insert into Mcodetbl values(5021,'鉄筋コンクリート');";
        str[c++] = "insert into Mcodetbl values(5022,'木造');";

        str[c++] = "insert into Mcodetbl values(5030,'');";
        str[c++] = "insert into Mcodetbl values(5031,'マイコンS');";
        str[c++] = "insert into Mcodetbl values(5032,'マイコンSB');";
        str[c++] = "insert into Mcodetbl values(5033,'マイコンE');";
        str[c++] = "insert into Mcodetbl values(5034,'マイコンEB');";
        str[c++] = "insert into Mcodetbl values(5035,'親子式差圧調整器');";
        str[c++] = "insert into Mcodetbl values(5036,'漏れ検');";

        //漏洩試験種類
        str[c++] = "insert into Mcodetbl values(5100,'');";
        str[c++] = "insert into Mcodetbl values(5101,'漏洩試験');";
        str[c++] = "insert into Mcodetbl values(5102,'気密試験');";

        //試験器具
        str[c++] = "insert into Mcodetbl values(5200,'');";
        str[c++] = "insert into Mcodetbl values(5201,'漏えい検知液');";
        str[c++] = "insert into Mcodetbl values(5202,'自記圧力計');";
        str[c++] = "insert into Mcodetbl values(5203,'ガス検知器');";
        str[c++] = "insert into Mcodetbl values(5204,'電気式ダイヤフラム式圧力計');";
        str[c++] = "insert into Mcodetbl values(5205,'掘出検査');";
        str[c++] = "insert into Mcodetbl values(5206,'腐食診断測定器（サビ検）');";
        str[c++] = "insert into Mcodetbl values(5207,'微少流量検知装置（漏れ検）');";

        //文章関連
        str[c++] = "insert into Mcodetbl values(9000,'');";
        // The 9000-range rows hold whole sentences rather than short labels. Because sogohantei
        // stores these codes, changing a sentence here changes it for every row pointing at the
        // code, without editing those rows.
        str[c++] = "insert into Mcodetbl values(9001,'点検・調査の結果、不良箇所はありませんでした。安心してお使いください。');";
        str[c++] = "insert into Mcodetbl values(9002,'不良箇所がありましたが、取替により修繕いたしました。安心してお使いください。');";
        str[c++] = "insert into Mcodetbl values(9003,'不良箇所がありましたが、取付により修繕いたしました。安心してお使いください。');";
        str[c++] = "insert into Mcodetbl values(9004,'不良箇所がありましたが、修理により修繕いたしました。安心してお使いください。');";
        str[c++] = "insert into Mcodetbl values(9005,'不良箇所がありしました。改善通知事項にもとづき早急に改善してください。');";
        str[c++] = "insert into Mcodetbl values(9020,'');";
        str[c++] = "insert into Mcodetbl values(9021,'ありません。');";
        str[c++] = "insert into Mcodetbl values(9022,'上記で判定が否の項目が不良です。すみやかに取替が必要です。');";
        str[c++] = "insert into Mcodetbl values(9023,'上記で判定が否の項目が不良です。すみやかに取付が必要です。');";
        str[c++] = "insert into Mcodetbl values(9024,'上記で判定が否の項目が不良です。すみやかに修理が必要です。');";
        str[c++] = "insert into Mcodetbl values(9040,'');";
        str[c++] = "insert into Mcodetbl values(9041,'すみやかに措置しなかった場合、ガス漏れの危険性があります。');";
        str[c++] = "insert into Mcodetbl values(9042,'すみやかに措置しなかった場合、火災・爆発の危険性があります。');";
        str[c++] = "insert into Mcodetbl values(9043,'すみやかに措置しなかった場合、一酸化炭素中毒の危険性があります。');";
        str[c++] = "insert into Mcodetbl values(9060,'');";
        str[c++] = "insert into Mcodetbl values(9061,'なお当面、注意をしてください。');";
        str[c++] = "insert into Mcodetbl values(9062,'なお当面、危険ですので改善するまで使用しないで下さい。');";

        //家屋区分
        str[c++] = "insert into Mcodetbl values(120,'');";
        str[c++] = "insert into Mcodetbl values(121,'単独');";
        str[c++] = "insert into Mcodetbl values(122,'集合');";

        str[c++] = "insert into Mcodetbl values(140,'');";
        str[c++] = "insert into Mcodetbl values(141,'自家');";
        str[c++] = "insert into Mcodetbl values(142,'借家');";

        str[c++] = "insert into Mcodetbl values(160,'');";
        str[c++] = "insert into Mcodetbl values(161,'個建');";
        str[c++] = "insert into Mcodetbl values(162,'アパート');";
        str[c++] = "insert into Mcodetbl values(163,'マンション');";
        str[c++] = "insert into Mcodetbl values(164,'その他');";

        str[c++] = "insert into Mcodetbl values(2050,'');";
        str[c++] = "insert into Mcodetbl values(2051,'サンプル１');";

        str[c++] = "insert into Mcodetbl values(2060,'');";
        str[c++] = "insert into Mcodetbl values(2061,'サンプル２');";

        str[c++] = "insert into Mcodetbl values(2070,'');";
        str[c++] = "insert into Mcodetbl values(2071,'サンプル３');";

        str[c++] = "insert into Mcodetbl values(2080,'');";
        str[c++] = "insert into Mcodetbl values(2081,'サンプル４');";

        str[c++] = "insert into Mcodetbl values(2090,'');";
        str[c++] = "insert into Mcodetbl values(2091,'サンプル９');";

        str[c++] = "insert into Mcodetbl values(2100,'');";
        str[c++] = "insert into Mcodetbl values(2101,'サンプル１０');";

        str[c++] = "insert into Mcodetbl values(2110,'');";
        str[c++] = "insert into Mcodetbl values(2111,'サンプル１１');";

        str[c++] = "insert into Mcodetbl values(2120,'');";
        str[c++] = "insert into Mcodetbl values(2121,'無');";
        str[c++] = "insert into Mcodetbl values(2122,'有(片方向)');";
        str[c++] = "insert into Mcodetbl values(2123,'有(双方向)');";
        str[c++] = "insert into Mcodetbl values(2124,'サンプル１２');";

        // These rows extend blocks opened earlier: 2052 joins the block at 2050 and 2125 the block
        // at 2120. Only the uniqueness of each key matters, not where the insert sits in the
        // method.
        str[c++] = "insert into Mcodetbl values(2052,'１');";
        str[c++] = "insert into Mcodetbl values(2062,'２');";
        str[c++] = "insert into Mcodetbl values(2072,'３');";
        str[c++] = "insert into Mcodetbl values(2082,'４');";
        str[c++] = "insert into Mcodetbl values(2092,'９');";
        str[c++] = "insert into Mcodetbl values(2102,'１０');";
        str[c++] = "insert into Mcodetbl values(2112,'１１');";
        str[c++] = "insert into Mcodetbl values(2125,'１２');";

        // 109, 123, 143 and 165 extend the blocks at 100, 120, 140 and 160 past their first named
        // codes, and the next four rows add one more code to each of those blocks.
        str[c++] = "insert into Mcodetbl values(109,'サンプル５');";
        str[c++] = "insert into Mcodetbl values(123,'サンプル６');";
        str[c++] = "insert into Mcodetbl values(143,'サンプル７');";
        str[c++] = "insert into Mcodetbl values(165,'サンプル８');";

        str[c++] = "insert into Mcodetbl values(110,'５');";
        str[c++] = "insert into Mcodetbl values(124,'６');";
        str[c++] = "insert into Mcodetbl values(144,'７');";
        str[c++] = "insert into Mcodetbl values(166,'８');";

        // 167 and 145 continue the blocks at 160 and 140, directly after 166 and 144.
        str[c++] = "insert into Mcodetbl values(167,'88');";
        str[c++] = "insert into Mcodetbl values(145,'77');";

        str[c++] = "insert into Mcodetbl values(2093,'99');";
        str[c++] = "insert into Mcodetbl values(2126,'122');";


        //機器種別
        str[c++] = "insert into Mkigusyubetu values(0,'',NULL);";

        // Mkigusyubetu stores jun equal to code for 1 to 16 and NULL for code 0. Sorting by jun
        // ascending in SQLite puts the NULL row first, then codes 1 to 16 in order.
        str[c++] = "insert into Mkigusyubetu values(1,'1口コンロ',1);";
        str[c++] = "insert into Mkigusyubetu values(2,'2口コンロ',2);";
        str[c++] = "insert into Mkigusyubetu values(3,'2口コンログリル付',3);";
        str[c++] = "insert into Mkigusyubetu values(4,'3口コンロ',4);";
        str[c++] = "insert into Mkigusyubetu values(5,'3口コンログリル付',5);";
        str[c++] = "insert into Mkigusyubetu values(6,'オーブンレンジ',6);";
        str[c++] = "insert into Mkigusyubetu values(7,'炊飯器',7);";
        str[c++] = "insert into Mkigusyubetu values(8,'湯沸器',8);";
        str[c++] = "insert into Mkigusyubetu values(9,'風呂釜',9);";
        str[c++] = "insert into Mkigusyubetu values(10,'給湯器',10);";
        str[c++] = "insert into Mkigusyubetu values(11,'ストーブテスト',11);";
        str[c++] = "insert into Mkigusyubetu values(12,'P2連コンロ',12);";
        str[c++] = "insert into Mkigusyubetu values(13,'P3連コンロ',13);";
        str[c++] = "insert into Mkigusyubetu values(14,'バーナー',14);";
        str[c++] = "insert into Mkigusyubetu values(15,'蒸し器',15);";
        str[c++] = "insert into Mkigusyubetu values(16,'フライヤー',16);";

        //機器種別2
        str[c++] = "insert into Mkigusyubetu2 values(0,'',NULL);";

        // Every Mkigusyubetu2 row leaves jun NULL, so ordering by jun alone leaves the order of
        // these rows unspecified.
        str[c++] = "insert into Mkigusyubetu2 values(1,'瞬間湯沸器（12kW以下）',NULL);";
        str[c++] = "insert into Mkigusyubetu2 values(2,'瞬間湯沸器（12ｋW超）',NULL);";
        str[c++] = "insert into Mkigusyubetu2 values(3,'その他湯沸器（7ｋW以下）',NULL);";
        str[c++] = "insert into Mkigusyubetu2 values(4,'その他湯沸器（7ｋW超）',NULL);";
        str[c++] = "insert into Mkigusyubetu2 values(5,'風呂釜',NULL);";

        //メーカー
        str[c++] = "insert into Mmaker values(0,'');";

        // Mmaker repeats the block layout with base codes 100 to 600. The sample rows draw makers
        // from different blocks: reg uses 101, meter 301, sen 501 and kigu 603.
        str[c++] = "insert into Mmaker values(100,'');";
        str[c++] = "insert into Mmaker values(101,'ヤザキ');";
        str[c++] = "insert into Mmaker values(102,'カツラ');";
        str[c++] = "insert into Mmaker values(103,'ホタカ');";

        str[c++] = "insert into Mmaker values(200,'');";
        str[c++] = "insert into Mmaker values(201,'ヤザキ');";
        str[c++] = "insert into Mmaker values(202,'リコー');";
        str[c++] = "insert into Mmaker values(203,'愛知時計');";

        str[c++] = "insert into Mmaker values(300,'');";
        str[c++] = "insert into Mmaker values(301,'ヤザキ');";
        str[c++] = "insert into Mmaker values(302,'リコー');";
        str[c++] = "insert into Mmaker values(303,'愛知時計');";

        str[c++] = "insert into Mmaker values(400,'');";
        str[c++] = "insert into Mmaker values(401,'カツラ');";
        str[c++] = "insert into Mmaker values(402,'コスモス');";
        str[c++] = "insert into Mmaker values(403,'セコム');";

        str[c++] = "insert into Mmaker values(500,'');";
        str[c++] = "insert into Mmaker values(501,'ヤザキ');";

        str[c++] = "insert into Mmaker values(600,'');";
        str[c++] = "insert into Mmaker values(601,'イワタニ');";
        str[c++] = "insert into Mmaker values(602,'オークラ');";
        str[c++] = "insert into Mmaker values(603,'クリナップ');";

        //設備士
        str[c++] = "insert into Msetubisi values(0,'',NULL);";
        // Msetubisi code 0 has an empty name and NULL jun. Code 1 has jun 0, so an ascending sort
        // on jun puts code 0 first.
        str[c++] = "insert into Msetubisi values(1,'山田次郎',0);";

        // Myago holds a single row at _id 0. Its six values fill _id and yago1 to yago5 by
        // position.
        str[c++] = "insert into Myago values(0,'米穀・食料品・プロパンガス','山　田　屋','代表者　山田　太郎','サンプル市サンプル町1403-2','0000-00-0000');";

        // pre_jusyo1 and pre_jusyo2 start with only an empty-named row at code 0, plus city 0 in
        // pre_jusyo2, so a lookup of 0 finds a row before any real address data exists.
        str[c++] = "insert into pre_jusyo1 values(0,'');";

        str[c++] = "insert into pre_jusyo2 values(0,0,'',NULL);";

        // All 331 statements run inside the onCreate transaction. A second call to insCode on the
        // same database would throw at the first insert, because Mcodetbl already holds code -1.
        for(i = 0; i < c; i++){
            db.execSQL(str[i]);
        }

    }
}
