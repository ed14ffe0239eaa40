package com.norratec.demo;

import com.norratec.server.impl.TelveRexService;

import java.util.Calendar;

/**
 * <pre>
 * 功能: 调用BPA运行，获得潮流计算结果
 * </pre>
 */
public final class BpaTelveRexRunner {
    
    /**
     * 格式化字符串耗时
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param type 类型[0:字符串计算时间; 其他:返回毫秒数]
     * @return 毫秒数/字符串计算时间
     */
    private static String formatElapsedTime(Calendar startTime, Calendar endTime, int type) {
        // Both times become milliseconds since the epoch, so the date is taken into account
        // and spans across midnight or longer than a day are measured correctly.
        long tempStartTime = startTime.getTimeInMillis();
        long tempEndTime = endTime.getTimeInMillis();


        String msg = "";
        // Type 0 wraps the difference in a message; any other value returns the bare number.
        if (type == 0) {
            msg = "潮流计算时间：" + new Long(tempEndTime - tempStartTime).toString() + "毫秒";
        }
        else {
            msg = new Long(tempEndTime - tempStartTime).toString();
        }

        return msg;
    }
    
    /**
     * 调用BPA程序计算潮流文件
     */
    private static void runBpaTelveRex() {
        TelveRexService bpaClac = new TelveRexService();
        bpaClac.bpaTelveRexSoft("E:\\test\\pffile.dat", "d:\\bea-new\\psap32\\BIN");
    }
}
