package com.norratec.demo;

import com.norratec.server.ITelveRexService;
import com.norratec.server.impl.TelveRexService;

import java.util.Calendar;

/**
 * <pre>
 * 功能: 理论线损耗时
 * </pre>
 */
public final class LossTelveRexTimingRunner {
    
    /**
     * 计算耗时
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @param type 未使用
     * @return 毫秒数
     */
    private static String formatElapsedTime(Calendar startTime, Calendar endTime, int type) {
        // Both times become milliseconds since the epoch, so the date is taken into account.
        // Example: a start at 23:59:00.000 and an end at 00:01:00.000 the next day give 120,000.
        long tempStartTime = startTime.getTimeInMillis();
        long tempEndTime = endTime.getTimeInMillis();

        // The type argument is never read, so the result is always the plain millisecond
        // difference as text.
        return new Long(tempEndTime - tempStartTime).toString();
    }
    
    /**
     * 运行理论线损计算并输出耗时
     */
    private static void runLossTelveRexTiming() {
        String sfPath = "C:\\Users\\devuser\\Desktop\\20130110_1446013806604_input.cime";
        String outPath = "F:\\CimeFile\\main\\";
        String regionId = "25513";
        String regionName = "示例公司丙";
        String cgPath = "";
        
        ITelveRexService model = new TelveRexService();
        
        int isPrint = 1;
        int isBug = 0;
        int isDaizhi = 1;

        // The two timestamps bracket only the lossTelveRex call, so the printed figure covers just
        // that run.
        Calendar timeStart = Calendar.getInstance();
        // outPath is passed twice: as the output directory and as the last argument.
        model.lossTelveRex(sfPath, outPath, regionId, regionName, cgPath, 1, isPrint, isBug, isDaizhi, outPath);
        Calendar timeEnd = Calendar.getInstance();

        new LossTelveRexTimingRunner();
        System.out.println(LossTelveRexTimingRunner.formatElapsedTime(timeStart, timeEnd, 1));
        
    }
}
