/*
 * Static file helpers with no shared state, most of them working under the external storage root.
 * isExists, ReadTXTFile and saveBitmapFile build paths by appending text to that root, so their
 * relative paths must start with a slash, while getLocalBitmap, packetFile, deleteDir,
 * doDeleteEmptyDir and createFile take full paths. The read methods catch their I/O errors and
 * return null or the data read so far instead of throwing.
 */
package io.dcloud.H53CF7286.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class FileUtils {

	/**
	 * Returns the external storage root itself, creating it when missing; no subdirectory is
	 * added.
	 */
	public static File getRecordFilePath(){
		File file = new File("" + Environment.getExternalStorageDirectory());
		if(!file.exists())
			file.mkdirs();
		return file;
	}
	/**
	 * The url is appended with no separator: "/a.jpg" checks <root>/a.jpg, while "a.jpg" checks a
	 * sibling name such as <root>a.jpg.
	 */
	public static Boolean isExists(String url){
		File file = new File(Environment.getExternalStorageDirectory() + url);
		return file.exists();
	}

	/**
	 * Writes under WanQuanApp/head as JPEG at quality 50 and replaces any existing file of that
	 * name. mkdirs creates every missing directory level, and write errors are ignored.
	 */
	public static void saveBitmapFile(String filename, Bitmap bmp){
		String url = Environment.getExternalStorageDirectory() + "/WanQuanApp/head/";
		File folder = new File(url);
		if(!folder.exists()){
			folder.mkdirs();
		}
		url += filename;
		File file = new File(url);
		if(file.exists()){
			file.delete();
		}
		System.out.println(url);
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Takes a full path, not one under the storage root. Returns null when the file is missing,
	 * and otherwise whatever BitmapFactory.decodeStream returns, which is null for data it cannot
	 * decode.
	 */
	public static Bitmap getLocalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
			}
			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	//将文件转换成byte数组
	public static byte[] packetFile(String fileName ) throws UnsupportedEncodingException{
		ByteArrayOutputStream outStream =  new ByteArrayOutputStream();
		InputStream in = null;
		File file = new File( fileName );
		try
		{
			// With a one-byte buffer each read returns 1 or -1, so writing the whole buffer copies
			// exactly the byte just read; enlarging it would require writing only byteread bytes.
			byte[] buffer = new byte[1];
			in = new DataInputStream(new BufferedInputStream( new FileInputStream(fileName)));
			int byteread = 0;
			while ((byteread = in.read(buffer)) != -1) 
			{
				outStream.write(buffer);
			}
		} catch (Exception e1)
		{
			e1.printStackTrace();
		} finally
		{
			if (in != null) {
				try {
					in.close( );
				} catch (IOException e)
				{
				}
			}
		}	
		return outStream.toByteArray( );	
	}

	//读取文本文件
	public static String ReadTXTFile(String fileUrl){
		// The path is the storage root plus fileUrl. Lines are joined without separators, so
		// "a\nb" reads as "ab". On error, the text read so far is returned.
		String filename = "" +Environment.getExternalStorageDirectory();	
		StringBuffer sb = new StringBuffer();
		File file = new File(filename+fileUrl); 
		try{ 
			BufferedReader br = new BufferedReader(new FileReader(file));
			while(true){ 
				String s = br.readLine();
				if(s == null){ 
					break; 
				} 
				sb.append(s); 
			}
			br.close(); 

		}catch(IOException e){ 
			e.printStackTrace(); 
		} 
		return sb.toString();
	} 
	/**
	 * File.delete removes a directory only when it is empty; the outcome is printed, not returned.
	 */
	public static void doDeleteEmptyDir(String dir) { 
		boolean success = (new File(dir)).delete(); 
		if (success) { 
			System.out.println("Successfully deleted empty directory: " + dir); 
		} else { 
			System.out.println("Failed to delete empty directory: " + dir); 
		} 
	} 
	//删除
	public static boolean deleteDir(String dir) {
		File dirFile=new File(dir);
		// A path that does not exist counts as already deleted.
		if (!dirFile.exists()){
			return true;
		}
		if (dirFile.isDirectory()) {
			String[] children = dirFile.list();
			//递规的方式删除文件夹
			for (int i=0; i<children.length; i++) {
				// Depth-first: children are removed before their directory, and the first failure
				// stops the walk, leaving later children and every ancestor in place.
				boolean success = deleteDir(dirFile.getAbsolutePath()+"/"+children[i]);
				if (!success) {
					return false;
				}
			}
		}
		// 目录此时为空，可以删除
		return dirFile.delete();
	}
	/**
	 * Creates dir and every missing parent as directories, so a path such as /a/b.txt becomes a
	 * directory named b.txt.
	 */
	public static void createFile(String dir){
		File myFilePath= new File(dir);
		if(!myFilePath.exists()) {
			myFilePath.mkdirs();
		}
	}
}
