import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*The fight with the Final Boss, shown once every room is defeated*/

public class FinalBoss extends JFrame {
    /**
     * The seconds value is shown exactly as passed in.
     */
    public FinalBoss(int seconds) {
        super("The Final Boss");
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createLineBorder(Color.gray, 3));
        panel.setBackground(Color.white);
        panel.add(new JLabel("The Boss is defeated! You cleared the dungeon in " + seconds + " seconds."));
        getContentPane().add(panel);
        // The frame sets no size of its own, so pack() is what fits it around the label before it
        // is shown.
        pack();
        setVisible(true);
    } //end of constructor
} //end of FinalBoss class
