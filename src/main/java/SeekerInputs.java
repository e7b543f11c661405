/*
 * Builds an AWT panel stacked top to bottom: a GameStateDisplay made from pi, p and t, then a
 * player column. That column shows the turn label, an optional best score, the shots left, a row
 * with the angle field, and a fire button. Only the angle field and the button are kept as fields,
 * so code in the same package can reach them after construction.
 */
import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import javax.swing.Box;
import javax.swing.BoxLayout;

class SeekerInputs extends Panel {
	TextField angle = new TextField(8);
	Button fire;
	
	public SeekerInputs(PlanetInputs pi, Projectile p, Vector2 t, double bestScore,
			int shotsRemaining, String playerName) {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		add(new GameStateDisplay(pi,p,t));
		
		Panel wrapPanel = new Panel();
		Panel player = new Panel();
		player.setLayout(new BoxLayout(player, BoxLayout.PAGE_AXIS));

		Panel gridPanel = new Panel();
		gridPanel.setLayout(new BoxLayout(gridPanel, BoxLayout.LINE_AXIS));

		player.add(new Label(playerName + "'s turn"));
		// A NaN bestScore leaves out the best-score label entirely.
		if (!Double.isNaN(bestScore)) { 
			player.add(new Label("Best score: "+Formats.scoreFormat.format(bestScore)));
		}
		player.add(new Label("Shots remaining: " + shotsRemaining));

		gridPanel.add(new Label("Angle (in degrees - 0 is along the x axis, 90 is along the y axis)"));
		gridPanel.add(angle);
		gridPanel.add(Box.createHorizontalGlue());
		
		player.add(gridPanel);

		String btnString;
		// The button text depends only on shotsRemaining: 4 down to 1 each get a fixed phrase, and
		// any other count, including 0 or more than 4, gets the default.
		if(shotsRemaining==4){
			btnString = "Let's do this!";
		} else if(shotsRemaining==3){
			btnString = "Let's do this again!";
		} else if(shotsRemaining==2){
			btnString = "Alright, now aim at the target this time.";
		} else if(shotsRemaining==1){
			btnString = "Last one, don't mess it up!";
		} else {
			btnString = "Fire at will.";
		}
		fire = new Button(btnString);
		player.add(fire);

		wrapPanel.add(player);

		add(wrapPanel);
		validate();
	}

}
