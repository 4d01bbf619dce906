/*
 * Reversibly scrambles strings, byte streams and files with XOR, behind a 16-byte header that
 * marks data as scrambled and carries what is needed to undo it. createHeadInfo picks a stride and
 * a one-byte key. encrypt writes the header and XORs every stride-th byte of each chunk with
 * values from a Random seeded by key^step; decrypt reads the header back and applies the same XOR,
 * which cancels it. getHeadInfo and readHeadInfo detect the header, and the string and file
 * helpers use them to skip data that is already in the wanted state.
 */
package com.fenrelia.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * 字符串、流与文件的简单加解密工具类 <br/>
 * 加密数据以16字节的头部信息开头，其后为按跨度异或处理的数据 <br/>
 */
public class EncryptUtil {
	
	
	// _________________________________________string操作__________________________________________________________

	/**
	 * 功  能: 加密，并返回加密后的base64字符串<br/>
	 * @param str
	 * @return
	 */
	public static final String encryptStrToBase64Str(String str){
		// Scrambles the string's default-charset bytes and Base64-encodes them without line
		// breaks, so the result fits on one line. decryptBase64StrToStr reverses this.
		return Base64.encodeToString(encryptStrToBytes(str), Base64.NO_WRAP);
	}
	
	public static final String decryptBase64StrToStr(String base64Str){
		if(TextUtils.isEmpty(base64Str)){
			return base64Str;
		}
		// base64的字符串，匹配不到，直接返回
		if(!base64Str.matches("^[a-zA-Z0-9+/]+={0,3}")){
			return base64Str;
		}
		// 长度不能被4整除，也用返回
		if(base64Str.length()%4!=0){
			return base64Str;
		}
		// Decoded bytes without a header come back as plain text. For example, "YWJj" passes both
		// checks and decodes to the 3 bytes of "abc"; that is too short for a header, so "abc" is
		// returned.
		byte[] datas = Base64.decode(base64Str, Base64.DEFAULT);
		String origin = decryptBytesToStr(datas);
		// decryptBytesToStr returns null only after an exception, and the input string is returned
		// in that case.
		return origin!=null?origin:base64Str;
	}
	
	
	/**
	 * 功  能: 加密 把一个String加密成字节数组<br/>
	 * @param str
	 * @return
	 */
	public static final byte[] encryptStrToBytes(String str){
		byte[] bytes = null;
		try {
			
			bytes = str.getBytes();
			// Bytes that already start with a valid header are returned as they are, so the data
			// is never scrambled twice and one decryption step always suffices.
			EncryptUtil.HeadInfo head = EncryptUtil.getHeadInfo(bytes);
			
			// 如果不是指定格式的数据，继续加密
			if(head == null){
				// 把数据加密，放入head，输出到流
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				// The header length and the stride range are derived from the plaintext size, as
				// worked out in createHeadInfo.
				head = EncryptUtil.createHeadInfo(bytes.length);
				ByteArrayInputStream input = new ByteArrayInputStream(bytes);
				// The cast holds because encrypt returns the same ByteArrayOutputStream it was
				// given, now holding the header followed by the scrambled data.
				ByteArrayOutputStream bos = (ByteArrayOutputStream) EncryptUtil.encrypt(head, input, output);
				bytes = bos.toByteArray();
				bos.reset();
				
				bos.close();
			}
		} catch (Exception e) {
			// Any exception yields null rather than a partial result.
			bytes = null;
		}
		return bytes;
	}
	
