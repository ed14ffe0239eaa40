/*
 * Static helpers for power calculations. Two of them compute a current-style value and an
 * impedance-style value from a voltage and a capacity. Parsers turn tap strings into maps of
 * two-digit tap numbers stored under Integer keys 2 and 3. Lookups read RunWay values from a
 * node-to-key nested map. Per-unit values are scaled from a tap position and from nominal kV
 * values looked up by node in a BaseVoltage map, and the tap maps from parseTaps or parseTapMap
 * feed calcPerUnitAtTap and calcPerUnitValues. No state is kept between calls, and because raw
 * Maps are used, key and value types are enforced only by casts.
 */
package com.telveRex.service.impl;

import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.RunWay;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @项目名称 通用的计算方法
 *
 */
public class CommonFunction {
		
	/**
	 * 计算电流
	 * @param voltage 电压等级
	 * @param capacity 容量
	 * @return
	 */
	public static float calcCurrent(float voltage,float capacity) {
		
		// Computes 1000·capacity/(√3·voltage); for voltage 10 and capacity 100 that is
		// 100000/17.32 ≈ 5773.5. A voltage of zero or below skips the division and returns 0.
		float result = 0.0f;
		
		if(voltage > 0.0f){
			result = 1000.0f * capacity /(voltage * (float)Math.sqrt(3.0));
		}
		
		return result;
	}
	
	/**
	 * 计算阻抗值
	 * @param voltage 电压等级
	 * @param capacity 容量
	 * @return
	 */
	public static float calcImpedance(float voltage,float capacity) {
		
		float result = 0.0f;
		// The result is voltage²/capacity, for example 110²/100 = 121; a capacity of zero or below
		// returns 0 instead of dividing.
		if(capacity > 0.0f){
			result =voltage * voltage /capacity  ;
		}
		return result;
	}
	
	
	
	/**
	 * 解析各个省地变压器档位
	 * @param taps 档位
	 * @return
	 */
	private static Map parseTapIndices(String taps){
		
		// Each value joins two single digits as tens and units. A non-digit in a read position
		// throws NumberFormatException, and any length other than 4, 6 or 7 gives an empty map.
		char[] co = taps.toCharArray();
		
		Map result = new HashMap();

		//110变变压器档位长度为4，低压侧档位长度为6，省地变压器档位长度为7
		if(co.length == 4){
			result.put(2, Integer.parseInt(String.valueOf(co[2]))*10 + Integer.parseInt(String.valueOf(co[3])));
		}else if(co.length == 6){
			result.put(2, Integer.parseInt(String.valueOf(co[2]))*10 + Integer.parseInt(String.valueOf(co[3])));
			result.put(3, Integer.parseInt(String.valueOf(co[4]))*10 + Integer.parseInt(String.valueOf(co[5])));
		}else if(co.length == 7){
			result.put(2, Integer.parseInt(String.valueOf(co[3]))*10 + Integer.parseInt(String.valueOf(co[4])));
			result.put(3, Integer.parseInt(String.valueOf(co[5]))*10 + Integer.parseInt(String.valueOf(co[6])));
		}
		
		return result;
	}
	
