/*
 * Builds byte packets for the BP-100 printer and writes them, along with raw text and positioning
 * commands, to the shared stream Bt.output, which must already be open. myinit sends
 * ConnectionControlPacket first, which resets telegramNum. Each later TelegramPacket call numbers
 * its payload from that counter and adds a CRC, so one instance should drive one connection.
 * myCenWrite and the four-argument myPosWrite measure text in millimetres, fit it to a frame and
 * hand it to the three-argument myPosWrite. That method sends a position command and then calls
 * myJISwrite, which switches kanji mode on and off as the characters change. Write errors are
 * printed and otherwise ignored.
 */
package com.example.hoan;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**

このプログラムはCOREmicroSystems の BP-100 ミニプリンタ用です。
他のプリンタでは動きません。
 出力したい内容を myinit() 〜 myfinish() の間に記述してください。

*/
public class BP100Packet {

	/**
	 * Counts telegrams since the last ConnectionControlPacket; TelegramPacket increments it before
	 * writing it into byte 3.
	 */
	private int telegramNum = 0;		//テレグラムを構成が終了するたびに+1されるカウント
	/**
	 * Written as byte 2 of every packet built here.
	 */
	private static final int ID = 0x00;		//このIDのみ対応可能
	
	//ACCIIコード
	private static final int NUL = 0x00;
	private static final int SOH = 0x01;
	private static final int STX = 0x02;
	private static final int ETX = 0x03;
	private static final int EOT = 0x04;
	private static final int ENQ = 0x05;
	private static final int ACK = 0x06;
	private static final int BEL = 0x07;
	private static final int BS = 0x08;
	private static final int HT = 0x09;
	private static final int LF = 0x0A;
	private static final int VT = 0x0B;
	private static final int FF = 0x0C;
	private static final int CR = 0x0D;
	private static final int SO = 0x0E;
	private static final int SI = 0x0F;
	private static final int DLE = 0x10;
	private static final int DC1 = 0x11;
	private static final int DC2 = 0x12;
	private static final int DC3 = 0x13;
	private static final int DC4 = 0x14;
	private static final int NAK = 0x15;
	private static final int SYN = 0x16;
	private static final int ETB = 0x17;
	private static final int CAN = 0x18;
	private static final int EM = 0x19;
	private static final int SUB = 0x1A;
	private static final int ESC = 0x1B;
	private static final int FS = 0x1C;
	private static final int GS = 0x1D;
	private static final int RS = 0x1E;
	private static final int US = 0x1F;
	
	//パケットの開始・終了
	private static final int BOF = 0xC0;
	/**
	 * BOF and EOF are the first and last byte of every framed packet built here.
	 */
	private static final int EOF = 0xC1;
	
	//通信設定用定数
	public static final int BAUD_19200 = 0x00;
	/**
	 * Speed codes use only the top two bits of setting1, so OR combines them with the 0x10 sync
	 * and 0x20 DTR flags without overlap.
	 */
	public static final int BAUD_9600  = 0x40;
	public static final int BAUD_115200= 0x80;
	public static final int BAUD_38400  = 0xC0;
	
	//CRC計算
	private long CRC(byte[] vt){
		// Reflected CRC-16 with polynomial 0x8408, starting at 0xFFFF and inverted at the end. crc
		// % 2 tests the low bit and crc / 2 shifts right, which is exact because crc stays
		// non-negative and within 16 bits.
		long crc = 0xFFFF;
	    for (int i = 0; i < vt.length; i++) {
	        crc = crc ^ (long)ByteToInt(vt[i]);
	        for (int ix = 0; ix < 8; ix++) {
	            if ((crc % (long)2) != 0) {
	                crc = ((crc / (long)2) ^ (long)0x8408) & (long)0x0000FFFF;
	            } else {
	                crc = (crc / 2) & (long)0x0000FFFF;
	            }
	        }
	    }
	    return crc ^ (long)0x0000FFFF;
	}
	
