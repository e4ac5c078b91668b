/*
 * Drives the AddSubject screen against the real database. setUp resets the subjects and schemes
 * tables and seeds two schemes. The tests fill widgets found by reflection, press buttons, read
 * the message dialog each press shows and then check the subjects table. Every test class shares
 * the one database file, so each setUp clears the tables it reads.
 */
package com.velronix.esas;

import static com.velronix.esas.Screens.field;
import static com.velronix.esas.Screens.message;
import static com.velronix.esas.Screens.press;
import static com.velronix.esas.Screens.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velronix.esas.core.DB;
import com.velronix.esas.gui.AddSubject;
import java.sql.ResultSet;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.Before;
import org.junit.Test;

public class AddSubjectTest {

    private AddSubject screen;
    private JTextField name, id;
    private JComboBox scheme, semester;

    @Before
    public void setUp() throws Exception {
        // The schemes are seeded before the screen is built and shown, and the scheme box check
        // relies on them being there when it reads its items.
        DB.executeUpdate("delete from subjects");
        DB.executeUpdate("delete from schemes");
        DB.executeUpdate("insert into schemes values('2015')");
        DB.executeUpdate("insert into schemes values('2019')");
        screen = new AddSubject();
        show(screen);
        name = field(screen, "jTextField16");
        id = field(screen, "jTextField15");
        scheme = field(screen, "jComboBox2");
        semester = field(screen, "jComboBox3");
    }

    /**
     * Reads the count at once, since the next DB call on the shared Statement closes this
     * ResultSet.
     */
    private static int subjects() throws Exception {
        ResultSet r = DB.executeQuery("select count(*) from subjects");
        r.next();
        return r.getInt(1);
    }

    @Test
    public void listsTheSchemesAndAddsASubjectOnce() throws Exception {
        // Three items: the prompt at index 0, then the seeded schemes in insertion order, 2015 and
        // 2019.
        assertEquals(3, scheme.getItemCount());
        assertEquals("Select Scheme", scheme.getItemAt(0));
        assertEquals("2015", scheme.getItemAt(1));
        assertEquals("2019", scheme.getItemAt(2));

        name.setText("Data Structures");
        // The single quote checks that an ID containing one is stored exactly as typed.
        id.setText("CS'301");
        ((JTextArea) field(screen, "jTextArea4")).setText("trees and lists");
        scheme.setSelectedItem("2019");
        semester.setSelectedItem("3");
        press(screen, "jButton14");
        assertEquals("Subject Added Susseccfully", message());
        ResultSet r = DB.executeQuery("select * from subjects");
        assertTrue(r.next());
        assertEquals("CS'301", r.getString("id"));
        assertEquals("Data Structures", r.getString("name"));
        assertEquals("2019", r.getString("scheme"));
        assertEquals("3", r.getString("semester"));
        assertEquals("trees and lists", r.getString("description"));
        assertFalse(r.next());

        // Pressing again with the same ID is refused, so the table still holds one row.
        press(screen, "jButton14");
        assertEquals("Subject ID Already Exists !!!", message());
        assertEquals(1, subjects());
    }

    @Test
    public void eachMissingFieldHasItsMessageAndAddsNothing() throws Exception {
        // Checks run in the order name, ID, scheme, semester. Each step fills one more field so
        // the next message shows, and no press inserts a row.
        press(screen, "jButton14");
        assertEquals("Enter Subject Name !!!", message());
        name.setText("Data Structures");
        press(screen, "jButton14");
        assertEquals("Enter Subject ID !!!", message());
        id.setText("CS301");
        press(screen, "jButton14");
        assertEquals("Select a Scheme !!!", message());
        scheme.setSelectedItem("2015");
        press(screen, "jButton14");
        assertEquals("Select a Semester !!!", message());
        assertEquals(0, subjects());
    }

    @Test
    public void cancelClosesTheScreen() throws Exception {
        press(screen, "jButton15");
        assertFalse(screen.isDisplayable());
    }
}
