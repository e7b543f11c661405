package alroTra;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import noon.Config;

/**
 * This class implements just a skeleton of interaction with the server, with fixed
 * strategies for hunter and prey. Each player runs in a single
 * thread to interact with server.
 */
public class PseudoClient {

	InetAddress host ;
	Socket socket;

	protected InputStream in;
	protected PrintStream out;
	protected Scanner scanner;

	/**
	 * On any failure the stack trace is printed and the fields stay null, so later reads on
	 * scanner cannot work.
	 */
	public PseudoClient(int port){
		try {
			host = InetAddress.getLocalHost();
			// Connect to the local host on the given port
			socket = new Socket(host.getHostName(), port);
			in = new BufferedInputStream(socket.getInputStream());
			out = new PrintStream(socket.getOutputStream());
			scanner = new Scanner(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public static void beginGame(){
		// Fixed port; every client started by main connects to this same port.
		PseudoClient cli = new PseudoClient(Config.DEFAULT_PLAYER_PORT);
		// A client that could not connect has no scanner and stops here.
		if (cli.scanner == null) return;
		try {
			cli.play();
		} finally {
			// closes the socket through its input stream
			cli.scanner.close();
		}
	}

	/**
	 * The procedure of game: reads the role from the server and plays it.
	 */
	public void play(){
		// The first line names the role; any text without "Hunter" plays prey.
		String role = scanner.nextLine();
		if(role.contains("Hunter")){
			hunterMove();
		}else{
			preyMove();
		}
		System.err.println("From Client: " + role);
	}

	/**
	 * It receives a message from server, but does not handle it yet, then sends the given move.
	 * @param move the move to send
	 * @param name the label used in the log output
	 */
	public void  sendMove(String  move, String name){
		// Blocks until a line not starting with '#' arrives, so exactly one move is sent per such
		// line.
		String rmsg;
		do{
			// Skip server messages starting with '#'.
			rmsg = scanner.nextLine();
		}while (rmsg.startsWith("#"));
		
		System.err.println(name + " receive: " + rmsg);
		out.println(move);
	}

	/**
	 * The logic of hunter
	 */
	public void hunterMove(){
		// The name is sent before any server line is read.
		out.println("Noon_H");
		int i = 0;
		// Both loops send "0", giving ten idle moves for i = 0 to 9.
		while(i < 4){
			sendMove("0", "H" + i++);
		}
		while(i < 10){
			sendMove("0", "H" + i++);
		}
		List<String> mems = new ArrayList<String>();
		sendMove("10 10 400 10", "H" + i++);
		mems.add("10 10 400 10");
		// Here j equals i because i stays below 500. At i = 80 this sends "80 80 280 80"; at i =
		// 160 it sends "160 160 160 360".
		while(i < 500){
			int j = i % 500;
			if(i % 80 == 0){
				if(i % 160 == 0){
					String  s = "" + j + " " + j + " " + j + " " + (j + 200);
					sendMove(s, "H" + i++);
					mems.add(s);
				}else{
					String  s = "" + j + " " + j + " " + (j + 200) + " " + j;
					sendMove(s, "H" + i++);
					mems.add(s);
				}
			}else{
				sendMove("0", "H" + i++);
			}
		}
		sendMove("10 10 400 10", "H" + i++);
		sendMove("4 4 4 200", "H" + i++);
		while (i < 1500) {
			sendMove("0", "H" + i++);
		}
		// Index 1 is the first move stored in the loop, "80 80 280 80".
		sendMove(mems.get(1), "H" + i++);
		while(i < 5000){
			sendMove("0", "H" + i++);
		}
	}

	/**
	 * The logic or strategy of prey
	 */
	public void preyMove(){
		out.println("Noon_P");
		int i = 0;
		while(i < 7){
			sendMove("1 1", "P" + i++);
		}
		sendMove("2 3", "P" + i++);
		while(i < 200){
			sendMove("-1 -1", "P" + i++);
		}
		while(i < 400){
			sendMove("1 -1", "P" + i++);
		}
		while(i < 1000){
			sendMove("0 1", "P" + i++);
		}
		while(i < 1500){
			sendMove("-1 1", "P" + i++);
		}
	}


	public static void main(String[] args) throws Exception {  
		// Two connections; the server assigns which one hunts.
		Thread t0 = new Thread() {
			@Override
			public void run(){
				PseudoClient.beginGame();
			}
		};
		Thread t1 = new Thread() {
			@Override
			public void run(){
				PseudoClient.beginGame();
			}
		};
		t0.start();
		t1.start();
	}
}
