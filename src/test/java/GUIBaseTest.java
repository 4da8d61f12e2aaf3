/*
 * Drives the dungeon GUI end to end through its real Swing buttons. Each test launches GUIBase,
 * collects the dungeon frame's buttons in component order, and opens rooms whose square buttons it
 * clicks. A repeating Swing timer answers the result dialog that ends a game. The shared volatile
 * fields carry that dialog's title back to the test thread and choose whether the timer presses
 * Yes or closes the dialog. Every window is disposed after each test, so each test starts from a
 * fresh launch.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*Plays the dungeon through its real buttons; needs a display (xvfb-run)*/

public class GUIBaseTest {
    /**
     * Moves alternate X then O, so X takes 0, 1 and 2 and wins the top row on the fifth move while
     * O holds 3 and 4.
     */
    private static final int[] X_WINS = {0, 3, 1, 4, 2};
    /**
     * Title of the result dialog; the timer writes it on the event thread and the test thread
     * reads it, hence volatile.
     */
    private static volatile String answered;
    /**
     * When true, the timer closes the dialog with a window-closing event instead of pressing Yes.
     */
    private static volatile boolean closing;
    private List<JButton> dungeon;

    @Before
    public void start() {
        // Reset here because the field is static and one test sets it to true.
        closing = false;
        GUIBase.main(new String[0]);
        // Indexes into this list follow component order: 0 to 8 are the rooms and 10 is the boss
        // button.
        dungeon = find(window("The Riddle Dungeon"), JButton.class);
    } //end of start()

    @After
    public void close() {
        for (Window w : Window.getWindows())
            w.dispose();
    } //end of close()

    /**
     * Returns the first showing JFrame with exactly this title, or null, which the assertNull
     * check relies on.
     */
    private static Window window(String title) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().equals(title))
                return w;
        return null;
    } //end of window(String)

    /**
     * Depth-first search; a matching container is added and then searched as well, so nested
     * matches are also collected.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(find((Container) k, type));
        } //end of for-each loop
        return found;
    } //end of find(Container, Class)

    /* Plays a room; Yes is pressed (or, when closing, the dialog closed) a tick after the last move's dialog shows (JOptionPane resets its value once shown) */
    private static String play(JButton room, long wait, int... moves) throws Exception {
        room.doClick();
        // Sleeping before the moves lets the room's measured time reach at least one second when
        // wait is 1100.
        Thread.sleep(wait);
        List<JButton> squares = find(window(room.getText()), JButton.class);
        answered = null;
        // The first tick that sees a Yes button records the dialog's title; only a later tick acts
        // on it, then stops the timer.
        new Timer(50, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    for (JButton b : find(w, JButton.class))
                        if (b.getText().equals("Yes") && answered != null) {
                            ((Timer) e.getSource()).stop();
                            if (closing)
                                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                            else
                                b.doClick();
                        } else if (b.getText().equals("Yes")) {
                            answered = ((JDialog) w).getTitle();
                        } //end of if-statement
        }).start();
        for (int m : moves)
            squares.get(m).doClick();
        // Null if the timer had recorded no dialog by the time the last click returned.
        return answered;
    } //end of play(JButton, long, int...)

    private static void assertBlank(JButton room) {
        for (JButton b : find(window(room.getText()), JButton.class))
            assertEquals(" ", b.getText());
    } //end of assertBlank(JButton)

    @Test
    public void startShowsNineRoomsBlankAndBoss() {
        // Nine rooms plus two more buttons.
        assertEquals(11, dungeon.size());
        for (int i = 0; i <= 8; i++)
            assertTrue(dungeon.get(i) instanceof Monster && !dungeon.get(i).getText().isEmpty());
        assertFalse(dungeon.get(9).isEnabled());
        assertEquals("Fight the Boss!", dungeon.get(10).getText());
    } //end of startShowsNineRoomsBlankAndBoss()

    @Test
    public void bossRefusedWhileRoomsStand() throws Exception {
        // Beating one room leaves eight standing, so the boss must be refused.
        play(dungeon.get(0), 0, X_WINS);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped so the printed refusal can be checked, then restored before
        // asserting.
        System.setOut(new PrintStream(printed));
        dungeon.get(10).doClick();
        System.setOut(out);
        assertTrue(printed.toString().contains("Boss fight failed -- beat all the rooms first!"));
        assertTrue(dungeon.get(10).isEnabled());
        assertNull(window("The Final Boss"));
    } //end of bossRefusedWhileRoomsStand()

    @Test
    public void winningDefeatsRoomAndClearsBoard() throws Exception {
        Monster room = (Monster) dungeon.get(4);
        assertEquals("Xwon!", play(room, 1100, X_WINS));
        assertTrue(room.isDefeated());
        assertFalse(room.isEnabled());
        assertTrue(room.getTimeElapsed() >= 1);
        assertBlank(room);
    } //end of winningDefeatsRoomAndClearsBoard()

    @Test
    public void tieLeavesRoomStandingAndXMovesFirst() throws Exception {
        Monster room = (Monster) dungeon.get(0);
        // The repeated 0 hits an occupied square; the tie still comes with X at 0, 2, 3, 7, 8 and
        // O at 1, 4, 5, 6, so the extra click took no turn.
        assertEquals("Tie game!", play(room, 0, 0, 0, 1, 2, 4, 3, 5, 7, 6, 8));
        assertFalse(room.isDefeated());
        assertTrue(room.isEnabled());
        assertBlank(room);
        JButton square = find(window(room.getText()), JButton.class).get(4);
        // The first move after the reset shows X, so the board restarted with X to move.
        square.doClick();
        assertEquals("X", square.getText());
        closing = true;
        // The same tie, but this time the dialog is closed; the board must still reset.
        assertEquals("Tie game!", play(room, 0, 0, 1, 2, 4, 3, 5, 7, 6, 8));
        assertBlank(room);
        square = find(window(room.getText()), JButton.class).get(8);
        square.doClick();
        assertEquals("X", square.getText());
        assertFalse(room.isDefeated());
    } //end of tieLeavesRoomStandingAndXMovesFirst()

    @Test
    public void bossFoughtOnceEveryRoomIsBeaten() throws Exception {
        int seconds = 0;
        for (int i = 0; i <= 8; i++) {
            // Only the first room waits, so the summed time is at least one second.
            play(dungeon.get(i), i == 0 ? 1100 : 0, X_WINS);
            seconds += ((Monster) dungeon.get(i)).getTimeElapsed();
        } //end of for loop
        dungeon.get(10).doClick();
        Window boss = window("The Final Boss");
        assertTrue(boss instanceof FinalBoss);
        // The boss label must show the sum of every room's elapsed time.
        assertTrue(find(boss, JLabel.class).get(0).getText().contains(" " + seconds + " seconds"));
        assertTrue(seconds >= 1);
        assertFalse(dungeon.get(10).isEnabled());
    } //end of bossFoughtOnceEveryRoomIsBeaten()
} //end of GUIBaseTest class
