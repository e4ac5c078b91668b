/*
 * Shows a window for creating a login account from a user name, a password, a login name, a type
 * of Admin or User, and a description. Pressing Add runs addMP, which rejects the form at the
 * first empty required field. It then builds one insert into login in which the text values are
 * quote-doubled by escape and the password is replaced by the salted string from hash. The only
 * outcome checked is the boolean from DB.executeUpdate, which picks the message shown. Cancel
 * hides and disposes the frame.
 */
package com.velronix.esas.gui;

import com.velronix.esas.core.DB;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Components exist only after initComponents, which the constructor runs before anything else.
 */
public class AddUser extends JFrame {

    /**
     * Creates new form AddUser
     */
    public AddUser() {
        initComponents();
    }

    /**
     * Creates, labels and lays out every control and wires Add to addMP and Cancel to cancelMP; it
     * runs once, from the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTextField36 = new JTextField();
        jLabel34 = new JLabel();
        jLabel36 = new JLabel();
        jTextField34 = new JTextField();
        jLabel35 = new JLabel();
        jComboBox11 = new JComboBox<>();
        jButton39 = new JButton();
        jScrollPane17 = new JScrollPane();
        jTextArea6 = new JTextArea();
        jButton38 = new JButton();
        jLabel37 = new JLabel();
        jLabel21 = new JLabel();
        jPasswordField1 = new JPasswordField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Add User");

        jLabel34.setText("Password");

        jLabel36.setText("Login Name");

        jLabel35.setText("Type");

        // The type list has no placeholder, so Admin is selected by default and addMP never needs
        // to reject this field.
        jComboBox11.setModel(new DefaultComboBoxModel<>(new String[] { "Admin", "User" }));

        jButton39.setText("Cancel");
        jButton39.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                cancelMP(evt);
            }
        });

        jTextArea6.setColumns(20);
        jTextArea6.setRows(5);
        jScrollPane17.setViewportView(jTextArea6);

        jButton38.setText("Add");
        jButton38.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                addMP(evt);
            }
        });

        jLabel37.setText("Description");

        jLabel21.setText("User Name");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, two label groups share the left column, the inputs start 278 pixels wide
        // and can grow, and Add (97 wide) and Cancel (90 wide) sit 18 pixels apart underneath.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel21)
                                    .addComponent(jLabel34)))
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel35)
                                .addComponent(jLabel36)
                                .addComponent(jLabel37)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextField36, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                            .addComponent(jTextField34, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                            .addComponent(jScrollPane17, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                            .addComponent(jComboBox11, 0, 278, Short.MAX_VALUE)
                            .addComponent(jPasswordField1, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton38, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButton39, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, user name, password, login name, type and description are stacked with
        // 18-pixel gaps; the description area is fixed at 76 pixels tall and the buttons come
        // last.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField34, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel34)
                    .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField36, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel36))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel35)
                    .addComponent(jComboBox11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel37)
                    .addComponent(jScrollPane17, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton39)
                    .addComponent(jButton38))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 365 by 318 window; on a 1920 by 1080 screen the origin is ((1920-365)/2,
        // (1080-318)/2) = (777, 381).
        setBounds((screenSize.width-365)/2, (screenSize.height-318)/2, 365, 318);
    }

    /**
     * Hides and then disposes the frame without writing anything.
     */
    private void cancelMP(MouseEvent evt) {
        setVisible(false);
        dispose();
    }

    // Doubles single quotes so the text can sit inside an SQL string literal.
    private static String escape(String s) {
        // For example, O'Neil becomes O''Neil, so the quote does not end the SQL literal early.
        return s.replace("'", "''");
    }

    // Salted PBKDF2 hash of the password, stored as base64 salt and hash joined by ':'.
    private static String hash(char[] password) {
        // A fresh 16-byte salt on every call means the same password hashes to a different string
        // each time, so checking a password needs the salt stored before the colon.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // PBEKeySpec is given 65536 iterations and a 256-bit key, which yields 32 hash bytes.
            // Base64 turns the 16 salt bytes into 24 characters and the hash into 44, so the
            // stored value is 69 characters; standard base64 never uses ':' or a single quote, so
            // the value splits cleanly and needs no escape.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password, salt, 65536, 256)).getEncoded();
            return Base64.getEncoder().encodeToString(salt)+":"+Base64.getEncoder().encodeToString(hash);
        } catch (GeneralSecurityException ex) {
            // Any algorithm or key-spec failure becomes an unchecked exception, so it propagates
            // out of addMP instead of reaching the failure dialog.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The password array is read twice, once to test for emptiness and again for hash. Insert
     * order is user name, hashed password, login name, type, description. The type value is not
     * escaped, and it always comes from the fixed Admin/User list.
     */
    private void addMP(MouseEvent evt) {
        if(jTextField34.getText().isEmpty())
            JOptionPane.showMessageDialog(rootPane, "Enter User Name !!!");
        else if (new String(jPasswordField1.getPassword()).isEmpty())
            JOptionPane.showMessageDialog(rootPane, "Enter Password !!!");
        else if (jTextField36.getText () .isEmpty())
            JOptionPane.showMessageDialog(rootPane, "Enter Login Name !!!");
        else if(DB.executeUpdate("insert into login values('"+escape(jTextField34.getText())+"','"+hash(jPasswordField1.getPassword())+"','"+ escape(jTextField36.getText ())+"','"+jComboBox11.getSelectedItem().toString()+"','"+escape(jTextArea6.getText())+"')"))
            JOptionPane.showMessageDialog(rootPane, "User Added");
        else
            JOptionPane.showMessageDialog(rootPane, "User Addition Failed !!!");
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
            // Creates and shows the frame on the event dispatch thread.
            EventQueue.invokeLater(new Runnable() {
            public void run() {
                new AddUser().setVisible(true);
            }
        });
    }

    /**
     * jTextField34 holds the user name, jPasswordField1 the password, jTextField36 the login name,
     * jComboBox11 the type and jTextArea6 the description.
     */
    private JButton jButton38;
    private JButton jButton39;
    private JComboBox jComboBox11;
    private JLabel jLabel21;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JPasswordField jPasswordField1;
    private JScrollPane jScrollPane17;
    private JTextArea jTextArea6;
    private JTextField jTextField34;
    private JTextField jTextField36;
}