	/**
	 * 功  能: 将一个加密的byte[]，反解成一个明文的字符串<br/>
	 * @param bytes 加密的字节数组
	 * @return
	 */
	public static final String decryptBytesToStr(byte[] bytes){
		String origin;
		try {
			// The header is checked first, so decrypt, which dereferences the header it reads,
			// runs only on scrambled data.
			EncryptUtil.HeadInfo head = EncryptUtil.getHeadInfo(bytes);
			origin = "";
			if (head != null) {
				// 是指定格式的数据，则解密
				ByteArrayInputStream input = new ByteArrayInputStream(bytes);
				// decrypt reads the 16 header bytes again from the stream itself. Given a null
				// output, it creates a ByteArrayOutputStream that holds only the decoded payload.
				OutputStream bos = EncryptUtil.decrypt(input, null);
				if (bos instanceof ByteArrayOutputStream) {
					ByteArrayOutputStream ous = (ByteArrayOutputStream) bos;
					bytes = ous.toByteArray();

					origin = new String(bytes);
					ous.close();
				} else {
					bos.close();
				}
			} else {
				// 不是指定格式，直接取出内容
				origin = new String(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// null signals failure, and decryptBase64StrToStr relies on it to fall back to its
			// input.
			origin = null;
		}
		return origin;
	}
	
	/**
	 * 功  能: 把一个加密的字节输入流，转换成一个解密后的字符串<br/>
	 * @param is 加密的字节输入流
	 * @return
	 */
	public static final String decryptIOToStr(InputStream is){
		// The whole stream is read into memory first, because the header check needs the first 16
		// bytes and decrypt then needs a fresh stream starting from byte 0.
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int i;
			
			while((i=is.read(bytes))!=-1){
				os.write(bytes, 0, i);
			}
			// The caller's stream is closed here once it has been fully read.
			is.close();
			bytes = os.toByteArray();
			EncryptUtil.HeadInfo head = EncryptUtil.getHeadInfo(bytes);
			
			String origin = "";
			if(head != null){
				// 是指定格式的数据，则解密
				ByteArrayInputStream input = new ByteArrayInputStream(bytes);
				OutputStream bos = EncryptUtil.decrypt(input, null);
				if(bos instanceof ByteArrayOutputStream){
					ByteArrayOutputStream ous = (ByteArrayOutputStream) bos;
					bytes = ous.toByteArray();
					
					origin = new String(bytes);
				}
				os.close();
				os.reset();
			}else{
				// 不是指定格式，直接取出内容
				origin = new String(bytes);
			}
			return origin;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	
	
	
	
	// _________________________________________核心加密方法__________________________________________________________
	
	/**
	 * 功  能: 对输入流进行加密<br/>
	 * @param head
	 * @param input
	 * @param output
	 * @return
	 */
	public static final OutputStream encrypt(HeadInfo head, InputStream input, OutputStream output){
		// A null head or null input gives null and leaves output untouched.
		if(head == null){
			return null;
		}
		if(input == null){
			return null;
		}
		try {
			// With no target supplied, the result goes to memory, so callers can cast the return
			// value to ByteArrayOutputStream.
			if(output == null){
				output = new ByteArrayOutputStream();
			}
			// The header comes before the data, so decrypt and getHeadInfo can recover the step
			// and key from the data alone.
			output.write(head.getHeadBytes());
			
			byte step = head.getStep();
			byte key = head.getKey();
			
			// The seed mixes the key and the step, and decrypt must derive it the same way or the
			// XOR values differ. For example, step 3 with key 0x10 gives seed 0x13.
			key = (byte) (key^step);
			
			Random rand = new Random(key);
			
			byte[] datas = new byte[1024];
			int len;
			len = input.read(datas);
			while(len>0)
			{
				// Positions restart at 0 in each chunk: with step 3 and a 10-byte chunk, bytes 0,
				// 3, 6 and 9 are XORed. The Random sequence continues across chunks, so decoding
				// must read the same chunk sizes to hit the same positions.
				for(int i=0;(i*step)<len;i++)
				{
					// Only the low 8 bits of nextInt survive the byte cast. XOR is its own
					// inverse, so running the same sequence over scrambled bytes restores them.
					datas[step*i] = (byte) (datas[step*i]^rand.nextInt());
				}
				
				output.write(datas,0,len);
				len = input.read(datas);
			}
			// input is closed here, while output is only flushed and stays open for the caller.
			input.close();
			output.flush();
			return output;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After an IOException, null is returned, and anything already written stays in output.
		return null;
	}
	
	public static final OutputStream decrypt(InputStream input, OutputStream output){
		if(input == null){
			return null;
		}
		try {
			// Consumes the first 16 bytes of input, so the loop below sees only the scrambled
			// payload.
			EncryptUtil.HeadInfo head = EncryptUtil.readHeadInfo(input);
			// A missing or invalid header leaves head null. The resulting exception is caught
			// below, and output is returned as it stands.
			byte step = head.getStep();
			byte key = head.getKey();
			
			key = (byte) (key^step);
			
			Random rand = new Random(key);
			
			byte[] datas = new byte[1024];
			if(output == null){
				output = new ByteArrayOutputStream();
			}
			int len;
			len = input.read(datas);
			// Mirrors the encrypt loop with the same seed, the same 1024-byte chunks and the same
			// positions, so each XOR cancels.
			while(len>0)
			{
				for(int i=0;(i*step)<len;i++)
				{
					datas[step*i] = (byte) (datas[step*i]^rand.nextInt());
				}
				
				output.write(datas,0,len);
				len = input.read(datas);
			}
			
			input.close();
			input.reset();
			return output;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}


	// _________________________________________文件加解密__________________________________________________________
	
	
	/**
	 * 文件加密，加密结果写入目标文件
	 *
	 * @param filename 源文件
	 * @param filename2 目标文件
	 * @return
	 */
	
	public static final boolean encrypt(String filename,String filename2){
		// 加密
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// A source that already parses as scrambled is left alone and false is returned. A
			// missing source also ends in false, because the open below throws.
			EncryptUtil.HeadInfo head = EncryptUtil.getHeadInfo(filename);
			if(head == null){
				// 不是加密文件
				File f = new File(filename);
				fis = new FileInputStream(filename);
				fos = new FileOutputStream(filename2);
				// The header records the source file's length, which also sets the range of step
				// in createHeadInfo.
				head = EncryptUtil.createHeadInfo(f);
				fos.write(head.getHeadBytes());
				
				byte step = head.getStep();
				byte key = head.getKey();
				
				key = (byte) (key^step);
				
				Random rand = new Random(key);
				
				byte[] datas = new byte[1024];
				int len;
				len = fis.read(datas);
				while(len>0)
				{
					for(int i=0;(i*step)<len;i++)
					{
						datas[step*i] = (byte) (datas[step*i]^rand.nextInt());
					}
					fos.write(datas,0,len);
					len = fis.read(datas);
				}
				fis.close();
				fos.flush();
				fos.close();
				return true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 出错时也关闭两个文件流
			try {
				if(fis != null) fis.close();
				if(fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 功  能: 把一个已经加密的文件，解密到目标文件<br/>
	 * @param filename
	 * @param filename2
	 * @return
	 */
	public static final boolean decrypt(String filename,String filename2){
		// 解密
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			EncryptUtil.HeadInfo head = EncryptUtil.getHeadInfo(filename);
			// Only files whose header parses are decoded. A plain file yields false, and filename2
			// is not created.
			if(head != null){
				// 是加密文件
				
				fis = new FileInputStream(filename);
				fos = new FileOutputStream(filename2);
				
				byte[] hBuffer = new byte[EncryptUtil.HeadInfo.headLength];
				// The header was already parsed from a separate stream above. This read only moves
				// past its 16 bytes, so the loop starts at the payload.
				fis.read(hBuffer);
				
				byte step = head.getStep();
				byte key = head.getKey();
				
				key = (byte) (key^step);
				
				Random rand = new Random(key);
				
				byte[] datas = new byte[1024];
				int len;
				len = fis.read(datas);
				while(len>0)
				{
					for(int i=0;(i*step)<len;i++)
					{
						datas[step*i] = (byte) (datas[step*i]^rand.nextInt());
					}
					
					fos.write(datas,0,len);
					len = fis.read(datas);
				}
				fis.close();
				fos.flush();
				fos.close();
				return true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 出错时也关闭两个文件流
			try {
				if(fis != null) fis.close();
				if(fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static final boolean encrypt(String filename){
		// In-place variant: it scrambles into filename plus ".tmp", then deletes the source and
		// gives the temporary file the original name. The original is deleted only after the
		// two-argument encrypt reports success.
		String filename2 = filename + ".tmp";
		boolean re = encrypt(filename,filename2);
		if(re){
			// 删除原文件
			File f = new File(filename);
			f.delete();
			
			// 把临时文件更名
			File f2 = new File(filename + ".tmp");
			f2.renameTo(new File(filename));
		}
		return re;
	}
	
	public static final boolean decrypt(String filename){
		// Uses the same temporary-file swap as encrypt(String). A file that is already plain
		// returns false and stays as it is.
		String filename2 = filename + ".tmp";
		boolean re = decrypt(filename,filename2);
		if(re){
			// 删除原文件
			File f = new File(filename);
			f.delete();
			
			// 把临时文件更名
			File f2 = new File(filename2);
			f2.renameTo(new File(filename));
		}
		return re;
	}
	
	/**
	 * 功  能: 把一个加密的文件，解密到缓存目录<br/>
	 * @param filename 文件源，可能是已加密的文件，也可能是还没加密文件
	 * @return 返回解密后的文件源
	 */
	public static final String decryptToCache(Context context,String filename){
		// 解密目录
		String cachedir =  context.getExternalCacheDir().getAbsolutePath() + "/dencrypt";
		// Output goes to a dencrypt subfolder of the app's external cache directory, which is
		// created on first use.
		File cachefile = new File(cachedir);
		if(!cachefile.exists()){
			cachefile.mkdirs();
		}
		
		// filename must contain '/', because otherwise lastIndexOf returns -1 and substring
		// throws. The kept part starts at that slash, so "/x/a.png" gives "/a.png".
		String fn = filename.substring(filename.lastIndexOf("/"));
		cachedir += "/" + fn;
		
		// Decoding writes to a .tmp name that is renamed only on success, so a partly written
		// result never sits under the final name.
		boolean re = decrypt(filename,cachedir+".tmp");
		if(re){
			// 把临时文件更名
			File f2 = new File(cachedir+".tmp");
			f2.renameTo(new File(cachedir));
		}else{
			// A plain or unreadable source is returned as it is, so the caller can open the
			// returned path in either case.
			cachedir = filename;
		}
		return cachedir;
	}
	
	/**
	 * 功  能: 文件是否是加密格式<br/>
	 * @param filename
	 * @return
	 */
	public static final boolean isEncrypt(String filename){
		// True exactly when the file's first 16 bytes parse as a header.
		HeadInfo head = getHeadInfo(filename);
		if(head != null){
			return true;
		}
		return false;
	}

	
	
	/**
	 * 功  能: 获取byte[]的头部信息<br/>
	 * @param bytes
	 * @return
	 */
	public static final EncryptUtil.HeadInfo getHeadInfo(byte[] bytes){
		EncryptUtil.HeadInfo head = null;
		try {
			// A null array or one shorter than 16 bytes cannot hold a header and gives null. The
			// first 16 bytes are copied because parseHeadByBytes XORs its argument in place, which
			// would otherwise alter the caller's data.
			if(bytes!=null && bytes.length>=HeadInfo.headLength){
				byte[] hBuffer = new byte[HeadInfo.headLength];
				for(int i=0;i<hBuffer.length;i++){
					hBuffer[i] = bytes[i];
				}
				head = EncryptUtil.HeadInfo.parseHeadByBytes(hBuffer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return head;
	}
	
	public static final EncryptUtil.HeadInfo getHeadInfo(String filename){
		EncryptUtil.HeadInfo head;
		try {
			// Opens its own stream, and any failure, including a missing file, yields null.
			FileInputStream fis = new FileInputStream(filename);
			head = EncryptUtil.readHeadInfo(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
			head = null;
		}
		return head;
	}
	
	public static final EncryptUtil.HeadInfo readHeadInfo(InputStream is){
		EncryptUtil.HeadInfo head = null;
		try {
			byte[] hBuffer = new byte[EncryptUtil.HeadInfo.headLength];
			// A single read must return all 16 bytes; a shorter file or a short read gives null.
			// The bytes are consumed, which leaves is positioned at the payload.
			int n = is.read(hBuffer);
			if(n==EncryptUtil.HeadInfo.headLength)
			{
				head = EncryptUtil.HeadInfo.parseHeadByBytes(hBuffer);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return head;
	}
	
	
	private static final EncryptUtil.HeadInfo createHeadInfo(File file){
		return createHeadInfo(file.length());
	}
	
	private static final EncryptUtil.HeadInfo createHeadInfo(long length){
		EncryptUtil.HeadInfo head = new EncryptUtil.HeadInfo();
		// Math.random();<1
		
		int r = 3+(int) (2*length/(1024*1024) );		// 0~2    0~length(M)
		// Example: 5 MiB (5242880 bytes) gives r = 3 + 10 = 13 and r2 = 1 + 0 = 1, so step falls
		// in 1..13. A 20-byte string gives r = 3 and r2 = 1, so step falls in 1..3.
		int r2 = 1+(int)(length/(10*1024*1024));		// 0~10   0~length(M)
		if(r2>8){
			r2 = 8;
		}
		if(r>120){
			r = 120;	// step = r2+(0~r-1) stays within 1~127
		}
		
		// r2 is at least 1, so step is never 0 and the XOR loops always advance.
		byte step = (byte) (r2+((byte) (Math.random()*r)));
		
		// Math.random()*255 truncates to 0..254, and the byte cast turns 128..254 into negative
		// values. key only feeds XOR and the Random seed.
		byte key = (byte) (Math.random()*255);
		head.setStepKey(step, key);
		head.setLength(length);
		return head;
	}
	
	
	
	/**
	 * 功  能: 从byte[]的offset处读取一个long（大端序）
	 */
	private static final long bytes2long(byte[] b,int offset){
		// Big-endian: the byte at offset becomes the most significant one. Masking with 0xff stops
		// negative bytes from sign-extending, so 0,0,0,0,0,0,4,1 reads as 1025.
		long res = 0;
		for (int i = offset; i < offset + 8; i++) {
			res <<= 8;
			long temp = b[i] & 0xff;
			res |= temp;
		}
		return res;
	}

	/**
	 * Inverse of bytes2long: 1025 becomes 0,0,0,0,0,0,4,1.
	 */
	private static final byte[] long2bytes(long num) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (num >>> (56 - (i * 8)));
		}
		return b;
	}
	
	/**
	 * Header layout over 16 bytes. Bytes 0..5 hold the first six characters of tag XORed with
	 * step, bkey and headKey. Byte 6 holds step ^ headKey and byte 7 holds bkey ^ headKey. Bytes
	 * 8..15 hold the big-endian length XORed with headKey.
	 */
	public static class HeadInfo {
		private static final String tag = "dalsatra";
		private static final byte headKey = (byte) 0xdb;
		/**
		 * Both the size of the header that encrypt writes and the number of bytes that the readers
		 * require.
		 */
		private static final int headLength = 16;
		String name;
		byte step;
		byte bkey;

		/**
		 * Plaintext length at creation. The decoding loops here read until the end of the stream
		 * and do not use it.
		 */
		long length;

		public HeadInfo() {
			name = tag;
			length = 0;
		}

		/**
		 * All of name's bytes are written, but bytes 6 and 7 are then overwritten, so only six
		 * name characters survive; parseHeadByBytes therefore compares six.
		 */
		public byte[] getHeadBytes() {
			byte[] hBytes = new byte[headLength];
			byte[] temp = name.getBytes();
			for (int i = 0; i < temp.length; i++) {
				hBytes[i] = (byte) (temp[i] ^ step ^ bkey ^ headKey);
			}
			hBytes[6] = (byte) (step ^ headKey);
			hBytes[7] = (byte) (bkey ^ headKey);
			
			temp= long2bytes(length);
			for(int i=0;i<temp.length;i++){
				hBytes[i+8] = (byte)(temp[i]^headKey);
			}
			return hBytes;
		}

		/**
		 * Undoes getHeadBytes in place on the given array. The headKey pass exposes step and bkey
		 * in bytes 6 and 7, and the second pass removes them from bytes 0..5. Anything that does
		 * not reproduce the first six characters of tag yields null.
		 */
		public static final HeadInfo parseHeadByBytes(byte[] hBytes) {
			for (int i = 0; i < hBytes.length; i++) {
				hBytes[i] ^= headKey;
			}
			for (int i = 0; i < 6; i++) {
				hBytes[i] ^= hBytes[6] ^ hBytes[7];
			}

			String sstring = new String(hBytes, 0, 6);
			HeadInfo h = null;
			if (sstring.equals(tag.substring(0, 6))) {
				h = new HeadInfo();
				h.setStepKey(hBytes[6], hBytes[7]);
				h.setLength(bytes2long(hBytes, 8));
			}
			return h;
		}

		@Override
		public String toString() {
			return "HeadInfo [key=" + name + "-" + step + "-" + bkey
				   + " , length=" + length + "]";
		}

		public byte getKey() {
			return bkey;
		}

		public byte getStep() {
			return step;
		}

		public void setStepKey(byte step, byte bkey) {
			this.step = step;
			this.bkey = bkey;
		}

		public long getLength() {
			return length;
		}

		public void setLength(long length) {
			this.length = length;
		}
	}

}
