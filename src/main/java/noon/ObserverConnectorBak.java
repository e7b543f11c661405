/*
 * Shows a game in a Swing window: a white row of two name labels above a black canvas on which the
 * board is drawn. start must run first, with a debug level of zero or more, because connected,
 * update(Board) and over all use the frame, labels and canvas it creates. update(Board) stores the
 * hunter and prey positions, score, walls left and walls in fields, paints them at once and starts
 * a timer that repaints from those fields every second. over stops that timer and puts a panel
 * reading Game Over in the canvas's place.
 */
package noon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import noon.Board.Parameter;
import noon.Board.Wall;
import noon.Game.Player;
import noon.Game.Result;

public class ObserverConnectorBak{
	JFrame frame;
	JPanel canvas;
	JLabel hunterLabel;
	JLabel preyLabel;
	String hunterName;
	String preyName;
	Graphics g;
	XY hunterPosition;
	XY preyPosition;
	int time;
	int wallLeft;
	Collection<Wall> walls;
	// Swing may paint the canvas over at any time, so the board is drawn again every second.
	Timer redraw = new Timer(1000, e -> update(g));
	/**
	 * invokeAndWait holds the caller until the components exist, so calls made right after start
	 * can use them; a negative debug level builds nothing.
	 */
	public void start(int debugLevel){
		if(debugLevel>=0){
			try {
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run() {
						frame = new JFrame();
						canvas = new JPanel();
						JPanel labelPanel = new JPanel();
						hunterLabel = new JLabel("AAA");
						preyLabel = new JLabel("BBB");
						labelPanel.add(hunterLabel);
						labelPanel.add(preyLabel);
						frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
						canvas.setPreferredSize(new Dimension(Config.BOARD_SIZE, Config.BOARD_SIZE));
						canvas.setBorder(BorderFactory.createLineBorder(Color.black));
						canvas.setBackground(Color.BLACK);
						labelPanel.setBackground(Color.WHITE);
						frame.getContentPane().add(canvas);
						frame.setPreferredSize(new Dimension(600, 600));
						frame.setVisible(true);
						Container pane = frame.getContentPane();
						// The content pane gets a BorderLayout only after the first add, so canvas
						// is added again with CENTER to take its place in that layout before pack
						// lays the frame out.
						pane.setLayout(new BorderLayout());
						pane.add(labelPanel, BorderLayout.PAGE_START);
						pane.add(canvas,BorderLayout.CENTER);
						frame.pack();
					}
				});
			} catch (Exception e) {e.printStackTrace();}
		}
	}
	public void connected(Player hunter, Player prey){
		// A null player shows AAA or BBB in its label instead of a name.
		hunterName = hunter == null ? "AAA" : hunter.getName();
		preyName = prey == null ? "BBB" : prey.getName();
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					hunterLabel.setText("Hunter: "+hunterName);
					preyLabel.setText("Prey: "+preyName);
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}
	public void paint(Graphics g)
	{
	g.setColor(Color.BLACK);
	// The filled area starts at the canvas's position within its parent, taken in the coordinates
	// of whatever Graphics is passed in.
	g.clearRect(canvas.getX(), canvas.getY(), canvas.getWidth(), canvas.getHeight());
	g.fillRect(canvas.getX(), canvas.getY(), canvas.getWidth(), canvas.getHeight());//Draw a black board
	
	//Fill the status board...
	g.setColor(Color.RED);
	// drawRect with width and height 1 outlines a two by two pixel square at each player's
	// position.
	g.drawRect(hunterPosition.x, hunterPosition.y, 1, 1);
	g.setColor(Color.BLUE);
	g.drawRect(preyPosition.x, preyPosition.y, 1, 1);
	g.setColor(Color.DARK_GRAY);
	for (Wall w : walls) {
	
	  // A horizontal wall runs to x plus length and a vertical one to y plus length, so a
	  // horizontal wall at (3,5) of length 4 becomes the line from (3,5) to (7,5).
	  g.drawLine(w.position.x, w.position.y, w.isHorizontal ? w.position.x + w.length
		  : w.position.x, w.isHorizontal ? w.position.y : w.position.y + w.length);
	}

	g.setColor(Color.WHITE);
	g.drawString("Score: " + time, 0, 520);
	g.drawString("Wall left: " + wallLeft, 0, 540);

	}
	public void update(Graphics g) {
	this.paint(g);
	}
	public void update(Board board) {
		
		try {
			Board copy = new Board(board);
			// The fields are read from copy on the event thread, and invokeAndWait makes the
			// calling thread wait until that run returns; the redraw timer then keeps the board.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					hunterPosition = copy.getHunterPosition();
					preyPosition = copy.getPreyPosition();
					time = copy.getTime();
					wallLeft = copy.getWallCountDown();
					walls = copy.getWalls();
					// The Graphics comes from the canvas itself, so timer ticks keep drawing on
					// this canvas until over replaces it.
					g = canvas.getGraphics();
					update(g);
					redraw.start();
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * Writes the side in brackets before the text on standard error: log("H", "moved") prints
	 * [H]moved.
	 */
	public void log(String side, String str){System.err.println("["+side+"]"+str);}
	public void over(Result result){
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The timer stops first so that no later tick paints with the Graphics of the
					// canvas removed next.
					redraw.stop();
					frame.getContentPane().remove(canvas);
					canvas = new JPanel() {
					    @Override
					    public void paintComponent(Graphics g) {
					        super.paintComponent(g);
					        g.setFont(new Font(Font.DIALOG, Font.BOLD, 20));
					        // With the baseline at y 20, the 20 point text sits inside the top
					        // edge of the panel.
					        g.drawString("Game Over", 0,20);
					    }
					};
					frame.getContentPane().add(canvas, BorderLayout.CENTER);
					// validate lays the content pane out again so the new panel takes the CENTER
					// place of the old canvas.
					frame.validate();
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}
	public void close(){
		
	}
	/**
	 * Demo run at debug level 0 with placeholder names on a new board with the default parameters.
	 */
	public static void main(String[] args){
		ObserverConnectorBak o = new ObserverConnectorBak();
		o.start(0);
		o.connected(null, null);
		Board b = new Board(new Parameter(Config.DEFAULT_COOLDOWN,Config.DEFAULT_MAXIMUM));
		o.update(b);
	}
}
