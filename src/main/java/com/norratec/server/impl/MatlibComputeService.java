/*
 * Passes each call straight to the CimReader held in its one field, which has to be set through
 * the setter first, as no method checks it for null. The three compute methods hand their string
 * to readCalTime, readCompany and readResult, and open and close go to the reader's own methods.
 */
package com.norratec.server.impl;

import com.dorvazo.cim.CimReader;
import com.telveRex.result.model.OPFResultZ;
import com.norratec.server.IMatlibComputeService;

public class MatlibComputeService implements IMatlibComputeService{
	
	private CimReader matlabComputeService;

	public CimReader getMatlabComputeService() {
		return matlabComputeService;
	}

	public void setMatlabComputeService(CimReader matlabComputeService) {
		this.matlabComputeService = matlabComputeService;
	}

	@Override
	public String computeOptimalPowerFlowResultByMatlab(String passwrod) {
		return this.matlabComputeService.readCalTime(passwrod);
	}
	
	@Override
	public String computePowerFlowResultByMatlab(String passwrod) {
		return this.matlabComputeService.readCompany(passwrod);
	}
	
	@Override
	public OPFResultZ computeOPFResultByMatlab(String passwrod) {
		return this.matlabComputeService.readResult(passwrod);
	}
	
	//关闭服务
	@Override
	public void closeOptimalPowerFlowServer() {
		this.matlabComputeService.close();
	}
	
	//开启服务
	@Override
	public void openOptimalPowerFlowServer() {
		this.matlabComputeService.open();
	}
	
}
