/*
 * Builds the No Tipping window: a NoTippingComponent fills the centre, and a control row above it
 * holds a Restart button and two Choices, the player count from 2 to 4 and the weight count from 1
 * to 10 with 10 preselected, all reporting to the component as its listeners.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens the No Tipping game in a window with its Restart button and its two Choices.
 */
public class NoTipping {
	public static void main(String[] args) {
		NoTippingComponent game = new NoTippingComponent();
		Button restart = new Button("Restart");
		restart.addActionListener(game);
		Choice players = new Choice();
		// The name is what tells the player-count Choice from the weight-count Choice, which gets
		// none; the tests find the two this way.
		players.setName("Num Players");
		for (int i = 2; i <= 4; i++) {
			players.add(Integer.toString(i));
		}
		players.addItemListener(game);
		Choice weights = new Choice();
		for (int i = 1; i <= 10; i++) {
			weights.add(Integer.toString(i));
		}
		weights.select("10");
		weights.addItemListener(game);

		Panel controls = new Panel();
		controls.add(restart);
		controls.add(players);
		controls.add(weights);
		Frame frame = new Frame("No Tipping");
		frame.add(controls, BorderLayout.NORTH);
		frame.add(game, BorderLayout.CENTER);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
