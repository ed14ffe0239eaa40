/*
 * Compares two power-flow text exports row by row and writes their differences to a tab-separated
 * report. Both inputs are split into <FlowNode>, <FlowLine> and <FlowTransformer> sections. Each
 * data row (one containing "#") becomes a list of rounded sending-end and receiving-end active and
 * reactive power strings, plus a voltage for node rows. The list is stored under a key made of the
 * equipment name and a type suffix ("node", "line", "tran"). The flow file fills flowValues and
 * the BPA file fills bpaValues; only after both are loaded can writeReport pair entries with equal
 * keys and print each side and their difference.
 */
package com.norratec.demo;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通过潮流文本及潮流对话框当中起始网架的潮流结果进行对比，
 * 
 * 此处提供的数据为BPA当中提供的潮流对话框当中断面的控制潮流结果
 * 
 * 并计算生成结果
 */
public final class FlowExporter {
	
	private String name;
	
	/**
	 * Every report line ends with CR LF, whatever the platform line separator is.
	 */
	private String lineSeparator = "\r\n";
	/**
	 * BPA对应的控制潮流结果存储表(key-value)形式
	 */
	private Map bpaValues;
	/**
	 * 潮流文本对应的潮流结果存储表
	 */
	private Map flowValues;
	
	/**
	 * Both maps are created here so the loaders can put into them at once; a new instance starts
	 * empty.
	 */
	public FlowExporter(){
		bpaValues = new HashMap();
		flowValues = new HashMap();
	}
	
