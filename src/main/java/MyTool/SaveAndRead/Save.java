/*
 * Copies a file byte for byte into a target directory, such as backing up a database, and creates
 * the directory when it is absent. If either stream cannot be opened, it logs the path and
 * rethrows the exception to the caller.
 */
package MyTool.SaveAndRead;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存
 * 保存数据库类
 */
public class Save {
	/**
	 * 保存图片
	 * @param path 图片完整路径
	 */
	public void savePicture(String path) {

	}

	/**
	 * 复制或备份数据库至指定目录
	 * @param InputFullPath 输入路径
	 * @param OutputPath 输出目录路径
	 * @param FileName 文件名称
	 * @throws IOException 读出或写入
	 */
	public void CopyData(String InputFullPath,String OutputPath,String FileName) throws IOException {  
	     InputStream myInput=null;  
		OutputStream myOutput = null;  
		// 打开数据库文件  
		try {  
			myInput = new FileInputStream(InputFullPath);  
		} catch (Exception e) {  
		    Log.e(InputFullPath," open fail");  
		    // The exception is rethrown after logging, so the caller sees the open failure and no
		    // output file is created.
		    throw e;
		}  
		// 判断文件夹。
		File OutputFile = new File(OutputPath);  
		if (!OutputFile.exists()) {  
		    // mkdirs also creates missing parent directories; its result is not checked, so a
		    // failure shows up when the output stream is opened below.
		    OutputFile.mkdirs();  
		}  
		try {  
	         myOutput = new FileOutputStream(OutputPath+"/"+FileName);  
		} catch (IOException e) {  
		    Log.d(OutputPath+FileName," open fail");  
		    // The input stream is already open at this point, so it is closed before rethrowing.
		    myInput.close();
		    throw e;
		}  
		byte[] buffer = new byte[1024];  
		int length;  
		// Each pass reads at most 1024 bytes, and read returns -1 at end of file, which ends the
		// loop; a 2500-byte file is written as 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			// 写入至指定目录。
			myOutput.write(buffer, 0, length);  
		}  
		myOutput.flush();  
		myOutput.close();  
		myInput.close();  
	}
}
