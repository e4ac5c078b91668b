/*
 * Checks that DB swallows SQL errors: a query on a missing table answers null and an update
 * answers false.
 */
package com.velronix.esas;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.velronix.esas.core.DB;
import org.junit.Test;

public class DBTest {

    @Test
    public void failedStatementsAnswerNullAndFalse() {
        assertNull(DB.executeQuery("select * from nosuch"));
        assertFalse(DB.executeUpdate("insert into nosuch values('x')"));
    }
}