	//プリンターへ最初に送る必要があるパケットです。
	public byte[] ConnectionControlPacket(boolean isSync, boolean isSignal, int UartSpeed){
		//ConnectionControlpacket を作成する
		//出力容量は 5バイトです。これが変更されることはありません。
		byte[] packets = new byte[5];
		
		int setting1 = 0x00;
		
		//setting1 を構成する
		//同期モードかどうかを設定。 true = 同期モード / false = 非同期モード
		if(isSync){
			setting1= setting1|0x10;
		}
		//DTR信号ヘッダを送り出すかを設定。 true = 送り出す / false = 送り出さない
		if(isSignal){
			setting1 = setting1|0x20;
		}
		//転送速度を指定。定数を使ってください。
		switch(UartSpeed){
		// A UartSpeed that matches no case adds no speed bits, which leaves the 19200 code 0x00.
		case BAUD_19200:
			setting1 = setting1|BAUD_19200;
			break;
		case BAUD_9600:
			setting1 = setting1|BAUD_9600;
			break;
		case BAUD_115200:
			setting1 = setting1|BAUD_115200;
			break;
		case BAUD_38400:
			setting1 = setting1|BAUD_38400;
			break;
		}
		
		//パケットを構成する
		packets[0] = IntToByte(BOF);
		// Example: (false, false, BAUD_115200) gives setting1 0x80 and the packet C0 05 00 80 C1.
		packets[1] = IntToByte(0x05);
		packets[2] = IntToByte(ID);
		packets[3] = IntToByte(setting1);
		packets[4] = IntToByte(EOF);
		
		// Restarting the count here makes the first telegram after a connection packet carry
		// number 1.
		telegramNum = 0;
			
		return packets;
	}
	
	
	//プリンターへデータを送るパケットを作成します。
	public byte[] TelegramPacket(byte[] srcPacket){
		//BP-100以外、またはデータが空ならそのまま返す
		if(HoanMainActivity.bp100 == false){return srcPacket;}
		// Both early returns hand back the same array unframed, so the caller sends raw bytes when
		// the BP-100 flag is off, and an empty payload is never numbered or checksummed.
		if (srcPacket.length == 0){return srcPacket;}
		
		//送信間隔をあける
		try {
		      // Blocks the calling thread for 0.15 s for every non-empty telegram; an interrupt is
		      // printed and the telegram is still built.
		      Thread.sleep(150);    // 処理を一時停止(0.15秒)
		} catch (InterruptedException e) {
		      e.printStackTrace();
		}
		
		//CRCチェックシークエンスを計算する
		long crc = CRC(srcPacket);
		
		//パケットを初期化する
		byte[] telegramPacket = new byte[srcPacket.length+8];
		
		//テレグラム数を+1する
		telegramNum = telegramNum + 1;
		
		//パケットを構成する
		telegramPacket[0] = IntToByte(BOF);
		// Layout is BOF, type 0x02, ID, count, length, payload, CRC low, CRC high, EOF, hence
		// length + 8 bytes. Example: a 3-byte payload gives 11 bytes, with the CRC at indexes 8
		// and 9 and EOF at 10.
		telegramPacket[1] = IntToByte(0x02);
		telegramPacket[2] = IntToByte(ID);
		// Counts run from 1 to 255; when the count reaches 256 this byte becomes 0x00, and the
		// reset below makes the next telegram 1.
		telegramPacket[3] = IntToByte(telegramNum);
		telegramPacket[4] = IntToByte(srcPacket.length);
		for (int i = 0; i < srcPacket.length; i++){
			telegramPacket[5 + i] = srcPacket[i];
		}
		// The CRC goes out low byte first.
		telegramPacket[5 + srcPacket.length] = IntToByte((int)(crc & 0x00FF));
		telegramPacket[6 + srcPacket.length] = IntToByte((int)((crc>>8)&0xFF));
		telegramPacket[7 + srcPacket.length] = IntToByte(EOF);
		
		//もしテレグラム数が超限しているなら
		if (telegramNum > 0xFF){telegramNum = 0x00;}
		
		return telegramPacket;
	}
	
	
	//現在のプリンターの状態を問い合わせるパケットを生成する
	public byte[] StatusRequestPacket(){
		//出力容量は 4 byteだけだから
		byte[] packet = new byte[4];
		
		//パケットを構成する
		packet[0] = IntToByte(BOF);
		// Status request is type 0x16 with no payload or CRC, 4 bytes in all.
		packet[1] = IntToByte(0x16);
		packet[2] = IntToByte(ID);
		packet[3] = IntToByte(EOF);
		
		return packet;
	}
	
	
	//ファーム情報を問い合わせるパケットを生成する
	public byte[] InfomationRequestPacket(int RequestCommand){
		//出力容量は 5 byteです
		byte[] packet = new byte[5];
		
		//パケットを構成する
		//情報のタイプが多い為引数を記述しています
		packet[0] = IntToByte(BOF);
		// Type 0x10; RequestCommand is sent as one byte after the ID, with no CRC.
		packet[1] = IntToByte(0x10);
		packet[2] = IntToByte(ID);
		packet[3] = IntToByte(RequestCommand);
		packet[4] = IntToByte(EOF);
		
		return packet;
	}
	
