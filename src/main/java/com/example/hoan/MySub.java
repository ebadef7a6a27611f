/*
 * Helper routines for the app: decrypting a short value from a file under storage, computing the
 * next _id for a customer in a database table, fitting text to a print width measured with
 * Shift-JIS byte counts, finding a mounted secondary SD card path, and mapping null strings to
 * defaults. All methods are static and share only the AES key field, plus HoanMainActivity's
 * storage path and database.
 */
package com.example.hoan;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MySub
{



	
	/**
	 * Used as the raw AES key bytes in decFile8; its UTF-8 encoding must be 16, 24 or 32 bytes
	 * long for AES to accept it.
	 */
	static String KEY_AES_HOAN="AES_KEY_16_BYTES";
	
	
	public static String decFile8()
	{
		
		String ret="";
		
		try
		{
	        // Generate the secret key specs.
			byte[] raw = KEY_AES_HOAN.getBytes("UTF-8");
	        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

	        byte[] iv = new byte[16];
	        
	        byte[] data2 = new byte[16];
	        
	        // The file holds the IV followed by one encrypted block.
			FileInputStream fs = new FileInputStream(HoanMainActivity.sd+"0FromTo/key4hoan.bin");
			fs.read(iv, 0, 16);
	        fs.read(data2, 0, 16);
	        fs.close();

	        IvParameterSpec iv_spec = new IvParameterSpec(iv);

	        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
	        cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv_spec);

	        byte[] decode=null;
	        // Any exception here or above, such as a missing file, a wrong key or bad padding, is
	        // swallowed and the method returns an empty string.
	        decode = cipher.doFinal(data2);	
	
	
	        // The plaintext bytes are turned into text with the platform default charset.
	        ret=new String(decode);
        }
        catch (Exception e)
        {
        	
        }
        return ret;
	}


	
	
	public static int getMaxInt(String cstmid,String tblname)
	{
		int ret=0;
    	String sql="select _id from "+tblname +" where cstmid=? order by _id;";
    	Cursor curs=HoanMainActivity.db.rawQuery(sql, new String[]{String.valueOf(cstmid)});
    	int cnt=curs.getCount();
    	if(cnt!=0)
    	{
    		curs.moveToFirst();
    		// Rows come back in ascending _id order, so after the loop ret holds the largest _id
    		// for this customer; ids 3 and 7 give 8, and no rows leave ret at 0 so the method
    		// returns 1.
    		for(int i=0;i<cnt;i++)
    		{
    			ret=curs.getInt(0);
    			curs.moveToNext();
    		}
    	}
    	curs.close();
    	
    	return ret+1;
	}
	
	
	/**
	 * Pads the string on the left with spaces to centre it in width w, or trims trailing
	 * characters until it fits, counting 1.77 per single-byte and 3.15 per double-byte character.
	 */
	public static String centerStr(String str,double w)
	{

		if(str=="") return "";
		if(str==null) return "";
		
        double val=0,val2=0;
        double hn=1.77,zn=3.15;
        int bc=0,hnbc=0;
        try {
			bc=str.getBytes("Shift-JIS").length;
		} catch (UnsupportedEncodingException e) {
		}
        int sl=str.length();
        // Shift-JIS uses one or two bytes per character, so bytes minus characters counts the
        // double-byte ones; "AB" plus one full-width character gives bc=4, sl=3, hnbc=1,
        // val=3.15+2*1.77=6.69.
        hnbc=bc-sl;
        val=zn*hnbc+hn*(sl-hnbc);
        if(val>w)
        {
        	val2=val;
        	
        	// Drops one trailing character per pass and re-measures until the width is at most w.
        	while(val2>w)
        	{
            	str=str.substring(0, str.length()-1);
           		try {
        			bc=str.getBytes("Shift-JIS").length;
       			} catch (UnsupportedEncodingException e) {
       			}
               sl=str.length();
               hnbc=bc-sl;
               val2=zn*hnbc+hn*(sl-hnbc);
        	}
        }
        else
        {
        	// Half the spare width divided by one space's width, truncated: with val=6.69 and
        	// w=20, (20-6.69)/2/1.77 is 3.76, so three spaces are added.
        	int len=(int) ((float)(w-val)/2f/hn);
        	for(int i=0;i<len;i++) str=" "+str;
        }
			
		
		return str;
	}
	/**
	 * Measures and trims exactly as centerStr does but never pads, so a string that already fits
	 * comes back unchanged.
	 */
	public static String adjustStr(String str,double w)
	{
		if(str=="") return "";
		if(str==null) return "";
		
        double val=0,val2=0;
        double hn=1.77,zn=3.15;
        int bc=0,hnbc=0;
        try {
			bc=str.getBytes("Shift-JIS").length;
		} catch (UnsupportedEncodingException e) {
		}
        int sl=str.length();
        hnbc=bc-sl;
        val=zn*hnbc+hn*(sl-hnbc);
        if(val>w)
        {
        	val2=val;
        	
        	while(val2>w)
        	{
            	str=str.substring(0, str.length()-1);
            	try {
        			bc=str.getBytes("Shift-JIS").length;
        		} catch (UnsupportedEncodingException e) {
        		}
                sl=str.length();
                hnbc=bc-sl;
                val2=zn*hnbc+hn*(sl-hnbc);
        	}
        }
			
		
		return str;
		
        

	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String getMount_sd() {
        String sdPath_result = "";
        // The primary external storage path is skipped below, so only some other mount point can
        // be returned.
        String s = android.os.Environment.getExternalStorageDirectory().getPath();
        final List<String> out = new ArrayList<String>();
        Scanner scanner = null;
        
    	try {
    		final File file = new File("/system/etc/vold.fstab");
    		scanner = new java.util.Scanner(new FileInputStream(file));
    		while(scanner.hasNextLine()) {
    			final String line = scanner.nextLine();
    			if(line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
    				final String[] lineElements = line.replaceAll("\t", " ").split(" ");
    				// Tabs become spaces before splitting, and the third field of a dev_mount or
    				// fuse_mount line is taken as the mount point; duplicates are added once.
    				final String mountPoint = lineElements[2];
    				if (!mountPoint.equals(s)) {
    					if(false == out.contains(mountPoint)){
    						out.add(mountPoint);
    					}
    				}
    			}
    		}
    	} catch (FileNotFoundException e) {
    		// Without vold.fstab, fall back to a list of known external SD card paths.
    		out.add("/storage/sdcard1");
    		out.add("/storage/external_SD");
    		out.add("/storage/ext_sd");
    		out.add("/storage/extSdCard");
    		out.add("/storage/sdcard0/external_sd");
    		out.add("/storage/removable/sdcard1");
    		out.add("/removable/MicroSD");
    		out.add("/mnt/external_sd");
    		out.add("/mnt/sdcard/external_sd");
    		out.add("/mnt/sdcard");
    		out.add("/mnt/ext_card");
    		out.add("/mnt/sdcard/ext_sd");
    		
    	}finally{
    		if(scanner!=null){
    			scanner.close();
    		}
    	}
        // Removes candidates not found in /proc/mounts; i steps back after a removal so the
        // element shifted into slot i is still checked.
        for(int i=0; i<out.size(); i++) {
            String mountpoint = out.get(i);
            if( isMounted(mountpoint) == false ) {
                out.remove(i);
                i--;
            }            
        }
        
        // The first surviving candidate wins, in file order or fallback-list order; an empty
        // string means none was mounted.
        if(out.size() > 0) sdPath_result = out.get(0);
        return sdPath_result;
    }
    
    public static boolean isMounted(String mountpoint) {
        boolean ret = false;
        Scanner scanner = null;
        try {
	        final File file = new File("/proc/mounts");
	        scanner = new java.util.Scanner(new FileInputStream(file));
	
	        // Does our mountpoint appear in the /proc/mounts file?
	        while(scanner.hasNextLine()) {
	            String line = scanner.nextLine();
	            // A plain substring test, so any line containing the text, such as a longer path
	            // that starts with it, counts as mounted.
	            if (line.contains(mountpoint))    {
	                ret = true;
	                break;
	            }
	        }
        } catch (FileNotFoundException e) {
        }finally{
        	if(scanner!=null){
        		scanner.close();
        	}
        }

        // If /proc/mounts cannot be opened, ret stays false.
        return ret;
    }

	public static String null2spc(String s)
	{
		if(s==null) return "";
		else return s;
	}
	
	public static String null2zero(String s)
	{
		// Both null and empty input yield "0".
		if(s==null || s.isEmpty()) return "0";
		else return s;
	}
	
	
	
}
