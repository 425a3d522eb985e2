package com.galneno.general.data.ui.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a whole file with AES under a 16-character key, as the survey portal decrypts it.
 */
public class Encrypter
{
	public void StrartEncription(String inFile, String outFile, String key) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		InputStream in = new FileInputStream(inFile);
		OutputStream out = new CipherOutputStream(new FileOutputStream(outFile), cipher);
		try
		{
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, length);
			}
		}
		finally
		{
			in.close();
			out.close();
		}
	}
}
