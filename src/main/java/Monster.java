import javax.swing.JButton;

/*The JButton representing the Monster/Room in the RPG*/

public class Monster extends JButton {
    /**
     * Once set, defeat is never undone.
     */
    private boolean defeated = false;
    /**
     * Seconds taken to win this room; zero until a win records it.
     */
    private int timeElapsed;

    public Monster() {
        super();
        timeElapsed = 0;
    } //end of constructor

    public Monster(String text) {
        super(text);
    } //end of secondary constructor

    public void defeat() {
        defeated = true;
    } //end of defeat() method

    public boolean isDefeated() {
        return defeated;
    } //end of isDefeated() method

    public int getTimeElapsed() {
        return timeElapsed;
    } //end of getTimeElapsed() method

    public void setTime(int time) {
        timeElapsed = time;
    } //end of setTime()
} //end of Monster class
