/*
 * Shows a game on a Swing display and turns keyboard input into hunter and prey steps; a negative
 * port makes it print to the console instead. start builds the display on the event thread and,
 * inside an applet, blocks the caller until Start is pressed; getHunter and getPrey need the
 * canvas it creates. After that, connected sets the player labels, update is called with each new
 * board, and over shows the result. Key presses are collected on the event thread into a shared
 * set, which the keyboard players read when the game thread asks them for steps.
 */
package noon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import noon.Board.HunterStep;
import noon.Board.PreyStep;
import noon.Board.Wall;
import noon.Game.HunterPlayer;
import noon.Game.Player;
import noon.Game.PreyPlayer;
import noon.Game.Result;

public class ObserverConnector extends DebugBase
{
	JFrame frame;
	JPanel resultBoard;
	Canvas canvas;
	JPanel scoreBoard;
	JLabel hunterLabel, preyLabel;
	String hunterName, preyName;
	JLabel score, wallLeft;
	Graphics g;
	/**
	 * A negative port means console mode: start builds nothing, update returns at once, and
	 * connected and over print instead of touching Swing.
	 */
	private int port;
	private JApplet appletComponent;
	private JButton btnStart;

	/**
	 * Written in update's event-thread task and read by paintComponent; it is null until the first
	 * update, and paintBoard then draws nothing.
	 */
	private Board canvasBoard;

	private class Canvas extends JPanel
	{
		/**
		 * Each call makes a new listener that feeds this canvas's pressedKeys; a key stays in the
		 * set from press to release, so a held key acts on every step request.
		 */
		public KeyListener getKeyListener()
		{
			return new KeyListener()
			{
				public void keyTyped(KeyEvent e)
				{
				}
				public void keyPressed(KeyEvent e)
				{
					pressedKeys.add(e.getKeyCode());
				}
				public void keyReleased(KeyEvent e)
				{
					pressedKeys.remove(e.getKeyCode());
				}
			};
		}
		/**
		 * The keyboard players read pressedKeys at the moment the game thread asks for a step, so
		 * a key counts only if it is held at that moment.
		 */
		public  Canvas() 
		{
			hunter = new HunterPlayer()
				{
					public String getName() {
						return "Human";
					}
					public HunterStep getHunterStep(Board board, Collection<PreyStep> enemyPreySteps)
					{
						// Keys are tried in the order D, E, V, H, and the first that yields a step
						// wins. D and E name the first or last wall in the board's list and fall
						// through when there are no walls.
						if(pressedKeys.contains(KeyEvent.VK_D))
						{
							//DELETE ONE
							ArrayList<Wall> walls = board.getWalls();
							if(!walls.isEmpty()){
								Wall wall = walls.get(0);
								return new HunterStep(wall);
							}
						}
						if(pressedKeys.contains(KeyEvent.VK_E))
						{
							//DELETE ONE
							ArrayList<Wall> walls = board.getWalls();
							if(!walls.isEmpty()){
								Wall wall = walls.get(walls.size()-1);
								return new HunterStep(wall);
							}
						}
						if(pressedKeys.contains(KeyEvent.VK_V))
						{
							//ADD VERTICAL
							XY h = board.getHunterPosition();
							// l1 grows while a wall of length l1 from h.y-l1 down to the hunter
							// can still be created, then drops back to the last length that
							// passed; l2 does the same downward from the hunter. If l1 stops at 4
							// and l2 at 6, they become 3 and 5, and the wall starts at h.y-3 with
							// length 8.
							int l1 = 0;
							while(board.canCreateWall(new Wall(false, new XY(h.x,h.y-(++l1)), l1)));
							--l1;
							int l2 = 0;
							while(board.canCreateWall(new Wall(false, new XY(h.x,h.y),++l2)));
							--l2;
							return new HunterStep(new Wall(false, new XY(h.x,h.y-l1), l1+l2));
						}
						if(pressedKeys.contains(KeyEvent.VK_H))
						{
							//ADD HORIZONTAL
							XY h = board.getHunterPosition();
							// Same search as the vertical case but along x: leftward to h.x-l1,
							// then rightward from the hunter, giving a wall from h.x-l1 of length
							// l1+l2.
							int l1 = 0;
							while(board.canCreateWall(new Wall(true, new XY(h.x-(++l1),h.y), l1)));
							--l1;
							int l2 = 0;
							while(board.canCreateWall(new Wall(true, new XY(h.x,h.y),++l2)));
							--l2;
							return new HunterStep(new Wall(true, new XY(h.x-l1,h.y), l1+l2));
						}
						return new HunterStep(null);
					}
				};
			prey = new PreyPlayer()
				{
					public String getName() {
						return "Human";
					}
					public PreyStep getPreyStep(Board board, Collection<HunterStep> enemyHunterSteps)
					{
						// Opposite arrows cancel each other, so UP with DOWN gives dy 0, while UP
						// with RIGHT gives the diagonal step (1, -1).
						int dy = 0, dx = 0;
						if(pressedKeys.contains(KeyEvent.VK_UP))
						{
							--dy;
						}
						if(pressedKeys.contains(KeyEvent.VK_DOWN))
						{
							++dy;
						}
						if(pressedKeys.contains(KeyEvent.VK_LEFT))
						{
							--dx;
						}
						if(pressedKeys.contains(KeyEvent.VK_RIGHT))
						{
							++dx;
						}
						return new PreyStep(dx, dy);
					}
				};
		}
		
