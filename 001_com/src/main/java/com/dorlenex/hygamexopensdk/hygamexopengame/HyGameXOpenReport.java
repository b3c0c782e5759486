/*
 * Sends an event report by constructing HyGameXReport with an event type and the converted
 * listener; the result comes back through that listener.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReportListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXReport;

public class HyGameXOpenReport {


    /**
     * Codes to pass as eventType: 1 for activation, 2 for registration, 3 for payment.
     */
    public static int EVENTTYPE_ACTIVATE = 1;
    public static int EVENTTYPE_REGISTER = 2;
    public static int EVENTTYPE_PAY = 3;

    public HyGameXOpenReport(int eventType, HyGameXOpenReportListener hyGameXOpenReportListener) {
        new HyGameXReport(eventType, HyGameXOpenConvertListenerTools.convert(hyGameXOpenReportListener));
    }
}
