/*
 * Declares open and close plus three reads, each taking one input string.
 */
package com.dorvazo.cim;

import com.telveRex.result.model.OPFResultZ;

public interface CimReader {

    void open();

    String readCompany(String input);

    String readCalTime(String input);

    OPFResultZ readResult(String input);

    void close();
}