		@Override protected void paintComponent(Graphics g)
		{
			paintBoard(g, canvasBoard);
		}

		// Written on the event thread and read on the game thread.
		private Set<Integer> pressedKeys = Collections.synchronizedSet(new HashSet<Integer>());
		private HunterPlayer hunter;
		private PreyPlayer prey;
		
		public HunterPlayer getHunter()
		{
			return hunter;
		}
		public PreyPlayer getPrey()
		{
			return prey;
		}
	}
	public HunterPlayer getHunter() {
		return canvas.getHunter();
	}
	public PreyPlayer getPrey() {
		return canvas.getPrey();
	}

	/**
	 * Flag shared between the Start button handler on the event thread and the thread blocked in
	 * start; it is set and checked under its own monitor.
	 */
	class Started {
		boolean started;
	}


	public void start(int port, final JApplet parentComponent) {
		this.appletComponent = parentComponent;

		this.port = port;
		if(port < 0)
		{
			return;
		}
		final Started started = new Started();
		System.out.println("1");
		started.started = false;
		System.out.println("2");
		try {
			// invokeAndWait runs the build on the event thread and returns once it finishes, so
			// the canvas, the labels and the button exist before the wait below uses btnStart.
			SwingUtilities.invokeAndWait(checkRun(new Runnable(){
				public void run()
				{			
					System.out.println("3");
					if(parentComponent==null){
						frame = new JFrame();
						frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
						frame.setPreferredSize(new Dimension(500,650));
					}
					
					// The canvas is first added to the frame or applet and later to leftPanel; a
					// Swing component has one parent, so the later add moves it there.
					canvas = new Canvas();
					
					if(parentComponent==null){
						frame.getContentPane().add(canvas);
					}else{
						parentComponent.add(canvas);
					}

										
					JPanel boardPanel = new JPanel();
					hunterLabel = new JLabel("(waiting)");
					preyLabel = new JLabel("(waiting)");
					boardPanel.add(hunterLabel);
					boardPanel.add(preyLabel);
					System.out.println("4");
					score= new JLabel("Score: ");
					wallLeft = new JLabel("Wall Left: ");
					scoreBoard = new JPanel();
					
					scoreBoard.setLayout(new BoxLayout(scoreBoard,BoxLayout.Y_AXIS));
					scoreBoard.add(score);
					scoreBoard.add(wallLeft);
					
					//INIT PROPERTIES
					canvas.setPreferredSize(new Dimension(Config.BOARD_SIZE,Config.BOARD_SIZE));
					canvas.setBackground(Color.BLACK);
					boardPanel.setBackground(Color.WHITE);
					scoreBoard.setBackground(Color.WHITE);
					
					if(parentComponent==null){
						frame.setVisible(true);
					}
					System.out.println("5");
					
					JPanel leftPanel = new JPanel();
					leftPanel.setBackground(Color.WHITE);
					leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
					leftPanel.add(canvas);
					leftPanel.add(scoreBoard);
					System.out.println("6");
					if(parentComponent==null){
						Container contentPane = frame.getContentPane();
						contentPane.setLayout(new BorderLayout());
						contentPane.add(boardPanel, BorderLayout.PAGE_START);
						contentPane.add(leftPanel, BorderLayout.CENTER);
						
						frame.addKeyListener(canvas.getKeyListener());
						frame.pack();
					}	
					else{
						System.out.println("7");
						parentComponent.setLayout(new BorderLayout());
						parentComponent.add(boardPanel, BorderLayout.PAGE_START);
						parentComponent.add(leftPanel, BorderLayout.CENTER);
						// The applet must be focusable for its key listener to get key events, and
						// start calls requestFocus on it once Start has been pressed.
						parentComponent.setFocusable(true);
						
						parentComponent.addKeyListener(canvas.getKeyListener());

						System.out.println("8");
						btnStart = new JButton("Start");
						btnStart.addActionListener(new ActionListener()
						{
							// Runs on the event thread: it hides the button, then sets the flag
							// and wakes the thread waiting in start.
							public void actionPerformed(ActionEvent arg0)
							{

								btnStart.setText("9");
								btnStart.setText("9");
								btnStart.setVisible(false);
								btnStart.setText("10");
								
								synchronized(started)
								{
									btnStart.setText("11");
									started.started = true;
									started.notifyAll();
									btnStart.setText("12");
								}
								btnStart.setText("Start");
								
							}
						});
						btnStart.setText("14");
						canvas.add(btnStart);
						btnStart.setText("15");
					}
				}
			}));
		} catch (Exception e) {
			if(btnStart != null) btnStart.setText("16");
			e.printStackTrace();
		}
		// only the applet has a start button to wait for
		if(parentComponent == null)
		{
			return;
		}
		btnStart.setText("17");
		// The game thread blocks here until Start is pressed, unless it already was. wait(0) has no
		// timeout, and the loop re-checks the flag on every wake-up. This must not run on the event
		// thread, because the button handler needs that thread.
		synchronized(started)
		{
			btnStart.setText("18");
			try{
				btnStart.setText("19");
				while(!started.started)
				{
					btnStart.setText("Start");
					started.wait(0);
					btnStart.setText("21");
					if(started.started)
					{
						btnStart.setText("22");
						break;
					}
					else{
						btnStart.setText("23");

					}
				}	
			}catch(Exception e){
				btnStart.setText("24");
				e.printStackTrace();
			}
			btnStart.setText("25");
		}
		parentComponent.requestFocus();
		btnStart.setText("Start");
	}

