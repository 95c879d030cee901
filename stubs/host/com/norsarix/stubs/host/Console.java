/*
 * STAND-IN for the device and its launcher: a text console. It starts the stand-in back end (stubs/server), boots
 * the app under Robolectric (the Android host) from the manifest's launcher activity, and takes one command a line
 * from standard input until end of input:
 *   screen | tap ID | type ID TEXT | item ID N | back | wait MS | hold ID MS | start ACTIVITY [KEY=VALUE...] | scan TEXT | pick FILE
 *   | push JSON | open | sms PHONE | quit
 * (extras are strings; write KEY=int:5, KEY=long:5 or KEY=bool:true for other types; pick FILE plays the camera
 * or the gallery that the screen asked for a result).
 */
package com.norsarix.stubs.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Console {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(ConsoleSession.class);
        if (!result.wasSuccessful()) {
            result.getFailures().forEach(f -> System.out.println("console stopped: " + f.getTrace()));
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
