/*
 * Runs a TCP server that takes the first connection as the hunter and the second as the prey, then
 * trades text lines with each. A player's constructor sends its role with the wall cooldown and
 * wall maximum and reads one line back as its name. Each turn sends the board as a JSON line
 * starting with # and then as a plain line, and reads the reply under a java.util.Timer watchdog
 * set to that player's remaining time; if it fires, it writes a game-over message and closes the
 * socket. close sends both sides the final message and shuts their streams.
 */
package noon;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import noon.Board.HunterStep;
import noon.Board.Parameter;
import noon.Board.PreyStep;
import noon.Board.Wall;
import noon.Game.HunterPlayer;
import noon.Game.PreyPlayer;
import noon.Game.Result;

public class PlayerConnector {
	
	static class PlayerTimer extends TimerTask{

		@Override
		public void run() {
			Exception e = new Exception();
			try {
				throw e;
			} catch (Exception exception) {
				return;
			}
			
		}
		
	}
	public static class NetPlayer{
		protected Socket socket;
		protected String name;
		protected InputStream in;
		protected PrintStream out;
		protected Scanner scanner;
		protected int timeLeft;
		protected int N;
		protected int M;
		/**
		 * Each player's budget in milliseconds starts from this value and shrinks by the time each
		 * of its replies takes.
		 */
		private static int totalTime = 120500;
		/**
		 * The checks run in order, so a double timeout comes before everything and prey faults
		 * before hunter faults: with the prey invalid and the hunter timed out, both sides read
		 * that the hunter won. The message is printed without a line end before the streams close.
		 */
		public void close(Result result){
			String message = "";
			if(result.hunterTimeout&&result.preyTimeout){
				message = "Game Over: Time exceeded for both. Replay needed..";
			}
			else if(result.preyTimeout||result.preyInvalid){
				message = "Game Over: Hunter won, prey lost..";
			}
			else if(result.hunterTimeout||result.hunterInvalid){
				message = "Game Over: Prey won, hunter lost..";
			}
			else{
				message = "Game Over: Hunter won, score: "+result.board.getTime();
			}
			try{
				out.print(message);
				in.close();
				out.close();
				scanner.close();
				socket.close();
			} catch (IOException e) {e.printStackTrace();}
		}
		public NetPlayer(Socket socket, Parameter param){
			
			this.socket = socket;
			try {
				in = this.socket.getInputStream();
				scanner = new Scanner(in);
				// Autoflush is on, so each println is flushed to the socket at once.
				out = new PrintStream(this.socket.getOutputStream(),true);
				
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			timeLeft = totalTime;
			N = param.wallCoolDown;
			M = param.wallMaximum;
		}
		
		/**
		 * Builds H hx hy P px py W followed by 0 when there are no walls, else each wall as its
		 * two end points, walls joined by commas; hunter (2,3), prey (5,6) and one horizontal wall
		 * at (0,4) of length 3 give H 2 3 P 5 6 W 0 4 3 4.
		 */
		public String toString(Board b){
			String message = "";
			message += "H "+ b.getHunterPosition().x + " "+ b.getHunterPosition().y
					+ " P " + b.getPreyPosition().x + " " + b.getPreyPosition().y
					+ " W ";
			String wallMessage = "";
			if(b.getWalls().size()==0){
				message += "0";
			}
			else{
				for(Wall w: b.getWalls()){
					wallMessage = w.position.x + " " + w.position.y;
					if(w.isHorizontal){
						wallMessage += " "+(w.position.x+w.length) + " " + w.position.y + ",";
					}
					else{
						wallMessage += " "+w.position.x + " " + (w.position.y+w.length) + ",";
					}
					message += wallMessage;
					wallMessage = "";
				}
				// Drops the comma after the last wall.
				message = message.substring(0, message.length() - 1);
			}

			return message;
		}
	}
	public static class Hunter extends NetPlayer implements HunterPlayer{
		public Hunter(Socket socket, Parameter param){
			super(socket, param);

			out.println("Hunter "+this.N + " " + this.M);
			// Blocks until the client sends a line; the whole line, spaces included, becomes the
			// name.
			name = scanner.nextLine();
			System.err.println("Message Received: "+name);
		}
		@Override
		public String getName() {
			return name;
		}
		@Override
		public HunterStep getHunterStep(Board board, Collection<PreyStep> history) {
			String hStep="";
			String message = toString(board);
			try {
				out.println("# " + board.toJson().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			out.println(message);
			long start = System.currentTimeMillis();
			// A new timer each turn; both the normal path and the catch cancel it, which ends its
			// thread.
			Timer t = new Timer();
			try {
				System.err.println("Time left: "+timeLeft);
				// schedule throws IllegalArgumentException for a negative delay, so a player whose
				// budget is already spent lands in the catch and gets null at once.
				t.schedule(new TimerTask() {
					
					@Override
					public void run() {
						try {
							out.print("Game Over: Prey won, hunter lost..");
							// Closing the socket makes the blocked nextLine end with an exception,
							// which the catch below turns into a null step.
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					}
				}, timeLeft);
				
				// skip comment lines starting with '#'
				do{
					hStep = scanner.nextLine();
				}while(hStep.startsWith("#"));
				// Cancelling before any parsing keeps this watchdog from closing the socket during
				// a later turn.
				t.cancel();
			
				// The charge includes the time spent on skipped # lines.
				timeLeft-=(System.currentTimeMillis()-start);
				
				String[] tmp = hStep.split(" ");
				// A lone 0 means no wall this turn; any other token count but four returns null
				// just as a timeout does, and a token that is not a number reaches the catch the
				// same way.
				if(tmp.length==1 && tmp[0].equals("0")) return new HunterStep(null);
				if(tmp.length!=4) return null;
				boolean isHorizontal = false;
				XY wallPosition = null;
				int wallLength = 0;
				int x1 = Integer.parseInt(tmp[0]);
				int y1 = Integer.parseInt(tmp[1]);
				int x2 = Integer.parseInt(tmp[2]);
				int y2 = Integer.parseInt(tmp[3]);
				// Equal y values mean horizontal; otherwise the wall is vertical and x2 is never
				// read. The smaller end becomes the position: 7 3 2 3 gives a horizontal wall at
				// (2,3) of length 5, and 4 9 4 1 a vertical one at (4,1) of length 8.
				if(y1 == y2){
					isHorizontal = true;
					if(x2>=x1){
						wallPosition = new XY(x1,y1);
						wallLength = x2- x1;
					}
					else{
						wallPosition = new XY(x2,y2);
						wallLength = x1- x2;
					}
				}
				else{
					if(y2>=y1){
						wallPosition = new XY(x1,y1);
						wallLength = y2- y1;
					}
					else{
						wallPosition = new XY(x2,y2);
						wallLength = y1- y2;
					}
				}
				return new HunterStep(new Wall(isHorizontal,wallPosition,wallLength));
			} catch (Exception e) {
				t.cancel();
				System.err.println("Time out!");
				return null;
			}
		}
	}
	public static class Prey extends NetPlayer implements PreyPlayer{
		public Prey(Socket socket, Parameter param) {
			super(socket, param);
			out.println("Prey "+this.N + " " + this.M);
			name = scanner.nextLine();
			System.err.println("Message Received: "+name);
		}
		@Override
		public String getName() {
			return name;
		}
		@Override
		public PreyStep getPreyStep(Board board, Collection<HunterStep> history) {
			String pStep="";
			String message = toString(board);
			try {
				out.println("# " + board.toJson().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			out.println(message);
			long start = System.currentTimeMillis();
			Timer t = new Timer();
			try {
				t.schedule(new TimerTask() {
					
					@Override
					public void run() {
						try {
							out.print("Game Over: Hunter won, prey lost..");
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					}
				}, timeLeft);
				// skip comment lines starting with '#'
				do{
					pStep = scanner.nextLine();
				}while(pStep.startsWith("#"));
				t.cancel();
				
				timeLeft-=(System.currentTimeMillis()-start);
				String[] tmp = pStep.split(" ");
				// Only the first two tokens are read; extra ones are ignored, and fewer end in the
				// catch with a null step.
				int x = Integer.parseInt(tmp[0]);
				int y = Integer.parseInt(tmp[1]);
				return new PreyStep(x,y);
			} catch (Exception e) {
				t.cancel();
				System.err.println("Time out!");
				return null;
			}
		}
	}

	private Hunter hunter;
	private Prey prey;
	/**
	 * Each constructor waits for the name line, so the second connection is not accepted until the
	 * hunter has sent its name. The try closes only the listening socket; the two accepted sockets
	 * stay open inside the players.
	 */
	public void waitPlayers(int port, Parameter param, ObserverConnector obs){
		try (ServerSocket server = new ServerSocket()) {
			// The option only works when set before the bind.
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(port));
			System.err.println("Server started");
			hunter = new Hunter(server.accept(),param);
			prey = new Prey(server.accept(),param); 

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Null until waitPlayers has returned.
	 */
	public HunterPlayer getHunter(){
		return hunter;
	}
	public PreyPlayer getPrey(){
		return prey;
	}
	/**
	 * Both players must exist, so this needs a completed waitPlayers.
	 */
	public void close(Result result){
		hunter.close(result);
		prey.close(result);
	}
}
