package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * Adds an integer status to the shared device record and turns it into a text value.
 */
public class Breaker extends DevicesInfo implements Serializable{
	
	private static final long serialVersionUID = 4024015801989734658L;
	private Integer status;// 1代表合0代表分
	
	public Integer getStatus(){
		return status;
	}
	
	public void setStatus(Integer status){
		this.status = status;
	}
	
	/**
	 * A status of 1 gives "1", and any other value, such as 0 or 2, gives "0". A null status
	 * throws NullPointerException when unboxed for the comparison.
	 */
	public String getValue(){
		if(status == 1)
		{
			return "1";
		}else {
			return "0";
		}
	}
	
}
