/*
 * Runs SQL text against the SQLite file through one Statement opened by the first call. Any
 * SQLException is logged rather than thrown, so queries answer null and updates answer false.
 */
package com.velronix.esas.core;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's database: the SQLite file esas.db in the working directory,
 * opened on first use, with its tables created when missing.
 */
public class DB {

    // One statement on the one connection: a new call closes the ResultSet of the last query.
    private static Statement statement;

    private static Statement statement() throws SQLException {
        // Only the first successful call connects and creates the tables. If getConnection throws,
        // the field stays null and the next call tries again.
        if (statement == null) {
            statement = DriverManager.getConnection("jdbc:sqlite:esas.db").createStatement();
            statement.executeUpdate("create table if not exists schemes(id text primary key)");
            statement.executeUpdate("create table if not exists subjects(id text primary key, name text, scheme text, semester text, description text)");
            statement.executeUpdate("create table if not exists login(username text, password text, loginname text, type text, description text)");
        }
        return statement;
    }

    /**
     * A failure to connect is caught here too, since statement() runs inside the try.
     */
    public static ResultSet executeQuery(String sql) {
        try {
            return statement().executeQuery(sql);
        } catch (SQLException ex) {
            Logger.getLogger(DB.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * True means the SQL ran, not that rows changed: a delete matching nothing still answers true.
     */
    public static boolean executeUpdate(String sql) {
        try {
            statement().executeUpdate(sql);
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(DB.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
}
