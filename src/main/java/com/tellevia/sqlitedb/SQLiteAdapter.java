package com.tellevia.sqlitedb;

/**
 * Local database adapter. Login only declares a field of this type and never uses it.
 */
public class SQLiteAdapter {

}
