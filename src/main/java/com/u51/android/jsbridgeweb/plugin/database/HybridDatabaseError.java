package com.u51.android.jsbridgeweb.plugin.database;

/**
 * A failed database command: what was run on which table, the error type (-1 bad command, -2 bad
 * arguments, -3 SQLite error, -4 other) and message, and the table's previous command.
 */
public class HybridDatabaseError extends Exception {
    public String command;
    public String table;
    public String args;
    public int type;
    public String errorMessage;
    public long identifier;
    public String preCommand;
}
