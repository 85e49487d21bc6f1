/*
 * Appends text entries to a single log file at the root of external storage, each followed by a
 * blank line; resetLog deletes the file so the next log call starts it afresh.
 */
package com.cysaria.util;

import android.os.Environment;

import com.zenririo.dpanda.util.DPLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileLogger {
    private static File getLogFile() {
        return new File(Environment.getExternalStorageDirectory(), "drive2_log.txt");
    }

    public static void resetLog() {
        File file = getLogFile();
        file.delete();
    }

    public static void log(String text) {
        File file = getLogFile();
        // A creation failure is only logged; the existence check below then skips the write.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                DPLog.e(e);
            }
        }
        if (file.exists()) {
            FileOutputStream out = null;
            try {
                // Opened in append mode so earlier entries are kept; getBytes uses the platform
                // default charset.
                out = new FileOutputStream(file, true);
                out.write(text.getBytes());
                out.write("\n\n".getBytes());
                DPLog.v("Logged request to file [%s]", file.getAbsolutePath());
            } catch (IOException e) {
                DPLog.e(e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        DPLog.e(e);
                    }
                }
            }
        }
    }
}
