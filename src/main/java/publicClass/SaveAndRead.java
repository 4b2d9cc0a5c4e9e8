/*
 * Writes and reads small text files, and encrypts or decrypts them with AES through AESencryptFile
 * using one key held per instance. Each path is built by joining the directory and file name as
 * plain strings, so callers pass names that begin with a separator, such as "/register.txt".
 * Errors are printed rather than passed back to the caller.
 */
package publicClass;

import encryption.AESencryptFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SaveAndRead {
	/**
	 * Both AESEncryptFile and AESDecryptFile use this value, so a file round-trips only while the
	 * value stays unchanged.
	 */
	private String myKey = "YOUR_AES_KEY";

	/**
	 * Creates the directory tree if needed, then writes value to fileName inside it. FileWriter
	 * replaces any earlier content rather than appending.
	 */
	public void SaveTXT(String FilePath,String fileName,String value){
		File myOutput = new File(FilePath);
		if(!myOutput.exists()){
			myOutput.mkdirs();
		}
		try{
			String fullFilePath = FilePath+fileName;
			File file = new File(fullFilePath);
			FileWriter fw = new FileWriter(file);
			fw.write(value);
			fw.flush();
			fw.close();
		} catch(FileNotFoundException fe){
			System.err.println(fe);
		} catch(IOException ioe){
			System.out.println(ioe);
		}
	}

	/**
	 * Takes a full path, not a directory and a name. Returns an empty string if the file can't be
	 * opened; otherwise returns the lines joined with no line breaks, e.g. lines "ab" and "cd"
	 * give "abcd".
	 */
	public String ReadTXT(String fileName){
		String fullFilePath = fileName;
		String readStr = "";
		FileReader fileread;
		BufferedReader bufread;
		try {
			fileread = new FileReader(fullFilePath);
			bufread = new BufferedReader(fileread);
		} catch (IOException e) {
			e.printStackTrace();
			return readStr;
		}
		try {
			String read = null;
			while ((read = bufread.readLine()) != null) {
				readStr += read;
			}
			fileread.close();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				fileread.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		return readStr;
	}

	/**
	 * Creates the output directory first. Callers that pass the same directory as source and
	 * destination make the source and target name the same file.
	 */
	public void AESEncryptFile(String EncryptFilePath,String OutFilePath,String FileName){
		try{
			File myOutput = new File(OutFilePath);
			if(!myOutput.exists()){
				myOutput.mkdirs();
			}
			AESencryptFile.EncryptFile(myKey, new File(EncryptFilePath+FileName), new File(OutFilePath+FileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void AESDecryptFile(String DecryptFilePath,String OutFilePath,String FileName){
		try{
			File myOutput = new File(OutFilePath);
			if(!myOutput.exists()){
				myOutput.mkdirs();
			}
			AESencryptFile.DecryptFile(myKey, new File(DecryptFilePath+FileName), new File(OutFilePath+FileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