	//COREmicroSystems のプリンタ BP-100用
	public void myinit(){
		//初期化
		try {
			//最初にConnectionControlPacketを送信する
			Bt.output.write(ConnectionControlPacket(false, false, BAUD_115200));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Sends the 4-byte status request; nothing here reads the reply.
	 */
	public void myfinish(){
		//最後にステータス要求をプリンタに送る
		try {Bt.output.write(StatusRequestPacket());
		} catch (IOException e) {e.printStackTrace();}
	}
	
	//書き込み実行
	public void mywrite(String textdata){
		if(textdata == ""){return;}
		
		try {
			// Bytes in the platform default charset are written as they are, without
			// TelegramPacket framing.
			Bt.output.write(textdata.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	public void mywriteSJIS(String textdata){
		if(textdata == ""){return;}
		
		// Shift_JIS bytes pass through TelegramPacket, so they are framed only when the BP-100
		// flag is on.
		try {
			//指定したデータを送信
			Bt.output.write(TelegramPacket(textdata.getBytes("SJIS")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//日本語はこっち
	public void myJISwrite(String textdata){
		if(textdata == ""){return;}
		// chn is true between sending kanjiOn and kanjiOff, so each switch is sent only when the
		// mode changes.
		boolean chn = false;
		
		byte[] kanjiOn = {FS, 0x26};
		byte[] kanjiOff = {FS, 0x2E};
		
		int posList = 0;	//検索開始位置
		// Walks one char at a time; a char counts as full-width when the default charset encodes
		// it in 3 bytes.
		while(posList < textdata.length()){
			//1文字ずつループ
			String repkey = textdata.substring(posList, posList+1);	//１文字取り出す
			
			//文字列Bytes長を取得
			if (repkey.getBytes().length == 3){
				//今の文字は全角である
				
				//日本語モードでなければ開始エスケープ文字を出力
				if(chn == false){
					try {Bt.output.write(kanjiOn, 0, kanjiOn.length);
					} catch (IOException e) {e.printStackTrace();}
					// ISO-2022-JP encodes a single kanji as ESC $ B, two JIS bytes and ESC ( B, so
					// writing from offset 3 with length 2 sends just the JIS code.
					chn = true;
				}
				
				//JISコードを出力
				//エスケープシーケンスの後の2バイトだけ必要
				try {Bt.output.write(repkey.getBytes("ISO-2022-JP"), 3, 2);
				} catch (IOException e) {e.printStackTrace();}
			}else{
				//今の文字は半角である
				
				//現在日本語モードなら日本語モード終了エスケープ文字を出力してやる
				if (chn == true){
					try {Bt.output.write(kanjiOff, 0, kanjiOff.length);
					} catch (IOException e) {e.printStackTrace();}
					// kanjiOff is also sent once after the loop, even when no full-width character
					// appeared.
					chn = false;
				}
				
				//半角文字をそのまま出力
				try {Bt.output.write(repkey.getBytes(), 0, repkey.getBytes().length);
				} catch (IOException e) {e.printStackTrace();}
			}
			
			//初期位置の更新
			posList += 1;
		}
		
		//最後に日本語モード終了エスケープ文字を出力してやる
		try {Bt.output.write(kanjiOff, 0, kanjiOff.length);
			} catch (IOException e) {e.printStackTrace();}
	}
	
	//文字列から印字長さ計測
	public double measureStr(String str){
		if (str == "" || str == null){return 0.0;}
		double result = 0;
		int byteLength = str.getBytes().length;		//full
		int charLength = str.length();				//half
		// Assumes 3 bytes per full-width char and 1 per half-width, so each full-width char adds 2
		// extra bytes. Example: "AあB" gives 5 bytes and 3 chars, so zenWide is 1 and the result is
		// 3.387 + 2 × 2.117 = 7.621 mm.
		int zenWide = (byteLength - charLength) / 2;
		
		// (ZEN * 3.387) + (HAN * 2.117)
		result = (3.387 * (double)zenWide) + (2.117 * (double)(charLength - zenWide));

		return result;
	}
	
	//センタリング
	public void myCenWrite(int colmNum,double fixPos,int Wide_mm,String labeltx){
		if (labeltx == "" || labeltx == null){return;}		//labeltxが無ければ帰す
		double width = measureStr(labeltx);			//字の幅(mm情報)を計測
		// The frame is Wide_mm full-width character widths, measured in millimetres.
		double frame = 3.387 * (double)Wide_mm;				//1文字は2.117mm，全角文字は3.387mm
		// Example: Wide_mm 4 gives a frame of 13.548; "AB" measures 4.234, so the incoming fixPos
		// is replaced by (13.548 - 4.234) / 2 = 4.657, and 2.964 is passed on.
		if (width > frame){
			//枠からはみ出しているなら切り詰めて出力
			myPosWrite(colmNum,fixPos,Wide_mm,labeltx);
			return;
		}else{
			//占有スペースを計測し，そこからセンタリングスペースを探す
			fixPos = (frame - width) / 2;
			//文字固有の計測ずれに補正をかける
			myPosWrite(colmNum,fixPos-1.693,labeltx);
			return;
		}
	}
	
	//水平ポジショニング
	public void myPosWrite(int colmNum,double fixPos,int Wide_mm,String labeltx){
		if (labeltx == "" || labeltx == null){return;}		//labeltxが無ければ帰す
		double width = measureStr(labeltx);			//字の幅(mm情報)を計測
		double frame = 3.387 * (double) Wide_mm;				//枠幅を計算してみる
		// Drops one trailing char per pass and remeasures until the text fits the frame, then
		// positions it at the fixPos given.
		while (width > frame){
			//枠幅に収まるまで末尾から1文字削る
			labeltx = labeltx.substring(0, labeltx.length()-1);
			width = measureStr(labeltx);
		}
		myPosWrite(colmNum,fixPos,labeltx);
	}
	
	//水平ポジショニング
	public void myPosWrite(int colmNum,double fixPos,String labeltx){
		if (labeltx == "" || labeltx == null){return;}		//labeltxが無ければ帰す
		
		//mmはとりあえず1列分押し出してやる
		//mm単位を60dpi換算のドット数に変換する
		int PosSnm = (int) (((fixPos + (3.387 * (colmNum+1))) * (double) 60) / 25.40);
		
		//印字ポジションが256以上なら上位バイトを1にする
		int AlertH = 0;
		// PosSnm is millimetres converted to 60 dpi dots after adding colmNum + 1 full-width
		// widths. Example: colmNum 0 with fixPos 2.964 gives (2.964 + 3.387) × 60 / 25.4 ≈ 15
		// dots. From 256 up, the value is split into a low byte capped at 200 and a high byte of
		// 1; for example, 300 gives low 44 and high 1.
		if (PosSnm >= 256){
			PosSnm = PosSnm - 256;
			if (PosSnm > 200){
				PosSnm = 200;
			}
			AlertH = 1;
		}
		
		//水平ポジショニング文を構成する
		// ESC + -数値-
		byte[] posCmd = {ESC,0x24, (byte) PosSnm, (byte) AlertH};
		// Sent before the text so that printing starts at the computed dot position.
		try {Bt.output.write(posCmd, 0, posCmd.length);
		} catch (IOException e) {e.printStackTrace();}
		
		//日本語モードで文字を出力
		myJISwrite(labeltx);
	}
	
	//以下BP-100固有機能の実装
	
	//テンプレートデータ設定
	public void setTmpltData(String textdata,int Place){
		if (textdata == ""){return;}
		if (textdata == null){return;}
		
		//textdataをバイト変換する
		byte[] tddt = new byte[10];
		try {tddt = textdata.getBytes("SJIS");
		} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		
		//上位下位を構築
		int H = tddt.length / 256;
		// The length is split low byte first; for example, 300 bytes gives H = 1 and L = 44.
		int L = tddt.length - (H * 256);
		
		//パケット作成
		byte[] SetTmpltData = new byte[7 + tddt.length];
		// Sequence is DC2 0x29 0x32, template slot Place, 0x03, length low, length high, then the
		// Shift_JIS data, with no telegram framing or CRC.
		SetTmpltData[0] = DC2;
		SetTmpltData[1] = (byte) 0x29;
		SetTmpltData[2] = (byte) 0x32;
		SetTmpltData[3] = (byte) Place;
		SetTmpltData[4] = 0x03;
		SetTmpltData[5] = (byte) L;
		SetTmpltData[6] = (byte) H;
		for (int i = 0; i < tddt.length; i++) {SetTmpltData[i + 7] = tddt[i];}
		try {Bt.output.write(SetTmpltData);
		} catch (UnsupportedEncodingException e) {e.printStackTrace();
		} catch (IOException e) {e.printStackTrace();}
	}
	
	
	//汎用メソッド
	//下から変換
	private int ByteToInt(byte bye){
		// Maps a signed byte to 0..255; for example, -64 becomes 192 (0xC0).
		int i = (int)bye;
		if (i < 0){i = i + 256;}
		return i;
	}
	
	private byte IntToByte(int i){
		byte b;
		// Values above 128 are moved into the signed range; for example, 0xC0 (192) becomes -64,
		// the same bit pattern a plain cast gives.
		if (i > 128){
			b = (byte)(i - 256);
		}else{
			b = (byte)i;
		}
		return b;
	}
	
}
