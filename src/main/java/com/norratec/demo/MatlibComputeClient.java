/*
 * Calls a remote compute service through an XFire client built from its WSDL URL, invoking
 * computeOPFResultByMatlab with one CIM file path and printing the first returned value between
 * marker lines.
 */
package com.norratec.demo;

import java.net.URL;

import org.codehaus.xfire.client.Client;

/**
 * <pre>
 * 功能: 调用矩阵库计算服务
 * </pre>
 */
public final class MatlibComputeClient {
    
    /**
     * 调用接口
     */
    private static void invokeOpfComputeService() {
        // Declared outside the try so finally can close whichever client was built; if the URL or
        // constructor fails, client stays null and close is skipped.
        Client client = null;
        try {
            client =
                    new Client(new URL("http://localhost:8800/computeService/service/IMatlibComputeService?wsdl"));
            Object[] results =
                    client.invoke("computeOPFResultByMatlab", new Object[] { "D:\\FlowCIM20151111162552.cim" });
            System.out.println("------------------------start_compare-----------------------------");
            System.out.println(results[0].toString());
            System.out.println("------------------------end_compare-----------------------------");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (client != null) {
                client.close();
            }
        }
    }
}
