/*
 * Test helpers that reach a screen's private widgets by reflection, post button presses through
 * the AWT event queue, and read then close option-pane messages. A test calls show before press,
 * and calls message after a press expected to show one.
 */
package com.velronix.esas;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Drives the screens as a user does: reads their widgets, presses their buttons, answers their messages. */
class Screens {

    @SuppressWarnings("unchecked")
    static <T> T field(Object screen, String name) throws Exception {
        // getDeclaredField looks only in the screen's own class. A wrong type fails with
        // ClassCastException where the caller assigns the result.
        Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(screen);
    }

    /** Shows the screen. MouseEvent is loaded first: loading it while a window shows can deadlock AWT. */
    static void show(Window screen) throws Exception {
        Class.forName(MouseEvent.class.getName());
        screen.setVisible(true);
    }

    /** Posts a mouse press to the button, as its listeners wait for, and waits until it is handled or a message shows. */
    static void press(Object screen, String button) throws Exception {
        JButton b = field(screen, button);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
                new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        // The empty task runs only after the press posted before it is dispatched.
        EventQueue.invokeAndWait(() -> { });
    }

    /** Reads the message that the showing JOptionPane holds and closes its dialog. */
    static String message() throws Exception {
        // Polls up to 100 times with 50 ms pauses, about five seconds, before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    // Assumes the dialog's first content component is the JOptionPane.
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    EventQueue.invokeAndWait(w::dispose);
                    return pane.getMessage().toString();
                }
            Thread.sleep(50);
        }
        throw new AssertionError("no message shown");
    }
}