	/**
	 * 解析不同档位的不同取值
	 * @param taps_map KEY:档位名称 VAULE:档位取值
	 * @return
	 */
	public static Map parseTapMap(Map taps_map){
		Map result = new HashMap();
		Map tap_map = null;
		// Each entry value must be a String or the cast throws. Every tap name gets its own new
		// inner map, so results never share inner maps, and an empty input yields an empty result.
		Set<String> key = taps_map.keySet();
		for (String tap:key) {
			tap_map = new HashMap();
			String taps = (String)taps_map.get(tap);
			char[] co = taps.toCharArray();

			//110变变压器档位长度为4，低压侧档位长度为6，省地变压器档位长度为7
			if(co.length == 4){
				tap_map.put(2, Integer.parseInt(String.valueOf(co[2]))*10 + Integer.parseInt(String.valueOf(co[3])));
			}else if(co.length == 6){
				tap_map.put(2, Integer.parseInt(String.valueOf(co[2]))*10 + Integer.parseInt(String.valueOf(co[3])));
				tap_map.put(3, Integer.parseInt(String.valueOf(co[4]))*10 + Integer.parseInt(String.valueOf(co[5])));
			}else if(co.length == 7){
				tap_map.put(2, Integer.parseInt(String.valueOf(co[3]))*10 + Integer.parseInt(String.valueOf(co[4])));
				tap_map.put(3, Integer.parseInt(String.valueOf(co[5]))*10 + Integer.parseInt(String.valueOf(co[6])));
			}
			
			result.put(tap, tap_map);
		}
		return result;
	}
	
	
	public static Map parseTaps(String taps){
		
		Map result = new HashMap();
		
		// A null string throws here. Examples: "0112" gives {2=12}, "001205" gives {2=12, 3=5},
		// and "1234567" skips index 2 and gives {2=45, 3=67}.
		char[] co = taps.toCharArray();		
		Map map = new HashMap();
		//110变变压器档位长度为4，低压侧档位长度为6，省地变压器档位长度为7
		if(co.length == 4){
			map.put(2, Integer.parseInt(String.valueOf(co[2]))*10+Integer.parseInt(String.valueOf(co[3])));
		}else if(co.length == 6){
			map.put(2, Integer.parseInt(String.valueOf(co[2]))*10+Integer.parseInt(String.valueOf(co[3])));
			map.put(3, Integer.parseInt(String.valueOf(co[4]))*10+Integer.parseInt(String.valueOf(co[5])));
		}else if(co.length == 7){
			map.put(2, Integer.parseInt(String.valueOf(co[3]))*10+Integer.parseInt(String.valueOf(co[4])));
			map.put(3, Integer.parseInt(String.valueOf(co[5]))*10+Integer.parseInt(String.valueOf(co[6])));
		}
		return map;
	}
	
	
	/**
	 * 获取某个节点的所有档位取值
	 * @param running_ways 数据源
	 * @param node 节点号
	 * @param keys 档位名称列表
	 * @return
	 */
	public static Map getRunWayValues(Map running_ways,String node,String[] keys) {
		
		Map result = new HashMap();
		RunWay rw = null;
		String rw_code = "-1";
		// An absent node returns an empty map. Otherwise the keys are written in array order, so a
		// repeated key keeps its last write; a key whose entry is null skips the getValue call.
		if(running_ways.containsKey(node)){
			for (int i=0; i<keys.length ; i++) {
				String key = keys[i];
				if(((Map)running_ways.get(node)).get(key)!=null){
					rw = (RunWay)((Map)running_ways.get(node)).get(key);
					rw_code = rw.getValue();
				}
				
				result.put(key, rw_code);
			}
		}
		
		
		
		return result;
	}

	
	/**
	 * 获取某个节点的某个档位取值
	 * @param running_ways 数据源
	 * @param node 节点号
	 * @param key 档位名称
	 * @return
	 */
	public static String getRunWayValue(Map running_ways,String node,String key) {
		
		String rw_value = "-1";		
		RunWay rw = null;
		
		// Returns the "-1" sentinel when either the node or the key is absent; the node's value
		// must be a Map from key to RunWay.
		if(running_ways.containsKey(node)){
			if(((Map)running_ways.get(node)).containsKey(key)){
				rw = (RunWay)((Map)running_ways.get(node)).get(key);
				rw_value = rw.getValue();
			}	
		}
		
		
		return rw_value;
	}
	
	
	
	
	private static float calcPerUnitValue(String fnode, String tnode, float base_mva, float base_kv,
			int original_tap, int max_tap, int min_tap, float step, int tap_mode, Map<String, BaseVoltage> base_voltage_map) {

		float per_unit_value = 0.0f;
		
		// A null voltage map returns 0. fnode must be in the map because its kV is read without a
		// null check, while a missing tnode leaves its kV at 0 and so makes the result 0.
		if(base_voltage_map != null){
			BaseVoltage fbv = base_voltage_map.get(fnode);
			float fbase_kv = fbv.getNomkV();

			BaseVoltage tbv = base_voltage_map.get(tnode);
			float tbase_kv = 0.0f;
			if(tbv != null){
				tbase_kv = tbv.getNomkV();
			}
			
			//计算调整后的标幺值
			float new_value = 0.0f;
			// tap_mode picks the offset. Mode 0 uses original_tap − 1 − min_tap; mode 1 uses
			// original_tap minus the centre (max_tap + min_tap)/2 in integer division; any other
			// mode uses max_tap − original_tap + 1. The offset times step percent then scales
			// base_mva.
			if(tap_mode == 0){ 
				//抽头KV值从最小档位向最大档位递增
				new_value = base_mva *(1 +  (original_tap - 1 - min_tap)*step/100.0f);
			}else if(tap_mode == 1){
				//抽头KV值从中间档位旋转到最低档位再递增到最高档位
				new_value = base_mva *(1 +  (original_tap - (max_tap+min_tap)/2)*step/100.0f);
			}else{
				//抽头KV值从最大档位向最小档位递减
				new_value = base_mva *(1 +  (max_tap - original_tap + 1)*step/100.0f);
			}
			
			// Example: mode 1, taps 1..17, original_tap 12, step 1.25 and base_mva 100 give centre
			// 9 and new_value 103.75. With tnode 110 kV, base_kv 110 and fnode 115 kV, the result
			// is 103.75·110/(110·115) ≈ 0.902.
			per_unit_value = new_value * tbase_kv / (base_kv * fbase_kv);
		
		}	
		
		
		return per_unit_value;
	}
	
	
	//根据FNODE 和TNODE 读取映射表中的NOMKV
	public static Map calcPerUnitValues(String fnode, String tnode, float base_mva, float base_kv,
			Map original_taps, int tap, int max_tap, int min_tap, float step, int tap_mode, Map<String, BaseVoltage> base_voltage_map) {

		float per_unit_value = 0.0f;
		Map result_map = new HashMap();

		if(base_voltage_map != null){
			
			Set<String> k = original_taps.keySet();

			// Produces one Float per tap name. Each inner map must hold an Integer under key tap,
			// or unboxing throws; an empty original_taps gives an empty map.
			for (String tm:k) {

				Map tm_taps = (Map)original_taps.get(tm);
				int tap_value = (Integer)tm_taps.get(tap);
				
				BaseVoltage fbv = base_voltage_map.get(fnode);
				float fbase_kv = fbv.getNomkV();

				BaseVoltage tbv = base_voltage_map.get(tnode);
				float tbase_kv = 0.0f;
				if(tbv != null){
					tbase_kv = tbv.getNomkV();
				}
				//计算调整后的标幺值
				float new_value = 0.0f;
				// Always uses the centre-tap offset with integer division, so taps 1..16 give a
				// centre of 8.
				new_value = base_mva *(1 +  (tap_value - (max_tap+min_tap)/2)*step/100.0f);
				
				per_unit_value = new_value * tbase_kv / (base_kv * fbase_kv);
				
				result_map.put(tm, per_unit_value);
						
			}

		}	

		
		return result_map;
	}
	
	//按2号档位取值计算标幺值
	public static float calcPerUnitAtTap(String fnode, String tnode, float base_mva, float base_kv,
			Map tm_taps, int tap, int max_tap, int min_tap, float step, int tap_mode, Map<String, BaseVoltage> base_voltage_map) {

		float per_unit_value = 0.0f;
		float new_value = 0.0f;
		
		if(base_voltage_map != null){
			
			// Reads the first two-digit group that parseTaps stores under key 2; that key must
			// exist, or unboxing throws.
			int tap_value = (Integer)tm_taps.get(2);
			
			BaseVoltage fbv = base_voltage_map.get(fnode);
			float fbase_kv = fbv.getNomkV();

			BaseVoltage tbv = base_voltage_map.get(tnode);
			float tbase_kv = 0.0f;
			if(tbv != null){
				tbase_kv = tbv.getNomkV();
			}

			//计算调整后的标幺值
			new_value = base_mva *(1 +  (tap_value - (max_tap+min_tap)/2)*step/100.0f);
			
			per_unit_value = new_value * tbase_kv / (base_kv * fbase_kv);
	

		}	
		
		return per_unit_value;
	}
	
	
	
	
}
