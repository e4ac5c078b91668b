/*
 * Shows a small window for entering a new subject: a name, an id, a free-text description, a
 * scheme picked from ids read at construction, and a semester from a fixed list. The constructor
 * builds the components first, then swaps the scheme combo's placeholder-only model for one
 * holding the placeholder followed by every id returned for the schemes query. Pressing Add runs
 * addmp, which checks the fields in a fixed order and stops at the first problem with a message.
 * If all checks pass, it looks the id up in subjects and inserts a five-value row only when no row
 * matches. Cancel hides and disposes the window.
 */
package com.velronix.esas.gui;

import com.velronix.esas.core.DB;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Every component field is created in initComponents, and the handlers assume it has already run.
 */
public class AddSubject extends JFrame {

    /**
     * Creates new form AddSubject
     * @throws SQLException if the schemes cannot be read
     */
    public AddSubject() throws SQLException {
        // initComponents must run first because it creates jComboBox2, whose model is replaced
        // below; in the other order that field would still be null.
        initComponents();
        // The placeholder is added first so it sits at index 0 and is selected by default, and
        // addmp rejects the form while it is still chosen.
        Vector v=new Vector();
        v.add("Select Scheme");
        // A SQLException while reading rows is not caught here, so it aborts construction and main
        // logs it; a null result leaves only the placeholder in the list.
        ResultSet r=DB.executeQuery("select id from schemes");
        if (r!=null) 
            while(r.next())
                v.add(r.getString("id"));
        // Replaces the placeholder-only model set in initComponents; rows with ids S1 and S2, for
        // example, give the list Select Scheme, S1, S2.
        jComboBox2.setModel(new DefaultComboBoxModel(v));
    }
        
    /**
     * Creates, labels and lays out every control and wires the Add and Cancel buttons; it runs
     * once, from the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTextField15 = new JTextField();
        jLabel16 = new JLabel();
        jButton14 = new JButton();
        jTextField16 = new JTextField();
        jScrollPane9 = new JScrollPane();
        jTextArea4 = new JTextArea();
        jButton15 = new JButton();
        jLabel14 = new JLabel();
        jLabel13 = new JLabel();
        jComboBox2 = new JComboBox<>();
        jComboBox3 = new JComboBox<>();

        // Closing disposes only this frame, so any other open windows keep running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Add Subject");

        jLabel16.setText("Description");

        jButton14.setText("Add");
        jButton14.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                addmp(evt);
            }
        });

        jTextArea4.setColumns(20);
        jTextArea4.setRows(5);
        jScrollPane9.setViewportView(jTextArea4);

        jButton15.setText("Cancel");
        jButton15.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                cancelmp(evt);
            }
        });

        jLabel14.setText("Subject Id");

        jLabel13.setText("Name");

        // This model is temporary, because the constructor swaps in the real scheme list.
        jComboBox2.setModel(new DefaultComboBoxModel<>(new String[] {"Select Scheme" }));

        // Semesters 1 and 2 share one entry, and the chosen text (for example 1 & 2) is stored as
        // is by addmp; the first entry is the placeholder that addmp rejects.
        jComboBox3.setModel(new DefaultComboBoxModel<>(new String[] { "Select Semester", "1 & 2", "3", "4", "5", "6", "7", "8" }));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the labels form a left column and the five inputs a right column that
        // starts 181 pixels wide and can grow, with Add and Cancel right-aligned beneath.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(126, Short.MAX_VALUE)
                        .addComponent(jButton14)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton15))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel16))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel13)
                                    .addComponent(jLabel14))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextField15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                            .addComponent(jComboBox2, 0, 181, Short.MAX_VALUE)
                            .addComponent(jComboBox3, 0, 181, Short.MAX_VALUE)
                            .addComponent(jScrollPane9, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                            .addComponent(jTextField16, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, name, id, description, scheme, semester and the buttons are stacked with
        // 18-pixel gaps, and each label/field pair shares a baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(jTextField16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16)
                    .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton15)
                    .addComponent(jButton14))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 266 by 345 window; on a 1920 by 1080 screen the origin is ((1920-266)/2,
        // (1080-345)/2) = (827, 367), and integer division drops any half pixel.
        setBounds((screenSize.width-266)/2, (screenSize.height-345)/2, 266, 345);
    }

    /**
     * Hides and then disposes the frame without writing anything.
     */
    private void cancelmp(MouseEvent evt) {
        setVisible(false);
        dispose();
    }

    // Doubles single quotes so the text can sit inside an SQL string literal.
    private static String escape(String s) {
        // For example, it's becomes it''s. Every typed value is passed through this before it is
        // concatenated into the queries in addmp.
        return s.replace("'", "''");
    }

    /**
     * Only the first failing check shows a message, in the order name, id, scheme, semester; the
     * combo checks compare the selected text against each placeholder string.
     */
    private void addmp(MouseEvent evt) {
        if(jTextField16.getText().isEmpty())
            JOptionPane.showMessageDialog(rootPane, "Enter Subject Name !!!");
        else if(jTextField15.getText().isEmpty())
            JOptionPane.showMessageDialog(rootPane, "Enter Subject ID !!!");
        else if(jComboBox2.getSelectedItem().toString().contentEquals("Select Scheme"))
            JOptionPane.showMessageDialog(rootPane, "Select a Scheme !!!");
        else if(jComboBox3.getSelectedItem().toString().contentEquals("Select Semester"))
            JOptionPane.showMessageDialog(rootPane, "Select a Semester !!!");
        else
        {
            try {
                // The lookup and the insert use the same escaped id, so a match here stops a
                // second row with that id; a null result counts as no match.
                ResultSet r=DB.executeQuery("select * from subjects where id='"+escape(jTextField15.getText())+"'");
                // Values go in the order id, name, scheme, semester, description with no column
                // names, so this depends on the subjects table having exactly that column order;
                // the boolean from DB.executeUpdate chooses the success or failure message.
                if(r!=null && r.next())
                    JOptionPane.showMessageDialog(rootPane, "Subject ID Already Exists !!!");
                else if(DB.executeUpdate("insert into subjects values('"+escape(jTextField15.getText())+"','"+escape(jTextField16.getText())+"','"+escape(jComboBox2.getSelectedItem().toString())+"','"+escape(jComboBox3.getSelectedItem().toString())+"','"+escape(jTextArea4.getText())+"'"+")"))
                    JOptionPane.showMessageDialog(rootPane, "Subject Added Susseccfully");
                else
                    JOptionPane.showMessageDialog(rootPane, "Subject Addition Failed !!!");
            } catch (SQLException ex) {
                // A query exception is logged and then shown with the same message as a rejected
                // insert; the window stays open with its text so the user can try again.
                Logger.getLogger(AddSubject.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(rootPane, "Subject Addition Failed !!!");
            }
        }
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the frame on the event dispatch thread; if reading the schemes throws, the error
        // is logged and no window appears.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    new AddSubject().setVisible(true);
                } catch (SQLException ex) {
                    Logger.getLogger(AddSubject.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }

    /**
     * jTextField16 holds the name, jTextField15 the id, jTextArea4 the description, jComboBox2 the
     * scheme and jComboBox3 the semester.
     */
    private JButton jButton14;
    private JButton jButton15;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JScrollPane jScrollPane9;
    private JTextArea jTextArea4;
    private JTextField jTextField15;
    private JTextField jTextField16;
}
