package com.u51.loggerkit.microlog.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LineCounter {
    /**
     * Number of lines in the file (LogFileAppender starts each record with a newline, so the
     * leading empty line counts too).
     */
    public static int countLines(File file) throws IOException {
        int lines = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while (reader.readLine() != null) {
                lines++;
            }
        }
        return lines;
    }
}
