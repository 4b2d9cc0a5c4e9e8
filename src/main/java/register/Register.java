/*
 * Implements device-bound registration. A device number is derived from the device UUID and
 * serial, and a registration code is valid when it matches a value hashed and AES-encrypted from
 * that number and a given serial number. Codes and serial numbers are kept as AES-encrypted text
 * files in an app folder on external storage. They are written through SaveAndRead and decrypted
 * only while a read runs.
 */
package register;

import android.content.Context;
import android.os.Environment;

import encryption.AESencryptFile;

import java.io.File;

import publicClass.SaveAndRead;

public class Register {
	private String myNumber;
	private Context myContext;

	/**
	 * The device number is computed once here, so every later setRegister call works from the
	 * value fixed at construction.
	 */
	public Register(Context context){
		myContext = context;
		myNumber = setNumber();
	}

	/**
	 * Hashes the concatenated UUID and serial with Encrypt.MD5 and keeps characters 8 through 23,
	 * a 16-character slice, so the result depends on both inputs.
	 */
	public String setNumber(){
		DeviceUuidFactory myUUid = new DeviceUuidFactory(myContext);
		String uuid = new String(myUUid.getDeviceUuid().toString());		
		String serialNumber = myUUid.serialNumber();
		String myNumber = Encrypt.MD5(uuid+serialNumber).substring(8, 24);
		return myNumber;
	}

	/**
	 * Works in three steps: hash the device number plus SerialNumber and slice it, AES-encrypt
	 * that slice, then hash again with a fixed salt and slice to 16 characters. If encryption
	 * throws, the unencrypted slice goes into the last hash, which gives a different code.
	 */
	private String setRegister(String SerialNumber){
		String myRegister = Encrypt.MD5(myNumber+SerialNumber).substring(8, 24);
		try {
			myRegister = AESencryptFile.encrypt("YOUR_AES_KEY", myRegister);
		} catch (Exception e) {
			e.printStackTrace();
		}
		myRegister = Encrypt.MD5(myRegister+"YOUR_SALT").substring(8,24);
		return myRegister;
	}

	/**
	 * Recomputes the expected code from SerialNumber and compares it exactly with getRegister, so
	 * any difference in case or whitespace makes the check fail.
	 */
	public boolean isRegister(String getRegister,String SerialNumber){
		String myTegister=setRegister(SerialNumber);
		if (myTegister.equals(getRegister))
			return true;
		else
			return false;
	}

	/**
	 * Writes the value as text first, then runs the encryption over that same path; the two steps
	 * must stay in this order.
	 */
	public void SaveRegister(String value){
		SaveAndRead mySaveAndRead = new SaveAndRead();
		String Filepath = Environment.getExternalStorageDirectory()+"/ExampleVendor/iStore";
		mySaveAndRead.SaveTXT(Filepath, "/register.txt", value);
		mySaveAndRead.AESEncryptFile(Filepath, Filepath, "/register.txt");
	}

	public void SaveSerialNumber(String value){
		SaveAndRead mySaveAndRead = new SaveAndRead();
		String Filepath = Environment.getExternalStorageDirectory()+"/ExampleVendor/iStore";
		mySaveAndRead.SaveTXT(Filepath, "/serialNumber.txt", value);
		mySaveAndRead.AESEncryptFile(Filepath, Filepath, "/serialNumber.txt");
	}

	/**
	 * Decrypts the file, reads it, then encrypts it again, leaving it in the form SaveRegister
	 * produced. Returns an empty string when the file is absent or an exception reaches this
	 * method.
	 */
	public String ReadRegister(){
		SaveAndRead mySaveAndRead = new SaveAndRead();
		try{
			String Filepath =Environment.getExternalStorageDirectory()+"/ExampleVendor/iStore";
			String FileName = "/register.txt";
			File  file = new File(Filepath+FileName);
			if(file.exists()==true){
				mySaveAndRead.AESDecryptFile(Filepath, Filepath, FileName);//解密注册文件
				String ReadString = mySaveAndRead.ReadTXT(Filepath+FileName);
				mySaveAndRead.AESEncryptFile(Filepath, Filepath, FileName);//加密注册文件
				return ReadString;
			} else{
				return "";
			}
		} catch(Exception e){
			return "";
		}		
	}

	/**
	 * Follows the same decrypt, read and re-encrypt sequence as ReadRegister, applied to the
	 * serial number file.
	 */
	public String ReadSerialNumber(){
		SaveAndRead mySaveAndRead = new SaveAndRead();
		try{
			String Filepath =Environment.getExternalStorageDirectory()+"/ExampleVendor/iStore";
			String FileName = "/serialNumber.txt";
			File  file = new File(Filepath+FileName);
			if(file.exists()==true){
				mySaveAndRead.AESDecryptFile(Filepath, Filepath, FileName);//解密序列号文件
				String ReadString = mySaveAndRead.ReadTXT(Filepath+FileName);
				mySaveAndRead.AESEncryptFile(Filepath, Filepath, FileName);//加密序列号文件
				return ReadString;
			} else{
				return "";
			}
		} catch(Exception e){
			return "";
		}
	}
}
