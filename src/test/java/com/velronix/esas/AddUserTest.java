/*
 * Drives the AddUser screen against the login table. setUp clears the table and fills user name,
 * password and login name, so each test starts from a complete form and then empties or completes
 * what it checks. Rows are read back by column position, in the order the table was created.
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
import com.velronix.esas.gui.AddUser;
import java.sql.ResultSet;
import java.util.Base64;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import org.junit.Before;
import org.junit.Test;

public class AddUserTest {

    private AddUser screen;
    private JTextField userName, password, loginName;

    @Before
    public void setUp() throws Exception {
        DB.executeUpdate("delete from login");
        screen = new AddUser();
        show(screen);
        userName = field(screen, "jTextField34");
        password = field(screen, "jPasswordField1");
        loginName = field(screen, "jTextField36");
        // The single quote checks that a name containing one is stored as typed.
        userName.setText("Anna O'Neil");
        password.setText("s3cret");
        loginName.setText("anna");
    }

    private static int users() throws Exception {
        ResultSet r = DB.executeQuery("select count(*) from login");
        r.next();
        return r.getInt(1);
    }

    @Test
    public void addsTheUserAsTypedWithThePasswordHashed() throws Exception {
        ((JComboBox) field(screen, "jComboBox11")).setSelectedItem("User");
        ((JTextArea) field(screen, "jTextArea6")).setText("first user");
        press(screen, "jButton38");
        assertEquals("User Added", message());
        ResultSet r = DB.executeQuery("select * from login");
        assertTrue(r.next());
        assertEquals("Anna O'Neil", r.getString(1));
        // The password column holds a Base64 salt and a Base64 hash joined by a colon. The test
        // rederives the hash with PBKDF2WithHmacSHA256 from s3cret, the stored salt, 65536
        // iterations and a 256-bit key, so changing any of these parameters fails it.
        String[] saltAndHash = r.getString(2).split(":");
        byte[] salt = Base64.getDecoder().decode(saltAndHash[0]);
        assertEquals(saltAndHash[1], Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec("s3cret".toCharArray(), salt, 65536, 256)).getEncoded()));
        assertEquals("anna", r.getString(3));
        assertEquals("User", r.getString(4));
        assertEquals("first user", r.getString(5));
        assertFalse(r.next());
    }

    @Test
    public void eachEmptyFieldHasItsMessageAndAddsNothing() throws Exception {
        // Each step restores the field emptied before and empties the next, so the messages come
        // in the order user name, password, login name.
        userName.setText("");
        press(screen, "jButton38");
        assertEquals("Enter User Name !!!", message());
        userName.setText("Anna");
        password.setText("");
        press(screen, "jButton38");
        assertEquals("Enter Password !!!", message());
        password.setText("s3cret");
        loginName.setText("");
        press(screen, "jButton38");
        assertEquals("Enter Login Name !!!", message());
        // No press with an empty field inserts a row.
        assertEquals(0, users());
    }

    @Test
    public void cancelClosesTheScreen() throws Exception {
        press(screen, "jButton39");
        assertFalse(screen.isDisplayable());
    }
}
