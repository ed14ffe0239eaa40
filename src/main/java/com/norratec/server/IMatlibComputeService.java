/*
 * Declares power flow and optimal power flow computations over a caseData string, returning text
 * or an OPFResultZ, plus calls to open and close an optimal power flow server.
 */
package com.norratec.server;

import com.telveRex.result.model.OPFResultZ;

public abstract interface IMatlibComputeService
{
  public abstract String computePowerFlowResultByMatlab(String caseData);

  public abstract String computeOptimalPowerFlowResultByMatlab(String caseData);

  public abstract OPFResultZ computeOPFResultByMatlab(String caseData);

  public abstract void closeOptimalPowerFlowServer();

  public abstract void openOptimalPowerFlowServer();
}
