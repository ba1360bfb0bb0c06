/*
 * Opens a JDBC connection from a DataSource bound in JNDI under serviceName. NamingException and
 * SQLException are turned into DAOException.
 */
package com.peldaro.sf.dao;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This Class acts as the DAO Factory
 *  
 */

public class DAOConnectionManager {
    public static Connection getConnection(String serviceName)
            throws DAOException {
        Connection conn = null;
        try {
            // Get InitialContext
            InitialContext init = new InitialContext();

            // Get DataSource
            DataSource dataSource = null;
            try {
                dataSource = (DataSource) init.lookup(serviceName);
            } finally {
                // The naming context is closed right after the lookup, and the DataSource it
                // returned stays usable.
                init.close();
            }

            conn = dataSource.getConnection();

            // A null connection is reported as a DAOException rather than returned.
            if (null == conn) {
                throw new DAOException("Requested Service not found");
            }
        } catch (NamingException e) {
            throw new DAOException(e);
        } catch (SQLException e) {
            throw new DAOException(e);
        }
        // The caller owns the returned connection and must close it.
        return conn;
    }
}
