/*
 * Packs a file name and its bytes into one "name?base64" line and splits such lines back, taking
 * the name from before the first '?' and the data from the Base64 after it.
 */
package com.example.hoan;

import android.util.Base64;

import java.io.File;

public class ProtocolEncoder {

	public static String GetFileNameFromStreamText(String x){
		String[] s = x.split("\\?");
		return (s[0]);
	}
	
	public static byte[] GetDataFromStreamText(String x){
		String[] s = x.split("\\?");
		return (Base64.decode(s[1], Base64.DEFAULT));
	}
	
	public static String ToBase64EncodedData(String filePath, byte[] data){
		File f = new File(filePath);
		// Paths containing "tenken" get a "tnkn" prefix on the name; newlines are stripped so the
		// result stays one line.
		if(filePath.contains("tenken")){
			return ("tnkn" + f.getName() + "?" + Base64.encodeToString(data,Base64.DEFAULT).replaceAll("\n", ""));
		}else{
			return (f.getName() + "?" + Base64.encodeToString(data,Base64.DEFAULT).replaceAll("\n", ""));
		}
	}
}
