package com.norsarix.appkits.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsarix.stubs.serial.KeypadDevice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** KeyboardService over a serial line to the keypad: lamp commands are acknowledged, key presses arrive. */
public class KeyboardServiceTest {

    @Test
    public void lampIsSwitchedAndKeysArrive() throws Exception {
        try (KeypadDevice box = KeypadDevice.open()) {
            // One queue for both listeners keeps events in arrival order, so each poll takes the
            // answer to the step just done.
            final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
            KeyboardService keyboard = KeyboardService.getInstance();
            keyboard.config(box.devicePath(), 9600);
            keyboard.setOnClickListener(heard::add);
            keyboard.setOnReceListener(heard::add);
            keyboard.start();
            try {
                keyboard.lampOn();
                assertTrue(heard.poll(3, TimeUnit.SECONDS).toString().contains("cmd=4f"));
                assertTrue(box.isLampOn());
                keyboard.lampOff();
                assertTrue(heard.poll(3, TimeUnit.SECONDS).toString().contains("cmd=43"));
                assertFalse(box.isLampOn());
                box.press('7');
                // The expected '7' is boxed to a Character, so it equals the polled object only if
                // the key listener hands over a Character.
                assertEquals('7', heard.poll(3, TimeUnit.SECONDS));
            } finally {
                // Stopped in finally, before the device closes at the end of the
                // try-with-resources.
                keyboard.stop();
            }
        }
    }
}