	/**
	 * A null player shows as "(waiting)"; invokeAndWait returns only after the label texts have
	 * been set on the event thread.
	 */
	public void connected(Player hunter, Player prey) {
		this.hunterName = (hunter==null?"(waiting)":hunter.getName());
		this.preyName = (prey==null?"(waiting)":prey.getName());
		if(port < 0)
		{
			System.out.println("Connected. Hunter="+this.hunterName+" Prey="+this.preyName);
		}
		else
		{
			try {
				SwingUtilities.invokeAndWait(checkRun(new Runnable(){
					public void run()
					{
						hunterLabel.setText("Hunter: "+hunterName);
						preyLabel.setText("Prey: "+preyName);
					}
				}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void writeScore(Graphics g,Board board)
	{
		if(board==null){
			return;
		}
	}
	public void paintBoard(Graphics g,Board board) {
		if(board==null){
			return;
		}
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, Config.BOARD_SIZE+2, Config.BOARD_SIZE+2);
		
		
		// After a white fill and a black square two pixels wider than the board, b has its origin
		// at (1,1) and is clipped to the board, so positions are drawn as they stand inside a
		// one-pixel border.
		Graphics b = g.create(1, 1, Config.BOARD_SIZE, Config.BOARD_SIZE);
		b.setColor(Color.RED);
		b.fillRect(board.getHunterPosition().x-2, board.getHunterPosition().y-2, 5, 5);
		b.setColor(Color.RED);
		b.drawRect(board.getHunterPosition().x, board.getHunterPosition().y, 3, 3);
		b.setColor(new Color(33,255,255));
		b.fillRect(board.getPreyPosition().x-2, board.getPreyPosition().y-2, 5, 5);
		b.setColor(new Color(33,255,255));
		b.drawRect(board.getPreyPosition().x, board.getPreyPosition().y, 3, 3);
		
		b.setColor(Color.WHITE);
		for(Wall wall : board.getWalls())
		{
			// A horizontal wall runs from its position to x+length at the same y, and a vertical
			// one runs to y+length; a horizontal wall at (10,20) of length 5 draws from (10,20) to
			// (15,20).
			b.drawLine(wall.position.x, wall.position.y, 
					wall.isHorizontal ? wall.position.x + wall.length : wall.position.x, 
					wall.isHorizontal ? wall.position.y : wall.position.y + wall.length);
		}
		
	}
	public void update(Board b0) 
	{
		if(port < 0)
		{
			return;
		}
		try {
			// The event-thread task gets its own Board built from b0 and keeps it as canvasBoard
			// for later repaints.
			final Board b = new Board(b0);
			SwingUtilities.invokeAndWait(checkRun(new Runnable(){
				public void run()
				{
					canvasBoard = b;
					canvas.repaint();
					score.setText("Score: "+canvasBoard.getTime());
					// Walls left is the maximum less the walls on the board, so a maximum of 4
					// with 1 wall shows 3.
					wallLeft.setText("WallLeft: "+(canvasBoard.getParameter().wallMaximum-canvasBoard.getWalls().size()));
				}
			}));
			// The labels are set by now, while the repaint may still be pending; the 10 ms sleep
			// paces the game thread between boards.
			Thread.sleep(10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	@Override
	public void log(String header, String line)
	{
		System.err.println("["+header+"]"+line);
	}
	public void over(Result result) {
		String message = "";
		// The checks run in this order, so the first match picks the message. A result with both
		// invalid flags set and no timeout gets the prey-invalid message that congratulates the
		// hunter.
		if(result == null){
			message = "No result.";
		}
		else if(result.hunterTimeout && result.preyTimeout){
			message = "Game Over: Time exceeded for both. Replay needed..";
		}
		else if(result.preyTimeout){
			message = "Game Over: Congratulations Hunter! Your opponent has run out of time..";
		}
		else if(result.preyInvalid){
			message = "Game Over: Congratulations Hunter! Your opponent did some wierd move..";
		}
		else if(result.hunterTimeout){
			message = "Game Over: Congratulations Prey! Your opponent has run out of time..";
		}
		else if(result.hunterInvalid){
			message = "Game Over: Congratulations Prey! Your opponent did some wierd move..";
		}
		else{
			message = "Game Over: Congratulations Hunter! "+"^O^ Score: "+result.board.getTime();
		}
		if(port < 0)
		{
			System.out.println(message);
		}
		else
		{
			// The result panel is built and added on the event thread.
			final String text = message;
			try {
				SwingUtilities.invokeAndWait(checkRun(new Runnable(){
					public void run()
					{
						JLabel l = new JLabel();
						l.setText(text);
						l.setForeground(Color.RED);
						l.setFont(new Font(Font.DIALOG,Font.BOLD, 10));
						resultBoard = new JPanel();
						resultBoard.setBackground(Color.YELLOW);
						resultBoard.add(l);
						resultBoard.setVisible(true);
						// In this branch frame is null only when start was given an applet, so the
						// panel goes to the applet's BorderLayout south area; otherwise the frame
						// is packed to make room for it.
						if(frame==null){
							appletComponent.add(resultBoard, BorderLayout.SOUTH);
							appletComponent.validate();

						}else{
							frame.getContentPane().add(resultBoard, BorderLayout.SOUTH);
							frame.pack();

						}
					}
				}));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	public void close() 
	{
		
	}
}