	/**
	 * 潮流文本、bpa文本及输出目录地址写死
	 * */
	private static void processDefaultFiles(){
		
		// Runs the whole sequence on fixed paths: the flow file is parsed inline with the same
		// rules as loadFlowValues, then the BPA file is loaded, then the report is written into
		// the output directory. The later steps run even if reading the flow file failed, and then
		// only section headers are written.
		FlowExporter exporter = new FlowExporter();
		
		String defaultPath = "E:\\test\\dd\\cl.txt";
		String defaultBPAPath = "E:\\test\\dd\\bpa1.txt";
		String defaultOutputPath = "E:\\test\\dd\\";
		
		
		// One catch wraps the whole read loop, so the first malformed row (too few columns or a
		// non-numeric value) stops parsing; entries put before it stay in the map.
		try(FileInputStream fin = new FileInputStream(defaultPath)){
			// The charset name returned by Tools.getFileEncoding is the one used to decode the
			// file.
			String code = Tools.getFileEncoding(new File(defaultPath));
	        InputStreamReader input = new InputStreamReader(fin,code);
	        BufferedReader tinyline = new BufferedReader(input);
	        String line = tinyline.readLine();
	        
	        //从潮流文本中读出数据
	        int lineFlag = 0;
	        // lineFlag acts as a section state: a line with an opening tag sets it, and it stays
	        // set until another opening tag or </FlowTransformer>. The closing tags </FlowNode>
	        // and </FlowLine> do not contain the opening text, so they leave it unchanged. The tag
	        // line itself also passes through the switch but is skipped unless it holds a "#".
	        while(line != null){
	        		if(line.trim().indexOf("<FlowNode>") >= 0) {
	        			lineFlag = 8;//机组
	        		} else if (line.trim().indexOf("<FlowLine>") >= 0) {
	        			lineFlag = 19;//线路
	            } else if(line.trim().indexOf("<FlowTransformer>") >= 0) {
	            		lineFlag = 13;//变压器
	            }else if(line.trim().indexOf("</FlowTransformer>") >= 0) {
	            		lineFlag = 0;//结束标志
	            }
	            switch (lineFlag) {
	            case 13:
	            		if(line.contains("#")){//只处理含"#"的数据行
	            			// Columns are tab-separated: 1 is the name, 2 the number, and 14 to 17
	            			// are sending P, sending Q, receiving P and receiving Q.
	            			String str[] = line.split("\t");
	            			String name = str[1];//变压器name
	            			int num = ParseUtil.parseIntOrDefault(str[2], -1);//变压器编号
	            			
	            			// Each value is rounded with the pattern "#.#" and kept as a string;
	            			// the swap test below parses these rounded strings, so it compares
	            			// rounded values.
	            			String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[14]), "#.#"));
	                		String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
	                		String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
	                		String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[17]), "#.#"));
	            			
	                		//首端有功小于末端有功时，首端 末端 互换
	                		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
	                			// Example: sp = -40.2 and rp = 40.5 give sp = 40.5 and rp = -40.2,
	                			// and the Q values move with them, so the first pair always holds
	                			// the larger P.
	                			String temp = sp;
	                			sp = rp;
	                			rp = temp;
	                			
	                			temp = sq;
	                			sq = rq;
	                			rq = temp;
	                		}
	                		List group = new ArrayList();
	                		group.add(sp);
	                		group.add(sq);
	                		group.add(rp);
	                		group.add(rq);
	                		
	                		System.out.println("cl="+name+"@"+num+"-----"+sp+"--"+sq+"--"+rp+"--"+rq);
	                		// A later row with the same name and number overwrites the earlier
	                		// entry.
	                		exporter.flowValues.put(name+"@"+num+"tran", group);
	            		}
		            break;
	            case 19:
	            		if(line.contains("#")){//只处理含"#"的数据行
	            			// Same columns and swap as the transformer branch; only the key suffix
	            			// differs.
	            			String str[] = line.split("\t");
	            			String name = str[1];//线路name
	            			int num = ParseUtil.parseIntOrDefault(str[2], -1);//线路编号

	        			String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[14]), "#.#"));
	            		String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
	            		String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
	            		String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[17]), "#.#"));
	        			
	            		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
	            			String temp = sp;
	            			sp = rp;
	            			rp = temp;
	            				
	            			temp = sq;
	            			sq = rq;
	            			rq = temp;
	            		}
	            		
	            		List group = new ArrayList();
	            		group.add(sp);
	            		group.add(sq);
	            		group.add(rp);
	            		group.add(rq);
	            			System.out.println("cl="+name+"@"+num+"-----"+sp+"--"+sq+"--"+rp+"--"+rq);
	            			exporter.flowValues.put(name+"@"+num+"line", group);
	        			}
	            break;
	            case 8:          
            		if(line.contains("#")) {//只处理含"#"的数据行
            			// Node rows use other columns: 2 holds the voltage, 15 and 16 the sending
            			// P and Q, and 18 and 19 the receiving P and Q; column 17 is not read.
            			String str[] = line.split("\t");
            			String name = str[1];//机组name
            			String va = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[2]), "#.#"));
	            		String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
	            		String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
	            		String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[18]), "#.#"));
	            		String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[19]), "#.#"));
	            		
            		
		            		//首端有功小于末端有功时，首端 末端 互换
		            		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
		            			String temp = sp;
		            			sp = rp;
		            			rp = temp;
		            			
		            			temp = sq;
		            			sq = rq;
		            			rq = temp;
		            		}
		            		// The voltage is added as the fifth element after the swap, so it is
		            		// never exchanged, and writeReport reads it at index 4.
		            		List group = new ArrayList();
		            			
		            		group.add(sp);
		            		group.add(sq);
		            		group.add(rp);
		            		group.add(rq);
		            		group.add(va);
             			
		            		System.out.println("cl="+name+"-----"+sp+"--"+sq+"--"+rp+"--"+rq+"--"+va);
		            		// Node keys carry no number, so nodes with the same name share one
		            		// entry and the last row wins.
		            		exporter.flowValues.put(name+"node", group);
            			}
	            break;
	            default:
	                break;
	            }
	            line = tinyline.readLine();
	        } 
	        // 关闭文本文件
	        tinyline.close();
	        input.close();
	        fin.close();	             
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		  
		  // 读取BPA文本并生成结果
		  exporter.loadBpaValues(defaultBPAPath);
		  // writeReport must run after both loads because it looks up every flow key in bpaValues;
		  // with an empty map it writes only the headers.
		  exporter.writeReport(defaultOutputPath);
 
	}

	/**
	 * Fills flowValues from a flow file with the same section, column and swap rules as
	 * processDefaultFiles. One outer catch handles all errors, so a bad row ends reading and
	 * leaves earlier entries in place.
	 */
	private void loadFlowValues(String flowFilePath){
		try(FileInputStream fin = new FileInputStream(flowFilePath)){
			String code = Tools.getFileEncoding(new File(flowFilePath));
		    InputStreamReader input = new InputStreamReader(fin,code);
		    BufferedReader tinyline = new BufferedReader(input);
		    String line = tinyline.readLine();
		        
		    //从潮流文本中读出数据
		    int lineFlag = 0;
		    while(line != null){
		        if(line.trim().indexOf("<FlowNode>") >= 0) {
		            lineFlag = 8;//机组
		        } else if (line.trim().indexOf("<FlowLine>") >= 0) {
		            lineFlag = 19;//线路
		        } else if(line.trim().indexOf("<FlowTransformer>") >= 0) {
		            lineFlag = 13;//变压器
		        }else if(line.trim().indexOf("</FlowTransformer>") >= 0) {
		            lineFlag = 0;//结束标志
		        }
		        switch (lineFlag) {
		        case 13:
		        		if(line.contains("#")){//只处理含"#"的数据行
		        			String str[] = line.split("\t");
		        			String name = str[1];//变压器name
		        			// Column 2 is read as a number here, but in node rows the same column
		        			// is parsed as the voltage.
		        			int num = ParseUtil.parseIntOrDefault(str[2], -1);//变压器编号
		        			
		        			String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[14]), "#.#"));
		            		String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
		            		String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
		            		String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[17]), "#.#"));
		        			
		            		//首端有功小于末端有功时，首端 末端 互换
		            		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
		            			String temp = sp;
		            			sp = rp;
		            			rp = temp;
		            			
		            			temp = sq;
		            			sq = rq;
		            			rq = temp;
		            		}
		            		List group = new ArrayList();
		            		group.add(sp);
		            		group.add(sq);
		            		group.add(rp);
		            		group.add(rq);
		            		
		            		System.out.println("cl="+name+"@"+num+"-----"+sp+"--"+sq+"--"+rp+"--"+rq);
		            		this.flowValues.put(name+"@"+num+"tran", group);
		        		}
			            break;
		        case 19:
			            if(line.contains("#")){//只处理含"#"的数据行
			            		String str[] = line.split("\t");
			            		String name = str[1];//线路name
			            		int num = ParseUtil.parseIntOrDefault(str[2], -1);//线路编号
			
		        			String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[14]), "#.#"));
		            		String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
		            		String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
		            		String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[17]), "#.#"));
		        			
		            		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
		            			String temp = sp;
		            			sp = rp;
		            			rp = temp;
		            				
		            			temp = sq;
		            			sq = rq;
		            			rq = temp;
		            		}
		            		
		            		List group = new ArrayList();
		            		group.add(sp);
		            		group.add(sq);
		            		group.add(rp);
		            		group.add(rq);
		            			System.out.println("cl="+name+"@"+num+"-----"+sp+"--"+sq+"--"+rp+"--"+rq);
		            			this.flowValues.put(name+"@"+num+"line", group);
		        		}
		            break;
		        case 8:          
		        		if(line.contains("#")) {//只处理含"#"的数据行
		        			String str[] = line.split("\t");
		        			String name = str[1];//机组name
		        			String va = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[2]), "#.#"));
		            		String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
		            		String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
		            		String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[18]), "#.#"));
		            		String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[19]), "#.#"));
		            		
		        		
		            		//首端有功小于末端有功时，首端 末端 互换
		            		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
		            			String temp = sp;
		            			sp = rp;
		            			rp = temp;
		            			
		            			temp = sq;
		            			sq = rq;
		            			rq = temp;
		            		}
		            		List group = new ArrayList();
		            			
		            		group.add(sp);
		            		group.add(sq);
		            		group.add(rp);
		            		group.add(rq);
		            		group.add(va);
		         			
		            		System.out.println("cl="+name+"-----"+sp+"--"+sq+"--"+rp+"--"+rq+"--"+va);
		            		this.flowValues.put(name+"node", group);
		        			}
		            break;
		        default:
		                break;
		        }
		        line = tinyline.readLine();
		    } 
		    // 关闭文本文件
		    tinyline.close();
		    input.close();
		    fin.close();	             
				  }catch(Exception e){
					  e.printStackTrace();
		  }
	 }
	
	/**
	 * Fills bpaValues from a BPA file with the same section and column layout as the flow file,
	 * but keys are built differently and errors are handled per line.
	 */
	private void loadBpaValues(String bpaFilePath) {
		try(FileInputStream fin = new FileInputStream(bpaFilePath)){
			String code = Tools.getFileEncoding(new File(bpaFilePath));
	        InputStreamReader input = new InputStreamReader(fin,code);
	        BufferedReader tinyline = new BufferedReader(input);
	        String line = tinyline.readLine();
	        int lineFlag = 0;
	        while(line != null){
	        		if(line.trim().indexOf("<FlowNode>") >= 0) {
	        			lineFlag = 8;//机组
	        		} else if (line.trim().indexOf("<FlowLine>") >= 0) {
	        			lineFlag = 19;//线路
	            } else if(line.trim().indexOf("<FlowTransformer>") >= 0) {
	            		lineFlag = 13;//变压器
	            }else if(line.trim().indexOf("</FlowTransformer>") >= 0) {
	            		lineFlag = 0;//结束标志
	            }
	            // This inner try catches each row's failure separately, so a row with missing
	            // columns or a bad number is printed and skipped while reading continues with the
	            // next line.
	            try {
	            switch (lineFlag) {
	             case 13:
		            		if(line.contains("#")){//只处理含"#"的数据行
		            			String str[] = line.split("\t");
		            			// Columns 1 and 2 are joined with no separator, e.g. "ST" and "T1"
		            			// give the key "STT1tran".
		            			String stationName = str[1];
		            			String eqpName = str[2];
		        			
		            			String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[14]), "#.#"));
                		        String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
                		        String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
                		        String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[17]), "#.#"));
		        			
		            			//首端有功小于末端有功时，首端 末端 互换
		            			if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
		            				String temp = sp;
		            				sp = rp;
		            				rp = temp;
		            			
		            				temp = sq;
		            				sq = rq;
		            				rq = temp;
		            		    }
		            		List group = new ArrayList();
		            		group.add(sp);
		            		group.add(sq);
		            		group.add(rp);
		            		group.add(rq);
		            		
		            		System.out.println("bpa="+stationName+eqpName+"-----"+sp+"--"+sq+"--"+rp+"--"+rq);
		            		this.bpaValues.put(stationName+eqpName+"tran", group);
		            		}
		            break;
	            case 19:
	            		if(line.contains("#")){//只处理含"#"的数据行
	            			String str[] = line.split("\t");
	            			String stationName = str[1];
	            			String eqpName = str[2];
		        			
		            			String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[14]), "#.#"));
                		        String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
                		        String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
                		        String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[17]), "#.#"));
		        			
		            		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
		            			String temp = sp;
		            			sp = rp;
		            			rp = temp;
		            				
		            			temp = sq;
		            			sq = rq;
		            			rq = temp;
		            		}
		            List group = new ArrayList();
		            		group.add(sp);
		            		group.add(sq);
		            		group.add(rp);
		            		group.add(rq);
		            			System.out.println("bpa="+stationName+eqpName+"-----"+sp+"--"+sq+"--"+rp+"--"+rq);
		            			this.bpaValues.put(stationName+eqpName+"line", group);
		            	}
		            break;
	            case 8:
	            		if(line.contains("#")) {//只处理含"#"的数据行
	            			String str[] = line.split("\t");
	            			String stationName = str[1];
	            			// This cuts a trailing " 1" from the station name, so "Gen A 1" becomes
	            			// "Gen A". "Gen 12" is kept as it is, because the match is
	            			// anchored to the end.
	            			if(stationName.trim().endsWith(" 1")) {
	            				// The check uses the trimmed name but the cut uses lastIndexOf on
	            				// the untrimmed one, so any spaces after the final " 1" are
	            				// dropped along with it.
	            				stationName = stationName.substring(0, stationName.lastIndexOf(" 1"));
	            			}
	            			String va = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[2]), "#.#"));
	            	        String sp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[15]), "#.#"));
		        		    String sq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[16]), "#.#"));
		        		    String rp = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[18]), "#.#"));
		        	        String rq = String.valueOf(ParseUtil.roundDouble(Double.parseDouble(str[19]), "#.#"));
			        		
		            		//首端有功小于末端有功时，首端 末端 互换
		            		if(Float.parseFloat(sp)<Float.parseFloat(rp)) {
		            			String temp = sp;
		            			sp = rp;
		            			rp = temp;
		            			
		            			temp = sq;
		            			sq = rq;
		            			rq = temp;
		            		}
		            		List group = new ArrayList();
		            		
		            		
		            		group.add(sp);
		            		group.add(sq);
		            		group.add(rp);
		            		group.add(rq);
		            		group.add(va);
		            		
		            		
		            		System.out.println("bpa="+stationName+"-----"+sp+"--"+sq+"--"+rp+"--"+rq+"--"+va);
		            		// Only the BPA side is trimmed for the key, so a match also needs the
		            		// flow file's column 1 to have no outer spaces.
		            		this.bpaValues.put(stationName.trim()+"node", group);
            		}
		            break;
	            }
	            } catch(Exception e) {
	            	e.printStackTrace();
	            }
	            line = tinyline.readLine();
	        }
	        tinyline.close();
	        input.close();
	        fin.close();
		} catch(Exception e) { 
			  e.printStackTrace();
		  }
    }
	
	/**
	 * Writes the comparison as a GBK text file in directory path, named with the current
	 * millisecond time and "合成.txt". There are three sections, each with a tag, three header rows
	 * and one row per flow entry of that type whose key also exists in bpaValues. Flow entries
	 * without a BPA partner and entries only in the BPA file are left out.
	 */
	private void writeReport(String path){
        BufferedWriter ou = null;
        try {
        		long t = System.currentTimeMillis();
            String filename = path+"\\"+t+"合成.txt";
            File filePath = new File(filename);//文件路径(包括文件名称)
            // The file is created here if missing; the FileOutputStream below also creates it or
            // truncates an existing one.
            if (!filePath.exists()) {
                try {
                    //新建文件
                    filePath.createNewFile();
                    System.out.println(filename + "文本文件创建成功");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //写入外存文件
            try {
				// If opening the writer fails, ou stays null and the first write below throws a
				// NullPointerException that the outer catch prints.
				OutputStreamWriter outWriter = new OutputStreamWriter(new FileOutputStream(filePath),"GBK");
                ou = new BufferedWriter(outWriter);
            } catch (UnsupportedEncodingException e) {
            		e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			
			ou.write("<FlowNode>"+lineSeparator);
            ou.write("@Num\tID\tBMW\tBBMW\tBMWdivide\tBMVAR\tBBMVAR\tBMVARdivide\tEMW\tBEMW\tEMWdivide\tEMVAR\tBEMVAR\tEMVARdivide\tVOL\tBVOL\tVOLdivide"+lineSeparator); 
            ou.write("//标识\tID\t首端有功\tB首端有功\t首端有功差值\t首端无功\tB首端无功\t首端无功差值\t末端有功\tB末端有功\t末端有功差值\t末端无功\tB末端无功\t末端无功差值\t电压\tB电压\t电压差值"+lineSeparator);
            ou.write("$-\t-\tMW\tMW\tMW\tMW\tMW\tMW\tMVar\tMVar\tMVar\tMVar\tMVar\tMVar\tkV\tkV\tkV"+lineSeparator);
            // Keys come from a HashMap key set, so rows appear in no set order. j restarts in each
            // section and counts only rows actually written, giving #1, #2 and so on per section.
            Set set = flowValues.keySet();
            Iterator key = set.iterator();
            int j = 0;
            while(key.hasNext()){           
	                String temp = (String)key.next();
	                String temp1 = temp;	    		                
	                if(temp1.endsWith("node")) {
	                		ArrayList values = (ArrayList) flowValues.get(temp);
		                ArrayList values1 = (ArrayList) bpaValues.get(temp);
		                // A flow entry with no BPA entry under the same key is skipped and does
		                // not use up a row number.
		                if(values1 == null) continue;
		                
		                float cl_sp = Float.parseFloat((String)values.get(0));
		                float cl_sq = Float.parseFloat((String)values.get(1));
		                float cl_rp = Float.parseFloat((String)values.get(2));
		                float cl_rq = Float.parseFloat((String)values.get(3));
		                			  
		                float bpa_sp = Float.parseFloat((String)values1.get(0));
		                float bpa_sq = Float.parseFloat((String)values1.get(1));
		                float bpa_rp = Float.parseFloat((String)values1.get(2));
		                float bpa_rq = Float.parseFloat((String)values1.get(3));
		                		               
		                // 首端有功差值 首端无功差值 末端有功差值 末端无功差值 电压差值
		                double sp = ParseUtil.roundDouble(cl_sp - bpa_sp, "#.#");
		                double sq = ParseUtil.roundDouble(cl_sq - bpa_sq, "#.#");
		                double rp = ParseUtil.roundDouble(cl_rp - bpa_rp, "#.#");
		                double rq = ParseUtil.roundDouble(cl_rq - bpa_rq, "#.#"); 
		                // The voltage is element 4 in both lists; both are node lists, so that
		                // index exists.
		                double va = ParseUtil.roundDouble(Float.parseFloat((String)values.get(4)) - Float.parseFloat((String)values1.get(4)), "#.#");
			    		                
		                String content = "";
		                // The suffix is cut at its last occurrence, so a name that itself contains
		                // "node" keeps it, e.g. "nodeAnode" becomes "nodeA".
		                temp1 = temp1.substring(0, temp1.lastIndexOf("node"));//机组name
		                // Row layout: number, name, then the flow value, BPA value and difference
		                // for each of sp, sq, rp and rq, then the same three for voltage. Floats
		                // print through Java string conversion, e.g. 120.5f as "120.5".
		                content = "#"+(++j)+"\t"+temp1+"\t"
                				+cl_sp+"\t"+bpa_sp+"\t"+sp+"\t"
                				+cl_sq+"\t"+bpa_sq+"\t"+sq+"\t"
      					        +cl_rp+"\t"+bpa_rp+"\t"+rp+"\t"
                				+cl_rq+"\t"+bpa_rq+"\t"+rq+"\t"
      					        //电压
      					        +(String)values.get(4)+"\t"+(String)values1.get(4)+"\t"+va+"\t"
                				+"";
		                ou.write(content+lineSeparator);
	            }
	        }
            ou.write("</FlowNode>"+lineSeparator);
            ou.write("<FlowLine>"+lineSeparator);
            ou.write("@Num\tID\tBMW\tBBMW\tBMWdivide\tBMVAR\tBBMVAR\tBMVARdivide\tEMW\tBEMW\tEMWdivide\tEMVAR\tBEMVAR\tEMVARdivide"+lineSeparator); 
            ou.write( "//标识\tID\t首端有功\tB首端有功\t首端有功差值\t首端无功\tB首端无功\t首端无功差值\t末端有功\tB末端有功\t末端有功差值\t末端无功\tB末端无功\t末端无功差值"+lineSeparator);
            ou.write("$-\t-\tMW\tMW\tMW\tMW\tMW\tMW\tMVar\tMVar\tMVar\tMVar\tMVar\tMVar"+lineSeparator);
          
	            set = flowValues.keySet();
	            key = set.iterator();
	            j = 0;
	            while(key.hasNext()){           
	                String temp = (String)key.next();
	                String temp1 = temp;
	                if(temp1.endsWith("line")) {
	                	ArrayList values = (ArrayList) flowValues.get(temp);
		                // Same pairing as the node pass, but these lists hold four values and no
		                // voltage columns are written.
		                ArrayList values1 = (ArrayList) bpaValues.get(temp);
		                if(values1 == null) continue;
		                
		                float cl_sp = Float.parseFloat((String)values.get(0));
		                float cl_sq = Float.parseFloat((String)values.get(1));
		                float cl_rp = Float.parseFloat((String)values.get(2));
		                float cl_rq = Float.parseFloat((String)values.get(3));
		                			  
		                float bpa_sp = Float.parseFloat((String)values1.get(0));
		                float bpa_sq = Float.parseFloat((String)values1.get(1));
		                float bpa_rp = Float.parseFloat((String)values1.get(2));
		                float bpa_rq = Float.parseFloat((String)values1.get(3));
		                		               
		                // 首端有功差值 首端无功差值 末端有功差值 末端无功差值
		                double sp = ParseUtil.roundDouble(cl_sp - bpa_sp, "#.#");
		                double sq = ParseUtil.roundDouble(cl_sq - bpa_sq, "#.#");
		                double rp = ParseUtil.roundDouble(cl_rp - bpa_rp, "#.#");
		                double rq = ParseUtil.roundDouble(cl_rq - bpa_rq, "#.#");
		    		                
		                String content = "";
		                // For flow keys the written ID is name@number, e.g. "A@2line" gives "A@2".
		                temp1 = temp1.substring(0, temp1.lastIndexOf("line"));//线路name
		                content = "#"+(++j)+"\t"+temp1+"\t"
       				+cl_sp+"\t"+bpa_sp+"\t"+sp+"\t"
       				+cl_sq+"\t"+bpa_sq+"\t"+sq+"\t"
			        +cl_rp+"\t"+bpa_rp+"\t"+rp+"\t"
       				+cl_rq+"\t"+bpa_rq+"\t"+rq
       				+"";
		                ou.write(content+lineSeparator);
		                }
			        }	     
            ou.write("</FlowLine>"+lineSeparator);
            ou.write("<FlowTransformer>"+lineSeparator);
            ou.write("@Num\tID\tBMW\tBBMW\tBMWdivide\tBMVAR\tBBMVAR\tBMVARdivide\tEMW\tBEMW\tEMWdivide\tEMVAR\tBEMVAR\tEMVARdivide"+lineSeparator); 
            ou.write( "//标识\tID\t首端有功\tB首端有功\t首端有功差值\t首端无功\tB首端无功\t首端无功差值\t末端有功\tB末端有功\t末端有功差值\t末端无功\tB末端无功\t末端无功差值"+lineSeparator);
            ou.write("$-\t-\tMW\tMW\tMW\tMW\tMW\tMW\tMVar\tMVar\tMVar\tMVar\tMVar\tMVar"+lineSeparator);
            
        
            set = flowValues.keySet();
            key = set.iterator();
            j = 0;
            while(key.hasNext()){           
                String temp = (String)key.next();
                String temp1 = temp;
                if(temp1.endsWith("tran")) {
                		ArrayList values = (ArrayList) flowValues.get(temp);
	                ArrayList values1 = (ArrayList) bpaValues.get(temp);
	                if(values1 == null) continue;
	                
	                float cl_sp = Float.parseFloat((String)values.get(0));
	                float cl_sq = Float.parseFloat((String)values.get(1));
	                float cl_rp = Float.parseFloat((String)values.get(2));
	                float cl_rq = Float.parseFloat((String)values.get(3));
	                			  
	                float bpa_sp = Float.parseFloat((String)values1.get(0));
	                float bpa_sq = Float.parseFloat((String)values1.get(1));
	                float bpa_rp = Float.parseFloat((String)values1.get(2));
	                float bpa_rq = Float.parseFloat((String)values1.get(3));
	                		               
	                // 首端有功差值 首端无功差值 末端有功差值 末端无功差值
	                double sp = ParseUtil.roundDouble(cl_sp - bpa_sp, "#.#");
	                double sq = ParseUtil.roundDouble(cl_sq - bpa_sq, "#.#");
	                double rp = ParseUtil.roundDouble(cl_rp - bpa_rp, "#.#");
	                double rq = ParseUtil.roundDouble(cl_rq - bpa_rq, "#.#");
		    		                
	                String content = "";
	                // Same as the line pass, using the "tran" suffix.
	                temp1 = temp1.substring(0, temp1.lastIndexOf("tran"));//变压器name
	                content = "#"+(++j)+"\t"+temp1+"\t"
      				+cl_sp+"\t"+bpa_sp+"\t"+sp+"\t"
      				+cl_sq+"\t"+bpa_sq+"\t"+sq+"\t"
			        +cl_rp+"\t"+bpa_rp+"\t"+rp+"\t"
      				+cl_rq+"\t"+bpa_rq+"\t"+rq
      				+"";
	                ou.write(content+lineSeparator);
	                }
                 }
          
            
            ou.write("</FlowTransformer>"+lineSeparator);
            // The finally block calls close again; closing a BufferedWriter that is already closed
            // has no effect.
            ou.flush();
            ou.close();
            System.out.println("保存成功！");
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (ou != null) {
                try {
                    ou.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
	
	/**
	 * Drops the first "#", removes leading and trailing space characters, turns each run of
	 * whitespace into a comma and splits on commas. Example: "#  A  12.5\t3" gives ["A", "12.5",
	 * "3"]. Only spaces are stripped at the ends, so "#\tA" gives ["", "A"].
	 */
	private String[] parseFields(String module){
		String trimStr = "";
		trimStr = module.replaceFirst("#", "");
		// 去除'#'符号
		trimStr = trimStr.replaceAll("^[ ]*", "");
		// 去除头部
		trimStr = trimStr.replaceAll("[ ]*$", "");
		// 去除尾部
		trimStr = trimStr.replaceAll("\\s{1,}", ",");
		// 将连续空白转换为逗号
		String s[] = trimStr.split(",");
		return s;
	}
	
	/**
	 * Removes leading and trailing space characters only; unlike String.trim it keeps tabs and
	 * other whitespace, e.g. "\t A " gives "\t A".
	 */
	private static String trimSpaces(String module){
		String s = "";
		s = module.replaceAll("^[ ]*", "");
		// 去除头部
		s = s.replaceAll("[ ]*$", "");
		// 去除尾部
		return s;
	}

}
