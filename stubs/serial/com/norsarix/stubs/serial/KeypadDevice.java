/*
 * STAND-IN: the serial keypad with its lamp that appkits' KeyboardService drives (frames: head, len, cmd, data[len],
 * bcc = (head + len + cmd + data) % 256). The serial line is a pseudo-terminal of this machine in raw mode: open()
 * makes it and tells its device path (e.g. "pts/3", for KeyboardService.config); the box sits on the master side.
 * It answers lamp on (0x2A 0x4F) and lamp off (0x2A 0x43) with the acknowledgement frames 0x40 0x4F / 0x40 0x43,
 * keeps the lamp's state, and press(key) sends the key-press frame 0x2A 0x4B key. libc is reached through JNA.
 */
package com.norsarix.stubs.serial;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.Closeable;
import java.io.IOException;

public class KeypadDevice implements Closeable {

    public static final int SEND_HEAD = 0x2A;
    public static final int RECE_HEAD = 0x40;
    public static final int CMD_LAMP_OFF = 0x43;
    public static final int CMD_LAMP_ON = 0x4F;
    public static final int CMD_KEY = 0x4B;

    interface LibC extends Library {
        LibC INSTANCE = Native.load("c", LibC.class);

        int posix_openpt(int flags);

        int grantpt(int fd);

        int unlockpt(int fd);

        String ptsname(int fd);

        int open(String path, int flags);

        int tcgetattr(int fd, byte[] termios);

        void cfmakeraw(byte[] termios);

        int tcsetattr(int fd, int when, byte[] termios);

        long read(int fd, byte[] buf, long count);

        long write(int fd, byte[] buf, long count);

        int close(int fd);
    }

    private static final int O_RDWR = 2;
    private static final int O_NOCTTY = 0400;

    private final int master;
    private final int slave;
    private final String path;
    private volatile boolean lampOn;
    private volatile boolean open = true;

    private KeypadDevice(int master, int slave, String path) {
        this.master = master;
        this.slave = slave;
        this.path = path;
    }

    /** A new pseudo-terminal in raw mode with the keypad on its master side, answering from now on. */
    public static KeypadDevice open() throws IOException {
        LibC c = LibC.INSTANCE;
        int master = c.posix_openpt(O_RDWR | O_NOCTTY);
        if (master < 0 || c.grantpt(master) != 0 || c.unlockpt(master) != 0) {
            throw new IOException("no pseudo-terminal");
        }
        String name = c.ptsname(master);
        // raw line (no echo, no line editing) for the side the app opens; this descriptor keeps the setting alive
        int slave = c.open(name, O_RDWR | O_NOCTTY);
        byte[] termios = new byte[256];
        if (slave < 0 || c.tcgetattr(slave, termios) != 0) {
            throw new IOException("cannot open " + name);
        }
        c.cfmakeraw(termios);
        c.tcsetattr(slave, 0, termios);
        KeypadDevice device = new KeypadDevice(master, slave, name);
        Thread t = new Thread(device::serve, "keypad " + name);
        t.setDaemon(true);
        t.start();
        return device;
    }

    /** The line's device path under /dev (what KeyboardService.config takes). */
    public String devicePath() {
        return path.substring("/dev/".length());
    }

    public boolean isLampOn() {
        return lampOn;
    }

    /** A key pressed on the keypad. */
    public void press(char key) {
        send(SEND_HEAD, CMD_KEY, (byte) key);
    }

    private void send(int head, int cmd, byte... data) {
        byte[] frame = new byte[data.length + 4];
        int sum = head + data.length + cmd;
        frame[0] = (byte) head;
        frame[1] = (byte) data.length;
        frame[2] = (byte) cmd;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = data[i];
            sum += data[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) (sum % 256);
        LibC.INSTANCE.write(master, frame, frame.length);
    }

    private int next() {
        byte[] b = new byte[1];
        return open && LibC.INSTANCE.read(master, b, 1) == 1 ? b[0] & 0xFF : -1;
    }

    /** Reads the app's frames and answers the lamp commands. */
    private void serve() {
        for (int head; (head = next()) >= 0; ) {
            if (head != SEND_HEAD) {
                continue;
            }
            int len = next();
            int cmd = next();
            int sum = head + len + cmd;
            for (int i = 0; i < len; i++) {
                sum += next();
            }
            if (next() != sum % 256) {
                continue;
            }
            if (cmd == CMD_LAMP_ON || cmd == CMD_LAMP_OFF) {
                lampOn = cmd == CMD_LAMP_ON;
                send(RECE_HEAD, cmd);
            }
        }
    }

    /** Unplugs the keypad: the line closes. */
    @Override
    public void close() {
        open = false;
        LibC.INSTANCE.close(slave);
        LibC.INSTANCE.close(master);
    }
}
