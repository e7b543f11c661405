/*
 * Runs one keyboard game of hunter against prey inside a Swing applet. init reads the page
 * parameters and start launches the game thread once. That thread draws the board in the applet,
 * waits for the Start button, plays to a result and stores the winner and score for the getters.
 */
package noon;

import java.awt.Color;

import javax.swing.JApplet;

public class EvasionApplet extends JApplet {
	private String hunter;
	private String prey;
	private String winner;
	private String score;
	private int wallCoolDown;
	private int wallMaximum;
	private Thread game;
	@Override
	public void init()
	{
		// Each text field keeps "not set" until a page parameter or a finished game replaces it.
		winner = "not set";
		score = "not set";
		hunter = "not set";
		prey = "not set";
		if (getParameter("hunter")!=null)
			hunter = getParameter("hunter");
		if (getParameter("prey")!=null)
			prey = getParameter("prey");
		wallCoolDown = Config.DEFAULT_COOLDOWN;
		wallMaximum = Config.DEFAULT_MAXIMUM;
		if (getParameter("wallCoolDown")!=null)
			wallCoolDown = Integer.parseInt(getParameter("wallCoolDown"));
		if (getParameter("wallMaximum")!=null)
			wallMaximum = Integer.parseInt(getParameter("wallMaximum"));
	}
	
	@Override
	public void start()
	{
		this.setBackground(Color.BLACK);
		getContentPane().setBackground(Color.BLACK);
		// start runs again when a page is revisited; the game begun the first time goes on.
		if (game == null)
			gameStart();
	}
	
	@Override
	public void stop()
	{
		System.out.println("Output from using stop method");
	}
	public void gameStart()
	{
		setFocusable(true);
		// The game runs on its own thread because playGame blocks in ob.start until Start is
		// pressed. Blocking there would freeze the applet.
		Thread t = new Thread()
		{ public void run()
			{playGame(wallCoolDown,wallMaximum);}	
		};
		t.start();
		game = t;
	}
	@Override
	public void destroy()
	{
		System.out.println("Output from using destroy method");
	}
	private void playGame(int N, int M)
	{
		System.out.println("Arguments: ");
		System.out.println("  N="+N);
		System.out.println("  M="+M);

		ObserverConnector ob = new ObserverConnector();
		// Port 1 is non-negative, so the connector builds its display in this applet and returns
		// only after Start is pressed.
		ob.start(1,this);
		Board.Parameter param = new Board.Parameter(N, M);
		
		Game.HunterPlayer hunter = ob.getHunter();
		Game.PreyPlayer prey = ob.getPrey();
		ob.connected(hunter, prey);

		Game.Result result = Game.play(param, hunter, prey, ob);
		ob.over(result);
		ob.close();
		winner = this.hunter;
		// The score is the board time at the end of play, so time 42 gives "42".
		score = Integer.toString(result.time);
	}
	public String getWinner() {
		return winner;
	}
	public void setWinner(String winner) {
		this.winner = winner;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}

}
