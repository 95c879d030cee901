/*
 * STAND-IN for LeanCloud's com.avos.avoscloud.LogUtil (LeanCloud Android SDK, not served by any registry):
 * the app only logs through LogUtil.log.i, which goes to slf4j here.
 */
package com.avos.avoscloud;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtil {

    public static class log {
        private static final Logger logger = LoggerFactory.getLogger(LogUtil.class);

        public static void i(String text) {
            logger.info(text);
        }
    }
}
