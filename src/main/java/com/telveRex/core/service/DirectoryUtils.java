/*
 * Creates the given directory, along with any missing parent directories, unless that path already
 * exists.
 */
package com.telveRex.core.service;

import java.io.File;

/**
 *目录工具
 *
 *
 */
public final class DirectoryUtils {
	/**
	 * 创建路径
	 * @param directory
	 */
	public static void createDirectory(String directory){
		File dir;
		if(!(dir=new File(directory)).exists()){
			try{
				dir.mkdirs();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
