/*
 * Builds a Swing window of nine monster-room buttons, popped from a SquareHandler stack, plus a
 * boss button. Clicking a room opens a tic-tac-toe board that all rooms share. A win there marks
 * the room defeated and stores the seconds it took. Static fields hold the board, the current room
 * and the time the board was opened. The boss button starts FinalBoss with the summed seconds only
 * once every room reports defeated.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GUIBase implements ActionListener {
    private static JButton boss;
    private static Monster[] buttons;
    /**
     * Counts moves in the current game: even means X moves next, odd means O. clearButtons resets
     * it to 0.
     */
    private static int xOrO = 0;
    private static MyButton[] squares;
    private static JFrame board;
    /**
     * The room whose board is open. A win is credited to it.
     */
    private static Monster room;
    /**
     * Time in milliseconds when the board was last shown, used to time the game.
     */
    private static long opened;

    public GUIBase() {
        boss = new JButton("Fight the Boss!");
        boss.addActionListener(this);
        gamePanel(boss);
    } //end of constructor

    public static void main(String[] args) {
        new GUIBase();
    } //end of main()

    private static void gamePanel(JButton b) {
        buttons = new Monster[9];
        SquareHandler sq = new SquareHandler();
        Stack<Monster> stackmon = new Stack<Monster>();
        JFrame frame = new JFrame("The Riddle Dungeon");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel panel = new JPanel();
        // The nine rooms fill the first three rows. The last row holds a disabled spacer, the boss
        // button and one unused cell.
        panel.setLayout(new GridLayout(4,3));
        panel.setBorder(BorderFactory.createLineBorder(Color.gray, 3));
        panel.setBackground(Color.white);
        stackmon = sq.getMonsters();
        // Pops nine monsters, so the stack must hold at least nine or pop throws
        // EmptyStackException.
        for (int i = 0; i <= 8; i++) {
            buttons[i] = stackmon.pop();
            // Casts the event source back to Monster so fight knows which room was clicked.
            buttons[i].addActionListener(e -> fight((Monster) e.getSource()));
            panel.add(buttons[i]);
        } //end of for loop
        JButton empty = new JButton();
        empty.setEnabled(false);
        panel.add(empty);
        panel.add(b);
        frame.getContentPane().add(panel);
        frame.pack();
        frame.setVisible(true);
        frame.setSize(800, 800);
    } //end of gamePanel method

    private static void fight(Monster m) {
        // The board is built on the first fight and reused for every later room.
        if (board == null) {
            squares = new MyButton[9];
            board = new JFrame();
            board.getContentPane().setLayout(new GridLayout(3,3));
            for (int i = 0; i <= 8; i++) {
                squares[i] = new MyButton();
                board.getContentPane().add(squares[i]);
            } //end of for loop
            board.setSize(600, 600);
        } //end of if-statement
        room = m;
        // Clears the squares and turn count so each room starts a fresh game before timing begins.
        clearButtons();
        opened = System.currentTimeMillis();
        board.setTitle(m.getText());
        board.setVisible(true);
    } //end of fight(Monster)

    private static MyButton[] getButtons() {
        return squares;
    } //end of getButtons()

    private static int[][] getWinningLines() {
        return new int[][] {{0,1,2}, {3,4,5}, {6,7,8}, {0,3,6}, {1,4,7}, {2,5,8}, {0,4,8}, {2,4,6}};
    } //end of getWinningLines()

    private static void clearButtons() {
        for (MyButton b : getButtons())
            b.setText(" ");
        xOrO = 0;
    } //end of clearButtons()

    private static class MyButton extends JButton implements ActionListener {
        int again = 1000;
        boolean win = false;
        String letter = " ";
        /*
            A square of a Tic Tac Toe board; it shows "X", "O" or a blank.
         */
        public MyButton() {
            this.setFont(new Font("Dialog", Font.BOLD, 60));
            this.setText(letter);
            this.addActionListener(this);
        } //end of MyButton constructor

        public void actionPerformed(ActionEvent e) {
            // A square takes a new letter only if it is blank and no win is pending. Otherwise
            // setText below just reshows this square's previous letter.
            if (xOrO % 2 == 0 && this.getText().equals(" ") && !win) {
                letter = "X";
                xOrO++;
                System.out.println(letter + "\n" + xOrO);
            } //end of if-statement 1
            else if (xOrO % 2 == 1 && this.getText().equals(" ") && !win) {
                letter = "O";
                xOrO++;
                System.out.println(letter + "\n" + xOrO);
            } //end of if-statement 2
            this.setText(letter);

            // Scans all eight lines from getWinningLines. A line wins when its three squares show
            // the same non-blank text.
            for (int i = 0; i <= 7; i++) {
                if (getButtons()[getWinningLines()[i][0]].getText().equals(getButtons()[getWinningLines()[i][1]].getText())
                        && getButtons()[getWinningLines()[i][1]].getText().equals(getButtons()[getWinningLines()[i][2]].getText())
                        && getButtons()[getWinningLines()[i][0]].getText() != " ")
                    win = true;
            } //end of for loop

            if (win) {
                // Truncates to whole seconds, e.g. 45900 ms gives 45.
                room.setTime((int) ((System.currentTimeMillis() - opened) / 1000));
                room.defeat();
                room.setEnabled(false);
                again = JOptionPane.showConfirmDialog(null, letter + " wins the game!  Do you want to play again?", letter
                        + "won!", JOptionPane.YES_NO_OPTION);
            } //end of if-statement
            else if (xOrO == 9 && !win) {
                // The ninth move with no win is a tie. Setting win lets the replay step below
                // clear the board.
                again = JOptionPane.showConfirmDialog(null, "The game was tie!  Do you want to play again?", "Tie game!", JOptionPane.YES_NO_OPTION);
                win = true;
            } //end of else if-statement

            // Any answer but No, including closing the dialog, clears the board for another game.
            // No ends the whole program.
            if (again != JOptionPane.NO_OPTION && win) {
                clearButtons();
                win = false;
            } //end of if-statement for playing again
            else if (again == JOptionPane.NO_OPTION) {
                System.exit(0);
            }

        } //end of actionPerformed(ActionEvent)
    } //end of MyButton inner class

    public void actionPerformed(ActionEvent e) {
        boolean win = true;
        // Any room not yet defeated blocks the boss fight.
        for (Monster b : Arrays.asList(buttons)) {
            if (!b.isDefeated())
                win = false;
        } //end of for-each loop
        if (win) {
            new FinalBoss(allSeconds());
            boss.setEnabled(false);
        } else {
            System.out.println("Boss fight failed -- beat all the rooms first!");

        }
    } //end of actionPerformed method for JButton

    /**
     * Adds each room's stored seconds. It is only called after every room is defeated, so each
     * value comes from a won game.
     */
    private int allSeconds() {
        int seconds = 0;
        for (Monster b : Arrays.asList(buttons))
            seconds += b.getTimeElapsed();
        return seconds;
    } //end of allSeconds()

} //end of GUIBase class
