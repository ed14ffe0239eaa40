/*
 * Adds an integer status to the shared device record and turns it into a text value.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class Disconnector extends DevicesInfo implements Serializable{
	
	private static final long serialVersionUID = -7853251278012037906L;
	
	private Integer status;
	
	public Integer getStatus(){
		return status;
	}
	
	public void setStatus(Integer status){
		this.status = status;
	}
	
	/**
	 * A status of 1 gives "1", and every other value gives "0". A null status throws
	 * NullPointerException when unboxed.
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
